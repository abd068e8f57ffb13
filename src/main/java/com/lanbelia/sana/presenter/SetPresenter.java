package com.lanbelia.sana.presenter;

import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.ui.SetActivity;

public class SetPresenter extends BasePresenter<SetActivity> {

    //退出登录，并清除本地token
    public void quitLogin() {
        ServiceRequest.getInstance().quitLogin().subscribe(new SimpleObserver<BaseResponse>());
        MyApplication.setToken("");
        SharePreferenceUtils.saveData(MyApplication.getAppContext(), "TOKEN_KEY", "");
    }
}
