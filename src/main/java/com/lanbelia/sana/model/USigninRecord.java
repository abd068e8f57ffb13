/*
 * Sign-in record for one day; only status and dayType have setters, the rest is read-only.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 签到记录 rewardType：1金币 2红包；status：0未签 1已签；dayType（本地计算）：1过去 2今天 3未来
 */
public class USigninRecord implements Serializable {

    private Date signTime;
    private int rewardType;
    /**
     * A string while rewardType and dayType are ints, so compare it as text such as "1".
     */
    private String status;
    private double rewardNum;
    private int dayType;

    public Date getSignTime() {
        return signTime;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getRewardNum() {
        return rewardNum;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
