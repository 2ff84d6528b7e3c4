/*
 * Wraps server endpoints as static calls that each follow one fixed sequence. It refreshes the
 * base addresses from FinalData, builds a Service_ASP_NET instance for one of those addresses
 * through ServiceFactory, and asks that instance for an Observable of HttpResult. It then hands
 * that Observable, with the caller's ProgressSubscriber, forceRefresh flag and lifecycle subject,
 * to the inherited doHttp. The static address fields are the only state shared between calls, so
 * initApi must run before the service is built for the address to reflect FinalData's current
 * values. A few calls pack their arguments into a JSON string with convertParams and send it
 * beside an ASP_NET_HTTP_TYPE value, while the two uploads build OkHttp multipart bodies instead.
 */
package com.elrofen.api;

import android.content.Context;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.ServiceFactory;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.google.gson.Gson;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.bean.game.BN_Game;
import com.elrofen.bean.game.BN_GameIssue;
import com.elrofen.bean.game.BN_GamePrizeBody;
import com.elrofen.bean.game.BN_GameRankBody;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.bean.httpparams.BN_ParamsBase;
import com.elrofen.bean.httpparams.HM_AddAddress;
import com.elrofen.bean.httpparams.HM_SendPhoneCode;
import com.elrofen.bean.httpparams.HM_Third_Login;
import com.elrofen.bean.httpparams.HM_UserIDGuid;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.bean.my.city.BN_Provice;
import com.elrofen.bean.my.gold.BN_GoldTask;
import com.elrofen.bean.my.message.BN_NotifyBody;
import com.elrofen.bean.my.sign.BN_Sign;
import com.elrofen.bean.system.BN_AppVersion;
import com.elrofen.utils.FinalData;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds no instance state: every member is static, and each public method ends by passing its
 * prepared Observable to doHttp from API_Base.
 */
public class API_Service_ASP_NET extends API_Base {

    /**
     * These base addresses are seeded from FinalData when the class is first loaded, and initApi
     * copies them again. Most calls here use the user address. The res address serves the two
     * image uploads, and the base address serves h5ReleaseTime and fetchAllCities.
     */
    static String API_SERVER_ASP_NET = FinalData.domian_api_asp_net;
    static String API_USER_SERVER_ASP_NET = FinalData.domian_user_api_asp_net;
    static String API_RES_SERVER_ASP_NET = FinalData.domian_res_api;
    static String API_BASE_SERVER_ASP_NET = FinalData.domian_base_api;
    static String DOMIAN_HD_API = FinalData.domian_hd_api;
    static String API_TRADE = FinalData.domian_trade_api;

    /**
     * Copies all six addresses from FinalData again. The field initializers above run only once,
     * so if FinalData's values change after this class has loaded, the fields would keep the old
     * ones without this step. Each public method calls it before choosing an address.
     */
    protected static void initApi() {
        API_SERVER_ASP_NET = FinalData.domian_api_asp_net;
        API_USER_SERVER_ASP_NET = FinalData.domian_user_api_asp_net;
        API_RES_SERVER_ASP_NET = FinalData.domian_res_api;
        API_BASE_SERVER_ASP_NET = FinalData.domian_base_api;
        DOMIAN_HD_API = FinalData.domian_hd_api;
        API_TRADE = FinalData.domian_trade_api;
    }

    /**
     * 统一转换参数
     */
    protected static String convertParams(BN_ParamsBase paramsBase) {
        // Gson serializes by the object's runtime class, so a subclass such as HM_SendPhoneCode or
        // HM_Third_Login contributes its own fields even though the parameter is typed
        // BN_ParamsBase. With Gson's default settings, fields holding null are left out of the
        // JSON, and a null argument yields the text "null". A new Gson is built on each call, so
        // no serializer state carries over between requests.
        Gson gson = new Gson();
        String params = gson.toJson(paramsBase);
        return params;
    }


