/*
 * Carries the details of an app release: a numeric version code, a display name, release notes, a
 * download URL and a force-update flag. It is a data holder with plain accessors and no logic.
 */
package com.lanbelia.sana.model;

/**
 * App版本信息
 */

public class AppVersion {
    /**
     * An int, so it can be compared numerically with the installed version code. It reads 0 when
     * absent.
     */
    private int versionCode;//版本号
    /**
     * The getter and setter keep the spelling versiconName, so bean-style mapping uses that
     * property name and not versionName.
     */
    private String versiconName;//版本名称
    private String versionExplain;//版本说明
    private String versionUrl;//版本下载地址
    /**
     * Stored as an int, not a boolean. Its meaning comes from the values the data source sends,
     * and it reads 0 when absent.
     */
    private int forceUpdate;//是否强制更新

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersiconName() {
        return versiconName;
    }

    public void setVersiconName(String versiconName) {
        this.versiconName = versiconName;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
