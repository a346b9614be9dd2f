// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the SDK's logger (android.util.Log).
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {

    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
