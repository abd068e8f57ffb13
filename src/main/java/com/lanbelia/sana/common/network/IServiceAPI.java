/*
 * Declares the app's HTTP endpoints as Retrofit methods. The method annotation gives the verb and
 * path, and each parameter annotation places an argument: @Query in the URL, @Field in a form body
 * (requires @FormUrlEncoded), @Body through the configured converter, and @Part in a multipart
 * upload. Each method returns an RxJava Observable, which with Retrofit's RxJava adapter sends
 * nothing until subscribed. Replies are read as BaseResponse, typed or raw, except appWxPay, which
 * maps straight to WxPayBean. Each path starts with '/', so Retrofit resolves it from the host
 * root of the base URL and drops any path segment the base URL carries.
 */
package com.lanbelia.sana.common.network;

import com.lanbelia.sana.base.BaseResponse;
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

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IServiceAPI {


    //版本更新
    @GET("/normal/appLoad/AppVersion")
    Observable<BaseResponse<AppVersion>> appVersion(@Query("platform") String platform);

    //广告
    @GET("/normal/appLoad/bannerAdv")
    Observable<BaseResponse<ArrayList<Adv>>> getBannerAdvs(@Query("type") String isAdmin,
                                                           @Query("platform") String platform);

    //检查是否是VIP
    @GET("/user/login/refreshVip")
    Observable<BaseResponse<String>> refreshVip();

    //微信小程序二维码
    @GET("/user/wxminiapp/getMemoryWxacode")
    Observable<BaseResponse<String>> getMemoryWxacode(@Query("page") String page);

    //帮助列表
    @GET("/normal/baseHelp/allCheck")
    Observable<BaseResponse<ArrayList<HelpBean>>> helpList(@Query("page") int page,
                                                           @Query("limit") int limit);

    //发送验证码
    @GET("/user/login/phoneGo.action")
    Observable<BaseResponse<String>> getVerificationCode(@Query("phone") String phone);

    /**
     * Takes no arguments and reads its payload as an ArrayList with no element type, so the items
     * reach callers untyped and must be cast or inspected. The same raw list type is used by
     * upUser, phoneUpdate, registerAccount, forgetPassword and cancelOrder.
     */
    @GET("/curriculum/learnMark/queryBaseMark")
    Observable<BaseResponse<ArrayList>> queryBaseMark();

    //注册是否可用
    @GET("/user/login/preRegister")
    Observable<BaseResponse<Boolean>> preRegister(@Query("phone") String phone);

    //意见反馈
    @POST("/normal/baseRespond/increased")
    Observable<BaseResponse> feedback(@Body FeedbackBean question);

    /**
     * Reads one word detail into WordDetailResponse, the same payload type that queryIdiomWord
     * returns. The path ends in queryOne.action, while getUnitWords uses query.action under the
     * same /curriculum/learnVersionsVolume prefix, so a small slip in the path reaches a different
     * endpoint with a list-shaped reply. type and num are ints and are always sent; a null
     * unitCode or volumeCode is dropped from the query. With arguments (u, v, 1, 3) the request is
     * queryOne.action?unitCode=u&volumeCode=v&type=1&num=3.
     */
    @GET("/curriculum/learnVersionsVolume/queryOne.action")
    Observable<BaseResponse<WordDetailResponse>> getDailyWord(@Query("unitCode") String unitCode,
                                                              @Query("volumeCode") String volumeCode,
                                                              @Query("type") int type,
                                                              @Query("num") int num);

    //查询用户提交缓存课程记录
    @GET("/curriculum/user/queryLearnedCourse")
    Observable<BaseResponse<ArrayList<CourseBean>>> userCourseList(
            @Query("page") int page, @Query("limit") int limit);

    //登录
    @FormUrlEncoded
    @POST("/user/login/phoneLogin.action")
    Observable<BaseResponse<ArrayList<LoginResponse>>> doLogin(@Field("phone") String phone,
                                                               @Field("type") String type,
                                                               @Field("context") String context,
                                                               @Field("flag") String flag);

    //单元单词
    @GET("/curriculum/learnVersionsVolume/query.action")
    Observable<BaseResponse<ArrayList<WordBean>>> getUnitWords(@Query("verVolCode") String verVolCode,
                                                               @Query("learnType") String learnType);

    //课程列表
    @GET("/curriculum/learnVersionsVolume/getVersions.action")
    Observable<BaseResponse<ArrayList<UnitBean>>> getCourseUnit(@Query("verVolCode") String verVolCode,
                                                                @Query("type") String type);

    //修改用户信息
    @GET("/user/user/upUser.action")
    Observable<BaseResponse<ArrayList>> upUser(@QueryMap Map<String, String> map);

    //修改手机号
    @GET("/user/login/phoneUpdate.action")
    Observable<BaseResponse<ArrayList>> phoneUpdate(@Query("phone") String phone,
                                                    @Query("verificationCode") String verificationCode);

    //注册账号
    @FormUrlEncoded
    @POST("/user/login/register.action")
    Observable<BaseResponse<ArrayList>> registerAccount(@Field("phone") String phone,
                                                        @Field("password") String password,
                                                        @Field("inviteCode") String inviteCode,
                                                        @Field("code") String code);

    //忘记密码
    @FormUrlEncoded
    @POST("/user/login/forgetPassword.action")
    Observable<BaseResponse<ArrayList>> forgetPassword(@Field("phone") String phone,
                                                       @Field("code") String code,
                                                       @Field("password") String password);

    //退出登录
    @GET("/user/login/quit.action")
    Observable<BaseResponse> quitLogin();

    //查询用户学习第几课
    @GET("/curriculum/user/locateLearnCourseDetail")
    Observable<BaseResponse<LearnCoursePosResponse>> getCourseLearnPos(
            @Query("volumeCode") String volumeCode,
            @Query("unitCode") String unitCode,
            @Query("type") String type,
            @Query("platform") String platform);

    //查询省活动学校
    @GET("/user/user/querySchool.action")
    Observable<BaseResponse<ArrayList<SchoolBean>>> querySchool(
            @Query("provinceId") String provinceId,
            @Query("cityId") String cityId,
            @Query("districtId") String districtId,
            @Query("name") String name);

    //查询会员信息
    @GET("/user/user/queryOneShool")
    Observable<BaseResponse<MemberInfo>> getMemberDetail();

    //错误统计
    @GET("/battle/battle/errorStatistics")
    Observable<BaseResponse<ErrorStatisticsResponse>> getErrorStatistics();


    //开始闯关
    @GET("/battle/battle/start.action")
    Observable<BaseResponse<ThroughStartResponse>> throughStart(
            @Query("unitCode") String unitCode,
            @Query("type") Integer type);


    //下一题
    @GET("/battle/battle/nextQuestion.action")
    Observable<BaseResponse<ThroughQuestion>> nextQuestion(
            @Query("context") String context,
            @Query("unitCode") String unitCode,
            @Query("num") int num,
            @Query("type") int type,
            @Query("resultCode") String resultCode,
            @Query("style") int wordType);


    //结果
    @GET("/battle/battle/ranking.action")
    Observable<BaseResponse<ThroughResultResponse>> throughResult(
            @Query("unitCode") String unitCode,
            @Query("num") int num,
            @Query("type") int type,
            @Query("resultCode") String resultCode,
            @Query("starTime") String startTime);

    /**
     * Pages with pageIndex and sends no limit, unlike helpList and the other page/limit calls and
     * unlike pkList's pageNo, so the client does not set a page size here. type is a String,
     * whereas nextQuestion and throughResult send type as an int. Records come back as
     * ArrayList<WrongBean>. clearErrorRecord, declared next, takes no arguments and replies with a
     * String.
     */
    @GET("/battle/battle/listAllErrorWord")
    Observable<BaseResponse<ArrayList<WrongBean>>> listAllErrorWord(
            @Query("pageIndex") int pageIndex,
            @Query("type") String type);

    //清除错误答题记录
    @GET("/battle/battle/clearErrorRecord")
    Observable<BaseResponse<String>> clearErrorRecord();


    //查询用户某天签到记录
    @GET("/user/signin/querySignin")
    Observable<BaseResponse<QuerySigninResponse>> querySignin();

    //签到
    @GET("/user/signin/signin")
    Observable<BaseResponse<String>> signin(@Query("signDate") String signDate,
                                            @Query("cardCode") String cardCode);

    //签到获取红包提示标识
    @GET("/user/signin/signinRedBound")
    Observable<BaseResponse<String>> signinRedBound();

    //月卡记录
    @GET("/user/card/queryCardList")
    Observable<BaseResponse<ArrayList<UCardRecord>>> queryCardList(@Query("type") String type,
                                                                   @Query("status") String status);

    //用户对应的金币数量
    @GET("/user/user/queryUserGold")
    Observable<BaseResponse<UserGold>> queryUserGold();


    //金币记录
    @GET("/user/user/queryUserGoldList")
    Observable<BaseResponse<ArrayList<GoldRecord>>> queryUserGoldList(@Query("type") String type,
                                                                      @Query("page") String page,
                                                                      @Query("limit") String limit,
                                                                      @Query("startTime") String startTime,
                                                                      @Query("endTime") String endTime);

    //业绩记录
    @GET("/user/user/queryUserPreformanceList")
    Observable<BaseResponse<ArrayList<PreformanceRecord>>> queryUserPreformanceList(@Query("page") String page,
                                                                                    @Query("limit") String limit,
                                                                                    @Query("startTime") String startTime,
                                                                                    @Query("endTime") String endTime);

    //绑定邀请人
    @GET("/user/user/bindInvite")
    Observable<BaseResponse<String>> bindInvite(@Query("inviteCode") String inviteCode);

    //查询用户邀请记录
    @GET("/user/user/queryInviteRecord")
    Observable<BaseResponse<InviteRecordResponse>> queryInviteRecord(@Query("page") String page,
                                                                     @Query("limit") String limit);

    //查询奖励记录
    @GET("/user/bonus/list")
    Observable<BaseResponse<ArrayList<BonusRecord>>> getBonusRecord(@Query("type") String type,
                                                                    @Query("page") Integer page,
                                                                    @Query("limit") Integer limit);

    //查询已发布版本
    @GET("/normal/commodity/getVersion")
    Observable<BaseResponse<ArrayList<PublishedBean>>> getPublishedPager(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("type") String type);

    //查询产品分页
    @GET("/normal/commodity/getCommodity")
    Observable<BaseResponse<ArrayList<Goods>>> getCourseDataPage(@Query("page") int page,
                                                                 @Query("limit") int limit,
                                                                 @Query("verVolCode") String verVolCode,
                                                                 @Query("type") String type,
                                                                 @Query("ext") String ext);

    //兑换口令
    @GET("/user/bonus/exchange")
    Observable<BaseResponse<String>> bonusExchange(@Query("bonusCode") String exchangeData);

    //抽奖
    @GET("/normal/prize/sweepstake")
    Observable<BaseResponse<String>> sweepstake(@Query("type") String type);


    //退出应用
    @GET("/user/login/quitApp")
    Observable<BaseResponse<String>> quitApp(@Query("platform") String platform);


    //启动应用
    @GET("/user/login/startApp")
    Observable<BaseResponse<String>> startApp(@Query("platform") String platform);

    //成语列表
    @GET("/curriculum/idiom/queryIdiom.action")
    Observable<BaseResponse<ArrayList<QueryIdiomResponse>>> queryIdiom(@Query("page") int page,
                                                                       @Query("limit") int limit);

    //成语详情
    @GET("/curriculum/idiom/queryIdiomDeatil.action")
    Observable<BaseResponse<QueryIdiomResponse>> queryIdiomDeatil(@Query("ididomCode") String ididomCode,
                                                                  @Query("platform") String platform);

    //成语单词详情
    @GET("/curriculum/idiom/queryIdiomWord")
    Observable<BaseResponse<WordDetailResponse>> queryIdiomWord(@Query("wordCode") String wordCode,
                                                                @Query("platform") String platform);

    //关于
    @GET("/normal/baseIntroduceContent/queryOne.action")
    Observable<BaseResponse<AboutResponse>> appAbout();

    //查询总业绩、累计金币、当前金币
    @GET("/user/user/queryPerformanceTotal")
    Observable<BaseResponse<UserPerformance>> queryPerformanceTotal();

    //app支付
    @GET("/normal/pay/appPay")
    Observable<WxPayBean> appWxPay(@Query("orderCode") String orderCode, @Query("type") String type);

    //上传文件
    @Multipart
    @POST("/user_admin/upload/file.do")
    Observable<BaseResponse<String>> upLoadFile(@Part() MultipartBody.Part file);

    //订单列表
    @GET("/normal/orderInfo/getOrders")
    Observable<BaseResponse<ArrayList<OrderBean>>> getOrders(@Query("searchType") String searchType,
                                                             @Query("page") int page,
                                                             @Query("limit") int limit);

    //订单详情
    @GET("/normal/orderInfo/orderDetail")
    Observable<BaseResponse<OrderBean>> orderDetail(@Query("orderCode") String orderCode);

    //查询用户有哪些支付方式
    @GET("/normal/pay/payTypeQuery")
    Observable<BaseResponse<ArrayList<String>>> payTypeQuery();

    //创建订单
    @POST("/normal/order/createOrder")
    Observable<BaseResponse<CreateOrderResponse>> createOrder(@Body CreateOrderRequest request);

    /**
     * 提交预备订单
     */

    @POST("/normal/order/submitPreparationOrder")
    Observable<BaseResponse<PreparationOrderResponse>> submitPreparationOrder(@Body PreparationOrderRequset request);

    /**
     * The Java parameter is named type, but Retrofit sends it as orderCode, so callers pass an
     * order code here, as they do for orderDetail and appWxPay. The path sits under /normal/order
     * with createOrder and submitPreparationOrder, while orderDetail and cancelOrder use
     * /normal/orderInfo. The reply payload is read as a Boolean.
     */
    @GET("/normal/order/noPayOrder")
    Observable<BaseResponse<Boolean>> noPayOrder(@Query("orderCode") String type);

    /**
     * type is an int and is always sent. The String code goes out under commodityCodes exactly as
     * given, after Retrofit's URL encoding; this interface does no joining of several codes. The
     * reply is read as FavorablePriceResponse. With (2, c) the request is
     * /normal/commodity/favorablePriceQuery?type=2&commodityCodes=c.
     */
    @GET("/normal/commodity/favorablePriceQuery")
    Observable<BaseResponse<FavorablePriceResponse>> favorablePriceQuery(@Query("type") int type,
                                                                         @Query("commodityCodes") String code);

    /**
     * Sends the order code as orderCode. Because this is a GET, the code travels in the URL query
     * rather than in a body. The path is under /normal/orderInfo, beside getOrders and
     * orderDetail, not under /normal/order where createOrder lives. The payload is a raw
     * ArrayList, so any items it holds are untyped.
     */
    @GET("/normal/orderInfo/cancelOrder")
    Observable<BaseResponse<ArrayList>> cancelOrder(@Query("orderCode") String code);

    /**
     * Sends code as advCode and schoolCode under its own name. Either String may be null, in which
     * case Retrofit omits it from the query. The reply is read as AdvEnroll. With (a, s) the
     * request is /normal/enroll/enrollAdv?advCode=a&schoolCode=s.
     */
    @GET("/normal/enroll/enrollAdv")
    Observable<BaseResponse<AdvEnroll>> enrollAdv(@Query("advCode") String code,
                                                  @Query("schoolCode") String schoolCode);

    /**
     * The argument, named code in Java, goes out as inviteCode, the same query name bindInvite
     * uses. This call sits under /user/user/inviteQrcode and returns its payload as a plain String
     * rather than a model object, as getMemoryWxacode also does.
     */
    @GET("/user/user/inviteQrcode")
    Observable<BaseResponse<String>> inviteQrcode(@Query("inviteCode") String code);

    //PK答题
    @GET("/battle/pk/next")
    Observable<BaseResponse<ArrayList<String>>> pkAnswer(@Query("examNum") int pos,
                                                         @Query("answer") String answer,
                                                         @Query("userPkResultCode") String userPkResultCode,
                                                         @Query("robotUserCode") String robotUserCode);

    //终止战斗
    @GET("/battle/pk/result")
    Observable<BaseResponse<ArrayList<String>>> pkResult(@Query("robotUserCode") String robotUserCode,
                                                         @Query("userPkResultCode") String pkResult);

    //pk列表
    @GET("/battle/pk/list")
    Observable<BaseResponse<ArrayList<PkBean>>> pkList(@Query("type") int type,
                                                       @Query("pageNo") int page);

    //我的排名
    @GET("/battle/pk/myRank")
    Observable<BaseResponse<PkBean>> myRank();

    //pkIndex
    @GET("/battle/pk/index")
    Observable<BaseResponse<PkBean>> pkResults();

    //开始pk
    @GET("/battle/pk/match")
    Observable<BaseResponse<PKMatchResponse>> pkMatch(@Query("wordLevel") String wordLevel,
                                                      @Query("platform") String platform);

    //每日一句
    @GET("/curriculum/learnVersionsVolume/randomWord.action")
    Observable<BaseResponse<RandomWordResponse>> randomWord(@Query("platform") String platform);

    //学习记录
    @GET("/curriculum/user/learnVolumeRecord")
    Observable<BaseResponse<ArrayList<LearnCourseRecord>>> getLaseLearnCourse();

    //学习标记详情
    @GET("/curriculum/learnMark/learnMarkDetails")
    Observable<BaseResponse<MarkDetail>> learnMarkDetails(@Query("markCode") String markCode,
                                                          @Query("type") String type,
                                                          @Query("platform") String platform);

    //VIP广告
    @GET("/normal/appLoad/vipAdv")
    Observable<BaseResponse<AdvVipResponse>> vipAdv();

}
