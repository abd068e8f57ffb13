/*
 * MarkWord holds one word tied to a mark: its code, its text, paired sound strings for the two
 * pronunciations and a meaning. It is a serializable bean with accessors and a toString that
 * prints every field.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class MarkWord implements Serializable{
    private String wordCode;
    /**
     * It is paired with soundMakeUsa below in the same way that soundUsa is paired with the base
     * pronunciation. Each of the two values is set separately.
     */
    private String soundMake;
    private String wordMark;
    //美音的发音
    private String soundUsa;
    private String soundMakeUsa;
    //中文意思
    private String rightMean;

    public String getWordCode() {
        return wordCode;
    }

    public void setWordCode(String wordCode) {
        this.wordCode = wordCode;
    }

    public String getSoundMake() {
        return soundMake;
    }

    public void setSoundMake(String soundMake) {
        this.soundMake = soundMake;
    }

    public String getWordMark() {
        return wordMark;
    }

    public void setWordMark(String wordMark) {
        this.wordMark = wordMark;
    }

    public String getSoundUsa() {
        return soundUsa;
    }

    public void setSoundUsa(String soundUsa) {
        this.soundUsa = soundUsa;
    }

    public String getSoundMakeUsa() {
        return soundMakeUsa;
    }

    public void setSoundMakeUsa(String soundMakeUsa) {
        this.soundMakeUsa = soundMakeUsa;
    }

    public String getRightMean() {
        return rightMean;
    }

    public void setRightMean(String rightMean) {
        this.rightMean = rightMean;
    }

    @Override
    public String toString() {
        // Prints all six fields, including any that are null, so the output can be checked against
        // the server data.
        return "MarkWord{" +
                "wordCode='" + wordCode + '\'' +
                ", soundMake='" + soundMake + '\'' +
                ", wordMark='" + wordMark + '\'' +
                ", soundUsa='" + soundUsa + '\'' +
                ", soundMakeUsa='" + soundMakeUsa + '\'' +
                ", rightMean='" + rightMean + '\'' +
                '}';
    }
}
