/*
 * Drives the merchant app's balance, withdrawal, balance-detail, pending-settlement and saved-card
 * screens under Robolectric against the test server, checking both what each screen shows and what
 * the server holds afterwards. Each test first builds server state through settledMerchant, which
 * registers a user, submits a business merchant, loads reader keys, runs the 1000 test trade and
 * can set a pay password. It then logs in through the app and walks the screens with openBalance,
 * openWithdraw, openCards and the other step helpers. Merchant sends requests under the set-up
 * token, but once the app has logged in, card listings and later trades go under appToken(). The
 * app.server system property holds the server address; one test points it at an unreachable port
 * and restores it in finally.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanXQActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.SideBar;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceDetailListActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceWithdrawActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.WaitClearListActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.UserCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CardExplainActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommCardAddActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommCardBankListActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommCardSpecifyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommonlyCardActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.ChangePasswordActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingPayPwdActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Balance, withdrawal, balance details, pending settlements and saved cards, each job
 * through its screens against the server replacement.
 */
public class BalanceAndCardsTest extends AppTest {

    /**
     * Its number appears on screen grouped in fours, as "6222 0200 1234 5678".
     */
    private static final String SAVED_CARD = "6222020012345678";   // ICBC debit
    /**
     * Its last four digits, 7890, show on the pending row as "消费-尾号7890".
     */
    private static final String OTHER_CARD = "6227001234567890";   // CCB debit, never saved

