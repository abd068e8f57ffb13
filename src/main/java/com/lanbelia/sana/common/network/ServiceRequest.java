/*
 * Builds one Retrofit client for the app's server API and exposes each endpoint as an RxJava
 * Observable. Every request passes through an OkHttp interceptor that sets the User-Agent header,
 * and also the token header when MyApplication holds a non-empty token. Gson decodes response
 * bodies using the date pattern set here. Each public method forwards its arguments to
 * IServiceAPI, sometimes adding the fixed PLATFORM or TYPE value, and wraps the result with on()
 * so the call runs on the io scheduler and results arrive on the main thread. Callers reach the
 * shared instance through getInstance.
 */
package com.lanbelia.sana.common.network;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.ConstantConfig;
import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.model.AdvEnroll;
import com.lanbelia.sana.model.AppVersion;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.FeedbackBean;
import com.lanbelia.sana.model.GoldRecord;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.HelpBean;
import com.lanbelia.sana.model.LearnCourseRecord;
import com.lanbelia.sana.model.MarkDetail;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.OrderBean;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.model.PreformanceRecord;
import com.lanbelia.sana.model.PublishedBean;
import com.lanbelia.sana.model.SchoolBean;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.model.UCardRecord;
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.model.UserGold;
import com.lanbelia.sana.model.UserPerformance;
import com.lanbelia.sana.model.WordBean;
import com.lanbelia.sana.model.WrongBean;
import com.lanbelia.sana.model.WxPayBean;
import com.lanbelia.sana.model.network.AboutResponse;
import com.lanbelia.sana.model.network.AdvVipResponse;
import com.lanbelia.sana.model.network.CreateOrderRequest;
import com.lanbelia.sana.model.network.CreateOrderResponse;
import com.lanbelia.sana.model.network.ErrorStatisticsResponse;
import com.lanbelia.sana.model.network.FavorablePriceResponse;
import com.lanbelia.sana.model.network.InviteRecordResponse;
import com.lanbelia.sana.model.network.LearnCoursePosResponse;
import com.lanbelia.sana.model.network.LoginResponse;
import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.model.network.PreparationOrderRequset;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.model.network.QuerySigninResponse;
import com.lanbelia.sana.model.network.RandomWordResponse;
import com.lanbelia.sana.model.network.ThroughResultResponse;
import com.lanbelia.sana.model.network.ThroughStartResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：所有接口在io线程请求，主线程回调
 */
public class ServiceRequest {

    //平台：安卓
    private static final String PLATFORM = "1";
    /**
     * Sent as the fixed type argument by getBannerAdvs and getCourseUnit.
     */
    private static final String TYPE = "1";

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static ServiceRequest instance;
    /**
     * Built once in the constructor, so the base URL, header logic and converters cannot change
     * afterwards.
     */
    private final IServiceAPI api;

