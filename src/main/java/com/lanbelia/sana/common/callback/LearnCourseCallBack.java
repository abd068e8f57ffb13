/*
 * Result callback with a third outcome, jump, carrying code and message strings.
 */
package com.lanbelia.sana.common.callback;

public interface LearnCourseCallBack<T> {
    void callSuccess(T data);

    void jump(String code, String message);

    void callFail(String msg);
}
