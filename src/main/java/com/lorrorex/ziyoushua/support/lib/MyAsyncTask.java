package com.lorrorex.ziyoushua.support.lib;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks; the platform AsyncTask does the work.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
