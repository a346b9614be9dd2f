/*
 * Shows a progress dialog that neither the back key nor a touch outside can close, so it stays
 * until dismiss is called. initDialog must run first, because it creates the dialog and binds the
 * text and spinner that the other methods use.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class BalanceLoadDialog {
    private TextView loadingText;
    private View loadingView;
    private ProgressBar progressBar;
    private Dialog dialog;

    public void initDialog(Activity activity){
        loadingView = View.inflate(activity, R.layout.dialog_collection_connection, null);
        loadingText = (TextView) loadingView.findViewById(R.id.tv_withdraw_content);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.pb_circle_withdraw);
        dialog = new AlertDialog.Builder(activity, R.style.selectCardDialog).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key stops it from cancelling the dialog; all other keys keep
                // their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        dialog.show();
        // The content is set after show, because an AlertDialog installs its own layout when first
        // shown and would replace a view set earlier.
        dialog.getWindow().setContentView(loadingView);
    }

    /**
     * Only the stored reference changes; the view already on screen is not replaced.
     */
    public void addloadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public View selectloadingView() {
        return loadingView;
    }

    public void setLoadingText(String dataShow) {
        loadingText.setText(dataShow);
    }

    public void setLoadingProgress(int state) {
        progressBar.setVisibility(state);
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
