/*
 * Loads pages of bonus records for course exchange and redeems one bonus by id, reporting each
 * reply through a callback. Both requests put their Disposable in the inherited disposables set.
 * Both treat a null reply, a failed reply and a transport error as failures with a message.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.ui.CourseExchangeActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CourseExchangePresenter extends BasePresenter<CourseExchangeActivity> {

    /**
     * 获取课程兑换列表
     * @param type 1 可使用，2 已使用或已过期
     * @param page 页数，每页10条
     */
    public void getBonusRecord(String type, int page, BaseListCallBack<ArrayList<BonusRecord>> callBack)
    {
        // Page size is fixed at 10, so page 3 asks for the third group of ten records; type is
        // passed through unchecked.
        ServiceRequest.getInstance().getBonusRecord(type, page, 10).subscribe(new SimpleObserver<BaseResponse<ArrayList<BonusRecord>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked in the presenter's shared disposables, like the exchange request.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<BonusRecord>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Passes the server's total alongside this page's records, so the caller
                        // can compare the loaded count against it.
                        callBack.callSuccess(response.getTotal(), response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 兑换
     * @param bonusId BonusId
     * @param callBack callback
     */
    public void exchange(String bonusId, BaseCallBack<String> callBack)
    {
        // bonusId is not checked here; an empty or null id is passed to the service unchanged.
        ServiceRequest.getInstance().bonusExchange(bonusId).subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

          @Override
            public void onNext(BaseResponse<String> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // 兑换成功的回调
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }
            @Override
            public void onError(Throwable e) {
                // Uses the same failure text as the list request: a fixed prefix followed by the
                // throwable's message.
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
