/*
 * Holds the price setup for one advertisement: a base price, three phase rewards, each with a
 * code, and three "knife" price points, each with a count. It is a plain data holder with no
 * logic. The mix of primitive and boxed types decides which values can be told apart as absent.
 */
package com.lanbelia.sana.model;

public class AdvPrice {
    /**
     * priceCode, schoolCode and volumeCode are plain strings and stay null when not supplied.
     */
    private String priceCode;//价格code
    private String schoolCode;//学校编码
    private String volumeCode;//版本code
    /**
     * As a primitive double, the base price reads 0.0 when absent, so a missing base price cannot
     * be told apart from a real zero.
     */
    private double goodsPrice;//广告基础价格

    /**
     * The phase prices are boxed Doubles, so each is null when unset. Callers that unbox them with
     * getPhaseOnePrice().doubleValue() or arithmetic must check for null first.
     */
    private Double phaseOnePrice;//一期显示奖励
    /**
     * Each phase price has its own code field, and nothing here checks that a price and its code
     * are both set or both empty.
     */
    private String phaseOneCode;//一期显示奖励code

    private Double phaseTwoPrice;//二期显示奖励
    private String phaseTwoCode;//二期显示奖励code

    private Double phaseThreePrice;//三期显示奖励
    private String phaseThreeCode;//三期显示奖励code

    /**
     * The knife prices are also nullable Doubles.
     */
    private Double knifeOnePrice;//砍价至点1
    /**
     * The matching counts are primitive ints, so an unset count reads 0, while its price reads
     * null.
     */
    private int knifeOneNum;//砍价至点1num

    /**
     * Second knife pair, with the same nullable-price and zero-default-count split as the first.
     */
    private Double knifeTwoPrice;//砍价至点2
    private int knifeTwoNum;//砍价至点2num

    /**
     * Third knife pair. Nothing here orders the three points, so any ordering of the prices or
     * counts is up to the data source.
     */
    private Double knifeThreePrice;//砍价至点3
    private int knifeThreeNum;//砍价至点3num

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getVolumeCode() {
        return volumeCode;
    }

    public void setVolumeCode(String volumeCode) {
        this.volumeCode = volumeCode;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Double getPhaseOnePrice() {
        return phaseOnePrice;
    }

    public void setPhaseOnePrice(Double phaseOnePrice) {
        this.phaseOnePrice = phaseOnePrice;
    }

    public String getPhaseOneCode() {
        return phaseOneCode;
    }

    public void setPhaseOneCode(String phaseOneCode) {
        this.phaseOneCode = phaseOneCode;
    }

    public Double getPhaseTwoPrice() {
        return phaseTwoPrice;
    }

    public void setPhaseTwoPrice(Double phaseTwoPrice) {
        this.phaseTwoPrice = phaseTwoPrice;
    }

    public String getPhaseTwoCode() {
        return phaseTwoCode;
    }

    public void setPhaseTwoCode(String phaseTwoCode) {
        this.phaseTwoCode = phaseTwoCode;
    }

    public Double getPhaseThreePrice() {
        return phaseThreePrice;
    }

    public void setPhaseThreePrice(Double phaseThreePrice) {
        this.phaseThreePrice = phaseThreePrice;
    }

    public String getPhaseThreeCode() {
        return phaseThreeCode;
    }

    public void setPhaseThreeCode(String phaseThreeCode) {
        this.phaseThreeCode = phaseThreeCode;
    }

    public Double getKnifeOnePrice() {
        return knifeOnePrice;
    }

    public void setKnifeOnePrice(Double knifeOnePrice) {
        this.knifeOnePrice = knifeOnePrice;
    }

    public int getKnifeOneNum() {
        return knifeOneNum;
    }

    public void setKnifeOneNum(int knifeOneNum) {
        this.knifeOneNum = knifeOneNum;
    }

    public Double getKnifeTwoPrice() {
        return knifeTwoPrice;
    }

    public void setKnifeTwoPrice(Double knifeTwoPrice) {
        this.knifeTwoPrice = knifeTwoPrice;
    }

    public int getKnifeTwoNum() {
        return knifeTwoNum;
    }

    public void setKnifeTwoNum(int knifeTwoNum) {
        this.knifeTwoNum = knifeTwoNum;
    }

    public Double getKnifeThreePrice() {
        return knifeThreePrice;
    }

    public void setKnifeThreePrice(Double knifeThreePrice) {
        this.knifeThreePrice = knifeThreePrice;
    }

    public int getKnifeThreeNum() {
        return knifeThreeNum;
    }

    public void setKnifeThreeNum(int knifeThreeNum) {
        this.knifeThreeNum = knifeThreeNum;
    }
}
