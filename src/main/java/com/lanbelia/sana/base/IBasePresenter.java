/*
 * Contract for presenters that bind a view and later release it.
 */
package com.lanbelia.sana.base;

/**
 * P基类接口
 */
public interface IBasePresenter <V extends IBaseView> {

    void attachView(V view);

    void unbundling();
}
