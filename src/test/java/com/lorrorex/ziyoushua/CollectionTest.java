package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.lorrorex.ziyoushua.module.acquirer.ui.BtKuangjiaActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.CollenctionActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import reader.PresentedCard;
import server.AppServer;

/**
 * Card collection: home › collection → amount keypad → location → reader picked from discovery →
 * keys → card → PIN → MAC → /mobile/trans/pay → receipt screen, on each reader kind.
 */
public class CollectionTest extends AppTest {

    private static final AtomicInteger readers = new AtomicInteger();

    @Before
    public void hostServices() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setThoroughfare("深南大道");
        address.setSubThoroughfare("1号");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        PresentedCard.reset();
    }

    @Test
    public void me15CollectsWithAppPinPad() throws Exception {
        collect("ME15");
    }

    @Test
    public void me30CollectsWithReaderPin() throws Exception {
        collect("ME30");
    }

    @Test
    public void m20CollectsWithReaderPin() throws Exception {
        collect("M20");
    }

    @Test
    public void amountUnderThreeIsRefused() throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchantInBusiness());
        keypad(screen, "2.99");
        click(screen, R.id.bt_money_submit);
        waitForToast("收款金额不能少于3元");
    }

    @Test
    public void refusedWorkingKeysShowServerTip() throws Exception {
        // This phone loaded the reader's master key before (its flag is kept per reader), but the
        // server has no master key for the reader, so it refuses the working keys.
        String mobile = merchantInBusiness();
        String address = newReaderAddress();
        String csn = "ME3X" + address.replace(":", "");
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
        final String mobile = merchantInBusiness();
        String address = newReaderAddress();
        String csn = "ME3X" + address.replace(":", "");
        Context app = RuntimeEnvironment.getApplication();
        Time today = new Time("GMT+8");
        today.setToNow();
        SharedUtil.putShared(app, csn + "#tmk_FIRST", csn);
        SharedUtil.putShared(app, csn + "#wk_FIRST", csn);
        SharedUtil.putShared(app, csn + "#wk_data", today.year + "-" + (today.month + 1) + "-" + today.monthDay);
        PresentedCard.pin = "";
        BtKuangjiaActivity screen = collectionScreen(mobile);
        startTrade(screen, "ME30-01", address, "12.34");
        waitForToast("MAC计算失败，请重新交易");
        assertEquals("0", SharedUtil.getShared(app, csn + "#tmk_FIRST", null));
        assertEquals("0", SharedUtil.getShared(app, csn + "#wk_FIRST", null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppServer.deviceLogs(mobile).isEmpty();
            }
        });
        String log = AppServer.deviceLogs(mobile).get(0);
        assertTrue(log, log.contains("[A0] account=6222021234567890123&address=")
                && log.contains("&amount=12.34&") && log.contains("&sncode=" + csn + "&"));
    }

    /** The whole job on a reader of the kind, ending in the receipt and the server's bills. */
    private void collect(String kind) throws Exception {
        BtKuangjiaActivity screen = collectionScreen(merchantInBusiness());
        startTrade(screen, kind + "-01", newReaderAddress(), "12.34");
        if ("ME15".equals(kind)) {
            final int padId = R.id.item_poszhifukuang_zidingyi;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d != null && d.isShowing() && d.findViewById(padId) != null;
                }
            });
            Dialog pad = ShadowDialog.getLatestDialog();
            ((TextView) pad.findViewById(padId)).setText("123456");
            pad.findViewById(R.id.item_poszhifukuan_queren).performClick();
        }
        CollenctionActivity receipt = next(screen, CollenctionActivity.class);
        assertEquals("12.34", text(receipt, R.id.collenction_tv_jineotwo));
        assertEquals("622202******0123", text(receipt, R.id.collenction_tv_kahaotwo));
        JSONArray bills = new JSONObject(post("/mobile/trans/bill/list?token="
                + GlobalContext.getInstance().getUserAllData().getToken(), "{}"))
                .getJSONObject("data").getJSONArray("list");
        JSONObject bill = bills.getJSONObject(0);
        assertEquals("12.34", bill.getString("money"));
        assertEquals(bill.getString("transNo"), text(receipt, R.id.collenction_tv_dingdantwo));
    }

    /** Amount on the keypad, submit, then the reader from the discovery list. */
    private static void startTrade(BtKuangjiaActivity screen, String name, String address, String amount) throws Exception {
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance(address);
        shadowOf(reader).setName(name);
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        keypad(screen, amount);
        click(screen, R.id.bt_money_submit);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.getListView() != null && d.getListView().getCount() > 0;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, picker.getListView().getItemAtPosition(0));
        shadowOf(picker).clickOnItem(0);
    }

    private static void keypad(BtKuangjiaActivity screen, String amount) {
        for (char c : amount.toCharArray()) {
            int id = c == '.' ? R.id.bt_money_point : screen.getResources().getIdentifier("bt_money" + c, "id", screen.getPackageName());
            click(screen, id);
        }
    }

    /** Logs in and opens collection from the home screen's shortcut. */
    private static BtKuangjiaActivity collectionScreen(String mobile) throws Exception {
        MainHomeActivity home = login(mobile, "abc123");
        View shortcut = withText(home.getWindow().getDecorView(), "收款");
        assertNotNull(shortcut);
        shortcut.performClick();
        return next(home, BtKuangjiaActivity.class);
    }

    /**
     * A user whose merchant is in business (status "0"): merchant data submitted, passed by the
     * server's review, and the test trade done on a reader of its own.
     */
    private static String merchantInBusiness() throws Exception {
        String mobile = registerUser("abc123");
        String token = new JSONObject(post("/mobile/user/login", "{\"username\":\"" + mobile + "\",\"password\":\"abc123\"}"))
                .getJSONObject("data").getString("token");
        String q = "?token=" + token;
        check(post("/mobile/user/business/regist" + q, "{\"realName\":\"张三\",\"identityNo\":\"440304199001011234\","
                + "\"merchantName\":\"张三小店\",\"businessAddr\":\"深南大道1号\",\"accountName\":\"张三\","
                + "\"bankEnc\":\"6222021234567890123\",\"province\":\"440000\",\"city\":\"440300\",\"area\":\"440304\"}"));
        String device = "SETUP" + mobile;
        check(post("/mobile/key/main" + q, "{\"deviceCode\":\"" + device + "\"}"));
        check(post("/mobile/key/work" + q, "{\"deviceCode\":\"" + device + "\"}"));
        check(post("/mobile/trans/pay" + q, "{\"amount\":\"3.00\",\"sncode\":\"" + device + "\","
                + "\"track2\":\"6222021234567890123=3012101\",\"cardPin\":\"\",\"mac\":\"\"}"));
        return mobile;
    }

    private static void check(String answer) throws Exception {
        JSONObject o = new JSONObject(answer);
        assertEquals(o.optString("tip"), "1", o.getString("result"));
    }

    private static String newReaderAddress() {
        return String.format("00:1B:%02X:00:00:%02X", (System.currentTimeMillis() / 1000) % 256, readers.incrementAndGet());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
