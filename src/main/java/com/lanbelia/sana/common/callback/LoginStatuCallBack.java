package com.lanbelia.sana.common.callback;

public interface LoginStatuCallBack {
    void login(String token, String phone, String nice);
    void unLogin();
}
