package com.lanbelia.sana.common.callback;

public interface LearnCourseCallBack<T> {
    void callSuccess(T data);

    void jump(String unit, String volvet);

    void callFail(String msg);
}
