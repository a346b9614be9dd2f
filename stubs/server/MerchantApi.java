/*
 * Stand-in for the app's server: the merchant calls. Opening a merchant and resubmitting a refused
 * one (status "1" in review, "9" passed and waiting for a test trade, "10" refused, "0" in
 * business), the settlement card change, the area data (areas.txt), and the saved cards ("1" in
 * review, "0" verified, "3" refused; the app refuses to edit "1" and "2" as in review) with the
 * bank look-up by card prefix and the bank list (banks.txt).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the merchant and card endpoints to AppServer; every route here is registered as needing a
 * token, so r.user is set in each handler. Handlers read fields through r.need, which refuses a
 * missing field with its own message, and r.str. A refusal is thrown as Api.Fail, and success sets
 * r.tip and returns the data map. The merchant form, a settlement card change and saved cards are
 * stored with status "1" (or as pending) and stamped with store.seq, so Store.review can decide
 * them only in a later request. Card numbers pass through known, which checks the format with
 * Api.isCard and then needs a prefix in the bin table; settlementCard also refuses kind "C". The
 * area tree is built from the code shape: a code ending 0000 is a province, a code ending 00 under
 * its first two digits is a city, and any other code under the city's first four digits is an
 * area, so the tree is rebuilt by three nested scans on each call.
 */
class MerchantApi {

    static void register(final AppServer s) {
        s.route("/mobile/user/business/regist", true, r -> {
            if (r.user.business != null) {
                throw new Api.Fail("商户资料已提交，请勿重复提交");
            }
            submit(r);
            r.tip = "商户资料已提交，请等待审核";
            return UserApi.userData(r, r.user, false);
        });

        s.route("/mobile/user/reply", true, r -> {
            if (r.user.business == null || !"10".equals(r.user.business.status)) {
                throw new Api.Fail("当前商户状态不能重新提交");
            }
            submit(r);
            r.tip = "商户资料已重新提交，请等待审核";
            return UserApi.userData(r, r.user, false);
        });

        s.route("/mobile/user/reply/info", true, r -> {
            Store.Business b = r.user.business;
            Store.Account a = r.user.account;
            if (b == null || a == null) {
                throw new Api.Fail("尚未提交商户资料");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"realName", "identityNo", "province", "provinceName", "city", "cityName", "area",
                    "areaName", "businessAddr", "legalName", "businessLicense", "type"}) {
                m.put(k, Api.str(b.form, k, ""));
            }
            m.put("name", Api.str(b.form, "merchantName", ""));
            m.put("imgs", UserApi.business(b).get("imgs"));
            m.put("accountName", a.accountName);
            m.put("bankEnc", a.bankEnc);
            m.put("creditCard", a.creditCard == null ? "" : a.creditCard);
            m.put("bankName", a.bankName);
            return m;
        });

        s.route("/mobile/user/card/update", true, r -> {
            Store.Account a = r.user.account;
            if (a == null || r.user.business == null) {
                throw new Api.Fail("请先开通商户");
            }
            if (a.pending != null) {
                throw new Api.Fail("结算卡正在审核中");
            }
            String card = r.need("bankEnc", "请输入结算卡号");
            settlementCard(r, card);
            r.need("bankName", "请选择开户银行");
            a.pending = r.body;
            a.seq = r.store.seq;
            r.tip = "结算卡修改已提交，请等待审核";
            return UserApi.account(a);
        });

