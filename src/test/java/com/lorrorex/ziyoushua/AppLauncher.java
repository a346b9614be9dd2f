package com.lorrorex.ziyoushua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (README: "Start the app"): the server replacement on this machine, the
 * launcher WelcomeActivity, the login screen it opens, and a user registered on the replacement logging
 * in to the home screen. Each screen is saved as a PNG in target/screens.
 * Not part of the test run (its name doesn't end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void launch() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        save(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginMainActivity login = next(splash, LoginMainActivity.class);
        save(login, "2-login");
        String mobile = registerUser("abc123");
        type(login, R.id.et_login_username, mobile);
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.bt_login);
        MainHomeActivity home = next(login, MainHomeActivity.class);
        save(home, "3-home");
        System.out.println("App started against " + System.getProperty("app.server") + ": splash, login, "
                + mobile + " (password abc123) logged in, " + home.getClass().getSimpleName());
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
