/*
 * Adds payment calls on top of OrderListPresenter: querying the available pay types and fetching
 * WeChat pay parameters for an order. Each call keeps its Disposable in the inherited disposables
 * and reports through a BaseCallBack.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.WxPayBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 支付：订单详情（OrderListPresenter）、支付方式、微信支付参数
 */
public class PayPresenter extends OrderListPresenter {

    public void payTypeQuery(BaseCallBack<ArrayList<String>> callBack) {
        ServiceRequest.getInstance().payTypeQuery().subscribe(new SimpleObserver<BaseResponse<ArrayList<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored in the inherited disposables with the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<String>> response) {
                if (response.isSuccess()) {
                    // The list goes on unchecked; it may be null on a successful reply.
                    callBack.callSuccess(response.getData());
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }

    public void appWxPay(String orderCode, String type, BaseCallBack<WxPayBean> callBack) {
        // This stream emits WxPayBean directly, not wrapped in BaseResponse, so there is no status
        // code to check.
        ServiceRequest.getInstance().appWxPay(orderCode, type).subscribe(new SimpleObserver<WxPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(WxPayBean wxPayBean) {
                // Every emitted bean counts as success, whatever its content.
                callBack.callSuccess(wxPayBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only stream errors reach callFail here.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
