/*
 * Holds shared constants for the H5 plugin layer: a plugin name, a local script directory under
 * external storage, and int codes that name pages and actions. It also holds three string codes
 * for calls invoked from Android. Within this class every int code has a distinct value, grouped
 * as 1 and 2 for jump kinds, 1001, a 2000 run, a 6000 run and negative values.
 */
package com.elrofen.h5.plugin;

import android.os.Environment;

/**
 * 一些常量的定义
 * 
 *
 */
public final class PluginParams {

	/**
	 * Name string for the common plugin, kept here as one shared constant.
	 */
	public static final String PLUGIN_COMMON_NAME = "PluginCommon";
	/**
	 * 本地base地址
	 */
	public static final String LOCAL_BASE_URL = Environment.getExternalStorageDirectory()
			+ "/data/com.elrofen/js/";
	
	/**
	 * 支付参数
	 */
	public static final int PAY_PARAMS = 1001;

	/** 原生Android的界面跳转 **/
	public static final int PAGE_JUMP_ORGINAL_ANDROID = 1;
	/** H5页面的界面跳转 **/
	public static final int PAGE_JUMP_H5 = 2;

	/**
	 * 第三方直接提交支付页面
	 */
	public static final int THIRD_MISS_PAGE = 2200;

	/**
	 * In the 6001–6040 run each value appears once in this class and 6030 is unused, so a new code
	 * should take a value not yet listed.
	 */
	public static final int PHONE_BIND = 6012;
	public static final int EXTEND_PAGE = 6013;

	public static final int ORDER_SCORE_PAGE = 6025;
	/**
	 * 充值中心
	 */
	public static final int H5_RECHARGE = 2005;

	/**
	 * Declares two constants in one statement, 6001 and 6002, the start of the run of WebPageType
	 * codes that continues through 6011 below.
	 */
	public static final int WebPageTypeSSQBet = 6001, WebPageTypeDLTBet = 6002;
	/**
	 * 外部链接
	 */
	public static final int PAGE_OUTER_LINLK = 2023;
	/**
	 * 弹框
	 */
	public static final int PAGE_STATIC_COUPON_HELP = -19;
	/**
	 * 静态页面
	 */
	public static final int PAGE_STATIC = 2999;
	/**
	 * 第三方支付结果页
	 */
	public static final int H5_PAY_PAGE = 2006;

	/**
	 * The negative codes in this class run from -15 to -21 with -20 unused, a range apart from the
	 * positive 2000 and 6000 codes.
	 */
	public static final int H5_BUY_LIST = 2004;
	/**
	 * 支付成功跳转
	 */
	public static final int H5_BUY_LIST_DETAIL = 2008;
	/**
	 * 支付成功页
	 */
	public static final int H5_RECHARGE_SUCCESS = 2009;
	/**
	 * 健康资讯
	 */
	public static final int PAGE_HEALTH_INFO = -17;
	/**
	 * 慢性病服务列表
	 */

	public static final int PAGE_SLOW_DISEASE = -15;
	/**
	 * 特色专区
	 */
	public static final int PAGE_SPECIAL_COLLECTION = -16;
	/**
	 * 分享
	 */
	public static final int PAGE_SPECIAL_SHARE = -18;

	/**
	 * 健康检查列表
	 */
	public static final int PAGE_HEALTH_CHECK_LIST = -21;

	/**
	 * 足球赛事-MaintabBar-EventsPage
	 */
	public static final int FOOTBALL_HOME_PAGE = 6035;
	/** 首页 **/
	public static final int MAIN_PAGE = 6037;
	/** 足球-擂主 **/
	public static final int MASTER_ORDER_PAGE = 6036;
	/** 足球-擂主详情 **/
	public static final int MASTER_DETAIL_PAGE = 6032;

	/**
	 * 6038–6040 are the highest codes in the 6000 run.
	 */
	public static final int FEEDBACK_PAGE = 6038;
	
	/** 分享信息列表 **/
	public static final int SHARE_ORDER_LIST_PAGE = 6039;

	public static final int ADDRESS_LIST_PAGE = 6040;

	public static final int PERSON_INFO_PAGE = 6033;

	/**
	 * 任务中心
	 */
	public static final int H5_TASK_PAGE = 2223;
	/**
	 * 获取地址
	 */
	public static final int H5_INVOKE_ADDRESS = 2011;

	public static final int H5_ACCOUNT_DETAIL = 2003;

	/**
	 * 破网
	 */
	public static final int H5_BROKEN_PAGE = 2007;

	/**
	 * These invocation codes are strings, not ints, so they are compared as strings with equals or
	 * a String switch, never alongside the int page codes.
	 */
	public static final String INVOKE_FROM_ANDROID_ORDER_FILTER = "3001";

	public static final String INVOKE_FROM_ANDROID_ADD_SLOW_DISEASE = "3002";

	public static final String INVOKE_FROM_ANDROID_PRODUCT_SHARE = "3003";

	/** 神算子 **/
	public static final int GOD_PAGE = 6017;
	/** 提款 **/
	public static final int DRAWING_PAGE = 6034;
	/**
	 * The ...Bet names take 6001–6007 and the ...Order names 6008–6011, declared here out of
	 * numeric order, so a new entry must be checked against every value already used.
	 */
	public static final int WebPageTypeFootBallBet = 6006;
	public static final int WebPageTypeBasketBallBet = 6007;
	public static final int WebPageTypeSSQOrder = 6008;
	public static final int WebPageTypeDLTOrder = 6009;
	public static final int WebPageTypeFuCaiOrder = 6010;
	public static final int WebPageTypePaiLieOrder = 6011;
	public static final int WebPageTypeElevenPickBet = 6005;
	public static final int WebPageTypeFuCaiBet = 6003;
	public static final int WebPageTypePaiLieBet = 6004;

	/**
	 * 任九
	 */
	public static final int REN_XUAN_9 = 6026;
	/**
	 * 任十四
	 */
	public static final int REN_XUAN_14 = 6027;
	/**
	 * 11选5老界面
	 */
	public static final int WebPageTypeElevenPickBet_Old = 6024;

	public static final int KUAI3_COMMON = 6029;

	public static final int XUAN_5_OF_11_COMMON = 6028;

	public static final int CAIDIAN_MAP = 6031;
	/** 留言页面 **/
	public static final int INFO_PAGE = 6018;
	/** 奖金查询 **/
	public static final int PRIZE_PAGE = 6019;
	/** 免费查询 **/
	public static final int PRIZE_LIST_PAGE = 6020;
	/** 看路子 **/
	public static final int TREND_CHART_PAGE = 6021;
	/** 活动页面 **/
	public static final int ACTIVITY_PAGE = 6022;
	/** 快3 0元 **/
	public static final int KUAI3_PAGE = 6015;
	/** 快3 新页面 **/
	public static final int KUAI3_PAGE_NEW = 6023;
	/** 积分中心 **/
	public static final int SCORE_PAGE = 6016;
	/** 注册 **/
	public static final int REGISTER_PAGE = 6014;
}
