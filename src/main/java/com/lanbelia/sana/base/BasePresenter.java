/*
 * Base presenter for MVP screens. It holds the attached view, one shared MediaPlayer for sound
 * playback, and a CompositeDisposable for requests in flight, and it gives subclasses common
 * login, phone, payment, sign-in, card, member and playback operations. Each network method takes
 * an Observable from the ServiceRequest singleton and subscribes a SimpleObserver, which maps the
 * BaseResponse onto the caller's callback. Success data goes to callSuccess, a server message or a
 * fixed error text goes to callFail, and a transport error goes to callFail with a network-error
 * text. Observers that override onSubscribe add their Disposable to disposables, so
 * cancelAllRequest can stop them, while the others are not tracked. playSound, playLocBgSound and
 * stopPlay share the single mediaPlayer, and unbundling releases it, clears tracked requests and
 * sets mView to null.
 */
package com.lanbelia.sana.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.RegexUtils;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.AppVersion;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.UCardRecord;
import com.lanbelia.sana.model.UserGold;
import com.lanbelia.sana.model.network.CreateOrderRequest;
import com.lanbelia.sana.model.network.CreateOrderResponse;
import com.lanbelia.sana.model.network.QuerySigninResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * P基类
 */
public abstract class BasePresenter<V extends IBaseView> implements
        IBasePresenter<V> {
    /**
     * The view bound by attachView. It is null before attachView and after unbundling, so subclass
     * code that reads it from asynchronous callbacks can find it null.
     */
    protected V mView;
    /**
     * Single player shared by playSound, playLocBgSound, stopPlay and unbundling. It is created
     * lazily and set back to null each time it is released, so null means there is no live player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * URL of the sound whose preparation last finished. It is set only in onPrepared, at the same
     * moment isPrepared becomes true, so it is non-null whenever isPrepared is true.
     */
    private String lastSoundUrl;
    /**
     * True only once onPrepared has run for the current data source. playSound clears it on reset
     * and when it creates a player, and reads it to choose between resuming and reloading.
     */
    private boolean isPrepared;
    /**
     * Holds the Disposables of requests whose observer overrides onSubscribe to add them.
     * cancelAllRequest clears it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 绑定view
     *
     * @param view
     */
    @Override
    public void attachView(V view) {
        // Only stores the reference; no request or playback starts here.
        mView = view;
    }

    /**
     * Tears down in order: it stops and releases the player to free its native resources, disposes
     * tracked requests so their callbacks stop arriving, and then drops the view.
     */
    @Override
    public void unbundling() {
        // Same stop-then-release sequence as stopPlay. stop() is called only while the player is
        // playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only requests registered in disposables are cancelled. Requests from
        // getVerificationCode, getAppVerson, getBonusRecord and createOrder can still reach their
        // callbacks afterwards.
        cancelAllRequest();
        mView = null;
    }

    /**
     * 检查登录状态
     */
    public void checkLoginStatu(Context context, LoginStatuCallBack callBack) {
        // Both arguments are required. A missing one is only logged, and no callback method fires.
        if (context == null) {
            LogUtil.e("BasePresenter", "checkLoginStatu方法contenxt 参数必传");
            return;
        }
        if (callBack == null) {
            LogUtil.e("BasePresenter", "checkLoginStatu方法callBack 参数必传");
            return;
        }
        // The login flag is stored in preferences as a String and defaults to "0" when it was
        // never written, so a first run reports unLogin.
        String loginState = (String) SharePreferenceUtils.getData(context, "LOGIN_STATU", "0");
        // Only "0" and "1" are recognised. Any other stored value, for example "2", returns
        // without calling either callback method.
        if ("0".equals(loginState)) {
            callBack.unLogin();
        } else if ("1".equals(loginState)) {
            // Head photo, nickname and phone number are read from the same preferences, and each
            // defaults to an empty string when absent.
            callBack.login((String) SharePreferenceUtils.getData(context, "USER_HEAD_PHOTO", ""),
                    (String) SharePreferenceUtils.getData(context, "USER_NICE_NAME", ""),
                    (String) SharePreferenceUtils.getData(context, "USER_PHONE_NUMBER", ""));
        }
    }

    /**
     * 检查手机号输入是否合规
     *
     * @param etphone
     * @param callBack
     */
    public void checkPhoneInput(String etphone, BaseCallBack<String> callBack) {
        // With no callback there is nowhere to report to, so validation is skipped entirely.
        if (callBack == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both get the empty-input message before
        // the format check runs.
        if (TextUtils.isEmpty(etphone)) {
            callBack.callFail("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobilePhoneNumber(etphone)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        // Success carries a fixed confirmation text, not the number itself.
        callBack.callSuccess("验证通过");
    }

    /**
     * 获取验证码
     *
     * @param etphone  手机
     * @param bizParam 类型
     * @param callBack
     */
    public void getVerificationCode(String etphone, String bizParam, BaseCallBack<String> callBack) {
        // Runs the same checks as checkPhoneInput first, so an empty or malformed number never
        // reaches the server.
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(etphone)) {
            callBack.callFail("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobilePhoneNumber(etphone)) {
            callBack.callFail("请输入正确的手机号");
            return;
        }
        // This observer does not override onSubscribe, so the request is not tracked in
        // disposables and is not stopped by cancelAllRequest.
        ServiceRequest.getInstance()
                .getVerificationCode(etphone, bizParam)
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<String> baseResponse) {
                        // A non-null response yields getData on success or the server message
                        // otherwise. A null response gets the generic interface-error text.
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                callBack.callSuccess(baseResponse.getData());
                            } else {
                                callBack.callFail(baseResponse.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    // Reports a fixed failure text for the code request and prints the trace,
                    // without calling super.onError.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        callBack.callFail("网络异常，获取验证码失败");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Plays a URL through the shared player. If the same URL is already prepared, playback resumes
     * in place. Any other URL resets the player and loads asynchronously, and callBack hears start
     * when preparation finishes and end on completion or failure.
     */
    public void playSound(final String soundUrl, BaseTimeCallBack<String> callBack) {
        LogUtil.e("playSound", "--音频地址-" + soundUrl);
        // A new player is created with the music stream type before any source is set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // a new player has nothing prepared yet
            isPrepared = false;
        }
        // isPrepared being true implies onPrepared set lastSoundUrl, so this equals call has a
        // non-null receiver. A null soundUrl compares unequal and falls to the else branch.
        // Example: calling with "a" twice resumes "a", while switching to "b" reloads.
        if (isPrepared && lastSoundUrl.equals(soundUrl)) {
            // start is skipped while the player is playing, so a repeat call for the playing URL
            // does nothing. No start event reaches callBack in this branch.
            if (!mediaPlayer.isPlaying()) {
                LogUtil.e("playSound", "-start--");
                mediaPlayer.start();
            }
        } else {
            // A null or empty new URL is ignored with no callback, and the player keeps its
            // current state.
            if (TextUtils.isEmpty(soundUrl)) {
                return;
            }
            try {
                LogUtil.e("playSound", "-reset--");
                // reset returns the player to the idle state, which setDataSource requires even
                // after an earlier source or an error.
                mediaPlayer.reset();//重置
                // Cleared so that a repeat call for a URL that is still loading reloads it instead
                // of trying to resume it.
                isPrepared = false;
                mediaPlayer.setDataSource(soundUrl);//设置网络资源
                // prepareAsync returns at once; playback begins in onPrepared.
                mediaPlayer.prepareAsync();// 异步加载
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // This is the only place where isPrepared and lastSoundUrl become valid
                        // together.
                        isPrepared = true;
                        lastSoundUrl = soundUrl;
                        mp.start();
                        LogUtil.e("playSound", "-onPrepared--");
                        if (callBack != null) {
                            callBack.start("开始播放");
                        }
                    }
                });
                // Fires when playback reaches its natural end. The player stays prepared, so a
                // later call with the same URL takes the resume branch, and start plays from the
                // beginning.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (callBack != null) {
                            callBack.end("播放结束");
                        }
                        LogUtil.e("playSound", "-onCompletion--");
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, and callBack gets a single end for the failure.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (callBack != null) {
                            callBack.end("播放失败");
                        }
                        LogUtil.e("playSound", "-onError--");
                        return true;
                    }
                });
            } catch (IOException e) {
                // A setDataSource failure is reported through end with the same failure text as a
                // playback error.
                e.printStackTrace();
                LogUtil.e("playSound", "-IOException--" + e.getMessage());
                if (callBack != null) {
                    callBack.end("播放失败");
                }
            }

        }
    }

    /**
     * Starts looped or one-shot audio from the fixed raw resource R.raw.ans; soundUrl is only
     * logged and is not the source. Nothing happens when a player already exists, so isLoop and
     * the resource apply only to a newly created player.
     */
    public void playLocBgSound(Context context, final String soundUrl, boolean isLoop) {
        LogUtil.e("playSound", "--音频地址-" + soundUrl);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                // The raw resource is opened as a descriptor with an offset and length, because it
                // is stored inside the package rather than as a separate file.
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.ans);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare is synchronous and blocks the calling thread until loading finishes,
                // which is why start can follow immediately.
                mediaPlayer.prepare();// 立即加载
                mediaPlayer.start();
            } catch (IOException e) {
                // An IO failure is only printed, and the unstarted player stays in mediaPlayer.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and frees the shared player. The next playSound or playLocBgSound call then builds a
     * fresh one.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                LogUtil.e("PKAnswerActivity", "------- mediaPlayer.stop-----");
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //APP 版本更新信息
    public void getAppVerson(BaseCallBack<AppVersion> callBack) {
        // Sends the fixed argument "1". The observer is not tracked in disposables.
        ServiceRequest.getInstance()
                .appVersion("1")
                .subscribe(new SimpleObserver<BaseResponse<AppVersion>>() {


                    @Override
                    public void onNext(BaseResponse<AppVersion> baseResponse) {

                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                callBack.callSuccess(baseResponse.getData());
                            } else {
                                callBack.callFail(baseResponse.getMessage());
                            }
                        } else {
                            callBack.callFail("接口异常");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the failure callback. The error message is
                        // appended to the network-error text, so a null message ends the text with
                        // "null".
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }

    /**
     * 取消所有请求。
     */
    void cancelAllRequest() {
        // clear disposes every tracked request but leaves the container usable, so later requests
        // are still tracked. dispose would instead cause anything added afterwards to be disposed
        // immediately.
        disposables.clear();// 清空请求。
    }



    public void getBonusRecord(BaseListCallBack<ArrayList<BonusRecord>> callBack) {
        // Sends the fixed argument "1". The observer is not tracked in disposables.
        ServiceRequest.getInstance()
                .getBonusRecord("1")
                .subscribe(new SimpleObserver<BaseResponse<ArrayList<BonusRecord>>>() {


                    @Override
                    public void onNext(BaseResponse<ArrayList<BonusRecord>> recordList) {
                        if (recordList != null) {
                            if (recordList.isSuccess()) {
                                // A successful response with null or empty data is reported as a
                                // failure with a no-coupons text, so callSuccess only ever
                                // receives a non-empty list.
                                if (recordList.getData() == null || recordList.getData().size() == 0) {
                                    callBack.callFail("暂无可使用的课程券");
                                }else{
                                    // The total comes from the response envelope and is passed
                                    // along with the list for paging.
                                    callBack.callSuccess(recordList.getTotal(),recordList.getData());
                                }

                            } else {
                                callBack.callFail(recordList.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });

    }



    /**
     * 创建支付订单
     */
    public void createOrder(String userToken, int productType, String extra, int orderSource, BaseCallBack<CreateOrderResponse> callBack) {
        // Convenience overload that fills productCode with "" and kind with 0. The full overload
        // repeats the token normalisation, so a null token reaches the request as "".
        createOrder(android.text.TextUtils.isEmpty(userToken) ? "" : userToken, productType, "", 0,
                extra, orderSource, callBack);
    }

    /**
     * 创建支付订单
     */
    public void createOrder(String userToken, int productType, String productCode, int kind, String extra, int orderSource, BaseCallBack<CreateOrderResponse> callBack) {
        // isEmpty also covers null, so CreateOrderRequest never receives a null token.
        String token = android.text.TextUtils.isEmpty(userToken) ? "" : userToken;
        // The fourth constructor argument is always "" here. The observer is not tracked in
        // disposables.
        ServiceRequest.getInstance()
                .createOrder(new CreateOrderRequest(productType, productCode, kind, "",
                        token, extra, orderSource))
                .subscribe(new SimpleObserver<BaseResponse<CreateOrderResponse>>() {

                    @Override
                    public void onNext(BaseResponse<CreateOrderResponse> createOrderResponseBaseResponse) {
                        if (createOrderResponseBaseResponse != null) {
                            if (createOrderResponseBaseResponse.isSuccess()) {
                                callBack.callSuccess(createOrderResponseBaseResponse.getData());
                            }else if ("201".equals(createOrderResponseBaseResponse.getSucceed())) {
                                callBack.callSuccess(createOrderResponseBaseResponse.getData());
                            } else {
                                callBack.callFail(createOrderResponseBaseResponse.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    public void noPayOrder(String orderNo, BaseCallBack<Boolean> callBack) {
        ServiceRequest.getInstance()
                .noPayOrder(orderNo)
                .subscribe(new SimpleObserver<BaseResponse<Boolean>>() {
                    // Registers the Disposable so that cancelAllRequest or unbundling can stop the
                    // request before its callback runs. Every method below uses the same pattern.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Boolean> voidBaseResponse) {
                        if (voidBaseResponse != null) {
                            if (voidBaseResponse.isSuccess()) {
                                callBack.callSuccess(voidBaseResponse.getData());
                            } else {
                                callBack.callFail(voidBaseResponse.getMessage());
                            }
                        } else {
                            callBack.callFail("接口异常");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }


    /**
     * callSuccess receives the whole envelope whether or not it succeeded, so the caller must
     * check isSuccess and the message itself. Only a null response counts as a failure here.
     */
    public void queryUserGold(BaseCallBack<BaseResponse<UserGold>> callBack) {
        ServiceRequest.getInstance()
                .queryUserGold()
                .subscribe(new SimpleObserver<BaseResponse<UserGold>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<UserGold> userGoldBaseResponse) {
                        if (userGoldBaseResponse != null) {
                            callBack.callSuccess(userGoldBaseResponse);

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


    /**
     * Calls the same signin request as signin(signDate, cardCode). The difference is that a
     * successful response with null data becomes a failure here.
     */
    public void querySignin(String signDate, String cardCode, BaseCallBack<String> callBack) {


        ServiceRequest.getInstance()
                .signin(signDate, cardCode)
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // super.onNext runs before the response is inspected.
                        super.onNext(response);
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
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }

    /**
     * Sends a fixed "1" ahead of useState. On success, total and data are passed through
     * unchanged, even when data is null or empty.
     */
    public void queryCardList(String useState, BaseListCallBack<ArrayList<UCardRecord>> callBack) {
        ServiceRequest.getInstance()
                .queryCardList("1",useState)
                .subscribe(new SimpleObserver<BaseResponse<ArrayList<UCardRecord>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<UCardRecord>> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            callBack.callSuccess(response.getTotal(), response.getData());
                        } else {
                            callBack.callFail(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }

    /**
     * On success getData is forwarded as is, so callSuccess may receive null.
     */
    public void signin(String signDate,String cardCode, BaseCallBack<String> callBack) {


        ServiceRequest.getInstance()
                .signin(signDate,cardCode)
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            callBack.callSuccess(response.getData());
                        } else {
                            callBack.callFail(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }






    /**
     * No-argument overload backed by the querySignin request. On success, null data becomes a
     * failure rather than a null result.
     */
    public void querySignin(BaseCallBack<QuerySigninResponse> callBack){
        ServiceRequest.getInstance()
                .querySignin()
                .subscribe(new SimpleObserver<BaseResponse<QuerySigninResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<QuerySigninResponse> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                callBack.callSuccess(response.getData());
                            }else{
                                callBack.callFail("接口异常");
                            }
                        } else {
                            callBack.callFail(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }


    /**
     * On success the data is forwarded even if null. A null response or a server failure goes to
     * callFail.
     */
    public void getMemberDetail(BaseCallBack<MemberInfo> callBack){
        ServiceRequest.getInstance()
                .getMemberDetail()
                .subscribe(new SimpleObserver<BaseResponse<MemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<MemberInfo> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                callBack.callSuccess(response.getData());
                            } else {
                                callBack.callFail(response.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }

    /**
     * Sends the fixed argument "1" and maps the response the same way as getMemberDetail.
     */
    public void sweepstake(BaseCallBack<String> callBack){
        ServiceRequest.getInstance()
                .sweepstake("1")
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                callBack.callSuccess(response.getData());
                            } else {
                                callBack.callFail(response.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }






    /**
     * Passes id straight to the request and forwards the returned string on success.
     */
    public void getMemoryWxacode(String id, BaseCallBack<String> callBack){
        ServiceRequest.getInstance()
                .getMemoryWxacode(id)
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                callBack.callSuccess(response.getData());
                            } else {
                                callBack.callFail(response.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }





    /**
     * Passes limit and pageSize to userCourseList in that order, unchanged. Null data on success
     * is a failure, but an empty list still reaches callSuccess, unlike in getBonusRecord.
     */
    public void getLearnBookList(int limit,int pageSize,BaseListCallBack<ArrayList<CourseBean>> callBack){
        ServiceRequest.getInstance()
                .userCourseList(limit,pageSize)
                .subscribe(new SimpleObserver<BaseResponse<ArrayList<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<CourseBean>> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                callBack.callSuccess(response.getTotal(), response.getData());
                            } else {
                                callBack.callFail("接口异常");
                            }
                        } else {
                            callBack.callFail(response.getMessage());
                        }
                    }

                    // Unlike most tracked requests, this skips super.onError and prints the stack
                    // trace.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        callBack.callFail("网络异常" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }



    /**
     * Tracked request; its response is mapped like getMemberDetail, so null data on success is
     * forwarded.
     */
    public void refreshVip(BaseCallBack<String> callBack){
        ServiceRequest.getInstance()
                .refreshVip()
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> listBaseResponse) {
                        if (listBaseResponse != null) {
                            if (listBaseResponse.isSuccess()) {

                                callBack.callSuccess(listBaseResponse.getData());
                            } else {
                                callBack.callFail(listBaseResponse.getMessage());
                            }

                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.callFail("网络异常" + e.getMessage());
                    }
                });
    }


}
