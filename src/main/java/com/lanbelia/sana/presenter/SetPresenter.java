/*
 * Logs the user out by sending a logout request while the in-memory token is still set, and clears
 * that token only after the request terminates. The token saved in shared preferences is blanked
 * at once, without waiting for the request.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.ui.SetActivity;

public class SetPresenter extends BasePresenter<SetActivity> {

    //退出登录，并清除本地token（请求要带着token发出，结束后再清除内存中的token）
    public void quitLogin() {
        // The token is reset in doFinally so the request can still carry it; the reset runs after
        // success, after an error or on disposal.
        ServiceRequest.getInstance().quitLogin().doFinally(() -> MyApplication.setToken("")).subscribe(new SimpleObserver<BaseResponse>());
        SharePreferenceUtils.saveData(MyApplication.getAppContext(), "TOKEN_KEY", "");
    }
}