    @Before
    public void device() {
        phoneStorage();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void balanceSummaryFromHomeShowsServerFiguresAndKeepsFee() throws Exception {
        // Without a pay password; the only settled money is the 1000 test trade.
        Merchant m = settledMerchant(false);
        m.pay("300", OTHER_CARD);   // waits for its card photo: pending
        // openBalance returns only after the screen has stored the fee and shows a "¥" figure, so
        // the assertions below read loaded values.
        BalanceActivity balance = openBalance(login(m.mobile, PWD));
        // 1000 settled less the 0.6 % trade fee
        assertEquals("¥994.00", text(balance, R.id.tv_balance_data));
        // With one settled trade and nothing withdrawn, total income equals the balance.
        assertEquals("¥994.00", text(balance, R.id.tv_totalIncome_data));
        // The pending 300 is shown in full; no fee is taken off money that has not settled.
        assertEquals("¥300.00", text(balance, R.id.tv_wait_clear_money));
        // The balance screen stores the server's withdrawal fee in shared preferences under "fee";
        // the withdrawal screen later shows it as "手续费2.00元".
        assertEquals("2.00", SharedUtil.getShared(balance, "fee", ""));
    }

    @Test
    public void withdrawWithPayPasswordLowersServerBalance() throws Exception {
        Merchant m = settledMerchant(true);
        BalanceWithdrawActivity withdraw = openWithdraw(login(m.mobile, PWD));
        assertEquals("手续费2.00元", text(withdraw, R.id.tv_balance_fee));
        // Withdrawable is the balance less the fee: 994.00 − 2.00 = 992.00.
        assertEquals("992.00", text(withdraw, R.id.tv_can_balance_withdraw));

        assertEquals("提现成功!", withdrawWith(withdraw, "500", PAY_PWD));
        // Idles 1.6 s so the screen's delayed close after success has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(withdraw.isFinishing());

        // A freshly built balance screen fetches again; 994 − 500 withdrawn − 2 fee leaves 492.
        final BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        waitForText(again, R.id.tv_balance_data, "¥492.00");
    }

    @Test
    public void wrongPayPasswordShowsServerTipAndStays() throws Exception {
        Merchant m = settledMerchant(true);
        BalanceWithdrawActivity withdraw = openWithdraw(login(m.mobile, PWD));
        // The server's refusal text comes back in the result dialog in place of the success
        // message.
        assertEquals("支付密码错误", withdrawWith(withdraw, "500", "000000"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // After the same 1.6 s idle the screen is still open, so it only closes after a successful
        // withdrawal.
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void withoutPayPasswordThePromptLeadsToSettingOne() throws Exception {
        Merchant m = settledMerchant(false);
        BalanceWithdrawActivity withdraw = openWithdraw(login(m.mobile, PWD));
        type(withdraw, R.id.et_input_withdraw, "200");
        click(withdraw, R.id.bt_true_withdraw);
        // With no pay password set, tapping withdraw shows this confirmation dialog instead of the
        // password pad.
        assertEquals("支付密码未设置是否去设置？", dialogText(R.id.tv_simple_title));
        clickInDialog(R.id.bt_simple_right);

        // Setting a pay password first needs an SMS code, read from the server for this mobile.
        ChangePasswordActivity verify = next(withdraw, ChangePasswordActivity.class);
        click(verify, R.id.bt_change_send_code);
        waitForToast("发送成功");
        type(verify, R.id.et_change_input_code, smsCode(m.mobile, "4"));
        click(verify, R.id.bt_changepwd_next);
        SettingPayPwdActivity set = next(verify, SettingPayPwdActivity.class);
        type(set, R.id.et_pay_pwd, PAY_PWD);
        click(set, R.id.bt_setting_pay_next);
        // The set screen closes after this toast, which leaves the withdrawal screen from before
        // in front.
        waitForToast("设置成功");

        // back on the withdrawal screen the same tap now opens the pay-password pad
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(withdraw, R.id.bt_true_withdraw);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The new dialog is the password pad, identified by its visible pay-password field.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_pay_pwd).getVisibility());
    }

    @Test
    public void balanceDetailsLoadMoreRefreshAndCachedFirstPage() throws Exception {
        Merchant m = settledMerchant(false);
        m.saveCard(SAVED_CARD, null, null);
        for (int i = 0; i < 16; i++) {
            m.pay("100", SAVED_CARD);   // a verified saved card needs no photo: each settles
        }
        BalanceActivity balance = openBalance(login(m.mobile, PWD));
        click(balance, R.id.tv_balance_specify_in);
        BalanceDetailListActivity details = next(balance, BalanceDetailListActivity.class);
        final RefreshListView list = (RefreshListView) details.findViewById(R.id.lv_list_balance_detail);
        // The first page holds 15 rows.
        waitForRows(list, 15);
        // The "no details" hint is hidden once rows exist.
        assertEquals(View.GONE, details.findViewById(R.id.tv_no_detail).getVisibility());

        // Reaching the end of the list loads the next page.
        scrollToEnd(list);
        waitForRows(list, 17);   // 16 settlements and the test trade's
        // The last row is the oldest entry, the test trade: 1000 less 0.6 % = 994.00.
        assertEquals("994.00", text(row(list, 16), R.id.tv_item_money));
        scrollToEnd(list);
        // A further scroll finds nothing more on the server and only shows this toast.
        waitForToast("已加载全部余额明细");

        m.token = appToken();   // the app's login replaced the set-up token
        // 777 less the 0.6 % fee is 777 − 4.662 = 772.338, shown as 772.34.
        m.pay("777", SAVED_CARD);
        // A pull-down refresh reloads from page 1, so the list goes back to 15 rows with the new
        // trade first.
        pullDown(list);
        waitForToast("加载成功!");
        waitForRows(list, 15);
        assertEquals("772.34", text(row(list, 0), R.id.tv_item_money));

        // page 1 was kept: shown again with the server out of reach
        String server = System.getProperty("app.server");
        // Nothing listens on port 1, so every request from the screen built below fails.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            // The toast count is taken before the screen is built, so the wait ends on the failed
            // request's own toast.
            final int toasts = ShadowToast.shownToastCount();
            BalanceDetailListActivity offline = Robolectric.buildActivity(BalanceDetailListActivity.class).setup().get();
            RefreshListView cached = (RefreshListView) offline.findViewById(R.id.lv_list_balance_detail);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;   // the failed request's message
                }
            });
            // Even after the failure, the 15 kept rows from the last refresh are shown, newest
            // first.
            assertEquals(15, rows(cached));
            assertEquals("772.34", text(row(cached, 0), R.id.tv_item_money));
        } finally {
            // Restored even on failure so later tests reach the server again.
            System.setProperty("app.server", server);
        }
    }

    @Test
    public void pendingSettlementRowOpensBillDetail() throws Exception {
        Merchant m = settledMerchant(false);
        // This card was never saved, so the trade waits for its photo and stays pending.
        m.pay("300", OTHER_CARD);
        BalanceActivity balance = openBalance(login(m.mobile, PWD));
        click(balance, R.id.bt_look_clear_data);
        WaitClearListActivity pending = next(balance, WaitClearListActivity.class);
        RefreshListView list = (RefreshListView) pending.findViewById(R.id.lv_list_wait_clear);
        waitForRows(list, 1);   // the settled test trade is not pending
        assertEquals("300.00", text(row(list, 0), R.id.tv_item_wait_money));
        // The row names the trade type and the card's last four digits.
        assertEquals("消费-尾号7890", text(row(list, 0), R.id.tv_item_wait_card));

        shadowOf(list).performItemClick(1);   // row 0 is the pull header
        ZhangDanXQActivity detail = next(pending, ZhangDanXQActivity.class);
        assertEquals("300.00", text(detail, R.id.zhangdanxq_jine));
    }

    @Test
    public void addCardWithBankLookupAndPhotos() throws Exception {
        Merchant m = settledMerchant(false);
        ActivityController<CommonlyCardActivity> cards = openCards(login(m.mobile, PWD));
        // A new merchant has no saved cards, so the empty hint shows first.
        waitForVisible(cards.get(), R.id.ll_no_card_hint);
        click(cards.get(), R.id.iv_card_add);
        CommCardAddActivity add = next(cards.get(), CommCardAddActivity.class);

        type(add, R.id.et_card_username, "张三");
        type(add, R.id.et_card_id, SAVED_CARD);
        // The card field regroups typed digits in fours.
        assertEquals("6222 0200 1234 5678", text(add, R.id.et_card_id));
        click(add, R.id.rl_add_bank_name);
        // Tapping the bank row looks the bank up from the card number; the bank's name also
        // appears as a toast.
        waitForToast("中国工商银行");
        assertEquals("中国工商银行", text(add, R.id.tv_add_bank_name));
        type(add, R.id.et_comm_id_number, "110101199001011234");
        // With text fields filled but no photos yet, the next button stays disabled.
        assertFalse(add.findViewById(R.id.bt_add_card_next).isEnabled());
        // Each photo call fills one slot; the next button enables only once both the card and the
        // ID photo are set.
        photo(add, add.getWindow().getDecorView(), R.id.rl_card_photo);
        photo(add, add.getWindow().getDecorView(), R.id.rl_id_photo);
        assertTrue(add.findViewById(R.id.bt_add_card_next).isEnabled());
        click(add, R.id.bt_add_card_next);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // Cycling the list screen through stop and restart, as returning to it does, makes it
        // reload its cards.
        cards.pause().stop().restart().resume();
        ListView list = (ListView) cards.get().findViewById(R.id.lv_commonly_card);
        waitForRows(list, 1);
        assertEquals("中国工商银行", text(row(list, 0), R.id.tv_card_bankName));
        assertEquals("张三", text(row(list, 0), R.id.tv_the_card_username));
        assertEquals(View.GONE, cards.get().findViewById(R.id.ll_no_card_hint).getVisibility());

        // both photos reached the server and are linked to the card
        JsonObject card = m.cardInfo(m.cardIds()[0], appToken());
        // Each uploaded photo is stored under /u/, and the two checks below show they are distinct
        // files.
        assertTrue(card.get("img1").getAsString().startsWith("/u/"));
        assertTrue(card.get("img4").getAsString().startsWith("/u/"));
        assertFalse(card.get("img1").getAsString().equals(card.get("img4").getAsString()));
    }

    @Test
    public void cardDetailEditThenDeleteAfterConfirm() throws Exception {
        Merchant m = settledMerchant(false);
        // Saved with photo paths, so the card starts out verified.
        m.saveCard(SAVED_CARD, "/u/none-card.jpg", "/u/none-id.jpg");
        ActivityController<CommonlyCardActivity> cards = openCards(login(m.mobile, PWD));
        ListView list = (ListView) cards.get().findViewById(R.id.lv_commonly_card);
        waitForRows(list, 1);

        CommCardSpecifyActivity detail = openCard(cards.get(), list);
        assertEquals("6222 0200 1234 5678", text(detail, R.id.tv_one_card_number));
        assertEquals("中国工商银行", text(detail, R.id.tv_bank_name_title));
        assertEquals("110101199001011234", text(detail, R.id.tv_specify_id));
        // The card saved by the server set-up shows as verified.
        assertEquals("已认证", text(detail, R.id.tv_card_state));

        // The delete button opens a choice dialog whose two entries use the photo-picker ids.
        click(detail, R.id.tv_comm_card_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));   // "修改"
        CommCardAddActivity edit = next(detail, CommCardAddActivity.class);
        // The detail screen finishes as the edit screen opens.
        assertTrue(detail.isFinishing());
        // The add screen is reused for editing: the title changes and the number comes pre-filled.
        assertEquals("修改常用卡", text(edit, R.id.tv_card_title));
        assertEquals("6222 0200 1234 5678", text(edit, R.id.et_card_id));
        type(edit, R.id.et_card_username, "李四");
        click(edit, R.id.bt_add_card_next);
        // An edit goes back to review, as the toast says.
        waitForToast("修改成功，请等待审核");
        assertTrue(edit.isFinishing());

        cards.pause().stop().restart().resume();
        // Polls until the reloaded list's first row shows the new name.
        waitFor(rowIs(list, R.id.tv_the_card_username, "李四"));

        detail = openCard(cards.get(), list);
        click(detail, R.id.tv_comm_card_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photos));   // "删除"
        // Delete asks for confirmation; the right button confirms.
        assertEquals("删除该卡信息", dialogText(R.id.tv_simple_title));
        clickInDialog(R.id.bt_simple_right);
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());

        cards.pause().stop().restart().resume();
        waitForVisible(cards.get(), R.id.ll_no_card_hint);
        // The list is empty again after the reload.
        assertEquals(0, rows(list));
    }

    @Test
    public void bankPickedFromListFillsAddScreenAndIsSaved() throws Exception {
        Merchant m = settledMerchant(false);
        ActivityController<CommonlyCardActivity> cards = openCards(login(m.mobile, PWD));
        click(cards.get(), R.id.iv_card_explain);
        // The explanation screen is opened and left, then adding starts from the list screen.
        next(cards.get(), CardExplainActivity.class);
        click(cards.get(), R.id.iv_card_add);
        CommCardAddActivity add = next(cards.get(), CommCardAddActivity.class);

        click(add, R.id.iv_bank_icon_right);
        // The bank list is started for a result; Robolectric only records the request, so the test
        // builds that screen itself from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CommCardBankListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        CommCardBankListActivity banks = Robolectric.buildActivity(CommCardBankListActivity.class, pick.intent).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.lv_bank_list);
        waitForRows(list, 20);   // 5 hot banks, then all 15 by index letter
        // Row 0 heads the hot-bank group.
        assertEquals("热门银行", text(row(list, 0), R.id.tv_item_bank_title));

        // the index bar jumps to the first bank under a letter
        int z = 0;
        // Finds the "Z" header row; the loop keeps going until such a row exists.
        while (!"Z".equals(text(row(list, z), R.id.tv_item_bank_title))) {
            z++;
        }
        SideBar bar = (SideBar) banks.findViewById(R.id.sb_bank_list);
        // The bar must have been laid out, or no touch position could reach a letter.
        assertTrue(bar.getHeight() > 0);
        assertEquals(0, list.getFirstVisiblePosition());
        // Worked: with bar height h the touch lands at h × 26.5 / 28, the middle of the band for
        // letter index 26.
        float zRow = bar.getHeight() * (26 + 0.5f) / 28;   // "Z" is the 27th of 28 letters
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, zRow, 0));
        // Touching a letter shows it in the centre overlay.
        assertEquals("Z", text(banks, R.id.bank_list_dialog));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the list settles, the Z header is among the visible rows.
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(list.getFirstVisiblePosition() <= z && z <= list.getLastVisiblePosition());

        // cmb stays −1 until the first "招商银行" row at or after the Z header is found, and the loop
        // stops there.
        int cmb = -1;
        for (int i = z; i < rows(list) && cmb < 0; i++) {
            cmb = "招商银行".equals(text(row(list, i), R.id.tv_item_bank_name)) ? i : -1;
        }
        shadowOf(list).performItemClick(cmb);
        // Picking a bank sets the result and finishes the list screen.
        assertTrue(banks.isFinishing());
        // The list screen's result code and intent are passed back to the add screen by hand, as
        // the system would.
        shadowOf(add).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add, R.id.tv_add_bank_name));

        type(add, R.id.et_card_username, "王五");
        type(add, R.id.et_card_id, SAVED_CARD);
        type(add, R.id.et_comm_id_number, "110101199001011234");
        photo(add, add.getWindow().getDecorView(), R.id.rl_card_photo);
        photo(add, add.getWindow().getDecorView(), R.id.rl_id_photo);
        click(add, R.id.bt_add_card_next);
        waitForToast("添加成功");
        cards.pause().stop().restart().resume();
        // The new card appears in the reloaded list under the bank picked from the list.
        waitFor(rowIs((ListView) cards.get().findViewById(R.id.lv_commonly_card), R.id.tv_card_bankName, "招商银行"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void withdrawalOutsideLimitsIsRefusedWithTheScreensMessage() throws Exception {
        // With a pay password, so any refusal below comes from the amount checks and not from the
        // missing-password prompt.
        Merchant m = settledMerchant(true);
        BalanceWithdrawActivity withdraw = openWithdraw(login(m.mobile, PWD));
        int dialogs = ShadowDialog.getShownDialogs().size();

        // 99.99 is one cent under the 100 minimum.
        type(withdraw, R.id.et_input_withdraw, "99.99");
        click(withdraw, R.id.bt_true_withdraw);
        assertEquals("提现金额不能小于100元", ShadowToast.getTextOfLatestToast());

        // 992.01 is one cent over the 992.00 that can be withdrawn (994 − 2 fee).
        type(withdraw, R.id.et_input_withdraw, "992.01");
        click(withdraw, R.id.bt_true_withdraw);
        assertEquals("提现金额不能大于可提现余额", ShadowToast.getTextOfLatestToast());

        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());   // no pay-password pad
        final BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // A fresh balance screen still shows the full 994, so neither refused attempt reached the
        // server.
        waitForText(again, R.id.tv_balance_data, "¥994.00");
    }

    // ---------------------------------------------------------------- set-up on the server

    /** A user whose merchant is in business, with 1000 paid by its test trade and settled. */
    private static Merchant settledMerchant(boolean payPassword) throws Exception {
        // Built entirely through server calls; the app is not involved until a test logs in.
        Merchant m = new Merchant();
        m.mobile = registerUser(PWD);
        m.token = submitMerchant(m.mobile, BUSINESS);
        // The reader serial is derived from the mobile, so each merchant gets its own device.
        m.device = "SN" + m.mobile;
        readerKeys(m.token, m.device);   // review passes: test trade due
        m.pay("1000", OTHER_CARD);   // the test trade opens the business
        if (payPassword) {
            // Set under the set-up token, before any app login.
            setPayPassword(m.mobile, m.token);
        }
        return m;
    }

    /**
     * Holds one merchant's set-up values; the token is used by every call that does not name its
     * own.
     */
    private static class Merchant {
        String mobile, token, device;

        JsonObject call(String path, String json) throws Exception {
            return call(path, json, token);
        }

        JsonObject call(String path, String json, String token) throws Exception {
            // The token is appended directly to the path to form the request URL.
            return data(post(path + token, json));
        }

        void pay(String amount, String card) throws Exception {
            AppTest.pay(token, device, amount, card);
        }

        /**
         * Adds a card with a fixed holder name and ID number and an empty bank code; a null url or
         * identityUrl is sent as JSON null.
         */
        void saveCard(String card, String url, String identityUrl) throws Exception {
            call("/mobile/user/card/add", "{\"card\":\"" + card + "\",\"bankCode\":\"\",\"username\":\"张三\","
                    + "\"identityNo\":\"110101199001011234\",\"url\":" + quote(url) + ",\"identityUrl\":" + quote(identityUrl) + "}");
        }

        String[] cardIds() throws Exception {
            // Listed under the app's token, since the app's login replaced the set-up token.
            JsonObject list = call("/mobile/user/card/list", "{}", appToken());
            // Returns the ids in the order the server lists them, and an empty array when there
            // are no cards.
            String[] ids = new String[list.getAsJsonArray("list").size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.getAsJsonArray("list").get(i).getAsJsonObject().get("id").getAsString();
            }
            return ids;
        }

        JsonObject cardInfo(String id, String token) throws Exception {
            return call("/mobile/user/card/info", "{\"cardId\":\"" + id + "\"}", token);
        }
    }

    private static String quote(String s) {
        // null becomes the bare JSON literal null; any other value is wrapped in double quotes as
        // given.
        return s == null ? "null" : "\"" + s + "\"";
    }

    // ---------------------------------------------------------------- steps through the screens

    private static BalanceActivity openBalance(MainHomeActivity home) throws Exception {
        // Both the stored fee and a "¥" figure must be present before a test reads the screen,
        // since they arrive from the server after the screen opens.
        click(home, R.id.bt_user_balance);
        BalanceActivity balance = next(home, BalanceActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SharedUtil.getShared(balance, "fee", "").isEmpty() && text(balance, R.id.tv_balance_data).startsWith("¥");
            }
        });
        return balance;
    }

    private static BalanceWithdrawActivity openWithdraw(MainHomeActivity home) throws Exception {
        BalanceActivity balance = openBalance(home);
        click(balance, R.id.bt_withdraw_in);
        return next(balance, BalanceWithdrawActivity.class);
    }

    /** Types the amount, enters the pay password on the pad and returns what the result dialog says. */
    private static String withdrawWith(BalanceWithdrawActivity withdraw, String amount, String payPwd) throws Exception {
        type(withdraw, R.id.et_input_withdraw, amount);
        click(withdraw, R.id.bt_true_withdraw);
        Dialog pad = ShadowDialog.getLatestDialog();
        ((TextView) reach(pad.findViewById(R.id.et_dialog_pay_pwd))).setText(payPwd);
        // The confirm button is the second child of the pad's button row and is expected to be
        // enabled once the password is filled.
        View confirm = ((LinearLayout) pad.findViewById(R.id.buttonLayout)).getChildAt(1);
        assertTrue(confirm.isEnabled());
        tap(confirm);
        final Dialog result = ShadowDialog.getLatestDialog();
        // The result must be a new dialog, not the pad itself.
        assertTrue(result != pad);
        final TextView text = (TextView) result.findViewById(R.id.tv_withdraw_content);
        // The dialog first shows a placeholder; the wait ends when the server's answer replaces
        // it.
        final String placeholder = text.getText().toString();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !placeholder.equals(text.getText().toString());
            }
        });
        return text.getText().toString();
    }

    private static ActivityController<CommonlyCardActivity> openCards(MainHomeActivity home) throws Exception {
        // Cards are reached from the user centre, opened by the head image on the home screen.
        click(home, R.id.img_head_main);
        UserCenterActivity center = next(home, UserCenterActivity.class);
        click(center, R.id.bt_in_card);
        Intent started = started(center);
        assertEquals(CommonlyCardActivity.class.getName(), started.getComponent().getClassName());
        // Built through a controller so tests can drive the list screen's lifecycle and make it
        // reload.
        return Robolectric.buildActivity(CommonlyCardActivity.class, started).setup();
    }

    private static CommCardSpecifyActivity openCard(CommonlyCardActivity cards, ListView list) throws Exception {
        // Opens the first card in the list.
        shadowOf(list).performItemClick(0);
        final CommCardSpecifyActivity detail = next(cards, CommCardSpecifyActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The number is shown as digits and spaces only after the card's details load.
                return text(detail, R.id.tv_one_card_number).matches("[\\d ]+");
            }
        });
        return detail;
    }

    private static void pullDown(RefreshListView list) {
        // Pull-down only refreshes with the list at its top.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A 990-pixel drag downward over 100 ms, ending with release.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    /** Scrolls to the last row and lets the list settle, as a fling to the end does. */
    private static void scrollToEnd(RefreshListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The idle scroll state is reported by hand after jumping to the last row; the scroll
        // listener's handling of that state is what triggers loading the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    // ---------------------------------------------------------------- reading the screens

    private static Callable<Boolean> rowIs(final ListView list, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // False while the list is empty, so it can be polled before rows arrive; only row
                // 0 is checked.
                return rows(list) > 0 && text.equals(text(row(list, 0), id));
            }
        };
    }

    private static void waitForVisible(final Activity a, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the view's visibility until it shows.
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }
}
