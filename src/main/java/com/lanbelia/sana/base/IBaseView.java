package com.lanbelia.sana.base;

/**
 * V基类
 */
public interface IBaseView {

}
