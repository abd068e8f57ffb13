/*
 * Validates phone numbers against an 11-digit pattern: a 1, then a digit from 3 to 9, then nine
 * more digits; null is rejected.
 */
package com.lanbelia.sana.common.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    //手机号
    public static boolean isMobilePhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
