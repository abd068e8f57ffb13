/*
 * Read-only holder for a single card code.
 */
package com.lanbelia.sana.model;

/**
 * 补签卡
 */
public class UCardRecord {

    private String cardCode;

    public String getCardCode() {
        return cardCode;
    }
}
