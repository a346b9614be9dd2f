/*
 * Drives the real account and gesture screens under Robolectric: tests walk the screens by
 * clicking views and typing, then check toasts, view texts and which activity is started next.
 * Most gesture tests skip the edit screens by writing the pattern straight into shared preferences
 * under the mobile number plus "GesturePwd", then build new screens so they read the saved state
 * back. Patterns are digit strings turned into touch events on the pad's drawing view. The main
 * looper is idled or moved forward after each draw, after the splash and after timer ticks, so
 * that posted and delayed work runs before any assertion.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureContentView;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureDrawline;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.UserCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.GestureEditActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.GestureVerifyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.LoginGestureVerifyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SafeSettingActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.UserSettingActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.FindLoginPwdActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.RegisterUserActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.SettingLoginPwdActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.WelcomeActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration, password recovery and the gesture password: set, change, turn off, gesture login
 * and the lock after time in the background.
 */
public class GestureAndAccountTest extends AppTest {

    // ---- jobs ----

    @Test
    public void registerThroughTheScreensThenLogIn() throws Exception {
        // The whole sign-up path: a code is requested for the number, the code smsCode gives for
        // it is typed, and both password fields must match before the last screen toasts success
        // and finishes. Logging in afterwards shows the account exists.
        String mobile = newMobile();
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(login, R.id.bt_register);
        RegisterUserActivity register = next(login, RegisterUserActivity.class);
        type(register, R.id.et_input_phone_number, mobile);
        click(register, R.id.bt_send_code);
        waitForToast("发送成功");
        type(register, R.id.et_input_code, smsCode(mobile, "1"));
        click(register, R.id.bt_register_user_next);
        SettingLoginPwdActivity pwd = next(register, SettingLoginPwdActivity.class);
        type(pwd, R.id.et_input_password_one, "abc123");
        type(pwd, R.id.et_input_password_two, "abc123");
        click(pwd, R.id.bt_setting_pwd_confirm);
        waitForToast("注册成功,请登录!");
        assertTrue(pwd.isFinishing());

        // login is expected to reach home, so the stored user's mobile number is compared with the
        // one just registered.
        login(mobile, "abc123");
        assertEquals(mobile, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo());
    }

    @Test
    public void recoveredPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // Recovery reuses SettingLoginPwdActivity, which here toasts 设置成功 instead of the
        // registration toast.
        String mobile = registerUser("abc123");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(login, R.id.tv_find_pwd);
        FindLoginPwdActivity find = next(login, FindLoginPwdActivity.class);
        type(find, R.id.et_find_phone_number, mobile);
        click(find, R.id.bt_find_send_code);
        waitForToast("发送成功");
        type(find, R.id.et_find_input_code, smsCode(mobile, "2"));
        click(find, R.id.bt_find_pwd_next);
        SettingLoginPwdActivity pwd = next(find, SettingLoginPwdActivity.class);
        type(pwd, R.id.et_input_password_one, "new456");
        type(pwd, R.id.et_input_password_two, "new456");
        click(pwd, R.id.bt_setting_pwd_confirm);
        waitForToast("设置成功");

