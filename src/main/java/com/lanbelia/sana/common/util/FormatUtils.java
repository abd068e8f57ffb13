/*
 * Single helper that rewrites the trailing number of a price string.
 */
package com.lanbelia.sana.common.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    private static final Pattern PRICE = Pattern.compile("^(.*?)(\\d+(\\.\\d+)?)$");

    /**
     * 价格格式化：最多两位小数，去掉末尾的0，保留前缀（如"+:￥"）
     */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        Matcher matcher = PRICE.matcher(price.trim());
        if (!matcher.matches()) {
            // Input that does not match is returned as given, not trimmed.
            return price;
        }
        // Example: "+:￥12.500" rounds to 12.50 and strips to 12.5; "10" strips to 1E+1, which
        // toPlainString prints as 10.
        BigDecimal value = new BigDecimal(matcher.group(2)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return matcher.group(1) + value.toPlainString();
    }
}
