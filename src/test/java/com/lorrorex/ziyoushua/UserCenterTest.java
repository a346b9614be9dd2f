/*
 * Drives the merchant app's user-centre screens through Robolectric. It goes from login to the
 * user centre, then on to the personal, settings, problems, feedback, about and help screens,
 * checking what each screen shows and what the server holds afterwards. The private helpers build
 * the common paths: centre logs in and opens the user centre, personal and settings go one screen
 * further, and smsCheck passes the SMS step that guards password changes. Each test starts by
 * setting up its own account with merchant(true), merchant(false) or registerUser(PWD). Server
 * state is read back by posting to the app's endpoints with the session token and comparing
 * fields.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceHelpActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceWithdrawActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.AboutActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.AboutWeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.FeedbackActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.MposActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.MposHelpActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.ProblemsActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.ProblemsAnswerActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.UserCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.ChangeNicknameActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.HeadSettingActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.LiqWaySpecifyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.LiquidationWayActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.PersonalCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.ChangePasswordActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingInputPwdActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingNewPhoneActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingPayPwdActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingPhoneActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingPhoneCodeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.UserSettingActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.AuthenticationActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.RegisterUserActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterTest extends AppTest {

    /** A merchant in business logged in through the app, on the user centre opened from home. */
    private static UserCenterActivity centre(String mobile) throws Exception {
        // The head image on the home screen is the way into the user centre.
        MainHomeActivity home = login(mobile, PWD);
        click(home, R.id.img_head_main);
        return next(home, UserCenterActivity.class);
    }

    /** The personal centre, opened from the user centre (a merchant's: others go to merchant opening). */
    private static PersonalCenterActivity personal(UserCenterActivity centre) throws Exception {
        click(centre, R.id.rl_user_personal);
        return next(centre, PersonalCenterActivity.class);
    }

    /**
     * Logs in and opens user settings from the user centre; the password and phone tests start
     * here.
     */
    private static UserSettingActivity settings(String mobile) throws Exception {
        UserCenterActivity centre = centre(mobile);
        click(centre, R.id.bt_in_setting);
        return next(centre, UserSettingActivity.class);
    }

    /**
     * Shows a mobile the way the screens do: the first three digits, four stars, then everything
     * from index 7, so 13812345678 becomes 138****5678. A number shorter than seven characters
     * throws StringIndexOutOfBoundsException.
     */
    private static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Asks for the SMS code on ChangePasswordActivity and enters it; returns the next screen. */
    private static <T extends Activity> T smsCheck(ChangePasswordActivity check, String mobile, String type,
                                                   Class<T> then) throws Exception {
        // The code must be requested before smsCode reads it, and the toast wait holds the read
        // back until the send has succeeded. Callers pass type "2" for the login password and "4"
        // for the pay password.
        click(check, R.id.bt_change_send_code);
        waitForToast("发送成功");
        type(check, R.id.et_change_input_code, smsCode(mobile, type));
        click(check, R.id.bt_changepwd_next);
        return next(check, then);
    }

    @Test
    public void userCentreShowsMaskedPhoneAndStatusAndRefreshesFromServer() throws Exception {
        // merchant(false) gives a merchant whose status hint still reads 待测试交易, the state before
        // any test trade.
        String mobile = merchant(false);
        UserCenterActivity centre = centre(mobile);
        assertEquals(masked(mobile), text(centre, R.id.user_phone_number));
        assertEquals("待测试交易", text(centre, R.id.tv_merchant_open_hint));
        assertEquals("张三", text(centre, R.id.user_username));

        // After a test trade on the server, pulling the refresh layout reloads the centre and the
        // hint must turn to 正常.
        testTrade(mobile, appToken());
        pull(centre.findViewById(R.id.center_refresh_layout));
        waitForText(centre, R.id.tv_merchant_open_hint, "正常");
    }

    @Test
    public void logoutClosesAllScreensAndOpensLogin() throws Exception {
        // A registered user who was never made a merchant is enough for logout.
        MainHomeActivity home = login(registerUser(PWD), PWD);
        click(home, R.id.img_head_main);
        UserCenterActivity centre = next(home, UserCenterActivity.class);
        click(centre, R.id.tv_exit_id);
        // Logout asks for confirmation first, and only the dialog's 确定 goes on.
        clickInDialog("确定");
        next(centre, LoginMainActivity.class);
        // Both the user centre and the home screen under it are finishing, so back cannot return
        // to a logged-in screen.
        assertTrue(centre.isFinishing());
        assertTrue(home.isFinishing());
        // Logout leaves exitId set to "1" in shared preferences.
        assertEquals("1", SharedUtil.getShared(centre, "exitId", ""));
    }

    @Test
    public void changeLoginPasswordWithSmsCodeThenLogInWithIt() throws Exception {
        String mobile = merchant(true);
        UserSettingActivity settings = settings(mobile);
        click(settings, R.id.bt_login_pwd);
        ChangePasswordActivity check = next(settings, ChangePasswordActivity.class);
        SettingInputPwdActivity input = smsCheck(check, mobile, "2", SettingInputPwdActivity.class);
        type(input, R.id.et_new_pwd, "new456");
        click(input, R.id.bt_update_pwd_next);
        waitForToast("修改成功");
        // A successful change finishes the input screen.
        assertTrue(input.isFinishing());

        // Logging in with the new password shows that the server stored it.
        login(mobile, "new456");
    }

    @Test
    public void setPayPasswordWithSmsCodeThenWithdrawWithIt() throws Exception {
        String mobile = merchant(true);
        UserSettingActivity settings = settings(mobile);
        click(settings, R.id.bt_pay_pwd);
        ChangePasswordActivity check = next(settings, ChangePasswordActivity.class);
        assertEquals("修改支付密码", text(check, R.id.tv_send_code_title));   // merchant() set one
        SettingPayPwdActivity pay = smsCheck(check, mobile, "4", SettingPayPwdActivity.class);
        type(pay, R.id.et_pay_pwd, "246802");
        click(pay, R.id.bt_setting_pay_next);
        waitForToast("设置成功");

        // Posts a withdrawal of 10 signed with the new pay password, so the server must accept the
        // password that was just set.
        data(post("/mobile/trans/balance/withdraw" + appToken(), "{\"money\":\"10\",\"payPwd\":\"246802\"}"));
    }

    @Test
    public void changePhoneThenLogInWithTheNewNumber() throws Exception {
        String mobile = merchant(true);
        // A second number that the account is moved to.
        String newMobile = newMobile();
        UserSettingActivity settings = settings(mobile);
        click(settings, R.id.rl_phone_number);
        SettingPhoneActivity phone = next(settings, SettingPhoneActivity.class);
        assertEquals(masked(mobile), text(phone, R.id.tv_setting_old_phone));
        click(phone, R.id.bt_change_phone);
        SettingNewPhoneActivity newPhone = next(phone, SettingNewPhoneActivity.class);
        type(newPhone, R.id.et_input_new_phone, newMobile);
        click(newPhone, R.id.bt_new_phone_next);
        SettingPhoneCodeActivity code = next(newPhone, SettingPhoneCodeActivity.class);
        // The code screen shows the new number masked, since the SMS went there; that is why the
        // code is read for newMobile with type "5".
        assertEquals(masked(newMobile), text(code, R.id.tv_old_mobile));
        type(code, R.id.et_input_new_code, smsCode(newMobile, "5"));
        click(code, R.id.bt_phone_code_next);
        // A finished phone change ends the session and opens login with the new number already
        // filled in.
        LoginMainActivity again = next(code, LoginMainActivity.class);
        assertEquals(newMobile, text(again, R.id.et_login_username));

        // The password is unchanged, so PWD logs in under the new number.
        login(newMobile, PWD);
    }

    @Test
    public void personalCentreShowsMerchantAndSettlementDetails() throws Exception {
        UserCenterActivity centre = centre(merchant(true));
        PersonalCenterActivity personal = personal(centre);
        // The details appear some time after the screen opens, so the first field is waited for
        // before the others are read.
        waitForText(personal, R.id.tv_corporation, "张三");
        assertEquals("110101199001011234", text(personal, R.id.tv_message_id_number));
        assertEquals("北京市北京市东城区长安街1号", text(personal, R.id.tv_message_merchant_address));
        assertEquals("正常", text(personal, R.id.tv_message_merchant_state));
        assertEquals("6222020000000000017", text(personal, R.id.tv_message_clear_id));
        assertEquals("张三", text(personal, R.id.message_user_name));
    }

    @Test
    public void changeAvatarWithCameraAndCropIsUploadedAndShownAgain() throws Exception {
        phoneStorage();
        UserCenterActivity centre = centre(merchant(true));
        PersonalCenterActivity personal = personal(centre);
        click(personal, R.id.rl_personal_head);
        final HeadSettingActivity head = next(personal, HeadSettingActivity.class);
        final ImageView shown = (ImageView) head.findViewById(R.id.iv_head_set);
        // Before a new picture the head image is not a BitmapDrawable, so the final wait proves
        // the uploaded picture was loaded in.
        assertFalse(shown.getDrawable() instanceof BitmapDrawable);

        click(head, R.id.bt_take_photo);
        // The crop must work on the same file the camera was told to write to, so the camera's
        // EXTRA_OUTPUT is compared with the crop's data.
        Uri out = answerCamera(head).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent crop = started(head);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(out, crop.getData());
        // Hands the crop result back as a 150 by 150 bitmap in the "data" extra, and the screen
        // uploads that bitmap.
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        waitForToast("上传成功");

        // The server's user info must now hold a head picture path starting with /u/; the path
        // itself is the failure message.
        String headPic = data(post("/mobile/user/info" + appToken(), "{}")).getAsJsonObject("user").get("headPic").getAsString();
        assertTrue(headPic, headPic.startsWith("/u/"));
        // The head image becomes a bitmap once the uploaded picture is shown again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void problemsListOpensAnswer() throws Exception {
        UserCenterActivity centre = centre(registerUser(PWD));
        click(centre, R.id.bt_in_problems);
        ProblemsActivity problems = next(centre, ProblemsActivity.class);
        ListView list = (ListView) problems.findViewById(R.id.lv_problems);
        assertEquals(15, list.getAdapter().getCount());
        // Clicks position 14, the last of the 15 rows, which must open the answer with the
        // problems_fourteen title and answer_fourteen text.
        shadowOf(list).performItemClick(14);
        ProblemsAnswerActivity answer = next(problems, ProblemsAnswerActivity.class);
        assertEquals(problems.getString(R.string.problems_fourteen), text(answer, R.id.tv_title_problems));
        assertEquals(problems.getString(R.string.answer_fourteen), text(answer, R.id.tv_content_problems));
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        UserCenterActivity centre = centre(registerUser(PWD));
        click(centre, R.id.bt_in_problems);
        ProblemsActivity problems = next(centre, ProblemsActivity.class);
        click(problems, R.id.tv_in_feedbck);
        FeedbackActivity feedback = next(problems, FeedbackActivity.class);
        type(feedback, R.id.feedback_content, "刷卡很快");
        click(feedback, R.id.bt_feedback_submit);
        waitForToast("感谢您的反馈");
        // A sent feedback shows the thanks toast and finishes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutOpensAboutUsAndCallsTheHotline() throws Exception {
        UserCenterActivity centre = centre(registerUser(PWD));
        click(centre, R.id.bt_in_about);
        AboutActivity about = next(centre, AboutActivity.class);
        click(about, R.id.bt_about_we);
        // The about screen is still used after About Us opens, so the hotline row is clicked on
        // it.
        next(about, AboutWeActivity.class);
        click(about, R.id.rl_call_phone);
        callsTheHotline(about);
    }

    @Test
    public void withdrawHelpCallsTheHotline() throws Exception {
        // The withdraw screen is built directly, with no login, because only its help link is
        // tested.
        BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class).setup().get();
        click(withdraw, R.id.tv_withdraw_help);
        BalanceHelpActivity help = next(withdraw, BalanceHelpActivity.class);
        click(help, R.id.tv_help_call_phone);
        callsTheHotline(help);
    }

    /** The call dialog's confirm places the call to the hotline. */
    private static void callsTheHotline(Activity screen) throws Exception {
        // The about screen and the balance help open the same call dialog, and its right button
        // confirms.
        clickInDialog(R.id.bt_simple_right);
        Intent call = started(screen);
        // ACTION_CALL places the call straight to the number rather than opening a dialler.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void nicknameFromThePersonalCentreIsSaved() throws Exception {
        UserCenterActivity centre = centre(merchant(true));
        PersonalCenterActivity personal = personal(centre);
        click(personal, R.id.rl_personal_nickname);
        ChangeNicknameActivity nickname = next(personal, ChangeNicknameActivity.class);
        type(nickname, R.id.et_input_nickname, "小张");
        click(nickname, R.id.tv_nickname_save);
        waitForToast("修改成功");
        // The saved nickname is read back from the server's user info.
        assertEquals("小张", data(post("/mobile/user/info" + appToken(), "{}")).getAsJsonObject("user").get("nickname").getAsString());
    }

    @Test
    public void helpPagesFromTheUserAndPersonalCentresOpenTheirDetail() throws Exception {
        UserCenterActivity centre = centre(merchant(true));
        click(centre, R.id.bt_in_mpos);
        MposActivity mpos = next(centre, MposActivity.class);
        click(mpos, R.id.tv_mpos_help);
        next(mpos, MposHelpActivity.class);
        // The personal centre opens from the same user centre after the MPOS help, so one login
        // covers both help paths.
        PersonalCenterActivity personal = personal(centre);
        click(personal, R.id.tv_liquidation_way);
        LiquidationWayActivity way = next(personal, LiquidationWayActivity.class);
        click(way, R.id.tv_in_specify);
        next(way, LiqWaySpecifyActivity.class);
    }

    @Test
    public void merchantCheckFromTheLoginScreenRefusesAWrongSerialThenOpensRegistration() throws Exception {
        String mobile = merchant(true);
        // The merchant number is fetched with this merchant's own token, because the login screen
        // has no session yet.
        String merchantNo = data(post("/mobile/user/info" + tokenQuery(mobile), "{}")).getAsJsonObject("business").get("publicMerchantNo").getAsString();
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(login, R.id.tv_authentication);
        AuthenticationActivity check = next(login, AuthenticationActivity.class);
        // A serial of "SN0" plus the mobile does not match this merchant, while "SN" plus the
        // mobile, used below, does.
        type(check, R.id.et_input_sn_id, "SN0" + mobile);
        type(check, R.id.et_input_clearing_id, merchantNo);
        click(check, R.id.bt_authen_next);
        waitForToast("商户号与设备号不匹配");
        // A refused check starts no screen.
        assertNull(shadowOf(check).getNextStartedActivity());
        type(check, R.id.et_input_sn_id, "SN" + mobile);
        click(check, R.id.bt_authen_next);
        next(check, RegisterUserActivity.class);
        // An accepted check saves the merchant number under businessCode for the registration that
        // follows.
        assertEquals(merchantNo, SharedUtil.getShared(check, "businessCode", ""));
    }

    @Test
    public void passwordChangeRefusesAWrongCodeAndAnAllDigitPassword() throws Exception {
        String mobile = merchant(true);
        UserSettingActivity settings = settings(mobile);
        click(settings, R.id.bt_login_pwd);
        ChangePasswordActivity check = next(settings, ChangePasswordActivity.class);
        click(check, R.id.bt_change_send_code);
        waitForToast("发送成功");
        String code = smsCode(mobile, "2");
        // Changes only the last digit, so the code keeps its length but is wrong: 482910 becomes
        // 482911 and 482917 becomes 482910. This needs a code of at least six characters.
        type(check, R.id.et_change_input_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(check, R.id.bt_changepwd_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(check).getNextStartedActivity());

        // The right code still works after a wrong attempt.
        type(check, R.id.et_change_input_code, code);
        click(check, R.id.bt_changepwd_next);
        SettingInputPwdActivity input = next(check, SettingInputPwdActivity.class);
        type(input, R.id.et_new_pwd, "123456");
        click(input, R.id.bt_update_pwd_next);
        // An all-digit password is refused with a format toast, and the screen stays open.
        waitForToast("密码格式有误!");
        assertFalse(input.isFinishing());
        login(mobile, PWD);   // unchanged on the server
    }

    @Test
    public void userCentreRefreshAfterALoginElsewhereSendsBackToLogin() throws Exception {
        String mobile = registerUser(PWD);
        UserCenterActivity centre = centre(mobile);
        // Logging the same number in on the server replaces the app's session, so the next refresh
        // is refused.
        serverLogin(mobile);
        pull(centre.findViewById(R.id.center_refresh_layout));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a showing dialog that contains the logged-in-elsewhere message.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您账号已在别处登录，请重新登录") != null;
            }
        });
        // Advances the main looper by two seconds so the step after the dialog runs; that step
        // opens login and finishes the centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }
}
