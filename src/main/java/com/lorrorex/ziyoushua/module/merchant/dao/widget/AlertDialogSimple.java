/*
 * Shows a themed confirm dialog with a title, an optional content line and two buttons whose
 * clicks both go to the constructor's listener. Views are bound in onCreate, so every setter must
 * run after show. The content and its divider keep the layout's visibility until setInitContent
 * makes them visible.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class AlertDialogSimple extends Dialog implements View.OnClickListener{

    private Button buttonLeft,buttonRight;
    private TextView titleText,lineText,contentText;

    /**
     * leftColor is a color value, not a resource id, because it goes straight to setTextColor.
     */
    public void setButtonLeft(String leftText,int leftColor) {
        buttonLeft.setText(leftText);
        buttonLeft.setTextColor(leftColor);
    }
    public void setButtonRight(String rightText,int rightColor) {
        buttonRight.setText(rightText);
        buttonRight.setTextColor(rightColor);
    }
    public void setTitleText(String titleData) {
        titleText.setText(titleData);
    }
    /**
     * Makes both the content text and its divider visible; without this call they keep the
     * visibility given in the layout.
     */
    public void setInitContent(String contentData) {
        contentText.setText(contentData);
        contentText.setVisibility(View.VISIBLE);
        lineText.setVisibility(View.VISIBLE);
    }

    private LeaveMyDialogListener listener;
    private Context context;

    public AlertDialogSimple(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogSimple(Context context, int themeResId, LeaveMyDialogListener listener) {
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
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_confirm, null);
        getWindow().setContentView(view);
        titleText = (TextView)view.findViewById(R.id.tv_simple_title);
        buttonLeft = (Button) view.findViewById(R.id.bt_simple_left);
        buttonRight = (Button)view.findViewById(R.id.bt_simple_right);
        lineText = (TextView)view.findViewById(R.id.tv_simple_line);
        contentText = (TextView)view.findViewById(R.id.tv_simple_content);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
    }

    /**
     * The listener tells the left button from the right one by view id and must dismiss the dialog
     * itself.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

}
