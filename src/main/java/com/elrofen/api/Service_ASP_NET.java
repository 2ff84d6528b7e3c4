/*
 * Retrofit interface that declares each server call as a method returning an rx Observable of
 * HttpResult wrapping the response type. API_Base.doHttp takes Observables of this kind. Paths in
 * @GET and @POST are relative, so one base address serves all of them. Most POST methods send
 * their arguments as @Query values in the URL and set a JSON content-type header. Address add and
 * edit send an HM_AddAddress body, and the two uploadImg overloads send multipart parts to
 * different paths. Several methods share Handler.ashx and differ only by their int action and
 * String params.
 */
package com.elrofen.api;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.bean.game.BN_Game;
import com.elrofen.bean.game.BN_GameIssue;
import com.elrofen.bean.game.BN_GamePrizeBody;
import com.elrofen.bean.game.BN_GameRankBody;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.bean.home.banner.BN_HomeBannerBody;
import com.elrofen.bean.httpparams.HM_AddAddress;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.bean.my.city.BN_Provice;
import com.elrofen.bean.my.gold.BN_GoldTask;
import com.elrofen.bean.my.level.BN_GrowthLevelBody;
import com.elrofen.bean.my.message.BN_NotifyBody;
import com.elrofen.bean.my.sign.BN_Sign;
import com.elrofen.bean.system.BN_AppVersion;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description api 入口
 */
public interface Service_ASP_NET {

    // 校验当前登录用户是否过期
    @Headers("Content-type: application/json")
    @POST("User/CheckIsLoginByDC")
    Observable<HttpResult<Integer>> checkIsLoginByDC();

    /**
     * 轮播图
     *
     * @return
     */
    @GET("banner")
    Observable<HttpResult<BN_HomeBannerBody>> banner();

    /**
     * 轮播图
     *
     * @return
     */
    @GET("News/GetByTypeID/1")
    Observable<HttpResult<List<BN_HomeBanner>>> bannerByType1();
    /**
     * Same result type as bannerByType1. Only the fixed path segment changes to 2, and no
     * parameter can choose it at run time.
     */
    @GET("News/GetByTypeID/2")
    Observable<HttpResult<List<BN_HomeBanner>>> bannerByType2();
    /**
     * Type 3 banners. A caller that needs a type number chosen at run time has to pick among these
     * methods.
     */
    @GET("News/GetByTypeID/3")
    Observable<HttpResult<List<BN_HomeBanner>>> bannerByType3();
    /**
     * Type 4 banners, fetched by GET with no query parameters.
     */
    @GET("News/GetByTypeID/4")
    Observable<HttpResult<List<BN_HomeBanner>>> bannerByType4();
    /**
     * Type 5 banners. Each further type needs its own method with its own path.
     */
    @GET("News/GetByTypeID/5")
    Observable<HttpResult<List<BN_HomeBanner>>> bannerByType5();

    /**
     * 签到或者未签到
     * @return
     */
    @GET("Sign/GetState")
    Observable<HttpResult<BN_Sign>> signState();

    /**
     * 设置签到
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Sign/Set")
    Observable<HttpResult<BN_Sign>> signSet();

    /**
     * 公告
     * @return
     */
    @GET("Notify/GetScrollIndex")
    Observable<HttpResult<List<String>>> notifyScrollIndex();

    /**
     * 获取走马灯数据
     * @return
     */
    @GET("Match/KeyWord")
    Observable<HttpResult<List<String>>> matchKeyWord();

    /**
     * 获取当前活动期数
     * @return
     */
    @GET("Match/Issue")
    Observable<HttpResult<BN_GameIssue>> matchIssue();

    /**
     * 当前用户历史排名
     * @return
     */
    @GET("Match/UserHis")
    Observable<HttpResult<List<BN_GameUser>>> matchUserHis();

    /**
     * 当日当前用户信息
     * @return
     */
    @GET("Match/User")
    Observable<HttpResult<BN_GameUser>> matchUser();

    /**
     * 当日当前用户前三名
     * @return
     */
    @GET("Match/TopThree")
    Observable<HttpResult<List<BN_GameUser>>> matchTopThree();

