/*
 * Runs three server calls whose results go to ThroughActivity's callbacks. throughStart opens with
 * a unit code, nextQuestion fetches a ThroughQuestion from the context, counters and result code,
 * and throughResult sends num, resultCode and startTime. Each call subscribes a SimpleObserver to
 * a ServiceRequest call, registers the subscription in the inherited disposables, and turns the
 * BaseResponse into callSuccess or callFail on the caller's callback. Each request also sends a
 * fixed 2. The presenter keeps no state between calls, so the caller must pass the unit code and
 * result code into each call itself.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.model.network.ThroughResultResponse;
import com.lanbelia.sana.model.network.ThroughStartResponse;
import com.lanbelia.sana.ui.ThroughActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ThroughPresenter extends BasePresenter<ThroughActivity> {


    public void throughStart(String unitCode, BaseCallBack<ThroughStartResponse> callBack) {
        ServiceRequest.getInstance().throughStart(unitCode, 2).subscribe(new SimpleObserver<BaseResponse<ThroughStartResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the presenter's inherited disposables so it can
                // be disposed along with the others; super.onSubscribe runs first to keep the base
                // observer's own handling.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ThroughStartResponse> baseResponse) {
                if (baseResponse.isSuccess()) {
                    // A successful response without data is still reported as a failure with a
                    // fixed interface-error message, so callSuccess never receives null here.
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
            public void onError(@NonNull Throwable e) {
                // The prefix is concatenated with the exception message; if that message is null,
                // Java appends the text "null".
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public void nextQuestion( String context,String unitCode,int type,int num,String resultCode, BaseCallBack<ThroughQuestion> callBack) {
        // num is passed before type here, although this method takes type first; a successful
        // response is forwarded even when its data is null, unlike the other two calls.
        ServiceRequest.getInstance().nextQuestion(context,unitCode,num,type,resultCode, 2).subscribe(new SimpleObserver<BaseResponse<ThroughQuestion>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ThroughQuestion> baseResponse) {
                if (baseResponse.isSuccess()) {
                    callBack.callSuccess(baseResponse.getData());
                } else {
                    callBack.callFail(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
    
    public void throughResult(String unitCode,int num,String resultCode,String startTime, BaseCallBack<ThroughResultResponse> callBack) {
        // The fixed 2 sits third here, between num and resultCode, rather than last as in the
        // other two requests.
        ServiceRequest.getInstance().throughResult(unitCode,num,2,resultCode,startTime).subscribe(new SimpleObserver<BaseResponse<ThroughResultResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ThroughResultResponse> baseResponse) {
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
            public void onError(@NonNull Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
