/*
 * Holds app-wide constants: preference file and key names, numeric type codes, relative page paths
 * and hash routes, and server base addresses. Most values are literals. The server and socket
 * addresses are filled in by the static block, which looks up each string resource by name in the
 * running package through SApplication's context. That block runs once, when the class is first
 * initialized, so SApplication.getContext() must already return a context by then, and every
 * looked-up name must exist as a string resource.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.util.Log;

import com.common.android.library_common.application.SApplication;

/**
 * Under Java rules, static final String and int fields with literal values are compile-time
 * constants copied into callers, so reading them never initializes this class. Reading a non-final
 * static such as domian_api or H5_CDLM does initialize it, and that is what runs the static block
 * below.
 */
public class FinalDataBase {

    public void showCaidianMap(Context mContext,double lat, double lng, String name) {
    }

    //store region in home page
    public static final String APP_HOME_REGION_CONTENT = "APP_HOME_REGION_CONTENT";

    public static final int   REGION_ID                 = -1;                                            // 默认的区域ID

    public static final int   CAIDIAN_TYPE              = 10000;                                         // 详情内容类型为摇号

    /**
     * These int codes share one number space with KUAI_3 (9) and KUAI_3_NEW (10) further down, so
     * a new code that reuses one of these values would collide with an existing one.
     */
    public static final int   QI_LE_CAI                 = 13;
    public static final int   SHANGDONG_XUAN_5_OF_11    = 8;
    public static final int   SHENG_FU_CAI              = 11;
    public static final int   REN_XUAN_9                = 12;
    public static final int   WORLD_CUP                 = 15;
    // 猜你喜欢类型
    public static final int   RECOMMOND_TYPE_4          = 3;

    // 双色球头像获取备用
    public static final String APP_SHUANGSEQIU_MASTER = "10";
    // ui type new begin
    public static final String UI_TYPE_PROPERTY     = "ui_types.properties";
    /**
     * Key names looked up together with the UI_TYPE_PROPERTY file; only new_ui_2 and new_ui_3 have
     * matching int values, 1 and 2, below.
     */
    public static final String UI_TYPE_NEW_2_PROPERTY     = "new_ui_2";
    public static final String UI_TYPE_NEW_3_PROPERTY     = "new_ui_3";
    public static final String UI_TYPE_NEW_4_PROPERTY     = "new_ui_4";
    public static final String UI_TYPE_NEW_5_PROPERTY     = "new_ui_5";
    public static final String UI_TYPE_NEW_6_PROPERTY     = "new_ui_6";
    public static final String UI_TYPE_NEW_7_PROPERTY     = "new_ui_7";
    public static final int UI_TYPE_NEW_2_VALUE = 1;
    public static final int UI_TYPE_NEW_3_VALUE = 2;
 
    //ui type new end
    public static final String LOTTERYS_PROPERTY = "lotterys.properties";
    /**
     * Each key's text equals its field name, so keys stay unique as long as the field names do.
     */
    public static final String KUAI3_TYPE = "KUAI3_TYPE";
    public static final String KUAI3_BET = "KUAI3_BET";
    public static final String KUAI3_NEW_TYPE = "KUAI3_NEW_TYPE";
    public static final String KUAI3_NEW_BET = "KUAI3_NEW_BET";
    public static final String XUAN_5_OF_11_OLD_TYPE = "XUAN_5_OF_11_OLD_TYPE";
    public static final String XUAN_5_OF_11_OLD_BET = "XUAN_5_OF_11_OLD_BET";
    public static final String KUAI3_END_TIME = "KUAI3_END_TIME";
    public static final String VERIFY_TURN_MODULE = "VERIFY_TURN_MODULE";
    
    public static final String HOME_HB_TIME = "HOME_HB_TIME";
    public static final String HOME_HB_TIME_COUNT = "HOME_HB_TIME_COUNT";
    public static final String HOME_ACTIVTY_POP = "HOME_ACTIVTY_POP";
    public static final String HOME_ACTIVTY_POP_LINK = "HOME_ACTIVTY_POP_LINK";
    /**
     * Numeric-looking identifiers kept as strings, so they are compared with equals or joined into
     * text, not compared with == as numbers.
     */
    public static final String KUAI3_INTRO = "5342";
    public static final String KUAI3_INTRO_NEW = "6046";

