/*
 * Generic result callback: callSuccess with typed data, or callFail with a message.
 */
package com.lanbelia.sana.common.callback;

public interface BaseCallBack<T> {
    void callSuccess(T data);

    void callFail(String msg);
}
