/*
 * Holds the app's shared constants: string keys and values, page and route fragments, property
 * file names, and int game and play codes, plus one lazily created instance of this FinalDataBase
 * subclass. The constants are static, so reading them needs no instance; FinalData declares no
 * instance members, so the instance matters only for what FinalDataBase supplies. Static final
 * fields with literal values are compile-time constants, copied into each class that reads them,
 * so a changed value reaches that class only after it is recompiled. The H5 route fields at the
 * end are plain static fields, read at run time instead.
 */
package com.elrofen.utils;

import com.common.android.library_common.util_common.FinalDataBase;

public class FinalData extends FinalDataBase {
	/**
	 * volatile ensures another thread that sees a non-null reference also sees a fully constructed
	 * object, which the unlocked first check in getInstance depends on.
	 */
	private static volatile FinalData instance = null;
	/**
	 * getInstance
	 * 
	 * @return instance
	 */
	public static FinalData getInstance() {
		// Once the instance exists this check skips locking, so most calls cost only one volatile
		// read.
		if (instance == null) {
			synchronized (FinalData.class) {
				// Checked again under the lock because another thread may have created the
				// instance between the first check and taking the lock; without it two instances
				// could be built.
				if (instance == null) {
					instance = new FinalData();
				}
			}
		}
		return instance;
	}

	/**
	 * Private, so getInstance stays the only way to obtain an instance.
	 */
	private FinalData() {
	}

	/************************************************** 常量数据 *************************************************/

	public static final String MOBILE = "mobile";
	/**
	 * Values mix case and style (nickName, HAVEPWD, S_USER_PASSPORTID), and String equals is
	 * case-sensitive, so matching code must use these exact strings.
	 */
	public static final String SEX = "sex";
	public static final String NICKNAME = "nickName";
	public static final String HEAD_IMG_URL = "headImageUrl";
	public static final String ISLOGIN = "isLogin";
	public static final String SHOPNAME = "shopName";
	public static final String SHOPID = "shopId";
	public static final String COS_APP_ID = "COS_APP_ID";
	public static final String VERSIONCODE = "versionCode";
	public static final String LEVEL = "level";
	public static final String HAVEPWD = "HAVEPWD";
	/**
	 * The text form of a boolean; compare with equals, e.g. TRUE.equals(value), because ==
	 * compares references, not contents.
	 */
	public static final String TRUE = "true";
	public static final String PASSPORTID = "S_USER_PASSPORTID";

	public static final String TOKEN = "S_USER_TOKEN"; // token
	public static final String IMAGE_LEVEL = "IMAGE_LEVEL";
	public static final String GROUP_LEVEL = "GROUP_LEVEL";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	public static final String GROUP_VALUE = "GROUP_VALUE";
	public static final String ACCOUNT_NAME = "ACCOUNT_NAME";
	public static final String PAY_FILE = "PAY_FILE";
	public static final String BALANCE = "BALANCE";
	public static final String SYSTEM_INFO = "SYSTEM_INFO";
	/**
	 * Numeric identifiers held as strings, so the int 42 and the string "42" are not equal; pass
	 * and compare them as strings.
	 */
	public static final String BASKETBALL_INTRO = "147842";
	public static final String FOOTBALL_INTRO = "147841";
	public static final String DLT_INTRO = "149860";
	public static final String SHUANGSE_BALL_INTRO = "149862";
	public static final String FUCAI_3D_INTRO = "149863";
	public static final String PAILIE_3_INTRO = "149861";
	public static final String XUAN_5_OF_11_INTRO = "42";
	public static final String USER_BUY_INTRO = "46";
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int RECOMMOND_TYPE_1 = 1;
	public static final int RECOMMOND_TYPE_2 = 2;
	/**
	 * RECOMMOND_TYPE_3 is 0, not 3, so code must compare against the constant rather than infer
	 * the value from the suffix.
	 */
	public static final int RECOMMOND_TYPE_3 = 0; // 表示浏览商品的时候查看推荐

	/**
	 * BASKETBALL_TYPE is a String, while BASKETBALL_TYPE_1 to _5 are the ints 1 to 5; the shared
	 * name only groups them.
	 */
	public static final String BASKETBALL_TYPE = "BASKETBALL_TYPE";

	public static final int BASKETBALL_TYPE_1 = 1;
	public static final int BASKETBALL_TYPE_2 = 2;
	public static final int BASKETBALL_TYPE_3 = 3;
	public static final int BASKETBALL_TYPE_4 = 4;
	public static final int BASKETBALL_TYPE_5 = 5;
	public static final String PAILIE_3_TYPE = "PAILIE_3_TYPE";
	public static final String FOOTBALL_TYPE = "FOOTBALL_TYPE";
	public static final String FUCAI_3D_TYPE = "FUCAI_3D_TYPE";
	public static final String ALIPAY = "alipay";
	public static final String WECHAT = "wechat";

