/*
 * Single-method callback handing back exactly one value of type T.
 */
package com.lanbelia.sana.common.callback;

public interface SimpleCallBack<T> {
    void callBack(T data);
}
