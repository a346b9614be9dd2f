/*
 * Checks that the splash screen, in a fresh Robolectric environment, starts the login screen once
 * the main looper has run two seconds of scheduled work; the started intent's component is
 * compared by class name.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginWhenNoGestureIsStored() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling for two seconds lets delayed work posted by the splash run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
