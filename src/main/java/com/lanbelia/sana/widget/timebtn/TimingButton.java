/*
 * Button that counts down from 60 seconds once started, showing the remaining seconds and staying
 * disabled until zero, then restoring the text it had at start.
 */
package com.lanbelia.sana.widget.timebtn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码倒计时按钮：start()后不可点击，倒计时60秒后恢复
 */
public class TimingButton extends AppCompatButton {

    private static final int TOTAL_SECOND = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text;
    private int second;

    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Saved so the original label comes back when the countdown ends.
        text = getText();
        second = TOTAL_SECOND;
        setEnabled(false);
        // The first tick runs at once and shows 60; later ticks run every second on the main
        // looper.
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (second == 0) {
                setText(text);
                setEnabled(true);
                return;
            }
            // Post-decrement shows the current value first, so 60 down to 1 are shown; the tick
            // that finds 0 restores the button.
            setText(second-- + "秒后重新获取");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so nothing updates the button after it leaves the window.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
