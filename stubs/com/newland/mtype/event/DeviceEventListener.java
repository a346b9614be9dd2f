// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): receives reader events, on the
// listener's UI handler when it gives one, else on the reader's thread.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {

    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
