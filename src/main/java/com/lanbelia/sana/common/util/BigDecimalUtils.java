/*
 * Decimal-exact subtraction of two doubles.
 */
package com.lanbelia.sana.common.util;

import java.math.BigDecimal;

public class BigDecimalUtils {

    //精确减法
    public static double sub(double v1, double v2) {
        // Double.toString keeps the short decimal form: sub(0.3, 0.1) gives 0.2, while 0.3 - 0.1
        // gives 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
