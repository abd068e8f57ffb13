/*
 * Builds view animations: a configurable rotation, an endless spinner, horizontal slide-ins from
 * either side and a fade-in. The spinner goes through getRotateAnimation and both slides through
 * getTranslate.
 */
package com.lanbelia.sana.common.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    //旋转动画
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
                                                     int pivotYType, float pivotYValue, long durationMillis,
                                                     Animation.AnimationListener animationListener) {
        // Pivot types are Animation constants; with RELATIVE_TO_SELF the pivot values are
        // fractions of the view's own size.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotateAnimation.setDuration(durationMillis);
        // The listener is optional; null leaves none attached.
        if (animationListener != null) {
            rotateAnimation.setAnimationListener(animationListener);
        }
        return rotateAnimation;
    }

    //无限循环旋转
    public static Animation getRotateAnimationRecycle() {
        // Pivot 0.5 of the view's own width and height spins it around its centre, one full turn
        // every 3000 ms.
        RotateAnimation rotateAnimation = getRotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, 3000, null);
        // Linear timing keeps the speed even, so repeated turns join without the easing the
        // default interpolator adds at each start and end.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    //从左侧进入
    public static Animation getLeftEnter(long durationMillis) {
        return getTranslate(-1f, durationMillis);
    }

    //从右侧进入
    public static Animation getRightEnter(long durationMillis) {
        return getTranslate(1f, durationMillis);
    }

    private static Animation getTranslate(float fromX, long durationMillis) {
        // X values are fractions of the view's width: fromX -1 starts one width to the left, 1 one
        // width to the right, and 0 ends at the layout position; Y stays put.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMillis);
        return animation;
    }

    //渐显
    public static Animation getShowAlphaAnimation(long durationMillis) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        return animation;
    }
}