    public static final String SMART_ZHUIHAO_PAGE = "1590";
    public static final String XUAN_5_OF_11_OLD_INTRO = "7281";
    public static final String MASTER_INFO_INTRO = "9226";
    public static final String LIVE_INTRO = "39";
    public static final String WORLDCUP_CHAMP = "1501";
    public static final String WORLDCUP_RUNNERUP = "1502";
    public static final String WIN_LOSE_CAI_HELP = "10436";
    public static final String REN_XUAN_9_HELP = "10437";
    public static final String GUESS_HELP_PAGE = "2710";
    public static final String PRIZE_OPTIMIZE_INTRO = "148971";
    //gesture
    public static final String VERIFY_MOBILE_2 = "VERIFY_MOBILE_2";
    /**
     * MORE_LOTTERY and REGION_ID both hold -1, so the bare int cannot tell them apart outside the
     * context where each is used.
     */
    public static final int    MORE_LOTTERY            = -1;
    public static final int    KUAI_3                  = 9;
    public static final int    KUAI_3_NEW              = 10;
    /**
     * The codes do not follow the name suffixes: KUAI3_3 is "04" and KUAI3_5 is "03". Look values
     * up by constant rather than building them from an index.
     */
    public static final String KUAI3_1 = "01";
    public static final String KUAI3_2 = "02";
    public static final String KUAI3_3 = "04";
    public static final String KUAI3_4 = "05";
    public static final String KUAI3_5 = "03";
    public static final String KUAI3_6 = "06";
    public static final String KUAI3_7 = "07";
    public static final String KUAI3_8 = "08";
    public static final String KUAI3_MISS = "KUAI3_MISS";
    /**
     * These codes reuse the same two-digit strings as the KUAI3 group (for example "01"), so a
     * value is only meaningful alongside its play family.
     */
    public static final String XUAN_5_OF_11_ZHI_1 = "01";
    public static final String XUAN_5_OF_11_ZHI_2 = "09";
    public static final String XUAN_5_OF_11_ZHI_3 = "10";
    public static final String XUAN_5_OF_11_ZU_2 = "02";
    public static final String XUAN_5_OF_11_ZU_2_2 = "11";
    public static final String XUAN_5_OF_11_ZU_3 = "03";
    public static final String XUAN_5_OF_11_ZU_3_3 = "12";
    public static final String XUAN_5_OF_11_ZU_4 = "04";
    public static final String XUAN_5_OF_11_ZU_5 = "05";
    public static final String XUAN_5_OF_11_ZU_6 = "06";
    public static final String XUAN_5_OF_11_ZU_7 = "07";
    public static final String XUAN_5_OF_11_ZU_8 = "08";
    public static final String XUAN5OF11_MISS = "XUAN5OF11_MISS";

    //trendding chart
    public static final String TREND_CHART_SSQ = "zst/ssq/index.html#play=0";
    public static final String TREND_CHART_DLT = "zst/dlt/index.html";
    public static final String TREND_CHART_PAILIE3_ZHI = "zst/p3/index.html?z1";
    public static final String TREND_CHART_PAILIE3_ZU_3 = "zst/p3/index.html?f3";
    public static final String TREND_CHART_PAILIE3_ZU_6 = "zst/p3/index.html?f6";
    public static final String TREND_CHART_3D_ZHI = "zst/fc3d/index.html?z1";
    public static final String TREND_CHART_3D_ZU_3 = "zst/fc3d/index.html?f3";
    public static final String TREND_CHART_3D_ZU_6 = "zst/fc3d/index.html?f6";
    public static final String TREND_CHART_115 = "zst/115/index.html";


    // sharedprefence 下文件的名字
    public static final String APP_INFO       = "sugarBean";
    // 是否禁言
    public static final String IS_GAG          = "isGag";
    // 是否是管理员（显示删除按钮）
    public final static String IS_ADMIN         = "isAdmin";
    // 列表
    public static final String LOTTERY_SAVE_LIST       = "LOTTERY_SAVE_LIST";



