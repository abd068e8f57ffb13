/*
 * Builds the member profile screen. It shows the avatar, nickname, grade, sex, VIP status and app
 * version, and routes taps on its rows to other activities. onCreateView binds the views and loads
 * the avatar and nickname through MemberFragmentPresenter's login check. onStart fetches member
 * details on every start and stores the VIP day count in shared preferences, and refreshMember
 * reads that count back to choose the badge. The info card is opened for result 100, and
 * onActivityResult replaces the cached MemberInfo with the returned one and redraws.
 * refreshVersion compares the server version held by MyApplication with the installed version
 * code.
 */
package com.lanbelia.sana.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.AppUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.AppVersion;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.presenter.MemberFragmentPresenter;
import com.lanbelia.sana.ui.AboutActivity_;
import com.lanbelia.sana.ui.AdvDetailActivity_;
import com.lanbelia.sana.ui.BuyBookListActivity_;
import com.lanbelia.sana.ui.CourseExchangeActivity_;
import com.lanbelia.sana.ui.HelpListActivity_;
import com.lanbelia.sana.ui.MemberInfoActivity_;
import com.lanbelia.sana.ui.OrderListActivity_;
import com.lanbelia.sana.ui.PopularizeActivity_;
import com.lanbelia.sana.ui.SetActivity_;
import com.lanbelia.sana.ui.SigninActivity_;
import com.lanbelia.sana.ui.WrongTopicActivity_;
import com.lanbelia.sana.widget.dialog.UpdateVersionDialog;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

/**
 * 我的页面
 *
 */
public class MemberFragment extends BaseFragment<MemberFragmentPresenter> implements View.OnClickListener {
    /**
     * 个人头像
     */
    ImageView frag_member_photo;
    /**
     * VIP badge. Its background is switched between the VIP and non-VIP icons in refreshMember.
     */
    ImageView frag_member_vip_img;
    /**
     * 显示vip多少天
     */
    TextView frag_member_vip_day;
    /**
     * 显示昵称
     */
    TextView frag_member_username;
    /**
     * 显示用户等级
     */
    TextView frag_member_grade;
    /**
     * 显示性别
     */
    TextView frag_member_sex;
    /**
     * Made visible only when refreshVersion finds a newer server version code, and hidden when it
     * does not.
     */
    ImageView version_new_flag;


    /**
     * Stays null until getMemberDetail succeeds or the info screen returns a result. refreshMember
     * and the info-card click both check it for null, while the wallet and sign-in rows pass it on
     * as it is.
     */
    MemberInfo memberInfo;

    /**
     * A single dialog instance, reused for every update prompt this fragment shows.
     */
    UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        frag_member_photo = (ImageView) view.findViewById(R.id.frag_member_photo);
        frag_member_vip_img = (ImageView) view.findViewById(R.id.frag_member_vip_img);
        frag_member_vip_day = (TextView) view.findViewById(R.id.frag_member_vip_day);
        frag_member_username = (TextView) view.findViewById(R.id.frag_member_username);
        frag_member_grade = (TextView) view.findViewById(R.id.frag_member_grade);
        frag_member_sex = (TextView) view.findViewById(R.id.frag_member_sex);
        TextView version = (TextView) view.findViewById(R.id.frag_member_version_tv);
        version_new_flag = (ImageView) view.findViewById(R.id.frag_member_version_new_flag);

        sysWidthAndHeight(frag_member_photo, 3);
        //显示版本号
        version.setText(AppUtils.getVerName(getContext()));

        //刷新头像
        refreshPhoto();

