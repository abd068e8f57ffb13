/*
 * Read-only reply with an image URL and the soundUsa value, both strings.
 */
package com.lanbelia.sana.model.network;

/**
 * 每日一句
 */
public class RandomWordResponse {

    private String imgUrl;
    private String soundUsa;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSoundUsa() {
        return soundUsa;
    }
}