    public static final String APP_CAIDIAN     = "APP_CAIDIAN";
    public static final String APP_CP          = "APP_CP";
    public static final String APP_CAIMIN      = "3";
    // 彩民中心作为栏目显示
    public static final String APP_CAIMIN_NEWS = "60";
    // 时时彩的id
    public static final String APP_SHISHICAI   = "9";
    public static final String APP_TONGCHENG   = "7";
    public static final String APP_LIUHE       = "4";
    public static final String APP_SSQ         = "21";
    /**
     * APP_SHUANGSEQIU and APP_SHUANGSEQIU_MASTER are both "10", so they cannot appear as separate
     * case labels in one switch, and an equals check cannot distinguish them.
     */
    public static final String APP_SHUANGSEQIU = "10";
    // 发现活动
    public static final String APP_FULI        = "5";
    // 我有号，你给猜活动
    public static final String APP_DAYDAYWIN   = "1";
    /**
     * Negative ids sit beside the positive ones in the same string space; they are compared as
     * text, so "-1" here never equals the int REGION_ID.
     */
    public static final String APP_DAYDAYRED   = "-1";
     // 跳转选号活动
    public static final String APP_CHANGECAI   = "-2";
    public static final String APP_HOPAY = "-3";

    // 追号直销活动
    public static final String APP_DONGCAIDI   = "2";
    // 开奖
    public static final String APP_KAIJIANG    = "6";
    // 预测
    public static final String APP_YUCE       = "8";

    // 跳转世界杯竞猜玩法
    public static final String APP_RUSSIAN_WORLD_CUP       = "61";
    // 跳转OPPO世界杯玩法
    public static final String APP_OPPO_WORLD_CUP       = "62";
    // 跳转盘口玩法
    public static final String APP_PCDANDAN       = "52";
    public static final String APP_HUAWEI_PCDANDAN       = "55";
    public static final String APP_HUAWEI_PCDANDAN_NEW       = "100";
    public static final String APP_VIVO_PCDANDAN       = "56";
    public static final String APP_VIVO_SSQ       = "57";
    public static final String APP_VIVO_CP       = "58";
    // 跳转小米应用商店盘口
    public static final String APP_XIAOMI_SSQ          = "49";
    public static final String NOTICE_PRIZE     = "NOTICE_PRIZE";
    public static final String NOTICE_MASTER    = "NOTICE_MASTER";
    //跳转官方舍恋天猫玩法
    public static final String APP_GUANFANG_LOTTERY    = "65";
    public static final String APP_TIANTIAN_CP         = "69";
    public static final String APP_REGION_ID   = "APP_REGION_ID";
    public static final String APP_REGION_JSON = "APP_REGION_JSON";

    // 是否显示专家风采
    public static final String FOLLOWED       = "followed";
    // 发现首页导航JSON
    public static final String APP_CATALOG     = "APP_CATALOG";
    // 标记个人信息必须录入
    public static final String IS_UNION        = "IS_UNION";

    // 个人信息
    public static final String APP_USER_INFO        = "USER_INFO";

    // 默认定位坐标
    public static final double LAT             = 31.262490D;
    public static final double LNG             = 120.632120D;
    // 店点注册默认城市名
    public static final String CITY_NAME       = "CITY_NAME";

    // 首页栏目按版本号存储
    public static final String CACHE_URL       = "CACHE_URL";        // 首页首个栏目缓存地址
    public static final String CACHE_URL_STAMP = "CACHE_URL_STAMP";  // 首页首个栏目缓存时间戳

    // 发现页广告JSON
    public static final String FIND_BANNER_JSON   = "FIND_BANNER_JSON";


    // 区分官网手机
    public static final String BRAND_HUAWEI   = "HUAWEI";
    /**
     * String.equals is case-sensitive, and these two brand values use different casing, so each
     * must be compared exactly as written or with equalsIgnoreCase.
     */
    public static final String BRAND_MI   = "xiaomi";
    public static final String login_huawei = "HW";


    // 流量统计
    public static final String TD_LIU_LIANG = "liuliang";

