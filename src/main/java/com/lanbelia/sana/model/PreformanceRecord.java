/*
 * Read-only performance entry: a reward amount, a nickname and the time it was made.
 */
package com.lanbelia.sana.model;

import java.util.Date;

/**
 * 业绩记录
 */
public class PreformanceRecord {

    private double reward;
    private String niceName;
    private Date makeTime;

    public double getReward() {
        return reward;
    }

    public String getNiceName() {
        return niceName;
    }

    public Date getMakeTime() {
        return makeTime;
    }
}
