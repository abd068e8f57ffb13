/*
 * Serializable sign-in result holding a day string tady, a total, a gold amount and USigninRecord
 * entries; isDateCompany checks that tady and the records exist, and tadySign and fromatData rely
 * on both being set.
 */
package com.lanbelia.sana.model.network;

import android.text.TextUtils;

import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.model.USigninRecord;

import java.io.Serializable;
import java.util.List;

public class QuerySigninResponse implements Serializable{
    private String tady; //当天时间，和signTime的比较是否当天签过到
    private String total; //总计签到次数
    private double goldNum;
    private List<USigninRecord> records;

    public String getTady() {
        return tady;
    }

    public void setTady(String tady) {
        this.tady = tady;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public List<USigninRecord> getRecords() {
        return records;
    }

    public void setRecords(List<USigninRecord> records) {
        this.records = records;
    }

    /**
     * True only when tady is neither null nor empty and records is non-null with at least one
     * entry.
     */
    public boolean isDateCompany(){
      return !TextUtils.isEmpty(tady) && null != records && !records.isEmpty();
    }

    /**
     * Scans records in list order and returns the first whose signTime, formatted as yyyy-MM-dd,
     * equals tady and whose rewardType is 1; otherwise returns null.
     */
    public USigninRecord tadySign(){
        for (USigninRecord record : records) {
            if (tady.equals(DateUtil.format(record.getSignTime(),"yyyy-MM-dd")) && 1 == record.getRewardType()){
                return record;
            }
        }

        return null;
    }

    /**
     * Sets dayType on each record: 2 when its formatted signTime equals tady, else 1 when the Date
     * parsed from tady is after signTime, else 3; a null or empty list is left alone.
     */
    public void fromatData(){
        if (null != records && !records.isEmpty()){
            for (USigninRecord record : records) {
                if (tady.equals(DateUtil.format(record.getSignTime(),"yyyy-MM-dd"))){
                    record.setDayType(2);
                } else if (DateUtil.parseDate(tady,"yyyy-MM-dd").after(record.getSignTime())){
                    record.setDayType(1);
                }else {
                    record.setDayType(3);
                }
            }
        }
    }
}
