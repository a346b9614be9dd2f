package com.lorrorex.ziyoushua.support.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities created so far, so that a forced re-login or logout can close them all. They
 * are held weakly, since nothing removes an activity when it is destroyed.
 */
public class MyActivityManager {
    private static MyActivityManager instance = new MyActivityManager();

    private final List<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public synchronized void pushOneActivity(Activity activity) {
        // Drops entries already collected or finished, so the list does not grow for ever.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i).get();
            if (a == null || a.isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * Finishes every activity still open and empties the list.
     */
    public synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : activityStack) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activityStack.clear();
    }
}