    private ServiceRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // header() replaces any User-Agent the request already carried rather than
                    // adding a second one.
                    Request.Builder builder = chain.request().newBuilder()
                            .header("User-Agent", ConstantConfig.REQUEST_HEARD_AGENT);
                    // The token is read on every request, not when the client is built, so a login
                    // or logout takes effect on the next call without recreating this instance.
                    String token = MyApplication.getToken();
                    // A null or empty token leaves the token header off, so calls made before
                    // login go out without it.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header(ConstantConfig.TOKEN_KEY, token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The base URL comes from a string resource, so the application context must be available
        // when getInstance is first called.
        api = new Retrofit.Builder()
                .baseUrl(MyApplication.getAppContext().getString(R.string.server_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IServiceAPI.class);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot each build a separate client.
     */
    public static synchronized ServiceRequest getInstance() {
        if (instance == null) {
            instance = new ServiceRequest();
        }
        return instance;
    }

    /**
     * The Retrofit observable does nothing until it is subscribed. subscribeOn moves the network
     * call to the io pool, and observeOn delivers onNext, onError and onComplete on the Android
     * main thread, so subscribers may touch views directly.
     */
    private <T> Observable<T> on(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<AboutResponse>> appAbout() {
        return on(api.appAbout());
    }

    public Observable<BaseResponse<AppVersion>> appVersion(String platform) {
        return on(api.appVersion(platform));
    }

    public Observable<BaseResponse<String>> bindInvite(String inviteCode) {
        return on(api.bindInvite(inviteCode));
    }

    public Observable<BaseResponse<String>> bonusExchange(String bonusCode) {
        return on(api.bonusExchange(bonusCode));
    }

    public Observable<BaseResponse<ArrayList>> cancelOrder(String orderCode) {
        return on(api.cancelOrder(orderCode));
    }

    public Observable<BaseResponse<String>> clearErrorRecord() {
        return on(api.clearErrorRecord());
    }

    public Observable<BaseResponse<CreateOrderResponse>> createOrder(CreateOrderRequest request) {
        return on(api.createOrder(request));
    }

    //type 1:验证码登录 2:密码登录
    public Observable<BaseResponse<ArrayList<LoginResponse>>> doLogin(String phone, String secret, String type) {
        // The interface takes type before secret, the reverse of this method's parameter order,
        // and PLATFORM is appended as the last argument.
        return on(api.doLogin(phone, type, secret, PLATFORM));
    }

    public Observable<BaseResponse<AdvEnroll>> enrollAdv(String advCode, String schoolCode) {
        return on(api.enrollAdv(advCode, schoolCode));
    }

    public Observable<BaseResponse<FavorablePriceResponse>> favorablePriceQuery(int type, String codes) {
        return on(api.favorablePriceQuery(type, codes));
    }

    public Observable<BaseResponse> feedback(FeedbackBean bean) {
        // The bean is forwarded unchanged. The response is a raw BaseResponse, so its data has no
        // declared type.
        return on(api.feedback(bean));
    }

    public Observable<BaseResponse<ArrayList>> forgetPassword(String phone, String code, String password) {
        return on(api.forgetPassword(phone, code, password));
    }

    public Observable<BaseResponse<ArrayList<PublishedBean>>> getAllPublished(int page, int limit, String type) {
        // Delegates to getPublishedPager, passing page, limit and type through unchanged.
        return on(api.getPublishedPager(page, limit, type));
    }

    public Observable<BaseResponse<ArrayList<Adv>>> getBannerAdvs() {
        // Both fixed constants are supplied, so every banner request carries the same type and
        // platform values.
        return on(api.getBannerAdvs(TYPE, PLATFORM));
    }

    public Observable<BaseResponse<ArrayList<BonusRecord>>> getBonusRecord(String type) {
        // Passes null for page and limit, unlike the overload below, which forwards the caller's
        // numbers.
        return on(api.getBonusRecord(type, null, null));
    }

    public Observable<BaseResponse<ArrayList<BonusRecord>>> getBonusRecord(String type, int page, int limit) {
        return on(api.getBonusRecord(type, page, limit));
    }

    public Observable<BaseResponse<ArrayList<Goods>>> getCourseDataPage(int page, int limit, String verVolCode, String type, String ext) {
        return on(api.getCourseDataPage(page, limit, verVolCode, type, ext));
    }

    public Observable<BaseResponse<LearnCoursePosResponse>> getCourseLearnPos(String volumeCode, String unitCode, String type) {
        // PLATFORM is added after the caller's three arguments.
        return on(api.getCourseLearnPos(volumeCode, unitCode, type, PLATFORM));
    }

    public Observable<BaseResponse<ArrayList<UnitBean>>> getCourseUnit(String verVolCode) {
        // Only the volume code comes from the caller; the type is the fixed TYPE.
        return on(api.getCourseUnit(verVolCode, TYPE));
    }

    public Observable<BaseResponse<WordDetailResponse>> getDailyWord(String unitCode, String volumeCode, int num) {
        // A literal 1 is inserted between volumeCode and num, so callers control only the count.
        return on(api.getDailyWord(unitCode, volumeCode, 1, num));
    }

    public Observable<BaseResponse<ErrorStatisticsResponse>> getErrorStatistics() {
        return on(api.getErrorStatistics());
    }

    public Observable<BaseResponse<ArrayList<LearnCourseRecord>>> getLaseLearnCourse() {
        return on(api.getLaseLearnCourse());
    }

    public Observable<BaseResponse<MemberInfo>> getMemberDetail() {
        return on(api.getMemberDetail());
    }

    public Observable<BaseResponse<String>> getMemoryWxacode(String page) {
        return on(api.getMemoryWxacode(page));
    }

    public Observable<BaseResponse<ArrayList<OrderBean>>> getOrders(String searchType, int page, int limit) {
        return on(api.getOrders(searchType, page, limit));
    }

    public Observable<BaseResponse<ArrayList<WordBean>>> getUnitWords(String verVolCode, String learnType) {
        return on(api.getUnitWords(verVolCode, learnType));
    }

    public Observable<BaseResponse<String>> getVerificationCode(String phone, String bizParam) {
        return on(api.getVerificationCode(phone));
    }

    public Observable<BaseResponse<ArrayList<HelpBean>>> helpList(int page, int limit) {
        return on(api.helpList(page, limit));
    }

    public Observable<BaseResponse<String>> inviteQrcode(String inviteCode) {
        return on(api.inviteQrcode(inviteCode));
    }

    public Observable<BaseResponse<MarkDetail>> learnMarkDetails(String markCode, String type) {
        // PLATFORM is appended after the mark code and type.
        return on(api.learnMarkDetails(markCode, type, PLATFORM));
    }

    public Observable<BaseResponse<ArrayList<WrongBean>>> listAllErrorWord(int pageIndex, String type) {
        return on(api.listAllErrorWord(pageIndex, type));
    }

    public Observable<BaseResponse<PkBean>> myRank() {
        return on(api.myRank());
    }

    public Observable<BaseResponse<ThroughQuestion>> nextQuestion(String context, String unitCode, int num, int type, String resultCode, int style) {
        // All six arguments are forwarded in the same order, with nothing added.
        return on(api.nextQuestion(context, unitCode, num, type, resultCode, style));
    }

    public Observable<BaseResponse<Boolean>> noPayOrder(String orderCode) {
        return on(api.noPayOrder(orderCode));
    }

    public Observable<BaseResponse<OrderBean>> orderDetail(String orderCode) {
        return on(api.orderDetail(orderCode));
    }

    public Observable<BaseResponse<ArrayList>> phoneUpdate(String phone, String code) {
        return on(api.phoneUpdate(phone, code));
    }

    public Observable<BaseResponse<ArrayList<String>>> payTypeQuery() {
        return on(api.payTypeQuery());
    }

    public Observable<BaseResponse<ArrayList<String>>> pkAnswer(int examNum, String answer, String userPkResultCode, String robotUserCode) {
        return on(api.pkAnswer(examNum, answer, userPkResultCode, robotUserCode));
    }

    public Observable<BaseResponse<ArrayList<PkBean>>> pkList(int type, int pageNo) {
        return on(api.pkList(type, pageNo));
    }

    public Observable<BaseResponse<PKMatchResponse>> pkMatch(String wordLevel) {
        // The caller supplies only the word level; PLATFORM is added.
        return on(api.pkMatch(wordLevel, PLATFORM));
    }

    public Observable<BaseResponse<ArrayList<String>>> pkResult(String robotUserCode, String userPkResultCode) {
        return on(api.pkResult(robotUserCode, userPkResultCode));
    }

    public Observable<BaseResponse<PkBean>> pkResults() {
        return on(api.pkResults());
    }

    public Observable<BaseResponse<Boolean>> preRegister(String phone) {
        return on(api.preRegister(phone));
    }

    public Observable<BaseResponse<ArrayList<UCardRecord>>> queryCardList(String type, String status) {
        return on(api.queryCardList(type, status));
    }

    public Observable<BaseResponse<ArrayList<QueryIdiomResponse>>> queryIdiom(int page, int limit) {
        return on(api.queryIdiom(page, limit));
    }

    public Observable<BaseResponse<QueryIdiomResponse>> queryIdiomDeatil(String code) {
        // PLATFORM is sent alongside the idiom code, as it is in queryIdiomWord below.
        return on(api.queryIdiomDeatil(code, PLATFORM));
    }

    public Observable<BaseResponse<WordDetailResponse>> queryIdiomWord(String wordCode) {
        return on(api.queryIdiomWord(wordCode, PLATFORM));
    }

    public Observable<BaseResponse<InviteRecordResponse>> queryInviteRecord(String page, String limit) {
        return on(api.queryInviteRecord(page, limit));
    }

    public Observable<BaseResponse<UserPerformance>> queryPerformanceTotal() {
        return on(api.queryPerformanceTotal());
    }

    public Observable<BaseResponse<ArrayList<SchoolBean>>> querySchool(String provinceId, String cityId, String districtId, String name) {
        return on(api.querySchool(provinceId, cityId, districtId, name));
    }

    public Observable<BaseResponse<QuerySigninResponse>> querySignin() {
        return on(api.querySignin());
    }

    public Observable<BaseResponse<UserGold>> queryUserGold() {
        return on(api.queryUserGold());
    }

    public Observable<BaseResponse<ArrayList<GoldRecord>>> queryUserGoldList(String type, String page, String limit, String startTime, String endTime) {
        return on(api.queryUserGoldList(type, page, limit, startTime, endTime));
    }

    public Observable<BaseResponse<ArrayList<PreformanceRecord>>> queryUserPreformanceList(String page, String limit, String startTime, String endTime) {
        return on(api.queryUserPreformanceList(page, limit, startTime, endTime));
    }

    public Observable<BaseResponse> quitLogin() {
        return on(api.quitLogin());
    }

    public Observable<BaseResponse<RandomWordResponse>> randomWord() {
        // Takes no caller arguments; only PLATFORM is sent.
        return on(api.randomWord(PLATFORM));
    }

    public Observable<BaseResponse<String>> refreshVip() {
        return on(api.refreshVip());
    }

    public Observable<BaseResponse<ArrayList>> registerAccount(String phone, String password, String inviteCode, String code) {
        return on(api.registerAccount(phone, password, inviteCode, code));
    }

    public Observable<BaseResponse<String>> signin(String signDate, String cardCode) {
        return on(api.signin(signDate, cardCode));
    }

    public Observable<BaseResponse<String>> signinRedBound() {
        return on(api.signinRedBound());
    }

    public Observable<BaseResponse<String>> startApp() {
        // Sends only PLATFORM.
        return on(api.startApp(PLATFORM));
    }

    public Observable<BaseResponse<PreparationOrderResponse>> submitPreparationOrder(PreparationOrderRequset request) {
        return on(api.submitPreparationOrder(request));
    }

    public Observable<BaseResponse<String>> sweepstake(String type) {
        return on(api.sweepstake(type));
    }

    public Observable<BaseResponse<ThroughResultResponse>> throughResult(String unitCode, int num, int type, String resultCode, String startTime) {
        // startTime travels as a caller-formatted String, so the Gson date pattern above does not
        // format it.
        return on(api.throughResult(unitCode, num, type, resultCode, startTime));
    }

    public Observable<BaseResponse<ThroughStartResponse>> throughStart(String unitCode, int type) {
        return on(api.throughStart(unitCode, type));
    }

    public Observable<BaseResponse<String>> upLoadFile(File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return on(api.upLoadFile(part));
    }

    public Observable<BaseResponse<ArrayList>> upUser(Map<String, String> map) {
        // The map is handed to the interface as-is, so its keys and values are entirely up to the
        // caller.
        return on(api.upUser(map));
    }

    public Observable<BaseResponse<ArrayList<CourseBean>>> userCourseList(int page, int limit) {
        return on(api.userCourseList(page, limit));
    }

    public Observable<BaseResponse<AdvVipResponse>> vipAdv() {
        return on(api.vipAdv());
    }

    public Observable<WxPayBean> appWxPay(String orderCode, String type) {
        // Unlike the other calls, the result is a bare WxPayBean rather than a BaseResponse
        // wrapper, so there is no status or message wrapper to check.
        return on(api.appWxPay(orderCode, type));
    }
}
