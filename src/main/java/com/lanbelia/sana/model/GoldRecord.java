/*
 * Records one invitation and commission entry: the inviting and invited user codes, the order, a
 * status code, the order amounts, the reward, the order's goods list and display data for the
 * invited user. It is a plain data holder. Unlike most model classes here, it does not implement
 * Serializable, so it cannot be put into a Bundle as a Serializable extra.
 */
package com.lanbelia.sana.model;

import java.util.Date;
import java.util.List;

public class GoldRecord {
    private String goldCode;
    private String superUserCode;//上级用户code
    private String userCode;//受邀用户code
    private String orderCode;//受邀用户订单code
    /**
     * A String code, so "00", "01" and "02" must be compared with equals and keep their leading
     * zero.
     */
    private String status;//惊喜状态 00-受邀， 01-成单， 02-失效
    /**
     * The three amounts are primitive doubles, so an absent amount reads 0.0 and cannot be told
     * apart from a real zero.
     */
    private double orderPrivilegePrice;//订单优惠价格
    private double orderMoney;//订单实际支付金额
    /**
     * A double is binary floating point, so adding rewards can give values such as
     * 0.30000000000000004 that need rounding before display.
     */
    private double reward;//上级获得的推广提成金额
    /**
     * The getter returns the stored list itself, and it is null when no goods were supplied, so
     * callers must check before iterating.
     */
    private List<Goods> orderCommodities;//订单商品详情
    private String phone;

    private String niceName;//用户昵称
    private String headPortraitUrl;//用户头像地址

    /**
     * ext1 and ext2 are spare String fields with no meaning assigned here.
     */
    private String ext1;
    private String ext2;
    /**
     * Both timestamps are mutable Date objects, returned by reference, and null when absent.
     */
    private Date makeTime;
    private Date inviteTime;

    public String getGoldCode() {
        return goldCode;
    }

    public void setGoldCode(String goldCode) {
        this.goldCode = goldCode;
    }

    public String getSuperUserCode() {
        return superUserCode;
    }

    public void setSuperUserCode(String superUserCode) {
        this.superUserCode = superUserCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getOrderPrivilegePrice() {
        return orderPrivilegePrice;
    }

    public void setOrderPrivilegePrice(double orderPrivilegePrice) {
        this.orderPrivilegePrice = orderPrivilegePrice;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public List<Goods> getOrderCommodities() {
        return orderCommodities;
    }

    public void setOrderCommodities(List<Goods> orderCommodities) {
        this.orderCommodities = orderCommodities;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public Date getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(Date makeTime) {
        this.makeTime = makeTime;
    }

    public Date getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Date inviteTime) {
        this.inviteTime = inviteTime;
    }
}
