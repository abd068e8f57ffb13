/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state.
 * This file: PK against a robot and the ranking; daily sign-in, gold, make-up cards and coupons;
 * invites, performance and the invite / mini-program code pictures.
 */
package sanaserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SplittableRandom;

import static sanaserver.SanaServer.fail;
import static sanaserver.Store.map;
import static sanaserver.Store.num;

final class PlayApi {

    private PlayApi() {
    }

    static void register(SanaServer s) {
        Store st = s.store;

        // the user's PK summary
        s.user("/battle/pk/index", r -> pkBean(r.user));

        // match a robot and build the questions (wordLevel "1" primary, "2" junior high, else all)
        s.user("/battle/pk/match", r -> {
            String level = r.p("wordLevel");
            List<Store.Word> pool = new ArrayList<>();
            for (Store.Word w : st.words) {
                String stage = w.unit.volume.stage;
                if ("1".equals(level) && "3".equals(stage) || "2".equals(level) && !"3".equals(stage)) continue;
                pool.add(w);
            }
            Collections.shuffle(pool, Store.RND);
            Store.Pk pk = new Store.Pk();
            pk.code = st.code("PK");
            pk.userCode = r.user.userCode;
            pk.robot = st.seed.robots.get(Store.RND.nextInt(st.seed.robots.size()));
            pk.exams = new ArrayList<>();
            for (int i = 0; i < st.seed.config.pkQuestions; i++) pk.exams.add(pool.get(i % pool.size()));
            pk.answered = new boolean[pk.exams.size()];
            st.pks.put(pk.code, pk);
            List<Object> exams = new ArrayList<>();
            for (Store.Word w : pk.exams) exams.add(st.wordDetail(w, Store.RND, r));
            return map("userPkResultCode", pk.code, "myBattleRanking", pkBean(r.user),
                    "opponentBattleRanking", robotBean(pk.robot), "examinations", exams);
        });

        // one answer (examNum 0-based): [my points, robot points]
        s.user("/battle/pk/next", r -> {
            Store.Pk pk = pk(st, r);
            int n = r.i("examNum", -1);
            if (n < 0 || n >= pk.exams.size()) throw fail("题目序号错误");
            List<String> out = new ArrayList<>();
            if (pk.answered[n] || pk.finished) {
                out.add("0");
                out.add("0");
                return out;
            }
            pk.answered[n] = true;
            int mine = r.p("answer").equals(pk.exams.get(n).cnMean) ? 100 : 0;
            int robot = new SplittableRandom(pk.code.hashCode() * 31L + n).nextDouble() < pk.robot.accuracy ? 100 : 0;
            pk.myScore += mine;
            pk.robotScore += robot;
            out.add(String.valueOf(mine));
            out.add(String.valueOf(robot));
            return out;
        });

        // finish the PK once: a tie is a loss
        s.user("/battle/pk/result", r -> {
            Store.Pk pk = pk(st, r);
            if (!pk.finished) {
                pk.finished = true;
                pk.win = pk.myScore > pk.robotScore;
                r.user.totalPkNum++;
                pk.robot.totalPkNum++;
                if (pk.win) r.user.wins++;
                else if (pk.robotScore > pk.myScore) pk.robot.wins++;
            }
            List<String> out = new ArrayList<>();
            out.add(String.valueOf(pk.myScore));
            out.add(String.valueOf(pk.robotScore));
            out.add(pk.win ? "1" : "0");
            return out;
        });

        // the ranking, 20 a page
        s.user("/battle/pk/list", r -> SanaServer.list(ranking(st), r.i("pageNo", 1), st.seed.config.pkPageSize));

        // the user's rank
        s.user("/battle/pk/myRank", r -> {
            Map<String, Object> me = pkBean(r.user);
            String rank = "未上榜";
            if (r.user.totalPkNum > 0) {
                List<Map<String, Object>> all = ranking(st);
                for (int i = 0; i < all.size(); i++) if (r.user.userCode.equals(all.get(i).get("userCode"))) rank = String.valueOf(i + 1);
            }
            me.put("myRank", rank);
            return me;
        });

        // this week's sign-in sheet (Monday to Sunday) plus the 7-day red envelope
        s.user("/user/signin/querySignin", r -> {
            LocalDate monday = monday();
            List<Object> records = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = monday.plusDays(i);
                records.add(map("signTime", Store.noon(d), "rewardType", 1, "rewardNum", st.seed.config.signinGold[i],
                        "status", r.user.signins.contains(d.toString()) ? "1" : "0"));
            }
            records.add(map("signTime", Store.noon(monday.plusDays(6)), "rewardType", 2, "rewardNum", envelopeMoney(st),
                    "status", r.user.envelopes.contains(monday.toString()) ? "1" : "0"));
            return map("tady", Store.today().toString(), "total", String.valueOf(r.user.signins.size()),
                    "goldNum", r.user.gold, "records", records);
        });

