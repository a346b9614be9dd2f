/*
 * Base class for background jobs on MyAsyncTask that keeps its owner, of any type AF, only through
 * a weak reference. Subclasses do the work in doTaskInBackground. doInBackground wraps the
 * returned value or the failure in one AsyncTaskLoaderResult, and onPostExecute passes it to
 * doStuffWithResult only while the owner is still reachable.
 */
package com.lorrorex.ziyoushua.interfaces;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.support.lib.MyAsyncTask;

import java.lang.ref.WeakReference;

//异步请求数据的基类
public abstract class LoadingDataAsyncTask<AF, Input, T> extends MyAsyncTask<Input, Integer, AsyncTaskLoaderResult<T>> {
	private boolean cancelable = true;
	private WeakReference<AF> activityWeakReference;

	public LoadingDataAsyncTask(AF af) {
		this.activityWeakReference = new WeakReference<AF>(af);
	}

	public AF getAF() {
		return activityWeakReference.get();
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

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public AsyncTaskLoaderResult<T> doInBackground(Input... params) {
		// On failure data stays null and exception is set; a null return with no exception leaves
		// both fields null.
		T data = null;
		AppException appException = null;
		try {
			data = doTaskInBackground(params);
		} catch (AppException ex) {
			appException = ex;
		} catch (Exception ex) {
			// Any non-AppException failure is replaced by a generic resource message, so its own
			// type and message are lost.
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
		// Skips the callback once the weak reference has been cleared.
		if (getAF() != null)
			doStuffWithResult(result);
	}

	public abstract T doTaskInBackground(Input... params) throws AppException;

	public abstract void doStuffWithResult(AsyncTaskLoaderResult<T> result);
}