        login(mobile, "new456");
        // submitLogin is used instead of login because this attempt is expected to fail, and the
        // old password must get the same wrong-password toast as any wrong one.
        submitLogin(mobile, "abc123");
        waitForToast("手机号或密码错误");
    }

    @Test
    public void gestureTurnedOnFromUserCentreSettings() throws Exception {
        String mobile = merchant(true);
        MainHomeActivity home = login(mobile, "abc123");
        click(home, R.id.img_head_main);
        UserCenterActivity centre = next(home, UserCenterActivity.class);
        click(centre, R.id.bt_in_setting);
        UserSettingActivity settings = next(centre, UserSettingActivity.class);
        click(settings, R.id.bt_safe_setting);
        SafeSettingActivity safe = next(settings, SafeSettingActivity.class);
        // Before anything is saved the label reads 未启动. Tapping the row opens a dialog, and its 启动
        // button leads to the edit screen.
        assertEquals("未启动", text(safe, R.id.tv_gesture_enabled));
        click(safe, R.id.rl_gesture_pwd);
        clickInDialog("启动");
        GestureEditActivity edit = next(safe, GestureEditActivity.class);
        // The same pattern is drawn twice: the first draw only changes the tip, and the matching
        // second draw saves it, toasts and finishes the screen.
        draw(edit, R.id.gesture_container_edit, "12369");
        assertEquals("再次绘制解锁图案", text(edit, R.id.tv_gesture_edit_tip));
        draw(edit, R.id.gesture_container_edit, "12369");
        waitForToast("设置成功");
        assertTrue(edit.isFinishing());

        // A newly built settings screen is checked, so the label comes from the saved state rather
        // than from the instance that was already open.
        assertEquals("已启动", text(safeSetting(), R.id.tv_gesture_enabled));
    }

    @Test
    public void gestureChangedAfterTheOldOneIsVerified() throws Exception {
        // Changing the gesture first needs the old one drawn on the verify screen; only a correct
        // draw opens the edit screen.
        loggedInWithGesture("1235");
        SafeSettingActivity safe = safeSetting();
        click(safe, R.id.bt_update_gesture);
        GestureVerifyActivity verify = next(safe, GestureVerifyActivity.class);
        draw(verify, R.id.gesture_container_verify, "1235");
        GestureEditActivity edit = next(verify, GestureEditActivity.class);
        draw(edit, R.id.gesture_container_edit, "7415");
        draw(edit, R.id.gesture_container_edit, "7415");
        waitForToast("设置成功");

        // The old gesture no longer passes the check, the new one does.
        click(safe, R.id.bt_update_gesture);
        verify = next(safe, GestureVerifyActivity.class);
        draw(verify, R.id.gesture_container_verify, "1235");
        // One wrong draw leaves a count of two tries in the tip.
        assertTrue(text(verify, R.id.tv_old_pwd).contains("密码错误,还可输入2次"));
        // Moves the main looper clock 1.3 seconds, so delayed work posted after the wrong draw
        // runs before the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        draw(verify, R.id.gesture_container_verify, "7415");
        next(verify, GestureEditActivity.class);
    }

    @Test
    public void gestureTurnedOffByDrawingIt() throws Exception {
        loggedInWithGesture("1235");
        SafeSettingActivity safe = safeSetting();
        assertEquals("已启动", text(safe, R.id.tv_gesture_enabled));
        click(safe, R.id.rl_gesture_pwd);
        // Choosing 关闭 in the dialog opens the verify screen. The correct gesture then toasts 手势正确
        // and finishes it, which turns the gesture off.
        clickInDialog("关闭");
        GestureVerifyActivity verify = next(safe, GestureVerifyActivity.class);
        draw(verify, R.id.gesture_container_verify, "1235");
        waitForToast("手势正确");
        assertTrue(verify.isFinishing());

        assertEquals("未启动", text(safeSetting(), R.id.tv_gesture_enabled));
    }

    @Test
    public void gestureTurnedOffWithTheLoginPassword() throws Exception {
        loggedInWithGesture("1235");
        SafeSettingActivity safe = safeSetting();
        click(safe, R.id.rl_gesture_pwd);
        clickInDialog("关闭");
        GestureVerifyActivity verify = next(safe, GestureVerifyActivity.class);
        // The other way out of the verify screen: a dialog takes the login password, and 确定 with
        // the right one also turns the gesture off.
        click(verify, R.id.verify_login_pwd);
        ((EditText) reach(latestDialog().findViewById(R.id.message))).setText("abc123");
        clickInDialog("确定");
        waitForToast("密码正确，关闭手势密码");
        assertTrue(verify.isFinishing());

        assertEquals("未启动", text(safeSetting(), R.id.tv_gesture_enabled));
    }

    @Test
    public void gestureLoginFromTheSplashOpensHome() throws Exception {
        String mobile = loggedInWithGesture("14789");
        // A new start of the app: only what was saved remains.
        GlobalContext.getInstance().setUserAllData(null);
        LoginGestureVerifyActivity gesture = fromSplash();
        // The splash leads to gesture login. A correct draw opens home and loads the user again
        // from what was saved.
        draw(gesture, R.id.gesture_content_verify, "14789");
        next(gesture, MainHomeActivity.class);
        assertEquals(mobile, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo());
    }

    @Test
    public void threeWrongGesturesClearItAndOpenPasswordLogin() throws Exception {
        loggedInWithGesture("14789");
        LoginGestureVerifyActivity gesture = fromSplash();
        // Each wrong draw lowers the count in the title, from 2 to 1. The 1.3-second advance
        // between draws lets delayed work from the previous draw finish.
        draw(gesture, R.id.gesture_content_verify, "1236");
        assertTrue(text(gesture, R.id.tv_gesture_title).contains("还可输入2次"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        draw(gesture, R.id.gesture_content_verify, "1236");
        assertTrue(text(gesture, R.id.tv_gesture_title).contains("还可输入1次"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // The third wrong draw clears the gesture and sends the user to password login with 请重新登录.
        draw(gesture, R.id.gesture_content_verify, "1236");
        next(gesture, LoginMainActivity.class);
        waitForToast("请重新登录");

        // The gesture is gone: the next start goes to password login.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After the splash delay, the started activity must now be LoginMainActivity instead of
        // gesture login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureAskedAgainAfterTenMinutesInTheBackground() throws Exception {
        loggedInWithGesture("14789");
        ActivityController<SafeSettingActivity> controller = Robolectric.buildActivity(SafeSettingActivity.class).setup();
        SafeSettingActivity screen = controller.get();

        // Order matters: the process is reported as background before the screen is paused and
        // stopped, the timer is run, and the process is back in the foreground before the screen
        // restarts. Resuming is what starts the lock screen.
        inBackground(true);
        controller.pause().stop();
        // 600 runs of the once-a-second task stand for ten minutes.
        tickLockTimer(screen, 600);
        inBackground(false);
        controller.restart().start().resume();
        LoginGestureVerifyActivity lock = next(screen, LoginGestureVerifyActivity.class);
        draw(lock, R.id.gesture_content_verify, "14789");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lock.isFinishing();
            }
        });
        // After a correct draw the lock screen only finishes and starts nothing, so the screen
        // underneath comes back.
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void smsCodeRefusedWhenWrongOrTheNumberIsTaken() throws Exception {
        String mobile = newMobile();
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        type(register, R.id.et_input_phone_number, mobile);
        click(register, R.id.bt_send_code);
        waitForToast("发送成功");
        String right = smsCode(mobile, "1");
        // Picks a code that is certainly wrong: "000000", or "111111" when the real code happens
        // to be "000000".
        type(register, R.id.et_input_code, right.equals("000000") ? "111111" : "000000");
        click(register, R.id.bt_register_user_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());

        // A second registration with a number that is already registered is stopped as early as
        // sending the code.
        String taken = registerUser("abc123");
        RegisterUserActivity again = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        type(again, R.id.et_input_phone_number, taken);
        click(again, R.id.bt_send_code);
        waitForToast("该手机号已注册");
    }

    @Test
    public void newPasswordRefusedWhenTheTwoDifferOrItIsDigitsOnly() throws Exception {
        SettingLoginPwdActivity pwd = Robolectric.buildActivity(SettingLoginPwdActivity.class).setup().get();
        type(pwd, R.id.et_input_password_one, "abc123");
        type(pwd, R.id.et_input_password_two, "abc124");
        click(pwd, R.id.bt_setting_pwd_confirm);
        // The toast is read at once, with no wait, so both checks must give their toast before any
        // asynchronous work. The mismatch is reported first, and a digits-only password is refused
        // even when both fields match.
        assertEquals("输入的2次密码不同", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_input_password_one, "123456");
        type(pwd, R.id.et_input_password_two, "123456");
        click(pwd, R.id.bt_setting_pwd_confirm);
        assertEquals("密码格式有误!", ShadowToast.getTextOfLatestToast());
        assertTrue(!pwd.isFinishing());
    }

    @Test
    public void gestureLoginSendsToPasswordLoginWhenTheSavedTokenWasReplaced() throws Exception {
        String mobile = loggedInWithGesture("14789");
        // Logging the same number in on the server replaces the token the app saved. The gesture
        // is correct, yet it ends at password login with 账号已在别处登录.
        serverLogin(mobile);
        LoginGestureVerifyActivity gesture = fromSplash();
        draw(gesture, R.id.gesture_content_verify, "14789");
        next(gesture, LoginMainActivity.class);
        waitForToast("账号已在别处登录");
    }

    @Test
    public void newGestureRefusedWhenTooShortOrNotRepeated() throws Exception {
        String mobile = registerUser("abc123");
        login(mobile, "abc123");
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // Three points are too few. The tip then asks for at least four, and this draw does not
        // count as the first of a pair.
        draw(edit, R.id.gesture_container_edit, "123");
        assertTrue(text(edit, R.id.tv_gesture_edit_tip).contains("最少连接4个点"));
        draw(edit, R.id.gesture_container_edit, "1234");
        // Two different four-point patterns in a row give the mismatch tip, and nothing is saved.
        draw(edit, R.id.gesture_container_edit, "1235");
        assertTrue(text(edit, R.id.tv_gesture_edit_tip).contains("与上一次绘制不一致"));
        assertTrue(!edit.isFinishing());
        assertEquals("未启动", text(safeSetting(), R.id.tv_gesture_enabled));
    }

    // ---- helpers ----

    /** A registered, logged-in user (through the login screen) with this gesture stored. */
    private static String loggedInWithGesture(String gesture) throws Exception {
        // Logging in through the screens puts the user into GlobalContext, which the gesture
        // screens rely on.
        String mobile = registerUser("abc123");
        login(mobile, "abc123");
        // The preference key is the mobile number plus "GesturePwd". The value is the same digit
        // string that draw takes.
        SharedUtil.putShared(RuntimeEnvironment.getApplication(), mobile + "GesturePwd", gesture);
        return mobile;
    }

    private static SafeSettingActivity safeSetting() {
        return Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
    }

    /** The splash, after its second, opens the gesture login screen. */
    private static LoginGestureVerifyActivity fromSplash() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of looper time cover the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome, LoginGestureVerifyActivity.class);
    }

    /** Draws the gesture (points 1-9 row by row) with one finger on the pad in the container. */
    private static void draw(Activity a, int containerId, String code) {
        ViewGroup container = (ViewGroup) a.findViewById(containerId);
        View pad = null;
        // The touchable pad is the first child of the GestureContentView inside the container. If
        // more than one such view were present, the last one would win.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof GestureContentView) {
                pad = ((ViewGroup) container.getChildAt(i)).getChildAt(0);
            }
        }
        assertTrue(pad instanceof GestureDrawline);
        // The grid is a square of side min(width, height), centred on the pad and cut into thirds.
        float side = Math.min(pad.getWidth(), pad.getHeight());
        assertTrue(side > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < code.length(); i++) {
            // Digit '1' gives n 0 (top left) and '9' gives n 8 (bottom right). Column is n % 3 and
            // row is n / 3, so only digits 1 to 9 map onto the grid.
            int n = code.charAt(i) - '1';
            // Each point is the centre of its cell. For a 900 x 1200 pad, side is 900 with a
            // vertical margin of 150, so '5' (n 4) lands at x 0 + 300 + 150 = 450 and y 150 + 300
            // + 150 = 600.
            float x = (pad.getWidth() - side) / 2 + side / 3 * (n % 3) + side / 6;
            float y = (pad.getHeight() - side) / 2 + side / 3 * (n / 3) + side / 6;
            // One stroke: DOWN on the first point, MOVE through the rest, and UP on the last. All
            // events share one time, so the pad only sees the points in order.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == code.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets the pad's handlers and anything they post run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the system reports of this app's process: in the background or in front. */
    private static void inBackground(boolean background) {
        Context app = RuntimeEnvironment.getApplication();
        // The fake process list has just one entry, this app's package, with foreground or
        // background importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** Runs the screen's once-a-second background timer task this many times (its seconds). */
    private static void tickLockTimer(AbstractAppActivity screen, int seconds) throws Exception {
        // Reads AbstractAppActivity's private field "task" by reflection, so the timer can be
        // driven without real waiting. It has to be set by the time this runs.
        Field f = AbstractAppActivity.class.getDeclaredField("task");
        f.setAccessible(true);
        TimerTask task = (TimerTask) f.get(screen);
        // The task runs on the test thread, once per simulated second, in a row.
        for (int i = 0; i < seconds; i++) {
            task.run();
        }
        // Runs on the main looper whatever the task's runs posted there, such as starting the lock
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
