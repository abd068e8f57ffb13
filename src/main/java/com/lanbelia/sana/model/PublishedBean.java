/*
 * Read-only pair of a volume name and its verVolCode.
 */
package com.lanbelia.sana.model;

/**
 * 已发布版本
 */
public class PublishedBean {

    private String volumeName;
    private String verVolCode;

    public String getVolumeName() {
        return volumeName;
    }

    public String getVerVolCode() {
        return verVolCode;
    }
}
