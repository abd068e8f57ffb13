/*
 * Serializable request for preparing an order, built from a type, a commodityCodes string and a
 * ubonusCode, with platform at 1 unless setPlatform changes it.
 */
package com.lanbelia.sana.model.network;

import java.io.Serializable;

public class PreparationOrderRequset implements Serializable {

    private int type;

    private String commodityCodes;

    /**
     * The initialiser runs before the constructor body, so every instance starts with 1 and the
     * constructor offers no way to pass another value.
     */
    private int platform = 1;

    // 优惠券UbonusCode
    private String ubonusCode;

    public PreparationOrderRequset(int type, String commodityCodes, String ubonusCode) {
        this.type = type;
        this.commodityCodes = commodityCodes;
        this.ubonusCode = ubonusCode;
    }

    public String getUbonusCode() {
        return ubonusCode;
    }

    public void setUbonusCode(String ubonusCode) {
        this.ubonusCode = ubonusCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommodityCodes() {
        return commodityCodes;
    }

    public void setCommodityCodes(String commodityCodes) {
        this.commodityCodes = commodityCodes;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Leaves platform and ubonusCode out of the text.
        return "PreparationOrderRequset{" +
                "type=" + type +
                ", commodityCodes='" + commodityCodes + '\'' +
                '}';
    }
}
