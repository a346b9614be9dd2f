/*
 * Runs the card collection job through the app on simulated readers and then checks both the
 * receipt screen and the bills the server records. collect covers ME15, ME30 and M20; on ME15 the
 * PIN goes into the app's pad through padEnter, while the other kinds take it on the reader.
 * Shared static state shapes each run: PresentedCard decides how the card is presented and with
 * what PIN, and AppServer.strict is switched on for full jobs. Key-loading flags are kept in
 * shared preferences per reader, keyed by the card-serial string plus "#tmk_FIRST", "#wk_FIRST"
 * and "#wk_data", and tests preset them to reach later failure points. Failure tests check the
 * toast and that the screen neither advances nor finishes.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.text.format.Time;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvazo.mpossdk.bluetooth.BluetoothManager;
import com.lorrorex.ziyoushua.module.acquirer.ui.BtKuangjiaActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.CollenctionActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.newland.me.ConnUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import reader.PresentedCard;
import server.AppServer;

/**
 * Card collection: home › collection → amount keypad → location → reader picked from discovery →
 * keys → card → PIN → MAC → /mobile/trans/pay → receipt screen, on each reader kind.
 */
public class CollectionTest extends AppTest {

    @Before
    public void hostServices() {
        // Sets up a reader and a location before every test; the location test calls it again to
        // supply a fix.
        readerAndLocation();
    }

    @Test
    public void me15CollectsWithAppPinPad() throws Exception {
        // On ME15 the PIN goes into the app's own pad.
        collect("ME15", "250.00");
    }

    @Test
    public void me30CollectsWithReaderPin() throws Exception {
        collect("ME30", "12.34");
    }

    @Test
    public void m20CollectsWithReaderPin() throws Exception {
        collect("M20", "12.34");
    }

    @Test
    public void me15TakesTappedCard() throws Exception {
        // The card is tapped rather than inserted for this run.
        PresentedCard.tap();
        collect("ME15", "12.34");
    }

