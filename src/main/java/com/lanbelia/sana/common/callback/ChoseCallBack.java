/*
 * Single-method callback passing a boolean chosen flag with a typed label.
 */
package com.lanbelia.sana.common.callback;

public interface ChoseCallBack<T> {
    void callBack(boolean isChose, T label);
}
