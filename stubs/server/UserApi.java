/*
 * Stand-in for the app's server: the user calls. Version offered, SMS codes (written to the log),
 * registration with an invite key, login and tokens, user data, password / pay password / phone /
 * avatar / nickname changes, password recovery, the merchant-and-device check, feedback, reader
 * MAC-error logs and the home data.
 */
package server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers request handlers on the AppServer. Each handler reads fields from the request, refuses
 * bad input by throwing Api.Fail with a message, and otherwise sets r.tip and returns either a map
 * or null. All state is kept in r.store: users, tokens, SMS codes keyed by mobile#type, feedback
 * and logs. check/smscode verifies a code without using it up, so the same code still works for
 * the regist, find/password or update call that follows; those calls remove it. Login,
 * registration, user/info and update all answer with the map that userData builds.
 */
class UserApi {

    static void register(final AppServer s) {
        s.route("/mobile/user/version/check", false, r -> {
            String v = s.version;
            String download = System.getProperty("server.downloadUrl", s.base() + "/download/app-" + v + ".apk");
            return Api.map("version", v, "forceUpdate", "1".equals(System.getProperty("server.forceUpdate")) ? "1" : "0",
                    "downloadUrl", download, "desc", "新版本 " + v + " 已发布");
        });

        s.route("/mobile/user/sms", false, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String type = r.need("type", "短信类型错误");
            if (!Api.isMobile(mobile)) {
                throw new Api.Fail("手机号格式不正确");
            }
            Store.User u = r.store.byMobile(mobile);
            if (("1".equals(type) || "5".equals(type)) && u != null) {
                throw new Api.Fail("该手机号已注册");
            }
            if (("2".equals(type) || "3".equals(type) || "4".equals(type)) && u == null) {
                throw new Api.Fail("该手机号未注册");
            }
            if (!type.matches("[1-5]")) {
                throw new Api.Fail("短信类型错误");
            }
            Store.Sms code = new Store.Sms();
            code.code = r.store.randomDigits(6);
            code.expires = System.currentTimeMillis() + Store.SMS_TTL;
            r.store.sms.put(mobile + "#" + type, code);
            r.store.lastSms.put(mobile + "#" + type, code.code);
            AppServer.log("SMS to " + mobile + " (type " + type + "): 验证码 " + code.code + "，10分钟内有效");
            r.tip = "验证码已发送";
            return null;
        });

        s.route("/mobile/user/check/smscode", false, r -> {
            checkCode(r, r.need("mobile", "请输入手机号"), r.str("type"), false);
            r.tip = "验证成功";
            return null;
        });

