/*
 * Serves two server calls: a paged, keyword-filtered fetch of WrongBean records and a request that
 * clears the error records. Both subscribe a SimpleObserver, register the subscription in the
 * inherited disposables, and turn a response without success or without data into callFail. The
 * list call hands the response's total alongside the page data through BaseListCallBack, while the
 * clear call uses a plain BaseCallBack with a string.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.WrongBean;
import com.lanbelia.sana.ui.WrongTopicListActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class WrongTopicListPresenter extends BasePresenter<WrongTopicListActivity> {

    public void listAllErrorWord(int pageNumber, String keyword, BaseListCallBack<ArrayList<WrongBean>> callBack) {

        // pageNumber and keyword are forwarded unchanged; no range or empty check is made here, so
        // any paging or keyword rule lies with ServiceRequest and the server.
        ServiceRequest.getInstance().listAllErrorWord( pageNumber,keyword).subscribe(new SimpleObserver<BaseResponse<ArrayList<WrongBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<WrongBean>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // The total is read from the response wrapper rather than counted from the
                        // list.
                        callBack.callSuccess(response.getTotal(),response.getData());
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
                e.printStackTrace();
            }
        });
    }


    public void clearErrorRecord( BaseCallBack<String> callBack) {

        ServiceRequest.getInstance().clearErrorRecord().subscribe(new SimpleObserver<BaseResponse<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if (response.isSuccess()) {
                    // Even a successful clear fails on the caller's side if the server sends no
                    // data string.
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
                e.printStackTrace();
            }
        });
    }

}