    /**
     * 当日排名榜
     * @return
     */
    @GET("Match/Chart")
    Observable<HttpResult<BN_GameRankBody>> matchChart();

    /**
     * 当日奖项列表
     * @return
     */
    @GET("Match/Award")
    Observable<HttpResult<BN_GamePrizeBody>> matchAward();

    /**
     * 终局赛获奖名单
     * @return
     */
    @GET("Match/AwardPre")
    Observable<HttpResult<BN_GamePrizeBody>> matchAwardPre();

    /**
     * 终局赛排名
     * @return
     */
    @GET("Match/ChartPre")
    Observable<HttpResult<BN_Game>> matchChartPre();

    /**
     * 注册
     *
     * @param userName
     * @param pwd
     * @param phoneCode
     * @param randomGuid 发送短信校验码成功，服务端返回的唯一标识
     * @param eUserId    EUserSource 用户来源
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/Register")
    Observable<HttpResult<BN_Person_Info>> register(@Query("name") String userName,
                                                    @Query("password") String pwd,
                                                    @Query("validCode") String phoneCode,
                                                    @Query("randomGuid") String randomGuid,
                                                    @Query("eUserID") int eUserId);

    /**
     * 注册、忘记密码 发送短信验证码
     *
     * @param phoneNum
     * @param codeType 短信类型 0注册 1忘记密码
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("SMS/Send")
    Observable<HttpResult<String>> sendPhoneCode(@Query("mobile") String phoneNum,
                                                 @Query("typeId") int codeType);

    /**
     * 校验短信验证码
     *
     * @param phoneNum
     * @param phoneCode
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("SMS/Check")
    Observable<HttpResult<String>> smsCheck(@Query("mobile") String phoneNum,
                                            @Query("validCode") String phoneCode,
                                            @Query("randomGuid") String randomGuid);

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/Login")
    Observable<HttpResult<BN_Person_Info>> login(@Query("name") String userName,
                                                 @Query("password") String password);

    /**
     * 用户登录添加登记记录
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/AddLoginLog")
    Observable<HttpResult<String>> userAddLoginLog();

    /**
     * 用户验证码登录
     *
     * @param userName
     * @param phoneCode
     * @param randomGuid
     * @param eUserId    EUserSource 用户来源
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/LoginByVCode")
    Observable<HttpResult<BN_Person_Info>> noPwdLogin(@Query("name") String userName,
                                                      @Query("validCode") String phoneCode,
                                                      @Query("randomGuid") String randomGuid,
                                                      @Query("eUserID") int eUserId);

    /**
     * 退出登录
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/LoginOut")
    Observable<HttpResult<String>> logout();

    /**
     * 获取个人信息
     *
     * @return
     */
    @GET("User/GetByToken")
    Observable<HttpResult<BN_Person_Info>> personInfo();

    /**
     * 修改个人信息--昵称
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/EditNickName")
    Observable<HttpResult<BN_Person_Info>> userEditNickName(@Query("nickName") String nickName);

    /**
     * check本地的toke是否失效
     *
     */
    @Headers("Content-type: application/json")
    @POST("Handler.ashx")
    Observable<HttpResult<BN_BaseObj>> checkTokenValide(@Query("action") int action,
                                                        @Query("params") String params);

