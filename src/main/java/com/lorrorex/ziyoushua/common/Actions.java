/*
 * Holds the server endpoints and input-validation patterns that the rest of the app reads as
 * constants. Every endpoint except CUSTOMER_LIST is URL_BASE plus a path, joined once when the
 * class loads, so editing URL_BASE moves them all together. CUSTOMER_LIST is built on the private
 * URL_NAMESPANCE prefix instead. The regular-expression strings are plain patterns, so callers
 * must hand them to a matcher themselves.
 */
package com.lorrorex.ziyoushua.common;

/**
 * Pattern examples: PWD_REGULER's leading lookahead rejects an all-digit string, so "123456" fails
 * while "abc123" passes at exactly six characters. NUMBER_TWO accepts "12" and "12.50" but not
 * "12.5", because a fraction needs exactly two digits, and it accepts "-1" but no other negative.
 * PHONE_NUMBER needs a three-digit prefix followed by eight digits, eleven digits in all.
 */
public class Actions {
    private static final String URL_NAMESPANCE = "http://192.168.1.104:8080/mobile"; // 局域网测试地址：直连
    /**
     * Shared prefix for every other endpoint here, with the port written explicitly;
     * ShouKuanActions.URL holds the same string separately, so the two must be edited together.
     */
    public static final String URL_BASE = "https://pay.merchant.example:443";

    // 域名路径
    public static final String URL_USER = URL_BASE + "/mobile/user";
    /**
     * The constants below write their /mobile/trans and /mobile/user paths out in full instead of
     * building on TRANS_BALANCE or URL_USER, so changing either prefix leaves the others
     * untouched.
     */
    public static final String TRANS_BALANCE = URL_BASE + "/mobile/trans";
    // 手机号正则表达式
    public static final String PHONE_NUMBER = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))[0-9]{8}$";
    // 密码正则表达式,6至16位，数字含有符号(~ @ # $ % ^ & * .)包括字母(区分大小写)，不能全为数字
    public static final String PWD_REGULER = "^(?!^\\d+$)[\\@A-Za-z\\d\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$";
    // 银行卡正则表达式,14-19位的数字
    public static final String BANK_CARD_REGULER = "^[0-9]{14,19}$";
    // 非负数字，可带两位小数，或-1
    public static final String NUMBER_TWO = "^(\\d+(?:\\.\\d{2})?|-1)$";
    // 注册校验
    public static final String REGISTER_VERIFY = URL_BASE + "/mobile/user/regist";
    // 发送验证码
    public static final String SMS_SEND = URL_BASE + "/mobile/user/sms";
    // 验证手机号合法性
    public static final String MOBILE_VERIFY = URL_BASE + "/mobile/user/check/mobile";
    // 验证码合法性
    public static final String SMS_CODE_VERIFY = URL_BASE + "/mobile/user/check/smscode";
    // 工商编号合法性
    public static final String BD_VERIFY = URL_BASE + "/mobile/user/check/business";
    // 开通商户
    public static final String MERCHANT_OPEN = URL_BASE + "/mobile/user/business/regist";
    // 客户登录
    public static final String CUSTOMER_LOGIN = URL_BASE + "/mobile/user/login";
    // 找回密码
    public static final String FIND_PWD = URL_BASE + "/mobile/user/find/password";
    // 客户列表
    public static final String CUSTOMER_LIST = URL_NAMESPANCE + "/customer/list";
    // 更新商户信息
    public static final String UPDATE_USER_DATA = URL_BASE + "/mobile/user/update";
    // 检查更新
    public static final String VERSION = URL_BASE + "/mobile/user/version/check";
    // 用户信息
    public static final String USER_DATA = URL_BASE + "/mobile/user/info";
    // 主页面信息
    public static final String MAIN_DATA = URL_BASE + "/mobile/trans/main/info";
    // 余额宝信息
    public static final String TREASURE_DATA = URL_BASE + "/mobile/trans/treasure/info";
    // 账户信息
    public static final String BALANCE_DATA = URL_BASE + "/mobile/trans/balance/info";
    // 城市区域信息
    public static final String CITY_DATA = URL_BASE + "/mobile/user/area/info";
    // 收款详情
    public static final String WAIT_CLEAR_LIST = URL_BASE + "/mobile/trans/bill/list/payed";
    // 商户意见反馈
    public static final String USER_OPINION = URL_BASE + "/mobile/user/opnion";
    // 提现
    public static final String BALANCE_WITHDRAW = URL_BASE + "/mobile/trans/balance/withdraw";
    // 银行卡替换
    public static final String UPDATE_CLEARING = URL_BASE + "/mobile/user/card/update";

    // 获取账户拒绝信息
    public static final String FAIL_OPEN_MERCHANT = URL_BASE + "/mobile/user/reply/info";

    // 重新提交开通商户开通申请
    public static final String RESTART_OPEN_MERCHANT = URL_BASE + "/mobile/user/reply";

    // 获取明细
    public static final String BALANCE_DETAIL_LIST = URL_BASE + "/mobile/trans/balance/detail/list";

    // 卡模块
    // 银行列表
    public static final String CARD_BANK_LIST = URL_BASE + "/mobile/user/card/bank/list";
    // 添加银行卡
    public static final String CARD_ADD = URL_BASE + "/mobile/user/card/add";
    // 获取银行卡信息
    public static final String CARD_MESSAGE = URL_BASE + "/mobile/user/card/info";
    // 储蓄卡分账卡更改
    public static final String CARD_UPDATE = URL_BASE + "/mobile/user/card/common/update";
    // 获取支持卡列表
    public static final String CARD_LIST = URL_BASE + "/mobile/user/card/list";
    // 获取卡详情
    public static final String CARD_CONTENT = URL_BASE + "/mobile/user/card/bankInfo";
    // 删除卡详情
    public static final String CARD_DELETE = URL_BASE + "/mobile/user/card/delete";
}
