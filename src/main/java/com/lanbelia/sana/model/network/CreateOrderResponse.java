/*
 * Reply to order creation carrying only the new order's code.
 */
package com.lanbelia.sana.model.network;

/**
 * 创建订单
 */
public class CreateOrderResponse {

    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }
}
