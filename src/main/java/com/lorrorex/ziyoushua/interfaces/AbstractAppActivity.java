/*
 * Base activity that registers each screen with the shared activity stack and GlobalContext, locks
 * portrait orientation, and adds helpers for toasts, transitions, exceptions and scroll-driven
 * action bar hiding. It also runs an idle lock. When onStop finds the whole app in the background
 * and a gesture password is stored for the saved mobile number, a Timer posts one tick per second
 * that counts TIME down from 600. If onResume later sees TIME below 1, it opens the gesture
 * verification screen. TIME, timer, task and isAction are shared by onStop, onResume and the
 * handler.
 */
package com.lorrorex.ziyoushua.interfaces;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.BalanceLoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.LoginGestureVerifyActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

public class AbstractAppActivity extends ActionBarActivity {

	// 商户主题
	protected int theme = 0;
	protected Button bnRight;
	protected ImageView back;
	protected TextView tvTitle;
	protected View abLine;
	private boolean isAction = true;
	private boolean mActionBarAutoHideEnabled = false;// 是否启用自动隐藏actionbar
	private int mActionBarAutoHideSensivity = 0;// 灵敏度
	private int mActionBarAutoHideMinY = 0;// 滚动多少距离自动隐藏
	private int mActionBarAutoHideSignal = 0; // 与动画移动过程中，偏移量相关
	private boolean mActionBarShown = true;// 判断当前actionbar是否显示

