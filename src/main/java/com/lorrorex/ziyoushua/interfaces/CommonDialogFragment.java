/*
 * Shows a list of strings in a platform AlertDialog hosted by a support DialogFragment and passes
 * each tap, with a caller-chosen integer code, to a DialogFramentClickListener. The items, title
 * and code go through the saved instance state, so they survive recreation. The listener is not
 * saved, so a fragment rebuilt through the no-argument constructor has a null listener until
 * setListener is called again. The setters must run before onCreateDialog, because the builder
 * reads the fields only once.
 */
package com.lorrorex.ziyoushua.interfaces;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * tanchuang
 *
 */
public class CommonDialogFragment extends DialogFragment {

    private DialogFramentClickListener listener;
    private String[] items;
    private String title;

    /**
     * showDialogCode is handed back unchanged to the listener on every tap, so one listener can
     * tell several dialogs apart.
     */
    public CommonDialogFragment(DialogFramentClickListener listener, String[] items, String title, int showDialogCode) {
        super();
        this.listener = listener;
        this.items = items;
        this.title = title;
        this.showDialogCode = showDialogCode;
    }

    /**
     * Fragments need a public no-argument constructor for recreation; the fields then start null
     * or zero until they are restored or set.
     */
    public CommonDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored fragment gets a bundle here; on first creation the values from the
        // constructor or setters are kept.
        if (savedInstanceState != null) {
            this.items = savedInstanceState.getStringArray("items");
            this.title = savedInstanceState.getString("title");
            this.showDialogCode = savedInstanceState.getInt("showDialogCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("items", items);
        outState.putString("title", title);
        outState.putInt("showDialogCode", showDialogCode);
    }

    public void setListener(DialogFramentClickListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getString resolves through the fragment's context, so this overload needs the fragment to be
     * attached.
     */
    public void setTitle(int titleId) {
        this.title = this.getString(titleId);
    }


    public int getShowDialogCode() {
        return showDialogCode;
    }

    public void setShowDialogCode(int showDialogCode) {
        this.showDialogCode = showDialogCode;
    }

    private int showDialogCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null or empty title leaves the dialog without a title instead of showing a blank one.
        if (title != null && !"".equals(title))
            builder.setTitle(title);
        // which is the index of the tapped entry in items, and an AlertDialog list closes after a
        // tap.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener, a tap only closes the dialog.
                if (listener != null)
                    listener.clickCallBack(showDialogCode, dialog, which);
            }
        });
        return builder.create();
    }
}
