/*
 * login receives headPhoto, niceName and phone strings; unLogin takes no arguments.
 */
package com.lanbelia.sana.common.callback;

public interface LoginStatuCallBack {
    void login(String headPhoto, String niceName, String phone);
    void unLogin();
}
