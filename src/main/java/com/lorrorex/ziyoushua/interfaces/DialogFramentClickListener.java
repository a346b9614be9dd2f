/*
 * Receives taps from CommonDialogFragment with its code and the item index.
 */
package com.lorrorex.ziyoushua.interfaces;

import android.content.DialogInterface;

public interface DialogFramentClickListener {

    void clickCallBack(int showDialogCode, DialogInterface dialog, int which);
}
