/*
 * A dialog with a title, a content text with a divider line, and a single right-hand button whose
 * click is passed on to a LeaveMyDialogListener. onCreate inflates the layout into the window and
 * looks up the four views. The setters therefore work only after the dialog has been created, for
 * example after show(); before that the view fields are null.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;

public class AlertDialogRenzhen extends Dialog implements
        android.view.View.OnClickListener {
    
    private TextView titleText;
    private Button  buttonRight;
    private TextView lineText;
    private TextView contentText;
    private Context context;
    private LeaveMyDialogListener listener;
    
    
    /**
     * Sets both the label and its colour; rightColor is a colour int such as 0xFFFF0000, not a
     * colour resource id.
     */
    public void setButtonRight(String rightText , int rightColor){
        buttonRight.setText(rightText);
        buttonRight.setTextColor(rightColor);
    }

    public void setTitleText(String titleData) {
        titleText.setText(titleData);
    }
    
    /**
     * Sets the text and makes both the content view and the divider line visible, so the two
     * appear together.
     */
    public void setInitContent(String contentData) {
        contentText.setText(contentData);
        contentText.setVisibility(View.VISIBLE) ;
        lineText.setVisibility(View.VISIBLE) ;
    }
    
    /**
     * No listener is set with this constructor, so button clicks are ignored.
     */
    public AlertDialogRenzhen(Context context) {
        super(context);
        this.context = context;
    }
    
    public AlertDialogRenzhen(Context context, int theme,
            LeaveMyDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_simple_renzhen,
                null);
        // The view is put straight into the window rather than through Dialog.setContentView, and
        // the lookups below are done on dialogView itself.
        this.getWindow().setContentView(dialogView);
        
        titleText       = (TextView) dialogView.findViewById(R.id.tv_simple_title);
        buttonRight     = (Button) dialogView.findViewById(R.id.bt_simple_right);
        lineText        = (TextView) dialogView.findViewById(R.id.tv_simple_line) ;
        contentText     = (TextView) dialogView.findViewById(R.id.tv_simple_content) ;
        buttonRight.setOnClickListener(this);
    }
    
    public interface LeaveMyDialogListener {
        void onClick(View v);
    }
    
    /**
     * Forwards the button click unchanged, with the clicked view, to the listener given at
     * construction, if one was given.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
