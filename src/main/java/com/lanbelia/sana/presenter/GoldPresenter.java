/*
 * Fetches a performance total, paged gold and performance records, invite records, an invite
 * binding and an invite QR value. Each method unpacks its request object into the matching
 * ServiceRequest call, subscribes, and adds the Disposable to the inherited disposables
 * collection. Five methods hand the whole BaseResponse to the callback, which leaves callers free
 * to read fields beyond the data; only inviteQrcode unwraps getData. Failures reach callFail in
 * one of three forms: the server message, a fixed message for a null response, or a fixed prefix
 * plus the exception text.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseRequest;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.GoldRecord;
import com.lanbelia.sana.model.PreformanceRecord;
import com.lanbelia.sana.model.UserPerformance;
import com.lanbelia.sana.model.network.BindInviteRequset;
import com.lanbelia.sana.model.network.GoldRecordRequest;
import com.lanbelia.sana.model.network.InviteRecordResponse;
import com.lanbelia.sana.ui.PopularizeActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class GoldPresenter extends BasePresenter<PopularizeActivity> {

    /**
     * Unlike the other methods here, this one makes no isSuccess check. Any non-null response,
     * including a failed one, reaches callSuccess, so the callback must inspect isSuccess itself.
     */
    public void queryPerformanceTotal(BaseCallBack<BaseResponse<UserPerformance>> callBack) {
        ServiceRequest.getInstance().queryPerformanceTotal().subscribe(new SimpleObserver<BaseResponse<UserPerformance>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                // Every subscription here goes into the same inherited collection, so these
                // requests can be disposed together with the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<UserPerformance> userPerformanceBaseResponse) {
                if (userPerformanceBaseResponse != null) {
                    callBack.callSuccess(userPerformanceBaseResponse);
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any stream error arrives here instead of onNext. It becomes a callFail with the
                // fixed prefix and the exception message, and the stack trace is also printed.
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public void queryUserGoldList(GoldRecordRequest request, BaseCallBack<BaseResponse<ArrayList<GoldRecord>>> callBack) {
        // A null request throws before any subscription is made. Type, page, limit, start time and
        // end time are passed positionally, so their order must match the ServiceRequest
        // signature.
        ServiceRequest.getInstance().queryUserGoldList(request.getType(), request.getPage(), request.getLimit(), request.getStartTime(), request.getEndTime()).subscribe(new SimpleObserver<BaseResponse<ArrayList<GoldRecord>>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<GoldRecord>> arrayListBaseResponse) {
                if (arrayListBaseResponse != null) {
                    if (arrayListBaseResponse.isSuccess()) {
                        // The full response is passed on, not just the list, so the caller also
                        // sees fields such as the total alongside getData.
                        callBack.callSuccess(arrayListBaseResponse);
                    } else {
                        callBack.callFail(arrayListBaseResponse.getMessage());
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

    public void queryInviteRecord(BaseRequest request, BaseCallBack<BaseResponse<InviteRecordResponse>> callBack) {
        // Only page and limit are read from the BaseRequest. Any time range it carries is ignored
        // for this query, unlike in queryUserPreformanceList.
        ServiceRequest.getInstance().queryInviteRecord(request.getPage(), request.getLimit()).subscribe(new SimpleObserver<BaseResponse<InviteRecordResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<InviteRecordResponse> inviteRecordResponseBaseResponse) {
                // A null response is treated as an API failure rather than a network failure, so
                // its message carries no exception text.
                if (inviteRecordResponseBaseResponse != null) {
                    if (inviteRecordResponseBaseResponse.isSuccess()) {
                        callBack.callSuccess(inviteRecordResponseBaseResponse);
                    } else {
                        callBack.callFail(inviteRecordResponseBaseResponse.getMessage());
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

    public void bindInvite(BindInviteRequset request, BaseCallBack<BaseResponse<String>> callBack) {
        // Only the invite code is sent. Success still delivers the whole response, and the caller
        // reads the data string from it.
        ServiceRequest.getInstance().bindInvite(request.getInviteCode()).subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<String> stringBaseResponse) {
                if (stringBaseResponse != null) {
                    if (stringBaseResponse.isSuccess()) {
                        callBack.callSuccess(stringBaseResponse);
                    } else {
                        callBack.callFail(stringBaseResponse.getMessage());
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

    public void queryUserPreformanceList(BaseRequest request, BaseCallBack<BaseResponse<ArrayList<PreformanceRecord>>> callBack) {
        // Works like queryUserGoldList without a type: page, limit, start time and end time all
        // come from a plain BaseRequest.
        ServiceRequest.getInstance().queryUserPreformanceList(request.getPage(),request.getLimit(), request.getStartTime(), request.getEndTime()).subscribe(new SimpleObserver<BaseResponse<ArrayList<PreformanceRecord>>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<PreformanceRecord>> goldBeanRecordResponseBaseResponse) {
                if (goldBeanRecordResponseBaseResponse != null) {
                    if (goldBeanRecordResponseBaseResponse.isSuccess()) {
                        callBack.callSuccess(goldBeanRecordResponseBaseResponse);
                    } else {
                        callBack.callFail(goldBeanRecordResponseBaseResponse.getMessage());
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
     * The code goes to the service without any check. On success only getData is delivered, which
     * is why the callback is typed to String rather than to a response.
     */
    public void inviteQrcode(String inviteCode, BaseCallBack<String> callBack) {
        ServiceRequest.getInstance().inviteQrcode(inviteCode).subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<String> stringBaseResponse) {
                if (stringBaseResponse != null) {
                    if (stringBaseResponse.isSuccess()) {
                        callBack.callSuccess(stringBaseResponse.getData());
                    } else {
                        callBack.callFail(stringBaseResponse.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // If the exception message is "timeout", the caller gets the prefix immediately
                // followed by "timeout", with no separator. A null message appends "null".
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

}
