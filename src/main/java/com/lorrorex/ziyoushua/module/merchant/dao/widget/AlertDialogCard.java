/*
 * Shows a themed dialog with two tappable text rows and a remove row, built from its layout in
 * onCreate. Every tap is passed unchanged to the listener given in the constructor. The setters
 * touch views that are bound only in onCreate, so they must be called after the dialog has been
 * shown.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class AlertDialogCard extends Dialog implements View.OnClickListener{

    private TextView textViewOne, textViewTwo;
    private RelativeLayout textViewLine;

    public void setOneMessage(String textOne) {
        textViewOne.setText(textOne);
    }

    public void setTwoMessage(String textTwo) {
        textViewTwo.setText(textTwo);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to both the second row and
     * its divider, so the two hide or show together.
     */
    public void setHide(int isHide){
        textViewTwo.setVisibility(isHide);
        textViewLine.setVisibility(isHide);
    }


    private LeaveMyDialogListener listener;
    private Context context;

    public AlertDialogCard(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogCard(Context context, int themeResId, LeaveMyDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }


    public interface LeaveMyDialogListener{
        public void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_card_photo, null);
        getWindow().setContentView(view);
        textViewTwo = (TextView)findViewById(R.id.tv_photos);
        textViewOne = (TextView)findViewById(R.id.tv_take_photo);
        textViewLine = (RelativeLayout)findViewById(R.id.tv_hint_line);
        textViewOne.setOnClickListener(this);
        textViewTwo.setOnClickListener(this);
        findViewById(R.id.tv_remove).setOnClickListener(this);
    }

    /**
     * This does not dismiss the dialog; the listener tells the three rows apart by view id.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

}
