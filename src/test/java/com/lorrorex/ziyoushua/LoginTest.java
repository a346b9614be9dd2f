/*
 * Logs in through the login screen against the test server: a registered number reaches home, and
 * a wrong password keeps the screen open with the server's toast.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;

import org.junit.Test;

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
        // submitLogin returns the login screen without expecting home, so its state can still be
        // checked.
        LoginMainActivity login = submitLogin(mobile, "wrong1");
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }
}
