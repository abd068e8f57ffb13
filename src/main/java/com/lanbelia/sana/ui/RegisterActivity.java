/*
 * Registration screen: checks the phone number, asks the presenter to pre-check it and then send a
 * verification code, and on submit passes the fields to the presenter for validation before
 * creating the account. Each network step shows loadingDialog and dismisses it on both success and
 * failure; a successful registration stores the phone number in shared preferences and closes the
 * screen.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.OneCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.presenter.RegisterPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    @ViewById(R.id.register_phone_et)
    EditText phone_et;
    @ViewById(R.id.lregister_verification_et)
    EditText verification_et;
    @ViewById(R.id.register_time_btn)
    TimingButton time_btn;
    @ViewById(R.id.register_new_pass_et)
    EditText new_pass_et;
    @ViewById(R.id.register_sure_pass_et)
    EditText sure_pass_et;
    @ViewById(R.id.register_rule_checkbox)
    CheckBox rule_checkbox;
    /**
     * Created in init(), which runs after the views are bound, so it is usable from the click
     * handlers onward.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中");
    }

    /**
     * 获取验证码
     */
    @Click(R.id.register_time_btn)
    public void getVerificationCode() {
        // Empty input is checked before the format so each case gets its own message; neither case
        // starts a request.
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            App.toast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobilePhoneNumber(phone_et.getText().toString())) {
            App.toast("请输入正确的手机号");
            return;
        }
        addTcaEvent("注册页面", "点击验证码");
        loadingDialog.show();

        // Two chained calls: the code is requested only if preRegister succeeds, and the countdown
        // on time_btn starts only after the code request succeeds.
        mPresenter.preRegister(phone_et.getText().toString(), new BaseCallBack<Boolean>() {
            @Override
            public void callSuccess(Boolean aBoolean) {
                // The number is read again here, so an edit made while preRegister is pending
                // changes which number the code is sent to.
                mPresenter.getVerificationCode(phone_et.getText().toString(), "1", new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String message) {
                        loadingDialog.dismiss();
                        App.toast("获取验证码成功");
                        time_btn.start();
                    }

                    @Override
                    public void callFail(String errorMessage) {
                        loadingDialog.dismiss();
                        App.toast(errorMessage);
                    }
                });
            }

            @Override
            public void callFail(String errorMessage) {
                // Every failure path dismisses the dialog before showing the message, so the
                // dialog is not left open after a reply.
                loadingDialog.dismiss();
                App.toast(errorMessage);
            }
        });
    }

    /**
     * 用户协议
     */
    @Click(R.id.register_user_agreement)
    public void userAgreement() {
        InstructionsActivity_.intent(this).extra("type", 1).start();
    }


    /**
     * 隐私协议
     */
    @Click(R.id.register_privacy_policy)
    public void privacyPolicy() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://h5.company.example/privacyPolicyh.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 注册
     */
    @Click(R.id.register_btn)
    public void register() {
        // Logged before the agreement check, so rejected taps are counted too.
        addTcaEvent("注册页面", "点击注册");
        if (!rule_checkbox.isChecked()) {
            App.toast("请同意用户协议和隐私政策");
            return;
        }
        // The presenter validates all four fields; a failure only shows a message, because the
        // dialog has not been shown yet.
        mPresenter.doCheckInput(phone_et.getText().toString(), verification_et.getText().toString(),
                new_pass_et.getText().toString(), sure_pass_et.getText().toString(), new OneCallBack() {
                    @Override
                    public void callSuccess() {
                        loadingDialog.show();
                        // Arguments here are phone, password, code, unlike doCheckInput, which
                        // takes phone, code, password, confirmation.
                        mPresenter.registerAccount(phone_et.getText().toString(), new_pass_et.getText().toString(), verification_et.getText().toString(),
                                new BaseCallBack<ArrayList>() {
                                    @Override
                                    public void callSuccess(ArrayList arrayList) {
                                        // Saved before finish() so a later screen can read the
                                        // number under this key.
                                        SharePreferenceUtils.saveData(RegisterActivity.this, "USER_PHONE_NUMBER", phone_et.getText().toString());
                                        loadingDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void callFail(String errorMessage) {
                                        loadingDialog.dismiss();
                                        App.toast(errorMessage);
                                    }
                                });
                    }

                    @Override
                    public void callFail(String errorMessage) {
                        App.toast(errorMessage);
                    }
                });
    }

    /**
     * Lets a tap on the surrounding layout toggle the checkbox as well.
     */
    @Click(R.id.register_rule_checkbox_lay)
    public void ruleCheckLay() {
        rule_checkbox.setChecked(!rule_checkbox.isChecked());
    }


}
