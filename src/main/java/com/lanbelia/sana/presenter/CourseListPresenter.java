/*
 * Sends the requests behind the course list: paged course goods, the publisher filter list, a
 * preparation order, a discount price query, an enrollAdv call and a vipAdv call. Each method
 * subscribes once and forwards the data on success. A null reply, a failed reply or a transport
 * error becomes callFail with a message. None of these observers overrides onSubscribe, so, unlike
 * the other presenters here, their subscriptions are not added to disposables.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.AdvEnroll;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.PublishedBean;
import com.lanbelia.sana.model.network.AdvVipResponse;
import com.lanbelia.sana.model.network.FavorablePriceResponse;
import com.lanbelia.sana.model.network.PreparationOrderRequset;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.ui.CourseListActivity;

import java.util.ArrayList;

public class CourseListPresenter extends BasePresenter<CourseListActivity> {

    /**
     * 课程首页&课程页
     *
     */
    public void getCourseData( int page,int pageSize, String verVolCode, String ext, BaseListCallBack<ArrayList<Goods>> callBack) {
        // ext is the only argument validated; an empty value fails at once without a request,
        // while page, pageSize and verVolCode go through unchecked.
        if (TextUtils.isEmpty(ext)) {
            callBack.callFail("ext参数不能为空");
            return;
        }
        // The fourth argument is always the fixed text "1", so callers cannot choose that value.
        ServiceRequest.getInstance().getCourseDataPage(page,pageSize,  verVolCode,"1", ext).subscribe(new SimpleObserver<BaseResponse<ArrayList<Goods>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<Goods>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The total is forwarded with the page so the caller can page through
                        // results.
                        callBack.callSuccess(response.getTotal(), response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    // A null reply is treated as a service fault rather than as an empty page.
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常" + e.getMessage());
                // The stack trace is printed in addition to the callback, so failures also show in
                // the log output.
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取出版社筛选列表
     *
     */
    public void getAllPress(BaseListCallBack<ArrayList<PublishedBean>> callBack) {
        // Requests page 1 with size 100 only, so entries beyond the first hundred are never asked
        // for, even if the total is larger.
        ServiceRequest.getInstance().getAllPublished(1,100,"1").subscribe(new SimpleObserver<BaseResponse<ArrayList<PublishedBean>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<PublishedBean>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callBack.callSuccess(response.getTotal(), response.getData());
                    } else {
                        callBack.callFail(response.getMessage());
                    }
                } else {
                    // Null-reply handling matches getCourseData, so the caller sees one failure
                    // path for all three cases.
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
     * Parameters reach the request in a different order: PreparationOrderRequset takes type first,
     * then commodityCodes, then ubonusCode.
     */
    public void submitPreparationOrder(String commodityCodes,int type,String ubonusCode,BaseCallBack<PreparationOrderResponse> callBack){
        ServiceRequest.getInstance().submitPreparationOrder(new PreparationOrderRequset(type,commodityCodes,ubonusCode))
                .subscribe(new SimpleObserver<BaseResponse<PreparationOrderResponse>>() {
                    @Override
                    public void onNext(BaseResponse<PreparationOrderResponse> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // No null check is made on the data, so a success without data
                                // reaches callSuccess as null.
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
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
    public void favorablePrice(String commodityCodes,BaseCallBack<FavorablePriceResponse> callBack){
        // The first argument is fixed at 1; only the commodity codes come from the caller.
        ServiceRequest.getInstance().favorablePriceQuery(1,commodityCodes)
                .subscribe(new SimpleObserver<BaseResponse<FavorablePriceResponse>>() {
                    @Override
                    public void onNext(BaseResponse<FavorablePriceResponse> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                callBack.callSuccess(response.getData());
                            } else {
                                callBack.callFail(response.getMessage());
                            }
                        } else {
                            // Discount results follow the same three failure cases as every method
                            // in this class.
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
     * 添加课程的时候调用
     * @param advCode        推广编号
     * @param schoolCode     学校编码
     * @param callBack       callback
     */
    public void enrollAdv(String advCode, String schoolCode, BaseCallBack<AdvEnroll> callBack) {
        // Neither code is validated before the request is sent.
        ServiceRequest.getInstance().enrollAdv(advCode, schoolCode)
                .subscribe(new SimpleObserver<BaseResponse<AdvEnroll>>() {

                    @Override
                    public void onNext(BaseResponse<AdvEnroll> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // On success the enrollment data is passed on without a null
                                // check, unlike the about request, which rejects null data.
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
                        // Errors here are reported but not retried; the caller decides whether to
                        // call again.
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
    //自定义兑换课程
    public void vipAdv(BaseCallBack<AdvVipResponse> callBack) {
        // Takes no input; the reply alone decides what the callback receives.
        ServiceRequest.getInstance().vipAdv()
                .subscribe(new SimpleObserver<BaseResponse<AdvVipResponse>>() {

                    @Override
                    public void onNext(BaseResponse<AdvVipResponse> response) {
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
                    public void onError(Throwable e) {
                        // Transport failures prefix the throwable's message, so an error without a
                        // message reads as the prefix followed by null.
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
}
