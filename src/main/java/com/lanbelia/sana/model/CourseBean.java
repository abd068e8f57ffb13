/*
 * Describes one course or textbook volume entry for display: its codes, a read flag, a type, a
 * name and an image. The image comes from either a URL or a local resource. The two-argument
 * constructor builds a local-image placeholder entry, and changeTo turns an entry into a
 * LearnCourseRecord by copying a fixed subset of fields. The class is Serializable, so entries can
 * be passed between screens.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

/**
 * 课程
 */

public class CourseBean implements Serializable {
    private String verVolCode;
    private String versionCode;
    private String utilCode;
    /**
     * Held as a String, so "0" and "1" must be compared with equals and not treated as numbers.
     */
    private String isRead;//是否已读  0-未读 1-已读
    /**
     * A primitive int that defaults to 0, so an entry built without setType falls into the "all"
     * category.
     */
    private int type;//　0-所有的  1-点读 2-圈点 3-作业点 4-攻题点 5-知识纠错
    private String volumeName;//册名
    private String imageUrl;
    /**
     * When this is true, locImgRes should be used and imageUrl ignored. It defaults to false when
     * the no-argument constructor is used.
     */
    private boolean isLocalImg;//是否是本地图片
    private int locImgRes;//本地资源图片
    private String lineType;//学段类型

    public CourseBean() {
    }

    /**
     * Sets only the two image fields. The codes, name and URL stay null, so code that handles
     * these entries must not rely on them.
     */
    public CourseBean(boolean isLocalImg, int locImgRes) {
        this.isLocalImg = isLocalImg;
        this.locImgRes = locImgRes;
    }

    public String getVerVolCode() {
        return verVolCode;
    }

    public void setVerVolCode(String verVolCode) {
        this.verVolCode = verVolCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUtilCode() {
        return utilCode;
    }

    public void setUtilCode(String utilCode) {
        this.utilCode = utilCode;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isLocalImg() {
        return isLocalImg;
    }

    /**
     * The setter is named setLocalImg and the getter isLocalImg, giving the bean property name
     * localImg and not isLocalImg.
     */
    public void setLocalImg(boolean localImg) {
        isLocalImg = localImg;
    }

    public int getLocImgRes() {
        return locImgRes;
    }

    public void setLocImgRes(int locImgRes) {
        this.locImgRes = locImgRes;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    /**
     * Copies only lineType, imageUrl, verVolCode and volumeName. versionCode, utilCode, isRead,
     * type, isLocalImg and locImgRes are not carried over. Each call returns a new record, and the
     * String references are shared, not copied.
     */
    public LearnCourseRecord changeTo() {
        LearnCourseRecord learnCourseRecord = new LearnCourseRecord();
        learnCourseRecord.setLineType(this.lineType);
        learnCourseRecord.setImageUrl(this.imageUrl);
        learnCourseRecord.setVerVolCode(this.verVolCode);
        learnCourseRecord.setVolumeName(this.volumeName);
        return learnCourseRecord;
    }

    /**
     * Leaves out lineType, even though changeTo copies it.
     */
    @Override
    public String toString() {
        return "CourseBean{" +
                "verVolCode='" + verVolCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", utilCode='" + utilCode + '\'' +
                ", isRead='" + isRead + '\'' +
                ", type=" + type +
                ", volumeName='" + volumeName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isLocalImg=" + isLocalImg +
                ", locImgRes=" + locImgRes +
                '}';
    }
}
