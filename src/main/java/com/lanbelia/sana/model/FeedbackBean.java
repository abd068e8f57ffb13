/*
 * Holds one user feedback ticket: the request side, with category, platform, title, description
 * and image, and the reply side, with content, responder, times and status. It is a Serializable
 * data holder with no logic. Every numeric code is a boxed Integer, so null means not set, and it
 * must be checked before any switch or comparison.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.Date;

public class FeedbackBean implements Serializable {
    /**
     * A switch on getExt1() throws NullPointerException when the value is null, so check for null
     * first.
     */
    private Integer ext1;// 0-课程问题 1-关账客服 2-支付问题 3-APP设备问题 4-系统错误 5-其他
    private Integer ext2;// 0-安卓(Android) 1-苹果(IOS)
    /**
     * This free-text platform name is separate from the numeric code in ext2, and nothing keeps
     * the two consistent.
     */
    private String ext3;// ios 或者 Android
    /**
     * Stored as a String, so a version is compared as text, not as a number.
     */
    private String ext4;// Android系统版本

    private String requestTitle;// 报错标题
    private String requestContent;//  问题描述
    /**
     * A single String, so it holds one image reference, not a list.
     */
    private String questionImg;// 问题图片
    private String respondContent;//  问题回复内容
    private String respondCode;
    private String respondOperator;
    /**
     * Date values are mutable, and the getters return the stored instance itself.
     */
    private Date requestTime;
    /**
     * Stays null until a reply exists, so code that formats it must handle null.
     */
    private Date respondTime;
    /**
     * Boxed, so a new ticket that has not been assigned a status reads null rather than 0.
     */
    private Integer status;// 0-待回复 1-已回复 2-已评论 3-作废
    private String userCode;
    private String operatorName;

    public String getRespondCode() {
        return respondCode;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
    }

    public String getRespondOperator() {
        return respondOperator;
    }

    public void setRespondOperator(String respondOperator) {
        this.respondOperator = respondOperator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getExt2() {
        return ext2;
    }

    public void setExt2(Integer ext2) {
        this.ext2 = ext2;
    }

    public String getQuestionImg() {
        return questionImg;
    }

    public void setQuestionImg(String questionImg) {
        this.questionImg = questionImg;
    }

    public String getRespondContent() {
        return respondContent;
    }

    public void setRespondContent(String respondContent) {
        this.respondContent = respondContent;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public Integer getExt1() {
        return ext1;
    }

    public void setExt1(Integer ext1) {
        this.ext1 = ext1;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getRespondTime() {
        return respondTime;
    }

    public void setRespondTime(Date respondTime) {
        this.respondTime = respondTime;
    }
}
