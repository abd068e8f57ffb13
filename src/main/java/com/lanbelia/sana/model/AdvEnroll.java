/*
 * Pairs one advertised goods record with its price settings; both references are null until their
 * setters are called.
 */
package com.lanbelia.sana.model;

public class AdvEnroll {
    private AdvGoods adv;//广告信息
    private AdvPrice price;//广告价格设置信息

    public AdvGoods getAdv() {
        return adv;
    }

    public void setAdv(AdvGoods adv) {
        this.adv = adv;
    }

    public AdvPrice getPrice() {
        return price;
    }

    public void setPrice(AdvPrice price) {
        this.price = price;
    }
}
