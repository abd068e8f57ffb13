/*
 * Drives the login screen, which signs a user in with a phone number plus either a password or an
 * SMS code, or starts a WeChat authorization whose result arrives through the WeChat event handler
 * callbacks. init sets up the WeChat API, the loading dialog and the tab switch, then asks the
 * presenter for the latest app version; onStart fills in the saved phone number. Each network
 * action works the same way: it shows the shared loadingDialog, calls a LoginPresenter method with
 * a callback, and dismisses the dialog in both the success and failure branches before showing a
 * toast. A successful password or code login then fetches member details before it opens the main
 * screen and finishes.
 */
package com.lanbelia.sana.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.OneCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.AppUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.AppVersion;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.WXLoginBean;
import com.lanbelia.sana.presenter.LoginPresenter;
import com.lanbelia.sana.ui.ForgotPasswordActivity_;
import com.lanbelia.sana.ui.InstructionsActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.RegisterActivity_;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.UpdateVersionDialog;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录页面
 */
@EActivity(R.layout.activity_login)
public class WXEntryActivity extends BaseActivity<LoginPresenter> implements IWXAPIEventHandler {

    @ViewById(R.id.login_tab)
    TabLayout login_tab;         //登录方式切换

    @ViewById(R.id.login_userphone)
    EditTextClear login_userphone;     //账号

    @ViewById(R.id.login_verification_lay)
    RelativeLayout login_verification_lay;    //验证码

    @ViewById(R.id.login_verification)
    EditText login_verification;        //验证码

    @ViewById(R.id.logim_time_btn)
    TimingButton logim_time_btn;        //获取验证码

    @ViewById(R.id.login_password_lay)
    RelativeLayout login_password_lay;     //密码

    @ViewById(R.id.login_password)
    EditText login_password;        //密码

    @ViewById(R.id.login_password_box)
    CheckBox login_password_box;    //显示密码

    @ViewById(R.id.login_rule_checkbox)
    CheckBox rule_checkbox;      //协议

    /**
     * Created in init and used by wxLogin and onResp, so both depend on init having run first.
     */
    private IWXAPI api;

    /**
     * One non-cancelable dialog is shared by every request, and each callback path dismisses it; a
     * new request path must also dismiss it or the screen stays blocked.
     */
    LoadingDialog loadingDialog;

