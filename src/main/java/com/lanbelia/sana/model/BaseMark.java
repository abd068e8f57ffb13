/*
 * Represents one mark record: its code, a sound field, a read flag, a last value, an error count
 * and a content type. Every numeric field is a boxed Integer, so a missing value stays null.
 * Callers must null-check before unboxing, for example before comparing getIsRead() with 1.
 */
package com.lanbelia.sana.model;

/**
 * 基础圈点
 */

public class BaseMark {
    private String markCode;
    private String soundMake;
    /**
     * Compare with Integer.valueOf(1).equals(isRead) or a null check, because unboxing a null
     * isRead throws NullPointerException.
     */
    private Integer isRead;//该圈点内容是否已读 0-未读 1-已读
    private Integer last;
    /**
     * Null means no count was supplied, which is different from 0.
     */
    private Integer errorNum;//错误次数
    private Integer type;//圈点类型 0-文字 1-语音

    public String getMarkCode() {
        return markCode;
    }

    public void setMarkCode(String markCode) {
        this.markCode = markCode;
    }

    public String getSoundMake() {
        return soundMake;
    }

    public void setSoundMake(String soundMake) {
        this.soundMake = soundMake;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getLast() {
        return last;
    }

    public void setLast(Integer last) {
        this.last = last;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Includes all six fields, printing null for any that is unset.
     */
    @Override
    public String toString() {
        return "BaseMark{" +
                "markCode='" + markCode + '\'' +
                ", soundMake='" + soundMake + '\'' +
                ", isRead=" + isRead +
                ", last=" + last +
                ", errorNum=" + errorNum +
                ", type=" + type +
                '}';
    }
}
