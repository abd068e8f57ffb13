/*
 * Serializable bean with three int positions or counts, one WordDetailResponse and a list of
 * UnitBean, behind plain accessors; the fields are package-private, so code in the same package
 * can set them directly without the setters.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.UnitBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnCoursePosResponse implements Serializable{

    int learnPos;
    int wordNum;
    int unitPos;
    /**
     * For the bean to serialize, WordDetailResponse must be serializable too; every UnitBean in
     * units already is.
     */
    WordDetailResponse word;
    ArrayList<UnitBean> units;

    public int getLearnPos() {
        return learnPos;
    }

    public void setLearnPos(int learnPos) {
        this.learnPos = learnPos;
    }

    public int getUnitPos() {
        return unitPos;
    }

    public void setUnitPos(int unitPos) {
        this.unitPos = unitPos;
    }

    public ArrayList<UnitBean> getUnits() {
        return units;
    }

    public void setUnits(ArrayList<UnitBean> units) {
        this.units = units;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public WordDetailResponse getWord() {
        return word;
    }

    public void setWord(WordDetailResponse word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // Prints the units list through each UnitBean's own toString, but leaves out word.
        return "LearnCoursePosResponse{" +
                "learnPos=" + learnPos +
                ", wordNum=" + wordNum +
                ", unitPos=" + unitPos +
                ", units=" + units +
                '}';
    }
}
