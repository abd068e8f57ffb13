/*
 * Pages through, cancels and looks up orders for OrderListActivity. Each method subscribes to a
 * ServiceRequest observable and adds its subscription to the inherited disposables. The
 * BaseResponse then goes to the callback: success forwards the data, a server failure forwards its
 * message, and a null response or a thrown error gets a fixed text, with the exception's message
 * added for errors.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.OrderBean;
import com.lanbelia.sana.ui.OrderListActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OrderListPresenter extends BasePresenter<OrderListActivity> {
    /**
     * status, pageNum and pageSize go to ServiceRequest as given, so their numbering rules are
     * those of the server call.
     */
    public void getOrders(String status, int pageNum, int pageSize, BaseListCallBack<ArrayList<OrderBean>> callBack) {
        ServiceRequest.getInstance().getOrders(status, pageNum,pageSize).subscribe(new SimpleObserver<BaseResponse<ArrayList<OrderBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<OrderBean>> baseResponse) {
                if (null != baseResponse) {
                    if (baseResponse.isSuccess()) {
                        // BaseListCallBack receives getTotal() together with the page's data,
                        // unlike the single-argument callbacks elsewhere.
                        callBack.callSuccess(baseResponse.getTotal(),baseResponse.getData());
                    } else {
                        callBack.callFail(baseResponse.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }
    /**
     * Cancels one order by id. On success the raw ArrayList data is forwarded without being
     * inspected.
     */
    public void cancelOrder(String orderId, BaseCallBack<ArrayList> callBack){
        ServiceRequest.getInstance().cancelOrder(orderId).subscribe(new SimpleObserver<BaseResponse<ArrayList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList> baseResponse) {
                if (null != baseResponse) {
                    if (baseResponse.isSuccess()) {
                        callBack.callSuccess(baseResponse.getData());
                    } else {
                        callBack.callFail(baseResponse.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }
    /**
     * Fetches one order's details. A success with null data is passed on as callSuccess(null),
     * because there is no data check here.
     */
    public void orderDetail(String orderId,BaseCallBack<OrderBean> callBack){
        ServiceRequest.getInstance().orderDetail(orderId).subscribe(new SimpleObserver<BaseResponse<OrderBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<OrderBean> baseResponse) {
                if (null != baseResponse) {
                    if (baseResponse.isSuccess()) {
                        callBack.callSuccess(baseResponse.getData());
                    } else {
                        callBack.callFail(baseResponse.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
