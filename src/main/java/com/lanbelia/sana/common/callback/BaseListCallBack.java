/*
 * Success carries an int total alongside typed data; failure passes a message.
 */
package com.lanbelia.sana.common.callback;

public interface BaseListCallBack<T> {
    void callSuccess(int total, T data);

    void callFail(String msg);
}
