/*
 * Describes one advertised goods item: its codes, its name, a jump URL and a list of image
 * addresses. It is Serializable, and every field is a String or an ArrayList of String, so a whole
 * instance can be serialized.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets an instance be put into an Intent or Bundle extra as one object.
 */
public class AdvGoods implements Serializable {
    private String goodsCode;
    private String goodsName;//商品名称
    /**
     * Declared as ArrayList, which is itself Serializable, rather than List. The getter returns
     * the same list it holds, so changing the returned list changes this object.
     */
    private ArrayList<String> imgs;
    private String jumpUrl;//跳转url地址
    private String schoolCode;//学校编码

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }
}