    // 渠道号
    public static final String CHANNEL_MI = "mi";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_BAIDU = "baidu";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    public static final String football_live_bg     = "lmts_court_logo.png";
    public static final String footballbg           = "footballbg.png";
    public static final String scrollJs             = "pimg1.126.net/caipiao/wap/js/iscroll.js";
    /**
     * scrollJs has no scheme, unlike scrollJsOurService, so it needs a scheme prefixed before it
     * can be requested.
     */
    public static final String scrollJsOurService   = "http://static-assets.example/css/iscroll.js";
    // 跳转享世界杯竞猜的玩法
    public static final String APP_JINGCAI_365       = "64";
    public static final String JINGCAI365_PROXY      = "http://partner-game.example/pdkuposa/page/index";

    public static final String FIRST_BASKETBALL_HINT = "FIRST_BASKETBALL_HINT";
    public static final String FIRST_FOOTBALL_HINT = "FIRST_FOOTBALL_HINT";
    public static final String FIRST_OPEN_FOOTBALL = "FIRST_OPEN_FOOTBALL";

    // 红包
    public static final String HB_COUNT         = "HB_COUNT";
    public static final String HB_IDS         = "HB_IDS";

    public static final String MY_HB_HINT         = "MY_HB_HINT";

    public static final String VERIFY_TURN =  "VERIFY_TURN";

    public static final String SHOW_MASTER_FOLLOW =  "SHOW_MASTER_FOLLOW";
    public static final String SHOW_LOTTREY_HINT =  "SHOW_LOTTREY_HINT";
    public static final String SHOW_LOTTREY_HINT_2 =  "SHOW_LOTTREY_HINT_2";

    // 性别
    public static final String BOY         = "M";
    /**
     * Single-letter gender codes; BOY and GIRL are the only two values defined.
     */
    public static final String GIRL        = "F";

    public static final String MATCH_COUNT         = "MATCH_COUNT";

    public static final String PLAY_TYPE_COUNT         = "PLAY_TYPE_COUNT";
    public static final String MASTER_DETAIL_HB_IDS         = "MASTER_DETAIL_HB_IDS";

    // 人选9店铺
    public static final String REN_9_STORE = "REN_9_STORE";
    // 跳转时间
    public static final String H5_RELEASE_TIME = "H5_RELEASE_TIME";
    // 跳转H5店铺名
    public static final String H5_STORE_NAME = "H5_STORE_NAME";

    /**
     * No leading slash, so joining by plain concatenation needs a base address that ends in '/'.
     */
    public static final String GRAP_REDPACKAGE = "tg/#/scoreRedbag/index/";

    /**
     * Routes starting with "#/" are URL fragments; they only form a page address once appended to
     * a base URL.
     */
    public static final String APPLY_MASTER = "#/god/intro";
    public static final String APPLY_LOTTERY_ZHUI_HAO = "tg/#/activezhui";
    public static final String APPLY_MASTER_PAY = "#/security/pay?newgodpay=true";
    public static final String APPLY_MASTER_PAY_NEW = "#/pay";

    public static final String HJ_DEBUG_ID_PREFIX = "devtdp";
    public static final String HJ_RLS_ID_PREFIX = "rlstdp";

    /**
     * Not final, so any code may reassign it at runtime; the value ends with "uid=", and a user id
     * is expected to follow directly.
     */
    public static String MASTER_LIVE_SHARE_RUL = "godLive/?uid=";
 
    /**
     * Used as a pair: the first part ends in '/', and the second starts with '/', so text placed
     * between them yields single slashes.
     */
    public static String H5_LIVE_FOOTBALL_1 = "talkball/#/";
    public static String H5_LIVE_FOOTBALL_2 = "/byMasterPlan";

    public static final String CUSTOM_FOLLOW_HOME = "#/godCustom/";
    public static final String CUSTOM_MY_FOLLOW = "#/customizedIndex";

    public static final String PHYSICAL_STORE = "#/shopList/";

