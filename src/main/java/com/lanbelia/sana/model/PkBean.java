/*
 * PkBean is a serializable bean for one user's entry in a ranking or contest result: identity,
 * school, grade, scores and win counts. It has only accessors and a toString.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class PkBean implements Serializable{
    private String userPortraitUrl;
    /**
     * The counters scores, words and championNums are primitive ints, so a missing value reads as
     * 0 rather than null.
     */
    private int scores;
    private String userCode;
    private int words;
    private String rankingCode;
    private String userSchoolCode;
    private int championNums;
    private String userNiceName;
    private String userGrade;
    /**
     * Plain int that defaults to 0. Nothing in the class limits which values it may hold.
     */
    private int type;
    /**
     * winRate, totalPkNum and myRank are Strings even though they look numeric. Any sums or
     * comparisons need them parsed first, and parsing a null or non-numeric value will fail.
     */
    private String winRate;
    private String totalPkNum;
    private String myRank;

    public String getUserPortraitUrl() {
        return userPortraitUrl;
    }

    public void setUserPortraitUrl(String userPortraitUrl) {
        this.userPortraitUrl = userPortraitUrl;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public String getRankingCode() {
        return rankingCode;
    }

    public void setRankingCode(String rankingCode) {
        this.rankingCode = rankingCode;
    }

    public String getUserSchoolCode() {
        return userSchoolCode;
    }

    public void setUserSchoolCode(String userSchoolCode) {
        this.userSchoolCode = userSchoolCode;
    }

    public int getChampionNums() {
        return championNums;
    }

    public void setChampionNums(int championNums) {
        this.championNums = championNums;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getTotalPkNum() {
        return totalPkNum;
    }

    public void setTotalPkNum(String totalPkNum) {
        this.totalPkNum = totalPkNum;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    @Override
    public String toString() {
        // Covers every field except totalPkNum and myRank, so those two never appear in log
        // output.
        return "PkBean{" +
                "userPortraitUrl='" + userPortraitUrl + '\'' +
                ", scores=" + scores +
                ", userCode='" + userCode + '\'' +
                ", words=" + words +
                ", rankingCode='" + rankingCode + '\'' +
                ", userSchoolCode='" + userSchoolCode + '\'' +
                ", championNums=" + championNums +
                ", userNiceName='" + userNiceName + '\'' +
                ", userGrade='" + userGrade + '\'' +
                ", type=" + type +
                ", winRate='" + winRate + '\'' +
                '}';
    }
}
