/*
 * Read-only about-page reply: text content and an image URL.
 */
package com.lanbelia.sana.model.network;

/**
 * 关于
 */
public class AboutResponse {

    private String content;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
