/*
 * Validates the inputs of a password reset by phone and verification code and, only when every
 * check passes, sends phone, code and new password to the server through ServiceRequest. Checks
 * run in a fixed order, and the first failure is reported through callFail, after which the method
 * returns without any network call; the server reply is then mapped onto the same callback.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.ui.UpdatePassWordActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class UpdatePassWordPresenter extends BasePresenter<UpdatePassWordActivity> {


    public void forgetPassword(String phone, String code, String password,String passwordReply, BaseCallBack<ArrayList> callBack) {
        // With no callback there is nowhere to report errors, so the method does nothing at all.
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            callBack.callFail("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callBack.callFail("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            callBack.callFail("请输入新密码");
            return;
        }
        // Length is counted in chars: "abc12" (5) is rejected and "abc123" (6) passes; no check on
        // the kinds of characters is made.
        if (password.length()<6) {
            callBack.callFail("请输入6位以上数字字母或符号（含6）");
            return;
        }
        if (TextUtils.isEmpty(passwordReply)) {
            callBack.callFail("请再次输入新密码");
            return;
        }

        // The comparison is exact and case-sensitive; only password is sent, and passwordReply is
        // used just for this check.
        if (!password.equals(passwordReply)) {
            callBack.callFail("两次密码输入不一致");
            return;
        }

        ServiceRequest.getInstance().forgetPassword(phone, code, password).subscribe(new SimpleObserver<BaseResponse<ArrayList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList> baseResponse) {
                if (baseResponse.isSuccess()) {
                    if (baseResponse.getData() != null) {
                        callBack.callSuccess(baseResponse.getData());
                    } else {
                        callBack.callFail("接口异常");
                    }
                } else {
                    callBack.callFail(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();

            }
        });
    }

}
