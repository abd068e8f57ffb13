/*
 * Shows a PK matchmaking screen. The user's own avatar, name and stats slide in on the left, and
 * after a two-second pause the presenter is asked for an opponent of the given type while a
 * ten-second countdown moves the progress bar. The countdown (TimeCount) and the match callback
 * share the time field and the isMathSuccess flag, so the timer must exist before matching() runs.
 * On success the rival's details and the updated own stats are shown and a go button and success
 * background fade in. 300 ms later the answer screen opens with the whole match response and this
 * screen finishes. On failure the loading layout switches to its error state, and its retry button
 * starts matching again.
 */
package com.lanbelia.sana.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.AnimationUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.presenter.PKMatchingPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pk_matching)
public class PKMatchingActivity extends BaseActivity<PKMatchingPresenter> {
    @ViewById(R.id.pk_matching_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.pk_matching_bg_img)
    ImageView bg_img;
    @ViewById(R.id.pk_matching_success_bg_img)
    ImageView success_img;
    @ViewById(R.id.pk_matching_left_lay)
    RelativeLayout left_lay;
    @ViewById(R.id.pk_matching_my_photo)
    ImageView my_photo;
    @ViewById(R.id.pk_matching_my_name)
    TextView my_name;
    @ViewById(R.id.pk_matching_my_num)
    TextView my_num;
    @ViewById(R.id.pk_matching_my_odds)
    TextView my_odds;
    @ViewById(R.id.pk_matching_right_lay)
    RelativeLayout right_lay;
    @ViewById(R.id.pk_matching_rival_photo)
    ImageView rival_photo;
    @ViewById(R.id.pk_matching_rival_name)
    TextView rival_name;
    @ViewById(R.id.pk_matching_rival_num)
    TextView rival_num;
    @ViewById(R.id.pk_matching_rival_odds)
    TextView rival_odds;
    @ViewById(R.id.pk_matching_prog)
    ProgressBar matching_prog;//匹配进度条
    @ViewById(R.id.pk_matching_prog_lay)
    LinearLayout matching_prog_lay;
    @ViewById(R.id.pk_matching_prog_go)
    TextView matching_prog_go;//匹配成功按钮

    /**
     * Match type handed unchanged to the presenter's pkMatch call; null when the launching intent
     * has no "type" extra.
     */
    @Extra("type")
    String type;
    /**
     * Own stats passed in by the caller. They are shown at once if present and replaced by the
     * server's copy when a match succeeds.
     */
    @Extra("PkBean")
    PkBean myPkInfo;

    /**
     * Countdown that drives the progress bar. It is replaced on each retry and cancelled on stop,
     * on success and on failure.
     */
    TimeCount time;

    @Override
    protected void initPresenter() {
        mPresenter = new PKMatchingPresenter();
    }

