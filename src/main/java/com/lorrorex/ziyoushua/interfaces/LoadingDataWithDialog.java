/*
 * Runs a background job tied to an Activity and shows a progress dialog for as long as it runs.
 * onPreExecute opens the dialog with the loading message, and doInBackground turns the work's
 * value or exception into an AsyncTaskLoaderResult. onPostExecute closes the dialog before it
 * hands the result to doStuffWithResult. Cancelling the dialog shows the failure toast and cancels
 * the task. The activity is held weakly, so the dialog and the result callback are both skipped
 * once it is gone.
 */
package com.lorrorex.ziyoushua.interfaces;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.support.lib.MyAsyncTask;

import java.lang.ref.WeakReference;

//异步请求数据的基类
public abstract class LoadingDataWithDialog<Input, T> extends MyAsyncTask<Input, Integer, AsyncTaskLoaderResult<T>> {
	private boolean cancelable = true;
	private WeakReference<Activity> activityWeakReference;
	/**
	 * Both messages are string resource ids, not text, and are resolved against the activity only
	 * when they are shown.
	 */
	private int mLoadingMsg;
	private int mFailMsg;
	/**
	 * Created in onPreExecute only if the activity still exists, and null otherwise.
	 */
	private ProgressDialog mProgressDialog;// 进度框

	public LoadingDataWithDialog(Activity activity, int loadingMsg, int failMsg) {
		this.activityWeakReference = new WeakReference<Activity>(activity);
		this.mLoadingMsg = loadingMsg;
		this.mFailMsg = failMsg;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	public Activity getActivity() {
		return activityWeakReference.get();
	}

	@Override
	public void onPreExecute() {
		Activity mActivity = getActivity();
		if (mActivity != null) {
			// An empty title, so the progress dialog shows only the message.
			String title = "";
			String message = mActivity.getString(mLoadingMsg);

			// dialog 按钮取消监听事件
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// Shows the failure toast first, then cancels this task.
					failMsg();
					LoadingDataWithDialog.this.cancel(true);
				}
			};
			// 展示进度框
			mProgressDialog = ProgressDialog.show(mActivity, title, message, true, cancelable, cancelListener);
			// If cancelable is true, the back key can still cancel the dialog and runs
			// cancelListener; taps outside it cannot.
			mProgressDialog.setCanceledOnTouchOutside(false);

		}
		super.onPreExecute();
	}

	@Override
	public AsyncTaskLoaderResult<T> doInBackground(Input... params) {
		// data stays null on failure, and a null return with no exception leaves both fields null.
		T data = null;
		AppException appException = null;
		try {
			data = doTaskInBackground(params);
		} catch (AppException ex) {
			appException = ex;
		} catch (Exception ex) {
			// Other exceptions lose their own message and become the generic async_task_exception
			// text.
			appException = new AppException(GlobalContext.getInstance().getString(R.string.async_task_exception));
		}

		AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
		result.data = data;
		result.exception = appException;
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	public void onPostExecute(AsyncTaskLoaderResult<T> result) {
		super.onPostExecute(result);
		// The dialog is closed before the callback runs; isShowing skips a dialog that a cancel
		// has already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			// A failed dismiss leaves nothing to clean up, so the exception is swallowed and the
			// result is still delivered.
			try {
				mProgressDialog.dismiss();
			} catch (IllegalArgumentException ignored) {
				// The dialog's window is no longer attached.
			}
		}
		if (getActivity() != null)
			doStuffWithResult(result);
	}

	protected void failMsg() {
		Activity mActivity = getActivity();
		// mFailMsg is a resource id, so this uses the Toast overload that resolves it.
		Toast.makeText(mActivity, mFailMsg, Toast.LENGTH_LONG).show();
	}

	public void doCancel() {
		// Closes only the progress dialog and does not cancel the background work.
		mProgressDialog.dismiss();
	}

	public abstract T doTaskInBackground(Input... params) throws AppException;

	public abstract void doStuffWithResult(AsyncTaskLoaderResult<T> result);
}
