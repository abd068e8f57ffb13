/*
 * Loads ranking data for PKRankingActivity: the user's own rank as one PkBean, and a paged list of
 * PkBean by type and page. Both subscribe to ServiceRequest, keep their Disposable in the
 * inherited disposables and report through callbacks; the single-item call rejects null data while
 * the list call does not check it.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.ui.PKRankingActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PKRankingPresenter extends BasePresenter<PKRankingActivity> {

    public void myRank(BaseCallBack<PkBean> callBack) {
        ServiceRequest.getInstance().myRank().subscribe(new SimpleObserver<BaseResponse<PkBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Held in disposables like the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<PkBean> response) {
                if (response.isSuccess()) {
                    // Null data on a "200" reply fails with a fixed message rather than reaching
                    // callSuccess.
                    if (response.getData() != null) {
                        callBack.callSuccess(response.getData());
                    } else {
                        callBack.callFail("接口异常");
                    }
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

    public void pkList(int type, int page, BaseListCallBack<ArrayList<PkBean>> callBack) {
        // type and page go to the service as given; no range is checked here.
        ServiceRequest.getInstance().pkList(type, page).subscribe(new SimpleObserver<BaseResponse<ArrayList<PkBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<PkBean>> response) {
                if (response.isSuccess()) {
                    // Passes the reply's total with the list; the data is not checked and may be
                    // null.
                    callBack.callSuccess(response.getTotal(), response.getData());
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors skip SimpleObserver's log and report a prefix plus the exception message.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
