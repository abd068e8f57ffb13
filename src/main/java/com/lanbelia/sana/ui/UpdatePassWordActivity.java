/*
 * Lets the user reset the password with a phone verification code. On start it asks the presenter
 * whether the user is logged in and, if so, fills in the phone number. The code button validates
 * the phone number before requesting a code and starts its countdown only when the request
 * succeeds. The submit button sends the phone, the code and both new-password fields to the
 * presenter, which reports either success or a message to show.
 */
package com.lanbelia.sana.ui;

import android.widget.EditText;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.presenter.UpdatePassWordPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//修改密码
@EActivity(R.layout.activity_update_password)
public class UpdatePassWordActivity extends BaseActivity<UpdatePassWordPresenter> {

    @ViewById(R.id.update_password_phone_et)
    EditText phone_et;
    @ViewById(R.id.update_password_yzm_et)
    EditTextClear yzm_et;
    @ViewById(R.id.update_password_time_btn)
    TimingButton time_btn;
    @ViewById(R.id.update_password_new_et)
    EditText new_et;
    @ViewById(R.id.update_password_new_sure_et)
    EditText new_sure_et;

    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new UpdatePassWordPresenter();
    }

    @AfterViews
    public void init() {
        // Made non-cancelable so it cannot be dismissed while a code request is pending.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中").setCancelable(false);
        /**
         * 1.验证用户是否登录
         * 2.如果登录，直接设置手机号码
         */
        mPresenter.checkLoginStatu(this, new LoginStatuCallBack() {
            @Override
            public void login(String url, String nickName, String phone) {
                //设置手机号码
                phone_et.setText(phone);
            }
            @Override
            public void unLogin() {

            }
        });
    }

    //获取验证码
    @Click(R.id.update_password_time_btn)
    public void getVerificationCode() {
        addTcaEvent("修改密码","点击验证码");
        // A validation failure only shows the message; no loading dialog appears and no request is
        // sent.
        mPresenter.checkPhoneInput(phone_et.getText().toString(), new BaseCallBack<String>() {
            @Override
            public void callSuccess(String r) {
                loadingDialog.show();
                // The phone is read from the field again. The countdown starts only after a
                // successful reply, so a failed request does not start it.
                mPresenter.getVerificationCode(phone_et.getText().toString(), "1", new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String r) {
                        loadingDialog.dismiss();
                        App.toast("获取验证码成功");
                        time_btn.start();
                    }
                    @Override
                    public void callFail(String restltMsg) {
                        loadingDialog.dismiss();
                        App.toast(restltMsg);
                    }
                });
            }
            @Override
            public void callFail(String restltMsg) {
                App.toast(restltMsg);
            }
        });
    }

    //修改密码
    @Click(R.id.update_password_btn)
    public void doUpdate() {
        addTcaEvent("修改密码","点击修改密码");
        // No loading dialog is shown here; the presenter's callback alone decides whether the
        // screen closes.
        mPresenter.forgetPassword(phone_et.getText().toString(), yzm_et.getText().toString(),
                new_et.getText().toString(), new_sure_et.getText().toString(), new BaseCallBack<ArrayList>() {
                    @Override
                    public void callSuccess(ArrayList r) {
                        //密码不存在本机：清除以前存的
                        SharePreferenceUtils.saveData(UpdatePassWordActivity.this,"USER_PHONE_PASS","");

                        // The screen closes only on success; on failure it stays open with the
                        // entered values.
                        App.toast("修改成功");
                        finish();
                    }
                    @Override
                    public void callFail(String restltMsg) {
                        App.toast(restltMsg);
                    }
                });
    }

}
