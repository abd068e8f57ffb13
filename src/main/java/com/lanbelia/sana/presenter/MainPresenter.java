/*
 * Loads the banner ads and the latest course records for MainActivity, each through a
 * ServiceRequest observable whose subscription joins the inherited disposables. Both methods share
 * the same routing: success forwards getData(), a server failure forwards its message, and a null
 * entity or a thrown error yields a fixed text.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.model.LearnCourseRecord;
import com.lanbelia.sana.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * The ArrayList<Adv> data can go to a List<Adv> callback because ArrayList implements List.
     */
    public void getBannerAdvs(BaseCallBack<List<Adv>> callBack) {
        ServiceRequest.getInstance().getBannerAdvs().subscribe(new SimpleObserver<BaseResponse<ArrayList<Adv>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<Adv>> entity) {
                if (null != entity) {
                    if (entity.isSuccess()) {
                        callBack.callSuccess(entity.getData());
                    } else {
                        callBack.callFail(entity.getMessage());
                    }
                } else {
                    callBack.callFail("接口异常");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Here the error text leaves out e.getMessage(); the exception is only printed.
                callBack.callFail("网络异常");
                e.printStackTrace();
            }
        });
    }
    /**
     * Takes no parameters from the caller; success data is forwarded unchanged, null included.
     */
    public void getLaseLearnCourse(BaseCallBack<ArrayList<LearnCourseRecord>> callBack){
         ServiceRequest.getInstance().getLaseLearnCourse().subscribe(new SimpleObserver<BaseResponse<ArrayList<LearnCourseRecord>>>() {
             @Override
             public void onSubscribe(Disposable d) {
                 super.onSubscribe(d);
                 disposables.add(d);
             }

             @Override
             public void onNext(@NonNull BaseResponse<ArrayList<LearnCourseRecord>> entity) {
                 if (null != entity) {
                     if (entity.isSuccess()) {
                         callBack.callSuccess(entity.getData());
                     } else {
                         callBack.callFail(entity.getMessage());
                     }
                 } else {
                     callBack.callFail("接口异常");
                 }
             }

             @Override
             public void onError(@NonNull Throwable e) {
                 callBack.callFail("网络异常");
                 e.printStackTrace();
             }
         });
    }
}
