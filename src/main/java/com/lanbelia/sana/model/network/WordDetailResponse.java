/*
 * Carries one word item as received: question id, letters and shuffled options, Chinese meanings,
 * roots and phonetics joined with / or ^, sound, image and video addresses, counters, error counts
 * and related-word ids. Nearly every member is a plain getter or setter that stores and returns
 * values by reference, arrays and the map included. The one piece of logic, changeTo, merges the
 * correct meaning with the comma-separated distractor meanings into a shuffled list of CommonBean
 * choices. It therefore needs rightMean and disturbMean filled before it is called.
 */
package com.lanbelia.sana.model.network;

import android.text.TextUtils;

import com.lanbelia.sana.model.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 听写、读背、听写基类
 * ALL
 */
public class WordDetailResponse implements Serializable {

    /**
     * 随机题目ID
     */
    private String num;

    /**
     * 英文字母(听写题型)
     */
    private String chars;

    /**
     * 随机顺序选项(听写题型)
     */
    private String[] option;

    /**
     * Not read by changeTo, which builds its choices from rightMean and disturbMean instead.
     */
    private String cnMean;
    private String extendMean;
    /**
     * 记忆图
     */
    private String memoryImageUrl;

    /**
     * 英文单词读背解析(读背连词题型)
     */
    private String rootDetail;

    /**
     * 使用 /组成
     */
    private String wordRoot;

    /**
     * 使用^组成
     */
    private String wordSplit;

    /**
     * 大数组中下表为 0 的为熟悉 1-5 的为掌握标签图片
     */
    private String[] spellWordNo;

    /**
     * 使用·拼接
     */
    private String spellWord;

    /**
     * 使用 /组成的正确音标
     */
    private String soundEnglish;

    /**
     * 使用 ^ 组成的正确音标split
     */
    private String soundEnglishSplit;

    /**
     * 使用 / 组成的正确读音地址
     */
    private String soundMakeEnglish;

    /**
     * Integer, not int, so it stays null when absent; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer allNum;
    /**
     * The same null rule as allNum applies here.
     */
    private Integer readyNum;

    /**
     * 美式读音原始音标
     */
    private String soundUsaSplit;
    /**
     * 美式读背音标，使用 / 组成
     */
    private String soundMakeUsa;

    /**
     * 美式读音地址，使用 / 组成
     */
    private String soundUsa;

    /**
     * Only stored and returned; no logic in this class reads either image address.
     */
    private String labelImageUrl;
    private String mapImageUrl;

    /**
     * Kept as text, so any level comparison must parse or match strings.
     */
    private String wordLevel;

    /**
     * 中文解析
     */
    private String rightMean;

    /**
     * 非题目中文
     */
    private String disturbMean;
    /**
     * 错误次数
     */
    private String meanError;
    /**
     * 错误次数
     */
    private String spellErrorNum;

    /**
     * 单词原词ID
     */
    private String wordCode;
    /**
     * 拼写类型
     */
    private Integer spellType;

    /**
     * A String rather than a boolean, so callers test it by comparing text.
     */
    private String isStudy;

    /**
     * Unlike disturbMean, this value is never read by changeTo; it is only stored and returned.
     */
    private String disturbSoundMake;


    /**
     * 干扰 单词原词-借词
     */
    private String borrowWords;
    /**
     * 单词原词-借词id
     */
    private String borrowWordsCode;

    /**
     * 单词 衍生词 id
     */
    private String wordExtendCode;

    /**
     * 描述
     */
    private String ext3;
    /**
     * 额外字段
     */
    private String ext4;
    /**
     * This field and the next three are plain pass-through text with no logic attached in this
     * class.
     */
    private String wordVersionName;
    private String status;

    private String learnWordCode;

    private String verVolCod;

    /**
     * 视频URL
     */
    private String videoUrl;

    /**
     * 句子
     */
    private String sentence;

    /**
     * 翻译
     */
    private String trans;
    /**
     * 记忆图集合
     */
    private Map<String, String> borrowWordsMemoryImage;