	public static final String XUAN_5_OF_11_TYPE = "XUAN_5_OF_11_TYPE";

	/**
	 * Login channel values are short upper-case codes, except the mobile and no-password entries,
	 * which hold longer lower-case words.
	 */
	public static final String login_sina = "WB"; // 新浪
	public static final String login_weixin = "WX"; // 微信
	public static final String login_qq = "QQ"; // QQ
	public static final String login_mobile = "login_mobile"; // 手机
	public static final String login_no_pwd_login = "no_pwd_login"; // 免密码

	public static final String login_alipay = "ZFB"; // 支付宝

	public static final String CUSTOM_TEL = "400-400-400"; // 客服电话

	/**
	 * A relative file path rather than a full address; RULE_INDEX_PAGE below has the same form.
	 */
	public static final String SERVICE_INTRO = "regAgreement.html"; // 服务协议
	public static final String SERVICE_TEL = "SERVICE_TEL"; // 服务电话
	/**
	 * Value 8 follows the game ids 1 to 7 declared below and does not collide with them.
	 */
	public static final int JIANGXI_SHISHI_CAI = 8;

	/**
	 * Basketball groups pair a property file with a name prefix: SF uses 1_, RSF 2_, DX 3_ and RFC
	 * 4_. The football prefixes below reuse 1_ to 5_, so a prefix alone does not tell the two
	 * sports apart.
	 */
	public static final String BASKETBALL_RFC_NAME_BEGIN = "4_";
	public static final String BASKETBALL_SFC_GUEST_PROPERTY = "basketball_sfc_guest.properties";
	public static final String BASKETBALL_SFC_MAJOR_PROPERTY = "basketball_sfc_major.properties";
	public static final String BASKETBALL_DX_PROPERTY = "basketball_dx.properties";
	public static final String BASKETBALL_DX_NAME_BEGIN = "3_";

	public static final String BASKETBALL_RSF_NAME_BEGIN = "2_";
	public static final String BASKETBALL_SF_NAME_BEGIN = "1_";
	public static final String BASKETBALL_SF_PROPERTY = "basketball_sf.properties";

	/**
	 * Football groups use 1_ for SPF, 2_ for RQSPF, 3_ for BF, 4_ for ZJQ and 5_ for BQC, each
	 * beside its own property and title files.
	 */
	public static final String RQSPF_SP_NAME_BEGIN = "2_";

	public static final String SPF_SP_NAME_BEGIN = "1_";
	public static final String SPF_PROPERTY = "spf.properties";
	public static final String SPF_TITLE_PROPERTY = "spf_title.properties";

	public static final String ZJQ_SP_NAME_BEGIN = "4_";
	public static final String FORGEOT_MOBILE = "FORGEOT_MOBILE";

	/**
	 * REG, RESET and BIND hold lower-case words, while RESET_MOBILE beside them holds its own
	 * upper-case name.
	 */
	public static final String REG = "reg";
	public static final String RESET = "reset";
	public static final String RESET_MOBILE = "RESET_MOBILE";
	public static final String BIND = "bind";

	public static final String BEGIN = "BEGIN";
	public static final String END = "END";

	public static final String ZJQ_TITLE_PROPERTY = "zjq_title.properties";
	public static final String ZJQ_PROPERTY = "zjq.properties";

	public static final String BF_PROPERTY = "bf.properties";
	public static final String BF_SP_NAME_BEGIN = "3_";
	public static final String BF_TITLE_PROPERTY = "bf_title.properties";

	public static final String BQC_PROPERTY = "bqc.properties";
	public static final String BQC_SP_NAME_BEGIN = "5_";
	public static final String BQC_TITLE_PROPERTY = "bqc_title.properties";

	public static final String ENGLISH_DOT = "'";
	public static final String CHINESE_DOT = "'";

	public static final String BIND_MOBILE = "BIND_MOBILE";
	public static final String VERIFY_MOBILE = "VERIFY_MOBILE";

	public static final String BIND_BANK = "BIND_BNAK";

	public static final String VERIFY_MOBILE_COUNT = "VERIFY_MOBILE_COUNT";

	public static final String VERIFY_MOBILE_START = "VERIFY_MOBILE_START";

	public static final String VERIFY_MOBILE_DATE = "VERIFY_MOBILE_DATE";

	public static final String FROM_PAGE = "FROM_PAGE";

	/**
	 * Bank ids are strings and not consecutive: 1 to 4, then 8.
	 */
	public static final String BANK_ICBC_ID = "1";
	public static final String BANK_ABC_ID = "2";
	public static final String BANK_BC_ID = "3";
	public static final String BANK_CBC_ID = "4";
	public static final String BANK_BMC_ID = "8";
	
