/*
 * Fetches the PK result for PKFragment and reports it through a callback, turning every outcome
 * into either callSuccess with the payload or callFail with a message.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.fragment.main.PKFragment;
import com.lanbelia.sana.model.PkBean;

import io.reactivex.disposables.Disposable;

public class PKFragmentPresenter extends BasePresenter<PKFragment> {

    public void getPKResult(BaseCallBack<PkBean> callBack) {
        ServiceRequest.getInstance().pkResults().subscribe(new SimpleObserver<BaseResponse<PkBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the subscription in the inherited disposables alongside the presenter's
                // others; super.onSubscribe is a no-op here.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<PkBean> response) {
                // Success with data passes it on, success without data fails with a fixed message,
                // and any other status passes the server message, empty if none.
                if (response.isSuccess()) {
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
                // Overriding without super skips SimpleObserver's log; the exception message is
                // appended with no separator.
                callBack.callFail("网络异常" + e.getMessage());
            }
        });
    }
}
