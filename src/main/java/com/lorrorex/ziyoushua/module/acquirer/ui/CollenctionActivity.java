/*
 * Shows a card transaction passed in the intent, lets the user open a signature screen, and after
 * confirmation uploads a receipt screenshot and sends it to a phone number. sbmit drives the flow:
 * with a signature present it captures the screen with myShot and uploads it in MyBacksczd, which
 * stores the returned url. It then opens the phone dialog, whose confirm button runs MyBackfszd to
 * post the mobile number, transNo and url. The pdsbmitone flag blocks repeat submits and is
 * cleared when each step ends. Once url is set, later submits skip the upload, and each screen
 * this activity opens is followed by finish().
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.HttpUtility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollenctionActivity extends Activity {

	//当前点击按钮的状态（是否是第一次点击
	private int pddianjiqianming = 0;

	//网络请求返回的URL
	private String url = "";
	//网络请求提示信息
	private String tip;
	//网络请求提示信息
	private String tiptwo;

	private AlertDialog adlogqianming;
	//电话号码填写弹出框
	private AlertDialog adlogqianmingthree;
	//上传图片选择
	private AlertDialog adlogqianmingtwo;
	//全局类
	private GlobalContext myApplication;
	//交易结果（需要上传或者不需要上传）
	private TradeResult traderesult;

	/**
	 * Built by startUploadingAdlog just before the upload task starts; the task cancels it when it
	 * fails or finishes.
	 */
	private AlertDialog uploadDialog;
	/**
	 * The "sending" dialog shown when a valid phone number is confirmed; MyBackfszd cancels it on
	 * both success and failure.
	 */
	private AlertDialog fasonDilog;
	/**
	 * Copied from the phone dialog just before MyBackfszd starts, which reads it on its background
	 * thread.
	 */
	private String dianhua;
	//防止重复点击确定按钮
	private int pdsbmitone = 0;
	/**
	 * Captured on the main thread before MyBacksczd starts; startUploadingImage saves this field,
	 * not its argument.
	 */
	private Bitmap screenShot;
	/**
	 * Intent extra; "2" sends a successful send to Ceshichenggong, other values to the upload
	 * choice or detail screen, and it is passed on to ShouShiActivity.
	 */
	private String pdTransActionType;

	//收款金额
	@Bind(R.id.collenction_tv_jineotwo) TextView collenctionTvJineotwo;
	//交易类型
	@Bind(R.id.collenction_tv_leixingtwo) TextView collenctionTvLeixingtwo;
	//卡号
	@Bind(R.id.collenction_tv_kahaotwo) TextView collenctionTvKahaotwo;
	//交易订单号
	@Bind(R.id.collenction_tv_dingdantwo) TextView collenctionTvDingdantwo;
	//交易银行名字
	@Bind(R.id.collenction_tv_nametwo) TextView collenctionTvNametwo;
	//交易时间
	@Bind(R.id.collenction_tv_timetwo) TextView collenctionTvTimetwo;
	//签名
	@Bind(R.id.collenction_tv_qianming) ImageView collenctionTvQianming;
	//收款签名
	@Bind(R.id.collenction_heshiqianming) TextView collenctionHeshiqianming;
	//确定按鈕
	@Bind(R.id.activity_collenction_yes) Button activityCollenctionYes;
	//签名提示
	@Bind(R.id.activity_collenction_qm_tishi) TextView activityCollenctionQmTishi;
	//标题
	@Bind(R.id.activity_collention_title) TextView activityCollentionTitle;

	//签名图片
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collenction);

		// Must follow setContentView so the ids resolve, and precede init, which uses the bound
		// views.
		ButterKnife.bind(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		init();
	}

	/**
	 * traderesult must be in the intent or the getters below throw. The "shoushibitmap" extra only
	 * acts as a flag; the image itself comes from the global context.
	 */
	public void init() {
		//获取全局类
		myApplication = (GlobalContext) getApplication();

		//获取交易结果
		traderesult = (TradeResult) getIntent().getSerializableExtra("traderesult");
		//获取交易类型(是否是重签)
		pdTransActionType = getIntent().getStringExtra("pdTransActionType");

		//如果签名的图片不为零，给控件赋值给他展示出来
		if (getIntent().getStringExtra("shoushibitmap") != null) {
			// With a signature present, show the confirmation text and hide the signing prompt.
			collenctionHeshiqianming.setVisibility(View.VISIBLE);
			activityCollenctionQmTishi.setVisibility(View.GONE);
			bitmap = myApplication.selectmyjiaoyi().getQianmingbitmap();
			collenctionTvQianming.setImageBitmap(bitmap);
		}

		String iccard = traderesult.getAccount();
		collenctionTvJineotwo.setText(traderesult.getAmount());
		collenctionTvTimetwo.setText(traderesult.getTransTime());
		collenctionTvKahaotwo.setText(iccard);
		collenctionTvLeixingtwo.setText(traderesult.getTransName());
		collenctionTvNametwo.setText(traderesult.getBank());
		collenctionTvDingdantwo.setText(traderesult.getTransNo());

		//签名板的点击时间

		collenctionTvQianming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pddianjiqianming == 0) {
					pddianjiqianming = 1;
					if (getIntent().getStringExtra("shoushibitmap") != null) {
						// The old signature bitmap is released before leaving, because the
						// activity finishes and ShouShiActivity will produce a new one.
						bitmap.recycle();
						bitmap = null;
						System.gc();
					}
					Intent intent = new Intent(CollenctionActivity.this, ShouShiActivity.class);
					intent.putExtra("traderesult", traderesult);
					intent.putExtra("pdTransActionType", pdTransActionType);
					// finish() right after means the result for request code 308 is not delivered
					// back here.
					startActivityForResult(intent, 308);
					finish();
				}
			}
		});
	}

	// 确定的点击事件
	public void sbmit(View view) {
		//防止重复点击
		if(pdsbmitone == 0){
			// The guard is set before any work, so a second tap during the upload is ignored.
			pdsbmitone = 1;
			if (getIntent().getStringExtra("shoushibitmap") != null) {
				// With no stored url, the screen is captured before the uploading dialog appears,
				// so the dialog does not end up in the image.
				if ("".equals(url) || url == null) {
					screenShot = myShot(CollenctionActivity.this);
					startUploadingAdlog();
					new MyBacksczd().execute();
				} else {
					// Already uploaded, so only the phone number is still needed.
					startPhoneAdlog();
				}
			} else {
				// Without a signature, the guard is released so the button works again.
				pdsbmitone = 0;
				Toast.makeText(this,"请填写签名",Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Does not call super, so the back key never closes this screen.
	 */
	@Override
	public void onBackPressed() {
		//按返回键 无反映
		Toast.makeText(this, "请完成本次操作", Toast.LENGTH_LONG).show();
	}

	/**
	 * Used after a successful send when the transaction needs an upload; both choices open another
	 * screen and finish this one.
	 */
	public void xuanzeMaipfanfa() {
		//显示选择拍取照片 还是上传相册照片的弹窗
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Earlier dialogs are cancelled so only the choice dialog stays visible.
				if (adlogqianming != null) {
					adlogqianming.cancel();
				}
				if (fasonDilog != null) {
					fasonDilog.cancel();
				}

				AlertDialog.Builder buildertwo = new AlertDialog.Builder(CollenctionActivity.this);
				adlogqianmingtwo = buildertwo.create();
				View qianmingview = getLayoutInflater().inflate(R.layout.item_shangchuanimage, null);
				Button shangchuanimage_shzs = (Button) qianmingview.findViewById(R.id.shangchuanimage_shzs);
				Button shangchuanimage_ljsc = (Button) qianmingview.findViewById(R.id.shangchuanimage_ljsc);

				shangchuanimage_shzs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断弹窗不为空 却销掉
						if (adlogqianmingtwo != null) {
							adlogqianmingtwo.cancel();
						}
						//进入交易详情界面
						Intent intent = new Intent(CollenctionActivity.this, JiaoYiXiangQing.class);
						intent.putExtra("traderesult", traderesult);
						startActivityForResult(intent, 400);
						finish();
					}
				});

				shangchuanimage_ljsc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断弹窗不为空 却销掉
						if (adlogqianmingtwo != null) {
							adlogqianmingtwo.cancel();
						}
						//点击上传相册界面
						Intent intent = new Intent(CollenctionActivity.this, ShangChuanBankActivity.class);
						intent.putExtra("traderesult", traderesult);
						startActivityForResult(intent, 401);
						finish();
					}
				});
				adlogqianmingtwo.setView(qianmingview);
				adlogqianmingtwo.show();
			}
		});
	}

	/**
	 * Returns a crop of the window's drawing cache running from the bottom of the status bar down
	 * to the top of the confirm button.
	 */
	public Bitmap myShot(Activity activity) {
		// 获取windows中最顶层的view
		View view = activity.getWindow().getDecorView();
		view.buildDrawingCache();

		// 获取状态栏高度
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is used as the status bar height.
		int statusBarHeights = rect.top;
		Display display = activity.getWindowManager().getDefaultDisplay();
		// 获取屏幕宽和高
		int widths = display.getWidth();
		int heights = display.getHeight();
		// 允许当前窗口保存缓存信息
		view.setDrawingCacheEnabled(true);

		//将底部的按钮去掉

		int[] location = new int[2];
		// y is the confirm button's top edge in screen coordinates, which sets where the crop
		// ends.
		activityCollenctionYes.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		int[] locationtwo = new int[2];
		activityCollentionTitle.getLocationOnScreen(locationtwo);
		int xtwo = locationtwo[0];
		int ytwo = locationtwo[1];

		// 去掉状态栏和确定按钮以下的部分
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights - (heights - y));
		// The cropped copy is made first, so the cache can be dropped.
		view.destroyDrawingCache();
		return bmp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound view fields through the generated ViewBinder.
		ButterKnife.unbind(this);
	}

	/**
	 * 发送短信号码填写弹窗
	 */

	public void startPhoneAdlog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CollenctionActivity.this, R.style.selectCardDialog);
		adlogqianmingthree = builder.create();
		View qianmingview = getLayoutInflater().inflate(R.layout.item_qianming, null);

		final EditText item_qiangoudan_edtext = (EditText) qianmingview.findViewById(R.id.item_qiangoudan_edtext);
		final Button item_qiangoudan_btyes = (Button) qianmingview.findViewById(R.id.item_qiangoudan_btyes);
		Button item_qiangoudan_btno = (Button) qianmingview.findViewById(R.id.item_qiangoudan_btno);

		// Both buttons start white; confirm switches to the login style only once the number is
		// valid.
		item_qiangoudan_btyes.setBackgroundResource(R.drawable.button_white_selector);
		item_qiangoudan_btno.setBackgroundResource(R.drawable.button_white_selector);

		//输入文字的变化时间
		item_qiangoudan_edtext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Exactly 11 characters enables sending; at 10 or 12 the confirm listener is
				// replaced by one that shows a toast. The listener is swapped on every edit.
				if (item_qiangoudan_edtext.getText().length() == 11) {
					item_qiangoudan_btyes.setTextColor(Color.parseColor("#ffffff"));
					item_qiangoudan_btyes.setBackgroundResource(R.drawable.button_login_selector);
					//如果输入的文字符合要求 点击就能够跳转
					item_qiangoudan_btyes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (adlogqianmingthree != null) {
										adlogqianmingthree.cancel();
									}
								}
							});
							AlertDialog.Builder builder = new AlertDialog.Builder(CollenctionActivity.this, R.style.selectCardDialog);
							fasonDilog = builder.create();
							View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
							TextView textView = (TextView) vivi.findViewById(R.id.item_blue_one);
							textView.setText("发送中...");
							fasonDilog.setView(vivi);
							fasonDilog.show();
							//按键屏蔽
							fasonDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

									}
									return true;
								}
							});
							// The number is read at confirm time, so later edits have no effect.
							dianhua = item_qiangoudan_edtext.getText().toString();
							//进程序 进行网络请求
							new MyBackfszd().execute();
						}
					});
				} else {
					item_qiangoudan_btyes.setTextColor(Color.parseColor("#000000"));
					item_qiangoudan_btyes.setBackgroundResource(R.drawable.button_white_selector);

					item_qiangoudan_btyes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(CollenctionActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		item_qiangoudan_btno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling releases the guard so the confirm button can reopen this dialog.
				pdsbmitone = 0;
				adlogqianmingthree.cancel();
			}
		});

		adlogqianmingthree.setView(qianmingview);
		adlogqianmingthree.show();
		// Cleared as soon as the dialog is shown, so a later tap on the activity's confirm button
		// can open it again.
		pdsbmitone = 0;
	}

	/**
	 * 正在上传弹窗（上传签名和图片的时候）
	 */

	public void startUploadingAdlog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CollenctionActivity.this, R.style.selectCardDialog);
		uploadDialog = builder.create();
		View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
		TextView textView = (TextView) vivi.findViewById(R.id.item_blue_one);
		textView.setText("正在上传...");
		uploadDialog.setView(vivi);
		// This dialog can't be closed by touching outside it or by a key; only the upload task
		// closes it.
		uploadDialog.setCanceledOnTouchOutside(false);
		uploadDialog.show();
		//按键屏蔽
		uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

				}
				return true;
			}
		});
	}

	// 上传图片到服务器
	public FormFile[] startUploadingImage(Bitmap screenShotBitmap) {
		// 保存到相册

		String res = null;
		// insertImage saves the screenShot field into MediaStore and returns a content URI;
		// querying the DATA column turns it into a file path.
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), screenShot, null, null));
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		// With no row, res stays null and new File throws; MyBacksczd catches that and treats it
		// as a failed upload.
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		File file = new File(res);
		FormFile[] files = new FormFile[]
			{
				new FormFile(file.getPath(), file.getName())

			};
		return files;
	}

	/**
	 * doInBackground returns the response's result code as a String, or "" on any exception, and
	 * onPostExecute branches on it.
	 */
	class MyBacksczd extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String resultCode = "";
			// Cleared first so a tip left from an earlier run is never shown.
			tip = null;

			try {

				FormFile[] files = startUploadingImage(screenShot);
				// 请求接口，获取图片路径
				String backshuju = HttpUtility.getInstance().executeUploadTask(
					myApplication.getUserAllData().getUploadUrl() + "?token=" +
						myApplication.getUserAllData().getToken(),

					null, files, null);
				// Expects result, tip and data.list[0].url; any missing key throws a JSONException
				// and ends in the failure path.
				JSONObject jsonyinghang = new JSONObject(backshuju);//把上面执行的返回值转化为json
				Log.e("jsonyinghangtostring", jsonyinghang.toString());
				resultCode = jsonyinghang.getString("result");//获取result的值
				tip = jsonyinghang.getString("tip");//获取tip的值
				JSONObject jsonObjectdata = jsonyinghang.getJSONObject("data");
				JSONArray jsonArrayList = jsonObjectdata.getJSONArray("list");
				JSONObject jsonObjectlist = jsonArrayList.getJSONObject(0);
				// Written on the background thread, then read on the main thread by sbmit and
				// MyBackfszd.
				url = jsonObjectlist.getString("url");


			} catch (Exception e) {
				// doInBackground runs off the main thread, so the dialog cancel is posted to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uploadDialog.cancel();
					}
				});
				resultCode = "";
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String resultCode = (String) result;
			if (uploadDialog != null) {
				uploadDialog.cancel();
			}
			// The phone dialog opens only when getBusiness() is non-null.
			if ("1".equals(resultCode)) {
				// If getBusiness() is null nothing more happens here; the next confirm tap goes
				// straight to the phone dialog because url is now set.
				pdsbmitone = 0;
				if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (uploadDialog != null) {
								uploadDialog.cancel();
							}
							startPhoneAdlog();
						}
					});

				}
			} else {
				pdsbmitone = 0;
				// A null tip, the literal "null" or a single space all show the generic failure
				// message.
				if (tip == null || "null".equals(tip) || " ".equals(tip)) {
					Toast.makeText(CollenctionActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CollenctionActivity.this, tip, Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	class MyBackfszd extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			String resultCode = "";
			tiptwo = null;
			try {
				// The request body links the phone number, the transaction number and the uploaded
				// screenshot url.
				JSONObject js = new JSONObject();
				js.put("mobile", dianhua);
				js.put("transNo", traderesult.getTransNo());

				js.put("orderUrl", url);
				// The token goes in the query string; the JSON body is sent as a POST.
				String backshuju = HttpUtility.getInstance().executePostJsonTask(

					"https://api.example:443" + "/mobile/trans/upload?token=" +
						myApplication.getUserAllData().getToken(), js.toString());
				JSONObject jsonyinghang = new JSONObject(backshuju);//把上面执行的返回值转化为json
				Log.e("jsonyinghangyes", jsonyinghang.toString());
				resultCode = jsonyinghang.getString("result");//获取result的值
				tiptwo = jsonyinghang.getString("tip");//获取tip的值

			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fasonDilog.cancel();
					}
				});
				e.printStackTrace();
				resultCode = "";
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String resultCode = (String) result;
			if ("1".equals(resultCode)) {
				pdsbmitone = 0;
				//判断发送中的弹窗不为空 将其消除
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (fasonDilog != null) {
							fasonDilog.cancel();
						}
					}
				});

				//根据最初获取的交易类型 跳转不同界面
				if ("2".equals(pdTransActionType)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//判断弹窗不为空 却销掉
							if (uploadDialog != null) {
								uploadDialog.cancel();
							}
							Intent intent = new Intent(CollenctionActivity.this, Ceshichenggong.class);
							startActivity(intent);
							finish();
						}
					});
				} else {
					//判断是否需要上传图片
					if ("1".equals(traderesult.getNeedUpload())) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								xuanzeMaipfanfa();
							}
						});
					} else {
						//不需要上传 跳转交易详情界面

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//判断弹窗不为空 却销掉
								if (adlogqianming != null) {
									adlogqianming.cancel();
								}
								//进入交易详情界面
								Intent intent = new Intent(CollenctionActivity.this, JiaoYiXiangQing.class);
								intent.putExtra("traderesult", traderesult);
								// Request code 459; the activity finishes at once, so no result
								// comes back here.
								startActivityForResult(intent, 459);
								finish();
							}
						});
					}
				}


			} else {
				// url is kept on failure, so a retry goes straight to the phone dialog without a
				// new upload.
				pdsbmitone = 0;
				if (adlogqianming != null) {
					adlogqianming.cancel();
				}
				if (fasonDilog != null) {
					fasonDilog.cancel();
				}

				// Here only null and "null" count as a missing tip; a single space is shown as it
				// is.
				if (tiptwo == null || "null".equals(tiptwo)) {
					Toast.makeText(CollenctionActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(CollenctionActivity.this,""+tiptwo,Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
