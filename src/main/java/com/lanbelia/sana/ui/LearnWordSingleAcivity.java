/*
 * Shows one word's detail for the code passed in the "code" extra. It queries that word through
 * IdiomDetailPresenter, fills the text, phonetic and two images, and shows the video and speaker
 * controls only when their URLs are present. guessFlag and markFlag hold two toggle states;
 * refreshGuess and refreshMark repaint their controls from those flags, both after the data loads
 * and on each tap. Tapping the speaker plays the US sound and animates the GIF between the
 * presenter's start and end callbacks.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.presenter.IdiomDetailPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.scratchcard.ScratchCardView;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@EActivity(R.layout.activity_learn_word_single_acivity)
public class LearnWordSingleAcivity extends BaseActivity<IdiomDetailPresenter> {

    /**
     * Title and query key for the screen; stays null if the launching intent lacks the key.
     */
    @Extra("code")
    String code;

    @ViewById(R.id.learn_word_single_topview)
    TopView topview;

    @ViewById(R.id.learn_word_single_memory_img)
    ImageView memory_img;

    @ViewById(R.id.learn_word_single_label_img)
    ImageView label_img;

    @ViewById(R.id.learn_word_single_guessing_img)
    ImageView guessing_img;

    @ViewById(R.id.learn_word_single_spacker)
    GifImageView spacker;

    @ViewById(R.id.learn_word_single_guessing_title)
    TextView guessing_title;

    @ViewById(R.id.learn_word_single_mark_img)
    ImageView mark_img;

    @ViewById(R.id.learn_word_single_mark_title)
    TextView mark_title;

    @ViewById(R.id.learn_word_single_en)
    TextView word_en;

    @ViewById(R.id.learn_word_single_ch)
    TextView word_ch;

    @ViewById(R.id.learn_word_single_en_grammar)
    TextView word_en_grammar;

    @ViewById(R.id.learn_word_single_scv)
    ScratchCardView word_scv;

    @ViewById(R.id.learn_word_single_video_lay)
    LinearLayout video_lay;

    @ViewById(R.id.learn_word_single_load)
    LoadingLayout loadingLayout;



    /**
     * Null until a load succeeds, so soundSpacker does nothing before then; TextUtils.isEmpty
     * treats null as empty.
     */
    String currentSoundUsa;
    /**
     * Both modes start off, so label_img and the scratch card stay hidden until toggled on.
     */
    boolean markFlag = false;
    boolean guessFlag = false;
    /**
     * Starts empty so playVideo ignores taps made before the detail has loaded.
     */
    String videoUrl = "";


    @Override
    protected void initPresenter() {
        mPresenter = new IdiomDetailPresenter();
    }

    @AfterViews
    public void init() {
        topview.setTitle(code);
        // Stops the speaker GIF so it stays still until a sound plays; the cast throws unless
        // spacker's drawable is a GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        initRefresh();
    }

    private void initRefresh() {
        // Success fills the content; failure puts the message on loadingLayout and switches it to
        // the error view.
        mPresenter.queryIdiomWord(code, new BaseCallBack<WordDetailResponse>() {
            @Override
            public void callSuccess(WordDetailResponse bean) {
                loadingLayout.showContent();
                // INVISIBLE instead of GONE keeps the space in the layout whether or not a video
                // exists.
                video_lay.setVisibility(TextUtils.isEmpty(bean.getVideoUrl()) ? View.INVISIBLE : View.VISIBLE);
                videoUrl = bean.getVideoUrl();

                currentSoundUsa = bean.getSoundUsa();
                spacker.setVisibility(TextUtils.isEmpty(currentSoundUsa) ? View.INVISIBLE : View.VISIBLE);
                word_en.setText(bean.getWordCode());
                word_ch.setText(bean.getCnMean());
                // The phonetic is bracketed only when present, e.g. "abc" becomes "[abc]"; null or
                // empty gives empty text.
                word_en_grammar.setText(!TextUtils.isEmpty(bean.getSoundMakeUsa()) ? "[" + bean.getSoundMakeUsa() + "]" : "");
                // Both images are cached on disk with DiskCacheStrategy.ALL and clipped by
                // RoundedCorners with a radius of 20 pixels.
                Glide.with(memory_img).load(bean.getMemoryImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(memory_img);
                Glide.with(label_img).load(bean.getLabelImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(label_img);
                // Applies the current toggle states so the controls match the flags once content
                // is shown.
                refreshGuess();
                refreshMark();

            }

            @Override
            public void callFail(String errorMsg) {
                loadingLayout.setErrorText(errorMsg);
                loadingLayout.showError();
            }
        });
    }

    @Click(R.id.learn_word_single_video_lay)
    public void playVideo() {
        // Opens VideoPlayActivity_ with the URL under the "videoUrl" extra key.
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPlayActivity_.intent(this).extra("videoUrl", videoUrl).start();
        }

    }

    /**猜词*/
    @Click(R.id.learn_word_single_guessing_lay)
    public void guessingShow(){
        // Flips the flag and then repaints, so repeated taps alternate between on and off.
        guessFlag = !guessFlag;
        refreshGuess();
    }

    private void refreshGuess(){
        if (guessFlag) {
            guessing_title.setTextColor(getResources().getColor(R.color.font_gree));
            guessing_img.setBackgroundResource(R.mipmap.icon_mask_check);
            // On highlights the title and icon and calls resCanver on the scratch card; off
            // restores the default look and hides the card.
            word_scv.resCanver();
        } else {
            guessing_title.setTextColor(getResources().getColor(R.color.font_black));
            guessing_img.setBackgroundResource(R.mipmap.icon_mask_def);
            word_scv.setVisibility(View.INVISIBLE);
        }
    }

    /**点击标记*/
    @Click(R.id.learn_word_single_mark_lay)
    public void markShow(){
        addTcaEvent("单词学习","点击标记模式");
        // The flag alone decides label_img's visibility in refreshMark.
        markFlag = ! markFlag;
        refreshMark();
    }

    private void refreshMark() {
        if (markFlag) {
            mark_title.setTextColor(getResources().getColor(R.color.font_gree));
            mark_img.setBackgroundResource(R.mipmap.icon_loc_check);
            label_img.setVisibility(View.VISIBLE);
        } else {
            mark_title.setTextColor(getResources().getColor(R.color.font_black));
            mark_img.setBackgroundResource(R.mipmap.icon_loc);
            label_img.setVisibility(View.INVISIBLE);
        }
    }

    /**点击发音*/
    @Click(R.id.learn_word_single_spacker_lay)
    public void soundSpacker(){
        addTcaEvent("单词学习","点击发音");
        // A tap before the sound URL has loaded is still recorded as an event but plays nothing.
        if (!TextUtils.isEmpty(currentSoundUsa)) {
            mPresenter.playSound(currentSoundUsa, new BaseTimeCallBack<String>() {
                @Override
                public void start(String url) {
                    // start and end bracket playback: the GIF animates from start until end, and a
                    // null drawable is skipped both times.
                    GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
                    if (gifDrawable != null) {
                        gifDrawable.start();
                    }
                }

                @Override
                public void end(String url) {
                    GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
                    if (gifDrawable != null) {
                        LogUtil.e("playSound", "-soundSpacker--end");
                        gifDrawable.stop();
                    }
                }
            });
        }
    }

}