    public static final String H5_CDLM_ORDER = "#/my/ordercolor";
    public static final String H5_CDLM_ORDER_CONTINUE = "#/my/numbers";
    public static String H5_ACCOUNT_CDLM = "cdlm/account/#/";
    public static String H5_ORDER_CDLM = "cdlm/myorder/#/";
    public static String H5_CHASE_CDLM = "cdlm/chase/#/";
    public static String H5_REDBAG_CDLM = "cdlm/redbag/#/";
    public static String H5_CUSTOMIZED_CDLM = "cdlm/customized/#/";
    public static String H5_RECHARGE_CDLM = "cdlm/recharge/#/";
    public static String H5_FOLLOW_PAY_CDLM = "cdlm/pay/#/?isGodPay=1";
    public static String H5_PAY_CDLM = "cdlm/pay/#/";
    public static String H5_SHOPDETAIL_CDLM = "cdlm/shop/#/shopDetail/";
    public static String H5_SHOPDETAIL_DETAIL = "#/shopDetail/";

    /**
     * Stays null until the static block assigns it from the matching string resource.
     */
    public static String h5_domian_api;
    public static String h5_domian_news_api;

    public static String domian_api;
    public static String domian_api_asp_net;
    public static String domian_user_api_asp_net;

    public static String domian_res_api;
    public static String domian_base_api;
    public static String domian_master_api;
    public static String domian_trade_api;
    public static String domian_live_api;
    public static String domian_hd_api;
    public static String domian_shop_api;





    /**
     * Static initializers run in textual order, and this one comes before the static block, so the
     * resource value read there replaces this default. If moved below the block, the literal would
     * overwrite the resource value instead.
     */
    public static String domain_m_api = "http://m.lottery-app.example/";
    public static String H5_CDLM = "https://h5.lottery-app.example/";

    public static String domian_score_api;

    // socket 地址
    public static String SOCKET_SERVER = "";

    /**
     * Kept as text, so any caller needing a numeric port must parse it.
     */
    public static String SOCKET_SERVER_PORT = "2019";


    /* theme */
    public static final String APP_STYLE_DEFAULT = "default";
    public static final String APP_STYLE_RED = "red";
    public static final String APP_STYLE_BLACK = "black";
    static {
        // getIdentifier returns 0 when no string resource of that name exists in the package; the
        // id is only checked when getString is called further down.
        int socket_server_port_id = SApplication.getContext().getResources()
                .getIdentifier("socket_server_port", "string",
                        SApplication.getContext().getPackageName());
        int socket_server_id = SApplication.getContext().getResources()
                .getIdentifier("socket_server", "string",
                        SApplication.getContext().getPackageName());
        int  domain_api_id   = SApplication.getContext().getResources()
                .getIdentifier("domian_api", "string",
                        SApplication.getContext().getPackageName());
        int  h5_domain_api_id   = SApplication.getContext().getResources()
                .getIdentifier("h5_domian_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_news_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_news_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_api_asp_net_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_api_asp_net", "string",
                        SApplication.getContext().getPackageName());
        int  domian_user_api_asp_net_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_user_api_asp_net", "string",
                        SApplication.getContext().getPackageName());

