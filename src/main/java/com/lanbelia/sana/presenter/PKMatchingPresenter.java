/*
 * Requests a PK match of the given type for PKMatchingActivity and hands the reply to a callback
 * as either success with data or failure with text.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.ui.PKMatchingActivity;

import io.reactivex.disposables.Disposable;

public class PKMatchingPresenter extends BasePresenter<PKMatchingActivity> {

    public void pkMatch(String type, BaseCallBack<PKMatchResponse> callBack) {
        ServiceRequest.getInstance().pkMatch(type).subscribe(new SimpleObserver<BaseResponse<PKMatchResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable goes into the inherited disposables so it is held with the
                // presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<PKMatchResponse> response) {
                if (response.isSuccess()) {
                    // A "200" reply with null data is still treated as failure, with a fixed
                    // message.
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
                // Transport errors report a fixed prefix plus the exception message; the base log
                // is not called.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
