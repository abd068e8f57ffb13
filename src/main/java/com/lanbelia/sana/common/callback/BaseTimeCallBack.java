/*
 * Two-phase callback: start and end each receive a value of T.
 */
package com.lanbelia.sana.common.callback;

public interface BaseTimeCallBack<T> {
    void start(T data);

    void end(T data);

}
