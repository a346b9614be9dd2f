/*
 * Exercises the convenience-payment screens and the treasure screens against the test server named
 * by the app.server property. A payment test logs in a merchant in business and opens a form from
 * a home entry found by its layout onClick handler name, read by reflection in button and
 * withHandler. It then fills the form and pays through payByCard, which turns on AppServer.strict,
 * picks a reader and expects the convenience receipt screen. Treasure tests build an inviter with
 * partners by registering users with its invite key and opening merchants for some of them, then
 * check balances, transfers out and the partner list. Some tests point app.server at an
 * unreachable port to force failures and restore it in finally; others hold AsyncTask work in a
 * PausedExecutorService to control when results land.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.ziyoushua.module.acquirer.ui.ActivityHKshuoming;
import com.lorrorex.ziyoushua.module.acquirer.ui.MyXiaohuoban;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShengCaiBaoActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShengCaiBaoZhuanchuActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShengCaiBaoZhuanqian;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.HuangKuanxiayibu;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.PhoneRechargeActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.RechargeTrueActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinYongCardXq;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinyongkaHuangK;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GameRechargeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GamesMoneyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GamesRechargeTrueActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.QMoneyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.QRechargeTrueActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import reader.PresentedCard;
import server.AppServer;

/**
 * Convenience services paid by card (phone top-up, credit-card repayment, game card and
 * virtual-coin top-up), each ending in the convenience receipt, and the treasure screens.
 */
public class TopUpAndTreasureTest extends AppTest {

    @Before
    public void hostServices() {
        // Each test needs the reader and location helpers of the base class in place before
        // screens start.
        readerAndLocation();
    }

