/*
 * PhoneticItem groups a title pair, a list of BaseMark entries and a colour string into one
 * serializable bean with accessors.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneticItem implements Serializable{
    // 英标
    private String title;
    // 细小单位
    private ArrayList<BaseMark> datas;
    //美标
    private String title2;
    // 背景颜色
    private String bgColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<BaseMark> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<BaseMark> datas) {
        this.datas = datas;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    @Override
    public String toString() {
        // The colour is printed under the label bgResource, and title2 is left out.
        return "PhoneticItem{" +
                "title='" + title + '\'' +
                ", datas=" + datas +
                ", bgResource=" + bgColor +
                '}';
    }
}
