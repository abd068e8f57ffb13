/*
 * A view that covers whatever lies beneath it with a gray bitmap labeled "刮一刮" and clears
 * transparent strokes from that bitmap where the finger drags. onSizeChanged creates the bitmap
 * and its canvas, onTouchEvent erases into it, onDraw copies it to the screen, and resCanver
 * repaints it whole.
 */
package com.lanbelia.sana.widget.scratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbelia.sana.R;

/**
 * 刮刮卡：盖住下面的释义，手指刮开
 */
public class ScratchCardView extends View {

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap mask;
    private Canvas maskCanvas;

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR turns painted pixels fully transparent, so each stroke punches a hole through the
        // mask instead of adding color. The stroke is 30dp wide with round ends and joins.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new bitmap is made on every size change, so any scratched area is gone after a
            // resize.
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(mask);
            drawMask();
        }
    }

    private void drawMask() {
        maskCanvas.drawColor(ContextCompat.getColor(getContext(), R.color.font_gray));
        // The baseline sits a third of the text size below center so the glyphs look centered. At
        // 300x120 px with 32 px text, the text is drawn at x 150, y 60 + 10.7 ≈ 70.7.
        maskCanvas.drawText("刮一刮", mask.getWidth() / 2f, mask.getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }

    //重置刮层，并显示
    public void resCanver() {
        path.reset();
        if (maskCanvas != null)
            drawMask();
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && maskCanvas != null) {
            path.lineTo(event.getX(), event.getY());
            // The whole path since ACTION_DOWN is drawn again on each move; clearing a pixel twice
            // changes nothing.
            maskCanvas.drawPath(path, erasePaint);
            invalidate();
        }
        // Returning true claims the gesture, so the move events after ACTION_DOWN reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null)
            canvas.drawBitmap(mask, 0, 0, null);
    }
}
