package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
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
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void creditCardRepaymentPaidByCard() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "xingyongkahk").performClick();
        final XinyongkaHuangK form = next(home, XinyongkaHuangK.class);
        click(form, R.id.activity_xyhuankuan_shuoming);
        next(form, ActivityHKshuoming.class).finish();
        type(form, R.id.activity_xyhuankuan_name, "王五");
        type(form, R.id.xinyongka_kahao, "6259640012345678");
        type(form, R.id.activity_huankuan_jine, "100");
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
        assertEquals("102.0", text(confirm, R.id.activity_xiayibu_jymoney));
        final XinYongCardXq receipt = payByCard(confirm, confirm.findViewById(R.id.shuaka_queren));
        assertEquals("还款到", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("6259640012345678", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("102元", text(receipt, R.id.activity_biaming_xq_two_textone));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国建设银行".equals(text(receipt, R.id.activity_biaming_xq_one_textthree));
            }
        });
    }

    @Test
    public void gameCardTopUpPaidByCard() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "game").performClick();
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_shengda_game);
        GamesMoneyActivity amounts = next(games, GamesMoneyActivity.class);
        type(amounts, R.id.et_game_input, "13912345678");
        click(amounts, R.id.tv_game_money_two);
        GamesRechargeTrueActivity confirm = next(amounts, GamesRechargeTrueActivity.class);
        assertEquals("盛大游戏一卡通", text(confirm, R.id.recharge_games_type));
        XinYongCardXq receipt = payByCard(confirm, confirm.findViewById(R.id.tv_games_pay));
        assertEquals("接收手机号", text(receipt, R.id.activity_biaming_xq_one));
        assertEquals("13912345678", text(receipt, R.id.activity_biaming_xq_one_texttwo));
        assertEquals("盛大游戏一卡通", text(receipt, R.id.activity_biaming_xq_two_game_two));
        assertEquals("30元", text(receipt, R.id.activity_biaming_xq_two_textone));
    }

    @Test
    public void virtualCoinTopUpPaidByCard() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "game").performClick();
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_q_money);
        QMoneyActivity form = next(games, QMoneyActivity.class);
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
        String mobile = registerUser("abc123");
        String partner = register(inviteKey(mobile));
        openMerchant(partner, "5000.00");
        String q = "?token=" + token(mobile);
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"4\"}");
        check(post("/mobile/user/update" + q, "{\"code\":\"" + smsCode(mobile, "4") + "\",\"payPwd\":\"135790\"}"));
        login(mobile, "abc123");

        ShengCaiBaoActivity treasure = treasureHome("5.00");
        click(treasure, R.id.shengcaibao_zhuanqian);
        ShengCaiBaoZhuanqian earn = next(treasure, ShengCaiBaoZhuanqian.class);
        button(earn, "backShangyiji").performClick();
        treasure = next(earn, ShengCaiBaoActivity.class);
        waitForText(treasure, R.id.shengcaibao_yue, "5.00");
        click(treasure, R.id.shengcaibao_zhuanchu);
        ShengCaiBaoZhuanchuActivity out = next(treasure, ShengCaiBaoZhuanchuActivity.class);
        assertEquals("5.00", text(out, R.id.activity_zhuanchu_jineone));
        type(out, R.id.activity_zhuanchu_backjine, "2.5");
        click(out, R.id.bet_zhuanchu_yes);
        Dialog pad = ShadowDialog.getLatestDialog();
        ((TextView) pad.findViewById(R.id.item_poszhifukuang_zidingyi)).setText("135790");
        pad.findViewById(R.id.item_poszhifukuan_queren).performClick();
        waitForText(next(out, ShengCaiBaoActivity.class), R.id.shengcaibao_yue, "2.50");
    }

    @Test
    public void treasurePartnersLoadMoreAndRefresh() throws Exception {
        String mobile = registerUser("abc123");
        String key = inviteKey(mobile);
        String first = register(key);
        openMerchant(first, "5000.00");
        String second = register(key);
        for (int i = 0; i < 14; i++) {
            register(key);
        }
        login(mobile, "abc123");
        ShengCaiBaoActivity treasure = treasureHome("5.00");
        click(treasure, R.id.shengcaibao_xiaohuoban);
        MyXiaohuoban partners = next(treasure, MyXiaohuoban.class);
        final RefreshListView list = (RefreshListView) partners.findViewById(R.id.activity_huoban_listview);
        waitForRows(list, 15);
        View row = row(list, 0);
        assertEquals(first.substring(0, 3) + "****" + first.substring(7), text(row, R.id.nameone));
        assertEquals("5000.00", text(row, R.id.jiageone));
        assertEquals("1", text(row, R.id.nametwo));
        assertEquals("5.00", text(row, R.id.jiagetwo));

        list.setSelection(list.getCount() - 1);
        drag(list, 300, 100);
        waitForRows(list, 16);
        waitForToast("加载已经到底了");

        openMerchant(second, "1000.00");
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 60, 460);
        waitForToast("刷新成功");
        waitForRows(list, 16);
        assertEquals("1.00", text(row(list, 1), R.id.jiagetwo));
    }

    @Test
    public void formsRefuseBadInputWithTheirMessages() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "shoujichongzhi").performClick();
        PhoneRechargeActivity phone = next(home, PhoneRechargeActivity.class);
        type(phone, R.id.phone_haoma, "1381234567");
        click(phone, R.id.tv_five);
        waitForToast("请输入正确的手机号");
        assertNull(shadowOf(phone).getNextStartedActivity());

        button(home, "xingyongkahk").performClick();
        final XinyongkaHuangK repay = next(home, XinyongkaHuangK.class);
        type(repay, R.id.activity_xyhuankuan_name, "王五");
        type(repay, R.id.xinyongka_kahao, "6259640012345678");
        type(repay, R.id.activity_huankuan_jine, "1.99");
        click(repay, R.id.xinyong_kaihu_buju);
        waitForText(repay, R.id.activity_huoqukahuhang, "中国建设银行");
        click(repay, R.id.activity_xiayibu_text);
        waitForToast("还款金额不能小于2元");
        // A card number changed after its bank was looked up is caught at the next step.
        type(repay, R.id.activity_huankuan_jine, "2");
        type(repay, R.id.xinyongka_kahao, "6222021234567890123");
        click(repay, R.id.activity_xiayibu_text);
        waitForToast("还款卡号与所属银行不一致");
        assertNull(shadowOf(repay).getNextStartedActivity());

        button(home, "game").performClick();
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_q_money);
        QMoneyActivity coin = next(games, QMoneyActivity.class);
        type(coin, R.id.et_qq_id, "10001");
        type(coin, R.id.et_q_amount, "0");
        click(coin, R.id.tv_q_money_next);
        waitForToast("请输入有效数量");
        assertNull(shadowOf(coin).getNextStartedActivity());
    }

    @Test
    public void gamePaymentTheGatewayNeverAnsweredShowsNetworkFailure() throws Exception {
        MainHomeActivity home = login(merchantInBusiness(), "abc123");
        button(home, "game").performClick();
        GameRechargeActivity games = next(home, GameRechargeActivity.class);
        click(games, R.id.rl_shengda_game);
        GamesMoneyActivity amounts = next(games, GamesMoneyActivity.class);
        type(amounts, R.id.et_game_input, "13912345678");
        click(amounts, R.id.tv_game_money_one);
        GamesRechargeTrueActivity confirm = next(amounts, GamesRechargeTrueActivity.class);
        PresentedCard.mode = null;
        pickReader(confirm, confirm.findViewById(R.id.tv_games_pay));
        // Keys are loaded and the reader waits for the card: the server goes away before the payment.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.blue_adlog_shuaka) != null;
            }
        });
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            PresentedCard.swipe();
            waitForToast("网络连接失败");
        } finally {
            System.setProperty("app.server", server);
        }
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void transferOutWithWrongPayPasswordShowsServerTipAndStays() throws Exception {
        String mobile = registerUser("abc123");
        openMerchant(register(inviteKey(mobile)), "5000.00");
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"4\"}");
        check(post("/mobile/user/update?token=" + token(mobile), "{\"code\":\"" + smsCode(mobile, "4") + "\",\"payPwd\":\"135790\"}"));
        login(mobile, "abc123");
        ShengCaiBaoActivity treasure = treasureHome("5.00");
        click(treasure, R.id.shengcaibao_zhuanchu);
        ShengCaiBaoZhuanchuActivity out = next(treasure, ShengCaiBaoZhuanchuActivity.class);
        type(out, R.id.activity_zhuanchu_backjine, "5.01");
        click(out, R.id.bet_zhuanchu_yes);
        waitForToast("请输入正确金额");
        type(out, R.id.activity_zhuanchu_backjine, "5");
        click(out, R.id.bet_zhuanchu_yes);
        Dialog pad = ShadowDialog.getLatestDialog();
        ((TextView) pad.findViewById(R.id.item_poszhifukuang_zidingyi)).setText("000000");
        pad.findViewById(R.id.item_poszhifukuan_queren).performClick();
        waitForToast("支付密码错误");
        assertNull(shadowOf(out).getNextStartedActivity());
        treasure = Robolectric.buildActivity(ShengCaiBaoActivity.class).setup().get();
        waitForText(treasure, R.id.shengcaibao_yue, "5.00");
    }

    /** Reader found by discovery, pay pressed, reader picked; the card and PIN do the rest. */
    private static XinYongCardXq payByCard(Activity screen, View pay) throws Exception {
        pickReader(screen, pay);
        return next(screen, XinYongCardXq.class);
    }

    private static void pickReader(Activity screen, View pay) throws Exception {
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
    }

    /** The treasure home, started by intent (nothing in the app starts it), once it shows the balance. */
    private static ShengCaiBaoActivity treasureHome(String balance) throws Exception {
        ShengCaiBaoActivity treasure = Robolectric.buildActivity(ShengCaiBaoActivity.class).setup().get();
        waitForText(treasure, R.id.shengcaibao_yue, balance);
        return treasure;
    }

    private static String token(String mobile) throws Exception {
        return new JSONObject(post("/mobile/user/login", "{\"username\":\"" + mobile + "\",\"password\":\"abc123\"}"))
                .getJSONObject("data").getString("token");
    }

    private static String inviteKey(String mobile) throws Exception {
        return new JSONObject(post("/mobile/user/login", "{\"username\":\"" + mobile + "\",\"password\":\"abc123\"}"))
                .getJSONObject("data").getJSONObject("user").getString("inviteKey");
    }

    /** A user registered with the invite key of another (a partner of that user). */
    private static String register(String inviteKey) throws Exception {
        String mobile = newMobile();
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
        check(post("/mobile/user/regist", "{\"mobile\":\"" + mobile + "\",\"password\":\"abc123\",\"code\":\""
                + smsCode(mobile, "1") + "\",\"inviteKey\":\"" + inviteKey + "\"}"));
        return mobile;
    }

    /** A user whose merchant is in business (status "0") after its test trade. */
    private static String merchantInBusiness() throws Exception {
        String mobile = registerUser("abc123");
        openMerchant(mobile, "3.00");
        return mobile;
    }

    /**
     * Merchant data submitted and passed by the server's review, then the test trade of the amount
     * done on a reader of its own; the next call settles it.
     */
    private static void openMerchant(String mobile, String amount) throws Exception {
        String q = "?token=" + token(mobile);
        check(post("/mobile/user/business/regist" + q, "{\"realName\":\"李四\",\"identityNo\":\"330106199001011234\","
                + "\"merchantName\":\"李四小店\",\"businessAddr\":\"文三路8号\",\"accountName\":\"李四\","
                + "\"bankEnc\":\"6222021234567890123\",\"province\":\"330000\",\"city\":\"330100\",\"area\":\"330106\"}"));
        String device = "SETUP" + mobile;
        check(post("/mobile/key/main" + q, "{\"deviceCode\":\"" + device + "\"}"));
        check(post("/mobile/key/work" + q, "{\"deviceCode\":\"" + device + "\"}"));
        check(post("/mobile/trans/pay" + q, "{\"amount\":\"" + amount + "\",\"sncode\":\"" + device + "\","
                + "\"track2\":\"6222021234567890123=3012101\",\"cardPin\":\"\",\"mac\":\"\"}"));
        check(post("/mobile/user/info" + q, "{}"));
    }

    private static void waitForText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    /** Rows in the list (the pull header and the load-more footer are rows too). */
    private static int rows(RefreshListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void waitForRows(final RefreshListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    private static View row(RefreshListView list, int i) {
        ListAdapter a = list.getAdapter();
        return a.getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** A finger drag on the list from one height to another. */
    private static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void check(String answer) throws Exception {
        JSONObject o = new JSONObject(answer);
        assertEquals(o.optString("tip"), "1", o.getString("result"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view whose layout onClick names this handler. */
    private static View button(Activity a, String handler) throws Exception {
        View found = withHandler(a.getWindow().getDecorView(), handler);
        assertNotNull(handler, found);
        return found;
    }

    private static View withHandler(View v, String handler) throws Exception {
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(v);
        if (listeners != null) {
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            Object l = click.get(listeners);
            if (l != null && l.getClass().getName().endsWith("DeclaredOnClickListener")) {
                Field name = l.getClass().getDeclaredField("mMethodName");
                name.setAccessible(true);
                if (handler.equals(name.get(l))) {
                    return v;
                }
            }
        }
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
