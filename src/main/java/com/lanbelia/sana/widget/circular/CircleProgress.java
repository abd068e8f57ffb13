/*
 * Custom view that draws a grey full ring and a green arc starting at the top, sized by value over
 * maxValue. Hint text sits above the center, the value as an integer in the middle, and the unit
 * below. Each setter stores its field and calls invalidate, so the next onDraw picks it up.
 */
package com.lanbelia.sana.widget.circular;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbelia.sana.R;

/**
 * 圆环进度：中间显示提示、数值和单位
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence hint = "", unit = "";
    private float maxValue = 100, value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizing example: on a 280×350 view, size is 280, stroke 20 and radius 130, so the ring's
        // outer edge touches the shorter side.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2;
        rect.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_xian));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.font_gree));
        // value is capped at maxValue, and a maxValue of 0 or less draws no arc instead of
        // dividing by zero. Example: 30 of 120 sweeps 90 degrees clockwise from 12 o'clock.
        canvas.drawArc(rect, -90, maxValue > 0 ? 360 * Math.min(value, maxValue) / maxValue : 0, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.font_gray));
        paint.setTextSize(size / 11);
        // Text positions scale with size: the hint sits size/6 above the center and the unit
        // size/4 below it.
        canvas.drawText(hint.toString(), cx, cy - size / 6, paint);
        canvas.drawText(unit.toString(), cx, cy + size / 4, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.font_black));
        paint.setTextSize(size / 5);
        // The value is truncated to an int, so 7.9 shows as 7.
        canvas.drawText(String.valueOf((int) value), cx, cy + size / 14, paint);
    }
}