    @Test
    public void twoM20ReadersEachTradeUnderTheirOwnKeys() throws Exception {
        String mobile = merchant(true);
        // Strict server checking for both runs below.
        AppServer.strict(true);
        // Two distinct readers, each on its own fresh screen and login.
        for (String address : new String[]{newReaderAddress(), newReaderAddress()}) {
            BtKuangjiaActivity screen = collectionScreen(mobile);
            startTrade(screen, "M20-01", address, "12.34");
            next(screen, CollenctionActivity.class);
            // The finished screen goes, and lets go of its reader.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !BluetoothManager.getInstance().isConnected();
                }
            });
            JSONObject bill = new JSONObject(post("/mobile/trans/bill/list" + appToken(), "{}"))
                    .getJSONObject("data").getJSONArray("list").getJSONObject(0);
            // The first bill in the list carries this reader's serial, "F801" plus its address
            // without colons, so each trade ran under its own reader's keys.
            assertEquals("F801" + address.replace(":", ""), bill.getString("sncode"));
        }
    }

    @Test
    public void amountUnderThreeIsRefused() throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        // 2.99 is one cent under the 3 minimum.
        keypad(screen, "2.99");
        click(screen, R.id.bt_money_submit);
        waitForToast("收款金额不能少于3元");
    }

    @Test
    public void pointKeyTakesOnePoint() throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        // The second point key is ignored, leaving 12.34.
        keypad(screen, "12..34");
        assertEquals("12.34", text(screen, R.id.et_money));
    }

    @Test
    public void amountOverFiftyThousandWaitingForLocationIsRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no last known location, submit has to wait for locating.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        keypad(screen, "60000");
        click(screen, R.id.bt_money_submit);
        // The locating dialog stays up while no fix exists.
        Dialog locating = dialogWith(R.id.item_blue_one);
        assertEquals("定位请求中...", dialogText(R.id.item_blue_one));
        // The fix comes with the next round of locating.
        readerAndLocation();
        // Two seconds of idling let the new locating round deliver its fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 60000 is over the 50000 limit; the check runs only once the location arrives, and the
        // locating dialog then closes.
        waitForToast("收款金额不得超过5万");
        assertFalse(locating.isShowing());
    }

    @Test
    public void backAfterACancelledPinLeavesForHome() throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        startTrade(screen, "ME15-01", newReaderAddress(), "12.34");
        // Cancels on the app's PIN pad, which undoes the trade.
        clickInDialog(R.id.item_poszhifukuan_quxiao);
        waitForToast("交易撤销");
        screen.onBackPressed();
        // Back after the cancelled trade goes to the home screen.
        next(screen, MainHomeActivity.class);
    }

    @Test
    public void m20RefusingThePinEndsTheTradeWithATip() throws Exception {
        // PIN "12", which the M20 refuses.
        PresentedCard.pin = "12";
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        startTrade(screen, "M20-01", newReaderAddress(), "12.34");
        waitForToast("密码输入失败，请重新交易");
        // No receipt screen is started and the collection screen stays open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void me15LostBeforeThePinEndsTheTradeWithATip() throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchant(true));
        startTrade(screen, "ME15-01", newReaderAddress(), "12.34");
        // Waits for the app's PIN pad dialog before cutting the reader.
        dialogWith(R.id.item_poszhifukuang_zidingyi);
        // the reader goes out of reach while the holder types the PIN
        ConnUtils.getDeviceManager().getDevice().close();
        padEnter("123456");
        waitForToast("密码输入失败，请重新交易");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedWorkingKeysShowServerTip() throws Exception {
        // This phone loaded the reader's master key before (its flag is kept per reader), but the
        // server has no master key for the reader, so it refuses the working keys.
        String mobile = merchant(true);
        String address = newReaderAddress();
        // The card-serial string for an ME30 reader is "ME3X" plus its address without colons; the
        // flags are keyed by it.
        String csn = "ME3X" + address.replace(":", "");
        // The flag holds the serial when the master key counts as loaded.
        SharedUtil.putShared(RuntimeEnvironment.getApplication(), csn + "#tmk_FIRST", csn);
        BtKuangjiaActivity screen = collectionScreen(mobile);
        startTrade(screen, "ME30-01", address, "12.34");
        waitForToast("终端主密钥未下载，请重新签到");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void macErrorResetsKeyFlagsAndReportsMacText() throws Exception {
        // Today's keys were loaded into this reader from this phone, but the reader no longer
        // holds them (it was reset); a card used without a PIN gets as far as the MAC.
        final String mobile = merchant(true);
        String address = newReaderAddress();
        String csn = "ME3X" + address.replace(":", "");
        Context app = RuntimeEnvironment.getApplication();
        Time today = new Time("GMT+8");
        today.setToNow();
        SharedUtil.putShared(app, csn + "#tmk_FIRST", csn);
        SharedUtil.putShared(app, csn + "#wk_FIRST", csn);
        // Today's date in GMT+8 as year-month-day without zero padding; Time counts months from 0,
        // hence the +1.
        SharedUtil.putShared(app, csn + "#wk_data", today.year + "-" + (today.month + 1) + "-" + today.monthDay);
        // An empty PIN, so the trade skips the PIN and reaches the MAC step.
        PresentedCard.pin = "";
        BtKuangjiaActivity screen = collectionScreen(mobile);
        startTrade(screen, "ME30-01", address, "12.34");
        waitForToast("MAC计算失败，请重新交易");
        // A MAC failure resets both key flags to "0", so the next trade loads the keys again.
        assertEquals("0", SharedUtil.getShared(app, csn + "#tmk_FIRST", null));
        assertEquals("0", SharedUtil.getShared(app, csn + "#wk_FIRST", null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The device log reaches the server after the toast, so it is polled for.
                return !AppServer.deviceLogs(mobile).isEmpty();
            }
        });
        String log = AppServer.deviceLogs(mobile).get(0);
        // The log is passed as the assertion message so a failure shows it whole.
        assertTrue(log, log.contains("[A0] account=6222021234567890123&address=")
                && log.contains("&amount=12.34&") && log.contains("&sncode=" + csn + "&"));
    }

    /** The whole job on a reader of the kind, ending in the receipt and the server's bills. */
    private void collect(String kind, String amount) throws Exception {
        String mobile = merchant(true);
        AppServer.strict(true);
        BtKuangjiaActivity screen = collectionScreen(mobile);
        startTrade(screen, kind + "-01", newReaderAddress(), amount);
        // Only ME15 needs the app's PIN pad.
        if ("ME15".equals(kind)) {
            padEnter("123456");
        }
        CollenctionActivity receipt = next(screen, CollenctionActivity.class);
        assertEquals(amount, text(receipt, R.id.collenction_tv_jineotwo));
        // The receipt masks the card number, showing its first six and last four digits.
        assertEquals("622202******0123", text(receipt, R.id.collenction_tv_kahaotwo));
        JSONArray bills = new JSONObject(post("/mobile/trans/bill/list" + appToken(), "{}"))
                .getJSONObject("data").getJSONArray("list");
        JSONObject bill = bills.getJSONObject(0);
        assertEquals(amount, bill.getString("money"));
        // The receipt's order number matches the server's transaction number on the first listed
        // bill.
        assertEquals(bill.getString("transNo"), text(receipt, R.id.collenction_tv_dingdantwo));
    }

    /** Amount on the keypad, submit, then the reader from the discovery list. */
    private static void startTrade(BtKuangjiaActivity screen, String name, String address, String amount) throws Exception {
        keypad(screen, amount);
        // The submit button is what starts reader discovery.
        pickReader(screen, name, address, screen.findViewById(R.id.bt_money_submit));
    }

    private static void keypad(BtKuangjiaActivity screen, String amount) {
        for (char c : amount.toCharArray()) {
            // Digit keys are found by resource name "bt_money" plus the digit; the point key has
            // its own id.
            int id = c == '.' ? R.id.bt_money_point : screen.getResources().getIdentifier("bt_money" + c, "id", screen.getPackageName());
            click(screen, id);
        }
    }

    /** Logs in and opens collection from the home screen's shortcut. */
    private static BtKuangjiaActivity collectionScreen(String mobile) throws Exception {
        MainHomeActivity home = login(mobile, PWD);
        // The shortcut is found by its label text, not by id.
        clickText(home.getWindow().getDecorView(), "收款");
        return next(home, BtKuangjiaActivity.class);
    }
}
