/*
 * WeChat profile fields with no getters or setters, so nothing in this class exposes them.
 */
package com.lanbelia.sana.model;

import java.util.List;

/**
 * 微信用户信息
 */
public class WXLoginBean {

    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;
}
