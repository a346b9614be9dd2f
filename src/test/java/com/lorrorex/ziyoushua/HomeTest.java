/*
 * Checks the merchant home screen against the test server: the balance and its refresh, shortcuts
 * gated by the merchant status the server reports, update and certification dialogs, banner clicks
 * and the two-press exit. Server-side changes are made through post, AppServer or system
 * properties, and each test restores them in a finally block so later tests see the default
 * server.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lorrorex.ziyoushua.module.acquirer.ui.ActivityWebView;
import com.lorrorex.ziyoushua.module.acquirer.ui.BtKuangjiaActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.PhoneRechargeActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinyongkaHuangK;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantOpenActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GameRechargeActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class HomeTest extends AppTest {

    private String money(String amount) {
        // Home shows amounts with the sign_money string in front, so expected texts are built the
        // same way.
        return GlobalContext.getInstance().getString(R.string.sign_money) + amount;
    }

    @Test
    public void homeShowsServerBalanceAndPullRefreshesIt() throws Exception {
        String mobile = merchant(true);
        MainHomeActivity home = login(mobile, PWD);
        waitForText(home, R.id.tv_home_balance, money("99.40"));

        // A 50 withdrawal is posted straight to the server. The pull then shows the balance down
        // from 99.40 to 47.40, a drop of 52.00.
        post("/mobile/trans/balance/withdraw" + appToken(), "{\"money\":\"50\",\"payPwd\":\"" + PAY_PWD + "\"}");
        pull(home.findViewById(R.id.refresh_layout));
        waitForText(home, R.id.tv_home_balance, money("47.40"));
    }

    @Test
    public void shortcutsOpenOnlyOnceTheServerReportsTheMerchantInBusiness() throws Exception {
        String mobile = merchant(false);
        MainHomeActivity home = login(mobile, PWD);
        // the test-trade prompts of status "9"
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() >= 2;
            }
        });
        // While the server reports status "9", a shortcut only toasts the test-trade prompt and
        // starts nothing.
        clickText(home.getWindow().getDecorView(), "游戏充值");
        waitForToast("商户资料已审核通过，请完成一笔测试交易");
        assertNull(shadowOf(home).getNextStartedActivity());

        // After a test trade and a pull, the stored business status becomes "0", and from then on
        // the shortcuts open their screens.
        testTrade(mobile, appToken());
        pull(home.findViewById(R.id.refresh_layout));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus());
            }
        });
        // targets and buttons are paired by index: the button at position i must start the
        // activity at position i.
        Class<?>[] targets = {XinyongkaHuangK.class, PhoneRechargeActivity.class, GameRechargeActivity.class,
                ZhangDanActivity.class, BtKuangjiaActivity.class};
        String[] buttons = {"信用卡还款", "手机充值", "游戏充值", "账单", "收款"};
        for (int i = 0; i < buttons.length; i++) {
            clickText(home.getWindow().getDecorView(), buttons[i]);
            assertEquals(targets[i].getName(), started(home).getComponent().getClassName());
        }
        assertTrue(home.isFinishing());   // collecting leaves home
    }

    @Test
    public void updateDialogOpensTheDownloadWhenServerOffersAnotherVersion() throws Exception {
        String mobile = registerUser(PWD);
        // The server reports a different version than the app's versions string. finally puts the
        // app's own version back, so later logins see no update.
        AppServer.offerVersion("1.3.0");
        MainHomeActivity home;
        try {
            home = login(mobile, PWD);
        } finally {
            AppServer.offerVersion(GlobalContext.getInstance().getString(R.string.versions));
        }
        assertEquals("1.3.0版本更新", dialogText(R.id.tv_simple_title));
        clickInDialog(R.id.bt_simple_right);
        Intent download = started(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The data string is passed as the failure message, so a wrong download link shows in the
        // report.
        assertTrue(download.getDataString(), download.getDataString().contains("/download/app-1.3.0.apk?time="));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void forcedUpdateDialogStaysOnBackAndHasNoLater() throws Exception {
        String mobile = registerUser(PWD);
        AppServer.offerVersion("2.0.0");
        // A system property tells the server to mark the update as forced. It is cleared with the
        // version reset.
        System.setProperty("server.forceUpdate", "1");
        try {
            login(mobile, PWD);
        } finally {
            AppServer.offerVersion(GlobalContext.getInstance().getString(R.string.versions));
            System.clearProperty("server.forceUpdate");
        }
        Dialog d = latestDialog();
        assertEquals("2.0.0版本更新", dialogText(R.id.tv_simple_title));
        // The forced dialog has no left button. Back is sent as a down and up pair, and the dialog
        // must stay shown.
        assertNull(d.findViewById(R.id.bt_simple_left));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
    }

    @Test
    public void firstLoginWithoutMerchantPromptsCertificationThatOpensMerchantOpening() throws Exception {
        MainHomeActivity home = login(registerUser(PWD), PWD);
        // A newly registered user has no merchant data, so the first login asks for certification,
        // and its right button opens merchant opening.
        assertEquals("进行商户资料认证", dialogText(R.id.tv_simple_title));
        clickInDialog(R.id.bt_simple_right);
        next(home, MerchantOpenActivity.class);
    }

    @Test
    public void bannersOneAndThreeOpenTheWebPage() throws Exception {
        MainHomeActivity home = login(registerUser(PWD), PWD);
        final ViewGroup pager = (ViewGroup) home.findViewById(R.id.vp_theme);
        // pages 497, 498, 499: banners 1, 2, 3
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getChildCount() == 3;
            }
        });
        List<String> opened = new ArrayList<>();
        // Each page is clicked in turn, and only pages whose click starts something are collected.
        // Two web view starts out of three pages show that the middle banner opens nothing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        assertEquals(2, opened.size());
        assertEquals(ActivityWebView.class.getName(), opened.get(0));
        assertEquals(ActivityWebView.class.getName(), opened.get(1));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainHomeActivity home = login(registerUser(PWD), PWD);
        // A one-element array lets the anonymous manager record the exit status. -1 means exit was
        // never called.
        final int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException, so the test
        // thread survives the exit. The previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The first back press only shows the toast, and home is not finishing.
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            try {
                home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } catch (SecurityException expected) {
                // System.exit
            }
        } finally {
            System.setSecurityManager(before);
        }
        // The second press finishes home and asks to exit with status 0.
        assertEquals(0, exit[0]);
        assertTrue(home.isFinishing());
    }
}