	public static final String RULE_INDEX_PAGE = "rule/index.html";

	/**
	 * Values starting with #/ are URL fragment routes, unlike the relative file paths such as
	 * RULE_INDEX_PAGE.
	 */
	public static final String CONVERT_PAGE = "#/convert";
	public static final String SUBJECT_PAGE = "#/subject"; // 活动奖励专题页面

	public static final String THEME_LIST_PAGE = "#/themeList"; // 彩种主题3
	public static final String MY_GOLD_PAGE = "#/gold"; // 我的金币
	public static final String DRAW_OUT_THEME_PAGE = "#/drawOutTheme"; // 2 提现专题
	public static final String CONVERT_LIST_PAGE = "#/convertList"; // 兑换页面
	public static final String MY_LEVEL_PAGE = "#/level"; // 我的等级
	public static final String ENCRYPT_USER_ID = "ENCRYPT_USER_ID";

	public static final String SOCKET_IP = "SOCKET_IP";

	public static final String TC_USER_ID = "TC_USER_ID";

	public static final String TC_USER_INFO = "TC_USER";

	public static final String MESSAGE_LIST_IDS = "MESSAGE_LIST_IDS";

	public static final String NEW_MSG = "NEW_MSG";

	/**
	 * A dotted string under the app's own package name; two parts only match when both use this
	 * exact value.
	 */
	public static final String SOCKET_MSG_INTENT = "com.elrofen.servicecallback.content";

	/**
	 * Each *_TYPE key pairs with *_TYPE_NORMAL and *_TYPE_DANTUO values, each a plain string equal
	 * to its own field name.
	 */
	public static final String DALETOU_TYPE = "DALETOU_TYPE";
	public static final String DALETOU_TYPE_NORMAL = "DALETOU_TYPE_NORMAL";
	public static final String DALETOU_TYPE_DANTUO = "DALETOU_TYPE_DANTUO";

	public static final String SHUANG_SE_BALL_TYPE = "SHUANG_SE_BALL_TYPE";
	public static final String SHUANG_SE_BALL_TYPE_NORMAL = "SHUANG_SE_BALL_TYPE_NORMAL";
	public static final String SHUANG_SE_BALL_TYPE_DANTUO = "SHUANG_SE_BALL_TYPE_DANTUO";

	public static final int MAX_BUY_MONEY = 20000; // 单笔投注最大金额
	/**
	 * Game ids run 1 to 7 with no gaps; they are ints, unlike the string ids further up.
	 */
	public static final int FOOTBALL = 1;
	public static final int BASKETBALL = 2;
	public static final int SHUANGSE_BALL = 3;
	public static final int DA_LE_TOU = 4;
	public static final int FU_CAI_3D = 5;
	public static final int PAI_LIE_3 = 6;
	public static final int XUAN_5_OF_11 = 7;

	/**
	 * Zero-based selection types, running 0 to 2.
	 */
	public static final int TYPE_ZHIXUAN = 0;
	public static final int TYPE_ZUXUAN_3 = 1;
	public static final int TYPE_ZUXUAN_6 = 2;

	/**
	 * Play codes share a pattern: the hundreds digit matches a game id above, e.g. 109 with
	 * FOOTBALL = 1, 301 and 302 with SHUANGSE_BALL = 3, 401 to 404 with DA_LE_TOU = 4.
	 */
	public static final int FOOTBALL_TYPE_ID = 109;
	public static final int BASKETBALL_TYPE_ID = 209;
	public static final int FOOTBALL_TYPE_1 = 1;
	public static final int FOOTBALL_TYPE_2 = 2;
	public static final int FOOTBALL_TYPE_3 = 3;
	public static final int FOOTBALL_TYPE_4 = 4;
	public static final int FOOTBALL_TYPE_5 = 5;
	public static final int FOOTBALL_TYPE_6 = 6;
	public static final int DLT_BALL_NORMAL = 401;
	public static final int DLT_BALL_TANTUO = 402;

	public static final int SHUANGSE_BALL_TANTUO = 302;
	public static final int SHUANGSE_BALL_NORMAL = 301;
	public static final int FUCAI_3D_ZHI_XUAN = 501;
	public static final int FUCAI_3D_ZU_XUAN_3 = 502;
	public static final int FUCAI_3D_ZU_XUAN_6 = 503;
	public static final int PAILIE_3_ZHI_XUAN = 601;
	public static final int PAILIE_3D_ZU_XUAN_3 = 602;
	public static final int PAILIE_3D_ZU_XUAN_6 = 603;
	/**
	 * 403 and 404 are declared apart from 401 and 402 but sit in the same 4xx range.
	 */
	public static final int DLT_BALL_NORMAL_ZHUIJIA = 403;
	public static final int DLT_BALL_TANTUO_ZHUIJIA = 404;