        // sign in today, or make up a past day of this week with a card
        s.user("/user/signin/signin", r -> {
            LocalDate d;
            try {
                d = LocalDate.parse(r.p("signDate").length() > 10 ? r.p("signDate").substring(0, 10) : r.p("signDate"));
            } catch (DateTimeParseException e) {
                throw fail("不可签到");
            }
            LocalDate today = Store.today();
            LocalDate monday = monday();
            if (d.isAfter(today) || d.isBefore(monday)) throw fail("不可签到");
            if (r.user.signins.contains(d.toString())) throw fail(d.equals(today) ? "今日已签到" : "该日已签到");
            if (d.isBefore(today)) {
                Store.Card card = null;
                for (Store.Card c : st.cards) {
                    if (c.cardCode.equals(r.p("cardCode")) && c.userCode.equals(r.user.userCode) && "0".equals(c.status)) card = c;
                }
                if (card == null) throw fail("补签卡无效");
                card.status = "1";
            }
            r.user.signins.add(d.toString());
            double gold = st.seed.config.signinGold[d.getDayOfWeek().getValue() - 1];
            st.gold(r.user, "1", "3", gold, r.user.niceName);
            return new SanaServer.Res(num(gold), 0, "签到成功");
        });

        // claim the red envelope once all 7 days of the week are signed
        s.user("/user/signin/signinRedBound", r -> {
            LocalDate monday = monday();
            for (int i = 0; i < 7; i++) {
                if (!r.user.signins.contains(monday.plusDays(i).toString())) throw fail("签到满7天才能领取");
            }
            if (!r.user.envelopes.add(monday.toString())) throw fail("已领取");
            Store.Bonus b = bonus(st, r.user, envelopeMoney(st), "1", "4", 0, st.seed.config.redEnvelope.get("validDays").getAsInt());
            return new SanaServer.Res(num(b.bonusMoney), 0, "领取成功");
        });

