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


    public void throughStart(String throughId, BaseCallBack<ThroughStartResponse> callBack) {
        ServiceRequest.getInstance().throughStart(throughId, 2).subscribe(new SimpleObserver<BaseResponse<ThroughStartResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ThroughStartResponse> baseResponse) {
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

    public void nextQuestion( String sessionToken,String testId,int questionId,int dataTypeId,String answer, BaseCallBack<ThroughQuestion> callBack) {
        // The request takes dataTypeId before questionId
        ServiceRequest.getInstance().nextQuestion(sessionToken,testId,dataTypeId,questionId,answer, 2).subscribe(new SimpleObserver<BaseResponse<ThroughQuestion>>() {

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
    
    public void throughResult(String sessionToken,int status,String testId,String finishAt, BaseCallBack<ThroughResultResponse> callBack) {
        ServiceRequest.getInstance().throughResult(sessionToken,status,2,testId,finishAt).subscribe(new SimpleObserver<BaseResponse<ThroughResultResponse>>() {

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
