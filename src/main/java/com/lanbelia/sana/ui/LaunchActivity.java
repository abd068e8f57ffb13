/*
 * Splash screen that spins a loading image and then routes the user. On first run it goes to the
 * guide page; otherwise, after a short delay, it asks for member details and opens the main screen
 * or WXEntryActivity_ depending on the outcome. Each route finishes this activity.
 */
package com.lanbelia.sana.ui;

import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.AnimationUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.presenter.MemberFragmentPresenter;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_launch)
@Fullscreen
public class LaunchActivity extends BaseActivity<MemberFragmentPresenter> {

    @ViewById(R.id.launch_load_img)
    ImageView launch_load_img;

    @Override
    protected void initPresenter() {
        mPresenter = new MemberFragmentPresenter();
    }

    @AfterViews
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startLoadAnim();
        // The flag is read as a String with a default of "0", so an absent value counts as first
        // run. It is not written here.
        String is_first = (String) SharePreferenceUtils.getData(this, "IS_FIRST_OPEN_APP", "0");
        if ("0".equals(is_first)) {
            GuidePageActivity_.intent(this)
                    .extra("type", 2)
                    .start();
            finish();
        } else {
            int delay_time = 300;
            // Handler() posts to the looper of the thread running init, so the member request
            // starts on that thread after delay_time milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getMemberDetail(new BaseCallBack<MemberInfo>() {
                        @Override
                        public void callSuccess(MemberInfo info) {
                            // A null vip day is stored as 0, so USER_VIP_NUMBER always holds a
                            // number after a successful request.
                            SharePreferenceUtils.saveData(LaunchActivity.this, "USER_VIP_NUMBER", info.getVipDay() != null ? info.getVipDay() : 0);
                            MainActivity_.intent(LaunchActivity.this).start();
                            finish();
                        }

                        @Override
                        public void callFail(String msg) {
                            // Only a failure message containing "302" sends the user to
                            // WXEntryActivity_; any other failure still opens the main screen.
                            if (msg.contains("302")) {
                                WXEntryActivity_.intent(LaunchActivity.this).start();
                                finish();
                            } else {
                                MainActivity_.intent(LaunchActivity.this).start();
                                finish();
                            }
                        }
                    });
                }
            }, delay_time);
        }

    }

    private void startLoadAnim() {
        RotateAnimation rotateAnimation = AnimationUtils.getRotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 300, null);
        // The animation repeats without end until onStop clears it. RESTART makes each turn begin
        // again from 0 degrees.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        launch_load_img.startAnimation(rotateAnimation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (launch_load_img != null) {
            launch_load_img.clearAnimation();
            LogUtil.e(LaunchActivity.class.getSimpleName(), "-----------关闭动画------------");
        }
    }


}
