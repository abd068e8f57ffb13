/*
 * One payment option with a name, icon and type fixed at construction, plus a selected flag.
 */
package com.lanbelia.sana.model;

/**
 * 支付方式
 */
public class PayBean {

    private String name;
    private int payIcon;
    private String payType;
    /**
     * Starts false; setChoosed is the only way to change any field after construction.
     */
    private boolean choosed;

    public String getName() {
        return name;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public PayBean(String name, int payIcon, String payType) {
        this.name = name;
        this.payIcon = payIcon;
        this.payType = payType;
    }
}
