/*
 * Lets the user photograph a bank card for a trade, preview it and upload it in two server steps.
 * Tapping the card image toggles a bottom popup that launches the camera and, once a photo exists,
 * offers a full-size preview. onActivityResult decodes the photo, rotates portrait shots, saves a
 * JPEG copy and sets pdscbank. sbmit shows a modal progress dialog and runs MyShangchuanBank,
 * which uploads the image and stores the returned URL in mypath. On success that task chains
 * MyBankCard, which posts the trade number with that URL, then either opens a follow-up dialog or
 * returns to JiaoYiXiangQing.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommCardAddActivity;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangChuanBankActivity extends AbstractAppActivity {

	/**
	 * Supplies the upload URL and the token that both upload tasks append to their requests.
	 */
	private GlobalContext myApplication;
	/**
	 * Progress dialog created by sbmit; it is closed by MyShangchuanBank on failure or by
	 * MyBankCard when it finishes.
	 */
	private AlertDialog sczhengmianzhaoDilog;
	/**
	 * URL from the first upload's data.list[0].url; it is written on the background thread and
	 * read by MyBankCard, which runs only after that write succeeded.
	 */
	private String mypath;
	/**
	 * Read from the "traderesult" extra and passed on unchanged to every screen this one opens;
	 * MyBankCard also reads its transNo and needAdd.
	 */
	private TradeResult traderesult;
	/**
	 * 1 while the photo popup is open and 0 otherwise, so a second tap on the image closes the
	 * popup instead of building another.
	 */
	private int pdpop = 0;
	private Toast mToast;
	private ImageView activity_shangchuanbank_image_tow;
	private ImageView activity_shangchuanbank_image_three;
	/**
	 * Latest decoded photo, possibly replaced by its rotated copy; sbmit hands this bitmap to the
	 * upload task.
	 */
	private Bitmap bitmapll;
	private PopupWindow popupWindow;
	private AddPicUtil addPicUtil;
	/**
	 * Becomes 1 after a photo decodes successfully and is never reset; it shows the preview item
	 * and lets sbmit upload.
	 */
	private int pdscbank = 0;
	private AlertDialog adlogqianmingtwo;
	private Button shang_chuang_bank_sbmit;
	/**
	 * Server message from the latest response; each task clears it first, so a failed request
	 * cannot show an older message.
	 */
	String tip="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_shang_chuan_bank);
		myApplication = (GlobalContext) getApplication();
		addPicUtil = new AddPicUtil(this);

		traderesult = (TradeResult) getIntent().getSerializableExtra(
				"traderesult");
		activity_shangchuanbank_image_tow = (ImageView) findViewById(R.id.activity_shangchuanbank_image_tow);
		TextView activity_scbank_quxiao = (TextView) findViewById(R.id.activity_scbank_quxiao);
		activity_shangchuanbank_image_three = (ImageView) findViewById(R.id.activity_shangchuanbank_image_three);
		shang_chuang_bank_sbmit = (Button) findViewById(R.id.shang_chuang_bank_sbmit);

		// Cancel returns to JiaoYiXiangQing with the same trade result and closes this screen.
		activity_scbank_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangChuanBankActivity.this,
						JiaoYiXiangQing.class);
				intent.putExtra("traderesult", traderesult);
				startActivityForResult(intent, 579);
				finish();
			}
		});

		activity_shangchuanbank_image_tow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pdpop == 1) {
					pdpop = 0;
					popupWindow.dismiss();
					backgroundAlpha(1f);
					popupWindow = null;
				} else {
					View view = getLayoutInflater().inflate(
							R.layout.popmenu, null);
					pdpop = 1;
					TextView pop_paizhao = (TextView) view
							.findViewById(R.id.pop_paizhao);
					TextView pop_quxiao = (TextView) view
							.findViewById(R.id.pop_quxiao);
					TextView pop_chakandatu = (TextView) view
							.findViewById(R.id.pop_chakandatu);

					// The preview shows the image view's current drawable, so it is offered only
					// once a real photo has been set.
					if (pdscbank == 1) {
						pop_chakandatu.setVisibility(View.VISIBLE);
					} else {
						pop_chakandatu.setVisibility(View.GONE);
					}

					pop_chakandatu
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									View view = View
											.inflate(
													ShangChuanBankActivity.this ,
													R.layout.dialog_head_setting,
													null);
									ImageView imageView = (ImageView) view
											.findViewById(R.id.iv_big_head);
									imageView
											.setImageDrawable(activity_shangchuanbank_image_tow
													.getDrawable());
									final Dialog dialog = new AlertDialog.Builder(
											ShangChuanBankActivity.this ,
											R.style.Dialog_BigHead).create();
									view.startAnimation(AnimationUtils
											.loadAnimation(
													ShangChuanBankActivity.this ,
													R.anim.headscalestart));
									dialog.show();
									dialog.setContentView(view);
									// Tapping the enlarged image plays a fade-out, and the dialog
									// is cancelled only in onAnimationEnd so the fade is seen
									// before it disappears.
									view.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											AnimationSet as = new AnimationSet(
													false);
											as.addAnimation(AnimationUtils
													.loadAnimation(
															ShangChuanBankActivity.this ,
															R.anim.headalphaend));
											as.setAnimationListener(new Animation.AnimationListener() {
												@Override
												public void onAnimationStart(
														Animation animation) {
												}
												@Override
												public void onAnimationEnd(
														Animation animation) {
													dialog.cancel();
												}
												@Override
												public void onAnimationRepeat(
														Animation animation) {
												}
											});
											view.startAnimation(as); // 开始动画
										}
									});
								}
							});
					pop_paizhao
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									backgroundAlpha(1f);
									backgroundAlpha(1f);
									Bitmap bmp = Bitmap.createBitmap(1, 1,
											Bitmap.Config.ARGB_8888);
									addPicUtil.setOneView(bmp);
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes the full image to Constants.TAKE_PHOTO
									// instead of returning a thumbnail; onActivityResult reads
									// that file under request code 2.
									intent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Constants.TAKE_PHOTO)));
									startActivityForResult(intent, 2);
									popupWindow.dismiss();
									pdpop = 0;
								}
							});
					popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT, true);
					popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
					popupWindow.setFocusable(false);
					popupWindow.setTouchable(true);
					popupWindow.showAtLocation(
							findViewById(R.id.layout),
							Gravity.BOTTOM, 0, 0);
					// The window is dimmed to half opacity while the popup shows; the capture,
					// cancel, re-tap and screen-touch paths set it back to 1f.
					backgroundAlpha(0.5f);
					popupWindow.isShowing();
					pop_quxiao
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									popupWindow.dismiss();
									pdpop = 0;
									backgroundAlpha(1f);
								}
							});
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ShangChuanBankActivity.this,
				JiaoYiXiangQing.class);
		intent.putExtra("traderesult", traderesult);
		startActivity(intent);
		finish();
	}

	/**
	 * Sets the opacity of the whole activity window, for example 0.5f while the popup is open and
	 * 1f after it closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 拍照侦听
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled, and only with RESULT_OK; a cancelled capture keeps any
		// earlier photo and its state.
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				try {
					// Decodes the captured file with the bounds 1200 and 1000; a null result
					// leaves the screen unchanged.
					bitmapll = ImageUtility.decodeBitmapFromSDCard(
							Constants.TAKE_PHOTO, 1200, 1000);

					if (bitmapll != null) {
						// Portrait shots are turned 270 degrees so the card lies landscape; a 1000
						// wide by 1200 high image becomes 1200 by 1000.
						if (bitmapll.getHeight() > bitmapll.getWidth()) {
							//翻转画布
							Matrix mtx = new Matrix();
							mtx.postRotate(270);
							Bitmap adjustedBitmap = Bitmap.createBitmap(
									bitmapll, 0, 0, bitmapll.getWidth(),
									bitmapll.getHeight(), mtx, true);
							// createBitmap may return the same object, so the source is recycled
							// only when a new bitmap was made; otherwise the kept bitmap would be
							// recycled.
							if (adjustedBitmap != bitmapll) {
								bitmapll.recycle();
								bitmapll = adjustedBitmap;
							}
						}
						shang_chuang_bank_sbmit.setBackgroundColor(Color.parseColor("#dc110b"));
						setPicToView(bitmapll);
						activity_shangchuanbank_image_three.setVisibility(View.GONE);
						activity_shangchuanbank_image_tow.setScaleType(ImageView.ScaleType.FIT_XY);
						activity_shangchuanbank_image_tow.setImageBitmap(bitmapll);
						pdscbank = 1;
					}
				} catch (Exception e) {
					Toast.makeText(ShangChuanBankActivity.this,"拍照失败，请重试",Toast.LENGTH_LONG).show();

				}
			}

			break;
		}
	}

	/**
	 * Writes a JPEG copy at quality 100 as bankcardtow.jpg, but only when external storage is
	 * mounted; the upload task does not read this file.
	 */
	private void setPicToView(Bitmap mBitmap) {

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			OutputStream outStream = null;
			File file = new File(Constants.path_card);
			file.mkdirs();
			// The file name is appended to Constants.path_card directly, so that path must end
			// with a separator.
			String fileName = Constants.path_card+ "bankcardtow.jpg";
			try {
				outStream = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if (outStream != null) {
					try {
						outStream.flush();
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * With a photo, shows a progress dialog that cannot be dismissed and starts the upload;
	 * without one, it shows a prompt to take a photo.
	 */
	public void sbmit(View view) {
		if (pdscbank == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					R.style.selectCardDialog);
			sczhengmianzhaoDilog = builder.create();
			View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one,
					null);
			TextView item_blue_one = (TextView) vivi
					.findViewById(R.id.item_blue_one);
			item_blue_one.setText("上传中...");
			sczhengmianzhaoDilog.setView(vivi);
			sczhengmianzhaoDilog.setCanceledOnTouchOutside(false);
			sczhengmianzhaoDilog.show();
			// Returning true consumes every key, including back, so the dialog stays open until a
			// task closes it.
			sczhengmianzhaoDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					}
					return true;
				}
			});
			new MyShangchuanBank().execute(bitmapll);
		} else {
			// One Toast is reused, so repeated taps update the same message instead of queuing new
			// ones.
			if (mToast == null) {
				mToast = Toast.makeText(this, "请拍照", Toast.LENGTH_SHORT);
			} else {
				mToast.setText("请拍照");
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the activity closes an open popup and resets the same state as the
		// toggle does.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			backgroundAlpha(1f);
			popupWindow = null;
			pdpop = 0;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Posts to the UI thread, then shows a dialog with two choices; each cancels the dialog,
	 * forwards traderesult and finishes this screen.
	 */
	public void xuanzeMaipfanfa() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder buildertwo = new AlertDialog.Builder(ShangChuanBankActivity.this);
				adlogqianmingtwo = buildertwo.create();
				View qianmingview = ShangChuanBankActivity.this.getLayoutInflater().inflate(R.layout.item_shangchuanimage, null);
				Button shangchuanimage_shzs = (Button) qianmingview.findViewById(R.id.shangchuanimage_shzs);
				Button shangchuanimage_ljsc = (Button) qianmingview.findViewById(R.id.shangchuanimage_ljsc);
				TextView shangchuanimage_yes = (TextView) qianmingview.findViewById(R.id.shangchuanimage_yes);
				shangchuanimage_shzs.setText("下次再说");
				shangchuanimage_ljsc.setText("设为常用卡");
				shangchuanimage_yes.setVisibility(View.VISIBLE);
				shangchuanimage_shzs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (adlogqianmingtwo != null) {
							adlogqianmingtwo.cancel();
						}
						Intent intent = new Intent(ShangChuanBankActivity.this, JiaoYiXiangQing.class);
						intent.putExtra("traderesult", traderesult);
						startActivityForResult(intent, 400);
						finish();
					}
				});
				shangchuanimage_ljsc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (adlogqianmingtwo != null) {
							adlogqianmingtwo.cancel();
						}
						// Opens CommCardAddActivity instead of JiaoYiXiangQing, carrying the same
						// trade result.
						Intent intent = new Intent(ShangChuanBankActivity.this, CommCardAddActivity.class);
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
	 * Takes the bitmap as params[0] and returns the server's "result" string, or "" after any
	 * failure.
	 */
	class MyShangchuanBank extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			Bitmap bitmap = (Bitmap) params[0];
			String outcome = "";
			String res = null;
			tip = "";
			try {
				// Inserting the bitmap into the media store gives a content URI, and the DATA
				// column turns it into a file path for the upload.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, null, null));
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				try {
					if (cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						res = cursor.getString(column_index);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// If the query returned no row, res is still null; the File constructor then
				// throws, and the catch turns that into "".
				File file = new File(res);
				FormFile[] fils = new FormFile[1];
				fils[0] = new FormFile(file.getPath(), file.getName());
				String backshuju = HttpUtility.getInstance().executeUploadTask(myApplication.getUserAllData().getUploadUrl()+ "?token=" + myApplication.getUserAllData().getToken(), null, fils,null);
				JSONObject jsonyinghang = new JSONObject(backshuju);
				// outcome is set before tip and the URL are parsed; if a later lookup throws, the
				// catch resets it to "", so success also needs data.list[0].url.
				String result = jsonyinghang.getString("result");
				outcome = result;
				tip = jsonyinghang.getString("tip");

				JSONObject jsonList=jsonyinghang.getJSONObject("data");
				JSONArray list=jsonList.getJSONArray("list");
				JSONObject urlList=list.getJSONObject(0);
				String url=urlList.getString("url");
				mypath=url;
			} catch (Exception e) {
				e.printStackTrace();
				outcome = "";
			}
			return outcome;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String json = (String) result;
			// The progress dialog stays open only when the chain continues to MyBankCard;
			// otherwise it closes before the message.
			if (!"1".equals(json) && sczhengmianzhaoDilog != null) sczhengmianzhaoDilog.cancel();
			if ("1".equals(json)) {
				new MyBankCard().execute();
			} else if(tip==null||"null".equals(tip)||"".equals(tip)){
				Toast.makeText(ShangChuanBankActivity.this,"网络请求失败",Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ShangChuanBankActivity.this,""+tip,Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Posts a JSON body with transNo and cardUrl to a fixed endpoint, then returns "result", or ""
	 * after any failure.
	 */
	class MyBankCard extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			String outcome = "";
			// Clearing tip here means a failed request cannot show the message from the first
			// upload.
			tip = "";
			try {
				JSONObject js = new JSONObject();
				js.put("transNo", traderesult.getTransNo());
				js.put("cardUrl", mypath);
				String backshuju = HttpUtility.getInstance().executePostJsonTask("https://upload.example:443/mobile/trans/upload/card?token=" + myApplication.getUserAllData().getToken(), js.toString());
				JSONObject jsonyinghang = new JSONObject(backshuju);
				String result = jsonyinghang.getString("result");
				outcome = result;
				tip = jsonyinghang.getString("tip");
			} catch (Exception e) {
				e.printStackTrace();
				outcome = "";
			}
			return outcome;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String json = (String) result;
			if (!"1".equals(json) && sczhengmianzhaoDilog != null) sczhengmianzhaoDilog.cancel();
			// On "1" the dialog is closed, and needAdd decides the next screen: "1" shows the
			// follow-up dialog, and any other value returns to JiaoYiXiangQing.
			if ("1".equals(json)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(sczhengmianzhaoDilog!=null){
							sczhengmianzhaoDilog.cancel();
						}
					}
				});
				if ("1".equals(traderesult.getNeedAdd())){
					xuanzeMaipfanfa();
				}else{
					Intent intent = new Intent(ShangChuanBankActivity.this, JiaoYiXiangQing.class);
					intent.putExtra("traderesult", traderesult);
					startActivityForResult(intent, 400);
					finish();
				}

			} else if(tip==null||"null".equals(tip)||"".equals(tip)){
				Toast.makeText(ShangChuanBankActivity.this,"网络请求失败",Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ShangChuanBankActivity.this,""+tip,Toast.LENGTH_LONG).show();
			}
		}
	}
}
