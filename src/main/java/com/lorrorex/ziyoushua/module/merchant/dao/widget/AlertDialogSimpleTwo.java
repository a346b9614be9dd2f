/*
 * Works like the two-button confirm dialog, but with a single right button, built from its own
 * layout in onCreate, and its click goes to the constructor's listener. Setters work only after
 * show, once the views have been bound.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class AlertDialogSimpleTwo extends Dialog implements View.OnClickListener{

    private Button buttonRight;
    private TextView titleText,lineText,contentText;

    /**
     * rightColor is a color value passed to setTextColor, not a resource id.
     */
    public void setButtonRight(String rightText,int rightColor) {
        buttonRight.setText(rightText);
        buttonRight.setTextColor(rightColor);
    }
    public void setTitleText(String titleData) {
        titleText.setText(titleData);
    }
    /**
     * Sets the content and turns on both the content text and its divider line; otherwise they
     * keep the layout's visibility.
     */
    public void setInitContent(String contentData) {
        contentText.setText(contentData);
        contentText.setVisibility(View.VISIBLE);
        lineText.setVisibility(View.VISIBLE);
    }

    private LeaveMyDialogListener listener;
    private Context context;

    public AlertDialogSimpleTwo(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogSimpleTwo(Context context, int themeResId, LeaveMyDialogListener listener) {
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
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_confirmtwo, null);
        getWindow().setContentView(view);
        titleText = (TextView)view.findViewById(R.id.tv_simple_title);
        buttonRight = (Button)view.findViewById(R.id.bt_simple_right);
        lineText = (TextView)view.findViewById(R.id.tv_simple_line);
        contentText = (TextView)view.findViewById(R.id.tv_simple_content);
        // Only the right button gets a click listener; the title and content are not clickable.
        buttonRight.setOnClickListener(this);
    }

    /**
     * The dialog stays open unless the listener dismisses it.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

}
