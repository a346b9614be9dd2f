/*
 * Shows a loading dialog with a spinner and a message that a touch outside cannot close.
 * initDialog creates and shows it and must come before setLoadingText and dismiss.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class LoadDialog {
    private TextView loadingText;
    private View loadingView;
    private ProgressBar progressBar;
    private Dialog dialog;

    public void initDialog(String dataShow,Activity activity){
        loadingView = View.inflate(activity, R.layout.dialog_loading, null);
        loadingText = (TextView) loadingView.findViewById(R.id.tv_dialog_loading);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.circle_pb);
        dialog = new AlertDialog.Builder(activity, R.style.selectCardDialog).create();
        loadingText.setText(dataShow);
        dialog.setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        dialog.show();
        // Set after show, so the AlertDialog's own layout, installed on first show, does not
        // replace this view.
        dialog.getWindow().setContentView(loadingView);
    }

    public void setLoadingText(String dataShow) {
        loadingText.setText(dataShow);
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
