/*
 * Response bean of eight String fields, from wordCode and cnMean to caseEn and caseCh, each with a
 * plain getter and setter and no checks or conversion.
 */
package com.lanbelia.sana.model.network;

/**
 * Does not implement Serializable, so an instance cannot be written with Java serialization or
 * passed where a Serializable is required as is.
 */
public class DailyWordResponse {
    /**
     * Every field starts null and stays null until its setter is called, so callers should check
     * before using a link or text value.
     */
    private String soundUsa;
    private String labelImageUrl;
    private String memoryImageUrl;
    private String soundMakeUsa;
    private String wordCode;
    private String cnMean;
    private String caseEn;
    private String caseCh;

    public String getSoundUsa() {
        return soundUsa;
    }

    public void setSoundUsa(String soundUsa) {
        this.soundUsa = soundUsa;
    }

    public String getLabelImageUrl() {
        return labelImageUrl;
    }

    public void setLabelImageUrl(String labelImageUrl) {
        this.labelImageUrl = labelImageUrl;
    }

    public String getMemoryImageUrl() {
        return memoryImageUrl;
    }

    public void setMemoryImageUrl(String memoryImageUrl) {
        this.memoryImageUrl = memoryImageUrl;
    }

    public String getSoundMakeUsa() {
        return soundMakeUsa;
    }

    public void setSoundMakeUsa(String soundMakeUsa) {
        this.soundMakeUsa = soundMakeUsa;
    }

    public String getWordCode() {
        return wordCode;
    }

    public void setWordCode(String wordCode) {
        this.wordCode = wordCode;
    }

    public String getCnMean() {
        return cnMean;
    }

    public void setCnMean(String cnMean) {
        this.cnMean = cnMean;
    }

    public String getCaseEn() {
        return caseEn;
    }

    public void setCaseEn(String caseEn) {
        this.caseEn = caseEn;
    }

    public String getCaseCh() {
        return caseCh;
    }

    public void setCaseCh(String caseCh) {
        this.caseCh = caseCh;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, each in single quotes.
        return "DailyWordResponse{" +
                "soundUsa='" + soundUsa + '\'' +
                ", labelImageUrl='" + labelImageUrl + '\'' +
                ", memoryImageUrl='" + memoryImageUrl + '\'' +
                ", soundMakeUsa='" + soundMakeUsa + '\'' +
                ", wordCode='" + wordCode + '\'' +
                ", cnMean='" + cnMean + '\'' +
                ", caseEn='" + caseEn + '\'' +
                ", caseCh='" + caseCh + '\'' +
                '}';
    }
}
