/*
 * Runs a timed challenge over three pages held in one activity: a start page, an answer page and a
 * result page. All three are added once to the same container and switched by showing one and
 * hiding the other two. Entering the answer page asks the presenter to start a session, which
 * supplies the question count, a result code, a start time and the first word. Each answer goes
 * through nextQuestion, which submits it and then either shows the next question or, after the
 * last one, fetches the score and moves to the result page. currentNum, totalNum and isLast carry
 * the progress between these callbacks.
 */
package com.lanbelia.sana.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.fragment.through.ThroughAnswerFragment;
import com.lanbelia.sana.fragment.through.ThroughResultFragment;
import com.lanbelia.sana.fragment.through.ThroughStartFragment;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.model.network.ThroughResultResponse;
import com.lanbelia.sana.model.network.ThroughStartResponse;
import com.lanbelia.sana.presenter.ThroughPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.PromptDialog;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 闯关
 */
@EActivity(R.layout.activity_through)
public class ThroughActivity extends BaseActivity<ThroughPresenter> {
    @ViewById(R.id.through_topview)
    TopView topview;

    /**
     * Page last passed to changeFragment: 0 start, 1 answer, 2 result.
     */
    private int position = 0;

    ThroughStartFragment startFragment;
    ThroughAnswerFragment answerFragment;
    ThroughResultFragment resultFragment;

    LoadingDialog loadingDialog;

    @Extra("unitCode")
    String unitCode;

    @Extra("type")
    int type;

    private PromptDialog promptDialog;

    /**
     * Question count taken from the start response; it stays at its previous value, 1 at first,
     * when the response leaves it empty.
     */
    private int totalNum = 1;
    /**
     * 1-based number of the question on screen; it is sent with each submission and shown as
     * currentNum/totalNum in the top bar.
     */
    private int currentNum = 1;
    /**
     * True while the question on screen is the last one, so the next successful submission fetches
     * the result instead of advancing. Example with totalNum 3: answering question 2 raises
     * currentNum to 3 and sets it, so answering question 3 loads the score.
     */
    boolean isLast;

    /**
     * Both values come from the start response and are sent again with each submission and with
     * the result request.
     */
    private String resultCode; //提交答案使用
    private String startTime; //提交答案使用

    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中").setCancelable(false);

        // Shown by onKeyDown; its right button logs an event and closes the activity.
        promptDialog = new PromptDialog().setTitle("提示").setMsg("确定退出闯关模式吗?").setRightBtnClick(new ChoseCallBack() {
            @Override
            public void callBack(boolean isConfirm, Object object) {
                addTcaEvent("冲关页面", "点击退出冲关");
                finish();
            }
        });

        //重建时用恢复的页面
        startFragment = (ThroughStartFragment) getSupportFragmentManager().findFragmentByTag("start");
        answerFragment = (ThroughAnswerFragment) getSupportFragmentManager().findFragmentByTag("answer");
        resultFragment = (ThroughResultFragment) getSupportFragmentManager().findFragmentByTag("result");

