/*
 * Holds one advertisement entry, whose image comes either from a bundled resource id or from a
 * URL, plus several code and description strings. Each constructor sets only one of the two image
 * sources. A consumer has to check which one was filled, since the other stays 0 or null.
 */
package com.lanbelia.sana.model;

/**
 * 广告
 */

public class Adv {
    /**
     * Stays 0 when the URL constructor is used, so 0 means there is no local image.
     */
    private int imageRes;//本地资源图片
    private String cde;//业务编码
    private String tle;//业务标题
    private String des;//业务描述
    private String ety;//业务对应实体编码
    private String etd;//业务对应实体描述
    private String typ;//实体类型编码
    private String url;//广告图片url

    /**
     * Builds a remote-image entry: imageRes stays 0, and des, ety, etd and typ stay null until
     * their setters are called.
     */
    public Adv(String cde, String tle, String url) {
        this.cde = cde;
        this.tle = tle;
        this.url = url;
    }

    /**
     * Builds a local-image entry: url stays null, so code that loads url must fall back to
     * imageRes for these entries.
     */
    public Adv(int imageRes, String cde, String tle) {
        this.imageRes = imageRes;
        this.cde = cde;
        this.tle = tle;
    }

    public String getCde() {
        return cde;
    }

    public void setCde(String cde) {
        this.cde = cde;
    }

    public String getTle() {
        return tle;
    }

    public void setTle(String tle) {
        this.tle = tle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEty() {
        return ety;
    }

    public void setEty(String ety) {
        this.ety = ety;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
