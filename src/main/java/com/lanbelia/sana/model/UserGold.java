/*
 * Serializable bean holding a user's gold figures as five String fields and one double, goldRule,
 * each read and written only through a plain getter and setter with no validation or conversion.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class UserGold implements Serializable {

    /**
     * The amounts are kept as text, so any arithmetic on remain, totalMoney or costMoney needs a
     * parse by the caller, and a null means the value was never set.
     */
    private String remain;
    private String totalMoney;
    private String costMoney;
    private String currentMonth;
    private String lastMonth;
    private double goldRule;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public double getGoldRule() {
        return goldRule;
    }

    public void setGoldRule(double goldRule) {
        this.goldRule = goldRule;
    }
}
