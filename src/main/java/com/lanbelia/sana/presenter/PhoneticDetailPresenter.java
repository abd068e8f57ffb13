/*
 * Loads the detail for one mark by its code and type for PhoneticDetailActivity and reports it
 * through a callback.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.MarkDetail;
import com.lanbelia.sana.ui.PhoneticDetailActivity;

import io.reactivex.disposables.Disposable;

public class PhoneticDetailPresenter extends BasePresenter<PhoneticDetailActivity> {

    public void learnMarkDetails(String markCode, String type, BaseCallBack<MarkDetail> callBack) {
        ServiceRequest.getInstance().learnMarkDetails(markCode, type).subscribe(new SimpleObserver<BaseResponse<MarkDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept in disposables with the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<MarkDetail> response) {
                // A "200" reply needs non-null data to succeed, else the fixed failure text is
                // used; a non-200 reply passes the server message, possibly empty.
                if (response.isSuccess()) {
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
                // Replaces SimpleObserver's logging; the exception message is appended directly to
                // the prefix.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
