/*
 * Serializable bean for one word entry: five String fields set from outside, plus a boolean
 * isCheck that only setCheck changes.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class WrongBean implements Serializable{
    private String userCode;
    private String wordSpell;
    private String labelImageUrl;
    private String soundUsa;
    private String cnMean;

    /**
     * Starts false; because the accessor pair is isCheck and setCheck, JavaBeans introspection
     * sees the property as check rather than isCheck.
     */
    private boolean isCheck;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getWordSpell() {
        return wordSpell;
    }

    public void setWordSpell(String wordSpell) {
        this.wordSpell = wordSpell;
    }

    public String getLabelImageUrl() {
        return labelImageUrl;
    }

    public void setLabelImageUrl(String labelImageUrl) {
        this.labelImageUrl = labelImageUrl;
    }

    public String getSoundUsa() {
        return soundUsa;
    }

    public void setSoundUsa(String soundUsa) {
        this.soundUsa = soundUsa;
    }

    public String getCnMean() {
        return cnMean;
    }

    public void setCnMean(String cnMean) {
        this.cnMean = cnMean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        // isCheck is left out of the text, so two beans differing only in that flag print the
        // same.
        return "WrongBean{" +
                "userCode='" + userCode + '\'' +
                ", wordSpell='" + wordSpell + '\'' +
                ", labelImageUrl='" + labelImageUrl + '\'' +
                ", soundUsa='" + soundUsa + '\'' +
                ", cnMean='" + cnMean + '\'' +
                '}';
    }
}
