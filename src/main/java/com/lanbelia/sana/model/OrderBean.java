/*
 * Order record with its code, creation time, line items, two amounts and a status; it has getters
 * only, so nothing in the class fills it.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单 status：1待支付 5已完成 6已取消
 */
public class OrderBean implements Serializable {

    private String orderCode;
    private Date createTime;
    private List<Goods> orderCommodities;
    private double orderMoney;
    private double payMoney;
    /**
     * A string, so compare it as text such as "5", not as a number.
     */
    private String status;

    public String getOrderCode() {
        return orderCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<Goods> getOrderCommodities() {
        return orderCommodities;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getStatus() {
        return status;
    }
}
