/*
 * Quiz question whose changeTo turns the correct answer and the comma-separated distractors into
 * shuffled CommonBean options.
 */
package com.lanbelia.sana.model;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 闯关题目 type：2 显示单词，其他显示释义
 */
public class ThroughQuestion implements Serializable {

    private String code;
    private int type;
    private String packWord;
    private String mean;
    private String num;
    private String disturbMean;

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getPackWord() {
        return packWord;
    }

    public String getMean() {
        return mean;
    }

    public String getNum() {
        return num;
    }

    //选项：正确答案加干扰项，打乱顺序
    public ArrayList<CommonBean> changeTo() {
        ArrayList<CommonBean> commonBeans = new ArrayList<>();
        // For type 2 the answer is packWord; for any other type it is mean.
        String right = type == 2 ? packWord : mean;
        // A null or empty answer is skipped, so the list may hold only distractors.
        if (!TextUtils.isEmpty(right)) {
            commonBeans.add(new CommonBean(right, right));
        }
        if (!TextUtils.isEmpty(disturbMean)) {
            // Items are used untrimmed and duplicates are kept; mean "apple" with "pear,plum"
            // gives three options in random order, each with name equal to code.
            for (String s : disturbMean.split(",")) {
                commonBeans.add(new CommonBean(s, s));
            }
        }
        Collections.shuffle(commonBeans);
        return commonBeans;
    }
}
