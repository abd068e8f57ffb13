/*
 * Runs a timed head-to-head word quiz against one rival. init() fills both player panels from the
 * match data passed in, sizes both progress bars at 100 per question, hooks up option clicks and
 * shows the first question. Each question starts an 11-second TimeCount; either a chosen option or
 * the timeout calls doAnswer. doAnswer advances currentPos, shows the next question and sends the
 * answer through the presenter, whose reply adds score deltas for both sides. After the last reply
 * a result dialog ranks the players and the result is reported; the back key asks for confirmation
 * before leaving.
 */
package com.lanbelia.sana.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.AnswerBtnAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.presenter.PKAnswerPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.PKResultDialog;
import com.lanbelia.sana.widget.dialog.PromptDialog;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * //PK答题
 */
@EActivity(R.layout.activity_pk_answer)
public class PKAnswerActivity extends BaseActivity<PKAnswerPresenter> {

    /**
     * Counts down one question. onFinish does nothing, so the timeout is handled in onTick once
     * the whole seconds left reach 1.
     */
    public class TimeCount extends CountDownTimer {
        private long countDownInterval;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {//计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds left, by integer division: with 1000 ms steps, 7400 ms left shows "7
            // S".
            answer_time.setText(millisUntilFinished / countDownInterval + " S");
            // This is true while 1000 to 1999 ms remain; cancelling stops further ticks, so the
            // timeout is submitted only once.
            if (1 == (millisUntilFinished / countDownInterval)) {
                cancel();
                // The question index is captured here. If the player answers during the 300 ms
                // delay, currentPos has already moved on and the timeout answer is dropped.
                final int timeoutPos = currentPos;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (timeoutPos == currentPos) {
                            // Submits a fixed answer string in place of a chosen option.
                            doAnswer("11111");
                        }
                    }
                }, 300);
            }
        }
    }


    @ViewById(R.id.pk_answer_topview)
    TopView topview;
    @ViewById(R.id.pk_answer_gv)
    GridView gridview;
    @ViewById(R.id.pk_answer_my_photo)
    ImageView my_photo;
    @ViewById(R.id.pk_answer_my_name)
    TextView my_name;
    @ViewById(R.id.pk_answer_my_num)
    TextView my_num;
    @ViewById(R.id.pk_answer_my_odds)
    TextView my_odds;
    @ViewById(R.id.pk_answer_my_score)
    TextView my_score;
    @ViewById(R.id.pk_answer_my_prog)
    ProgressBar my_prog;
    @ViewById(R.id.pk_answer_rival_photo)
    ImageView rival_photo;
    @ViewById(R.id.pk_answer_rival_name)
    TextView rival_name;
    @ViewById(R.id.pk_answer_rival_num)
    TextView rival_num;
    @ViewById(R.id.pk_answer_rival_odds)
    TextView rival_odds;
    @ViewById(R.id.pk_answer_rival_score)
    TextView rival_score;
    @ViewById(R.id.pk_answer_rival_prog)
    ProgressBar rival_prog;
    @ViewById(R.id.pk_answer_question)
    TextView question;
    @ViewById(R.id.pk_answer_time)
    TextView answer_time;

    /**
     * Filled from the intent extra with the same key before init() runs; both panels and the
     * question list come from it.
     */
    @Extra("PKMatchResponse")
    PKMatchResponse matchResponse;
    LoadingDialog loadingDialog;
    private PromptDialog promptDialog;

    AnswerBtnAdapter adapter;

    /**
     * Index of the question on screen. doAnswer increments it before the reply arrives, so after
     * the last answer it equals examinations.size().
     */
    int currentPos = 0;
    List<WordDetailResponse> examinations;
    PkBean rival;
    /**
     * Set when the last answer is sent, so only that reply shows the result dialog; the reply
     * clears it again.
     */
    boolean isEndQuestion = false;
    /**
     * A single timer for the whole match, restarted by refreshQuestion for each question: 11
     * seconds in 1-second ticks.
     */
    TimeCount timeCount = new TimeCount(1000 * 11, 1000);
    /**
     * Running totals built from the per-answer deltas in the presenter replies; the progress bars
     * also show them.
     */
    int myScore = 0;
    int rivalScore = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new PKAnswerPresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the player cannot close it while the final reply is pending.
        loadingDialog.setPrompt("加载中").setCancelable(false);

        promptDialog = new PromptDialog()
                .setTitle("提示")
                .setMsg("PK正在进行中，确定退出吗?")
                .setRightBtnClick(new ChoseCallBack() {
                    @Override
                    public void callBack(boolean isSuccess, Object response) {
                        finish();
                    }
                });
        if (null != matchResponse) {
            PkBean myBean = matchResponse.getMyBattleRanking();
            if (null != myBean) {
                Glide.with(my_photo)
                        .load(myBean.getUserPortraitUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .into(my_photo);
                my_name.setText(myBean.getUserNiceName());
                my_num.setText(myBean.getTotalPkNum());
                my_odds.setText(myBean.getWinRate());

            }
            rival = matchResponse.getOpponentBattleRanking();
            if (null != rival) {
                Glide.with(rival_photo)
                        .load(rival.getUserPortraitUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .into(rival_photo);
                rival_name.setText(rival.getUserNiceName());
                rival_num.setText(rival.getTotalPkNum());
                rival_odds.setText(rival.getWinRate());
            }

            examinations = matchResponse.getExaminations();
            if (null != examinations) {
                // The bar allows 100 per question: 5 questions give a maximum of 500, and a score
                // of 250 fills half of it.
                my_prog.setMax(examinations.size() * 100);
                rival_prog.setMax(examinations.size() * 100);
                my_prog.setProgress(1);
                rival_prog.setProgress(1);
                refreshProgress();
            }
        }

        adapter = new AnswerBtnAdapter(this, "", new ArrayList<CommonBean>());
        gridview.setAdapter(adapter);
        adapter.setCallBack(new ChoseCallBack<CommonBean>() {
            @Override
            public void callBack(boolean isSuccess, CommonBean response) {
                addTcaEvent("PK页面", "选择答案");
                // Stops the countdown before answering, so the timeout cannot also submit an
                // answer for this question.
                timeCount.cancel();
                // The chosen option's name is sent as the answer text.
                doAnswer(response.getName());
            }
        });

        // Shows the first question and starts its timer; with no question list nothing is shown
        // and the timer stays idle.
        refreshQuestion();

        mPresenter.playLocBgSound(this, "raw/ans.mp3", true);
    }

    private void refreshTop() {
        StringBuilder sb = new StringBuilder();
        // Builds, for example, "(答题3/5)" when currentPos is 2 of 5 questions; without a list the
        // total is left blank.
        sb.append("(")
                .append("答题")
                .append(currentPos + 1)
                .append("/");
        if (null != examinations) {
            sb.append(examinations.size());
        }
        sb.append(")");
        topview.setTitle(sb.toString());
    }

    private void refreshQuestion() {
        refreshTop();
        // Past the last question nothing is shown and the timer is not restarted, which ends the
        // countdowns.
        if (null != examinations && examinations.size() > currentPos) {
            WordDetailResponse bean = examinations.get(currentPos);
            if (null != bean) {
                // The question text and options appear 300 ms later, but the timer starts at once.
                // The views are checked for null in case the activity is gone by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (question != null) {
                            question.setText(bean.getLearnWordCode());
                        }
                        if (adapter != null) {
                            adapter.refreshData(bean.getRightMean(), bean.changeTo());
                        }
                    }
                }, 300);
                timeCount.start();
            }

        }
    }


    /**
     * 答一次题
     *
     * @param answer
     */
    private void doAnswer(final String answer) {
        // On the last question the loading dialog covers the wait for the final reply instead of
        // loading another question.
        if (currentPos == (examinations.size() - 1)) {
            isEndQuestion = true;
            loadingDialog.show();
            currentPos++;
        } else {
            currentPos++;
            refreshQuestion();
        }
        int pos = 0;
        // Both branches give the index of the question just answered. With 5 questions, answering
        // index 2 leaves currentPos at 3 and pos at 2; answering index 4 leaves currentPos at 5
        // and pos at 4.
        if (currentPos >= examinations.size()) {
            pos = examinations.size() - 1;
        } else {
            pos = currentPos - 1;
        }
        // Without a rival, an empty user code is sent.
        mPresenter.pkAnswer(pos, answer, matchResponse.getUserPkResultCode(), rival != null ? rival.getUserCode() : "", new BaseCallBack<ArrayList<String>>() {
            @Override
            public void callSuccess(ArrayList<String> response) {
                loadingDialog.dismiss();
                // The reply must hold exactly two non-empty values: the player's score delta
                // first, then the rival's. Any other reply leaves the scores and the result dialog
                // untouched.
                if (null != response && response.size() == 2 && !TextUtils.isEmpty(response.get(0)) && !TextUtils.isEmpty(response.get(1))) {
                    try {
                        // If only the second value fails to parse, the player's delta is already
                        // added and only the rival's is skipped.
                        myScore = myScore + Integer.parseInt(response.get(0));
                        rivalScore = rivalScore + Integer.parseInt(response.get(1));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    refreshProgress();
                    if (isEndQuestion) {
                        isEndQuestion = false;
                        // The player objects from the match data are reused and given their final
                        // scores; a new empty PkBean is used when one is missing.
                        PkBean bean = matchResponse.getMyBattleRanking() != null ? matchResponse.getMyBattleRanking() : new PkBean();
                        bean.setScores(myScore);
                        PkBean ropBean = matchResponse.getOpponentBattleRanking() != null ? matchResponse.getOpponentBattleRanking() : new PkBean();
                        ropBean.setScores(rivalScore);
                        ArrayList<PkBean> beans = new ArrayList<>();
                        // A tie falls to the else branch, so the rival is shown as the winner. The
                        // winner's champion count is raised and the winner is listed first.
                        if (bean.getScores() > ropBean.getScores()) {
                            bean.setChampionNums(bean.getChampionNums() + 1);
                            beans.add(bean);
                            beans.add(ropBean);
                            new PKResultDialog(true, beans).show(getSupportFragmentManager(), "");
                        } else {
                            ropBean.setChampionNums(ropBean.getChampionNums() + 1);
                            beans.add(ropBean);
                            beans.add(bean);
                            new PKResultDialog(false, beans).show(getSupportFragmentManager(), "");
                        }
                        // Reports the match with the rival's user code; both success and failure
                        // are ignored.
                        mPresenter.pkResult(ropBean.getUserCode(), matchResponse.getUserPkResultCode(), new BaseCallBack<ArrayList<String>>() {
                            @Override
                            public void callSuccess(ArrayList<String> response) {

                            }

                            @Override
                            public void callFail(String msg) {

                            }
                        });
                    }
                }

            }

            @Override
            public void callFail(String msg) {
                // On failure the scores stay as they were, and after the last question no result
                // dialog appears.
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });
    }

    private void refreshProgress() {
        my_score.setText(myScore + "分");
        rival_score.setText(rivalScore + "分");
        LogUtil.e("refreshProgress", myScore + "------------" + rivalScore);
        // Raw totals are set as progress against the per-question maximum set in init().
        my_prog.setProgress(myScore);
        rival_prog.setProgress(rivalScore);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the screen stops. No new countdown starts on return until
        // another question is shown.
        timeCount.cancel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the dialog fragment is still added, it is removed first so that show() does not
            // add it twice.
            if (promptDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(promptDialog).commit();
            }
            promptDialog.show(getSupportFragmentManager(), "");
            // Consuming the key keeps Back from closing the screen; only the dialog's right button
            // calls finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
