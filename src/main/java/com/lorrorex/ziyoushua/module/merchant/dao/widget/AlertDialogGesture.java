/*
 * Builds and at once shows a non-cancelable input dialog with a title, a text field and a password
 * field, and adds its buttons at run time. The confirm button made by setNegativeButton starts
 * gray and disabled. It is enabled at once if both input areas are hidden; otherwise a shared text
 * watcher enables it when either field holds at least six characters. Because that choice reads
 * visibility when setNegativeButton runs, setMessage and setPayPwd must be called before it.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.support.util.Utility;

public class AlertDialogGesture {
	Dialog ad;

	TextView titleView;
	EditText messageView;
	PasswordInputView payPwd;

	LinearLayout buttonLayout;
	LinearLayout llInputPwd;
	private Button trueButton;
	Context context;

	/**
	 * The dialog is shown before its content view is set, and the views are found through the
	 * window, so every field is ready as soon as the constructor returns.
	 */
	public AlertDialogGesture(Context context) {
		this.context = context;
		ad = new Dialog(context, R.style.selectCardDialog);
		ad.setCanceledOnTouchOutside(false);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_sure_select);
		titleView = (TextView) window.findViewById(R.id.title);
		messageView = (EditText) window.findViewById(R.id.message);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		llInputPwd = (LinearLayout) window.findViewById(R.id.ll_input_pwd);
		payPwd = (PasswordInputView) window.findViewById(R.id.et_dialog_pay_pwd);
	}

	/**
	 * Restores the gray, disabled look. trueButton must already exist, so this is reached only
	 * from setNegativeButton and from the watcher.
	 */
	private void initView(){
		trueButton.setTextColor(context.getResources().getColor( R.color.button_next_off));
		trueButton.setBackgroundResource(R.drawable.button_gray_selector);
		trueButton.setEnabled(false);
	}
	/**
	 * Decides once, from the current visibility of the password row and the pay field, whether the
	 * button needs typed input before it unlocks.
	 */
	private void initData(){

		if(llInputPwd.getVisibility() == View.GONE && payPwd.getVisibility() == View.GONE ) {
			trueButton.setTextColor(context.getResources().getColor( R.color.white));
			trueButton.setBackgroundResource(R.drawable.button_login_selector);
			trueButton.setEnabled(true);
		}else {
			textChange tc = new textChange();
			messageView.addTextChangedListener(tc);
			payPwd.addTextChangedListener(tc);
		}
	}


	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	public String getPayPwd(){
		return  payPwd.getText().toString();
	}

	/**
	 * The text becomes a hint, not content; condition is a View visibility constant for the
	 * password input row.
	 */
	public void setMessage(String message,int condition) {
		messageView.setHint(message);
		llInputPwd.setVisibility(condition);
	}

	public void setPayPwd(int condition) {
		payPwd.setVisibility(condition);
	}


	public String getMessage() {
		return messageView.getText().toString();
	}

	public void showKeyboard() {
		messageView.setFocusable(true);
		messageView.setFocusableInTouchMode(true);
		messageView.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager) messageView.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(messageView, 0);
	}

	public void showPayKeyboard() {
		payPwd.setFocusable(true);
		payPwd.setFocusableInTouchMode(true);
		payPwd.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager) messageView.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(payPwd, 0);
	}

	/**
	 * Appended to the end of the button row at 110 dp wide; the dialog does not dismiss itself
	 * when this button is clicked.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility
				.dip2px(110), LinearLayout.LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.button_white_selector);
		button.setText(text);
		button.setTextColor(Color.BLACK);
		button.setTextSize(16);
		button.setOnClickListener(listener);
		buttonLayout.addView(button);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		trueButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility
				.dip2px(110), LinearLayout.LayoutParams.WRAP_CONTENT);
		trueButton.setLayoutParams(params);
		trueButton.setBackgroundResource(R.drawable.button_gray_selector);
		trueButton.setText(text);
		trueButton.setEnabled(false);
		trueButton.setTextColor(context.getResources().getColor(R.color.button_next_off));
		trueButton.setTextSize(16);
		trueButton.setOnClickListener(listener);
		// If a positive button is already in the row, the confirm button goes at index 1 with a 35
		// dp left margin, so it sits to its right; otherwise it is simply appended.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(Utility.dip2px(35), 0, 0, 0);
			trueButton.setLayoutParams(params);
			buttonLayout.addView(trueButton, 1);
		} else {
			trueButton.setLayoutParams(params);
			buttonLayout.addView(trueButton);
		}
		initView();
		initData();
	}


	public void dismiss() {
		ad.dismiss();
	}

	class textChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			boolean Sign1;
			// More than 5 means six or more. "12345" in the message with an empty pay field keeps
			// the button off, while "123456" in either field turns it on.
			if (messageView.getText().length() > 5){
				Sign1 = true;
			}else {
				Sign1 = false;
			}
			boolean Sign2;
			if (payPwd.getText().length() > 5){
				Sign2 = true;
			}else {
				Sign2 = false;
			}
			if (Sign1 || Sign2){
				trueButton.setTextColor(context.getResources().getColor( R.color.white));
				trueButton.setBackgroundResource(R.drawable.button_login_selector);
				trueButton.setEnabled(true);
			}else {
				initView();
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
