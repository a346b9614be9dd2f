/*
 * Base fragment that classifies how it was created, reports page start and end to analytics under
 * its toString value, shows exception toasts, and offers the same delayed forced relogin as the
 * activity base class.
 */
package com.lorrorex.ziyoushua.interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.BalanceLoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class AbstractAppFragment extends FixedOnActivityResultBugFragment{
	
	protected static final int SCREEN_ROTATE = 1;
	protected static final int FIRST_TIME_START = 0;
	protected static final int ACTIVITY_DESTROY_AND_CREATE = 2;
	
	/**
	 * Instance state behind getCurrentState, true until its first call.
	 */
	private boolean isFirstTimeStartFlag = true;
	private BalanceLoadDialog retartDialog;
	
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 2){
				retartDialog.dismiss();
				// Starts login from GlobalContext's activity rather than from this fragment's
				// getActivity().
				GlobalContext.getInstance().getActivity().startActivity(new Intent(GlobalContext.getInstance().getActivity(), LoginMainActivity.class));
				MyActivityManager.getInstance().finishAllActivity();
			}
			return false;
		}
	});
	/*判断是首次启动、屏幕旋转还是activity销毁后重建*/
	protected int getCurrentState(Bundle savedInstanceState){
		// A non-null bundle always gives ACTIVITY_DESTROY_AND_CREATE. With a null bundle, the
		// first call on this instance gives FIRST_TIME_START and clears the flag, and any later
		// call gives SCREEN_ROTATE. For example, calls with null, null, then a bundle return 0, 1,
		// 2.
		int ret = FIRST_TIME_START;
		if (savedInstanceState != null) {
			isFirstTimeStartFlag = false;
			ret = ACTIVITY_DESTROY_AND_CREATE;
		}else if (!isFirstTimeStartFlag){
			ret = SCREEN_ROTATE;
		}else{
			isFirstTimeStartFlag = false;
		}
		return ret;
	}
	
	public void restartLogin(){
		retartDialog = new BalanceLoadDialog();
		retartDialog.initDialog(this.getActivity());
		retartDialog.setLoadingProgress(8);
		retartDialog.setLoadingText("您账号已在别处登录，请重新登录");
		handler.sendEmptyMessageDelayed(2, 2000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//配合getCurrentState(Bundle savedInstanceState)
		setRetainInstance(false);
	}
	
	/*umeng统计*/
	@Override
	public void onResume() {
		super.onResume();
		// The same toString value is passed to onPageEnd in onPause, pairing the two calls.
		MobclickAgent.onPageStart(this.toString()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.toString());
	}

	
	public void toast(String tip){
		Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Same three-way mapping as the activity base class, but it calls getActivity(), so the
	 * fragment must be attached.
	 */
	public void handleException(Exception e) {
		if (e instanceof AppException) {
			AppException ae = (AppException) e;
			Toast.makeText(getActivity(), ae.getMessage(), Toast.LENGTH_SHORT).show();
		}else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketException || e instanceof TimeoutException) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout), Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.async_task_exception), Toast.LENGTH_SHORT).show();
		}
	}
}
