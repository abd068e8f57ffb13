/*
 * Serializable pricing result: type and showInvitationInput as Integer, three Double prices, an
 * invite code string and a list of Goods, all behind plain accessors.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.Goods;

import java.io.Serializable;
import java.util.List;

public class PreparationOrderResponse implements Serializable {

    /**
     * Boxed Integer and Double fields are null, not 0, until set, so unboxing an unset one into
     * int or double throws NullPointerException.
     */
    private Integer type;

    /**
     * totalPrice, favorablePrice and actualPrice are set independently, and no relation between
     * them is computed or checked here.
     */
    private Double totalPrice;
    private Double favorablePrice;
    private Double actualPrice;
    // 是否验证邀请码
    private Integer showInvitationInput;
    /**
     * inviteCode is a separate field from showInvitationInput; setting one never changes the
     * other.
     */
    private String inviteCode;

    /**
     * For the bean to serialize, each Goods in this list must be serializable as well.
     */
    private List<Goods> commodityInfoVOS;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(Double favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Integer getShowInvitationInput() {
        return showInvitationInput;
    }

    public void setShowInvitationInput(Integer showInvitationInput) {
        this.showInvitationInput = showInvitationInput;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public List<Goods> getCommodityInfoVOS() {
        return commodityInfoVOS;
    }

    public void setCommodityInfoVOS(List<Goods> commodityInfoVOS) {
        this.commodityInfoVOS = commodityInfoVOS;
    }

    @Override
    public String toString() {
        // Boxed nulls print as 'null', and the Goods list prints through each element's toString.
        return "PreparationOrderResponse{" +
                "type=" + type +
                ", totalPrice=" + totalPrice +
                ", favorablePrice=" + favorablePrice +
                ", actualPrice=" + actualPrice +
                ", showInvitationInput=" + showInvitationInput +
                ", inviteCode='" + inviteCode + '\'' +
                ", commodityInfoVOS=" + commodityInfoVOS +
                '}';
    }
}
