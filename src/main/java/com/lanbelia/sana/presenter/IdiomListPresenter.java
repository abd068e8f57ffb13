/*
 * Loads a page of idioms and passes both the server's total count and that page's list to a
 * BaseListCallBack. The subscription is added to the inherited disposables collection.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.ui.MainActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class IdiomListPresenter extends BasePresenter<MainActivity> {

    /**
     * Page and num are forwarded directly to queryIdiom; neither is validated before the request.
     */
    public void queryIdiom( int page, int num,BaseListCallBack<ArrayList<QueryIdiomResponse>> callBack) {
        ServiceRequest.getInstance().queryIdiom(page, num).subscribe(new SimpleObserver<BaseResponse<ArrayList<QueryIdiomResponse>>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<QueryIdiomResponse>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // getTotal and getData are read from the same response, so both describe
                        // one reply. On failure neither is delivered, only the message.
                        callBack.callSuccess(response.getTotal(),response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A network error gives the prefix plus the exception message. For example, the
                // message "timeout" becomes the prefix directly followed by "timeout".
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
