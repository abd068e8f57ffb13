/*
 * Runs the promotion center. init builds the invitation-rules dialog from a stored percentage,
 * loads the member's avatar, then issues two presenter requests. The performance request only
 * shows, fills or hides the performance row. Only the gold request takes the page out of its
 * loading state, showing either content or an error. Both results are kept in fields and passed as
 * extras by the click handlers that open detail screens, and the gold response also updates the
 * stored rule.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.UserGold;
import com.lanbelia.sana.model.UserPerformance;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.dialog.MsgPromptDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 推广中心
 */
@EActivity(R.layout.activity_popularize)
public class PopularizeActivity extends BaseActivity<GoldPresenter> {

    @ViewById(R.id.popularize_photo)
    ImageView popularize_photo;

    /**
     * Filled from the intent; when null, the avatar load is skipped and the null is passed on
     * unchanged by inviteUser.
     */
    @Extra("memberInfo")
    MemberInfo memberInfo;

    @ViewById(R.id.popularize_gold_money)
    TextView gold_money;

    @ViewById(R.id.popularize_load)
    LoadingLayout loadingLayout;

    @ViewById(R.id.popularize_menu_performance_lay)
    RelativeLayout performance_lay;

    @ViewById(R.id.popularize_menu_performance_money)
    TextView performance_money;

    MsgPromptDialog promptDialog;
    /**
     * Null until the gold request returns a successful response; goldRewardList passes whatever
     * value this holds, including null.
     */
    UserGold userGold;
    UserPerformance userPerformance;

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void init() {
        //加豆规则初始化
        int GOLD_RULE = (int) SharePreferenceUtils.getData(this, "GOLD_RULE", 90);
        // The percentage is written into the message now, so a rule saved later by the gold
        // callback appears only the next time init runs.
        promptDialog = new MsgPromptDialog()
                .setTitle("邀请有礼")
                .setMsg("1.加豆可以通过邀请用户等方式获得。" +
                        "\n2.如果您邀请的用户在应用内消费，系统将按您邀请用户实际支付金额1：1给您返送加豆。" +
                        "\n3.每邀请1个有效用户，您将获得最高100加豆。" +
                        "\n4.加豆可在本应用内抵扣支付课程、年卡等商品。" +
                        "\n5.10加豆价值等同1元人民币，购买课程时加豆最高可抵扣" + GOLD_RULE + "%金额。" +
                        "\n6.加豆使用后不可退还。");

        //加载头像
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getHeadPortraitUrl())) {
            // DiskCacheStrategy.ALL caches both the source and the transformed image, and the
            // circle-crop makes the avatar round.
            Glide.with(popularize_photo).load(memberInfo.getHeadPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(popularize_photo);
        }

        loadingLayout.showLoading();
        //用户推广业绩信息
        mPresenter.queryPerformanceTotal(new BaseCallBack<BaseResponse<UserPerformance>>() {
            @Override
            public void callSuccess(BaseResponse<UserPerformance> response) {
                // A non-success response hides the row exactly as a transport failure does.
                if (response.isSuccess()) {
                    userPerformance = response.getData();
                    performance_lay.setVisibility(View.VISIBLE);
                    performance_money.setText("￥" + FormatUtils.formatPrice(userPerformance.getTotalMoney()));
                } else {
                    performance_lay.setVisibility(View.GONE);
                }
            }

            @Override
            public void callFail(String message) {
                performance_lay.setVisibility(View.GONE);
            }
        });

        mPresenter.queryUserGold(new BaseCallBack<BaseResponse<UserGold>>() {
            @Override
            public void callSuccess(BaseResponse<UserGold> response) {
                // Content is shown even when isSuccess is false, and in that case gold_money keeps
                // its layout text.
                loadingLayout.showContent();
                if (response.isSuccess()) {
                    userGold = response.getData();
                    //记录加豆规则
                    SharePreferenceUtils.saveData(PopularizeActivity.this, "GOLD_RULE", (int) (userGold.getGoldRule() * 100d));
                    // A RuntimeException while formatting is printed and swallowed, so the balance
                    // text stays as it was.
                    try {
                        gold_money.setText(FormatUtils.formatPrice(userGold.getRemain()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void callFail(String message) {
                // Only this request's failure puts the page into the error state with the message.
                loadingLayout.showError();
                loadingLayout.setErrorText(message);
            }
        });

    }

    /********************************************
     * 页面点击事件的处理
     *******************************************/
    //邀请有礼规则
    @Click(R.id.popularize_rule_btn)
    public void pormotRule() {
        // If the dialog is still attached from an earlier tap, a remove transaction is committed
        // before show is called again with an empty tag.
        if (promptDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(promptDialog).commit();
        }
        promptDialog.show(getSupportFragmentManager(), "");
    }

    //奖励明细
    @Click(R.id.popularize_menu_gold_lay)
    public void goldRewardList() {
        // The type extra is the string "1", and userGold is null if the gold request has not
        // succeeded yet.
        GoldListActivity_.intent(this).extra("type", "1").extra("userGold", userGold).start();
    }

    //消耗明细
    @Click(R.id.popularize_menu_cost_lay)
    public void goldCostList() {
        GoldListCostActivity_.intent(this).start();
    }

    //邀请好友
    @Click(R.id.popularize_menu_invite_lay)
    public void inviteUser() {
        MemberInviteCodeActivity_.intent(this).extra("memberInfo", memberInfo).start();
    }

    //好友列表
    @Click(R.id.popularize_menu_tribal_lay)
    public void inviteList() {
        InviteListActivity_.intent(this).start();
    }

    //业绩奖励
    @Click(R.id.popularize_menu_performance_lay)
    public void performanceList() {
        // userPerformance is set only in the success branch, the same branch that makes this row
        // visible.
        PerformanceListActivity_.intent(this).extra("userPerformance", userPerformance).start();
    }
}
