/*
 * Loads one page of help entries and gives the unwrapped list or a failure message to a callback.
 * The subscription is added to the inherited disposables collection.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.HelpBean;
import com.lanbelia.sana.ui.HelpListActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class HelpListPresenter extends BasePresenter<HelpListActivity> {

    /**
     * Page and limit are forwarded unchanged with no range check, so the service decides what an
     * out-of-range page returns.
     */
    public void helpList( int page, int limit,BaseCallBack<ArrayList<HelpBean>> callBack) {
        ServiceRequest.getInstance().helpList(page, limit).subscribe(new SimpleObserver<BaseResponse<ArrayList<HelpBean>>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<HelpBean>> it) {
                if (it != null) {
                    if (it.isSuccess()) {
                        // Only getData reaches the caller, so any total count in the response is
                        // dropped, unlike in IdiomListPresenter.
                        callBack.callSuccess(it.getData());
                    } else {
                        callBack.callFail(it.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
