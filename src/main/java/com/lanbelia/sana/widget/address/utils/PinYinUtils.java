/*
 * Converts Chinese text to toneless pinyin through pinyin4j. getStringPinYin walks the string one
 * char at a time through getCharPinYin, which stores each lookup in the shared pinyin field, so an
 * instance carries state between calls.
 */
package com.lanbelia.sana.widget.address.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    private HanyuPinyinOutputFormat format = null;
    private String[] pinyin;

    public PinYinUtils() {
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyin = null;
    }

    public String getCharPinYin(char c) {

        try {
            // The library returns every reading of a character that has several, and null for a
            // char that is not a Chinese character.
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // 没有拼音时返回 null
        if (pinyin == null)
            return null;
        // Only the first reading is kept, so a character with several readings maps to one of
        // them.
        return pinyin[0];
    }

    public String getStringPinYin(String str) {

        StringBuffer sb = new StringBuffer();
        String tempPinyin = null;
        // Example: "北京1" gives "beijing1", because each char is looked up separately and the digit
        // has no pinyin.
        for (int i = 0; i < str.length(); ++i) {
            tempPinyin = getCharPinYin(str.charAt(i));
            if (tempPinyin == null) {
                // 没有拼音的字符原样保留
                sb.append(str.charAt(i));
            } else {
                sb.append(tempPinyin);
            }
        }
        return sb.toString();
    }
}
