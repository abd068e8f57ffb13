/*
 * Lets the user change their bound phone number. Getting a code first validates the typed number
 * through ChangePhonePresenter, then requests a code and starts the countdown button only after
 * the request succeeds. Confirming sends the number and the typed code; on success it opens
 * WXEntryActivity_ and closes this screen. Both flows share one non-cancelable LoadingDialog
 * created in init.
 */
package com.lanbelia.sana.ui;

import android.widget.CheckBox;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.presenter.ChangePhonePresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_phone)
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> {

    /**
     * It is created in init, so both click handlers depend on init having run first.
     */
    LoadingDialog loadingDialog;
    @ViewById(R.id.chang_phone_new_number)
    EditTextClear new_number;
    @ViewById(R.id.chang_phone_yzm_et)
    EditTextClear yzm_et;
    @ViewById(R.id.chang_phone_time_btn)
    TimingButton time_btn;
    @ViewById(R.id.chang_hone_password_box)
    CheckBox password_box;

    @Override
    protected void initPresenter() {
        mPresenter = new ChangePhonePresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("修改中").setCancelable(false);
    }

    @Click(R.id.chang_phone_time_btn)
    public void getVerificationCode() {
        // Validation runs first and the dialog appears only after it passes; a failed check just
        // shows the presenter's message.
        mPresenter.checkPhoneInput(new_number.getText().toString(), new BaseCallBack<String>() {
            @Override
            public void callSuccess(String result) {
                loadingDialog.show();
                // The number is read from the field again rather than taken from the validation
                // result; the "1" argument is passed through unchanged.
                mPresenter.getVerificationCode(new_number.getText().toString(), "1", new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String result) {
                        loadingDialog.dismiss();
                        addTcaEvent("修改手机号", "获取验证码");
                        App.toast("获取验证码成功");
                        // The countdown starts only after the code request succeeds, so a failed
                        // request leaves the button usable.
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

    @Click(R.id.chang_phone_sure_btn)
    public void doChange() {
        loadingDialog.show();
        // No local check runs here, so whatever is in the number and code fields goes straight to
        // the presenter.
        mPresenter.doChange(new_number.getText().toString(), "", yzm_et.getText().toString(), new BaseCallBack<ArrayList>() {
            @Override
            public void callSuccess(ArrayList result) {
                loadingDialog.dismiss();
                addTcaEvent("修改手机号", "修改成功");
                // finish runs after the next screen starts, so Back does not return to this form.
                WXEntryActivity_.intent(ChangePhoneActivity.this).start();
                finish();
            }

            @Override
            public void callFail(String msg) {
                // The dialog is dismissed on both outcomes, so a failure lets the user edit and
                // retry.
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });
    }

}