        s.route("/mobile/user/regist", false, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String password = r.need("password", "请输入密码");
            String invite = r.str("inviteKey");
            if (r.store.byMobile(mobile) != null) {
                throw new Api.Fail("该手机号已注册");
            }
            if (password.length() < 6) {
                throw new Api.Fail("密码至少6位");
            }
            Store.User inviter = null;
            if (invite != null && !invite.trim().isEmpty()) {
                for (Store.User o : r.store.users.values()) {
                    if (o.inviteKey.equalsIgnoreCase(invite.trim())) {
                        inviter = o;
                    }
                }
                if (inviter == null) {
                    throw new Api.Fail("邀请码不存在");
                }
            }
            checkCode(r, mobile, "1", true);
            Store.User u = new Store.User();
            u.id = r.store.nextId++;
            u.mobile = mobile;
            u.pwdHash = Store.hash(password);
            u.inviter = inviter;
            do {
                u.inviteKey = r.store.randomDigits(6);
            } while (inviteTaken(r.store, u));
            r.store.users.put(u.id, u);
            AppServer.log("registered " + mobile + (inviter == null ? "" : " invited by " + inviter.mobile));
            r.tip = "注册成功";
            return userData(r, u, false);
        });

        s.route("/mobile/user/login", false, r -> {
            Store.User u = r.store.byMobile(r.need("username", "请输入手机号"));
            String password = r.need("password", "请输入密码");
            if (u == null || !u.pwdHash.equals(Store.hash(password))) {
                throw new Api.Fail("手机号或密码错误");
            }
            u.token = r.store.newToken();   // any older token of this user stops working
            r.store.tokens.put(u.token, u);
            u.logins++;
            r.user = u;
            r.store.tick(u);
            r.tip = "登录成功";
            return userData(r, u, false);
        });

        s.route("/mobile/user/info", true, r -> userData(r, r.user, false));

        s.route("/mobile/trans/main/info", true, r -> userData(r, r.user, true));

        s.route("/mobile/user/find/password", false, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String password = r.need("password", "请输入新密码");
            Store.User u = r.store.byMobile(mobile);
            if (u == null) {
                throw new Api.Fail("该手机号未注册");
            }
            if (password.length() < 6) {
                throw new Api.Fail("密码至少6位");
            }
            checkCode(r, mobile, "2", true);
            u.pwdHash = Store.hash(password);
            r.tip = "密码已重置";
            return null;
        });

        s.route("/mobile/user/update", true, r -> {
            Store.User u = r.user;
            String key = null;
            for (String k : r.body.keySet()) {
                if (!"code".equals(k)) {
                    key = k;
                }
            }
            String value = key == null ? null : r.str(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Api.Fail("请输入修改内容");
            }
            value = value.trim();
            if ("password".equals(key)) {
                if (value.length() < 6) {
                    throw new Api.Fail("密码至少6位");
                }
                checkCode(r, u.mobile, "2", true);
                u.pwdHash = Store.hash(value);
                r.tip = "登录密码修改成功";
            } else if ("payPwd".equals(key)) {
                if (!value.matches("\\d{6}")) {
                    throw new Api.Fail("支付密码须为6位数字");
                }
                checkCode(r, u.mobile, "4", true);
                r.tip = u.payPwdHash == null ? "支付密码设置成功" : "支付密码修改成功";
                u.payPwdHash = Store.hash(value);
            } else if ("mobile".equals(key)) {
                if (!Api.isMobile(value)) {
                    throw new Api.Fail("手机号格式不正确");
                }
                if (r.store.byMobile(value) != null) {
                    throw new Api.Fail("该手机号已注册");
                }
                checkCode(r, value, "5", true);
                AppServer.log("user " + u.mobile + " changed phone to " + value);
                u.mobile = value;
                r.tip = "手机号修改成功";
            } else if ("headPic".equals(key)) {
                u.headPic = value;
                r.tip = "头像修改成功";
            } else if ("nickname".equals(key)) {
                u.nickname = value;
                r.tip = "昵称修改成功";
            } else {
                throw new Api.Fail("不支持修改该项");
            }
            return userData(r, u, false);
        });

        s.route("/mobile/user/check/mobile", true, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!Api.isMobile(mobile)) {
                throw new Api.Fail("手机号格式不正确");
            }
            if (r.store.byMobile(mobile) != null) {
                throw new Api.Fail("该手机号已注册");
            }
            r.tip = "手机号可用";
            return null;
        });

        s.route("/mobile/user/check/business", false, r -> {
            String merchantNo = r.need("businessCode", "请输入商户号");
            String device = r.need("deviceCode", "请输入设备号");
            Store.Device d = r.store.devices.get(device);
            if (d == null || d.user == null || d.user.business == null || !merchantNo.equals(d.user.business.merchantNo)) {
                throw new Api.Fail("商户号与设备号不匹配");
            }
            r.tip = "验证成功";
            return null;
        });

        s.route("/mobile/user/opnion", true, r -> {
            String text = r.need("opnion", "请输入反馈内容");
            r.store.feedback.add(Store.time(new Date(), "yyyy-MM-dd HH:mm:ss") + " " + r.user.mobile + ": " + text);
            AppServer.log("feedback from " + r.user.mobile + ": " + text);
            r.tip = "感谢您的反馈";
            return null;
        });

        s.route("/mobile/user/log", true, r -> {
            String entry = Store.time(new Date(), "yyyy-MM-dd HH:mm:ss") + " " + r.user.mobile + " [" + r.str("type") + "] " + r.str("content");
            r.store.logs.add(entry);
            AppServer.log("device log: " + entry);
            r.tip = "已记录";
            return null;
        });
    }

    private static boolean inviteTaken(Store store, Store.User u) {
        for (Store.User o : store.users.values()) {
            if (o.inviteKey.equals(u.inviteKey)) {
                return true;
            }
        }
        return false;
    }

    /** Refuses unless code is the live code sent to the mobile for the type; consume uses it up. */
    static void checkCode(Api.Req r, String mobile, String type, boolean consume) throws Api.Fail {
        String code = r.need("code", "请输入验证码");
        String key = mobile + "#" + type;
        Store.Sms sms = r.store.sms.get(key);
        if (sms == null || !sms.code.equals(code)) {
            throw new Api.Fail("验证码错误");
        }
        if (sms.expires < System.currentTimeMillis()) {
            r.store.sms.remove(key);
            throw new Api.Fail("验证码已过期，请重新获取");
        }
        if (consume) {
            r.store.sms.remove(key);
        }
    }

    static boolean payPwdOk(Store.User u, String payPwd) throws Api.Fail {
        if (u.payPwdHash == null) {
            throw new Api.Fail("请先设置支付密码");
        }
        return payPwd != null && u.payPwdHash.equals(Store.hash(payPwd));
    }

    /** What login and user/info answer (UserData); withTreasure adds the home figures. */
    static Map<String, Object> userData(Api.Req r, Store.User u, boolean withTreasure) {
        String base = r.server.base();
        Map<String, Object> d = Api.map("token", u.token, "imgUrl", base + "/img", "uploadUrl", base + "/upload",
                "sizeUrl", base + "/size", "shareUrl", base + "/share?inviteKey=" + u.inviteKey);
        d.put("user", Api.map("mobileNo", u.mobile, "memberType", "0", "memberTypeName", "普通会员",
                "headPic", u.headPic, "nickname", u.nickname, "inviteKey", u.inviteKey,
                "hasPayPwd", u.payPwdHash == null ? 0 : 1, "first", u.logins <= 1 ? 1 : 0));
        d.put("business", business(u.business));
        d.put("account", account(u.account));
        if (withTreasure) {
            d.put("treasure", Api.map("balance", Store.money(u.balance),
                    "treasureTodayIncome", Store.money(r.store.treasureIncome(u, true)),
                    "treasureTotalIncome", Store.money(r.store.treasureIncome(u, false))));
        }
        return d;
    }

    static Map<String, Object> business(Store.Business b) {
        if (b == null) {
            return null;
        }
        String[] names = statusNames(b);
        Map<String, Object> m = Api.map("publicMerchantNo", b.merchantNo,
                "name", Api.str(b.form, "merchantName", ""),
                "responsibleName", Api.str(b.form, "realName", ""),
                "identityNo", Api.str(b.form, "identityNo", ""),
                "businessAddr", Api.str(b.form, "businessAddr", ""),
                "type", Api.str(b.form, "type", "0"), "typeName", "1".equals(Api.str(b.form, "type", "0")) ? "对公" : "对私",
                "status", b.status, "statusName", names[0], "statusDesc", names[1], "reason", b.reason,
                "imgs", b.form.has("imgs") && b.form.get("imgs").isJsonArray() ? Api.strings(b.form.getAsJsonArray("imgs")) : new ArrayList<String>());
        for (String k : new String[]{"province", "provinceName", "city", "cityName", "area", "areaName"}) {
            m.put(k, Api.str(b.form, k, ""));
        }
        return m;
    }

    static String[] statusNames(Store.Business b) {
        if ("1".equals(b.status)) {
            return new String[]{"审核中", "商户资料审核中，请耐心等待"};
        } else if ("9".equals(b.status)) {
            return new String[]{"待测试交易", "商户资料已审核通过，请完成一笔测试交易"};
        } else if ("10".equals(b.status)) {
            return new String[]{"审核未通过", "商户资料审核未通过：" + b.reason};
        }
        return new String[]{"正常", "商户状态正常"};
    }

    static Map<String, Object> account(Store.Account a) {
        if (a == null) {
            return null;
        }
        List<String> imgs = a.imgs;
        return Api.map("id", a.id, "accountName", a.accountName, "type", a.type, "typeName", "1".equals(a.type) ? "对公" : "对私",
                "bankEnc", a.bankEnc, "bankType", a.bankKind, "bankLast", a.bankEnc.length() >= 4 ? a.bankEnc.substring(a.bankEnc.length() - 4) : a.bankEnc,
                "bankLength", a.bankEnc.length(), "bankName", a.bankName,
                "img1", imgs.size() > 0 ? imgs.get(0) : "", "img2", imgs.size() > 1 ? imgs.get(1) : "", "img3", imgs.size() > 2 ? imgs.get(2) : "",
                "status", "0", "statusName", "正常", "creditCard", a.creditCard == null ? "" : a.creditCard,
                "modify", a.pending == null ? 0 : 1);
    }
}
