/*
 * Forgot-password screen: the code button first asks the presenter to check the phone text. Only
 * if that check passes does it show the loading dialog, request a code and start the countdown
 * button on success. The reset button sends the phone, code and both password fields to the
 * presenter and closes the screen on success. Each failure dismisses the dialog wherever it was
 * shown and toasts the message from the callback.
 */
package com.lanbelia.sana.ui;

import android.widget.EditText;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.presenter.UpdatePassWordPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 忘记密码页面
 */
@EActivity(R.layout.activity_forgot_password)
public class ForgotPasswordActivity extends BaseActivity<UpdatePassWordPresenter> {
    @ViewById(R.id.forgot_password_phone_et)
    EditText phone_et;
    @ViewById(R.id.forgot_password_verification_et)
    EditText verification_et;
    @ViewById(R.id.forgot_password_time_btn)
    TimingButton time_btn;
    @ViewById(R.id.forgot_password_new_pass_et)
    EditText new_pass_et;
    @ViewById(R.id.forgot_password_sure_pass_et)
    EditText sure_pass_et;
    /**
     * Created in init(), which runs once the views are bound, so it exists before either click
     * handler can use it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new UpdatePassWordPresenter();
    }

    /**
     * Runs after view binding; the prompt text is set once and reused for both requests.
     */
    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中");
    }

    /**
     * 获取验证码
     */
    @Click(R.id.forgot_password_time_btn)
    public void getVerificationCode() {
        addTcaEvent("忘记页面", "点击验证码");
        // The phone check runs before the dialog is shown, so a rejected number only produces a
        // toast and no spinner.
        mPresenter.checkPhoneInput(phone_et.getText().toString(), new BaseCallBack<String>() {
            @Override
            public void callSuccess(String o) {
                loadingDialog.show();
                // The phone text is read again here rather than reused from the check, and the
                // literal "1" is passed through unchanged as the second argument.
                mPresenter.getVerificationCode(phone_et.getText().toString(), "1", new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String o) {
                        loadingDialog.dismiss();
                        App.toast("获取验证码成功");
                        // The countdown only starts after the server accepts the request, so a
                        // failed request leaves the button usable at once.
                        time_btn.start();
                    }

                    @Override
                    public void callFail(String msg) {
                        loadingDialog.dismiss();
                        App.toast(msg);
                    }
                });
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }

    /**
     * 重置密码
     */
    @Click(R.id.forgot_password_btn)
    public void resetPassword() {
        addTcaEvent("忘记页面", "点击重置密码");
        // The dialog is shown before anything is checked, so the callFail branch is what dismisses
        // it when a field is rejected or the call fails.
        loadingDialog.show();
        mPresenter.forgetPassword(phone_et.getText().toString(), verification_et.getText().toString(), new_pass_et.getText().toString(), sure_pass_et.getText().toString(), new BaseCallBack<ArrayList>() {
            @Override
            public void callSuccess(ArrayList o) {
                loadingDialog.dismiss();
                App.toast("重置成功");
                // Success closes this screen and returns to whatever started it; the returned list
                // is not read.
                finish();
            }

            @Override
            public void callFail(String msg) {
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });

    }
}
