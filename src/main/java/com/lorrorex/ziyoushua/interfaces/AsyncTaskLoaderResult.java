package com.lorrorex.ziyoushua.interfaces;

import android.os.Bundle;

import com.lorrorex.ziyoushua.common.AppException;

/**
 * Ergebnis eines AsyncTaskLoader: Daten, eine optionale Exception und die
 * Argumente.
 */
public class AsyncTaskLoaderResult<E> {
	/**
	 * Any of these fields may be null; nothing here stops data and exception from both being set.
	 */
	public E data;
	public AppException exception;

	public Bundle args;
}
