/*
 * Shows a modal Dialog with a spinning image and optional prompt text while work runs. The
 * constructor picks a style, and init inflates the layout and builds a rotation that turns once
 * every 300 ms around the image centre and repeats without end. show starts that animation on the
 * image before showing, and dismiss cancels it before closing. The setters return this for
 * chaining.
 */
package com.lanbelia.sana.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.AnimationUtils;

/**
 * 用于等待界面
 */
public class LoadingDialog extends Dialog {

    /**
     * 加载时旋转显示的图
     */
    private ImageView iv_route;
    private TextView detail_tv;
    private RotateAnimation mAnim;

    public LoadingDialog(Context context) {
        super(context, R.style.Loading_Dialog_trans);
        init();
    }

    public LoadingDialog(Context context ,boolean isTrans) {
        // isTrans selects between the two loading styles; the one-argument constructor always uses
        // the trans style.
        super(context, isTrans? R.style.Loading_Dialog_trans : R.style.Loading_Dialog_def);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading_layout);
        iv_route = findViewById(R.id.iv_route);
        detail_tv = findViewById(R.id.detail_tv);
        initAnim();
    }

    private void initAnim() {
        mAnim = AnimationUtils.getRotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                , 300, null
        );
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        // Timing starts from the first frame drawn rather than from creation.
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    public LoadingDialog setPrompt(String prompt) {
        // Null or empty input keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(prompt)) {
            detail_tv.setText(prompt);
        }

        return this;
    }

    public LoadingDialog isBackCancel(boolean b) {
        // Only false is applied, turning off back and outside-touch cancelling; true leaves the
        // Dialog defaults unchanged.
        if (!b) {
            setCanceledOnTouchOutside(b);
            setCancelable(b);
        }
        return this;
    }

    @Override
    public void dismiss() {
        mAnim.cancel();
        super.dismiss();
    }

    @Override
    public void show() {
        iv_route.startAnimation(mAnim);
        super.show();
    }

}
