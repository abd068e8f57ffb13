/*
 * Shows a member's sign-in calendar and lets them sign in for today, make up a missed day with a
 * card, or claim a red-packet reward. init builds the dialogs and the adapter, then fires two
 * independent presenter queries. The card query fills cardRecords and the card count, and the
 * sign-in query fills signinResponse, the coin total and the grid, and may pop up today's sign-in
 * dialog. Grid taps and the dialog callbacks call back into the presenter and, on success, mark a
 * single day as signed through the adapter. cardRecords and signinResponse stay null until their
 * queries succeed.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.SigninListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.callback.SimpleCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.UCardRecord;
import com.lanbelia.sana.model.USigninRecord;
import com.lanbelia.sana.model.network.QuerySigninResponse;
import com.lanbelia.sana.presenter.SigninPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.MsgPromptDialog;
import com.lanbelia.sana.widget.dialog.SigninCardDialog;
import com.lanbelia.sana.widget.dialog.SigninDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 签到
 */
@EActivity(R.layout.activity_signin)
public class SigninActivity extends BaseActivity<SigninPresenter> {

    /**
     * Filled from the intent extra of the same key and may be null, so the view setup below checks
     * it before reading it.
     */
    @Extra("memberInfo")
    MemberInfo memberInfo;
    @ViewById(R.id.signin_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.signin_photo)
    ImageView photo;

    @ViewById(R.id.signin_card_num)
    TextView card_num;

    @ViewById(R.id.signin_member_name)
    TextView member_name;

    @ViewById(R.id.signin_member_grade)
    TextView member_grade;

    @ViewById(R.id.signin_gold_num)
    TextView gold_num;

    @ViewById(R.id.signin_gv)
    GridView signin_gv;

    /**
     * Shown when the member has no make-up cards; its callback leads to the invite screen.
     */
    SigninCardDialog dialog = new SigninCardDialog();

    /**
     * Today's sign-in prompt, popped up automatically when today's record is not yet signed.
     */
    SigninDialog signinDialog = new SigninDialog();

    SigninListAdapter adapter;

    /**
     * Stays null until querySignin succeeds; the sign-in dialog callback does nothing while it is
     * null.
     */
    QuerySigninResponse signinResponse;

    MsgPromptDialog promptDialog;

    /**
     * Remaining make-up cards. Null (query failed or not yet returned) is kept apart from empty:
     * null gives a failure toast, while empty opens the card dialog.
     */
    ArrayList<UCardRecord> cardRecords;