    @AfterViews
    public void init() {
        // The content is shown straight away, since the progress bar below serves as the waiting
        // indicator.
        loadingLayout.showContent();
        // When logged in, fills in the user's circle-cropped avatar and name; when not logged in,
        // nothing is set.
        mPresenter.checkLoginStatu(this, new LoginStatuCallBack() {
            @Override
            public void login(String portraitUri, String name, String phone) {
                Glide.with(my_photo)
                        .load(portraitUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .into(my_photo);
                my_name.setText(name);
            }

            @Override
            public void unLogin() {

            }
        });
        // Stats from the intent are optional. Without them these fields keep their layout text
        // until a match returns.
        if (null != myPkInfo) {
            my_num.setText(myPkInfo.getTotalPkNum());
            my_odds.setText(myPkInfo.getWinRate());
        }
        // 10 s in total with a tick every second, so onTick runs about ten times. The timer has to
        // be created here, before matching() calls start on it.
        time = new TimeCount(10000, 1000);
        left_lay.startAnimation(AnimationUtils.getLeftEnter(800));
        right_lay.startAnimation(AnimationUtils.getRightEnter(800));
        matching();
        // Retry returns to the content view and asks for a match again. It then cancels the
        // current timer and starts a fresh 10-second one, so the bar counts again.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showContent();
                matching();
                time.cancel();
                time = new TimeCount(10000, 1000);
                time.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops onTick from updating the progress bar while the screen is not
        // visible. time is null only if init never ran.
        if (null != time) {
            time.cancel();
        }
    }

    /**
     * Set by the match callback and read by TimeCount.onTick to decide whether the bar may reach
     * 100.
     */
    boolean isMathSuccess;


    /**
     * 匹配对手
     */
    private void matching() {
        // The countdown starts at once, so the bar moves during the 2-second delay before the
        // request.
        time.start();
        // The request runs on a Handler after 2000 ms. The null check skips it if mPresenter is
        // null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.pkMatch(type, new BaseCallBack<PKMatchResponse>() {
                        @Override
                        public void callSuccess(PKMatchResponse response) {
                            // Stops the countdown and records the success that onTick checks.
                            time.cancel();
                            isMathSuccess = true;
                            // Rival fields are filled only when the response carries an opponent;
                            // otherwise they keep their previous content.
                            if (null != response.getOpponentBattleRanking()) {
                                Glide.with(rival_photo)
                                        .load(response.getOpponentBattleRanking().getUserPortraitUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(rival_photo);
                                rival_name.setText(response.getOpponentBattleRanking().getUserNiceName());
                                rival_num.setText(response.getOpponentBattleRanking().getTotalPkNum());
                                rival_odds.setText(response.getOpponentBattleRanking().getWinRate());
                            }
                            // The server's own stats replace those from the intent, so the values
                            // on screen match the response passed on.
                            if (null != response.getMyBattleRanking()) {
                                myPkInfo = response.getMyBattleRanking();
                                my_num.setText(myPkInfo.getTotalPkNum());
                                my_odds.setText(myPkInfo.getWinRate());
                            }
                            //匹配成功
                            matching_prog_lay.setVisibility(View.INVISIBLE);
                            matching_prog_go.setVisibility(View.VISIBLE);
                            matching_prog_go.startAnimation(AnimationUtils.getShowAlphaAnimation(500));
                            success_img.setVisibility(View.VISIBLE);
                            success_img.startAnimation(AnimationUtils.getShowAlphaAnimation(500));
                            // After 300 ms the event is logged and the answer screen opens.
                            // finish() removes this screen, so going back does not return to
                            // matching.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addTcaEvent("PK匹配页面","匹配成功");
                                    PKAnswerActivity_.intent(PKMatchingActivity.this).extra("PKMatchResponse", response).start();
                                    finish();
                                }
                            }, 300);
                        }

                        @Override
                        public void callFail(String msg) {
                            // On failure the error view with the server message replaces the
                            // content and the countdown stops. The null check skips all of this if
                            // the layout is gone.
                            if (null != loadingLayout) {
                                loadingLayout.showError();
                                loadingLayout.setErrorText(msg);
                                time.cancel();
                            }
                        }
                    });
                }
            }
        }, 2000);

    }

    /**
     * Countdown that advances the bar in steps of 20. Starting from 0, it reads 20, 40, 60, 80;
     * the fifth tick would reach 100 and is pulled back to 80. The bar stays at 80 until
     * isMathSuccess is true, when the next tick sets 100 and cancels.
     */
    public class TimeCount extends CountDownTimer {
        private long countDownInterval;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Only logs; the bar keeps whatever value onTick last set.
            LogUtil.e("TimeCount", "------------------onFinish-------------------");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            int progress = matching_prog.getProgress() + 20;
            if (isMathSuccess) {//  如果匹配成功 直接完成进度条
                progress = 100;
            } else {
                if (progress >= 100) {//  防止进度条在未匹配成功前 跳转去结束
                    progress -= 20;
                }
            }
            matching_prog.setProgress(progress);
            if (100 == progress) {//  匹配成功
                cancel();//  取消计时
            }
        }
    }
}
