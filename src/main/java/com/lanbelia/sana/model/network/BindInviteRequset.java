/*
 * Mutable holder for the single invite code to bind.
 */
package com.lanbelia.sana.model.network;

/**
 * 绑定邀请人
 */
public class BindInviteRequset {

    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
