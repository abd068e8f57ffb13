/*
 * Uploads a local image file through ServiceRequest.upLoadFile and passes the string returned by
 * the server to the caller's callback. The path is logged, then checked for null and for an
 * existing file before any request is made, and each rejection is reported through callFail.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.ui.UpdatePhotoActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class UpdatePhotePresenter extends BasePresenter<UpdatePhotoActivity> {


    public void upload(final String imgPath, final BaseCallBack<String> callBack) {
        LogUtil.e("upload------------",imgPath);
        // A null callback ends the call silently; a null path with a callback present is reported
        // as a parameter error.
        if (imgPath == null || callBack == null) {
            if (callBack != null) {
                callBack.callFail("参数不能为空");
            }
            return;
        }
        File file=new File(imgPath);
        // File.exists() is also true for a directory, so only a missing path is rejected here.
        if(!file.exists()){
            callBack.callFail("上传文件不存在");
            return;
        }
        ServiceRequest.getInstance().upLoadFile(file).subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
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
                callBack.callFail("网络异常" + e.getMessage());
                e.printStackTrace();
            }
        });
    }


}
