/*
 * Text view used as a button, whose colors, corner radius and gravity come from XML attributes.
 * The attribute constructor reads them in getConfig, then init builds a StateListDrawable
 * background from rounded solid rectangles, so the background follows the pressed and enabled
 * states while onTouchEvent switches the text color by hand. setSpecialShwo rebuilds that
 * background with another normal color and can be called any time after construction.
 */
package com.lanbelia.sana.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;

/**
 * description：自定义按钮
 */

public class SimpleButtom extends AppCompatTextView {

    //正常颜色
    private int normal_color_text;
    private int normal_color_bg;
    //点击颜色
    private int pressed_color_text;
    private int pressed_color_bg;
    //禁用颜色
    private int enabled_color;
    //特殊颜色
    private int sp_color_bg;
    private int sp_color_text;

    private int radius_size;
    private int gravity;

    /**
     * Built from code, this constructor reads no attributes and skips init, so the view keeps the
     * plain text view look and every color field stays 0.
     */
    public SimpleButtom(Context context) {
        super(context);
    }

    public SimpleButtom(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getConfig must run before init, because init reads the colors, radius and gravity it
        // fills in.
        getConfig(context, attrs);

        this.init();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs the action of every touch event.
        LogUtil.e("onTouchEvent", "----------------" + event.getAction());
        // Only the text color changes here; the background follows the pressed state through the
        // drawable set in init.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setTextColor(pressed_color_text);
                break;
            case MotionEvent.ACTION_UP:
                this.setTextColor(normal_color_text);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setTextColor(normal_color_text);
                break;
        }

        // Returning the superclass result keeps click handling and the pressed state working.
        return super.onTouchEvent(event);
    }

    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleButtom);
        normal_color_text = mTypedArray.getColor(R.styleable.SimpleButtom_normal_color_text, context.getResources().getColor(R.color.font_black));
        pressed_color_text = mTypedArray.getColor(R.styleable.SimpleButtom_pressed_color_text, context.getResources().getColor(R.color.white));
        normal_color_bg = mTypedArray.getColor(R.styleable.SimpleButtom_normal_color_bg, context.getResources().getColor(R.color.font_black));
        pressed_color_bg = mTypedArray.getColor(R.styleable.SimpleButtom_pressed_color_bg, context.getResources().getColor(R.color.font_gree));

        // getDimension returns pixels as a float and the cast truncates, e.g. 20.8 becomes 20; the
        // default is NavigationUtil.dip2px(context, 8.0F).
        radius_size = (int) mTypedArray.getDimension(R.styleable.SimpleButtom_radius_size, NavigationUtil.dip2px(context, 8.0F));
        gravity = mTypedArray.getInt(R.styleable.SimpleButtom_gravity, Gravity.CENTER);

        // The TypedArray must be recycled once read and may not be used afterwards.
        mTypedArray.recycle();
    }

    private void init() {
        // Clickable is needed so the view gets the pressed state the background reacts to.
        this.setClickable(true);
        this.setGravity(gravity);

        StateListDrawable drawable = this.getStateListDrawable(
                getSolidRectDrawable(radius_size, pressed_color_bg),
                this.getSolidRectDrawable(radius_size, normal_color_bg));
        this.setBackgroundDrawable(drawable);
        this.setTextColor(normal_color_text);
    }

    /**
     * 获取彩色矩形
     */
    public static GradientDrawable getSolidRectDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels and rounds all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        return drawable;
    }

    /**
     * 可改变原始图片的选择器（无边框）
     */
    public StateListDrawable getStateListDrawable(Drawable pressed_Drawable, Drawable normal_Drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so order matters: enabled
        // and pressed picks the pressed drawable, enabled alone picks the normal one, and the
        // empty set at the end matches whatever is left, which is the disabled view.
        stateListDrawable.addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                pressed_Drawable);
        stateListDrawable.addState(
                new int[]{android.R.attr.state_enabled},
                normal_Drawable);
        GradientDrawable enabled_Drawable = this.getSolidRectDrawable(radius_size, enabled_color);
        stateListDrawable.addState(new int[]{}, enabled_Drawable);
        return stateListDrawable;
    }

    /**
     * 特殊颜色
     */
    public void setSpecialShwo(boolean b) {
        // true shows the accent background with white text; false returns to the configured normal
        // colors. The pressed background stays the same either way.
        sp_color_bg = b ? getResources().getColor(R.color.colorAccent) : normal_color_bg;
        sp_color_text = b ? getResources().getColor(R.color.white) : normal_color_text;
        StateListDrawable drawable = this.getStateListDrawable(
                getSolidRectDrawable(radius_size, pressed_color_bg),
                this.getSolidRectDrawable(radius_size, sp_color_bg));
        this.setBackgroundDrawable(drawable);
        this.setTextColor(sp_color_text);
    }
}