        int  domian_res_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_res_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_base_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_base_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_master_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_master_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_trade_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_trade_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_live_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_live_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_hd_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_hd_api", "string",
                        SApplication.getContext().getPackageName());

        int  domian_shop_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_shop_api", "string",
                        SApplication.getContext().getPackageName());
        int  domian_score_api_res   = SApplication.getContext().getResources()
                .getIdentifier("domian_score_api", "string",
                        SApplication.getContext().getPackageName());

        int domian_m_api_res = SApplication.getContext().getResources()
                .getIdentifier("domian_m_api", "string",
                        SApplication.getContext().getPackageName());

        // Some resource names differ from the fields they fill: this one feeds H5_CDLM, and
        // "domian_news_api" feeds h5_domian_news_api.
        int domian_h5_cdlm_res = SApplication.getContext().getResources()
                .getIdentifier("domian_h5_cdlm_api", "string",
                        SApplication.getContext().getPackageName());

        // getString(0) throws Resources.NotFoundException. Inside a static block that surfaces as
        // ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError.
        SOCKET_SERVER = SApplication.getContext().getResources()
                .getString(socket_server_id);
        SOCKET_SERVER_PORT = SApplication.getContext().getResources()
                .getString(socket_server_port_id);
        domain_m_api = SApplication.getContext().getResources()
                .getString(domian_m_api_res);
        H5_CDLM = SApplication.getContext().getResources()
                .getString(domian_h5_cdlm_res);

        domian_api = SApplication.getContext().getResources().getString(domain_api_id);
        // Logs the resolved id and then its string value, which shows whether the h5 base address
        // was found.
        Log.i("h5_domain_api_id",h5_domain_api_id+"");
        h5_domian_api = SApplication.getContext().getResources().getString(h5_domain_api_id);
        Log.i("h5_domain_api_id_value",h5_domian_api+"");
        h5_domian_news_api = SApplication.getContext().getResources().getString(domian_news_api_res);
        domian_api_asp_net=SApplication.getContext().getResources().getString(domian_api_asp_net_res);
        domian_user_api_asp_net=SApplication.getContext().getResources().getString(domian_user_api_asp_net_res);

        // These eight lookups follow the same rule: the resource name matches the field name
        // exactly.
        domian_res_api = SApplication.getContext().getResources().getString(domian_res_api_res);
        domian_base_api = SApplication.getContext().getResources().getString(domian_base_api_res);
        domian_master_api = SApplication.getContext().getResources().getString(domian_master_api_res);
        domian_trade_api = SApplication.getContext().getResources().getString(domian_trade_api_res);
        domian_live_api = SApplication.getContext().getResources().getString(domian_live_api_res);
        domian_hd_api = SApplication.getContext().getResources().getString(domian_hd_api_res);
        domian_shop_api = SApplication.getContext().getResources().getString(domian_shop_api_res);
        domian_score_api = SApplication.getContext().getResources().getString(domian_score_api_res);
    }

    /**
     * Declared after the static block, so these are set after it runs; the block never reads them.
     */
    public static  String H5_PRIZE_JC_NEW = "#/orderDetail/";
    public static  String H5_NUMBERS_PAGE_NEW = "#/my/numbers";
    public static  String H5_REDENVELOP_PAGE_NEW = "#/redbage";
    public static  String H5_DETAILS_PAGE_NEW = "#/account";
    public static  String H5_RECHARGE_PAGE_NEW = "#/recharge";
    public static  String H5_PAY_PAGE_NEW = "#/pay";
    public static  String MASTER_DETAIL_SHARE_RUL = "#/god/goddetails";

    /**
     * Ends with "paynumber=", so the payment number is appended directly after it.
     */
    public static  String H5_PAY_RESULT_NEW = "#/security/payresultnew?paynumber=" ;
    public static  String H5_FREE_GET_SSQ = "tg/#/huodongland/getfreessq";
    public static  String H5_PAY_NEW_PAGE = "#/security/paynew";
    public static  String H5_SIGN_PAGE = "#/activeties/sign";
    public static  String H5_ORDER_DETAIL_PAGE = "#/drawing/";//订单详情
    public static  String H5_CUSTOM_IM = "#/help/service";//客服
    public static  String H5_HELP_CENTER = "#/help/issues";//帮助中心

    /**
     * A multi-character token for joining and splitting stored JSON pieces; any text joined with
     * it must not itself contain the token.
     */
    public static final String JSON_SEPARATOR = "_#QZSP#_";//自定义分割符

    /**
     * Properties file name; the three strings that follow are held in non-final fields, so they
     * can be reassigned at runtime.
     */
    public static String CAI_DIAN_PROPERTIES = "caidian.properties";
    public static String CAI_DIAN = "Caidian";
    public static String CAI_PIAO = "Caipiao";
    public static String CAI_DI = "Caidi";

    public static final String HOPAY_PACKAGE = "com.hopay.lottery";
    public static final String HOPAY_TEL = "4000-000-000";

    /**
     * Two keys in the same style as the others: each key's text equals its field name.
     */
    public static final String ZYF_WX = "ZYF_WX";
    public static final String ZYF_ZFB = "ZYF_ZFB";


}
