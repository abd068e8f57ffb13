/*
 * Read-only price breakdown of three doubles: total, discount and actual amount; no relation
 * between them is computed here.
 */
package com.lanbelia.sana.model.network;

/**
 * 优惠价格
 */
public class FavorablePriceResponse {

    private double totalPrice;
    private double favorablePrice;
    private double actualPrice;

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getFavorablePrice() {
        return favorablePrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }
}
