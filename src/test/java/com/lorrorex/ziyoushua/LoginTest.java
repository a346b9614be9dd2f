package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void registeredUserLogsInAndReachesHome() throws Exception {
        String mobile = registerUser("abc123");
        login(mobile, "abc123");
        assertEquals(mobile, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo());
    }

    @Test
    public void wrongPasswordShowsServerTipAndStays() throws Exception {
        String mobile = registerUser("abc123");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        type(login, R.id.et_login_username, mobile);
        type(login, R.id.et_login_password, "wrong1");
        click(login, R.id.bt_login);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }
}