	public static final String H5_HYBIRD = "H5_HYBIRD";

	// 弹窗和闪屏文字文件
	public static final String GIF_CONFIG = "GIF_CONFIG";
	public static final String GIF_VERSION = "GIF_VERSION";
	public static final String GIF_CONTENT = "GIF_CONTENT";

	/**
	 * Bet keys are not uniform: DA_LETE_BALL_BET and SHUANG_SE_BALL_BET hold lower-case values,
	 * while the others hold their own names in upper case.
	 */
	public static final String FOOTBALL_BET = "FOOTBALL_BET";

	public static final String BASKETBALL_BET = "BASKETBALL_BET";

	public static final String DA_LETE_BALL_BET = "dalete_bet";

	public static final String SHUANG_SE_BALL_BET = "shuangse_ball_bet";

	public static final String FUCAI_3D_BET = "FUCAI_3D_BET";

	public static final String PAILIE_3D_BET = "PAILIE_3D_BET";

	public static final String XUAN_5_OF_11_BET = "XUAN_5_OF_11_BET";

	/**
	 * From here on the fields are static but not final, so any class can reassign them while the
	 * app runs and every later read sees the new value; they are not copied into other classes at
	 * compile time.
	 */
	public static String H5_FIND = "#/find";

	public static String H5_FAIL_PAGE = "app/html/help/fail.html";

	public static String H5_REGISTER_PROTOCL_PAGE = "registerinfo/";

	public static String H5_RECHARGE_88_ACTIVITY_PAGE = "#/activeties/ff"; // 88充值送活动页面

	public static String H5_PAY_PAGE = "#/security/pay"; // 支付页面

	/**
	 * Ends with IssueID=, so appending a value completes the query, e.g. adding 15 gives
	 * #/lottery/balllsinfo?IssueID=15.
	 */
	public static String H5_HIT_LIST_PAGE = "#/lottery/balllsinfo?IssueID="; // 中奖榜单

	public static String H5_INFORMATION = "#/news/lists"; // 资讯

	/**
	 * Ends with a slash, so an appended id forms the last path segment, e.g. adding 12 gives
	 * #/newsDetail/12.
	 */
	public static String H5_INFORMATION_DETAIL = "#/newsDetail/"; // 资讯

	public static String H5_NUMBERS_PAGE = "#/my/numbers"; // 号码分析

	public static String H5_ORDER_COLOR_PAGE = "#/orderList"; // 推荐标签

	public static String H5_REDENVELOP_PAGE = "#/my/redenvelop"; // 红包详情

	public static String H5_DETAILS_PAGE = "#/my/details"; // 账户收益

	public static String H5_LOTTERY_INDEX_PAGE = "#/lottery/index";

	public static String H5_RECHARGE_PAGE = "#/security/recharge"; // 充值

	public static String H5_MESSAGES_PAGE = "#/my/messages"; // 消息中心

	public static String H5_GODINDEX_PAGE = "#/god/godindex"; // 跟单页面

	public static String H5_DRAWING_LIST = "#/god/godindex"; // 提现记录

	public static String H5_DRAWING_HELP = "#/god/godindex"; // 提现帮助

	public static String H5_INTRO = "#/information/"; // 玩法介绍

	public static String H5_EXTEND_PAGE = "#/commissionIndex"; // 推广记录

	/**
	 * Ends with eid=, so a value appended to it becomes that query parameter.
	 */
	public static String H5_EXTEND_SHARE_PAGE = "#/activeties/share?eid=";

	public static String H5_MY_FOLLOW_ORDER = "#/god/mygod";
	
	/**
	 * These routes all end in a slash, so text appended to any of them becomes a trailing path
	 * segment.
	 */
	public static String H5_LOTTERY_NUMBER_PRIZE_HOME_PAGE = "#/lottery/balllists/"; // 号码的首页
	public static String H5_LOTTERY_NUMBER_PRIZE_PAGE = "#/lottery/balllsinfo/"; // 号码开奖
	public static String H5_LOTTERY_JC_PRIZE_PAGE = "#/lottery/competlists/"; // 竞彩开奖
	public static String H5_PRIZE_JC = "#/my/fbdetails/"; // 竞彩订单详情
	public static String H5_PRIZE_NUM = "#/my/pnornamldetails/"; // 号码订单详情
	public static String H5_GOLD_ORDER = "#/god/goddetails/"; // 跟单详情
	public static String H5_HOME_ACTIVITY = "#/activeties"; // 活动首页
	/**
	 * Ends with paynumber=, so appending a value completes it, e.g. adding A1 gives
	 * #/security/payresult?paynumber=A1.
	 */
	public static String H5_PAY_RESULT = "#/security/payresult?paynumber="; // 支付结果
}
