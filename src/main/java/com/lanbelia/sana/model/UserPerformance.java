/*
 * Read-only total amount, kept as a string rather than a number.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

/**
 * 总业绩
 */
public class UserPerformance implements Serializable {

    private String totalMoney;

    public String getTotalMoney() {
        return totalMoney;
    }
}