        s.route("/mobile/user/area/info", true, r -> {
            List<Object> provinces = new ArrayList<>();
            for (Map.Entry<String, String> p : r.store.areas.entrySet()) {
                if (!p.getKey().endsWith("0000")) {
                    continue;
                }
                List<Object> cities = new ArrayList<>();
                for (Map.Entry<String, String> c : r.store.areas.entrySet()) {
                    String cc = c.getKey();
                    if (cc.startsWith(p.getKey().substring(0, 2)) && cc.endsWith("00") && !cc.endsWith("0000")) {
                        List<Object> areas = new ArrayList<>();
                        for (Map.Entry<String, String> a : r.store.areas.entrySet()) {
                            if (a.getKey().startsWith(cc.substring(0, 4)) && !a.getKey().endsWith("00")) {
                                areas.add(Api.map("code", a.getKey(), "name", a.getValue()));
                            }
                        }
                        cities.add(Api.map("code", cc, "name", c.getValue(), "areas", areas));
                    }
                }
                provinces.add(Api.map("code", p.getKey(), "name", p.getValue(), "cities", cities));
            }
            return Api.map("provinces", provinces);
        });

        s.route("/mobile/user/card/bankInfo", true, r -> {
            String card = r.need("card", "请输入卡号").replace(" ", "");
            // A masked number ("622848******5678") is looked up by its first six digits, as a card BIN is.
            String[] bin = "1".equals(r.str("type")) ? settlementCard(r, card)
                    : card.matches("\\d{6}\\*+\\d{4}") ? r.store.bin(card.substring(0, 6)) : known(r, card);
            if (bin == null) {
                throw new Api.Fail("暂不支持该银行卡");
            }
            String name = r.store.bankName(bin[0]);
            r.tip = "查询成功";
            return Api.map("bankName", name, "bank", name, "bankCode", bin[0], "cardType", "C".equals(bin[1]) ? "信用卡" : "借记卡");
        });

