/*
 * Read-only holder for one word's code.
 */
package com.lanbelia.sana.model;

/**
 * 单元单词
 */
public class WordBean {

    private String wordCode;

    public String getWordCode() {
        return wordCode;
    }
}
