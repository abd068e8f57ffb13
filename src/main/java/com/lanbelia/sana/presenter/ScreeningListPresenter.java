/*
 * Fetches schools matching a province, city, district and name filter and hands them to a list
 * callback. The subscription is added to the presenter's inherited disposables collection, which
 * it shares with the presenter's other requests. A response flagged successful passes its total
 * and its data list on, with a null list replaced by an empty one. A failed response or a
 * transport error goes to callFail.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.SchoolBean;
import com.lanbelia.sana.ui.ScreeningListActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ScreeningListPresenter extends BasePresenter<ScreeningListActivity> {

    public void querySchool(String provinceId, String cityId, String districtId, String name, BaseListCallBack<ArrayList<SchoolBean>> callBack) {
        ServiceRequest.getInstance().querySchool(provinceId, cityId, districtId, name).subscribe(new SimpleObserver<BaseResponse<ArrayList<SchoolBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable here keeps this request in the same collection as the
                // presenter's other subscriptions, so whatever clears that collection can cancel
                // it.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<SchoolBean>> response) {
                if (response.isSuccess()) {
                    // The total is taken from the response itself, not from the list size. A null
                    // data list becomes an empty list, so callers can iterate without a null
                    // check.
                    callBack.callSuccess(response.getTotal(), response.getData() == null ? new ArrayList<>() : response.getData());
                } else {
                    callBack.callFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the same callFail as server-side failures, with the
                // exception message appended to a fixed network-error prefix. A null message is
                // appended as the text "null".
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
