/*
 * LearnCourseRecord is a serializable bean for one learning record, with plain accessors. changeTo
 * reduces the record to a CourseBean that carries only its volume code and unit number.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class LearnCourseRecord implements Serializable{
    private String verVolCode;
    private String unitNo;
    private String parentCode;
    /**
     * The Integer fields type, volumeType and status are null until set, not 0. Unboxing them
     * without a null check throws NullPointerException.
     */
    private Integer type;
    private String volumeName;
    private String versionType;
    private Integer volumeType;
    private String wordSpell;
    private String imageUrl;
    private Integer status;
    private String lineType;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVerVolCode() {
        return verVolCode;
    }

    public void setVerVolCode(String verVolCode) {
        this.verVolCode = verVolCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public Integer getVolumeType() {
        return volumeType;
    }

    public void setVolumeType(Integer volumeType) {
        this.volumeType = volumeType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWordSpell() {
        return wordSpell;
    }

    public void setWordSpell(String wordSpell) {
        this.wordSpell = wordSpell;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    /**
     * 将独立的单元组合转换成一个完整的课程Bean
     * @return
     */
    public CourseBean changeTo(){
        // The new bean gets only verVolCode and unitNo. Names, image, type and status are left
        // out.
        CourseBean bean = new CourseBean();
        bean.setVerVolCode(this.verVolCode);
        // The unit number goes in through setUtilCode. If the CourseBean setter is renamed, this
        // call has to change with it.
        bean.setUtilCode(this.unitNo);
        return bean;
    }
}
