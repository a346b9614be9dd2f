/*
 * Lets the user move part of the balance passed in the "balance" extra out, guarded by an amount
 * check and a six-digit PIN. A text watcher trims the amount to two decimals and sets pdjinetowoo
 * to 1 only for values above 0 and up to the balance, recolouring the confirm button to match.
 * sbmit opens the PIN dialog only while that flag is 1; confirming shows a progress dialog that
 * blocks keys and runs MyShengCaibaozhuanchu, which posts money and payPwd as JSON and reads
 * "result" and "tip" from the reply. On result "1" a success dialog appears and pdintent becomes
 * 1. MyThreadzhuanchu polls every two seconds through the main-thread handler and, on seeing that
 * flag, closes the dialog and returns to ShengCaiBaoActivity.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.support.http.HttpUtility;

import org.json.JSONObject;

/*
 * 转出页面
 */
public class ShengCaiBaoZhuanchuActivity extends AbstractAppActivity {

	private EditText activity_zhuanchu_backjine;
	private Button bet_zhuanchu_yes;
	/**
	 * Amount-valid flag, 1 when the last edit passed every check in the watcher and 0 otherwise;
	 * sbmit reads it to decide between the PIN dialog and a toast.
	 */
	private int pdjinetowoo = 0;
	private PasswordInputView pininput_value;
	private AlertDialog add;
	/**
	 * Written on the AsyncTask worker thread from the reply's "tip" field and read later on the
	 * main thread, both as the failure toast text and as the fallback result when the request
	 * throws.
	 */
	private String tip;
	private TextView activity_zhuanchu_jineone;
	private GlobalContext myApplication;
	/**
	 * Upper limit for the amount, parsed again with Double.parseDouble on every edit.
	 */
	private String balance;
	/**
	 * Result flag set by onPostExecute: the polling loop closes the dialog and leaves on 1, and
	 * only closes the dialog on 2.
	 */
	private int pdintent = 0;
	private AlertDialog yeszhuanchu;
	private AlertDialog ad;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables the polling
	 * thread posts here run on the UI thread and may touch views.
	 */
	Handler handler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_sheng_cai_bao_zhuanchu);
		
		activity_zhuanchu_backjine = (EditText) findViewById(R.id.activity_zhuanchu_backjine);
		bet_zhuanchu_yes = (Button) findViewById(R.id.bet_zhuanchu_yes);
		activity_zhuanchu_jineone = (TextView) findViewById(R.id.activity_zhuanchu_jineone);
		
		myApplication = (GlobalContext) getApplication();
		
		balance = getIntent().getStringExtra("balance");
		activity_zhuanchu_jineone.setText(balance);
		
		activity_zhuanchu_backjine.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Empty text disables confirm without trying to parse anything.
				if (activity_zhuanchu_backjine.getText().toString().length()>0) {
					//小数点后最多保留两位
					if (activity_zhuanchu_backjine.getText().toString().indexOf(".")!=-1) {
						// Cuts anything past two decimals: for "12.345" the dot is at index 2, so
						// substring(0, 5) keeps "12.34". setText fires this watcher again with the
						// shorter text, and setSelection moves the cursor back to the end because
						// setText resets it.
						if (activity_zhuanchu_backjine.getText().toString().substring(activity_zhuanchu_backjine.getText().toString().indexOf(".")+1, activity_zhuanchu_backjine.getText().toString().length()).length()>2) {
							activity_zhuanchu_backjine.setText(activity_zhuanchu_backjine.getText().toString().substring(0, activity_zhuanchu_backjine.getText().toString().indexOf(".")+3));
							activity_zhuanchu_backjine.setSelection(activity_zhuanchu_backjine.getText().toString().length());
						}
					}
					try {
						// Accepted range is 0 < amount <= balance; with a balance of "100", "100"
						// and "0.01" enable confirm while "0" and "100.01" disable it.
						if (Double.parseDouble(activity_zhuanchu_backjine.getText().toString())<=Double.parseDouble(balance)) {
							if (Double.parseDouble(activity_zhuanchu_backjine.getText().toString())>0) {
								if (activity_zhuanchu_backjine.getText().toString().indexOf(".")!=-1) {
									// A third decimal place keeps the flag at 0 even when the
									// value is in range.
									if (activity_zhuanchu_backjine.getText().toString().substring(activity_zhuanchu_backjine.getText().toString().indexOf(".")+1, activity_zhuanchu_backjine.getText().toString().length()).length()>2) {
										pdjinetowoo = 0;
										bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#33000000"));
									}else {
										pdjinetowoo = 1;
										bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#dc110b"));
									}
								}else {
									pdjinetowoo = 1;
									bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#dc110b"));
								}	
							}else {
								pdjinetowoo = 0;
								bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#33000000"));
							}
						}else {
							pdjinetowoo = 0;
							bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#33000000"));
						}
					} catch (NumberFormatException e) {
						//金额格式不正确
						pdjinetowoo = 0;
						// Reached for text that is not a number, such as "." or "1.2.3".
						bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#33000000"));
					}
				}else {
					pdjinetowoo = 0;
					bet_zhuanchu_yes.setBackgroundColor(Color.parseColor("#33000000"));
				}
			}
			public void afterTextChanged(Editable s) {}
		});
		
		// Starts the polling loop once per screen; it stops by itself when isFinishing() turns
		// true.
		new Thread(new MyThreadzhuanchu()).start();
	}
	
	/**
	 * Runs the whole dialog setup through runOnUiThread, which runs at once when called from the
	 * UI thread; an invalid amount only gets a toast.
	 */
	public void sbmit(View view){
		if (pdjinetowoo==1) {
			runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(ShengCaiBaoZhuanchuActivity.this);
					// PIN dialog; its cancel button and the confirm path both close it through
					// this field.
					add= builder.create();
					
					//弹窗设计
					View vivi = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
					Button item_poszhifukuan_quxiao = (Button) vivi.findViewById(R.id.item_poszhifukuan_quxiao);
					final Button item_poszhifukuan_queren = (Button) vivi.findViewById(R.id.item_poszhifukuan_queren);
					
					item_poszhifukuan_quxiao.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							add.cancel();
						}
					});		
					
					pininput_value = (PasswordInputView) vivi.findViewById(R.id.item_poszhifukuang_zidingyi);
					pininput_value.addTextChangedListener(new TextWatcher() {
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
						public void onTextChanged(CharSequence s, int start, int before,int count) {
							// Confirm only gets a working listener at exactly six characters. Any
							// other length swaps in an empty listener and the grey style, so
							// deleting a digit disables it again.
							if (pininput_value.getText().toString().length()==6) {
								
								item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
								item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
								item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
									
									public void onClick(View v) {
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if (add!=null) {
													// Closes the PIN dialog before the progress dialog
													// below is shown.
													add.cancel();
												}
											}
										});
										
										AlertDialog.Builder builder = new AlertDialog.Builder(ShengCaiBaoZhuanchuActivity.this,R.style.selectCardDialog);
										yeszhuanchu = builder.create();
										
										//弹窗设计
										View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
										TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
										item_blue_one.setText("正在转出...");
										yeszhuanchu.setView(vivi);
										yeszhuanchu.setCanceledOnTouchOutside(false);
										yeszhuanchu.show();
										
										//拦截系统按钮
										yeszhuanchu.setOnKeyListener(new DialogInterface.OnKeyListener() {
											// Returns true for every key, so Back and any other
											// key are swallowed and the user cannot close the
											// progress dialog; only onPostExecute cancels it.
											public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
												if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
												}
												return true;
											}
										});
										
										
										// Amount and PIN are read at click time and reach
										// doInBackground as params[0] and params[1].
										new MyShengCaibaozhuanchu().execute(activity_zhuanchu_backjine.getText().toString(),pininput_value.getText().toString());
									}
								});
							}else {
								item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {}				
								});
								item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
								item_poszhifukuan_queren.setBackgroundResource(R.drawable.item_adlog_bt_pos);
							}
						}
						public void afterTextChanged(Editable s) {}
					});

					add.setView(vivi);
					add.setOnShowListener(new DialogInterface.OnShowListener() {						
						public void onShow(DialogInterface dialog) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
							// Asks for the soft keyboard once the dialog is on screen, so the PIN
							// view can take focus.
							imm.showSoftInput(pininput_value, InputMethodManager.SHOW_IMPLICIT);
						}
					});			
					add.setCanceledOnTouchOutside(false);
					add.show();
				}
			});
			
		}else {
			Toast.makeText(ShengCaiBaoZhuanchuActivity.this, "请输入正确金额", Toast.LENGTH_LONG).show();
		}
	}
	
	//返回键
	public void onBackPressed() {
		// Opens ShengCaiBaoActivity as a new screen and finishes this one rather than only popping
		// back.
		Intent intent = new Intent(ShengCaiBaoZhuanchuActivity.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}
			
	//前往盛彩宝
	public void backShengcaibao(View view){
		Intent intent = new Intent(ShengCaiBaoZhuanchuActivity.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}

	//每两秒检查一次转出状态，界面结束后停止
	class MyThreadzhuanchu implements Runnable{	
		/**
		 * isFinishing() is read on this worker thread, but pdintent and the dialogs are touched
		 * only inside the posted runnable, which runs on the main thread.
		 */
		public void run() {
			while (!isFinishing()) {				
				handler.post(new Runnable() {		
					public void run() {			
						if (pdintent==1) {
							if (ad!=null) {
								// Clearing the flag keeps a runnable already queued before
								// finish() from starting ShengCaiBaoActivity a second time.
								pdintent=0;
								ad.cancel();
							}
							Intent intent = new Intent(ShengCaiBaoZhuanchuActivity.this, ShengCaiBaoActivity.class);
							startActivity(intent);
							finish();
						}else {	
							if (pdintent==2) {
								if (ad!=null) {
									ad.cancel();
								}
							}
						}
					}
				});
				try {
					// Two-second poll interval; an interrupt is printed and the loop goes on.
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//转出提交
	class MyShengCaibaozhuanchu extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			String money = (String) params[0];
			String payPwd = (String) params[1];
			String string;
			try {
				JSONObject js = new JSONObject();
				js.put("money", money);
				js.put("payPwd", payPwd);
				
				// Sends the amount and PIN as a JSON body and puts the session token from
				// GlobalContext in the query string.
				String backshuju = HttpUtility.getInstance().executePostJsonTask("https://api.payment.example:443/mobile/trans/treasure/out?token=" + myApplication.getUserAllData().getToken(),js.toString());
					
				JSONObject jsonyinghang = new JSONObject(backshuju);
				// getString throws if "result" or "tip" is missing, which sends control to the
				// catch below.
				string = jsonyinghang.getString("result");
				tip = jsonyinghang.getString("tip");
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure returns whatever tip already holds: null on a first failure, or the
				// message of an earlier request, so onPostExecute takes the failure branch unless
				// that text is exactly "1".
				string = tip;
			}
			return string;
		}
		
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String i = (String) result;
			// Only the exact string "1" counts as success; null or any other value shows the tip
			// toast.
			if ("1".equals(i)) {
				//转出成功页面 
				runOnUiThread(new Runnable() {								
					public void run() {
						if (yeszhuanchu!=null) {
							yeszhuanchu.cancel();
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(ShengCaiBaoZhuanchuActivity.this,R.style.selectCardDialog);
						ad = builder.create();
						
						//弹窗设计
						View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
						TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
						item_blue_one.setText("转出成功...");
						ad.setView(vivi);
						ad.setCanceledOnTouchOutside(false);
						ad.show();
							
						//拦截系统按钮
						ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
								if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
								}
								return true;
							}
						});	
						// Set last, after the success dialog exists, so the next poll (within
						// about two seconds) closes ad and leaves.
						pdintent=1;
					}
				});
			}else {
				runOnUiThread(new Runnable() {					
					public void run() {
						if (yeszhuanchu!=null) {
							yeszhuanchu.cancel();
						}
						// Concatenating with "" turns a null tip into the text "null" instead of
						// passing null to makeText.
						Toast.makeText(ShengCaiBaoZhuanchuActivity.this, tip+"", Toast.LENGTH_SHORT).show();
					}
				});
			}			
		}		
	}	
}