	/**
	 * Remaining idle seconds: 600 ticks at one per second gives ten minutes before the gesture
	 * lock applies.
	 */
	private int TIME = 600;
	private Timer timer = null;
	private TimerTask task = null;
	/**
	 * Created with the constructing thread's looper, so ticks posted from the Timer thread are
	 * handled on the activity's main thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				TIME--;
				if (TIME < 1) {
					// At zero the countdown stops; TIME stays below 1 until onResume resets it to
					// 600.
					timer.cancel();
					task.cancel();
				}
			} else if (msg.what == 2) {
				retartDialog.dismiss();
				startActivity(new Intent(GlobalContext.getInstance().getActivity(), LoginMainActivity.class));
				MyActivityManager.getInstance().finishAllActivity();
			}
			return false;
		}
	});

	private BalanceLoadDialog retartDialog;

	/**
	 * Shows a notice that the account was signed in elsewhere; 2000 ms later the handler's message
	 * 2 opens the login screen and calls finishAllActivity on MyActivityManager.
	 */
	public void restartLogin() {
		retartDialog = new BalanceLoadDialog();
		retartDialog.initDialog(this);
		retartDialog.setLoadingProgress(8);
		retartDialog.setLoadingText("您账号已在别处登录，请重新登录");
		handler.sendEmptyMessageDelayed(2, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		GlobalContext.getInstance().setCurrentRunningActivity(this);
		// Runs only on the first resume after onStop found the app in the background.
		if (!isAction) {
			String mobile = SharedUtil.getShared(this, "mobile", "");
			// The lock screen opens only if a gesture password is still stored and all 600 seconds
			// have elapsed.
			if (!"".equals(SharedUtil.getShared(this, mobile + "GesturePwd", ""))) {
				if (TIME < 1) {
					startActivity(new Intent(this, LoginGestureVerifyActivity.class));
				}
			}
			// timer is non-null after any background onStop, even one that did not schedule it;
			// cancelling stops a running countdown before TIME is reset.
			if (timer != null) {
				timer.cancel();
				task.cancel();
			}
			TIME = 600;
		}
		isAction = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Clears the registration only if no other activity has replaced it since this one
		// resumed.
		if (GlobalContext.getInstance().getCurrentRunningActivity() == this) {
			GlobalContext.getInstance().setCurrentRunningActivity(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Switching between this app's own activities keeps it in the foreground, so no countdown
		// starts then.
		if (!isAppOnForeground()) {
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
			String mobile = SharedUtil.getShared(this, "mobile", "");
			if (!"".equals(SharedUtil.getShared(this, mobile + "GesturePwd", ""))) {
				timer.schedule(task, 1000, 1000);
			}
			// Set even without a gesture password, so the next onResume still cancels and resets
			// the countdown state.
			isAction = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forceShowActionBarOverflowMenu();
		GlobalContext.getInstance().setActivity(this);// 设置activity变量
		initActionBarAutoHide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		MyActivityManager mam = MyActivityManager.getInstance();
		mam.pushOneActivity(this);
	}

	public void buildActionbar() {

	}

	public void setCustomTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnlyCenterCustomTitle(String title) {
		tvTitle.setText(title);
		tvTitle.setGravity(Gravity.CENTER);
		abLine.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
	}

	public Button getBnRight() {
		return bnRight;
	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
	 * action bar offers its overflow menu even with a hardware menu key; if the field is missing
	 * or inaccessible the exception is swallowed.
	 */
	private void forceShowActionBarOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Restarts this activity with its own intent and no transition animation, then refreshes the
	 * themed picture background.
	 */
	private void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
		BitmapDownloader.refreshThemePictureBackground();
	}

	public BitmapDownloader getBitmapDownloader() {
		return BitmapDownloader.getInstance();
	}

	protected void dealWithException(AppException e) {
		Toast.makeText(this, e.getError(), Toast.LENGTH_SHORT).show();
	}

	static final int ITEMS_THRESHOLD = 2;
	int lastFvi = 0;

	/**
	 * Turns a list position into synthetic scroll values. currentY is 0 while the first visible
	 * item is at most 2, and Integer.MAX_VALUE beyond that. deltaY is MIN_VALUE when the index
	 * fell, 0 when it is unchanged and MAX_VALUE when it rose. For example, lastFvi 5 and
	 * firstVisibleItem 4 give deltaY MIN_VALUE, which is clamped to minus the sensitivity, so the
	 * bar is shown.
	 */
	public void enableActionBarAutoHide(final int firstVisibleItem) {
		final int itemsThreshold = ITEMS_THRESHOLD;
		final int currentY;
		final int deltaY;
		if (firstVisibleItem <= itemsThreshold) {
			currentY = 0;
		} else {
			currentY = Integer.MAX_VALUE;
		}
		if (lastFvi - firstVisibleItem > 0) {
			deltaY = Integer.MIN_VALUE;
		} else if (lastFvi == firstVisibleItem) {
			deltaY = 0;
		} else {
			deltaY = Integer.MAX_VALUE;
		}
		onMainContentScrolled(currentY, deltaY);
		lastFvi = firstVisibleItem;
	}

	private void onMainContentScrolled(int currentY, int deltaY) {
		// Clamping to plus or minus the sensitivity keeps the extreme values from
		// enableActionBarAutoHide from overflowing the accumulated signal.
		if (deltaY > mActionBarAutoHideSensivity) {
			deltaY = mActionBarAutoHideSensivity;
		} else if (deltaY < -mActionBarAutoHideSensivity) {
			deltaY = -mActionBarAutoHideSensivity;
		}

		if (Math.signum(deltaY) * Math.signum(mActionBarAutoHideSignal) < 0) {
			// deltaY is a motion opposite to the accumulated signal, so reset
			// signal
			mActionBarAutoHideSignal = deltaY;
		} else {
			// add to accumulated signal
			mActionBarAutoHideSignal += deltaY;
		}

		// Shown near the top, or once upward motion has accumulated to the sensitivity; otherwise
		// hidden. The top case is currentY 0 being below the minimum, which holds when that
		// dimension is positive.
		boolean shouldShow = currentY < mActionBarAutoHideMinY || (mActionBarAutoHideSignal <= -mActionBarAutoHideSensivity);
		autoShowOrHideActionBar(shouldShow);
	}

	protected void autoShowOrHideActionBar(boolean show) {
		if (show == mActionBarShown) {
			return;
		}
		mActionBarShown = show;
		showHideActionBarIfPartOfDecor(show);
	}

	public void showHideActionBarIfPartOfDecor(boolean showActionBar) {
		if (showActionBar) {
			getSupportActionBar().show();
		} else {
			getSupportActionBar().hide();
		}
	}

	private void initActionBarAutoHide() {
		mActionBarAutoHideEnabled = true;
		mActionBarAutoHideMinY = getResources().getDimensionPixelSize(R.dimen.action_bar_auto_hide_min_y);
		mActionBarAutoHideSensivity = getResources().getDimensionPixelSize(R.dimen.action_bar_auto_hide_sensivity);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			// Matched by simple class name, then asks the menu through reflection to draw icons
			// beside overflow items; any failure is ignored and the menu opens as usual.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	/**
	 * Maps failures to a short toast: an AppException shows its own message, the listed network
	 * failures show the timeout string, and anything else shows the generic task-error string.
	 */
	public void handleException(Exception e) {
		if (e instanceof AppException) {
			AppException ae = (AppException) e;
			ToastUtility.showShort(this, ae.getMessage());
		} else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketException || e instanceof TimeoutException) {
			ToastUtility.showShort(this, getResources().getString(R.string.timeout));
		} else {
			ToastUtility.showShort(this, getResources().getString(R.string.async_task_exception));
		}
	}

	public Fragment getFragmentByTag(String tag) {
		return this.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void toast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	public void nextAnim() {
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void backAnim() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void fadeAnim() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * 判断程序是否在前台
	 * 
	 * @return 程序在前台时为true
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list counts as background, which makes onStop start the countdown.
		if (appProcesses == null)
			return result;
		// Only the process named exactly like the package counts, and only while its importance is
		// IMPORTANCE_FOREGROUND.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * A touch reaching the activity while a view has focus hides the soft keyboard and returns
	 * whether it was hidden, skipping the default handling; otherwise the default runs.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean flag;
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			flag = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} else {
			flag = super.onTouchEvent(event);
		}
		return flag;
	}
}
