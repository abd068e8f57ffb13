/*
 * Calls the signinRedBound endpoint and reports its string data to a single-value callback,
 * tracking the subscription in the presenter's shared disposables. A response flagged successful
 * passes getData() through unchanged, so the callback may receive null. Otherwise the server
 * message, or a network-error prefix plus the exception message, goes to callFail.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.ui.SigninActivity;

import io.reactivex.disposables.Disposable;

public class SigninPresenter extends BasePresenter<SigninActivity> {

    public void signinRedBound(BaseCallBack<String> callBack) {
        ServiceRequest.getInstance().signinRedBound().subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked with the presenter's other subscriptions, so clearing that collection
                // also cancels this request.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if (response.isSuccess()) {
                    callBack.callSuccess(response.getData());
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported as text only; the caller cannot tell a transport failure
                // from a server rejection except by the message prefix.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
