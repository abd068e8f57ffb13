/*
 * Static conversions between dp and pixels using the display density, plus the raw screen width
 * and height in pixels.
 */
package com.lanbelia.sana.widget.bottomnavigation;

import android.content.Context;

public class NavigationUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
