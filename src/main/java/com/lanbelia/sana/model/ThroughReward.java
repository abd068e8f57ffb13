/*
 * A mutable, serializable holder for reward data with no logic of its own: six int pairs, each a
 * value such as firstPlay beside a matching ...Cards count, plus type, rank, a size string and two
 * string codes. Every field is read and written only through its own getter and setter, and
 * toString prints all of them, so a newly built instance reports 0 for each int and null for each
 * string until its setters are called.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class ThroughReward implements Serializable{

    /**
     * Plain int with no range check; any value the caller sets is kept as is.
     */
    private int type;
    /**
     * Each int below and its ...Cards partner are independent fields; setting one never changes
     * the other, so callers must keep a pair consistent themselves.
     */
    private int firstPlay;
    //首次通关获得的单词卡片奖励
    private int firstPlayCards;

    private int firstFullScore;

    private int firstFullScoreCards;

    /**
     * firstNumOne and firstNumOneCards follow the same value-plus-card-count pattern as firstPlay
     * above.
     */
    private int firstNumOne;

    private int firstNumOneCards;
    /**
     * special and specialCards form the fourth pair; newRecord and share below form the fifth and
     * sixth.
     */
    private int special;
    private int specialCards;

    private int newRecord;

    private int newRecordCards;

    /**
     * size is kept as a String while rank beside it is an int, so any numeric use of size needs a
     * parse by the caller.
     */
    private String size;
    private int rank;
    private int share;
    private int shareCards;
    /**
     * userCode and resultCode are opaque strings here; nothing in this class checks or formats
     * them.
     */
    private String userCode;

    private String resultCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFirstPlay() {
        return firstPlay;
    }

    public void setFirstPlay(int firstPlay) {
        this.firstPlay = firstPlay;
    }

    public int getFirstPlayCards() {
        return firstPlayCards;
    }

    public void setFirstPlayCards(int firstPlayCards) {
        this.firstPlayCards = firstPlayCards;
    }

    public int getFirstFullScore() {
        return firstFullScore;
    }

    public void setFirstFullScore(int firstFullScore) {
        this.firstFullScore = firstFullScore;
    }

    public int getFirstFullScoreCards() {
        return firstFullScoreCards;
    }

    public void setFirstFullScoreCards(int firstFullScoreCards) {
        this.firstFullScoreCards = firstFullScoreCards;
    }

    public int getFirstNumOne() {
        return firstNumOne;
    }

    public void setFirstNumOne(int firstNumOne) {
        this.firstNumOne = firstNumOne;
    }

    public int getFirstNumOneCards() {
        return firstNumOneCards;
    }

    public void setFirstNumOneCards(int firstNumOneCards) {
        this.firstNumOneCards = firstNumOneCards;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getSpecialCards() {
        return specialCards;
    }

    public void setSpecialCards(int specialCards) {
        this.specialCards = specialCards;
    }

    public int getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(int newRecord) {
        this.newRecord = newRecord;
    }

    public int getNewRecordCards() {
        return newRecordCards;
    }

    public void setNewRecordCards(int newRecordCards) {
        this.newRecordCards = newRecordCards;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getShareCards() {
        return shareCards;
    }

    public void setShareCards(int shareCards) {
        this.shareCards = shareCards;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in field order, quoting the three String fields;
        // a null String prints as 'null' inside the quotes.
        return "ThroughReward{" +
                "type=" + type +
                ", firstPlay=" + firstPlay +
                ", firstPlayCards=" + firstPlayCards +
                ", firstFullScore=" + firstFullScore +
                ", firstFullScoreCards=" + firstFullScoreCards +
                ", firstNumOne=" + firstNumOne +
                ", firstNumOneCards=" + firstNumOneCards +
                ", special=" + special +
                ", specialCards=" + specialCards +
                ", newRecord=" + newRecord +
                ", newRecordCards=" + newRecordCards +
                ", size='" + size + '\'' +
                ", rank=" + rank +
                ", share=" + share +
                ", shareCards=" + shareCards +
                ", userCode='" + userCode + '\'' +
                ", resultCode='" + resultCode + '\'' +
                '}';
    }
}
