/*
 * Holds app-wide values as static finals in one class. Most String values repeat their own
 * constant names. The rest are the live and test base URLs, a request-header value, app
 * identifiers, an APK file path and one int limit set to 10. APK_DOWN_SAVE_PATH is not a
 * compile-time constant: it is built from Environment when the class first loads and stays fixed
 * for the rest of the process.
 */
package com.lanbelia.sana.common;

import android.os.Environment;

public class ConstantConfig {

    //登录标识
    public static final String LOGIN_STATU = "LOGIN_STATU";
    //请求所传token字段
    public static final String TOKEN_KEY = "TOKEN_KEY";
    //正式域名
    public static final String REQUEST_BASE_URL = "https://h5.learnapp.example/";
    //测试域名
    public static final String REQUEST_BASE_URL_TEST = "http://203.0.113.10:4567";
    //微信分享-小程序id
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "";
    //头像Url
    public static final String USER_HEAD_PHOTO = "USER_HEAD_PHOTO";
    //昵称
    public static final String USER_NICE_NAME = "USER_NICE_NAME";
    //等级
    public static final String USER_VIP_NUMBER = "USER_VIP_NUMBER";
    //手机号
    public static final String USER_PHONE_NUMBER = "USER_PHONE_NUMBER";
    //手机号密码
    public static final String USER_PHONE_PASS = "USER_PHONE_PASS";
    //学习课程记录缓存
    public static final String LAST_LEARN_RECORD = "LAST_LEARN_RECORD_List";
    //金币规则
    public static final String GOLD_RULE = "GOLD_RULE";
    //分享购买到账金币数量
    public static final String BUY_BOOK_NUM = "BUY_BOOK_NUM";
    //首次加载app数据
    public static final String IS_FIRST_OPEN_APP = "IS_FIRST_OPEN_APP";
    //首次加载音标练习
    public static final String IS_FIRST_OPEN_PHONETIC = "IS_FIRST_OPEN_PHONETIC";
    //首次加载基本单词学习
    public static final String IS_FIRST_OPEN_LEARN_WORD = "IS_FIRST_OPEN_LEARN_WORD";
    //首次加载每日单词学习
    public static final String IS_FIRST_OPEN_DAILY_WORD = "IS_FIRST_OPEN_DAILY_WORD";
    //抽奖件数
    public static final int LIMMINT_COUNT = 10;
    //已发布版本数据
    public static final String PUBLISHED_DATA = "PUBLISHED_DATA";
    //app 下载保存路径
    public final static String APK_DOWN_SAVE_PATH = Environment.getExternalStorageDirectory() + "/learnapp.apk";
    /**
     * The value is lower case and differs from the constant's name, unlike the name-matching keys
     * above it.
     */
    public final static String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";
    //请求头
    public final static String REQUEST_HEARD_AGENT = "sanaApp";
    //小程序二维码保存地址
    public final static String ER_CODE_SAVE_PATH = "ER_CODE_SAVE_PATH";
    public final static String APP_ABOUT_BG = "APP_ABOUT_BG";
}