        view.findViewById(R.id.frag_member_info_card).setOnClickListener(this);
        view.findViewById(R.id.frag_member_wrong).setOnClickListener(this);
        view.findViewById(R.id.frag_member_myword).setOnClickListener(this);
        view.findViewById(R.id.frag_member_order_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_exchange_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_help_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_about_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_set_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_version_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_money_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_sigin_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_member_vip_lay).setOnClickListener(this);
        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen fetches the profile again.
        mPresenter.getMemberDetail(new BaseCallBack<MemberInfo>() {
            @Override
            public void callSuccess(MemberInfo data) {
                memberInfo = data;
                // A null vipDay is stored as 0. refreshMember reads the stored number rather than
                // memberInfo, so the badge always reflects the last value saved here.
                SharePreferenceUtils.saveData(getActivity(), "USER_VIP_NUMBER", memberInfo.getVipDay() != null ? memberInfo.getVipDay().intValue() : 0);
                refreshMember();
            }

            @Override
            public void callFail(String errorMsg) {
                LogUtil.e("getMemberDetail", "-----------" + errorMsg);
                // Any error text containing "302" is treated as an expired login. A toast is
                // shown, then after 300 ms the WXEntryActivity_ screen opens and the host activity
                // finishes. Other errors are only logged.
                if (errorMsg.contains("302")) {
                    App.toast("登录失效，请重新登录");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXEntryActivity_.intent(getActivity()).start();
                            getActivity().finish();
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * 刷新头像
     */
    private void refreshPhoto() {
        // The avatar and nickname come from the login status check, not from memberInfo.
        // refreshMember later overwrites the nickname with the member detail's name.
        mPresenter.checkLoginStatu(getContext(), new LoginStatuCallBack() {
            @Override
            public void login(String photo, String nickName, String openId) {
                // An empty photo URL leaves the current image in place. Otherwise Glide loads it
                // cropped to a circle and caches it on disk. The nickname is set in either case,
                // and unLogin leaves both views unchanged.
                if (!TextUtils.isEmpty(photo)) {
                    Glide.with(frag_member_photo)
                            .load(photo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.circleCropTransform())
                            .into(frag_member_photo);
                }
                frag_member_username.setText(nickName);
            }

            @Override
            public void unLogin() {

            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MemberFragmentPresenter();
    }

    /**
     * 刷新会员
     */
    public void refreshMember() {
        // With no member data yet, every label keeps its current text.
        if (memberInfo != null) {
            frag_member_grade.setText(memberInfo.getUserGrade());
            frag_member_sex.setText(memberInfo.getSexName());
            frag_member_username.setText(memberInfo.getNiceName());
            // The stored value was written as an int, so it unboxes directly. The default 0
            // applies when nothing has been saved.
            int vip = (int) SharePreferenceUtils.getData(getActivity(), "USER_VIP_NUMBER", 0);
            // For example, a stored 30 shows the VIP icon and a visible label reading "30天". A
            // stored 0 shows the non-VIP icon and hides the label.
            if (vip > 0) {
                frag_member_vip_img.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_vip));
                frag_member_vip_day.setVisibility(View.VISIBLE);
                frag_member_vip_day.setText(vip + "天");
            } else {
                frag_member_vip_img.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_vip_un));
                frag_member_vip_day.setVisibility(View.GONE);
            }
        }
    }

    //显示更新
    public void refreshVersion(boolean toast) {
        if (MyApplication.getAppVersion() != null) {
            AppVersion appVersion = MyApplication.getAppVersion();
            // For example, a server code of 12 against an installed 11 shows the new-version flag
            // and, when toast is true, the update dialog. An equal or lower code hides the flag
            // and shows the up-to-date toast. With no server version at all, only that toast
            // appears.
            if (appVersion != null && appVersion.getVersionCode() > AppUtils.getVerCode(getContext())) {
                version_new_flag.setVisibility(View.VISIBLE);
                if (toast) {
                    updateVersionDialog.showDialog(getChildFragmentManager());
                }
            } else {
                App.toast("已是最新版本");
                version_new_flag.setVisibility(View.GONE);
            }
        } else {
            App.toast("已是最新版本");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_member_about_lay:
                AboutActivity_.intent(this).start();
                addTcaEvent("首页", "点击关于");
                break;
            case R.id.frag_member_help_lay:
                HelpListActivity_.intent(this).start();
                addTcaEvent("首页", "点击帮助");
                break;
            case R.id.frag_member_info_card:
                // The info screen opens only once member data exists, but the event is logged
                // either way. It is started with request code 100, which onActivityResult handles.
                if (memberInfo != null) {
                    MemberInfoActivity_.intent(this)
                            .extra("memberInfo", memberInfo)
                            .startForResult(100);
                }
                addTcaEvent("首页", "点击用户信息");
                break;
            case R.id.frag_member_money_lay:
                addTcaEvent("首页", "点击钱包");
                // memberInfo can still be null here if the detail request has not succeeded yet.
                PopularizeActivity_.intent(this).extra("memberInfo", memberInfo).start();
                break;
            case R.id.frag_member_myword:
                //启动制定学习课程列表
                BuyBookListActivity_.intent(this).start();
                addTcaEvent("首页", "点击查看购买的书籍");
                break;
            case R.id.frag_member_order_lay:
                OrderListActivity_.intent(this).start();
                addTcaEvent("首页", "点击订单");
                break;
            case R.id.frag_member_exchange_lay:
                CourseExchangeActivity_.intent(this).start();
                addTcaEvent("首页", "点击课程兑换");
                break;
            case R.id.frag_member_set_lay:
                //设置
                SetActivity_.intent(this).start();
                addTcaEvent("首页", "点击设置");
                break;
            case R.id.frag_member_sigin_lay:
                addTcaEvent("首页", "每日签到");
                SigninActivity_.intent(this)
                        .extra("memberInfo", memberInfo)
                        .start();
                break;
            case R.id.frag_member_version_lay:
                refreshVersion(true);
                addTcaEvent("首页", "点击更新");
                break;
            case R.id.frag_member_vip_lay:
                // Opens the detail screen with only a fixed title and type "5". Unlike the home
                // banner, it passes no advCode or data extras.
                AdvDetailActivity_.intent(getContext())
                        .extra("title", "VIP充值")
                        .extra("type", "5")
                        .start();
                break;
            case R.id.frag_member_wrong:
                WrongTopicActivity_.intent(this).start();
                addTcaEvent("首页", "点击错题本");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar and nickname are reloaded after any result, even one with no data.
        refreshPhoto();
        if (data != null) {
            switch (requestCode) {
                // Only request 100 from the info card is handled. The returned memberInfo replaces
                // the field and is redrawn, but the VIP day count still comes from preferences.
                case 100:
                    memberInfo = (MemberInfo) data.getSerializableExtra("memberInfo");
                    refreshMember();
                    break;
            }
        }
    }
}