        // make-up cards (type, status filters)
        s.user("/user/card/queryCardList", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Card c : st.cards) {
                if (!c.userCode.equals(r.user.userCode)) continue;
                if (!r.p("type").isEmpty() && !r.p("type").equals(c.type)) continue;
                if (!r.p("status").isEmpty() && !r.p("status").equals(c.status)) continue;
                out.add(map("cardCode", c.cardCode, "userCode", c.userCode, "type", c.type, "status", c.status,
                        "createTime", Store.iso(c.createTime)));
            }
            return out;
        });

        // gold summary
        s.user("/user/user/queryUserGold", r -> {
            double total = 0, cost = 0, month = 0, lastMonth = 0;
            LocalDate first = Store.today().withDayOfMonth(1);
            for (Store.GoldRec g : st.goldRecs) {
                if (!g.userCode.equals(r.user.userCode)) continue;
                if ("2".equals(g.kind)) {
                    cost += g.reward;
                    continue;
                }
                total += g.reward;
                LocalDate d = Store.day(g.makeTime);
                if (!d.isBefore(first)) month += g.reward;
                else if (!d.isBefore(first.minusMonths(1))) lastMonth += g.reward;
            }
            return map("remain", num(r.user.gold), "totalMoney", num(total), "costMoney", num(cost),
                    "currentMonth", num(month), "lastMonth", num(lastMonth), "goldRule", st.seed.config.goldRule);
        });

        // gold records: type "1" income, "2" spending; optional time range
        s.user("/user/user/queryUserGoldList", r -> {
            long from = Store.parseTime(r.p("startTime"), false, Long.MIN_VALUE);
            long to = Store.parseTime(r.p("endTime"), true, Long.MAX_VALUE);
            String kind = "2".equals(r.p("type")) ? "2" : "1";
            List<Object> out = new ArrayList<>();
            for (int i = st.goldRecs.size() - 1; i >= 0; i--) {
                Store.GoldRec g = st.goldRecs.get(i);
                if (!g.userCode.equals(r.user.userCode) || !kind.equals(g.kind)) continue;
                if (g.makeTime < from || g.makeTime > to) continue;
                out.add(map("goldCode", g.goldCode, "userCode", g.userCode, "ext1", g.ext1, "reward", g.reward,
                        "niceName", g.niceName, "orderCode", g.orderCode, "makeTime", Store.iso(g.makeTime),
                        "inviteTime", Store.isoOrNull(g.inviteTime)));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 10));
        });

        // coupons: type "1" usable, "2" used or expired; paged when the list asks (page, limit), else all
        s.user("/user/bonus/list", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = st.bonuses.size() - 1; i >= 0; i--) {
                Store.Bonus b = st.bonuses.get(i);
                if (!b.userCode.equals(r.user.userCode)) continue;
                boolean usable = usable(b);
                if ("1".equals(r.p("type")) && !usable || "2".equals(r.p("type")) && usable) continue;
                out.add(map("bonusCode", b.bonusCode, "userCode", b.userCode, "bonusMoney", b.bonusMoney,
                        "bonusType", b.bonusType, "businessType", b.businessType, "orderMinPrice", b.orderMinPrice,
                        "discount", 0, "orderCode", b.orderCode, "updateTime", Store.iso(b.updateTime),
                        "expireTime", Store.iso(b.expireTime)));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 1000));
        });

        // redeem an exchange code for a course coupon
        s.user("/user/bonus/exchange", r -> {
            Store.ExCode code = null;
            for (Store.ExCode c : st.seed.exchangeCodes) if (c.code.equalsIgnoreCase(r.p("bonusCode"))) code = c;
            if (code == null) throw fail("兑换码无效");
            if (code.usedBy != null) throw fail("兑换码已使用");
            code.usedBy = r.user.userCode;
            Store.Bonus b = bonus(st, r.user, code.bonusMoney, code.bonusType, code.businessType, code.orderMinPrice, code.validDays);
            return new SanaServer.Res(b.bonusCode, 0, "兑换成功");
        });

        // bind an inviter
        s.user("/user/user/bindInvite", r -> {
            Store.User inviter = st.userByInvite(r.p("inviteCode"));
            if (inviter == null) throw fail("邀请码无效");
            if (inviter == r.user) throw fail("不能绑定自己");
            if (!r.user.superInviteCode.isEmpty()) throw fail("已绑定邀请人");
            st.bind(r.user, inviter);
            return new SanaServer.Res("ok", 0, "绑定成功");
        });

        // the user's invitees and superior
        s.user("/user/user/queryInviteRecord", r -> {
            List<Object> all = new ArrayList<>();
            int valid = 0;
            for (Store.User u : st.users.values()) {
                if (!r.user.inviteCode.equalsIgnoreCase(u.superInviteCode)) continue;
                Map<String, Object> m = st.member(u);
                m.put("status", st.valid(u) ? 1 : 0);
                if (st.valid(u)) valid++;
                all.add(m);
            }
            SanaServer.Res page = SanaServer.list(all, r.i("page", 1), r.i("limit", 10));
            Store.User sup = r.user.superInviteCode.isEmpty() ? null : st.userByInvite(r.user.superInviteCode);
            return new SanaServer.Res(map("validNum", String.valueOf(valid), "datas", page.data,
                    "superUser", sup == null ? null : st.member(sup)), all.size(), "查询成功");
        });

        // performance total
        s.user("/user/user/queryPerformanceTotal", r -> {
            double total = 0, gold = 0;
            for (Store.Perf p : st.perfs) if (p.userCode.equals(r.user.userCode)) total += p.reward;
            for (Store.GoldRec g : st.goldRecs) if (g.userCode.equals(r.user.userCode) && "1".equals(g.kind)) gold += g.reward;
            return map("totalMoney", num(total), "totalGold", num(gold), "remain", num(r.user.gold));
        });

        // performance records (an invitee's paid order)
        s.user("/user/user/queryUserPreformanceList", r -> {
            long from = Store.parseTime(r.p("startTime"), false, Long.MIN_VALUE);
            long to = Store.parseTime(r.p("endTime"), true, Long.MAX_VALUE);
            List<Object> out = new ArrayList<>();
            for (int i = st.perfs.size() - 1; i >= 0; i--) {
                Store.Perf p = st.perfs.get(i);
                if (!p.userCode.equals(r.user.userCode) || p.makeTime < from || p.makeTime > to) continue;
                out.add(map("reward", p.reward, "niceName", p.niceName, "orderCode", p.orderCode, "makeTime", Store.iso(p.makeTime)));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 10));
        });

        // the invite code picture, a Base64 PNG
        s.user("/user/user/inviteQrcode", r -> {
            String code = r.p("inviteCode").isEmpty() ? r.user.inviteCode : r.p("inviteCode");
            return Base64.getEncoder().encodeToString(
                    Store.codePng("http://h5.invite.example/register.html?inviteCode=" + code));
        });

        // the mini-program code picture (an outside service): the URL of a generated PNG
        s.user("/user/wxminiapp/getMemoryWxacode", r ->
                st.codePngUrl(r, r.p("page") + "?userCode=" + r.user.userCode));
    }

    static LocalDate monday() {
        return Store.today().with(DayOfWeek.MONDAY);
    }

    static double envelopeMoney(Store st) {
        return st.seed.config.redEnvelope.get("bonusMoney").getAsDouble();
    }

    static boolean usable(Store.Bonus b) {
        return b.orderCode.isEmpty() && b.expireTime > Store.now();
    }

    static Store.Bonus bonus(Store st, Store.User u, double money, String bonusType, String businessType, double min, int days) {
        Store.Bonus b = new Store.Bonus();
        b.bonusCode = st.code("B");
        b.userCode = u.userCode;
        b.bonusMoney = money;
        b.bonusType = bonusType;
        b.businessType = businessType;
        b.orderMinPrice = min;
        b.updateTime = Store.now();
        b.expireTime = b.updateTime + days * Store.DAY;
        st.bonuses.add(b);
        return b;
    }

    static String winRate(int total, int wins) {
        return (total == 0 ? 0 : Math.round(100.0 * wins / total)) + "%";
    }

    static Map<String, Object> pkBean(Store.User u) {
        return map("userCode", u.userCode, "userNiceName", u.niceName, "userPortraitUrl", u.headPortraitUrl,
                "userGrade", u.userGrade, "userSchoolCode", u.schoolCode, "totalPkNum", String.valueOf(u.totalPkNum),
                "winRate", winRate(u.totalPkNum, u.wins), "championNums", u.wins, "scores", 0, "type", 3);
    }

    static Map<String, Object> robotBean(Store.Robot b) {
        return map("userCode", b.userCode, "userNiceName", b.userNiceName, "userPortraitUrl", Store.nz(b.userPortraitUrl),
                "totalPkNum", String.valueOf(b.totalPkNum), "winRate", winRate(b.totalPkNum, b.wins),
                "championNums", b.wins, "scores", 0, "type", 3);
    }

    /** Users and robots by wins, then by games played. */
    static List<Map<String, Object>> ranking(Store st) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : st.users.values()) all.add(pkBean(u));
        for (Store.Robot b : st.seed.robots) all.add(robotBean(b));
        all.sort((a, b) -> {
            int c = Integer.compare((Integer) b.get("championNums"), (Integer) a.get("championNums"));
            return c != 0 ? c : Integer.compare(Integer.parseInt((String) b.get("totalPkNum")),
                    Integer.parseInt((String) a.get("totalPkNum")));
        });
        return all;
    }

    static Store.Pk pk(Store st, SanaServer.Req r) {
        Store.Pk pk = st.pks.get(r.p("userPkResultCode"));
        if (pk == null || !pk.userCode.equals(r.user.userCode)) throw fail("PK已失效");
        if (!r.p("robotUserCode").isEmpty() && !r.p("robotUserCode").equals(pk.robot.userCode)) throw fail("对手不匹配");
        return pk;
    }
}
