/*
 * Runs one vocabulary study screen that steps through the words of a course unit one at a time,
 * showing each word's text, meaning, phonetics, example sentence, images, audio and video links.
 * The presenter gives the learner's saved position on load, and further word details are fetched
 * by position and cached in wordDatas. refreshWordShow renders whatever is cached for
 * currentWordNum, or requests it and renders again on success. Unit changes, the unit-end screen's
 * choice and the first-run guide dialog all lead back through initRefresh or refreshWordShow.
 * Guess and mark toggles are plain flags that refreshGuess and refreshMark push onto the views.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.callback.LearnCourseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.model.network.LearnCoursePosResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.presenter.LearnWordPresenter;
import com.lanbelia.sana.widget.dialog.GuideDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.ijkPlayer.IJKPlayerView;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.scratchcard.ScratchCardView;
import com.lanbelia.sana.widget.topview.TopView;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 单词学习
 */
@EActivity(R.layout.activity_learn_word)
public class LearnWordActivity extends BaseActivity<LearnWordPresenter> {

    /**
     * Course passed in by the launching screen; its verVolCode is sent as the course code in every
     * request and is replaced when the learner picks a unit from another course branch.
     */
    @Extra("CourseBean")
    CourseBean courseBean;
    @ViewById(R.id.learn_word_content_lay)
    ConstraintLayout content_lay;
    @ViewById(R.id.learn_word_topview)
    TopView topview;
    //View
    @ViewById(R.id.learn_word_guessing_img)
    ImageView guessing_img;
    @ViewById(R.id.learn_word_guessing_title)
    TextView guessing_title;
    @ViewById(R.id.learn_word_mark_img)
    ImageView mark_img;
    @ViewById(R.id.learn_word_mark_title)
    TextView mark_title;
    @ViewById(R.id.learn_word_memory_img)
    ImageView memory_img;
    @ViewById(R.id.learn_word_label_img)
    ImageView label_img;
    @ViewById(R.id.learn_word_spacker)
    GifImageView spacker;
    @ViewById(R.id.learn_word_scv)
    ScratchCardView word_scv;
    //data
    @ViewById(R.id.learn_word_en)
    TextView word_en;
    @ViewById(R.id.learn_word_ch)
    TextView word_ch;
    @ViewById(R.id.learn_word_en_grammar)
    TextView word_en_grammar;
    @ViewById(R.id.learn_word_example_ch)
    TextView example_ch;
    @ViewById(R.id.learn_word_example_en)
    TextView example_en;
    //video
    @ViewById(R.id.learn_word_video_lay)
    LinearLayout video_lay;
    //load
    @ViewById(R.id.learn_word_load)
    LoadingLayout loadingLayout;
    GuideDialog videoDialog;
    //User data
    ArrayList<UnitBean> unitDatas = new ArrayList<>();
    /**
     * Cache of word details keyed by the 1-based position in the current unit as a string, e.g.
     * "5" for the fifth word; it is cleared whenever the unit changes so positions from different
     * units never mix.
     */
    HashMap<String, WordDetailResponse> wordDatas = new HashMap<>();
    /**
     * Unit being studied; it stays null until the first position request succeeds with a non-empty
     * unit list.
     */
    UnitBean currentUnit;
    // 当前第几个
    int currentWordNum = 1;
    // 当前共几个
    int currentUnitWordNum = 1;
    // 当前显示的第几个
    int shownWordNum = 1;
    /**
     * Toggle states for mark and guessing modes; they survive word changes and are reapplied by
     * refreshMark and refreshGuess.
     */
    boolean markFlag = false;
    boolean guessFlag = false;
    //dialog
    LoadingDialog loadingDialog;
    GuideDialog promotDialog;
    /**
     * First-run marker read from preferences: "0" means the guide dialog has not been shown yet.
     */
    String statu;
    /**
     * Video address of the displayed word; an empty value means the video entry does nothing.
     */
    String videoUrl = "";
    String currentSoundUsa;

    @Override
    protected void initPresenter() {
        mPresenter = new LearnWordPresenter();
    }

