/*
 * Goods holds one purchasable item as a plain serializable bean that callers fill through its
 * setters. The bean works out no values itself. toString reports only the identifying and price
 * fields. changeTo maps the item onto a new CourseBean, so a chosen goods entry can be handled as
 * a course.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class Goods implements Serializable{
    private String volumeCode;
    private String commodityName;
    private String commodityCode;
    /**
     * Boxed Double, so it is null until set. It is a separate value from commodityPrice, and
     * neither setter touches the other.
     */
    private Double price;
    private String volumeImage;
    /**
     * Selection flag that defaults to false. Its accessors are named isChoose and setChoose, not
     * after the field.
     */
    private boolean isChoose;
    private String commodityImageUrl;
    private String appCommodityImageUrl;
    private Double commodityPrice;
    /**
     * Primitive count, 0 until set. No setter here checks it against a range or changes
     * subtotalPrice to match it.
     */
    private int commodityNum;
    /**
     * Stored exactly as the caller sets it. The class never works it out from commodityPrice and
     * commodityNum, so callers must keep it in step when either changes.
     */
    private double subtotalPrice;
    private String volumeName;
    private String appImageUrl;
    private String commodityType;
    private String vipType;


    public String getVolumeCode() {
        return volumeCode;
    }

    public void setVolumeCode(String volumeCode) {
        this.volumeCode = volumeCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getVolumeImage() {
        return volumeImage;
    }

    public void setVolumeImage(String volumeImage) {
        this.volumeImage = volumeImage;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getCommodityImageUrl() {
        return commodityImageUrl;
    }

    public void setCommodityImageUrl(String commodityImageUrl) {
        this.commodityImageUrl = commodityImageUrl;
    }

    public String getAppCommodityImageUrl() {
        return appCommodityImageUrl;
    }

    public void setAppCommodityImageUrl(String appCommodityImageUrl) {
        this.appCommodityImageUrl = appCommodityImageUrl;
    }

    public Double getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(Double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public double getSubtotalPrice() {
        return subtotalPrice;
    }

    public void setSubtotalPrice(double subtotalPrice) {
        this.subtotalPrice = subtotalPrice;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public void setAppImageUrl(String appImageUrl) {
        this.appImageUrl = appImageUrl;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    @Override
    public String toString() {
        // Only volumeCode, commodityName, commodityCode, price and volumeImage appear here. Values
        // such as commodityNum or isChoose cannot be seen in log output.
        return "Goods{" +
                "volumeCode='" + volumeCode + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", price=" + price +
                ", volumeImage='" + volumeImage + '\'' +
                '}';
    }

    /**
     * 将Goods 转换为课程
     * @return
     */
    public CourseBean changeTo(){
        // Each call builds a fresh CourseBean, so later changes to the goods are not seen by a
        // bean already returned.
        CourseBean bean = new CourseBean();
        // Only three values carry over: volumeCode becomes verVolCode, volumeName stays
        // volumeName, and volumeImage becomes imageUrl. Price, quantity and selection are not
        // passed on.
        bean.setVerVolCode(this.volumeCode);
        bean.setVolumeName(volumeName);
        bean.setImageUrl(this.volumeImage);
        return bean;
    }
}