        s.route("/mobile/user/card/bank/list", true, r -> {
            List<Object> list = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Bank b : r.store.banks.values()) {
                if (b.hot) {
                    list.add(bankRow(b, "热", counts));
                }
            }
            for (String letter : "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("")) {
                for (Store.Bank b : r.store.banks.values()) {
                    if (b.letter.equals(letter)) {
                        list.add(bankRow(b, letter, counts));
                    }
                }
            }
            List<Object> typeList = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                typeList.add(Api.map("type", e.getKey(), "total", e.getValue()));
            }
            return Api.map("list", list, "typeList", typeList);
        });

        s.route("/mobile/user/card/list", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Card c : r.user.cards) {
                list.add(Api.map("id", c.id, "status", c.status, "statusName", cardStatusName(c), "bankName", c.bankName,
                        "accountName", c.username, "bankEnc", Store.mask(c.card)));
            }
            return Api.map("list", list);
        });

        s.route("/mobile/user/card/info", true, r -> {
            Store.Card c = card(r, r.need("cardId", "请选择银行卡"));
            return Api.map("id", c.id, "accountName", c.username, "bankEnc", c.card, "bankName", c.bankName,
                    "statusName", cardStatusName(c), "identityNo", c.identityNo, "status", c.status,
                    "img1", c.url == null ? "" : c.url, "img4", c.identityUrl == null ? "" : c.identityUrl, "remark", c.remark);
        });

        s.route("/mobile/user/card/delete", true, r -> {
            Store.Card c = card(r, r.need("cardId", "请选择银行卡"));
            r.user.cards.remove(c);
            r.tip = "删除成功";
            return null;
        });

        s.route("/mobile/user/card/add", true, r -> {
            Store.Card c = new Store.Card();
            c.id = r.store.nextId++;
            fillCard(r, c);
            r.user.cards.add(c);
            r.tip = "添加成功，请等待审核";
            return cardAdd(c);
        });

        s.route("/mobile/user/card/common/update", true, r -> {
            Store.Card c = card(r, r.need("cardId", "请选择银行卡"));
            fillCard(r, c);
            r.tip = "修改成功，请等待审核";
            return cardAdd(c);
        });
    }

    /** Stores the submitted merchant form: the merchant goes to review, the account is set from it. */
    private static void submit(Api.Req r) throws Api.Fail {
        JsonObject f = r.body;
        r.need("realName", "请填写真实姓名");
        String id = r.need("identityNo", "请填写身份证号");
        if (!id.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Api.Fail("身份证号格式不正确");
        }
        r.need("merchantName", "请填写商户名称");
        r.need("businessAddr", "请填写商户地址");
        r.need("accountName", "请填写开户名");
        settlementCard(r, r.need("bankEnc", "请填写结算卡号"));
        for (String k : new String[]{"province", "city", "area"}) {
            String name = r.store.areas.get(r.need(k, "请选择所在地区"));
            if (name == null) {
                throw new Api.Fail("所在地区有误");
            }
            f.addProperty(k + "Name", name);
        }
        Store.User u = r.user;
        if (u.business == null) {
            u.business = new Store.Business();
            u.business.merchantNo = "8" + r.store.randomDigits(14);
            u.account = new Store.Account();
            u.account.id = r.store.nextId++;
        }
        u.business.form = f;
        u.business.status = "1";
        u.business.reason = "";
        u.business.seq = r.store.seq;
        u.account.pending = null;
        r.store.applyAccount(u.account, f);
        u.account.imgs = new ArrayList<>();
        AppServer.log("merchant data from " + u.mobile + " for review: " + Api.str(f, "merchantName", ""));
    }

    /** A card the bank table knows: {bank code, kind}. */
    private static String[] known(Api.Req r, String card) throws Api.Fail {
        if (!Api.isCard(card)) {
            throw new Api.Fail("卡号格式不正确");
        }
        String[] bin = r.store.bin(card);
        if (bin == null) {
            throw new Api.Fail("暂不支持该银行卡");
        }
        return bin;
    }

    /** A settlement card must be a known debit card. */
    private static String[] settlementCard(Api.Req r, String card) throws Api.Fail {
        String[] bin = known(r, card.replace(" ", ""));
        if ("C".equals(bin[1])) {
            throw new Api.Fail("结算卡须为借记卡");
        }
        return bin;
    }

    private static Store.Card card(Api.Req r, String id) throws Api.Fail {
        for (Store.Card c : r.user.cards) {
            if (String.valueOf(c.id).equals(id.trim())) {
                return c;
            }
        }
        throw new Api.Fail("银行卡不存在");
    }

    private static void fillCard(Api.Req r, Store.Card c) throws Api.Fail {
        String card = r.need("card", "请输入卡号").replace(" ", "");
        String[] bin = known(r, card);
        for (Store.Card o : r.user.cards) {
            if (o != c && o.card.equals(card)) {
                throw new Api.Fail("该卡已添加");
            }
        }
        String username = r.need("username", "请输入持卡人姓名");
        String id = r.need("identityNo", "请输入身份证号");
        if (!id.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Api.Fail("身份证号格式不正确");
        }
        String code = r.store.bankCode(r.str("bankCode"));
        c.bankCode = code != null ? code : bin[0];
        c.bankName = r.store.bankName(c.bankCode);
        c.card = card;
        c.username = username;
        c.identityNo = id;
        c.url = r.str("url");
        c.identityUrl = r.str("identityUrl");
        c.status = "1";
        c.remark = "";
        c.seq = r.store.seq;
    }

    private static String cardStatusName(Store.Card c) {
        return "1".equals(c.status) ? "审核中" : "0".equals(c.status) ? "已认证" : "认证失败";
    }

    private static Map<String, Object> cardAdd(Store.Card c) {
        return Api.map("id", c.id, "accountName", c.username, "type", "0", "typeName", "对私", "bankEnc", c.card,
                "bankType", c.bankCode, "bankLast", c.card.substring(c.card.length() - 4), "bankLength", c.card.length(),
                "bankName", c.bankName, "img1", c.url, "status", c.status, "statusName", cardStatusName(c), "modify", 0);
    }

    private static Map<String, Object> bankRow(Store.Bank b, String type, Map<String, Integer> counts) {
        counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
        return Api.map("bank", b.code, "bankName", b.name, "logoUrl", "", "type", type);
    }
}