    @AfterViews
    public void init() {
        // The default "0" applies when the preference was never written, so a fresh install sees
        // the guide once.
        statu = (String) SharePreferenceUtils.getData(this, "IS_FIRST_OPEN_LEARN_WORD", "0");
        // Both flags start false here, so these calls hide the scratch card and the label image
        // before any word is shown.
        refreshGuess();
        refreshMark();
        loadingDialog = new LoadingDialog(LearnWordActivity.this);
        loadingDialog.setPrompt("加载中").setCancelable(false);

        // The page stays in its loading state until refreshWordShow calls showContent or a failure
        // shows the error text.
        loadingLayout.showLoading();
        // Stops the speaker GIF so it only animates while a sound is playing.
        GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
        if (gifDrawable != null)
            gifDrawable.stop();

        // First load: no unit is known yet, so the request carries an empty unit code and asks the
        // server for the saved position.
        initRefresh(false);

        topview.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTcaEvent("单词学习", "点击切换单元");
                // Request code 100 is matched in onActivityResult, which reads the chosen unit's
                // "code" and "parentCode" extras.
                ScreeningListActivity_.intent(LearnWordActivity.this)
                        .extra("type", "2")
                        .extra("title", "单元选择")
                        .extra("unitDatas", unitDatas)
                        .startForResult(100);
            }
        });
    }

    /**
     * Loads the learn position, the unit list and the word at that position. refersh true sends
     * "1" (after a unit switch); false sends "2" (initial load).
     */
    private void initRefresh(boolean refersh) {

        mPresenter.getCourseLearnPos(courseBean.getVerVolCode(),
                currentUnit != null ? currentUnit.getVerVolCode() : "",
                refersh ? "1" : "2"
                , new LearnCourseCallBack<LearnCoursePosResponse>() {
                    @Override
                    public void callSuccess(LearnCoursePosResponse data) {
                        //刷新界面显示
                        if (data.getUnits() != null && !data.getUnits().isEmpty()) {
                            // The unit list is only replaced when the response has units;
                            // otherwise the previous list and currentUnit are kept.
                            unitDatas = data.getUnits();
                            // Out-of-range unit indexes fall back to the first unit: with 3 units
                            // and unitPos 3, unit 0 is chosen and marked as selected.
                            if (unitDatas.size() > data.getUnitPos()) {
                                currentUnit = unitDatas.get(data.getUnitPos());
                                currentUnit.setChoosed(true);
                            } else {
                                currentUnit = unitDatas.get(0);
                                currentUnit.setChoosed(true);
                            }
                        }
                        currentUnitWordNum = data.getWordNum();
                        // The server position is 0-based and the screen counts from 1: learnPos 4
                        // becomes word 5 of wordNum.
                        currentWordNum = data.getLearnPos() + 1;
                        if (data.getWord() != null) {
                            // The word returned with the position is cached under that position,
                            // so rendering needs no second request.
                            wordDatas.put(String.valueOf(currentWordNum), data.getWord());
                            refreshWordShow();
                        }

                    }

                    @Override
                    public void callFail(String message) {
                        // Hides the blocking dialog that a unit switch shows, then swaps the page
                        // to its error view with the server message.
                        loadingDialog.dismiss();
                        loadingLayout.setErrorText(message);
                        loadingLayout.showError();
                    }

                    @Override
                    public void jump(String erroCode, String value) {
                        App.toast(value);
                        // Jump response: shows the message, opens the purchase page with type "5"
                        // and closes this screen, so the learner cannot stay here.
                        AdvDetailActivity_.intent(LearnWordActivity.this)
                                .extra("title", "VIP购买")
                                .extra("type", "5")
                                .start();
                        finish();
                    }
                });
    }

    /**
     * 上一个
     */
    @Click(R.id.learn_word_previous)
    public void goPreviousWords() {
        // Positions start at 1, so position 1 is the lower bound and going back stops with a
        // toast.
        if (1 == currentWordNum) {
            App.toast("已是本单元第一个单词了");
            return;
        }
        addTcaEvent("单词学习", "点击上一个");
        // The position is moved before the lookup; if the fetch fails, getWordDetail restores it
        // from shownWordNum.
        currentWordNum--;
        WordDetailResponse detailResponse = wordDatas.get(String.valueOf(currentWordNum));
        // A missing cache entry shows the blocking dialog and fetches; refreshWordShow dismisses
        // it once the word arrives.
        if (detailResponse == null) {
            loadingDialog.show();
            getWordDetail(false);
        } else {
            refreshWordShow();
        }
    }

    /**
     * 下一个
     */
    @Click(R.id.learn_word_next)
    public void goNextWords() {
        // At the last word the end-of-unit screen opens instead; its answer comes back with
        // request code 999.
        if (currentUnitWordNum == currentWordNum) {
            //跳到结束页
            ThroughActivity_.intent(this)
                    .extra("unitCode", currentUnit.getVerVolCode())
                    .startForResult(999);
            return;
        }
        addTcaEvent("单词学习", "点击下一个");
        currentWordNum++;
        // Reapplies both modes for the new word; with guessing on, resCanver is called again on
        // the scratch card.
        refreshGuess();
        refreshMark();
        WordDetailResponse detailResponse = wordDatas.get(String.valueOf(currentWordNum));
        if (detailResponse == null) {
            loadingDialog.show();
            getWordDetail(false);
        } else {
            refreshWordShow();
        }
    }


    /**
     * 猜测模式开关
     */
    @Click(R.id.learn_word_guessing_lay)
    public void guessingShow() {
        addTcaEvent("单词学习", "点击猜谜模式");
        // Flips the mode and redraws: on calls resCanver on the scratch card, off hides it.
        guessFlag = !guessFlag;
        refreshGuess();
    }

    @Override
    protected void onPause() {
        // Requests the current position's detail in request-only mode; the result is not cached or
        // shown.
        getWordDetail(true);
        super.onPause();
    }

    /**
     * Pushes guessFlag onto the toggle's colour and icon and onto the scratch card over the word.
     */
    private void refreshGuess() {
        if (guessFlag) {
            guessing_title.setTextColor(getResources().getColor(R.color.font_gree));
            guessing_img.setBackgroundResource(R.mipmap.icon_mask_check);
            word_scv.resCanver();
        } else {
            guessing_title.setTextColor(getResources().getColor(R.color.font_black));
            guessing_img.setBackgroundResource(R.mipmap.icon_mask_def);
            word_scv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标记模式开关
     */
    @Click(R.id.learn_word_mark_lay)
    public void markShow() {
        addTcaEvent("单词学习", "点击标记模式");
        markFlag = !markFlag;
        refreshMark();
    }

    /**
     * Pushes markFlag onto the toggle's colour and icon; the label image is only visible while
     * marking is on.
     */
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

    /**
     * 播放音频
     */
    @Click(R.id.learn_word_spacker_lay)
    public void soundSpacker() {
        addTcaEvent("单词学习", "点击发音");
        // Does nothing when the displayed word has no US sound; the speaker icon is hidden in that
        // case too.
        if (!TextUtils.isEmpty(currentSoundUsa)) {
            mPresenter.playSound(currentSoundUsa, new BaseTimeCallBack<String>() {
                @Override
                public void start(String value) {
                    //开始播放动画
                    GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
                    // The GIF runs between the start and end callbacks of playback, giving the
                    // speaker animation.
                    if (gifDrawable != null) {
                        gifDrawable.start();
                    }
                }

                @Override
                public void end(String value) {
                    //结束播放动画
                    GifDrawable gifDrawable = (GifDrawable) spacker.getDrawable();
                    if (gifDrawable != null) {
                        LogUtil.e("playSound", "-soundSpacker--end");
                        gifDrawable.stop();
                    }
                }
            });
        }
    }

    /**
     * 视频播放
     */
    @Click(R.id.learn_word_video_lay)
    public void playVideo() {
        showVideoDailog();
    }


    /**
     * 获取单词内容
     */
    private void getWordDetail(boolean justRequset) {
        // Without a unit code no request is sent; this covers the time before the first position
        // response.
        if (currentUnit == null
                || TextUtils.isEmpty(currentUnit.getVerVolCode())) {
            return;
        }
        // Asks for the word at currentWordNum; the callbacks read the field when they run, not the
        // value at request time.
        mPresenter.getWordDetail(currentUnit.getVerVolCode(), courseBean.getVerVolCode(), currentWordNum, new BaseCallBack<WordDetailResponse>() {
            @Override
            public void callSuccess(WordDetailResponse data) {
                // Request-only calls from onPause skip both caching and rendering, and on failure
                // they leave the position alone.
                if (!justRequset) {
                    wordDatas.put(String.valueOf(currentWordNum), data);
                    refreshWordShow();
                }
            }

            @Override
            public void callFail(String message) {
                if (!justRequset) {
                    // Rolls back to the last displayed word, so after a failed move from word 4 to
                    // 5 the position returns to 4 and the title stays consistent.
                    currentWordNum = shownWordNum;
                    App.toast(message);
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Renders the cached word for currentWordNum, or fetches it when absent; getWordDetail's
     * success calls back here with the entry now cached, so the second pass renders.
     */
    private void refreshWordShow() {
        // The title shows the unit name with position and count, e.g. "(5/20)", and is set even
        // before the word is available.
        topview.setTitle(currentUnit.getVolumeName() + "(" + currentWordNum + "/" + currentUnitWordNum + ")");
        WordDetailResponse detailResponse = wordDatas.get(String.valueOf(currentWordNum));
        if (detailResponse != null) {
            // Records what is actually on screen so a failed fetch can restore currentWordNum.
            shownWordNum = currentWordNum;
            // INVISIBLE keeps the layout space, so the other controls do not move between words
            // with and without video.
            video_lay.setVisibility(TextUtils.isEmpty(detailResponse.getVideoUrl()) ? View.INVISIBLE : View.VISIBLE);
            videoUrl = detailResponse.getVideoUrl();
            loadingDialog.dismiss();
            loadingLayout.showContent();
            currentSoundUsa = detailResponse.getSoundUsa();
            if (TextUtils.isEmpty(currentSoundUsa)) {
                spacker.setVisibility(View.INVISIBLE);
            } else {
                spacker.setVisibility(View.VISIBLE);
            }
            word_en.setText(detailResponse.getWordCode());
            word_ch.setText(detailResponse.getCnMean());
            // Phonetics are wrapped in brackets, e.g. "ˈæpl" shows as "[ˈæpl]"; an empty value
            // clears the text rather than showing "[]".
            word_en_grammar.setText(!TextUtils.isEmpty(detailResponse.getSoundMakeUsa()) ? "[" + detailResponse.getSoundMakeUsa() + "]" : "");
            // Both images are loaded with 20px rounded corners; DiskCacheStrategy.ALL keeps the
            // source and the transformed bitmap on disk.
            Glide.with(memory_img)
                    .load(detailResponse.getMemoryImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(memory_img);
            Glide.with(label_img)
                    .load(detailResponse.getLabelImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(label_img);
            //例句里高亮单词
            LogUtil.e("----", "解析：例句：" + detailResponse.getSentence());
            if (!TextUtils.isEmpty(detailResponse.getSentence())) {
                int startIndex = detailResponse.getSentence().indexOf(detailResponse.getWordCode());
                if (startIndex >= 0) {
                    SpannableString spannableString = new SpannableString(detailResponse.getSentence());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_promot));
                    // The end index is exclusive and both span edges are exclusive, so text typed
                    // next to the span later would not take the colour.
                    spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + detailResponse.getWordCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    example_en.setText(spannableString);
                } else {
                    example_en.setText(detailResponse.getSentence());
                }

                example_ch.setText(detailResponse.getTrans());
            } else {
                example_en.setText("");
                example_ch.setText("");
            }

            // The guide shows once, after the first word is rendered; the field and the preference
            // are both set to "1" before the dialog opens, so later renders skip it.
            if ("0".equals(statu)) {
                statu = "1";
                SharePreferenceUtils.saveData(this, "IS_FIRST_OPEN_LEARN_WORD", "1");
                promotDialog = GuideDialog.create(getSupportFragmentManager())
                        .setViewListener(new GuideDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                final ScratchCardView dialog_scv = view.findViewById(R.id.dialog_learn_word_scv);
                                final ImageView dialog_label_img = view.findViewById(R.id.dialog_learn_word_label_img);
                                final ImageView promot_icon1 = view.findViewById(R.id.learn_word_promot_icon1);
                                final ImageView promot_icon11 = view.findViewById(R.id.learn_word_promot_icon11);
                                final ImageView promot_icon2 = view.findViewById(R.id.learn_word_promot_icon2);
                                final ImageView promot_icon3 = view.findViewById(R.id.learn_word_promot_icon3);
                                final ImageView promot_icon33 = view.findViewById(R.id.learn_word_promot_icon33);
                                final ImageView promot_icon4 = view.findViewById(R.id.learn_word_promot_icon4);
                                final ImageView promot_icon41 = view.findViewById(R.id.learn_word_promot_icon41);
                                final ImageView promot_icon5 = view.findViewById(R.id.learn_word_promot_icon5);
                                final ImageView promot_icon51 = view.findViewById(R.id.learn_word_promot_icon51);
                                final ImageView promot_icon52 = view.findViewById(R.id.learn_word_promot_icon52);
                                Glide.with(dialog_label_img)
                                        .load(detailResponse.getLabelImageUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                                        .into(dialog_label_img);
                                // A one-element array holds the step counter because the click
                                // listener is an anonymous class and can only capture effectively
                                // final locals.
                                final int[] step = {1};
                                view.findViewById(R.id.dialog_learn_word_sure_lay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap advances one step: 2 shows the scratch card, 3
                                        // and 5 show their prompt pairs, 4 shows the label image,
                                        // 6 shows the last three prompts, and 7 dismisses, so six
                                        // taps finish the guide.
                                        step[0]++;
                                        promot_icon1.setVisibility(1 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon11.setVisibility(1 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        dialog_scv.setVisibility(2 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon2.setVisibility(2 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon3.setVisibility(3 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon33.setVisibility(3 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        dialog_label_img.setVisibility(4 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon4.setVisibility(5 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon41.setVisibility(5 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon5.setVisibility(6 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon51.setVisibility(6 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        promot_icon52.setVisibility(6 == step[0] ? View.VISIBLE : View.INVISIBLE);
                                        // On the scratch-card step resCanver is called on the
                                        // dialog's own card, the same call guessing mode makes on
                                        // the page card.
                                        if (step[0] == 2) {
                                            dialog_scv.resCanver();
                                        } else if (step[0] == 7) {
                                            promotDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        })
                        .setLayoutRes(R.layout.dialog_learn_word_promot1)
                        .setDimAmount(0.1f)
                        .setCancelOutside(true)
                        .setTag("GuideDialog")
                        .show();
            }
        } else {
            // Not cached yet: fetch, and the success callback calls this method again to render.
            getWordDetail(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as backing out of a child screen, are ignored; with data, the
        // mode views are redrawn first.
        if (data != null) {
            refreshGuess();
            refreshMark();
            if (requestCode == 100) {
                String unitCode = data.getStringExtra("code");
                String courseCode = data.getStringExtra("parentCode");
                if (!TextUtils.isEmpty(unitCode)) {
                    // The cache is cleared and the blocking dialog shown before switching, since
                    // positions belong to the old unit; initRefresh then loads the new unit's
                    // saved position.
                    wordDatas.clear();
                    loadingDialog.show();
                    courseBean.setVerVolCode(courseCode);
                    courseBean.setUtilCode(unitCode);
                    // The old unit is unmarked first so only the newly chosen unit carries the
                    // selected flag in the list passed to the chooser next time.
                    currentUnit.setChoosed(false);
                    currentUnit = mPresenter.getStartUnit(unitDatas, unitCode);
                    LogUtil.e("==选择单元=currentUnit===", currentUnit.toString());
                    LogUtil.e("==选择单元===courseBean=", courseBean.toString());
                    initRefresh(true);
                }
            } else if (requestCode == 999) {//结束页返回
                String type = data.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    // Type "1" restarts the unit at word 1, reusing cached details, so the first
                    // word usually shows without a request.
                    if ("1".equals(type)) {
                        //重新学
                        currentWordNum = 1;
                        refreshWordShow();
                    } else if ("2".equals(type)) {
                        // Type "2" moves to the next unit; the cache is dropped before the
                        // presenter finds it, then its position is loaded with refresh mode "1".
                        wordDatas.clear();
                        mPresenter.getNextUnit(unitDatas, currentUnit.getVerVolCode(), new BaseCallBack<UnitBean>() {
                            @Override
                            public void callSuccess(UnitBean data) {
                                currentUnit = data;
                                initRefresh(true);
                            }

                            @Override
                            public void callFail(String message) {
                                App.toast(message);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if one was set, since nothing in this screen assigns it.
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    IJKPlayerView playerView;
    FrameLayout dialog_learn_word_frame;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape stretches the player frame to fill the screen with no margins and passes 0 to
        // setRadio.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            playerView.setRadio(0);
            dialog_learn_word_frame.setBackgroundResource(R.color.white);
            dialog_learn_word_frame.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            dialog_learn_word_frame.setLayoutParams(layoutParams);
        } else {
            // Portrait restores a centred frame 260dp tall with 14dp side margins and the rounded
            // background, passing 10dp to setRadio.
            int padding = (int) BannerUtils.dp2px(10f);
            int magin = (int) BannerUtils.dp2px(14f);
            playerView.setRadio(padding);
            dialog_learn_word_frame.setBackgroundResource(R.drawable.dialog_write_shap_bg);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) BannerUtils.dp2px(260f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.rightMargin = magin;
            layoutParams.leftMargin = magin;
            dialog_learn_word_frame.setLayoutParams(layoutParams);
        }
    }

    private void showVideoDailog() {

        // Only words with a video address open the player screen; for others the video entry is
        // already hidden.
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPlayActivity_.intent(LearnWordActivity.this)
                    .extra("videoUrl", videoUrl)
                    .start();
        }
    }
}
