package com.lanbelia.sana.common.callback;

public interface BaseListCallBack<T> {
    void callSuccess(int pos, T data);

    void callFail(String msg);
}