    public String getBorrowWordsCode() {
        return borrowWordsCode;
    }

    public void setBorrowWordsCode(String borrowWordsCode) {
        this.borrowWordsCode = borrowWordsCode;
    }

    public String getVerVolCod() {
        return verVolCod;
    }

    public void setVerVolCod(String verVolCod) {
        this.verVolCod = verVolCod;
    }

    /**
     * Returns the stored map itself, so edits by the caller change this object; it is null if
     * never set.
     */
    public Map<String, String> getBorrowWordsMemoryImage() {
        return borrowWordsMemoryImage;
    }

    public void setBorrowWordsMemoryImage(Map<String, String> borrowWordsMemoryImage) {
        this.borrowWordsMemoryImage = borrowWordsMemoryImage;
    }

    public String getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(String isStudy) {
        this.isStudy = isStudy;
    }

    public String getSoundUsaSplit() {
        return soundUsaSplit;
    }

    public void setSoundUsaSplit(String soundUsaSplit) {
        this.soundUsaSplit = soundUsaSplit;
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

    public String getWordRoot() {
        return wordRoot;
    }

    public void setWordRoot(String wordRoot) {
        this.wordRoot = wordRoot;
    }

    public String getBorrowWords() {
        return borrowWords;
    }

    public void setBorrowWords(String borrowWords) {
        this.borrowWords = borrowWords;
    }

    public String getSoundEnglish() {
        return soundEnglish;
    }

    public void setSoundEnglish(String soundEnglish) {
        this.soundEnglish = soundEnglish;
    }

    /**
     * Status is plain text; this class defines no set of allowed values for it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWordSplit() {
        return wordSplit;
    }

    public void setWordSplit(String wordSplit) {
        this.wordSplit = wordSplit;
    }

    public String getSoundEnglishSplit() {
        return soundEnglishSplit;
    }

    public void setSoundEnglishSplit(String soundEnglishSplit) {
        this.soundEnglishSplit = soundEnglishSplit;
    }

    public String getSoundMakeEnglish() {
        return soundMakeEnglish;
    }

    public void setSoundMakeEnglish(String soundMakeEnglish) {
        this.soundMakeEnglish = soundMakeEnglish;
    }

    public String getRootDetail() {
        return rootDetail;
    }

    public void setRootDetail(String rootDetail) {
        this.rootDetail = rootDetail;
    }

    public String getSoundUsa() {
        return soundUsa;
    }

    public void setSoundUsa(String soundUsa) {
        this.soundUsa = soundUsa;
    }

    public String getWordExtendCode() {
        return wordExtendCode;
    }

    public void setWordExtendCode(String wordExtendCode) {
        this.wordExtendCode = wordExtendCode;
    }

    public String getWordVersionName() {
        return wordVersionName;
    }

    public void setWordVersionName(String wordVersionName) {
        this.wordVersionName = wordVersionName;
    }

    public String getLabelImageUrl() {
        return labelImageUrl;
    }

    public void setLabelImageUrl(String labelImageUrl) {
        this.labelImageUrl = labelImageUrl;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public void setMapImageUrl(String mapImageUrl) {
        this.mapImageUrl = mapImageUrl;
    }

    public String getCnMean() {
        return cnMean;
    }

    public void setCnMean(String cnMean) {
        this.cnMean = cnMean;
    }

    public String getExtendMean() {
        return extendMean;
    }

    public void setExtendMean(String extendMean) {
        this.extendMean = extendMean;
    }

    public String getMemoryImageUrl() {
        return memoryImageUrl;
    }

    public void setMemoryImageUrl(String memoryImageUrl) {
        this.memoryImageUrl = memoryImageUrl;
    }

    /**
     * May return null, so compare with equals or check for null before unboxing.
     */
    public Integer getSpellType() {
        return spellType;
    }

    public void setSpellType(Integer spellType) {
        this.spellType = spellType;
    }

    /**
     * Returns the array itself, not a copy; writes into it alter this response.
     */
    public String[] getSpellWordNo() {
        return spellWordNo;
    }

    /**
     * Stores the caller's array without copying, so later edits by the caller show through here.
     */
    public void setSpellWordNo(String[] spellWordNo) {
        this.spellWordNo = spellWordNo;
    }

    public String getSpellWord() {
        return spellWord;
    }

    public void setSpellWord(String spellWord) {
        this.spellWord = spellWord;
    }

    public String getDisturbSoundMake() {
        return disturbSoundMake;
    }

    public void setDisturbSoundMake(String disturbSoundMake) {
        this.disturbSoundMake = disturbSoundMake;
    }

    public String getRightMean() {
        return rightMean;
    }

    public void setRightMean(String rightMean) {
        this.rightMean = rightMean;
    }

    public String getDisturbMean() {
        return disturbMean;
    }

    public void setDisturbMean(String disturbMean) {
        this.disturbMean = disturbMean;
    }

    public Integer getReadyNum() {
        return readyNum;
    }

    public void setReadyNum(Integer readyNum) {
        this.readyNum = readyNum;
    }

    /**
     * Returns null when the total was never set, the same as getReadyNum.
     */
    public Integer getAllNum() {
        return allNum;
    }

    public void setAllNum(Integer allNum) {
        this.allNum = allNum;
    }

    public String getChars() {
        return chars;
    }

    public void setChars(String chars) {
        this.chars = chars;
    }

    /**
     * The array is shared with the caller, so reordering it in place also reorders this object's
     * options.
     */
    public String[] getOption() {
        return option;
    }

    public void setOption(String[] option) {
        this.option = option;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Both extra text fields are returned untouched; nothing here parses them.
     */
    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    /**
     * Error counts are kept as strings, here and in getMeanError, so they need parsing before any
     * arithmetic.
     */
    public String getSpellErrorNum() {
        return spellErrorNum;
    }

    public void setSpellErrorNum(String spellErrorNum) {
        this.spellErrorNum = spellErrorNum;
    }

    public String getMeanError() {
        return meanError;
    }

    public void setMeanError(String meanError) {
        this.meanError = meanError;
    }

    public String getWordLevel() {
        return wordLevel;
    }

    public void setWordLevel(String wordLevel) {
        this.wordLevel = wordLevel;
    }

    public String getLearnWordCode() {
        return learnWordCode;
    }

    public void setLearnWordCode(String learnWordCode) {
        this.learnWordCode = learnWordCode;
    }

    /**
     * Returned as given; nothing checks that the address is present or well formed.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Sentence and trans are independent fields; nothing here keeps them in step.
     */
    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    /**
     * Builds the answer choices for a meaning question from the correct meaning plus each
     * distractor. Every CommonBean gets the same text for both constructor arguments, and the list
     * is then shuffled so the right one's position varies. Example: rightMean "A" and disturbMean
     * "B,C" give three beans in random order; both empty or null give an empty list.
     */
    public ArrayList<CommonBean> changeTo(){
        ArrayList<CommonBean> commonBeans = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so a missing correct meaning simply adds
        // nothing.
        if(!TextUtils.isEmpty(rightMean)){
            commonBeans.add(new CommonBean(rightMean,rightMean));
        }
        if(!TextUtils.isEmpty(disturbMean)){
            // Splits on bare commas with no trimming, so "B, C" yields " C" with a leading space.
            // "B,,C" keeps an empty middle entry, while String.split drops trailing empty pieces.
            String[] strings = disturbMean.split(",");
            if(strings!=null){
                for (String s:strings){
                    // There is no duplicate check, so a distractor equal to rightMean appears
                    // twice in the result.
                    commonBeans.add(new CommonBean(s,s));
                }
            }
        }
        // Shuffles in place with the default random source, so two calls can return different
        // orders.
        Collections.shuffle(commonBeans);
        // A new list is built on every call, so callers may modify it without affecting this
        // object.
        return commonBeans;
    }
}
