/*
 * Drives registration for RegisterActivity in three steps: preRegister asks the server whether a
 * phone number can still be used, doCheckInput validates the form locally, and registerAccount
 * submits it. Network calls keep their Disposable in the inherited disposables and report through
 * BaseCallBack, while the local check reports through OneCallBack. Nothing in the class enforces
 * the order of these calls.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.OneCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.ui.RegisterActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {

    public void preRegister(String phone, BaseCallBack<Boolean> callBack) {
        ServiceRequest.getInstance().preRegister(phone).subscribe(new SimpleObserver<BaseResponse<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response.isSuccess()) {
                    // Boolean.TRUE.equals treats both false and null data as an already-registered
                    // number.
                    if (Boolean.TRUE.equals(response.getData())) {
                        callBack.callSuccess(true);
                    } else {
                        callBack.callFail("该手机号已注册");
                    }
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }

    //注册信息校验
    public void doCheckInput(String phone, String code, String password, String passwordReply, OneCallBack callBack) {
        // Checks run in a fixed order and stop at the first failure, so each call reports at most
        // one message.
        if (TextUtils.isEmpty(phone)) {
            callBack.callFail("请输入手机号");
            return;
        }
        // Must match the 11-digit pattern in RegexUtils.
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callBack.callFail("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callBack.callFail("请输入密码");
            return;
        }
        // Counts characters with no class check, so "abc12" fails and "abc123" passes; any six
        // characters are accepted.
        if (password.length() < 6) {
            callBack.callFail("请输入6位以上数字字母或符号（含6）");
            return;
        }
        if (TextUtils.isEmpty(passwordReply)) {
            callBack.callFail("请再次输入密码");
            return;
        }
        // Exact, case-sensitive comparison; the verification code is only checked for presence.
        if (!password.equals(passwordReply)) {
            callBack.callFail("两次密码输入不一致");
            return;
        }
        callBack.callSuccess();
    }

    public void registerAccount(String phone, String password, String code, BaseCallBack<ArrayList> callBack) {
        // Argument order differs from this method's: phone, password, a fixed third argument, then
        // code.
        ServiceRequest.getInstance().registerAccount(phone, password, "", code).subscribe(new SimpleObserver<BaseResponse<ArrayList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList> response) {
                if (response.isSuccess()) {
                    // A success with null data still fails with the fixed message.
                    if (response.getData() != null) {
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail("接口异常");
                    }
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
