/*
 * Stand-in for the app's server: card readers and money. Per-device master and working keys
 * (TMK in clear with its check value, working keys under the TMK with the check value of the clear
 * key), card trades recorded from the pay requests (collection, and the four convenience payments,
 * which name no token and belong to the device's merchant), MAC and PIN block checks, receipts and
 * card photos of trades, bills, balance, income and withdrawal, and the phone carrier look-up.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TradeApi {

    static void register(final AppServer s) {
        s.route("/mobile/key/main", true, r -> {
            String code = r.need("deviceCode", "设备号为空");
            Store.Device d = r.store.devices.get(code);
            if (d == null) {
                d = new Store.Device();
                d.code = code;
                r.store.devices.put(code, d);
            }
            d.user = r.user;
            d.tmk = Crypto.newKey(r.store.random);
            d.pinKey = d.macKey = d.trackKey = null;
            AppServer.log("master key for device " + code + " of " + r.user.mobile);
            r.tip = "签到成功";
            return Api.map("mainKey", Crypto.hex(d.tmk), "mainValue", Crypto.kcv(d.tmk));
        });

        s.route("/mobile/key/work", true, r -> {
            Store.Device d = r.store.devices.get(r.need("deviceCode", "设备号为空"));
            if (d == null || d.tmk == null || d.user != r.user) {
                throw new Api.Fail("终端主密钥未下载，请重新签到");
            }
            d.pinKey = Crypto.newKey(r.store.random);
            d.macKey = Crypto.newKey(r.store.random);
            d.trackKey = Crypto.newKey(r.store.random);
            AppServer.log("working keys for device " + d.code);
            r.tip = "签到成功";
            return Api.map("workKey", Crypto.hex(Crypto.des(d.tmk, d.pinKey, true)), "workValue", Crypto.kcv(d.pinKey),
                    "macKey", Crypto.hex(Crypto.des(d.tmk, d.macKey, true)), "macValue", Crypto.kcv(d.macKey),
                    "trackKey", Crypto.hex(Crypto.des(d.tmk, d.trackKey, true)), "trackValue", Crypto.kcv(d.trackKey));
        });

        s.route("/mobile/trans/pay", true, r -> {
            Store.Business b = r.user.business;
            if (b == null) {
                throw new Api.Fail("请先开通商户");
            }
            if (!"0".equals(b.status) && !"9".equals(b.status)) {
                throw new Api.Fail(UserApi.statusNames(b)[1]);
            }
            Store.Trade t = trade(r, "pay", r.user, true);
            t.test = "9".equals(b.status);
            boolean saved = false, verified = false;
            for (Store.Card c : r.user.cards) {
                if (c.card.equals(t.pan)) {
                    saved = true;
                    verified = "0".equals(c.status);
                }
            }
            t.needAdd = t.test || saved ? 0 : 1;
            t.needUpload = t.test || verified ? 0 : 1;
            if (t.test) {
                b.status = "0";
                AppServer.log("test trade done, merchant of " + r.user.mobile + " in business");
            }
            r.tip = "交易成功";
            return Api.map("amount", Store.money(t.money), "thirdOrderNo", t.orderNo, "transTime", Store.time(t.time, "yyyy-MM-dd HH:mm:ss"),
                    "account", Store.mask(t.pan), "merchantName", Api.str(b.form, "merchantName", ""), "bank", t.bankName,
                    "merchantNo", b.merchantNo, "transNo", t.transNo, "transName", "消费", "verifyCardFlg", false,
                    "needUpload", t.needUpload, "needAdd", t.needAdd);
        });

        s.route("/easypay/easyhandy/creditpay", false, r -> {
            String credit = r.need("creditAccount", "请输入信用卡号").replace(" ", "");
            if (!Api.isCard(credit)) {
                throw new Api.Fail("信用卡号格式不正确");
            }
            return convenience(r, "creditpay", credit, "手续费 " + r.str("charge"));
        });

        s.route("/easypay/easyhandy/phonepay", false, r -> {
            String phone = r.need("phoneNo", "请输入手机号");
            if (!Api.isMobile(phone) || r.store.carriers.get(phone.substring(0, 3)) == null) {
                throw new Api.Fail("暂不支持该手机号");
            }
            return convenience(r, "phonepay", phone, r.store.carriers.get(phone.substring(0, 3)));
        });

        s.route("/easypay/easyhandy/qqpay", false, r ->
                convenience(r, "qqpay", r.need("userId", "请输入充值账号"), "数量 " + r.need("num", "请输入充值数量")));

        s.route("/easypay/easyhandy/gamepay", false, r ->
                convenience(r, "gamepay", r.need("mobileNo", "请输入手机号"), "商品 " + r.need("processCode", "请选择充值商品")));

        s.route("/mobile/trans/upload", true, r -> {
            Store.Trade t = own(r);
            String mobile = r.need("mobile", "请输入手机号");
            if (!Api.isMobile(mobile)) {
                throw new Api.Fail("手机号格式不正确");
            }
            t.orderUrl = file(r, r.need("orderUrl", "请上传签购单"));
            t.receiptMobile = mobile;
            AppServer.log("SMS to " + mobile + ": 您的交易 " + t.transNo + " 金额 " + Store.money(t.money)
                    + " 元，电子签购单 " + r.server.base() + "/img" + t.orderUrl);
            r.tip = "签购单已发送";
            return null;
        });

        Api.Handler cardPhoto = r -> {
            Store.Trade t = own(r);
            if ("success".equals(t.verifyStatus)) {
                throw new Api.Fail("该交易已审核通过");
            }
            t.cardUrl = file(r, r.need("cardUrl", "请上传银行卡照片"));
            t.verifyStatus = "upload";
            t.verifyMessage = "";
            t.uploadSeq = r.store.seq;
            r.tip = "提交成功，请等待审核";
            return null;
        };
        s.route("/mobile/trans/upload/card", true, cardPhoto);
        s.route("/mobile/trans/upload/card/again", true, cardPhoto);

        s.route("/mobile/trans/bill/list", true, r -> {
            String date = digits(r.str("date")), account = r.str("account"), sn = r.str("sncode"), no = r.str("transNo");
            List<Store.Trade> found = new ArrayList<>();
            for (Store.Trade t : bills(r, false)) {
                if ((date == null || Store.time(t.time, "yyyyMMdd").startsWith(date))
                        && (account == null || account.isEmpty() || t.pan.contains(account.replace(" ", "")) || Store.mask(t.pan).equals(account))
                        && (sn == null || sn.isEmpty() || t.sncode.contains(sn))
                        && (no == null || no.isEmpty() || t.transNo.contains(no))) {
                    found.add(t);
                }
            }
            return Api.map("list", rows(Api.page(found, r.num("page", 1), r.num("pageSize", 10))), "total", found.size());
        });

        s.route("/mobile/trans/bill/list/payed", true, r -> {
            List<Store.Trade> found = bills(r, true);
            return Api.map("list", rows(Api.page(found, r.num("page", 1), r.num("pageSize", 10))), "total", found.size());
        });

        s.route("/mobile/trans/balance/info", true, r -> {
            Store.User u = r.user;
            BigDecimal today = BigDecimal.ZERO, total = BigDecimal.ZERO, bill = BigDecimal.ZERO;
            for (Store.Trade t : r.store.trades) {
                if (t.user == u && "pay".equals(t.kind)) {
                    if (t.net != null) {
                        total = total.add(t.net);
                        today = Store.today(t.settledAt) ? today.add(t.net) : today;
                    } else {
                        bill = bill.add(t.money);
                    }
                }
            }
            return Api.map("balance", Store.money(u.balance), "todayIncome", Store.money(today), "totalIncome", Store.money(total),
                    "bill", Store.money(bill), "balanceWithDraw", Store.money(u.balance.subtract(Store.WITHDRAW_FEE).max(BigDecimal.ZERO)),
                    "fee", Store.money(Store.WITHDRAW_FEE));
        });

        s.route("/mobile/trans/balance/detail/list", true, r -> {
            List<Store.Entry> all = new ArrayList<>(r.user.entries);
            Collections.reverse(all);
            List<Object> list = new ArrayList<>();
            for (Store.Entry e : Api.page(all, r.num("page", 1), r.num("pageSize", 10))) {
                list.add(Api.map("time", Store.time(e.time, "yyyy-MM-dd HH:mm:ss"), "type", e.type, "money", Store.money(e.money)));
            }
            return Api.map("list", list, "total", all.size());
        });

        s.route("/mobile/trans/balance/withdraw", true, r -> {
            Store.User u = r.user;
            if (u.account == null || u.business == null || !"0".equals(u.business.status)) {
                throw new Api.Fail("商户未开通，不能提现");
            }
            BigDecimal money = Api.amount(r.str("money"), "请输入正确的提现金额");
            if (!UserApi.payPwdOk(u, r.str("payPwd"))) {
                throw new Api.Fail("支付密码错误");
            }
            if (money.add(Store.WITHDRAW_FEE).compareTo(u.balance) > 0) {
                throw new Api.Fail("可提现余额不足");
            }
            u.balance = u.balance.subtract(money).subtract(Store.WITHDRAW_FEE);
            u.withdrawn = u.withdrawn.add(money).add(Store.WITHDRAW_FEE);
            u.entries.add(new Store.Entry("提现", money.negate()));
            u.entries.add(new Store.Entry("提现手续费", Store.WITHDRAW_FEE.negate()));
            r.store.markWithdrawn(u);
            String card = u.account.bankEnc;
            r.tip = "提现申请成功，" + Store.money(money) + " 元将转入尾号 " + card.substring(card.length() - 4) + " 的结算卡";
            return Api.map("balance", Store.money(u.balance));
        });

        s.route("/mobile/trans/phone/info", true, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String carrier = Api.isMobile(mobile) ? r.store.carriers.get(mobile.substring(0, 3)) : null;
            if (carrier == null) {
                throw new Api.Fail("无法识别该手机号");
            }
            return Api.map("mobile", mobile, "carrier", carrier);
        });
    }

    /**
     * Records a card trade from the pay request: the device's merchant, amount as sent, the card
     * from track 2 (or account), and the MAC and PIN block checked under the device's keys.
     */
    private static Store.Trade trade(Api.Req r, String kind, Store.User user, boolean collection) throws Api.Fail {
        JsonObject b = r.body;
        String sn = r.need("sncode", "终端号为空");
        Store.Device d = r.store.devices.get(sn);
        if (d == null || d.macKey == null || (user != null && d.user != user)) {
            throw new Api.Fail("终端未签到，请重新签到");
        }
        Store.Trade t = new Store.Trade();
        t.kind = kind;
        t.user = d.user;
        t.sncode = sn;
        t.amountSent = r.need("amount", "金额为空");
        try {
            t.money = new BigDecimal(t.amountSent).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Api.Fail("金额有误");
        }
        if (t.money.signum() <= 0) {
            throw new Api.Fail("金额有误");
        }
        String track2 = r.str("track2");
        String[] tr = track2 == null ? new String[0] : track2.split("[=Dd]");
        t.pan = tr.length > 1 && Api.isCard(tr[0]) ? tr[0] : r.str("account");
        if (!Api.isCard(t.pan)) {
            throw new Api.Fail("无法识别卡号");
        }
        t.expiry = tr.length > 1 && tr[1].length() >= 4 ? tr[1].substring(0, 4) : r.str("validateDate");
        String[] bin = r.store.bin(t.pan);
        t.bankCode = bin == null ? "" : bin[0];
        t.bankName = bin == null ? "" : r.store.bankName(bin[0]);
        t.province = Api.str(b, "province", "");
        t.city = Api.str(b, "city", "");
        t.address = Api.str(b, "address", "");
        t.lat = Api.str(b, "lat", "");
        t.lng = Api.str(b, "lng", "");
        t.entryMode = r.num("entryMode", 0);
        String mac = r.str("mac");
        String expected = Crypto.mac(d.macKey, macText(b, collection).getBytes(StandardCharsets.UTF_8));
        t.macOk = mac != null && mac.length() >= 8 && expected.startsWith(mac.toUpperCase());
        String pinBlock = r.str("cardPin");
        t.pinOk = pinBlock == null || pinBlock.isEmpty() || Crypto.pin(d.pinKey, pinBlock, t.pan) != null;
        AppServer.log("trade " + kind + " on " + sn + ": card " + Store.mask(t.pan) + ", amount " + t.amountSent
                + ", MAC " + (t.macOk ? "ok" : "mismatch (got " + mac + ", expected " + expected + ")")
                + ", PIN block " + (t.pinOk ? "ok" : "not ISO format 0 under the PIN key"));
        if (r.server.strict && !t.macOk) {
            throw new Api.Fail("A0", "MAC校验错误");
        }
        if (r.server.strict && !t.pinOk) {
            throw new Api.Fail("55", "密码错误");
        }
        t.time = new Date();
        t.transNo = Store.time(t.time, "yyyyMMddHHmmss") + String.format("%04d", r.store.trades.size() + 1);
        t.orderNo = r.store.randomDigits(12);
        r.store.trades.add(t);
        return t;
    }

    /** The text the app MACs, rebuilt from the request (see the app's MyDeviceService.calcMac). */
    static String macText(JsonObject b, boolean collection) {
        return "account=" + Api.str(b, "account", "null") + "&address=" + Api.str(b, "address", "null")
                + "&amount=" + Api.str(b, "amount", "null") + "&appVersion=" + Api.str(b, "appVersion", "null")
                + "&cardPin=" + Api.str(b, "cardPin", "") + "&channel=android&city=" + Api.str(b, "city", "null")
                + "&entryMode=" + Api.str(b, "entryMode", "0") + "&ic55=" + Api.str(b, "ic55", "")
                + "&icCardNo=" + Api.str(b, "icCardNo", "") + "&ip=&lat=" + Api.str(b, "lat", "null")
                + "&lng=" + Api.str(b, "lng", "null") + "&mobileModel=&province=" + Api.str(b, "province", "null")
                + "&sncode=" + Api.str(b, "sncode", "null") + "&track2=" + Api.str(b, "track2", "null")
                + "&track3=" + Api.str(b, "track3", "")
                + (collection ? "&validateDate=" + Api.str(b, "validateDate", "null") : "");
    }

    /** A convenience payment (no token): recorded for the merchant of the device that read the card. */
    private static Object convenience(Api.Req r, String kind, String tradeAccount, String extra) throws Api.Fail {
        Store.Device d = r.store.devices.get(r.need("sncode", "终端号为空"));
        if (d != null && d.user != null && (d.user.business == null || !"0".equals(d.user.business.status))) {
            throw new Api.Fail("商户未开通");
        }
        Store.Trade t = trade(r, kind, null, false);
        t.tradeAccount = tradeAccount;
        t.extra = extra;
        t.status = "success";
        r.tip = "支付成功";
        return Api.map("money", Store.money(t.money), "account", Store.mask(t.pan), "date", Store.time(t.time, "yyyy-MM-dd HH:mm:ss"),
                "orderNo", t.transNo, "tradeAccount", tradeAccount, "sncode", t.sncode);
    }

    private static Store.Trade own(Api.Req r) throws Api.Fail {
        Store.Trade t = r.store.trade(r.user, r.need("transNo", "交易号为空"));
        if (t == null) {
            throw new Api.Fail("交易不存在");
        }
        return t;
    }

    /** An uploaded file's url as the upload answered it; refused when nothing was stored there. */
    private static String file(Api.Req r, String url) throws Api.Fail {
        String path = url.startsWith(r.server.base() + "/img") ? url.substring((r.server.base() + "/img").length()) : url;
        if (!r.store.files.containsKey(path)) {
            throw new Api.Fail("图片未上传");
        }
        return path;
    }

    /** The user's collection trades, newest first; onlyPending keeps those not yet settled. */
    private static List<Store.Trade> bills(Api.Req r, boolean onlyPending) {
        List<Store.Trade> out = new ArrayList<>();
        for (Store.Trade t : r.store.trades) {
            if (t.user == r.user && "pay".equals(t.kind) && (!onlyPending || "payed".equals(t.status))) {
                out.add(0, t);
            }
        }
        return out;
    }

    private static List<Object> rows(List<Store.Trade> trades) {
        List<Object> list = new ArrayList<>();
        for (Store.Trade t : trades) {
            Map<String, Object> m = Api.map("id", Long.parseLong(t.transNo.substring(8)), "transNo", t.transNo, "orderNo", t.orderNo,
                    "sncode", t.sncode, "money", Store.money(t.money), "bankEnc", Store.mask(t.pan), "bankName", t.bankName,
                    "date", Store.time(t.time, "yyyy-MM-dd HH:mm"), "transName", "消费", "transCode", t.test ? "test" : "sale",
                    "status", t.status, "needUpload", t.needUpload, "verifyStatus", t.verifyStatus,
                    "verifyMessage", t.verifyMessage, "province", t.province, "city", t.city,
                    "address", t.province + t.city + t.address);
            m.put("cardUrl", t.cardUrl);
            m.put("orderUrl", t.orderUrl);
            list.add(m);
        }
        return list;
    }

    /** The date filter as yyyyMMdd (or a prefix), from "2024-03-07", "2024-3-7" or "20240307". */
    private static String digits(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        String[] p = date.trim().split("\\D+");
        if (p.length == 1) {
            return p[0];
        }
        StringBuilder sb = new StringBuilder(p[0]);
        for (int i = 1; i < p.length && i < 3; i++) {
            sb.append(p[i].length() == 1 ? "0" + p[i] : p[i]);
        }
        return sb.toString();
    }
}
