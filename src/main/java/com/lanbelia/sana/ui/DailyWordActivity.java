/*
 * Fetches a random word from the presenter and shows its image, with its US sound loaded into the
 * video view as audio. The stored "IS_FIRST_OPEN_DAILY_WORD" flag decides the first-visit path. On
 * that path the speaker row stays hidden, the flag is saved, and a guide dialog is shown whose
 * confirm button reveals the row. On later visits the sound starts as soon as the word arrives.
 * The speaker row replays the sound, and the activity lifecycle pauses playback and then releases
 * the player.
 */
package com.lanbelia.sana.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.network.RandomWordResponse;
import com.lanbelia.sana.presenter.DailyWordPresenter;
import com.lanbelia.sana.widget.dialog.GuideDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 每日一词
 */
@EActivity(R.layout.activity_daily_word)
public class DailyWordActivity extends BaseActivity<DailyWordPresenter> {


    @ViewById(R.id.daily_word_load)
    LoadingLayout loadingLayout;

    @ViewById(R.id.daily_word_img)
    ImageView word_img;//展示图片

    @ViewById(R.id.daily_word_speaker_lay)
    LinearLayout speaker_lay;//扬声器所在布局

    @ViewById(R.id.video_view)
    IjkVideoView videoView;

    /**
     * Holds "0" on a first visit, read in init; the success callback flips it to "1" so a later
     * refreshDatas call in the same screen does not show the guide again.
     */
    String statu;//判断弹框状态
    /**
     * Kept in a field because the confirm click listener created inside bindView must reach the
     * dialog to dismiss it.
     */
    GuideDialog promotDialog;//初次进入弹框

    @Override
    protected void initPresenter() {
        mPresenter=new DailyWordPresenter();
    }

    @AfterViews
    public void init(){

          //判断是否是第一次点开本界面
        statu= (String) SharePreferenceUtils.getData(this,"IS_FIRST_OPEN_DAILY_WORD","0");
        // INVISIBLE rather than GONE keeps the row's space in the layout, so revealing it after
        // the guide does not shift the image.
        if ("0".equals(statu))
            speaker_lay.setVisibility(View.INVISIBLE);
        // Retry repeats the same sequence as the first load: loading state first, then the
        // request.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                refreshDatas();
            }
        });
        loadingLayout.showLoading();
        refreshDatas();


    }

    private void refreshDatas() {
        mPresenter.randomWord(new BaseCallBack<RandomWordResponse>() {
            @Override
            public void callSuccess(RandomWordResponse randomWordResponse) {
                loadingLayout.showContent();
                GlideUtils.loadIntoUseFitWidth(DailyWordActivity.this,randomWordResponse.getImgUrl(),word_img);
                videoView.setAspectRatio(0);
                videoView.setVideoURI(Uri.parse(randomWordResponse.getSoundUsa()));
                // The flag is saved before the dialog appears, so leaving without confirming still
                // counts as the first visit and the guide will not return.
                if ("0".equals(statu)) {
                    statu = "1";
                    SharePreferenceUtils.saveData(DailyWordActivity.this,"IS_FIRST_OPEN_DAILY_WORD","1");
                    promotDialog = GuideDialog.create(getSupportFragmentManager())
                            .setViewListener(new GuideDialog.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    v.findViewById(R.id.dialog_dialy_word_sure_lay).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            speaker_lay.setVisibility(View.VISIBLE);
                                            promotDialog.dismiss();
                                        }
                                    });
                                }
                            })
                            .setLayoutRes(R.layout.dialog_dialy_word_promot)
                            .setDimAmount(0.3f)
                            .setCancelOutside(true)
                            .setTag("GuideDialog")
                            .show();
                }
                else {
                    // Autoplay happens only on later visits; on the first visit the sound waits
                    // for a tap on the speaker row.
                    videoView.start();

                }
                videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                    }
                });
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                    }
                });

                videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                        return false;
                    }
                });

            }

            // On failure the message is shown both as a toast and inside the error view, whose
            // retry listener was set in init.
            @Override
            public void callFail(String msg) {
                App.toast(msg);
                loadingLayout.showError();
                loadingLayout.setErrorText(msg);
            }
        });
    }

    //点击扬声器
    @Click(R.id.daily_word_speaker_lay)
    public void clickSpeaker(){

        // The isPlaying check stops a tap mid-playback from restarting the sound.
        if (videoView!=null){
            if (!videoView.isPlaying()){
                videoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing in onPause stops the sound while the screen is in the background.
        if (videoView!=null){
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView!=null){
            videoView.releaseWithoutStop();
        }
    }
}
