/*
 * Stand-in for the app's server: the treasure ("ShengCaiBao"). A user earns a share of the settled
 * trades of the partners who registered with the user's invite key; the home shows it, the partner
 * list breaks it down, and a transfer out (checked against the pay password) moves it to the
 * balance.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class TreasureApi {

    static void register(final AppServer s) {
        s.route("/mobile/trans/treasure/info", true, r -> {
            Store.User u = r.user;
            BigDecimal total = r.store.treasureIncome(u, false);
            int rank = 1;
            for (Store.User o : r.store.users.values()) {
                if (r.store.treasureIncome(o, false).compareTo(total) > 0) {
                    rank++;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Store.User p : r.store.partners(u)) {
                list.add(Api.map("name", Store.maskMobile(p.mobile), "money", Store.money(r.store.share(u, p, false))));
            }
            return Api.map("balance", Store.money(total.subtract(u.treasureOut)), "todayIncome", Store.money(r.store.treasureIncome(u, true)),
                    "totalIncome", Store.money(total), "rank", rank, "inviteKey", u.inviteKey, "list", list);
        });

        s.route("/mobile/trans/treasure/out", true, r -> {
            Store.User u = r.user;
            BigDecimal money = Api.amount(r.str("money"), "请输入正确的转出金额");
            if (!UserApi.payPwdOk(u, r.str("payPwd"))) {
                throw new Api.Fail("支付密码错误");
            }
            if (money.compareTo(r.store.treasureIncome(u, false).subtract(u.treasureOut)) > 0) {
                throw new Api.Fail("转出金额超过生财宝余额");
            }
            u.treasureOut = u.treasureOut.add(money);
            u.balance = u.balance.add(money);
            u.entries.add(new Store.Entry("生财宝转出", money));
            r.tip = "转出成功，" + Store.money(money) + " 元已转入余额";
            return null;
        });

        // Per partner: name (masked mobile), money (the partner's settled trade amount), num (the
        // partner's settled trades), total (what they earned this user).
        s.route("/mobile/trans/treasure/friend/list", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.User p : Api.page(r.store.partners(r.user), r.num("page", 1), r.num("pageSize", 10))) {
                BigDecimal volume = BigDecimal.ZERO;
                int num = 0;
                for (Store.Trade t : r.store.trades) {
                    if (t.user == p && t.settledAt != null) {
                        volume = volume.add(t.money);
                        num++;
                    }
                }
                list.add(Api.map("name", Store.maskMobile(p.mobile), "money", Store.money(volume), "num", String.valueOf(num),
                        "total", Store.money(r.store.share(r.user, p, false))));
            }
            return Api.map("list", list, "total", r.store.partners(r.user).size());
        });
    }
}
