/*
 * Requests a random word from the service and hands the outcome to a caller-supplied callback
 * rather than touching the activity. Each subscription is added to the inherited disposables
 * collection. Each emitted response goes to exactly one of callSuccess or callFail.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.network.RandomWordResponse;
import com.lanbelia.sana.ui.DailyWordActivity;

import io.reactivex.annotations.NonNull;

public class DailyWordPresenter extends BasePresenter<DailyWordActivity> {
    public void randomWord(BaseCallBack<RandomWordResponse> callBack) {
        ServiceRequest.getInstance().randomWord().subscribe(new SimpleObserver<BaseResponse<RandomWordResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                // Collecting the Disposable lets the request be disposed together with the
                // presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<RandomWordResponse> it) {
                // A null response and a non-success response both go to callFail; only a success
                // passes getData() on.
                if (it != null) {
                    if (it.isSuccess()) {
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
                // The exception text is appended directly after the fixed prefix, so a null
                // message yields the prefix followed by "null".
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

}