    /**
     * Created the first time a newer version is seen and reused after that.
     */
    UpdateVersionDialog updateVersionDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @AfterViews
    public void init(){
//        微信授权管理类
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The app is registered with WeChat before handleIntent, which passes the intent that
        // started this activity to onReq or onResp when that intent carries a WeChat message.
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        loadingDialog = new LoadingDialog(WXEntryActivity.this);
        // Not cancelable, so the user cannot close it while a request is running.
        loadingDialog.setPrompt("加载中").setCancelable(false);
        login_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is password mode and any other tab is code mode, and only one of the two
                // input rows is visible at a time; for example, selecting tab 1 hides the password
                // row and shows the code row.
                login_password_lay.setVisibility(tab.getPosition()==0?View.VISIBLE:View.GONE);
                login_verification_lay.setVisibility(tab.getPosition()==0?View.GONE:View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //版本更新
        mPresenter.getAppVerson(new BaseCallBack<AppVersion>() {
            @Override
            public void callSuccess(AppVersion appVersion) {
                // The result is stored globally before the comparison, even when it is null.
                MyApplication.setAppVersion(appVersion);
                // The update dialog appears only when the remote versionCode is strictly larger;
                // for example, remote 12 against installed 11 shows it, but 11 against 11 does
                // not. A failure is ignored, so login still works when the check fails.
                if(appVersion!=null&& appVersion.getVersionCode() > AppUtils.getVerCode(WXEntryActivity.this)){
                    if(updateVersionDialog==null){
                        updateVersionDialog = new UpdateVersionDialog();
                    }
                    updateVersionDialog.showDialog(getSupportFragmentManager());
                }
            }

            @Override
            public void callFail(String msg) {

            }
        });
        verifyStoragePermissions(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes back, so a saved number replaces whatever the user
        // typed; the empty default means no number was saved, and the field is then left alone.
        String number= (String) SharePreferenceUtils.getData(this,"USER_PHONE_NUMBER","");
        if(!TextUtils.isEmpty(number)) {
            login_userphone.setText(number);
        }
    }

    //用户协议
    @Click(R.id.login_user_agreement)
    public void userAgreement() {
        InstructionsActivity_.intent(this).extra("type", 1).start();
    }

    //隐私政策
    @Click(R.id.login_privacy_policy)
    public void privacyPolicy() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://h5.example/privacyPolicyh.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    //获取验证码
    @Click(R.id.logim_time_btn)
    public void getVerificationCode() {
        // The phone number is checked first. Only a valid number shows the loading dialog and
        // requests the code; otherwise the check's message is shown as a toast.
        mPresenter.checkPhoneInput(login_userphone.getText().toString(), new BaseCallBack<String>() {
            @Override
            public void callSuccess(String data) {
                loadingDialog.show();
                mPresenter.getVerificationCode(login_userphone.getText().toString(),"1", new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String data) {
                        loadingDialog.dismiss();
                        App.toast("获取验证码成功");
                        // The countdown starts only after the server confirms that the code was
                        // sent.
                        logim_time_btn.start();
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

    //显示密码
    @Click(R.id.login_password_box)
    public void changPasswordShow() {
        if (login_password_box.isChecked()) {
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        login_password.setSelection(login_password.getText().length());
    }

    //登录
    @Click(R.id.login_btn)
    public void doLogin() {
        // The user must accept the terms before any request is sent.
        if (!rule_checkbox.isChecked()) {
            App.toast("请同意用户协议和隐私政策");
            return;
        }
        loadingDialog.show();
        // Both the password and the code are sent whatever tab is active; the last argument tells
        // the presenter the mode: "2" for tab 0 (password) and "1" for the code tab.
        mPresenter.doLogin(login_userphone.getText().toString(), login_password.getText().toString(),
                login_verification.getText().toString(),(login_tab.getSelectedTabPosition()==0?"2":"1"), new OneCallBack() {
                    @Override
                    public void callSuccess() {
                        // The dialog stays up through this second request and closes only when it
                        // ends.
                        mPresenter.getMemberDetail(new BaseCallBack<MemberInfo>() {
                            @Override
                            public void callSuccess(MemberInfo memberInfo) {
                                loadingDialog.dismiss();
                                // A missing VIP day count is stored as 0.
                                SharePreferenceUtils.saveData(WXEntryActivity.this,
                                        "USER_VIP_NUMBER",
                                        memberInfo.getVipDay() == null ? 0 : memberInfo.getVipDay());
                                MainActivity_.intent(WXEntryActivity.this).start();
                                // Finishing removes the login screen, so pressing back on the main
                                // screen does not return here.
                                finish();
                            }

                            @Override
                            public void callFail(String msg) {
                                loadingDialog.dismiss();
                                LogUtil.e("getMemberDetail","-----------"+msg);
                                App.toast(msg);
                            }
                        });
                    }
                    @Override
                    public void callFail(String msg) {
                        loadingDialog.dismiss();
                        App.toast(msg);
                    }
                });
    }

    //注册
    @Click(R.id.login_regist_tv)
    public void register() {
        RegisterActivity_.intent(this).start();
    }

    //忘记密码
    @Click(R.id.login_update_pass)
    public void updatePass() {
        ForgotPasswordActivity_.intent(this).start();
    }

    //微信登录
    @Click(R.id.login_wx)
    public void wxLogin() {
        // If the WeChat client is not installed, no request is sent.
        if (!api.isWXAppInstalled()) {
            App.toast("您的设备未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            //应用的作用域，获取个人信息
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // The result comes back later through onResp, not as a return value.
            api.sendReq(req);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
//        请求回调处理，第三方应用向微信终端发起的请求
        LogUtil.e("wx", "----baseReq----");
    }

    @Override
    public void onResp(BaseResp baseResp) {
//        第三方应用发送请求到微信后的回调结果
        LogUtil.e("wx", "----baseResp----");
        // A cancel or a denial leaves the screen open without a message, any other non-OK code
        // finishes the activity, and only ERR_OK goes on. The default label sits before ERR_OK,
        // but label order does not affect switch matching, so ERR_OK still reaches its own case.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            default:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes the OK response comes from the SendAuth request in wxLogin; the
                // one-time code it carries is passed to the presenter to get a token.
                loadingDialog.show();
                //用户同意
                String code = ((SendAuth.Resp) baseResp).code;
//        通过code获取access_token
                mPresenter.getAccessToken(code, new BaseCallBack<WXLoginBean>() {
                    @Override
                    public void callSuccess(WXLoginBean data) {
                        loadingDialog.dismiss();
                        // On success this callback only shows a toast; the screen stays open and
                        // nothing is stored here.
                        App.toast("授权成功");
                    }
                    @Override
                    public void callFail(String msg) {
                        loadingDialog.dismiss();
                        App.toast(msg);
                    }
                });
                break;
        }
    }

    //勾选协议
    @Click(R.id.login_rule_checkbox_lay)
    public void ruleCheckLay() {
        // Lets a tap on the surrounding row toggle the checkbox as well.
        rule_checkbox.setChecked(!rule_checkbox.isChecked());
    }

}
