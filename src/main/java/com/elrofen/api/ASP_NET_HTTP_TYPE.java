/*
 * Maps each named request type to a fixed integer code, stored in value and read through value().
 * The codes are set by hand and are neither sequential nor in declaration order. Because of that,
 * use value() rather than ordinal() to get the code: FETCH_ADDRESS_LIST has ordinal 0 but value
 * 241.
 */
package com.elrofen.api;

/**
 * @Description 接口类型 action
 */
public enum ASP_NET_HTTP_TYPE {
    //地址相关
    FETCH_ADDRESS_LIST(241),
    ADD_ADDRESS(242),
    UPDATE_ADDRESS(243),
    DELETE_ADDRESS(244),
    SET_DEFAULT_ADDRESS(245),

//bank相关
    FETCH_BANK_LIST(3),
    FETCH_ALL_CITIES(4),
    VERIFY_TURN(6),
    MIN_DRAW_MONEY(8),
    DRAW_MONEY_LIMIT(17),

    //奖池相关
    LOTTERY_LIST_2(100),
    LOTTERY_LIST(104),
    LOTTERY_TUIJIAN(105),
    LOTTERY_PRIZE_SHOW(106),
    /**
     * Codes need not follow declaration order: 102 comes after 106 here, so new constants can go
     * anywhere.
     */
    LOTTERY_PRIZE(102),
    LOTTERY_RULE(103),

    LOTTERY_SALE_PERIOD(201),
    LOTTERY_PRIZE_NUM(202),
    LOTTERY_MISS(203),

    LOTTERY_PRIZE_ISSUE(205),

    LOTTERY_FOOTBALL(401),
    LOTTERY_FOOTBALL_SP(402),

    LOTTERY_FOOTBALL_PLAY_TYPE(405),
    LOTTERY_FOOTBALL_NEW(406),

    LOTTERY_BASKETBALL(410),
    LOTTERY_BASKETBALL_SP(411),

    LOTTERY_BASKETBALL_PLAY_TYPE(415),
    LOTTERY_BASKETBALL_NEW(416),

    LOTTERY_SHENG_FU(420),
    LOTTERY_SHENG_FU_SP(421),

    LOTTERY_BUY_DETAIL(502),
    LOTTERY_BUY_MISS(502),

    LOTTERY_YUCE(503),

    CAL_PRIZE(608),
    /**
     * 登录注册忘记密码短信验证码
     */
    LOGIN(701),
    NO_PWD_LOGIN(702),
    REGISTER(703),
    SEND_PHONE_CODE(704),
    LOGOUT(705),
    //T01--忘记密码，T02--注册，T03--登陆
    VALIDATE_PHOBE(706),
    THIRD_LOGIN(707),
    /**
     * CHECK_TOKEN_VALIDE.value() returns 709, the number written in its declaration.
     */
    CHECK_TOKEN_VALIDE(709),

    /**
     * 个人相关
     */
    PERSON_INFO(801),
    MODIFY_PERSON_INFO(802),
    MESSAGE_LIST(814),

    /**
     * 支付相关
     */
    BANK_LIST(901),
    BANK_ADD(902),
    BANK_MODIFY(903),
    BANK_DELETE(904),
    BANK_SET_DEFAULT(905),
    BANK_DRAWING(906),
    BANK_DRAWING_CANCEL(907),

    /**
     * 上传头像
     */
    SET_UNION_IMG(1311),
    GET_UNION_IMG(1312),

    /**
     * 网页相关接口
     */
    ALL_LOTTERY_PRIZE(600),
    NUM_LOTTERY_DETAIL_PRIZE(601),
    NUM_LOTTERY_LIST_PRIZE(602),
    FOOTBALL_LIST_PRIZE(606),
    BASKETBALL_LIST_PRIZE(607),

    //推荐-专家
    GOD_RECOMMOND(1112),
    MY_GUESS(1113),
    GUESS_SORT_LIST(1114),
    //领取中奖
    SHARE_PRIZE(1116),
    //生成短链
    SHORT_URL(1313),
    //登录的，通过手机号查询是否有第三方绑定
    LOGIN_HAVE_THIRD(712),
    //点赞（送礼）
    GIVE_PRESENT_MONEY(1117),
    //是否有红点
    FETCH_RED_POINT(1121),
    //红点消失
    CANCEL_RED_POINT(1122),
    //首页红包活动
    HOME_HB(713),
    //h5页面释放时间
    H5_RELEASE_TIME(10),
    //签到信息
    SIGN_INFO(816),
    //开奖公告
    LOTTERY_NOTICE(1141),
    //开奖优化
    PRIZE_OPTIMIZE(521),
    // 各彩种专家榜
    REN_DETAIL(613),
    // 竞彩结束比赛
    FOOTBALL_END_LIST(422),
    WORLD_CUP(423),
    //验证邀请码是否有效
    INVATE_VAILD(715),
    //获取购彩限制
    BUY_LIMIT(570),
    //获取发现主页新任务
    FIND_TASK(1200),

    //抢金币
    HB_TURN(1192);

    /**
     * Every constant passes a code, so the constructor always replaces the 0 initialiser.
     */
    private int value = 0;

    /**
     * construct
     *
     * @param value
     */
    ASP_NET_HTTP_TYPE(int value) {
        this.value = value;
    }

    /**
     * Returns the code given at declaration; for example, HB_TURN gives 1192. The field is set
     * only in the constructor, so the code of a constant never changes.
     */
    public int value() {
        return this.value;
    }
}
