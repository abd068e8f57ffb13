/*
 * Fetches idiom details and word details using the same id string, each through its own request.
 * Both methods follow one pattern: subscribe, add the Disposable to the inherited disposables
 * collection, then send a success to callSuccess with the unwrapped data and anything else to
 * callFail. The two calls share no state beyond that collection, and each reports through its own
 * callback.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.ui.IdiomDetailActivity;

import io.reactivex.annotations.NonNull;

public class IdiomDetailPresenter extends BasePresenter<IdiomDetailActivity> {

    /**
     * The id is forwarded as is; nothing checks it for null or empty before the request.
     */
    public void queryIdiomDeatil(String id, BaseCallBack<QueryIdiomResponse> callBack) {
        ServiceRequest.getInstance().queryIdiomDeatil(id).subscribe(new SimpleObserver<BaseResponse<QueryIdiomResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<QueryIdiomResponse> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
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

    /**
     * Takes the same id parameter as queryIdiomDeatil but expects a WordDetailResponse, so the two
     * callbacks carry different types.
     */
    public void queryIdiomWord(String id, BaseCallBack<WordDetailResponse> callBack) {
        ServiceRequest.getInstance().queryIdiomWord(id).subscribe(new SimpleObserver<BaseResponse<WordDetailResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<WordDetailResponse> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    // The null-response message has no exception text, which tells it apart from
                    // the onError path below.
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
