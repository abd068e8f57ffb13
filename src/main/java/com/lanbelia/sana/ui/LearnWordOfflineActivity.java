/*
 * Landscape screen that steps through the words of a course unit one at a time. On start it asks
 * the presenter for the saved learning position, which supplies the unit list, the current unit,
 * the unit's word count and the first word to show. Later words are fetched on demand and cached
 * in wordDatas, keyed by their 1-based position as a string. refreshWordShow renders the cached
 * entry for currentWordNum or requests it, and shownWordNum remembers the last rendered position
 * so a failed fetch can roll back. Unit selection (request 100) and the end-of-unit screen
 * (request 999) report back through onActivityResult, which resets the cache and reloads or
 * restarts the unit.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.model.network.LearnCoursePosResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.presenter.LearnWordPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_learn_word_offline)
public class LearnWordOfflineActivity extends BaseActivity<LearnWordPresenter> {
    @ViewById(R.id.learn_word_off_topview)
    TopView topview;
    @ViewById(R.id.learn_word_memory_off_img)
    ImageView memory_img;
    @ViewById(R.id.learn_word_label_off_img)
    ImageView label_img;
    @ViewById(R.id.learn_word_speaker_off_lay)
    LinearLayout speaker_lay;
    @ViewById(R.id.learn_word_off_en)
    TextView word_off_en;
    @ViewById(R.id.learn_word_off_ch)
    TextView word_off_ch;
    @ViewById(R.id.learn_word_phonetic_off)
    TextView phonetic_off;
    @ViewById(R.id.learn_word_video_off_lay)
    ImageView video_off_lay;
    @ViewById(R.id.learn_word_off_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.learn_word_mark_off_lay)
    LinearLayout mark_lay;
    @ViewById(R.id.learn_word_mark_off_img)
    ImageView mark_img;
    @ViewById(R.id.learn_word_off_example_en)
    TextView example_en;
    @ViewById(R.id.learn_word_off_example_ch)
    TextView example_ch;
    @Extra("CourseBean")
    CourseBean courseBean;
    /**
     * Replaced wholesale by the list from getCourseLearnPos; it is passed to the unit picker and
     * to getStartUnit and getNextUnit.
     */
    ArrayList<UnitBean> unitDatas = new ArrayList<>();
    /**
     * Keys are positions only, not tied to a unit, which is why the cache is cleared whenever the
     * unit changes.
     */
    HashMap<String, WordDetailResponse> wordDatas = new HashMap<>();
    LoadingDialog loadingDialog;
    /**
     * 1-based position being shown or requested; it can run ahead of shownWordNum while a fetch is
     * pending.
     */
    int currentWordNum = 1;
    /**
     * Word count of the current unit; reaching it in goNextWords opens the end-of-unit screen
     * instead of advancing.
     */
    int currentUnitWordNum = 1;
    /**
     * Last position actually rendered, copied back into currentWordNum when a fetch fails.
     */
    int shownWordNum = 1;
    String currentSoundUsa;
    /**
     * Empty means no video: playVideo returns at once and the video button is hidden.
     */
    String videoUrl = "";
    /**
     * Toggled by markShow; it decides whether label_img is visible.
     */
    boolean markFlag = false;

    UnitBean currentUnit;

    @Override
    protected void initPresenter() {
        mPresenter = new LearnWordPresenter();
    }

    /**
     * Shows the loading layout until the first word arrives. initRefresh(false) sends "2" as the
     * refresh flag and an empty unit code, because currentUnit is still null here.
     */
    @AfterViews
    public void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中").setCancelable(false);
        loadingLayout.showLoading();//默认显示加载
        initRefresh(false);

        // The picker answers through onActivityResult under request code 100, with "code" and
        // "parentCode" extras.
        topview.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTcaEvent("单词学习", "点击切换单元");
                ScreeningListActivity_.intent(LearnWordOfflineActivity.this)
                        .extra("type", "2")
                        .extra("title", "单元选择")
                        .extra("unitDatas", unitDatas)
                        .startForResult(100);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation is requested again on every start as well as in init.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * refresh maps to "1", otherwise "2". The response's unit position indexes unitDatas, and an
     * out-of-range index falls back to the first unit: with 5 units and unitPos 7, index 0 is
     * chosen. When the response has no units, unitDatas and currentUnit keep their previous
     * values.
     */
    private void initRefresh(boolean refresh) {
        mPresenter.getCourseLearnPos(courseBean.getVerVolCode(), currentUnit != null ? currentUnit.getVerVolCode() : "", refresh ? "1" : "2", new LearnCourseCallBack<LearnCoursePosResponse>() {
            @Override
            public void callSuccess(LearnCoursePosResponse response) {
                if (response.getUnits() != null && !response.getUnits().isEmpty()) {
                    unitDatas = response.getUnits();
                    if (unitDatas.size() > response.getUnitPos()) {
                        currentUnit = unitDatas.get(response.getUnitPos());
                        currentUnit.setChoosed(true);
                    } else {
                        currentUnit = unitDatas.get(0);
                        currentUnit.setChoosed(true);
                    }
                }
                currentUnitWordNum = response.getWordNum();
                // learnPos is 0-based and positions here are 1-based, so learnPos 3 shows word 4.
                currentWordNum = response.getLearnPos() + 1;
                // Only the word in the response is cached; without one nothing is rendered and the
                // loading layout stays as it was.
                if (response.getWord() != null) {
                    wordDatas.put(String.valueOf(currentWordNum), response.getWord());
                    refreshWordShow();
                }
            }

            @Override
            public void callFail(String errorMsg) {
                // On failure the dialog is hidden and the whole layout switches to its error state
                // showing the message.
                loadingDialog.dismiss();
                loadingLayout.setErrorText(errorMsg);
                loadingLayout.showError();
            }

            @Override
            public void jump(String code, String message) {
                // The jump callback opens AdvDetailActivity_ with type "5" and closes this screen.
                App.toast(message);
                //增加跳转
                AdvDetailActivity_.intent(LearnWordOfflineActivity.this).extra("title", "VIP购买").extra("type", "5").start();
                finish();
            }
        });
    }

    @Click(R.id.learn_word_up_lay)
    public void goPreviousWords() {
        // At position 1 the tap only toasts. Otherwise the position is decremented before the
        // cache check, and a failed fetch restores it from shownWordNum.
        if (1 == currentWordNum) {
            App.toast("已是本单元第一个单词了");
            return;
        }
        addTcaEvent("单词学习", "点击上一个");
        currentWordNum--;
        if (wordDatas.get(String.valueOf(currentWordNum)) != null) {
            refreshWordShow();
        } else {
            loadingDialog.show();
            getWordDetail(false);
        }
    }

    @Click(R.id.learn_word_up_next)
    public void goNextWords() {
        // At the last word, e.g. word 20 of 20, the end-of-unit screen opens for result 999 and
        // the position is left unchanged.
        if (currentUnitWordNum == currentWordNum) {
            ThroughActivity_.intent(this).extra("unitCode", currentUnit.getVerVolCode()).extra("type", 1).startForResult(999);
            return;
        }
        addTcaEvent("单词学习", "点击下一个");
        currentWordNum++;
        if (wordDatas.get(String.valueOf(currentWordNum)) != null) {
            refreshWordShow();
        } else {
            loadingDialog.show();
            getWordDetail(false);
        }

    }

    @Click(R.id.learn_word_speaker_off_lay)
    public void soundSpacker() {
        addTcaEvent("单词学习", "点击发音");
        // Without a US sound URL the tap only records the event; the start and end callbacks
        // ignore their times.
        if (!TextUtils.isEmpty(currentSoundUsa))
            mPresenter.playSound(currentSoundUsa, new BaseTimeCallBack<String>() {
                @Override
                public void start(String startTime) {
                }

                @Override
                public void end(String endTime) {
                }
            });
    }

    @Click(R.id.learn_word_video_off_lay)
    public void playVideo() {
        if (TextUtils.isEmpty(videoUrl)) return;
        VideoPlayActivity_.intent(this).extra("videoUrl", videoUrl).start();
    }

    @Click(R.id.learn_word_mark_off_lay)
    public void markShow() {
        addTcaEvent("单词学习", "点击标记模式");
        markFlag = !markFlag;
        if (markFlag) {
            mark_img.setBackgroundResource(R.mipmap.icon_loc_check);
            label_img.setVisibility(View.VISIBLE);
        } else {
            mark_img.setBackgroundResource(R.mipmap.icon_loc);
            label_img.setVisibility(View.INVISIBLE);
        }

    }

    private void refreshWordShow() {
        // The title is set before the cache check, so it shows the requested position, e.g.
        // "(5/20)", while word 5 is still loading. A cached entry updates shownWordNum, closes the
        // dialog and fills every view; a missing one triggers a fetch whose success re-enters this
        // method.
        topview.setTitle(currentUnit.getVolumeName() + "(" + currentWordNum + "/" + currentUnitWordNum + ")");
        WordDetailResponse wordDetail = wordDatas.get(String.valueOf(currentWordNum));
        if (wordDetail != null) {
            shownWordNum = currentWordNum;
            videoUrl = wordDetail.getVideoUrl();
            loadingDialog.dismiss();
            loadingLayout.showContent();//显示内容
            currentSoundUsa = wordDetail.getSoundUsa();

            // INVISIBLE keeps the speaker's space in the layout when there is no US sound.
            speaker_lay.setVisibility(TextUtils.isEmpty(currentSoundUsa)?View.INVISIBLE:View.VISIBLE);
            word_off_en.setText(wordDetail.getWordCode());
            word_off_ch.setText(wordDetail.getCnMean());
            // The phonetic text is wrapped in brackets, "abc" becoming "[abc]"; an empty value
            // leaves the line blank.
            phonetic_off.setText(TextUtils.isEmpty(wordDetail.getSoundMakeUsa()) ? "" : "[" + wordDetail.getSoundMakeUsa() + "]");
            video_off_lay.setVisibility(TextUtils.isEmpty(videoUrl) ? View.INVISIBLE : View.VISIBLE);
            Glide.with(memory_img)
                    .load(wordDetail.getMemoryImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(memory_img);

            // The label row is shown only when a label URL exists; otherwise GONE removes its
            // space.
            if (!TextUtils.isEmpty(wordDetail.getLabelImageUrl())) {
                mark_lay.setVisibility(View.VISIBLE);
                Glide.with(label_img)
                        .load(wordDetail.getLabelImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(label_img);
            }else {
                mark_lay.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wordDetail.getSentence())) {
                // The first case-sensitive occurrence of the word is colored: for "cat" in "The
                // cat sat", indexIn is 4 and characters 4 to 6 are highlighted. If the word is not
                // found, the sentence is shown plain.
                int indexIn = wordDetail.getSentence().indexOf(wordDetail.getWordCode());
                if (indexIn >= 0) {
                    SpannableString sentence = new SpannableString(wordDetail.getSentence());
                    sentence.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_promot)), indexIn, indexIn + wordDetail.getWordCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    example_en.setText(sentence);
                } else {
                    example_en.setText(wordDetail.getSentence());
                }
                example_ch.setText(wordDetail.getTrans());
            } else {
                // Both example lines are cleared so the previous word's example does not remain.
                example_en.setText("");
                example_ch.setText("");
            }
        } else {
            getWordDetail(false);
        }
    }

    /**
     * When justRequest is true both callbacks do nothing; every call in this class passes false. A
     * successful result is stored under currentWordNum as read when the response arrives.
     */
    private void getWordDetail(boolean justRequest) {
        mPresenter.getWordDetail(currentUnit.getVerVolCode(), courseBean.getVerVolCode(), currentWordNum, new BaseCallBack<WordDetailResponse>() {
            @Override
            public void callSuccess(WordDetailResponse response) {
                if (!justRequest) {
                    wordDatas.put(String.valueOf(currentWordNum), response);
                    refreshWordShow();
                }
            }

            @Override
            public void callFail(String errorMsg) {
                if (!justRequest) {
                    // Rolls the position back to the last rendered word; the views still show that
                    // word.
                    currentWordNum = shownWordNum;
                    App.toast(errorMsg);
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result (e.g. returning with back) is ignored for both request codes.
        if (data == null) return;
        switch (requestCode) {
            case 100:
                String code = data.getStringExtra("code");
                String parentCode = data.getStringExtra("parentCode");
                // A non-empty code clears the cache, stores the chosen codes in courseBean,
                // unmarks the old unit, picks the new one via getStartUnit and reloads the
                // position with refresh flag "1".
                if (!TextUtils.isEmpty(code)) {
                    wordDatas.clear();
                    loadingDialog.show();
                    courseBean.setVerVolCode(parentCode);
                    courseBean.setUtilCode(code);
                    currentUnit.setChoosed(false);
                    currentUnit = mPresenter.getStartUnit(unitDatas, code);
                    LogUtil.e("==选择单元=currentUnit===", currentUnit.toString());
                    LogUtil.e("==选择单元===courseBean=", courseBean.toString());
                    initRefresh(true);
                }
                break;
            case 999:
                String type = data.getStringExtra("type");
                if (TextUtils.isEmpty(type)) return;
                // "1" restarts at word 1 without clearing the cache; refreshWordShow fetches that
                // word if it is not cached.
                if ("1".equals(type)) {//重学
                    currentWordNum = 1;
                    refreshWordShow();
                } else if ("2".equals(type)) {//下一单元
                    // "2" clears the cache and asks the presenter for the unit after the current
                    // one; success reloads the position with refresh flag "1", while failure only
                    // toasts.
                    wordDatas.clear();
                    mPresenter.getNextUnit(unitDatas, currentUnit.getVerVolCode(), new BaseCallBack<UnitBean>() {
                        @Override
                        public void callSuccess(UnitBean resultUnit) {
                            currentUnit = resultUnit;
                            initRefresh(true);
                        }

                        @Override
                        public void callFail(String errorMsg) {
                            App.toast(errorMsg);
                        }
                    });

                }
                break;
        }
    }
}
