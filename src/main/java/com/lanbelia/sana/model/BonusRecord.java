/*
 * Represents one bonus record, either a cash bonus or a discount voucher, with its business type,
 * its usage details and a client-side selection flag. The class is Serializable, and its fields
 * are boxed numbers, Strings, Dates and a boolean, so a whole record can be passed between
 * screens. The money values are nullable Doubles, so callers must null-check them before doing
 * arithmetic.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包、抵扣券bean
 */

public class BonusRecord implements Serializable {
    //红包信息
    private Double bonusMoney;
    /**
     * userCode and bonusCode are plain strings that identify the owner and the bonus, and they
     * stay null if not supplied.
     */
    private String userCode;
    private String bonusCode;
    /**
     * Compared as a String, so the codes must match exactly, including the leading zero in "01".
     */
    private String businessType;//业务类型码： 01-作业点、02-升级、03-购买、04-付费会员

    //通用类信息
    private String bonusType;//奖励类型码

    //抵扣券信息
    private Double orderMinPrice;//最低使用价格
    /**
     * A nullable Double, so a record that is not a voucher can leave it null. Unboxing it without
     * a check throws NullPointerException.
     */
    private Double discount;//折扣：0-9的折扣

    //使用信息
    private String orderCode;
    /**
     * Date values are mutable, and the getters return the stored instance itself, so changing a
     * returned Date changes this record.
     */
    private Date updateTime;//奖券更新时间 订单使用之后有变化
    /**
     * Null when no expiry was supplied. Any expiry comparison has to handle that case first.
     */
    private Date expireTime;//奖券失效时间

    //自定义信息
    private boolean choosed;//是否被选中使用

    public Double getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(Double bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getBonusCode() {
        return bonusCode;
    }

    public void setBonusCode(String bonusCode) {
        this.bonusCode = bonusCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * choosed is plain client state for the current selection and defaults to false. It is
     * serialized along with the record.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public Double getOrderMinPrice() {
        return orderMinPrice;
    }

    public void setOrderMinPrice(Double orderMinPrice) {
        this.orderMinPrice = orderMinPrice;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    /**
     * Leaves out orderMinPrice, discount and choosed, so log output does not show voucher terms or
     * selection state.
     */
    @Override
    public String toString() {
        return "BonusRecord{" +
                "bonusMoney=" + bonusMoney +
                ", userCode='" + userCode + '\'' +
                ", bonusCode='" + bonusCode + '\'' +
                ", businessType='" + businessType + '\'' +
                ", bonusType='" + bonusType + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", updateTime=" + updateTime +
                ", expireTime=" + expireTime +
                '}';
    }
}
