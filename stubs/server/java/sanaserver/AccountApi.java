/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state.
 * This file: account and profile (SMS code, register, login, logout, password, phone, profile, schools)
 * and the app shell (version, banner, help, about, feedback, upload, start/quit, lottery).
 */
package sanaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static sanaserver.SanaServer.fail;
import static sanaserver.Store.map;
import static sanaserver.Store.str;

final class AccountApi {

    private AccountApi() {
    }

    static void register(SanaServer s) {
        Store st = s.store;

        // send an SMS code; the server stands in for the SMS gateway and logs the code
        s.pub("/user/login/phoneGo.action", r -> {
            String phone = r.p("phone");
            if (!Store.isPhone(phone)) throw fail("请输入正确的手机号");
            Store.Sms sms = new Store.Sms();
            sms.code = Store.digits(6);
            sms.expiresAt = Store.now() + 5 * 60 * 1000;
            st.sms.put(phone, sms);
            SanaServer.log("[SMS] to " + phone + ": 您的验证码是 " + sms.code + "，5分钟内有效");
            return new SanaServer.Res("发送成功", 0, "发送成功");
        });

        // is the phone free to register
        s.pub("/user/login/preRegister", r -> {
            String phone = r.p("phone");
            if (!Store.isPhone(phone)) throw fail("请输入正确的手机号");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            return true;
        });

        // register (POST form)
        s.pub("/user/login/register.action", r -> {
            String phone = r.f("phone");
            String password = r.f("password");
            String invite = r.f("inviteCode");
            if (!Store.isPhone(phone)) throw fail("请输入正确的手机号");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            if (password.length() < 6) throw fail("密码不能少于6位");
            Store.User inviter = invite.isEmpty() ? null : st.userByInvite(invite);
            if (!invite.isEmpty() && inviter == null) throw fail("邀请码无效");
            st.useCode(phone, r.f("code"));
            Store.User u = st.newUser(phone, password);
            if (inviter != null) st.bind(u, inviter);
            return new SanaServer.Res(new ArrayList<>(), 0, "注册成功");
        });

        // login (POST form): type "1" SMS code, "2" password; data is an array of one
        s.pub("/user/login/phoneLogin.action", r -> {
            String phone = r.f("phone");
            String type = r.f("type");
            String context = r.f("context");
            Store.User u = st.userByPhone(phone);
            if ("1".equals(type)) {
                if (u == null) throw fail("该手机号未注册");
                st.useCode(phone, context);
            } else {
                if (u == null || !u.pwdHash.equals(Store.hash("sana:" + context))) throw fail("账号或密码错误");
            }
            String token = st.login(u);
            List<Object> data = new ArrayList<>();
            data.add(map("token", token, "nickName", u.niceName, "niceName", u.niceName,
                    "headPortraitUrl", u.headPortraitUrl, "userCode", u.userCode, "phone", u.phone));
            return new SanaServer.Res(data, 1, "登录成功");
        });

        // logout: revokes the token; always succeeds
        s.pub("/user/login/quit.action", r -> {
            if (!r.token.isEmpty()) st.tokens.remove(r.token);
            return new SanaServer.Res("ok", 0, "退出成功");
        });

        // change phone (code of the new phone); revokes all the user's tokens
        s.user("/user/login/phoneUpdate.action", r -> {
            String phone = r.p("phone");
            if (!Store.isPhone(phone)) throw fail("请输入正确的手机号");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            st.useCode(phone, r.p("verificationCode"));
            r.user.phone = phone;
            r.user.updateTime = Store.now();
            st.revokeAll(r.user);
            return new SanaServer.Res(new ArrayList<>(), 0, "修改成功，请重新登录");
        });

        // forgot / change password (POST form)
        s.pub("/user/login/forgetPassword.action", r -> {
            String phone = r.f("phone");
            Store.User u = st.userByPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            if (r.f("password").length() < 6) throw fail("密码不能少于6位");
            st.useCode(phone, r.f("code"));
            u.pwdHash = Store.hash("sana:" + r.f("password"));
            u.updateTime = Store.now();
            return new SanaServer.Res(new ArrayList<>(), 0, "密码修改成功");
        });

        // the profile (MemberInfo); the splash screen's "302" probe
        s.user("/user/user/queryOneShool", r -> st.member(r.user));

        // update the profile; userSchoolCode is a listed school's code, or the name typed for one not listed
        s.user("/user/user/upUser.action", r -> {
            Store.User u = r.user;
            if (!r.p("headPortraitUrl").isEmpty()) u.headPortraitUrl = r.p("headPortraitUrl");
            if (!r.p("niceName").isEmpty()) u.niceName = r.p("niceName");
            if (!r.p("sex").isEmpty()) u.sex = r.p("sex");
            if (!r.p("userGrade").isEmpty()) u.userGrade = r.p("userGrade");
            if (!r.p("userClass").isEmpty()) u.userClass = r.p("userClass");
            if (!r.p("provinceId").isEmpty()) u.areaProvince = r.p("provinceId");
            if (!r.p("cityId").isEmpty()) u.areaCity = r.p("cityId");
            if (!r.p("districtId").isEmpty()) u.areaDistrict = r.p("districtId");
            String school = r.p("userSchoolCode");
            if (!school.isEmpty()) {
                Store.School sc = st.school(school);
                u.schoolCode = sc == null ? school : sc.schooleCode;
                u.schoolName = sc == null ? school : sc.schooleName;
            }
            u.updateTime = Store.now();
            return new SanaServer.Res(new ArrayList<>(), 0, "保存成功");
        });

        // schools by region ids and a name substring
        s.user("/user/user/querySchool.action", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.School sc : st.seed.schools) {
                if (!r.p("provinceId").isEmpty() && !r.p("provinceId").equals(sc.areaProvince)) continue;
                if (!r.p("cityId").isEmpty() && !r.p("cityId").equals(sc.areaCity)) continue;
                if (!r.p("districtId").isEmpty() && !r.p("districtId").equals(sc.areaDistrict)) continue;
                if (!sc.schooleName.contains(r.p("name"))) continue;
                out.add(map("schooleCode", sc.schooleCode, "schooleName", sc.schooleName, "areaProvince", sc.areaProvince,
                        "areaCity", sc.areaCity, "areaDistrict", sc.areaDistrict, "areaDetail", sc.areaDetail));
            }
            return out;
        });

        // VIP days left, as a String
        s.user("/user/login/refreshVip", r -> String.valueOf(st.vipDay(r.user)));

        // app version
        s.pub("/normal/appLoad/AppVersion", r -> st.seed.appVersion);

        // banner adverts (the client's fixed "type" is not a filter)
        s.pub("/normal/appLoad/bannerAdv", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : st.seed.advs.banner) out.add(adv(a));
            return out;
        });

        // help list
        s.pub("/normal/baseHelp/allCheck", r -> {
            List<JsonObject> all = new ArrayList<>(st.seed.help);
            all.sort(Comparator.comparingInt(h -> h.get("sort").getAsInt()));
            return SanaServer.list(all, r.i("page", 1), r.i("limit", 10));
        });

        // about
        s.pub("/normal/baseIntroduceContent/queryOne.action", r -> st.seed.about);

        // feedback (POST JSON FeedbackBean)
        s.user("/normal/baseRespond/increased", r -> {
            if (r.b("requestContent").isEmpty()) throw fail("请填写反馈内容");
            String code = st.code("R");
            Map<String, Object> f = map("respondCode", code, "userCode", r.user.userCode,
                    "requestTitle", r.b("requestTitle"), "requestContent", r.b("requestContent"),
                    "questionImg", r.b("questionImg"), "requestTime", Store.iso(Store.now()), "status", 0);
            st.feedbacks.add(f);
            return new SanaServer.Res(code, 0, "反馈成功");
        });

        // upload (multipart, any part name)
        s.user("/user_admin/upload/file.do", r -> new SanaServer.Res(SanaServer.upload(st, r), 0, "上传成功"));

        // app start and quit events
        s.pub("/user/login/startApp", r -> event(st, r, "startApp"));
        s.pub("/user/login/quitApp", r -> event(st, r, "quitApp"));

        // lottery: a weighted draw, once per user and day
        s.user("/normal/prize/sweepstake", r -> {
            String today = Store.today().toString();
            if (!r.user.lottery.add(today)) throw fail("今日已抽奖，明天再来吧");
            int total = 0;
            for (Store.Prize p : st.seed.prizes) total += p.weight;
            int pick = Store.RND.nextInt(Math.max(1, total));
            Store.Prize won = st.seed.prizes.get(st.seed.prizes.size() - 1);
            for (Store.Prize p : st.seed.prizes) {
                if (pick < p.weight) {
                    won = p;
                    break;
                }
                pick -= p.weight;
            }
            if (won.gold > 0) st.gold(r.user, "1", "4", won.gold, r.user.niceName);
            return won.name;
        });
    }

    private static String event(Store st, SanaServer.Req r, String name) {
        st.events.add(name + " " + (r.user == null ? "-" : r.user.userCode) + " " + Store.iso(Store.now()));
        return "ok";
    }

    /** Adv, with etd as a String holding the AdvGoods JSON. */
    static Map<String, Object> adv(JsonObject a) {
        return map("cde", str(a, "cde"), "tle", str(a, "tle"), "des", str(a, "des"), "ety", str(a, "ety"),
                "typ", str(a, "typ"), "url", str(a, "url"), "etd", SanaServer.GSON.toJson(a.get("etd")));
    }
}