    @Test
    public void phoneTopUpPaidByCard() throws Exception {
        MainHomeActivity home = login(merchant(true), PWD);
        tap(button(home, "shoujichongzhi"));
        PhoneRechargeActivity form = next(home, PhoneRechargeActivity.class);
        // An 11-digit number and the 100 amount button lead on to the confirm screen.
        type(form, R.id.phone_haoma, "13812345678");
        click(form, R.id.tv_onehundred);
        final RechargeTrueActivity confirm = next(form, RechargeTrueActivity.class);
        // The confirm screen looks up the carrier of the number on its own, so the test waits for
        // that text before paying.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国移动".equals(text(confirm, R.id.recharge_guishudi));
            }
        });
        XinYongCardXq receipt = payByCard(confirm, button(confirm, "chongzhizhifu"));
        assertEquals("充值号码", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("13812345678", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("100元", text(receipt, R.id.activity_biaming_xq_two_textone));
        // The paying card's bank, looked up from the pay answer's masked account.
        waitForText(receipt, R.id.activity_biaming_xq_six_texttwo, "中国工商银行");
        // Looking up the bank from the masked account must not raise the card-format toast.
        assertFalse(ShadowToast.showedToast("卡号格式不正确"));
    }

    @Test
    public void creditCardRepaymentPaidByCard() throws Exception {
        MainHomeActivity home = login(merchant(true), PWD);
        tap(button(home, "xingyongkahk"));
        final XinyongkaHuangK form = next(home, XinyongkaHuangK.class);
        click(form, R.id.activity_xyhuankuan_shuoming);
        // The explanation screen opens and is finished at once, returning to the form.
        next(form, ActivityHKshuoming.class).finish();
        type(form, R.id.activity_xyhuankuan_name, "王五");
        type(form, R.id.xinyongka_kahao, "6259640012345678");
        type(form, R.id.activity_huankuan_jine, "100");
        // Tapping the bank row looks up the card number's bank, which is awaited before moving on.
        click(form, R.id.xinyong_kaihu_buju);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国建设银行".equals(text(form, R.id.activity_huoqukahuhang));
            }
        });
        click(form, R.id.activity_xiayibu_text);
        HuangKuanxiayibu confirm = next(form, HuangKuanxiayibu.class);
        assertEquals("100", text(confirm, R.id.activity_xiayibu_hkmoney));
        // The confirm screen shows the repayment of 100 and an amount to pay of 102.0. The receipt
        // later shows that amount as 102元.
        assertEquals("102.0", text(confirm, R.id.activity_xiayibu_jymoney));
        final XinYongCardXq receipt = payByCard(confirm, confirm.findViewById(R.id.shuaka_queren));
        assertEquals("还款到", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("6259640012345678", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("102元", text(receipt, R.id.activity_biaming_xq_two_textone));
        // The receipt's bank name fills in later, so it is polled for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国建设银行".equals(text(receipt, R.id.activity_biaming_xq_one_textthree));
            }
        });
    }

    @Test
    public void gameCardTopUpPaidByCard() throws Exception {
        // The second amount button on the game card screen is the one the receipt shows as 30元.
        GamesRechargeTrueActivity confirm = gameCardConfirm(R.id.tv_game_money_two);
        assertEquals("盛大游戏一卡通", text(confirm, R.id.recharge_games_type));
        XinYongCardXq receipt = payByCard(confirm, confirm.findViewById(R.id.tv_games_pay));
        assertEquals("接收手机号", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("13912345678", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("盛大游戏一卡通", text(receipt, R.id.activity_biaming_xq_two_game_two));
        assertEquals("30元", text(receipt, R.id.activity_biaming_xq_two_textone));
    }

    @Test
    public void virtualCoinTopUpPaidByCard() throws Exception {
        MainHomeActivity home = login(merchant(true), PWD);
        tap(button(home, "game"));
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_q_money);
        QMoneyActivity form = next(games, QMoneyActivity.class);
        // An account number and a count of 5 are entered; the receipt later shows the count as 5个.
        type(form, R.id.et_qq_id, "10001");
        type(form, R.id.et_q_amount, "5");
        click(form, R.id.tv_q_money_next);
        QRechargeTrueActivity confirm = next(form, QRechargeTrueActivity.class);
        XinYongCardXq receipt = payByCard(confirm, confirm.findViewById(R.id.tv_q_pay));
        assertEquals("充值账号", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("10001", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("5个", text(receipt, R.id.activity_biaming_xq_two_textone));
    }

    @Test
    public void treasureEarnPageAndTransferOut() throws Exception {
        // The inviter's one partner opens a merchant with 5000.00, and the treasure home checked
        // below then shows a balance of 5.00.
        String mobile = registerUser("abc123");
        String partner = register(inviteKey(mobile));
        openMerchant(partner, "5000.00");
        // The pay password set here is the one padEnter types for the transfer out.
        setPayPassword(mobile, tokenQuery(mobile));
        ShengCaiBaoActivity treasure = treasureHome(login(mobile, "abc123"), "5.00");
        click(treasure, R.id.shengcaibao_zhuanqian);
        ShengCaiBaoZhuanqian earn = next(treasure, ShengCaiBaoZhuanqian.class);
        // Going back from the earn page starts a new treasure screen, which is waited on again.
        tap(button(earn, "backShangyiji"));
        treasure = next(earn, ShengCaiBaoActivity.class);
        waitForText(treasure, R.id.shengcaibao_yue, "5.00");
        click(treasure, R.id.shengcaibao_zhuanchu);
        ShengCaiBaoZhuanchuActivity out = next(treasure, ShengCaiBaoZhuanchuActivity.class);
        assertEquals("5.00", text(out, R.id.activity_zhuanchu_jineone));
        // Transferring 2.5 out of 5.00 with the pay password leaves 2.50 on the treasure screen
        // that follows.
        type(out, R.id.activity_zhuanchu_backjine, "2.5");
        click(out, R.id.bet_zhuanchu_yes);
        padEnter(PAY_PWD);
        waitForText(next(out, ShengCaiBaoActivity.class), R.id.shengcaibao_yue, "2.50");
    }

    @Test
    public void treasurePartnersLoadMoreAndRefresh() throws Exception {
        String mobile = registerUser("abc123");
        String key = inviteKey(mobile);
        // Sixteen partners in all: the first opens a 5000.00 merchant, the second opens one later,
        // and fourteen stay plain.
        String first = register(key);
        openMerchant(first, "5000.00");
        String second = register(key);
        for (int i = 0; i < 14; i++) {
            register(key);
        }
        ShengCaiBaoActivity treasure = treasureHome(login(mobile, "abc123"), "5.00");
        click(treasure, R.id.shengcaibao_xiaohuoban);
        // The executor is swapped before the partner screen starts, so its list loading waits
        // until runAll.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        MyXiaohuoban partners = next(treasure, MyXiaohuoban.class);
        final RefreshListView list = (RefreshListView) partners.findViewById(R.id.activity_huoban_listview);
        // The rows are read; a layout of the list (here one px shorter) before they are shown must
        // not find its adapter changed.
        tasks.runAll();
        // Clearing the override lets later AsyncTasks run on the default executor again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        waitForRows(list, 15);
        View row = row(list, 0);
        // The mobile is masked as its first three characters, four stars, then everything from
        // index 7; an 11-digit number keeps its last four digits.
        assertEquals(first.substring(0, 3) + "****" + first.substring(7), text(row, R.id.nameone));
        assertEquals("5000.00", text(row, R.id.jiageone));
        assertEquals("1", text(row, R.id.nametwo));
        assertEquals("5.00", text(row, R.id.jiagetwo));

        // Loading more with the server away fails; the same page comes once it is back.
        String server = System.getProperty("app.server");
        // Port 1 on loopback serves as an unreachable server. The finally block restores the
        // property so later steps and tests reach the real one.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            list.setSelection(list.getCount() - 1);
            drag(list, 300, 100);
            waitForToast("加载失败");
        } finally {
            System.setProperty("app.server", server);
        }
        list.setSelection(list.getCount() - 1);
        drag(list, 300, 100);
        // After the failed pull, a retry brings the 16th row and then the end-of-list toast.
        waitForRows(list, 16);
        waitForToast("加载已经到底了");

        // The second partner's merchant opens with 1000.00. After the refresh its row, second in
        // the list, shows 1.00.
        openMerchant(second, "1000.00");
        list.setSelection(0);
        drag(list, 20, 300);
        waitForToast("刷新成功");
        waitForRows(list, 16);
        assertEquals("1.00", text(row(list, 1), R.id.jiagetwo));
    }

    @Test
    public void formsRefuseBadInputWithTheirMessages() throws Exception {
        MainHomeActivity home = login(merchant(true), PWD);
        tap(button(home, "shoujichongzhi"));
        PhoneRechargeActivity phone = next(home, PhoneRechargeActivity.class);
        // A 10-digit number is refused and nothing is started.
        type(phone, R.id.phone_haoma, "1381234567");
        click(phone, R.id.tv_five);
        waitForToast("请输入正确的手机号");
        assertNull(shadowOf(phone).getNextStartedActivity());

        tap(button(home, "xingyongkahk"));
        final XinyongkaHuangK repay = next(home, XinyongkaHuangK.class);
        type(repay, R.id.activity_xyhuankuan_name, "王五");
        type(repay, R.id.xinyongka_kahao, "6259640012345678");
        // An amount of 1.99 passes the bank lookup but is refused at the next step as below 2.
        type(repay, R.id.activity_huankuan_jine, "1.99");
        click(repay, R.id.xinyong_kaihu_buju);
        waitForText(repay, R.id.activity_huoqukahuhang, "中国建设银行");
        // Looking the same card up again only looks it up.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        click(repay, R.id.xinyong_kaihu_buju);
        tasks.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The repeated lookup ran its task yet started no screen.
        assertNull(shadowOf(repay).getNextStartedActivity());
        click(repay, R.id.activity_xiayibu_text);
        waitForToast("还款金额不能小于2元");
        // A card number changed after its bank was looked up is caught at the next step.
        type(repay, R.id.activity_huankuan_jine, "2");
        type(repay, R.id.xinyongka_kahao, "6222021234567890123");
        click(repay, R.id.activity_xiayibu_text);
        waitForToast("还款卡号与所属银行不一致");
        assertNull(shadowOf(repay).getNextStartedActivity());

        tap(button(home, "game"));
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_q_money);
        QMoneyActivity coin = next(games, QMoneyActivity.class);
        type(coin, R.id.et_qq_id, "10001");
        type(coin, R.id.et_q_amount, "0");
        click(coin, R.id.tv_q_money_next);
        waitForToast("请输入有效数量");
        assertNull(shadowOf(coin).getNextStartedActivity());
        // Toasts are reset so the second wait can only be met by a new toast, not the earlier one.
        ShadowToast.reset();
        // A lone dot is refused with the same message as zero.
        type(coin, R.id.et_q_amount, ".");
        click(coin, R.id.tv_q_money_next);
        waitForToast("请输入有效数量");
        assertNull(shadowOf(coin).getNextStartedActivity());
    }

    @Test
    public void gamePaymentTheGatewayNeverAnsweredShowsNetworkFailure() throws Exception {
        GamesRechargeTrueActivity confirm = gameCardConfirm(R.id.tv_game_money_one);
        // PresentedCard.mode is cleared before the reader is picked, and the card is presented
        // later by swipe.
        PresentedCard.mode = null;
        pickReader(confirm, "ME30-01", newReaderAddress(), confirm.findViewById(R.id.tv_games_pay));
        // Keys are loaded and the reader waits for the card: the server goes away before the payment.
        dialogWith(R.id.blue_adlog_shuaka);
        String server = System.getProperty("app.server");
        // With the server unreachable, the swipe's payment call fails and the network toast is
        // shown. The finally block restores the address.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            PresentedCard.swipe();
            waitForToast("网络连接失败");
        } finally {
            System.setProperty("app.server", server);
        }
        // After the failure the confirm screen stays open and has started nothing.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void transferOutWithWrongPayPasswordShowsServerTipAndStays() throws Exception {
        String mobile = registerUser("abc123");
        openMerchant(register(inviteKey(mobile)), "5000.00");
        setPayPassword(mobile, tokenQuery(mobile));
        ShengCaiBaoActivity treasure = treasureHome(login(mobile, "abc123"), "5.00");
        // Counts poll threads before the transfer screen opens, so the final wait checks that the
        // count falls back to this value.
        final int pollers = pollers();
        click(treasure, R.id.shengcaibao_zhuanchu);
        ShengCaiBaoZhuanchuActivity out = next(treasure, ShengCaiBaoZhuanchuActivity.class);
        // 5.01 is above the 5.00 balance and is refused before the pad; 5 is then accepted and
        // reaches the pad.
        type(out, R.id.activity_zhuanchu_backjine, "5.01");
        click(out, R.id.bet_zhuanchu_yes);
        waitForToast("请输入正确金额");
        type(out, R.id.activity_zhuanchu_backjine, "5");
        click(out, R.id.bet_zhuanchu_yes);
        // A wrong pay password brings the server's tip as a toast and leaves the transfer screen
        // where it is.
        padEnter("000000");
        waitForToast("支付密码错误");
        assertNull(shadowOf(out).getNextStartedActivity());
        tap(button(out, "backShengcaibao"));
        waitForText(next(out, ShengCaiBaoActivity.class), R.id.shengcaibao_yue, "5.00");
        // the left screen's status poll ends with it
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pollers() <= pollers;
            }
        });
    }

    /** Threads running a transfer-out screen's status poll. */
    private static int pollers() {
        // Counts threads whose stack holds any frame of a class ending in $MyThreadzhuanchu. The
        // break counts each thread at most once.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("$MyThreadzhuanchu")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** Reader found by discovery, pay pressed, reader picked; the card and PIN do the rest. */
    private static XinYongCardXq payByCard(Activity screen, View pay) throws Exception {
        // Calls AppServer.strict(true) before the reader is picked; the pay view is pressed and
        // the convenience receipt is expected next.
        AppServer.strict(true);
        pickReader(screen, "ME30-01", newReaderAddress(), pay);
        return next(screen, XinYongCardXq.class);
    }

    /** A merchant in business logged in: home › games › game card for 13912345678, this amount: the confirm screen. */
    private static GamesRechargeTrueActivity gameCardConfirm(int amount) throws Exception {
        // amount is the view id of the amount button on the game card screen, not a sum of money.
        MainHomeActivity home = login(merchant(true), PWD);
        tap(button(home, "game"));
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_shengda_game);
        GamesMoneyActivity amounts = next(games, GamesMoneyActivity.class);
        type(amounts, R.id.et_game_input, "13912345678");
        click(amounts, amount);
        return next(amounts, GamesRechargeTrueActivity.class);
    }

    /** The treasure home, opened by its entry on the home screen, once it shows the balance. */
    private static ShengCaiBaoActivity treasureHome(MainHomeActivity home, String balance) throws Exception {
        tap(button(home, "shengcaibao"));
        ShengCaiBaoActivity treasure = next(home, ShengCaiBaoActivity.class);
        waitForText(treasure, R.id.shengcaibao_yue, balance);
        return treasure;
    }

    private static String inviteKey(String mobile) throws Exception {
        // Reads inviteKey from the user object of a server login answer for that mobile.
        return serverLogin(mobile).getAsJsonObject("user").get("inviteKey").getAsString();
    }

    /** A user registered with the invite key of another (a partner of that user). */
    private static String register(String inviteKey) throws Exception {
        String mobile = newMobile();
        // Requests an SMS code of type 1, and smsCode reads it back for the registration.
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
        ok(post("/mobile/user/regist", "{\"mobile\":\"" + mobile + "\",\"password\":\"abc123\",\"code\":\""
                + smsCode(mobile, "1") + "\",\"inviteKey\":\"" + inviteKey + "\"}"));
        return mobile;
    }

    /** Merchant data submitted and passed by the server's review, then its test trade of the amount, settled. */
    private static void openMerchant(String mobile, String amount) throws Exception {
        String q = submitMerchant(mobile, BUSINESS);
        // The reader serial is SN followed by the mobile number. Keys are set up for it, then a
        // pay of the given amount with a fixed card number is made.
        readerKeys(q, "SN" + mobile);
        pay(q, "SN" + mobile, amount, "6222021234567890123");
        ok(post("/mobile/user/info" + q, "{}"));   // the next call settles it
    }

    /** The view whose layout onClick names this handler. */
    private static View button(Activity a, String handler) throws Exception {
        // Fails with the handler name as the message when no view in the window declares it.
        View found = withHandler(a.getWindow().getDecorView(), handler);
        assertNotNull(handler, found);
        return found;
    }

    private static View withHandler(View v, String handler) throws Exception {
        // Reads View's private mListenerInfo by reflection; a view never given a listener holds
        // null and is skipped.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(v);
        if (listeners != null) {
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            Object l = click.get(listeners);
            // Only a listener made from a layout onClick attribute has a class ending in
            // DeclaredOnClickListener, and its mMethodName holds the handler name.
            if (l != null && l.getClass().getName().endsWith("DeclaredOnClickListener")) {
                Field name = l.getClass().getDeclaredField("mMethodName");
                name.setAccessible(true);
                if (handler.equals(name.get(l))) {
                    return v;
                }
            }
        }
        // Searches depth-first and returns the first match in child order, or null when no
        // descendant matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withHandler(((ViewGroup) v).getChildAt(i), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
