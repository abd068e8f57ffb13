/*
 * Result callback without payload: callSuccess takes nothing, callFail a message.
 */
package com.lanbelia.sana.common.callback;

public interface OneCallBack {
    void callSuccess();

    void callFail(String msg);
}
