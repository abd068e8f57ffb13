/*
 * Serializable bean of six String fields, each behind a plain getter and setter with no validation
 * or conversion.
 */
package com.lanbelia.sana.model.network;

import java.io.Serializable;

public class QueryIdiomResponse implements Serializable{

    /**
     * Field names are used as written; renaming one changes the property names that any name-based
     * mapper or getter lookup sees.
     */
    private String ididomCode;
    private String ididomName;
    private String idiomTrans;
    /**
     * imgUrl is stored as plain text; nothing here checks that it is a well-formed link.
     */
    private String imgUrl;
    private String storyContent;
    private String words;

    public String getIdidomCode() {
        return ididomCode;
    }

    public void setIdidomCode(String ididomCode) {
        this.ididomCode = ididomCode;
    }

    public String getIdidomName() {
        return ididomName;
    }

    public void setIdidomName(String ididomName) {
        this.ididomName = ididomName;
    }

    public String getIdiomTrans() {
        return idiomTrans;
    }

    public void setIdiomTrans(String idiomTrans) {
        this.idiomTrans = idiomTrans;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStoryContent() {
        return storyContent;
    }

    public void setStoryContent(String storyContent) {
        this.storyContent = storyContent;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // Prints only the first four fields, so long text in storyContent or words never reaches a
        // log line through this method.
        return "QueryIdiomResponse{" +
                "ididomCode='" + ididomCode + '\'' +
                ", ididomName='" + ididomName + '\'' +
                ", idiomTrans='" + idiomTrans + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