    /**
     * 比赛关键词
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchKeyWord(Context mContext, ProgressSubscriber<List<String>> subscriber,
                                    boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Refreshing first matters because createServiceInstance reads API_USER_SERVER_ASP_NET on
        // the next line. Reversing the two would bind the service to whatever the field held
        // before this call.
        initApi();
        // A Service_ASP_NET is requested on every call and bound to the user address. The
        // interface method named below decides the endpoint and the payload type.
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        // No arguments are sent. The payload type List<String> is the same one the subscriber is
        // declared with.
        Observable<HttpResult<List<String>>> observableRegister = homeService.matchKeyWord();
        // forceRefresh and lifecycleSubject are passed through untouched; this method never reads
        // them itself.
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 添加设备
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void deviceAdd(Context mContext, ProgressSubscriber<String> subscriber,
                                 boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same sequence against the user address. The service method takes no arguments, so
        // nothing about the device is passed from this side, and the reply payload is a String.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = homeService.deviceAdd();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 版本号检测
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void versionCheck(Context mContext, ProgressSubscriber<BN_AppVersion> subscriber,
                                    boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No version number or build value is sent from here. The reply is typed as BN_AppVersion,
        // and any comparison with the installed app happens wherever the subscriber's result is
        // handled.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_AppVersion>> observableRegister = homeService.versionCheck();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 竞猜前三
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchTopThree(Context mContext, ProgressSubscriber<List<BN_GameUser>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The payload is a list of BN_GameUser. Nothing here trims or checks its length, so the
        // list arrives with however many entries the reply holds.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_GameUser>>> observableRegister = homeService.matchTopThree();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 用户当期竞猜信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchUser(Context mContext, ProgressSubscriber<BN_GameUser> subscriber,
                                 boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Returns a single BN_GameUser, while matchTopThree and matchUserHis use the same type
        // wrapped in a List, so their subscribers are not interchangeable.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GameUser>> observableRegister = homeService.matchUser();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 竞猜期排行信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchChart(Context mContext, ProgressSubscriber<BN_GameRankBody> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Payload is BN_GameRankBody, while matchChartPre on the same address returns BN_Game. A
        // caller switching between the two must also switch subscriber type.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GameRankBody>> observableRegister = homeService.matchChart();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 竞猜未开始排行信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchChartPre(Context mContext, ProgressSubscriber<BN_Game> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments. The BN_Game payload distinguishes this call from matchChart at compile
        // time.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Game>> observableRegister = homeService.matchChartPre();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 竞猜当期奖池用户信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchAward(Context mContext, ProgressSubscriber<BN_GamePrizeBody> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // matchAward and matchAwardPre share the payload type BN_GamePrizeBody and differ only in
        // which service method builds the Observable, so one subscriber type fits both.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GamePrizeBody>> observableRegister = homeService.matchAward();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 竞猜未开始奖池信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchAwardPre(Context mContext, ProgressSubscriber<BN_GamePrizeBody> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Identical to matchAward apart from calling matchAwardPre on the service.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GamePrizeBody>> observableRegister = homeService.matchAwardPre();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 获取竞猜期
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchIssue(Context mContext, ProgressSubscriber<BN_GameIssue> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the reply is typed as a single BN_GameIssue.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GameIssue>> observableRegister = homeService.matchIssue();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 赛事历史
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void matchUserHis(Context mContext, ProgressSubscriber<List<BN_GameUser>> subscriber,
                                    boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No page or size arguments are passed, unlike messageList, so the entire reply comes back
        // as one List<BN_GameUser>.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_GameUser>>> observableRegister = homeService.matchUserHis();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 首页滚动信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void notifyScrollIndex(Context mContext, ProgressSubscriber<List<String>> subscriber,
                                         boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same shape as matchKeyWord: no arguments, a List<String> payload, and the user address.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<String>>> observableRegister = homeService.notifyScrollIndex();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 站内信 是否存在未读
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void checkNew(Context mContext, ProgressSubscriber<Boolean> subscriber,
                                boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The payload uses the boxed Boolean because a generic type argument cannot be a
        // primitive.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<Boolean>> observableRegister = homeService.checkNew();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 站内信列表
     *
     * @param mContext
     * @param page
     * @param pageSize
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void messageList(Context mContext, int page, int pageSize, ProgressSubscriber<BN_NotifyBody> subscriber,
                                   boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // page and pageSize go straight to the service method unchanged. No range check is done
        // here, so a zero or negative value is sent as given.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_NotifyBody>> observableRegister = homeService.messageList(page, pageSize);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 设置单条已读
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void setOneMsgRead(Context mContext, String id, ProgressSubscriber<Object> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The id string is passed to setRead without checks. The payload is typed Object, so no
        // particular reply shape is assumed.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<Object>> observableRegister = homeService.setRead(id);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 设置站内信已读
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void setMessageRead(Context mContext, ProgressSubscriber<Object> subscriber,
                                      boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Calls setAllRead, which takes no id, in contrast to setOneMsgRead just above; both
        // return an Object payload.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<Object>> observableRegister = homeService.setAllRead();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 通过dc检测登陆
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void checkIsLoginByDC(Context mContext, ProgressSubscriber<Integer> subscriber,
                                        boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the reply is an Integer payload.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<Integer>> observableRegister = homeService.checkIsLoginByDC();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * banner 首页 1
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bannerByType1(Context mContext, ProgressSubscriber<List<BN_HomeBanner>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Each of the five bannerByType methods differs only in the service method it calls. The
        // number is part of that method's name, not an argument, so another banner type needs both
        // a new service method and a new wrapper like this one.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_HomeBanner>>> observableRegister = homeService.bannerByType1();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * banner 商城 2
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bannerByType2(Context mContext, ProgressSubscriber<List<BN_HomeBanner>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same List<BN_HomeBanner> payload and user address as bannerByType1, so one subscriber
        // type fits all five banner calls.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_HomeBanner>>> observableRegister = homeService.bannerByType2();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * banner 健康 3
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bannerByType3(Context mContext, ProgressSubscriber<List<BN_HomeBanner>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Only the service method differs from the other banner wrappers.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_HomeBanner>>> observableRegister = homeService.bannerByType3();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * banner 活动 4
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bannerByType4(Context mContext, ProgressSubscriber<List<BN_HomeBanner>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same pattern again, calling bannerByType4 on the service.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_HomeBanner>>> observableRegister = homeService.bannerByType4();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * banner 我的 5
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bannerByType5(Context mContext, ProgressSubscriber<List<BN_HomeBanner>> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Last of the five banner wrappers, calling bannerByType5 on the service.
        initApi();
        Service_ASP_NET homeService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_HomeBanner>>> observableRegister = homeService.bannerByType5();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 发送短信登录
     *
     * @param mContext
     * @param mobile
     * @param type
     * @param token
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void sendPhoneCodeLogin(Context mContext, String mobile, int type,
                                          String token, ProgressSubscriber<BN_Person_Info> subscriber,
                                          boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Unlike sendPhoneCode, this call wraps mobile, type and token into HM_SendPhoneCode and
        // turns it into JSON with convertParams. It sends that JSON next to the SEND_PHONE_CODE
        // type value, and its payload is BN_Person_Info rather than String.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        // With a mobile m, type 1 and a token t, the JSON carries those three values under
        // HM_SendPhoneCode's field names, plus any non-null fields BN_ParamsBase declares.
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.sendPhoneCodeLogin(ASP_NET_HTTP_TYPE.SEND_PHONE_CODE.value(), convertParams(new HM_SendPhoneCode(mobile, type, token)));
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 添加登陆日志
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void userAddLoginLog(Context mContext, ProgressSubscriber<String> subscriber,
                                       boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the String payload is passed on to the subscriber's type as declared.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.userAddLoginLog();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 发送短信
     *
     * @param mContext
     * @param mobile
     * @param type
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void sendPhoneCode(Context mContext, String mobile, int type,
                                     ProgressSubscriber<String> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // mobile and type go to the service as separate arguments rather than through
        // convertParams, and the reply is a String.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.sendPhoneCode(mobile, type);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 找回密码
     *
     * @param mContext
     * @param name
     * @param password
     * @param validCode
     * @param randomGuid
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void userGetPwd(Context mContext, String name, String password,
                                  String validCode, String randomGuid, ProgressSubscriber<BN_Person_Info> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // All four values are Strings passed in this order: name, password, validCode, randomGuid.
        // A swapped pair still compiles, so callers must keep the order matching the service
        // method.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister =
                systemService.userGetPwd(name, password, validCode, randomGuid);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 用户修改密码
     *
     * @param oldPw
     * @param newPw
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void userEditPwd(Context mContext, String oldPw, String newPw,
                                   ProgressSubscriber<BN_Person_Info> subscriber,
                                   boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // oldPw comes before newPw. Both are Strings, so the compiler cannot catch them being
        // passed the wrong way round.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.userEditPwd(oldPw, newPw);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 更新头像
     *
     * @param mContext
     * @param faceUrl
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void userEditFaceUrl(Context mContext, String faceUrl,
                                       ProgressSubscriber<BN_Person_Info> subscriber,
                                       boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Takes a string, not a file; nothing in this method uploads an image. The value is
        // forwarded unchanged.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.userEditFaceUrl(faceUrl);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 修改昵称
     *
     * @param mContext
     * @param nickName
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void userEditNickName(Context mContext, String nickName,
                                        ProgressSubscriber<BN_Person_Info> subscriber,
                                        boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The nickname is forwarded as given, with no trimming, empty check or length limit
        // applied here.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.userEditNickName(nickName);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 签到
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void signSet(Context mContext, ProgressSubscriber<BN_Sign> subscriber,
                               boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // signSet and signState both return BN_Sign, so the same subscriber type can handle the
        // result of signing in and of querying the sign state.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Sign>> observableRegister = systemService.signSet();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 签到状态
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void signState(Context mContext, ProgressSubscriber<BN_Sign> subscriber,
                                 boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; differs from signSet only in the service method called.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Sign>> observableRegister = systemService.signState();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 金豆新手任务完成情况
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void goldTaskState(Context mContext, ProgressSubscriber<BN_GoldTask> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the reply is typed as BN_GoldTask.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_GoldTask>> observableRegister = systemService.goldTaskState();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 注册
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void register(Context mContext, String mobile, String pwd, String code, String randomId,
                                int eUserID, ProgressSubscriber<BN_Person_Info> subscriber,
                                boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Four Strings (mobile, pwd, code, randomId) are followed by the int eUserID. Only the int
        // position is checked by the compiler, so the string order must match the service method.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.register(mobile, pwd, code, randomId, eUserID);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * app投注列表处开放时间
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void h5ReleaseTime(Context mContext, ProgressSubscriber<String> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // One of two calls here bound to the base address rather than the user address.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_BASE_SERVER_ASP_NET);
        // A bare BN_ParamsBase is serialized, so the JSON holds only the base-class fields that
        // are non-null. It is sent with the H5_RELEASE_TIME type value.
        Observable<HttpResult<String>> observableRegister = systemService.h5ReleaseTime(ASP_NET_HTTP_TYPE.H5_RELEASE_TIME.value(), convertParams(new BN_ParamsBase()));
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 密码登陆
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void login(Context mContext, String mobile, String pwd, ProgressSubscriber<BN_Person_Info> subscriber,
                             boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // mobile and pwd are passed as plain arguments, not packed through convertParams.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.login(mobile, pwd);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 退出登录
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void logout(Context mContext, ProgressSubscriber<String> subscriber,
                              boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; nothing identifying the session is added here.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.logout();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 获取用户信息
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void personInfo(Context mContext, ProgressSubscriber<BN_Person_Info> subscriber,
                                       boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the reply is the same BN_Person_Info type that the login and edit calls
        // return.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.personInfo();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 上传图片
     *
     * @param mContext
     * @param token
     * @param filePath
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void uploadImg(Context mContext, String token, String filePath,
                                 ProgressSubscriber<String> subscriber,
                                 boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {

        // initApi is still needed here so that API_RES_SERVER_ASP_NET reflects FinalData before
        // the service is built below.
        initApi();
        // The token travels as its own text/plain form part next to the file part.
        RequestBody tokenBody = RequestBody.create(
                MediaType.parse("text/plain"), token);
        // The file is only wrapped, not opened. OkHttp reads it when the body is written, so a bad
        // path shows up as an error during the request rather than at this line.
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // "file" is the form field name, and the filename is the last path segment; for example,
        // "/storage/pics/a.jpg" gives "a.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);


        // Uploads use the res address rather than the user address used by most calls.
        Service_ASP_NET factory = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_RES_SERVER_ASP_NET);

        // Uses the two-argument uploadImg overload, token part first and file part second.
        Observable<HttpResult<String>> uploadObserable = factory.uploadImg(tokenBody, part);
        doHttp(mContext, uploadObserable, subscriber, forceRefresh, lifecycleSubject);
    }

    /**
     * 上传图片
     *
     * @param mContext
     * @param filePath
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void uploadNormalImg(Context mContext, String filePath,
                                       ProgressSubscriber<String> subscriber, boolean forceRefresh,
                                       PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {

        // Same upload as uploadImg minus the token part; initApi refreshes the res address first.
        initApi();
        File file = new File(filePath);
        // As in uploadImg, the file is read only when OkHttp writes the request body.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);


        // Bound to the res address, like the token upload.
        Service_ASP_NET factory = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_RES_SERVER_ASP_NET);

        // Uses the one-argument uploadImg overload, so no token part accompanies the file.
        Observable<HttpResult<String>> uploadObserable = factory.uploadImg(part);
        doHttp(mContext, uploadObserable, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 获取所有城市的列表
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void fetchAllCities(Context mContext, ProgressSubscriber<List<BN_Provice>> subscriber,
                                      boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The second call bound to the base address. It returns the full list of BN_Provice with
        // no arguments.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_BASE_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_Provice>>> observableRegister = systemService.fetchAllCities();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 免密码登录
     *
     * @param mContext
     * @param name
     * @param validCode
     * @param randomGuid
     * @param eUserID
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void noPwdLogin(Context mContext, String name, String validCode, String randomGuid,
                                  int eUserID, ProgressSubscriber<BN_Person_Info> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No password is sent. The name, validCode and randomGuid Strings and the int eUserID go
        // in this order, which must match the service method.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister = systemService.noPwdLogin(name, validCode, randomGuid, eUserID);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 第三方登录
     *
     * @param mContext
     * @param third_login
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void thirdLogin(Context mContext, HM_Third_Login third_login,
                                  ProgressSubscriber<BN_Person_Info> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The caller fills HM_Third_Login. Its runtime fields are serialized by convertParams and
        // sent with the THIRD_LOGIN type value.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_Person_Info>> observableRegister =
                systemService.thirdLogin(ASP_NET_HTTP_TYPE.THIRD_LOGIN.value(), convertParams(third_login));
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 检测信息是否有效
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void checkTokenValide(Context mContext, HM_UserIDGuid userIDGuid,
                                        ProgressSubscriber<BN_BaseObj> subscriber,
                                        boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // HM_UserIDGuid is serialized to JSON and sent with the CHECK_TOKEN_VALIDE type value. The
        // reply is a BN_BaseObj rather than a domain-specific type.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<BN_BaseObj>> observableRegister = systemService.checkTokenValide(ASP_NET_HTTP_TYPE.CHECK_TOKEN_VALIDE.value(), convertParams(userIDGuid));
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 获取地址列表
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void addressList(Context mContext, ProgressSubscriber<List<BN_Address>> subscriber,
                                   boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // No arguments; the payload is a List<BN_Address>.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<List<BN_Address>>> observableRegister = systemService.addressList();
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 添加地址
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void addAddress(Context mContext, HM_AddAddress addAddress,
                                  ProgressSubscriber<String> subscriber,
                                  boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // HM_AddAddress is handed to the service as an object, not run through convertParams. How
        // it is encoded is therefore set by the service method's declaration, not here.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.addAddress(addAddress);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 更新地址
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void updateAddress(Context mContext, HM_AddAddress updateAddress,
                                     ProgressSubscriber<String> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The same HM_AddAddress type serves both adding and updating. Which one happens depends
        // only on the wrapper called, so callers choose by method.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.updateAddress(updateAddress);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 删除地址
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void deleteAddress(Context mContext, int id,
                                     ProgressSubscriber<String> subscriber,
                                     boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The int id is forwarded as given, with no check that it is positive.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.deleteAddress(id);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 设置默认地址
     *
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void setDefaultAddress(Context mContext, int id,
                                         ProgressSubscriber<String> subscriber,
                                         boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same argument and payload shape as deleteAddress; only the service method differs.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.setDefaultAddress(id);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 意见反馈
     *
     * @param mContext
     * @param context
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void feedbackAdd(Context mContext, String context,
                                         ProgressSubscriber<String> subscriber,
                                         boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The String parameter named context holds the feedback text and is separate from
        // mContext. It goes to the service method feedBackAdd unchanged.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.feedBackAdd(context);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * 效验短信验证码
     *
     * @param mContext
     * @param mobile
     * @param validCode
     * @param randomGuid
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void smsCheck(Context mContext, String mobile,String validCode,String randomGuid,
                                   ProgressSubscriber<String> subscriber,
                                   boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Takes the same mobile, validCode and randomGuid trio used by userGetPwd and noPwdLogin,
        // in this order. The reply is a String.
        initApi();
        Service_ASP_NET systemService = ServiceFactory.createServiceInstance(Service_ASP_NET.class,
                API_USER_SERVER_ASP_NET);
        Observable<HttpResult<String>> observableRegister = systemService.smsCheck(mobile, validCode, randomGuid);
        doHttp(mContext, observableRegister, subscriber, forceRefresh, lifecycleSubject);
    }

}
