/*
 * Observer base whose callbacks do nothing except log errors, so subclasses override only the
 * events they need.
 */
package com.lanbelia.sana.common.network;

import com.lanbelia.sana.common.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调基类
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Subclasses that override onError without calling super skip this log.
        LogUtil.e("SimpleObserver", "请求失败：" + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
