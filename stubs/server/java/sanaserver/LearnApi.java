/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state.
 * This file: learning content (editions, courses, units, words, progress, daily), idioms and phonetics,
 * the through quiz (闯关) and the wrong-word book.
 */
package sanaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static sanaserver.SanaServer.fail;
import static sanaserver.Store.map;
import static sanaserver.Store.str;

final class LearnApi {

    private LearnApi() {
    }

    static void register(SanaServer s) {
        Store st = s.store;

        // textbook editions
        s.pub("/normal/commodity/getVersion", r -> SanaServer.list(st.seed.editions, r.i("page", 1), r.i("limit", 100)));

        // course commodities by stage (ext) and edition (verVolCode; empty = all)
        s.pub("/normal/commodity/getCommodity", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : st.goods.values()) {
                if (!"course".equals(g.commodityType)) continue;
                Store.Volume v = st.volumes.get(g.volumeCode);
                if (!r.p("ext").isEmpty() && !r.p("ext").equals(v.stage)) continue;
                if (!r.p("verVolCode").isEmpty() && !r.p("verVolCode").equals(v.editionCode)) continue;
                out.add(st.goodsMap(g));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 15));
        });

        // the units of a volume
        s.user("/curriculum/learnVersionsVolume/getVersions.action", r -> unitList(st, r.user, volume(st, r.p("verVolCode"))));

        // the words of a unit (learnType carries the unit code), or of a volume
        s.user("/curriculum/learnVersionsVolume/query.action", r -> {
            List<Store.Word> ws = new ArrayList<>();
            Store.Unit u = st.units.get(r.p("learnType"));
            if (u == null) u = st.units.get(r.p("verVolCode"));
            if (u != null) {
                ws.addAll(u.words);
            } else {
                for (Store.Unit x : volume(st, r.p("verVolCode")).units) ws.addAll(x.words);
            }
            List<Object> out = new ArrayList<>();
            for (Store.Word w : ws) out.add(st.wordDetail(w, null, r));
            return out;
        });

        // where the user is in a volume: "2" resume, "1" that unit
        s.user("/curriculum/user/locateLearnCourseDetail", r -> {
            Store.User user = r.user;
            Store.Volume v = volume(st, r.p("volumeCode"));
            Store.Unit unit;
            if ("1".equals(r.p("type")) && !r.p("unitCode").isEmpty()) {
                unit = st.units.get(r.p("unitCode"));
                if (unit == null || unit.volume != v) throw fail("单元不存在");
            } else {
                Store.Course c = user.courses.get(v.verVolCode);
                unit = c == null || c.unitCode.isEmpty() ? v.units.get(0) : st.units.get(c.unitCode);
            }
            if (!st.canLearn(user, unit)) throw new SanaServer.Fail("201", "该单元需开通VIP后学习");
            int pos = user.unitPos.getOrDefault(unit.verVolCode, 0);
            if (pos < 0 || pos >= unit.words.size()) pos = 0;
            user.unitPos.put(unit.verVolCode, pos);
            st.touchCourse(user, v, unit.verVolCode, unit.words.get(pos).wordCode);
            return map("units", unitList(st, user, v), "unitPos", v.units.indexOf(unit), "wordNum", unit.words.size(),
                    "learnPos", pos, "word", st.wordDetail(unit.words.get(pos), null, r));
        });

        // the word at 1-based num of a unit; saves progress
        s.user("/curriculum/learnVersionsVolume/queryOne.action", r -> {
            Store.Unit unit = st.units.get(r.p("unitCode"));
            if (unit == null) throw fail("单元不存在");
            int num = r.i("num", 0);
            if (num == 0) num = r.i("type", 0);
            if (num < 1 || num > unit.words.size()) throw fail("没有更多单词");
            if (!st.canLearn(r.user, unit)) throw fail("该单元需开通VIP后学习");
            Store.Word w = unit.words.get(num - 1);
            r.user.unitPos.put(unit.verVolCode, num - 1);
            if (num == unit.words.size()) r.user.unitsDone.add(unit.verVolCode);
            st.touchCourse(r.user, unit.volume, unit.verVolCode, w.wordCode);
            return st.wordDetail(w, null, r);
        });

        // the user's courses, most recently learned first
        s.user("/curriculum/user/queryLearnedCourse", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Course c : st.coursesByTime(r.user)) {
                Store.Volume v = c.volume;
                out.add(map("verVolCode", v.verVolCode, "volumeName", v.volumeName, "imageUrl", Store.nz(v.imageUrl),
                        "lineType", v.lineType, "utilCode", c.unitCode, "versionCode", v.editionCode, "type", 0,
                        "isRead", r.user.unitsDone.containsAll(unitCodes(v)) ? "1" : "0"));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 10));
        });

        // the learning record (the latest three volumes)
        s.user("/curriculum/user/learnVolumeRecord", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Course c : st.coursesByTime(r.user)) {
                if (out.size() == 3) break;
                Store.Volume v = c.volume;
                out.add(map("verVolCode", v.verVolCode, "unitNo", c.unitCode, "parentCode", v.editionCode,
                        "volumeName", v.volumeName, "versionType", editionName(st, v.editionCode),
                        "volumeType", Integer.parseInt(v.stage), "type", 0, "wordSpell", c.lastWord,
                        "imageUrl", Store.nz(v.imageUrl), "status", 1, "lineType", v.lineType));
            }
            return out;
        });

        // the daily sentence: one a day, with its picture
        s.pub("/curriculum/learnVersionsVolume/randomWord.action", r -> {
            JsonObject day = st.seed.daily.get(Store.today().getDayOfYear() % st.seed.daily.size()).deepCopy();
            day.addProperty("imgUrl", st.pngUrl(r, "daily:" + str(day, "sentence"),
                    () -> Store.sentencePng(str(day, "sentence"), str(day, "trans"))));
            return day;
        });

        // idioms
        s.pub("/curriculum/idiom/queryIdiom.action", r -> SanaServer.list(st.seed.idioms, r.i("page", 1), r.i("limit", 10)));

        // one idiom
        s.pub("/curriculum/idiom/queryIdiomDeatil.action", r -> {
            for (JsonObject o : st.seed.idioms) if (str(o, "ididomCode").equals(r.p("ididomCode"))) return o;
            throw fail("成语不存在");
        });

        // a word by its spelling, across all words
        s.pub("/curriculum/idiom/queryIdiomWord", r -> {
            Store.Word w = st.word(r.p("wordCode"));
            if (w == null) throw fail("单词不存在");
            return st.wordDetail(w, null, r);
        });

        // the 48 phonetic symbols, with the user's read marks
        s.user("/curriculum/learnMark/queryBaseMark", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : st.seed.phonetics) {
                String code = str(p, "markCode");
                out.add(map("markCode", code, "soundMake", str(p, "soundMake"), "type", p.get("type").getAsInt(),
                        "isRead", r.user.marksRead.contains(code) ? 1 : 0, "errorNum", 0,
                        "last", code.equals(r.user.lastMark) ? 1 : 0));
            }
            return out;
        });

        // one phonetic symbol: pictures, sound and its words ("wrods")
        s.pub("/curriculum/learnMark/learnMarkDetails", r -> {
            for (JsonObject p : st.seed.phonetics) {
                if (!str(p, "markCode").equals(r.p("markCode"))) continue;
                if (r.user != null) {
                    r.user.marksRead.add(r.p("markCode"));
                    r.user.lastMark = r.p("markCode");
                }
                List<Object> ws = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("wrods")) {
                    JsonObject w = e.getAsJsonObject();
                    ws.add(map("wordCode", str(w, "wordCode"), "wordMark", str(w, "wordMark"), "soundMake", str(w, "soundMakeUsa"),
                            "soundMakeUsa", str(w, "soundMakeUsa"), "rightMean", str(w, "rightMean"), "soundUsa", str(w, "soundUsa")));
                }
                return map("soundMake", str(p, "soundMake"), "imageUrl", str(p, "imageUrl"), "narrateUrl", str(p, "narrateUrl"),
                        "markShapeUrl", str(p, "markShapeUrl"), "soundUsa", str(p, "soundUsa"), "wrods", ws);
            }
            throw fail("音标不存在");
        });

        // start a through quiz on a unit
        s.user("/battle/battle/start.action", r -> {
            Store.Unit unit = st.units.get(r.p("unitCode"));
            if (unit == null) throw fail("单元不存在");
            List<Store.Word> pool = new ArrayList<>(unit.words);
            Collections.shuffle(pool, Store.RND);
            int all = Math.min(st.seed.config.throughMax, Math.max(2, pool.size()));
            Store.Through t = new Store.Through();
            t.resultCode = st.code("T");
            t.userCode = r.user.userCode;
            t.unitCode = unit.verVolCode;
            t.questions = new ArrayList<>();
            for (int i = 0; i < all; i++) t.questions.add(pool.get(i % pool.size()));
            t.answers = new Boolean[all];
            t.startTime = Store.now();
            st.throughs.put(t.resultCode, t);
            int cards = 0;
            for (Store.Card c : st.cards) if (c.userCode.equals(r.user.userCode) && "0".equals(c.status)) cards++;
            return map("resultCode", t.resultCode, "allNum", String.valueOf(all), "startTime", Store.iso(t.startTime),
                    "cardNum", cards, "firstWord", question(st, t.questions.get(0)));
        });

        // grade answer num (1-based) and answer question num+1 (null after the last)
        s.user("/battle/battle/nextQuestion.action", r -> {
            Store.Through t = through(st, r);
            int num = r.i("num", 0);
            if (num < 1 || num > t.answers.length) throw fail("题目序号错误");
            Store.Word w = t.questions.get(num - 1);
            String answer = r.p("context");
            boolean right = r.i("type", 1) == 2 ? answer.equals(w.cnMean) : answer.equalsIgnoreCase(w.wordCode);
            if (t.answers[num - 1] == null) r.user.answeredTotal++;
            t.answers[num - 1] = right;
            if (!right) {
                Store.ErrWord e = r.user.errors.remove(w.wordCode);
                if (e == null) {
                    e = new Store.ErrWord();
                    e.word = w;
                }
                e.count++;
                e.lastErrorAt = Store.now();
                r.user.errors.put(w.wordCode, e);
            }
            return num >= t.answers.length ? null : question(st, t.questions.get(num));
        });

        // the result: closes the session, score out of 5 stars
        s.user("/battle/battle/ranking.action", r -> {
            Store.Through t = st.throughs.get(r.p("resultCode"));
            if (t == null || !t.userCode.equals(r.user.userCode)) throw fail("闯关已失效");
            t.closed = true;
            int right = 0;
            for (Boolean b : t.answers) if (Boolean.TRUE.equals(b)) right++;
            r.user.unitsDone.add(t.unitCode);
            List<Object> result = new ArrayList<>();
            result.add(map("score", String.valueOf(Math.round(5.0 * right / t.answers.length)), "userCode", r.user.userCode,
                    "resultCode", t.resultCode, "rightNum", right, "allNum", t.answers.length));
            return map("result", result);
        });

        // wrong-word statistics
        s.user("/battle/battle/errorStatistics", r -> {
            int today = 0;
            for (Store.ErrWord e : r.user.errors.values()) if (Store.day(e.lastErrorAt).equals(Store.today())) today++;
            return map("totalNum", Math.max(r.user.answeredTotal, r.user.errors.size()),
                    "totalErrorNum", r.user.errors.size(), "todayTotalErrorNum", today);
        });

        // the wrong-word book: type "2" today, "1" all; 10 a page
        s.user("/battle/battle/listAllErrorWord", r -> {
            List<Object> out = new ArrayList<>();
            List<Store.ErrWord> es = new ArrayList<>(r.user.errors.values());
            Collections.reverse(es);
            for (Store.ErrWord e : es) {
                if ("2".equals(r.p("type")) && !Store.day(e.lastErrorAt).equals(Store.today())) continue;
                out.add(map("userCode", r.user.userCode, "wordSpell", e.word.wordCode, "cnMean", e.word.cnMean,
                        "labelImageUrl", Store.nz(e.word.labelImageUrl), "soundUsa", Store.nz(e.word.soundUsa)));
            }
            return SanaServer.list(out, r.i("pageIndex", 1), 10);
        });

        // empty the wrong-word book
        s.user("/battle/battle/clearErrorRecord", r -> {
            r.user.errors.clear();
            return new SanaServer.Res("ok", 0, "清空成功");
        });
    }

    static Store.Volume volume(Store st, String code) {
        Store.Volume v = st.volumes.get(code);
        if (v == null) throw fail("课程不存在");
        return v;
    }

    static List<String> unitCodes(Store.Volume v) {
        List<String> out = new ArrayList<>();
        for (Store.Unit u : v.units) out.add(u.verVolCode);
        return out;
    }

    static String editionName(Store st, String code) {
        for (JsonObject e : st.seed.editions) if (str(e, "verVolCode").equals(code)) return str(e, "volumeName");
        return "";
    }

    /** UnitBean list: isLastLearn "1" finished, "2" the current unit, "" not started. */
    static List<Object> unitList(Store st, Store.User user, Store.Volume v) {
        Store.Course c = user.courses.get(v.verVolCode);
        List<Object> out = new ArrayList<>();
        for (Store.Unit u : v.units) {
            String state = user.unitsDone.contains(u.verVolCode) ? "1"
                    : c != null && u.verVolCode.equals(c.unitCode) ? "2" : "";
            out.add(map("verVolCode", u.verVolCode, "volumeName", u.volumeName, "parentCode", v.verVolCode,
                    "type", u.type, "isLastLearn", state));
        }
        return out;
    }

    static Store.Through through(Store st, SanaServer.Req r) {
        Store.Through t = st.throughs.get(r.p("resultCode"));
        if (t == null || t.closed || !t.userCode.equals(r.user.userCode)) throw fail("闯关已失效");
        return t;
    }

    /** ThroughQuestion: type 1 (the prompt is the meaning); every letter blank (num lists each position: "←" and "清空" skip the others). */
    static Map<String, Object> question(Store st, Store.Word w) {
        Random rnd = new Random();
        StringBuilder blanks = new StringBuilder();
        for (int i = 0; i < w.wordCode.length(); i++) blanks.append(i);
        List<String> wrong = st.distractors(w, 3, rnd);
        List<String> options = new ArrayList<>(wrong);
        options.add(w.cnMean);
        Collections.shuffle(options, rnd);
        return map("code", w.wordCode, "type", 1, "mean", w.cnMean, "packWord", "", "num", blanks.toString(),
                "rightMean", w.cnMean, "disturbMean", String.join(",", wrong), "option", options,
                "soundUsa", Store.nz(w.soundUsa), "soundMakeUsa", Store.nz(w.soundMakeUsa));
    }
}
