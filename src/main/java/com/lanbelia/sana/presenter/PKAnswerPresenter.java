/*
 * Submits PK answers and fetches the PK result for PKAnswerActivity. Both methods subscribe to
 * ServiceRequest observables, keep the subscription in the inherited disposables, and deliver a
 * list of strings through BaseCallBack. A success whose data is null is turned into callFail, so
 * in both methods callSuccess only ever receives a non-null list.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.ui.PKAnswerActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PKAnswerPresenter extends BasePresenter<PKAnswerActivity> {
    /**
     * pk答题
     */
    public void pkAnswer(int examNum, String answer, String pkResultCode, String robotUserCode, BaseCallBack<ArrayList<String>> callBack) {
        // A null callBack ends the call without a request. An empty or null pkResultCode fails
        // before anything is sent, while answer and robotUserCode are not checked.
        if (callBack==null)return;
        if (TextUtils.isEmpty(pkResultCode)){
            callBack.callFail("userPkResultCode参数必传");
            return;
        }
        ServiceRequest.getInstance().pkAnswer(examNum,answer,pkResultCode,robotUserCode)
                .subscribe(new SimpleObserver<BaseResponse<ArrayList<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ArrayList<String>> entity) {
                        // A server failure passes on its message; a success without data becomes
                        // the fixed failure text.
                        if (entity.isSuccess()) {
                            if (entity.getData() != null ) {
                                callBack.callSuccess(entity.getData());
                            } else {
                                callBack.callFail("接口异常");
                            }
                        } else {
                            callBack.callFail(entity.getMessage());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        callBack.callFail("网络异常"+e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Its parameters come robotUserCode first and pkResultCode second, the reverse of pkAnswer. It
     * also skips pkAnswer's null-callback and empty-code checks before sending.
     */
    public void pkResult(String robotUserCode, String pkResultCode, BaseCallBack<ArrayList<String>> callBack) {
        ServiceRequest.getInstance().pkResult(robotUserCode,pkResultCode)
                .subscribe(new SimpleObserver<BaseResponse<ArrayList<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ArrayList<String>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null ) {
                                callBack.callSuccess(entity.getData());
                            } else {
                                callBack.callFail("接口异常");
                            }
                        } else {
                            callBack.callFail(entity.getMessage());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and parsing errors reach the caller as the fixed prefix followed
                        // by the exception's message.
                        callBack.callFail("网络异常"+e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
}
