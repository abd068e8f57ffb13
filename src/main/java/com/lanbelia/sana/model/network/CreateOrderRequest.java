/*
 * Serializable request body for creating an order, filled through one of two constructors; the
 * longer one also sets schooleCode and payType, which the shorter leaves at null and 0.
 */
package com.lanbelia.sana.model.network;

import java.io.Serializable;

public class CreateOrderRequest implements Serializable {

    private int type;

    private String schooleCode;

    private String addressCode;
    private String invitationCode;
    private String ubonusCode;

    /**
     * userGold and payType, like schooleCode, are set only through the constructors.
     */
    private int userGold;
    private int payType;

    /**
     * Leaves schooleCode null and payType 0; use the seven-argument form when those must be sent.
     */
    public CreateOrderRequest(int type, String addressCode, String invitationCode, String ubonusCode, int userGold) {
        this.type = type;
        this.addressCode = addressCode;
        this.invitationCode = invitationCode;
        this.ubonusCode = ubonusCode;
        this.userGold = userGold;
    }

    /**
     * Argument order differs from field order: schooleCode and payType come second and third,
     * before addressCode, and since type and payType are both int, swapping them still compiles,
     * so check call sites.
     */
    public CreateOrderRequest(int type, String schooleCode, int payType, String addressCode, String invitationCode, String ubonusCode, int userGold) {
        this.type = type;
        this.addressCode = addressCode;
        this.invitationCode = invitationCode;
        this.ubonusCode = ubonusCode;
        this.userGold = userGold;
        this.schooleCode = schooleCode;
        this.payType = payType;
    }

    public String getUbonusCode() {
        return ubonusCode;
    }

    public void setUbonusCode(String ubonusCode) {
        this.ubonusCode = ubonusCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    @Override
    public String toString() {
        // Prints only type, addressCode and invitationCode; schooleCode, ubonusCode, userGold and
        // payType do not appear.
        return "CreateOrderRequest{" +
                "type=" + type +
                ", addressCode='" + addressCode + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                '}';
    }
}
