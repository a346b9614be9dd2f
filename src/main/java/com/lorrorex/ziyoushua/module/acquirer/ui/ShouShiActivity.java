/*
 * Collects a handwritten signature in landscape on a DrawBoard that is given this activity as its
 * listener. The listener callback gaibianbtColor sets pdshoushiyesno to 1 and turns confirm red;
 * the clear button resets both the board and the flag. Confirm works only while the flag is 1: it
 * stores the signature bitmap in a new MyJiaoYi on GlobalContext and opens CollenctionActivity.
 * Cancel and Back open the same screen without the signature marker, and every exit passes on the
 * incoming traderesult and pdTransActionType extras and then finishes.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.DrawBoardListener;
import com.lorrorex.ziyoushua.module.acquirer.bean.MyJiaoYi;

/**
 * Activity => 手势签名
 */
public class ShouShiActivity extends Activity implements DrawBoardListener{
	private DrawBoard shoushi_golv;
	private Button shoushi_queren;
	private Bitmap bitmap;
	private TradeResult traderesult;
	private GlobalContext myApplication;
	private String pdTransActionType;
	/**
	 * Signed flag: 0 at start and after clear, 1 once the board has reported drawing; only 1 lets
	 * confirm leave with a bitmap.
	 */
	private int pdshoushiyesno = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_shi);
		myApplication = (GlobalContext) getApplication();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
		traderesult = (TradeResult) getIntent().getSerializableExtra("traderesult");
		pdTransActionType = getIntent().getStringExtra("pdTransActionType");
		shoushi_golv = (DrawBoard) findViewById(R.id.shoushi_golv);
		// Passes this activity, which implements DrawBoardListener, to the board.
		shoushi_golv.chuanruContext(ShouShiActivity.this);
		
		TextView shoushi_qingchu = (TextView) findViewById(R.id.shoushi_qingchu);
		shoushi_queren = (Button) findViewById(R.id.shoushi_queren);
		Button shoushi_quxiao = (Button) findViewById(R.id.shoushi_quxiao);
		
		//清除键
		shoushi_qingchu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//清除
				pdshoushiyesno = 0;
				// The flag was reset first, so confirm stays refused until the board reports new
				// strokes.
				shoushi_golv.clearSignature();
				shoushi_queren.setBackgroundColor(Color.parseColor("#22000000"));			
			    Toast.makeText(ShouShiActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		//确认键
		shoushi_queren.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				//跳转
				if (pdshoushiyesno==1) {
					//得到Bitmap 签名后返回到上一页面
					bitmap = shoushi_golv.getSignatureBitmap(); 
					// The bitmap travels through the application-wide GlobalContext list rather
					// than the Intent.
					MyJiaoYi mhy = new MyJiaoYi();
					mhy.setQianmingbitmap(bitmap);
					myApplication.addmyjiaoyi(mhy);
					
					Intent intent = new Intent(ShouShiActivity.this,CollenctionActivity.class);
					// Only this exit sets "shoushibitmap", which lets the next screen tell a
					// signed exit apart from cancel and Back.
					intent.putExtra("shoushibitmap", "shoushione");
					intent.putExtra("traderesult", traderesult);
					intent.putExtra("pdTransActionType", pdTransActionType);
					startActivityForResult(intent, 309);
					
					finish();
				}else {
					Toast.makeText(ShouShiActivity.this, "请签名", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//取消键
		shoushi_quxiao.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(ShouShiActivity.this,CollenctionActivity.class);
				intent.putExtra("traderesult", traderesult);
				intent.putExtra("pdTransActionType", pdTransActionType);
				startActivityForResult(intent, 334);
				
				finish();
			}
		});
	}
	
	//返回键
	public void onBackPressed() {
		Intent intent = new Intent(ShouShiActivity.this,CollenctionActivity.class);
		intent.putExtra("traderesult", traderesult);
		intent.putExtra("pdTransActionType", pdTransActionType);
		startActivityForResult(intent, 388);
		
		finish();
	}
	@Override
	public void gaibianbtColor() {
		// Wrapped in runOnUiThread so the callback can update the flag and the button colour
		// whichever thread invokes it.
		runOnUiThread(new Runnable() {		
			public void run() {
				//改变按钮颜色
				pdshoushiyesno = 1;
				shoushi_queren.setBackgroundColor(Color.parseColor("#dc110b"));		
			}
		});
		
	}

}
