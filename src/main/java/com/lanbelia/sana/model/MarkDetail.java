/*
 * MarkDetail bundles the media links and sound strings for one mark, together with its list of
 * MarkWord entries. It is a serializable bean with no logic beyond its accessors and toString.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;
import java.util.List;

public class MarkDetail implements Serializable{
    private String imageUrl;
    private String narrateUrl;
    private String markShapeUrl;
    private String soundMake;
    private String soundUsa;
    /**
     * The field name is spelled wrods. Its accessors getWrods and setWrods use the same spelling,
     * so any rename must cover all three.
     */
    private List<MarkWord> wrods;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNarrateUrl() {
        return narrateUrl;
    }

    public void setNarrateUrl(String narrateUrl) {
        this.narrateUrl = narrateUrl;
    }

    public String getMarkShapeUrl() {
        return markShapeUrl;
    }

    public void setMarkShapeUrl(String markShapeUrl) {
        this.markShapeUrl = markShapeUrl;
    }

    public String getSoundMake() {
        return soundMake;
    }

    public void setSoundMake(String soundMake) {
        this.soundMake = soundMake;
    }

    public String getSoundUsa() {
        return soundUsa;
    }

    public void setSoundUsa(String soundUsa) {
        this.soundUsa = soundUsa;
    }

    public List<MarkWord> getWrods() {
        // Returns the stored list itself rather than a copy, so changes made through the returned
        // list show up in this object.
        return wrods;
    }

    public void setWrods(List<MarkWord> wrods) {
        this.wrods = wrods;
    }

    @Override
    public String toString() {
        // The wrods part uses the list's own toString, which calls MarkWord.toString on each
        // entry, so a long list gives a long line.
        return "MarkDetail{" +
                "imageUrl='" + imageUrl + '\'' +
                ", narrateUrl='" + narrateUrl + '\'' +
                ", markShapeUrl='" + markShapeUrl + '\'' +
                ", soundMake='" + soundMake + '\'' +
                ", soundUsa='" + soundUsa + '\'' +
                ", wrods=" + wrods +
                '}';
    }
}
