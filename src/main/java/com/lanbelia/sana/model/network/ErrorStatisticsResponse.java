/*
 * Serializable bean of three int counts, totalNum, totalErrorNum and todayTotalErrorNum, with
 * plain accessors and a toString that prints all three.
 */
package com.lanbelia.sana.model.network;

import java.io.Serializable;

public class ErrorStatisticsResponse implements Serializable{

    /**
     * Counts are stored as given: nothing here keeps the error counts at or below totalNum or
     * today's count within the total, and each defaults to 0.
     */
    private int totalNum;
    private int totalErrorNum;
    private int todayTotalErrorNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalErrorNum() {
        return totalErrorNum;
    }

    public void setTotalErrorNum(int totalErrorNum) {
        this.totalErrorNum = totalErrorNum;
    }

    public int getTodayTotalErrorNum() {
        return todayTotalErrorNum;
    }

    public void setTodayTotalErrorNum(int todayTotalErrorNum) {
        this.todayTotalErrorNum = todayTotalErrorNum;
    }

    @Override
    public String toString() {
        return "ErrorStatisticsResponse{" +
                "totalNum=" + totalNum +
                ", totalErrorNum=" + totalErrorNum +
                ", todayTotalErrorNum=" + todayTotalErrorNum +
                '}';
    }
}
