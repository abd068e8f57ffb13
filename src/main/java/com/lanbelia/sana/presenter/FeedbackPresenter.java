/*
 * Submits user feedback and uploads a file, reporting each result through a callback.
 * feedBackSubmit validates the description locally, then builds a FeedbackBean from a fixed title,
 * the description and an image path. upload checks that the file exists before sending it and
 * returns the server's data string. Both methods add their subscriptions to the inherited
 * disposables collection.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.FeedbackBean;
import com.lanbelia.sana.ui.FeedbackActivity;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {

    public void feedBackSubmit(String desc, String path, BaseCallBack<String> callBack) {
        // An empty or null description fails immediately, without any network request. The path is
        // not checked and is stored as given, even when it is null.
        if (TextUtils.isEmpty(desc)) {
            callBack.callFail("请输入问题描述");
            return;
        }
        FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.setRequestTitle("app反馈问题");
        feedbackBean.setRequestContent(desc);
        feedbackBean.setQuestionImg(path);

        // The raw BaseResponse type is used here, so getData is never read in this request.
        ServiceRequest.getInstance().feedback(feedbackBean).subscribe(new SimpleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse it) {
                if (it != null) {
                    if (it.isSuccess()) {
                        // Success carries an empty string because this response has no typed data
                        // to pass on.
                        callBack.callSuccess("");
                    } else {
                        callBack.callFail(it.getMessage());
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

    public void upload(String path, BaseCallBack<String> callBack) {
        LogUtil.e("upload------------", path);
        // Both arguments must be non-null to reach the request. A path that points to no existing
        // file also fails before any upload starts.
        if (path != null && callBack != null) {
            File file = new File(path);
            if (!file.exists()) {
                callBack.callFail("上传文件不存在");
                return;
            }
            ServiceRequest.getInstance().upLoadFile(file).subscribe(new SimpleObserver<BaseResponse<String>>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }

                @Override
                public void onNext(BaseResponse<String> stringBaseResponse) {
                    // Unlike feedBackSubmit, success here also requires non-null data, because the
                    // returned string is the only thing the caller receives.
                    if (stringBaseResponse.isSuccess()) {
                        if (stringBaseResponse.getData() != null) {
                            callBack.callSuccess(stringBaseResponse.getData());
                        } else {
                            callBack.callFail("接口异常");
                        }
                    } else {
                        callBack.callFail(stringBaseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callBack.callFail("网络异常" + e.getMessage());
                    e.printStackTrace();
                }
            });
        } else {
            callBack.callFail("参数不能为空");
        }
    }
}