    /**
     * 短信验证码登录
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Handler.ashx")
    Observable<HttpResult<BN_Person_Info>> sendPhoneCodeLogin(@Query("action") int action,
                                                              @Query("params") String params);
    /**
     * 确认第三方登录
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Handler.ashx")
    Observable<HttpResult<BN_Person_Info>> thirdLogin(@Query("action") int action,
                                                      @Query("params") String params);

    /**
     * 修改个人信息接口统一
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Handler.ashx")
    Observable<HttpResult<String>> modifyPersonInfo(@Query("action") int action,
                                                        @Query("params") String params);
    /**
     * 修改个人信息--avatar
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/EditFaceUrl")
    Observable<HttpResult<BN_Person_Info>> userEditFaceUrl(@Query("faceUrl") String faceUrl);

    /**
     * 修改个人信息--profile_pawd
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/EditPassword")
    Observable<HttpResult<BN_Person_Info>> userEditPwd(@Query("oldPw") String oldPw,
                                                       @Query("newPw") String newPw);

    /**
     * 忘记密码--重置密码
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("User/GetPassword")
    Observable<HttpResult<BN_Person_Info>> userGetPwd(@Query("name") String phoneNum,
                                                      @Query("password") String newPwd,
                                                      @Query("validCode") String code,
                                                      @Query("randomGuid") String token);

    /**
     * 添加意见反馈
     */
    @Headers("Content-type: application/json")
    @POST("FeedBack/Add")
    Observable<HttpResult<String>> feedBackAdd(@Query("context") String context);
    /**
     * @Multipart 表示请求体为多部分表单
     * @Part 表示其中的一项参数
     * 服务器返回上传图片地址
     *
     * @return
     */
    @Multipart
    @POST("Handler.ashx")
    Observable<HttpResult<String>> uploadImg(@Part("UserID") RequestBody userID,
                                             @Part MultipartBody.Part file);
    /**
     * @Multipart 表示请求体为多部分表单
     * @Part 表示其中的一项参数
     * 上传图片id 服务器返回头像地址
     *
     * @return
     */
    @Multipart
    @POST("UnionHandler.ashx")
    Observable<HttpResult<String>> uploadImg(@Part MultipartBody.Part file);

    /**
     * 添加设备信息
     *
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Device/Add")
    Observable<HttpResult<String>> deviceAdd();

    /**
     * 获取地址列表
     *
     * @return
     */
    @GET("Address/GetList")
    Observable<HttpResult<List<BN_Address>>> addressList();

    /**
     * 添加地址
     *
     * @param addAddress
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Address/Add")
    Observable<HttpResult<String>> addAddress(@Body HM_AddAddress addAddress);

    /**
     * 设置默认地址
     *
     * @param id
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Address/Set")
    Observable<HttpResult<String>> setDefaultAddress(@Query("id") int id);

    /**
     * 删除地址
     *
     * @param id
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Address/Del")
    Observable<HttpResult<String>> deleteAddress(@Query("id") int id);

    /**
     * 更新地址
     * @param addAddress
     * @return
     */
    @Headers("Content-type: application/json")
    @POST("Address/Edit")
    Observable<HttpResult<String>> updateAddress(@Body HM_AddAddress addAddress);

    /**
     * 全部城市列表
     *
     * @return
     */
    @GET("City/GetAll")
    Observable<HttpResult<List<BN_Provice>>> fetchAllCities();

    /**
     * 版本检查
     * 检查版本号
     *
     * @return
     */
    @GET("Version/Check")
    Observable<HttpResult<BN_AppVersion>> versionCheck();

    /**
     * 任务状态
     */
    @GET("Gold/GetTastState")
    Observable<HttpResult<BN_GoldTask>> goldTaskState();

    /**
     * 消息中心列表
     */
    @GET("Notify/GetByUserID")
    Observable<HttpResult<BN_NotifyBody>> messageList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 是否有未读消息
     */
    @GET("Notify/CheckNew")
    Observable<HttpResult<Boolean>> checkNew();

    /**
     * 标记单条消息已读
     */
    @Headers("Content-type: application/json")
    @POST("Notify/SetRead")
    Observable<HttpResult<Object>> setRead(@Query("id") String id);

    /**
     * 标记全部消息已读
     */
    @Headers("Content-type: application/json")
    @POST("Notify/SetAllRead")
    Observable<HttpResult<Object>> setAllRead();

    /**
     * growthLevel
     */
    @GET("Growth/GetLevel")
    Observable<HttpResult<BN_GrowthLevelBody>> growthLevel();

    /**
     * h5页面释放时间
     *
     */
    @Headers("Content-type: application/json")
    @POST("Handler.ashx")
    Observable<HttpResult<String>> h5ReleaseTime(@Query("action") int action,
                                                 @Query("params") String params);
}
