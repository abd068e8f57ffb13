/*
 * Sends edited member details to the server and reports the outcome through a BaseCallBack.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.ui.MemberInfoActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MenberInfoPresenter extends BasePresenter<MemberInfoActivity> {
    /**
     * memberInfo is sent as the map built by toMap(), so only what that map holds reaches the
     * server. On success the raw ArrayList data is forwarded unchanged.
     */
    public void upUser(MemberInfo memberInfo, BaseCallBack<ArrayList> callBack){
        ServiceRequest.getInstance().upUser(memberInfo.toMap()).subscribe(new SimpleObserver<BaseResponse<ArrayList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList> arrayListBaseResponse) {
                // A null response and a server failure both end in callFail; the error path
                // appends the exception's message.
                if (null != arrayListBaseResponse) {
                    if (arrayListBaseResponse.isSuccess()) {
                        callBack.callSuccess(arrayListBaseResponse.getData());
                    } else {
                        callBack.callFail(arrayListBaseResponse.getMessage());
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
