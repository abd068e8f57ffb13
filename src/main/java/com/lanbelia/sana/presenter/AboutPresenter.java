/*
 * Requests the about-page data and reports the outcome to a BaseCallBack: the data on success, a
 * message otherwise. The subscription's Disposable is kept in the inherited disposables set.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.network.AboutResponse;
import com.lanbelia.sana.ui.AboutActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter<AboutActivity> {

    public void getAbout(BaseCallBack<AboutResponse> callBack){
        ServiceRequest.getInstance().appAbout().subscribe(new SimpleObserver<BaseResponse<AboutResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering here ties the request to the presenter's shared disposables
                // alongside its other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<AboutResponse> response) {
                if (response.isSuccess()) {
                    // A successful reply without data is still reported as a failure, so
                    // callSuccess never receives null.
                    if(response.getData()!=null){
                        callBack.callSuccess(response.getData());
                    }else{
                        callBack.callFail("接口异常");
                    }
                }else{
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // When the throwable has no message, the text ends in the literal "null".
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