        // A missing start page means nothing was restored, so all three pages are created and
        // added under their tags in one transaction. When the start page exists, the other two are
        // expected to have been restored with it.
        if (startFragment == null) {
            startFragment = new ThroughStartFragment();
            answerFragment = new ThroughAnswerFragment();
            resultFragment = new ThroughResultFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.through_fragment, startFragment, "start");
            transaction.add(R.id.through_fragment, answerFragment, "answer");
            transaction.add(R.id.through_fragment, resultFragment, "result");
            transaction.commit();
        }

        // Shows the page for position, which is 0 on a newly created instance, so the start page
        // comes first.
        changeFragment(position);
    }

    /**
     * Submits the answer in context after a 300 ms delay on a Handler for the calling thread. The
     * loading dialog stays up until the submission, and on the last question also the result
     * request, succeeds or fails. The type parameter, not the field of the same name, is sent to
     * the presenter.
     */
    public void nextQuestion(final String context, final int type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 1. 到最后一道:  提交答案 -> 调闯关结果接口 -> 跳闯关成绩页面
                 * 2. 没到最后一道: 提交答案 -> 跳下一道
                 */
                loadingDialog.show();

                mPresenter.nextQuestion(context, unitCode, type, currentNum, resultCode, new BaseCallBack<ThroughQuestion>() {
                    @Override
                    public void callSuccess(ThroughQuestion question) {
                        // isLast is cleared first; the result request then reports totalNum as the
                        // question count.
                        if (isLast) {
                            isLast = false;
                            mPresenter.throughResult(unitCode, totalNum, resultCode, startTime, new BaseCallBack<ThroughResultResponse>() {
                                @Override
                                public void callSuccess(ThroughResultResponse response) {
                                    loadingDialog.dismiss();
                                    // The result page is shown before refreshData fills it in.
                                    changeFragment(2);
                                    resultFragment.refreshData(response);
                                }

                                @Override
                                public void callFail(String restltMsg) {
                                    loadingDialog.dismiss();
                                    App.toast(restltMsg);
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            // The counter advances only after the server accepts the answer, so a
                            // failed submission leaves currentNum unchanged.
                            currentNum++;
                            if (currentNum >= totalNum) {
                                isLast = true;
                            }

                            // A null question still advances the counter but leaves the top bar
                            // and the answer page as they were.
                            if (question != null) {
                                refreshTop();
                                answerFragment.refreshQuestion(question);
                            }
                        }
                    }

                    @Override
                    public void callFail(String restltMsg) {
                        loadingDialog.dismiss();
                        App.toast(restltMsg);
                    }
                });
            }
        }, 300);
    }

    private void refreshTop() {
        // For example, currentNum 2 and totalNum 5 show 2/5.
        topview.setRightTitle(currentNum + "/" + totalNum);
    }

    /**
     * Each branch builds one transaction that shows the chosen page and hides the other two. Any
     * other position leaves the transaction uncommitted and changes only the field.
     */
    public void changeFragment(int position) {
        this.position = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            topview.setTitle("开始");
            transaction.show(startFragment);
            transaction.hide(answerFragment);
            transaction.hide(resultFragment);
            transaction.commit();

        } else if (1 == position) {
            topview.setTitle("闯关");
            // Clears earlier input before the page is shown and a new session is requested from
            // the presenter.
            answerFragment.cleanInput();

            transaction.hide(startFragment);
            transaction.show(answerFragment);
            transaction.hide(resultFragment);
            transaction.commit();

            loadingDialog.show();
            mPresenter.throughStart(unitCode, new BaseCallBack<ThroughStartResponse>() {
                @Override
                public void callSuccess(ThroughStartResponse response) {
                    loadingDialog.dismiss();

                    // An empty count keeps the previous totalNum; Integer.parseInt throws on a
                    // non-numeric count.
                    if (!TextUtils.isEmpty(response.getAllNum())) {
                        totalNum = Integer.parseInt(response.getAllNum());
                    }
                    // With a single question isLast is set at once, so the first submission leads
                    // straight to the result.
                    isLast = currentNum >= totalNum;
                    refreshTop();
                    resultCode = response.getResultCode();
                    // startTime is kept as formatted text in this pattern, which is the form sent
                    // back with the result request.
                    startTime = DateUtil.format(response.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    answerFragment.refreshQuestion(response.getFirstWord());
                }

                @Override
                public void callFail(String restltMsg) {
                    loadingDialog.dismiss();
                    App.toast(restltMsg);
                }
            });

        } else if (2 == position) {
            topview.setTitle("闯关成绩");
            // Clears the progress counter that the answer page showed in the top bar.
            topview.setRightTitle("");

            transaction.hide(startFragment);
            transaction.hide(answerFragment);
            transaction.show(resultFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the answer page is visible; elsewhere the default
        // handling applies.
        if(answerFragment.isVisible()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A DialogFragment that is still added cannot be shown again, so any earlier
                // instance is removed before show.
                if (promptDialog.isAdded())
                    getSupportFragmentManager().beginTransaction().remove(promptDialog).commit();
                promptDialog.show(getSupportFragmentManager(), "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the type extra the activity was started with.
     */
    public int getJumpModel() {
        return type;
    }
}
