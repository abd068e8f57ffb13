/*
 * Checks a new phone number and verification code, sends them to the phone-update service, and on
 * success stores the number locally before telling the caller. Each check stops at the first
 * failure with its own message, and the request's Disposable joins the inherited disposables set.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.ui.ChangePhoneActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneActivity> {

    /**
     * 确认更换手机号
     * @param phone 手机号
     * @param name 姓名
     * @param code 验证码
     */
    public void doChange(String phone, String name, String code, BaseCallBack<ArrayList> callBack)
    {
        // With no callback there is nowhere to report, so it returns quietly without checking
        // input or sending anything.
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            callBack.callFail("请输入手机号");
            return;
        }
        // Runs after the empty check, so an empty field gets its own prompt rather than the format
        // message.
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callBack.callFail("请输入验证码");
            return;
        }

        ServiceRequest.getInstance().phoneUpdate(phone, code).subscribe(new SimpleObserver<BaseResponse<ArrayList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Saved before callSuccess, so code run on success already finds the new
                        // number under USER_PHONE_NUMBER.
                        SharePreferenceUtils.saveData(mView, "USER_PHONE_NUMBER",phone);
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    // A null reply counts as a failure rather than a success.
                    callBack.callFail("接口异常");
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
