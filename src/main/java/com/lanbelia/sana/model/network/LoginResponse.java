/*
 * Read-only login reply carrying the token, nickname and head portrait URL.
 */
package com.lanbelia.sana.model.network;

/**
 * 登录
 */
public class LoginResponse {

    private String token;
    private String nickName;
    private String headPortraitUrl;

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }
}
