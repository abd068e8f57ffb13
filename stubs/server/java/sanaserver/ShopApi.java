/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state.
 * This file: commerce adverts, prices, preparation orders, orders and the WeChat pay stand-in
 * (pay never succeeds by itself: only SanaServer.markPaid makes an order paid).
 */
package sanaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static sanaserver.SanaServer.fail;
import static sanaserver.Store.map;
import static sanaserver.Store.money;
import static sanaserver.Store.str;

final class ShopApi {

    private ShopApi() {
    }

    static void register(SanaServer s) {
        Store st = s.store;

        // the VIP advert and its plans
        s.pub("/normal/appLoad/vipAdv", r -> {
            JsonObject vip = st.seed.advs.vip;
            List<Object> comd = new ArrayList<>();
            for (JsonElement c : vip.getAsJsonArray("comd")) comd.add(st.goodsMap(st.goods.get(c.getAsString())));
            return map("adv", AccountApi.adv(vip.getAsJsonObject("adv")), "comd", comd);
        });

        // an enrolment advert with its phase prices; records the user's interest
        s.user("/normal/enroll/enrollAdv", r -> {
            for (JsonObject e : st.seed.advs.enroll) {
                if (!str(e, "advCode").equals(r.p("advCode"))) continue;
                JsonObject adv = e.getAsJsonObject("adv").deepCopy();
                JsonObject price = e.getAsJsonObject("price").deepCopy();
                if (!r.p("schoolCode").isEmpty()) {
                    adv.addProperty("schoolCode", r.p("schoolCode"));
                    price.addProperty("schoolCode", r.p("schoolCode"));
                }
                st.events.add("enroll " + r.user.userCode + " " + r.p("advCode") + " " + Store.iso(Store.now()));
                return map("adv", adv, "price", price);
            }
            throw fail("活动不存在");
        });

        // price of a set of commodities
        s.pub("/normal/commodity/favorablePriceQuery", r -> {
            List<Store.Goods> gs = st.goodsList(r.p("commodityCodes"));
            double total = Store.sum(gs), fav = Store.discount(gs);
            return map("totalPrice", total, "favorablePrice", fav, "actualPrice", money(Math.max(0, total - fav)));
        });

        // preparation order (POST JSON): prices, coupon, invite code; replaces the user's previous one of that type
        s.user("/normal/order/submitPreparationOrder", r -> {
            int type = parseInt(r.b("type"));
            List<Store.Goods> gs = st.goodsList(r.b("commodityCodes"));
            Store.Prep p = new Store.Prep();
            p.type = type;
            p.goods = gs;
            p.total = Store.sum(gs);
            p.favorable = Store.discount(gs);
            String bonusCode = r.b("ubonusCode");
            if (!bonusCode.isEmpty()) {
                Store.Bonus b = coupon(st, r.user, bonusCode, p.total);
                p.bonusCode = b.bonusCode;
                p.favorable = money(p.favorable + b.bonusMoney);
            }
            p.actual = money(Math.max(0, p.total - p.favorable));
            r.user.preps.put(type, p);
            List<Object> items = new ArrayList<>();
            for (Store.Goods g : gs) items.add(st.goodsMap(g));
            return map("type", type, "totalPrice", p.total, "favorablePrice", p.favorable, "actualPrice", p.actual,
                    "showInvitationInput", r.user.superInviteCode.isEmpty() ? 1 : 0,
                    "inviteCode", r.user.superInviteCode, "commodityInfoVOS", items);
        });

        // create the order from the user's latest preparation of the same type
        s.user("/normal/order/createOrder", r -> {
            int type = parseInt(r.b("type"));
            Store.Prep p = r.user.preps.get(type);
            if (p == null) throw fail("请先确认订单");
            double actual = p.actual;
            String bonusCode = r.b("ubonusCode").isEmpty() ? p.bonusCode : r.b("ubonusCode");
            Store.Bonus b = null;
            if (bonusCode != null && !bonusCode.isEmpty()) {
                b = coupon(st, r.user, bonusCode, p.total);
                if (!bonusCode.equals(p.bonusCode)) actual = money(Math.max(0, actual - b.bonusMoney));
            }
            int wanted = Math.max(0, parseInt(r.b("userGold")));
            double goldMoney = money(Math.min(Math.min(wanted, r.user.gold) / 10.0, st.seed.config.goldRule * actual));
            Store.Order o = st.newOrder(r.user, type, p.goods);
            o.orderMoney = p.total;
            o.payMoney = money(actual - goldMoney);
            o.goldUsed = goldMoney * 10;
            o.payType = parseInt(r.b("payType"));
            o.schooleCode = r.b("schooleCode");
            o.invitationCode = r.b("invitationCode");
            if (o.goldUsed > 0) st.gold(r.user, "2", "2", o.goldUsed, r.user.niceName).orderCode = o.orderCode;
            if (b != null) {
                b.orderCode = o.orderCode;
                b.updateTime = Store.now();
                o.bonusCode = b.bonusCode;
            }
            r.user.preps.remove(type);
            return new SanaServer.Res(map("orderCode", o.orderCode, "orderMoney", o.orderMoney, "payMoney", o.payMoney),
                    0, "下单成功");
        });

        // the user's orders: searchType "1" all, "2" awaiting payment, "5" completed, "6" cancelled
        s.user("/normal/orderInfo/getOrders", r -> {
            String type = r.p("searchType");
            List<Object> out = new ArrayList<>();
            List<Store.Order> all = new ArrayList<>(st.orders.values());
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            for (Store.Order o : all) {
                if (!o.userCode.equals(r.user.userCode)) continue;
                if ("2".equals(type) && !"1".equals(o.status) || ("5".equals(type) || "6".equals(type)) && !type.equals(o.status)) continue;
                out.add(order(st, o));
            }
            return SanaServer.list(out, r.i("page", 1), r.i("limit", 1000));
        });

        // one order of the user
        s.user("/normal/orderInfo/orderDetail", r -> order(st, own(st, r)));

        // cancel an unpaid order: releases the coupon, refunds gold
        s.user("/normal/orderInfo/cancelOrder", r -> {
            Store.Order o = own(st, r);
            if (!"1".equals(o.status)) throw fail("该订单不可取消");
            o.status = "6";
            for (Store.Bonus b : st.bonuses) if (o.orderCode.equals(b.orderCode)) b.orderCode = "";
            if (st.goldRecs.removeIf(g -> "2".equals(g.kind) && o.orderCode.equals(g.orderCode))) {
                r.user.gold = money(r.user.gold + o.goldUsed);
            }
            return new SanaServer.Res(new ArrayList<>(), 0, "取消成功");
        });

        // pay methods: WeChat only
        s.user("/normal/pay/payTypeQuery", r -> {
            List<String> out = new ArrayList<>();
            out.add("1");
            return out;
        });

        // WeChat pay stand-in: a bare WxPayBean-like object computed from the order; never pays
        s.user("/normal/pay/appPay", r -> {
            Store.Order o = own(st, r);
            String appid = "wxsana0000000000";
            String partnerid = "1900000109";
            String prepayid = "wx" + md5("prepay:" + o.orderCode).substring(0, 28);
            String noncestr = md5("nonce:" + o.orderCode + ":" + Store.now());
            String timestamp = String.valueOf(Store.now() / 1000);
            String pkg = "Sign=WXPay";
            String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=" + pkg + "&partnerid=" + partnerid
                    + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=sana-stand-in").toUpperCase();
            String status = "1".equals(o.status) ? "unpaid" : "5".equals(o.status) ? "paid" : "cancelled";
            return new SanaServer.Raw(map("appid", appid, "partnerid", partnerid, "prepayid", prepayid, "package", pkg,
                    "noncestr", noncestr, "timestamp", timestamp, "sign", sign, "orderCode", o.orderCode,
                    "payMoney", o.payMoney, "payStatus", status));
        });

        // true while the order is unpaid
        s.user("/normal/order/noPayOrder", r -> "1".equals(own(st, r).status));
    }

    static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Store.Bonus coupon(Store st, Store.User u, String code, double total) {
        for (Store.Bonus b : st.bonuses) {
            if (b.bonusCode.equals(code) && b.userCode.equals(u.userCode) && PlayApi.usable(b) && total >= b.orderMinPrice) return b;
        }
        throw fail("优惠券不可用");
    }

    static Store.Order own(Store st, SanaServer.Req r) {
        Store.Order o = st.orders.get(r.p("orderCode"));
        if (o == null || !o.userCode.equals(r.user.userCode)) throw fail("订单不存在");
        return o;
    }

    /** OrderBean. */
    static Map<String, Object> order(Store st, Store.Order o) {
        List<Object> items = new ArrayList<>();
        for (Store.Goods g : o.goods) items.add(st.goodsMap(g));
        return map("orderCode", o.orderCode, "userCode", o.userCode, "type", o.type, "status", o.status,
                "createTime", Store.iso(o.createTime), "orderMoney", o.orderMoney, "payMoney", o.payMoney,
                "goldUsed", o.goldUsed, "bonusCode", o.bonusCode, "payType", o.payType, "schooleCode", o.schooleCode,
                "orderCommodities", items);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