    /**
     * One spinner shared by every request below, dismissed in both the success and the failure
     * callbacks.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        super.mPresenter = new SigninPresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中").setCancelable(true);
        // The loading layout stays up until querySignin answers, whether it succeeds or fails.
        loadingLayout.showLoading();
        // Starts empty; refreshData fills it once the sign-in query returns.
        adapter = new SigninListAdapter(this, new ArrayList<>());
        signin_gv.setAdapter(adapter);
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getHeadPortraitUrl())) {
            Glide.with(photo).load(memberInfo.getHeadPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform()).into(photo);
        }
        if (memberInfo != null) {
            member_name.setText(memberInfo.getNiceName());
            member_grade.setText(memberInfo.getUserGrade() + "\t\t\t" + memberInfo.getSexName());
        }
        // Percentage cap on coin deduction shown in rule 5, falling back to 90 when nothing is
        // stored; the stored value must be an Integer for the cast to unbox.
        int gold_rule = (int) SharePreferenceUtils.getData(this, "GOLD_RULE", 90);
        promptDialog = new MsgPromptDialog().setTitle("邀请有礼")
                .setMsg("1.加豆可以通过邀请用户等方式获得。\n" +
                        "2.如果您邀请的用户在应用内消费，系统将按您邀请用户实际支付金额1：1给您返送加豆。\n" +
                        "3.每邀请1个有效用户，您将获得最高100加豆。\n" +
                        "4.加豆可在本应用内抵扣支付课程、年卡等商品。\n" +
                        "5.10加豆价值等同1元人民币，购买课程时加豆最高可抵扣" + gold_rule + "%金额。\n" +
                        "6.加豆使用后不可退还。"
                );

        // Both this dialog and the invite card click lead to the same invite screen.
        dialog.setCallBack(new SimpleCallBack<String>() {
            @Override
            public void callBack(String s) {
                jumpInvite();
            }
        });
        signinDialog.setCallBack(new SimpleCallBack<String>() {
            @Override
            public void callBack(String s) {
                signinDialog.dismiss();
                if (signinResponse != null) {
                    loadingDialog.show();
                    // Read from the response when the user confirms, so it reflects the latest
                    // query; the date goes out as yyyy-MM-dd with an empty card code, as in the
                    // plain sign-in path below.
                    USigninRecord tady = signinResponse.tadySign();
                    mPresenter.signin(DateUtil.format(tady.getSignTime(), "yyyy-MM-dd"), "", new BaseCallBack<String>() {
                        @Override
                        public void callSuccess(String data) {
                            loadingDialog.dismiss();
                            // Marks the record itself rather than a grid position, because the
                            // dialog has no tapped index.
                            adapter.refreshSigin(tady);
                            App.toast("签到成功");
                        }

                        @Override
                        public void callFail(String msg) {
                            loadingDialog.dismiss();
                            App.toast(msg);
                        }
                    });
                }
            }
        });

        // Runs alongside querySignin with no ordering between them, so a grid tap may arrive
        // before the cards are known.
        mPresenter.queryCardList("0", new BaseListCallBack<ArrayList<UCardRecord>>() {
            @Override
            public void callSuccess(int total, ArrayList<UCardRecord> data) {
                // Here the label uses the server total; after a card is spent, it shows the local
                // list size instead.
                card_num.setText("补签卡x" + total);
                cardRecords = data == null ? new ArrayList<>() : data;
            }

            @Override
            public void callFail(String msg) {
                // cardRecords is left null, so later card taps report the query failure.
                card_num.setText("补签卡x?");
                App.toast(msg);
            }
        });


        mPresenter.querySignin(new BaseCallBack<QuerySigninResponse>() {
            @Override
            public void callSuccess(QuerySigninResponse data) {
                loadingLayout.showContent();
                // Called before the response is stored or any of its records are read.
                data.fromatData();
                signinResponse = data;
                gold_num.setText(String.valueOf(data.getGoldNum()));
                adapter.refreshData(data.getRecords());
                ///弹出今日签到
                if (data.isDateCompany()) {
                    USigninRecord tady = data.tadySign();
                    LogUtil.e("tadySign", "---" + tady);
                    if (tady != null && "0".equals(tady.getStatus())) {
                        signinDialog.showDialog(getSupportFragmentManager());
                    }
                }
            }

            @Override
            public void callFail(String msg) {
                loadingLayout.showContent();
                App.toast(msg);
            }
        });

        // Tap routing: status "1" only toasts. Otherwise a red-packet day is claimed unless its
        // day type is 3. A plain day goes by day type: 1 needs a make-up card, 2 signs directly,
        // and 3 only shows its opening date.
        signin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                USigninRecord item = adapter.getItem(position);
                if (item == null) return;
                if ("1".equals(item.getStatus())) {
                    ///已经签到||领取过红包
                    App.toast(2 == item.getRewardType() ? "已领取" : "已签到");
                } else {
                    if (2 == item.getRewardType()) {
                        ///红包奖励
                        if (item.getDayType() == 3)
                            App.toast(DateUtil.format(item.getSignTime(), "MM月dd日") + "开放");
                        else {
                            loadingDialog.show();
                            mPresenter.signinRedBound(new BaseCallBack<String>() {
                                @Override
                                public void callSuccess(String data) {
                                    loadingDialog.dismiss();
                                    App.toast("获取红包券");
                                    // Updates only the tapped position instead of reloading the
                                    // whole list.
                                    adapter.refreshSigin(position);
                                }

                                @Override
                                public void callFail(String msg) {
                                    loadingDialog.dismiss();
                                    App.toast(msg);
                                }
                            });
                        }
                    } else {
                        if (item.getDayType() == 1) {
                            if (cardRecords == null) {
                                App.toast("补签卡查询失败");
                            } else if (cardRecords.isEmpty()) {
                                dialog.showDialog(getSupportFragmentManager());
                            } else {
                                ///使用补签卡
                                loadingDialog.show();
                                // The card leaves the list before the request, so a second tap
                                // meanwhile takes the next card, and a failure puts it back at the
                                // front. Example: with 3 cards, one is removed; success shows
                                // 补签卡x2, and failure restores the list to 3.
                                UCardRecord card = cardRecords.remove(0);
                                mPresenter.signin(DateUtil.format(item.getSignTime(), "yyyy-MM-dd"), card.getCardCode(), new BaseCallBack<String>() {
                                    @Override
                                    public void callSuccess(String data) {
                                        loadingDialog.dismiss();
                                        card_num.setText("补签卡x" + cardRecords.size());
                                        adapter.refreshSigin(position);
                                        App.toast("补签成功");
                                    }

                                    @Override
                                    public void callFail(String msg) {
                                        loadingDialog.dismiss();
                                        cardRecords.add(0, card);
                                        App.toast(msg);
                                    }
                                });

                            }
                        } else if (item.getDayType() == 2) {
                            loadingDialog.show();
                            // Empty card code, so this day type signs without spending a card.
                            mPresenter.signin(DateUtil.format(item.getSignTime(), "yyyy-MM-dd"), "", new BaseCallBack<String>() {
                                @Override
                                public void callSuccess(String data) {
                                    loadingDialog.dismiss();
                                    adapter.refreshSigin(position);
                                    App.toast("签到成功");
                                }

                                @Override
                                public void callFail(String msg) {
                                    loadingDialog.dismiss();
                                    App.toast(msg);
                                }
                            });
                        } else if (item.getDayType() == 3) {
                            ///未开放
                            App.toast(DateUtil.format(item.getSignTime(), "MM月dd日") + "开放");
                        }

                    }
                }
            }
        });
    }

    @Click(R.id.singin_invite_cv)
    public void jumpInvite() {
        // Passes the same memberInfo on, null included.
        MemberInviteCodeActivity_.intent(this).extra("memberInfo", memberInfo).start();
    }

    @Click(R.id.signin_card_num)
    public void buqian() {
        // With cards left, neither branch runs; cards are spent by tapping a day in the grid.
        if (cardRecords == null)
            App.toast("补签卡查询失败");
        else if (cardRecords.isEmpty())
            dialog.showDialog(getSupportFragmentManager());

    }

    @Click(R.id.signin_card_rule)
    public void showRule() {
        // A DialogFragment that is still added cannot be shown again, so it is removed first and
        // then shown fresh.
        if (promptDialog.isAdded())
            getSupportFragmentManager().beginTransaction().remove(promptDialog).commit();
        promptDialog.show(getSupportFragmentManager(), "");
    }

}
