/*
 * Serializable holder for a start reply: a start time, a total, a card count, a result code and
 * the first ThroughQuestion, each with a plain getter and setter, plus a toString that prints
 * every field.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.ThroughQuestion;

import java.io.Serializable;
import java.util.Date;

public class ThroughStartResponse implements Serializable {

    private Date startTime;
    /**
     * Stored as text, unlike the int cardNum, so any arithmetic on it needs a parse first.
     */
    private String allNum;
    /**
     * A primitive int, so it reads 0 when never set, while the other fields read null.
     */
    private int cardNum;
    private String resultCode;
    private ThroughQuestion firstWord;


    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public ThroughQuestion getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(ThroughQuestion firstWord) {
        this.firstWord = firstWord;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value prints as '' and a null
        // one as 'null'.
        return "ThroughStartResponse{" +
                "startTime=" + startTime +
                ", allNum='" + allNum + '\'' +
                ", cardNum=" + cardNum +
                ", resultCode='" + resultCode + '\'' +
                ", firstWord=" + firstWord +
                '}';
    }
}
