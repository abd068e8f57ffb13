/*
 * Handles phone login and a two-step WeChat OAuth exchange. doLogin validates the input, chooses
 * which credential to send by login type, and calls ServiceRequest through an RxJava observer. On
 * success it writes the session to shared preferences and MyApplication before calling
 * callSuccess. getAccessToken and the private getUserInfo chain two OkHttp requests: the
 * access_token and openid from the first reply feed the second, whose body becomes a WXLoginBean.
 * OkHttp runs these callbacks on its worker threads, so on that path callBack is invoked off the
 * main thread.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.ConstantConfig;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.OneCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.WXLoginBean;
import com.lanbelia.sana.model.network.LoginResponse;
import com.lanbelia.sana.wxapi.WXEntryActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<WXEntryActivity> {
    /**
     * The checks run in order: phone empty, phone format, then code or password. Each failure
     * returns after a single callFail, and a null callBack ends the call silently.
     */
    public void doLogin(String phoneNum, String password, String verifyCode,String type, OneCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            callBack.callFail("请输入手机号");
            return;
        } else if (!RegexUtils.isMobilePhoneNumber(phoneNum)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        // up is the credential sent with the phone number. Type "1" requires and sends verifyCode,
        // type "2" requires and sends password, and any other type sends null. For example, type
        // "2" with password "abc" skips the code check, is set to null in the else branch, and
        // then becomes "abc".
        String up = verifyCode;
        if("1".equals(type)) {
            if (TextUtils.isEmpty(verifyCode)) {
                callBack.callFail("请输入验证码");
                return;
            }
        }else{
            up = null;
        }
        if("2".equals(type)) {
            if (TextUtils.isEmpty(password)) {
                callBack.callFail("请输入密码");
                return;
            }
            up = password;
        }
        ServiceRequest.getInstance().doLogin(phoneNum,up, type).subscribe(new SimpleObserver<BaseResponse<ArrayList<LoginResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseResponse<ArrayList<LoginResponse>> entity) {
                // Only the first LoginResponse is used, and a null or empty list counts as a
                // failure even when the server reports success.
                if (entity.isSuccess()) {
                    if (entity.getData() != null&&entity.getData().size()>0) {
                        LoginResponse temp = entity.getData().get(0);
                        // callSuccess runs only after every value has been passed to
                        // SharePreferenceUtils and the token to MyApplication; mView is the
                        // attached view from BasePresenter.
                        SharePreferenceUtils.saveData(mView,"LOGIN_STATU","1");
                        SharePreferenceUtils.saveData(mView,"USER_PHONE_NUMBER",phoneNum);
                        if("2".equals(type)) {
                            // the password is not kept on the device: clear one kept before
                            SharePreferenceUtils.saveData(mView, "USER_PHONE_PASS", "");
                        }
                        SharePreferenceUtils.saveData(mView,"USER_NICE_NAME",temp.getNickName());
                        SharePreferenceUtils.saveData(mView,"USER_HEAD_PHOTO",temp.getHeadPortraitUrl());
                        SharePreferenceUtils.saveData(mView,"TOKEN_KEY",temp.getToken());
                        MyApplication.setToken(temp.getToken());
                        callBack.callSuccess();
                    } else {
                        callBack.callFail("接口异常");
                    }
                } else {
                    callBack.callFail(entity.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 第一步：获取access_token
     */
    public void getAccessToken(String code, BaseCallBack<WXLoginBean> callBack) {
        // The URL carries the app id and key from ConstantConfig and the caller's code, with
        // grant_type fixed to authorization_code.
        StringBuffer url = new StringBuffer()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append(ConstantConfig.WX_APP_ID)
                .append("&secret=")
                .append(ConstantConfig.WX_APP_SECRET)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        // A new OkHttpClient is built for each call; enqueue returns at once and the reply arrives
        // in the Callback.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack!=null)callBack.callFail("授权失败"+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body once. getString throws JSONException when
                // access_token or openid is missing, for example in a reply carrying only an
                // error, and that ends in callFail instead of the second request.
                String json = response.body().string();
                String accesstoken = null;
                String openid = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    accesstoken = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack!=null)callBack.callFail("授权失败"+e.getMessage());
                    return;
                }
                // Only when both fields are read does the flow go on to the user-info request,
                // with the same callBack.
                getUserInfo(accesstoken,openid,callBack);
            }
        });
    }
    /**
     * 第二步：通过code获取到的access_token来获取用户的个人信息
     */
    private void getUserInfo(String accessToken, String openid, BaseCallBack<WXLoginBean> callBack) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + accessToken
                + "&openid=" + openid;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack!=null)callBack.callFail("授权失败"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                LogUtil.d("PayPresenter","onResponse: "+info);
                // Gson maps the raw JSON straight to WXLoginBean for callSuccess. A null callBack
                // skips notification here and in every failure branch.
                if (callBack!=null)callBack.callSuccess(new Gson().fromJson(info,WXLoginBean.class));
            }
        });
    }

}
