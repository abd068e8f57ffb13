/*
 * Wraps android.util.Log so that output happens only while IS_DEBUG is true. Each message is split
 * into pieces of at most 3072 characters, which are logged in order under the same tag and level.
 */
package com.lanbelia.sana.common.util;

import android.util.Log;

public final class LogUtil {

    private static boolean IS_DEBUG;
    /**
     * 每段日志的最大字符数，超长的日志分段输出
     */
    private static final int MAX_LENGTH = 3072;
    /**
     * Cuts str into len / MAX_LENGTH + 1 consecutive substrings. Example: 7000 characters give
     * [0,3072), [3072,6144) and [6144,7000). A length that is an exact multiple, such as 6144,
     * leaves a final empty piece, and an empty message yields one empty piece. A null str throws.
     */
    private static String[] splitStr(String str){
        int len = str.length();
        int count = len / MAX_LENGTH;
        String []strArr = new String[count+1];

        int endIndex;
        int beginIndex =0;

        for(int i=0;i<strArr.length;i++) {
            endIndex = beginIndex + MAX_LENGTH;
            if(endIndex<len){
                strArr[i]=str.substring(beginIndex, endIndex);
                beginIndex+=MAX_LENGTH;
            } else {
                strArr[i]=str.substring(beginIndex, len);
                beginIndex=len;
            }
        }

        return strArr;
    }
    public static void e(String tag, String e) {
        if (IS_DEBUG) {
           String[] msgStrArr = splitStr(e);
           for (String msg:msgStrArr){
               Log.e(tag, msg);
           }

        }
    }

    public static void d(String tag, String d) {
        if (IS_DEBUG) {
            String[] msgStrArr = splitStr(d);
            for (String msg:msgStrArr){
                Log.d(tag, msg);
            }
        }
    }

    public static void w(String tag, String w) {
        if (IS_DEBUG) {
            String[] msgStrArr = splitStr(w);
            for (String msg:msgStrArr){
                Log.w(tag, msg);
            }
        }
    }

    public static void i(String tag, String i) {
        if (IS_DEBUG) {
            String[] msgStrArr = splitStr(i);
            for (String msg:msgStrArr){
                Log.i(tag, msg);
            }
        }
    }
}
