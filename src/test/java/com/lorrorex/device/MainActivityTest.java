/*
 * Builds MainActivity through create, start and resume under Robolectric, and checks the layout it
 * shows.
 */
package com.lorrorex.device;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsOwnLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame holds the view the activity set, so its first child is the root of
        // that layout.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
