package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.PhoneRechargeActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.RechargeTrueActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinYongCardXq;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import reader.PresentedCard;

/**
 * Convenience services paid by card (phone top-up, credit-card repayment, game card and
 * virtual-coin top-up), each ending in the convenience receipt, and the treasure screens.
 */
public class TopUpAndTreasureTest extends AppTest {

    private static final AtomicInteger readers = new AtomicInteger();

    @Before
    public void hostServices() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setThoroughfare("文三路");
        address.setSubThoroughfare("8号");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        PresentedCard.reset();
    }

    @Test
    public void phoneTopUpPaidByCard() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "shoujichongzhi").performClick();
        PhoneRechargeActivity form = next(home, PhoneRechargeActivity.class);
        type(form, R.id.phone_haoma, "13812345678");
        click(form, R.id.tv_onehundred);
        final RechargeTrueActivity confirm = next(form, RechargeTrueActivity.class);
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
    }

    /** Reader found by discovery, pay pressed, reader picked; the card and PIN do the rest. */
    private static XinYongCardXq payByCard(Activity screen, View pay) throws Exception {
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance(
                String.format("00:2C:%02X:00:00:%02X", (System.currentTimeMillis() / 1000) % 256, readers.incrementAndGet()));
        shadowOf(reader).setName("ME30-01");
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        pay.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.getListView() != null && d.getListView().getCount() > 0;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ME30-01", picker.getListView().getItemAtPosition(0));
        shadowOf(picker).clickOnItem(0);
        return next(screen, XinYongCardXq.class);
    }

    /**
     * A user whose merchant is in business (status "0"): merchant data submitted, passed by the
     * server's review, and the test trade done; inviteKey (may be null) names who invited the user.
     */
    private static String merchantInBusiness() throws Exception {
        String mobile = registerUser("abc123");
        String q = "?token=" + new JSONObject(post("/mobile/user/login", "{\"username\":\"" + mobile + "\",\"password\":\"abc123\"}"))
                .getJSONObject("data").getString("token");
        check(post("/mobile/user/business/regist" + q, "{\"realName\":\"李四\",\"identityNo\":\"330106199001011234\","
                + "\"merchantName\":\"李四小店\",\"businessAddr\":\"文三路8号\",\"accountName\":\"李四\","
                + "\"bankEnc\":\"6222021234567890123\",\"province\":\"330000\",\"city\":\"330100\",\"area\":\"330106\"}"));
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The placeholder layouts name a layout-onClick button after its handler. */
    private static View button(Activity a, String handler) {
        View found = withText(a.getWindow().getDecorView(), handler);
        assertNotNull(handler, found);
        return found;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
