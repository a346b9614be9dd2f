/*
 * Lets the user type feedback and send it to the server. onCreate sets the layout, binds the
 * views, puts the submit button into its disabled state and wires the listeners. A text watcher
 * then switches the button between enabled and disabled as the box fills or empties. Pressing
 * submit hides the keyboard and runs FeedbackTask, which shows a loading dialog and sends the
 * typed text through UserDataDao.requestFeedback in the background. It then closes the page on
 * success or reports the failure.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 问题反馈Activity
 *
 *
 */
public class FeedbackActivity extends AbstractAppActivity {
    @Bind(R.id.back_feedback)
    ImageView backFeedback;
    @Bind(R.id.bt_feedback_submit)
    Button btFeedbackSubmit;
    @Bind(R.id.feedback_content)
    EditText feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set. It must also come before initView and initListener, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * Gives the submit button its disabled look (gray background, off text color) and disables it.
     * It runs at start-up and again whenever the text box becomes empty.
     */
    private void initView() {
        btFeedbackSubmit.setTextColor(getResources().getColor(R.color.button_next_off));
        btFeedbackSubmit.setBackgroundResource(R.drawable.button_gray_selector);
        btFeedbackSubmit.setEnabled(false);
    }

    private void initListener() {
        backFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, spaces included, counts as content. A length of 1 enables the
                // button with the white text and login style, and clearing the box back to length
                // 0 restores the disabled state through initView.
                if (s.length() > 0) {
                    btFeedbackSubmit.setEnabled(true);
                    btFeedbackSubmit.setTextColor(getResources().getColor(R.color.white));
                    btFeedbackSubmit.setBackgroundResource(R.drawable.button_login_selector);
                } else {
                    initView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                new FeedbackTask(FeedbackActivity.this).execute();
            }
        });
    }

    // 隐藏键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks guard the call: with no focused view there is no window token to hide the
        // keyboard from.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private class FeedbackTask extends LoadingDataAsyncTask<Activity, String, Result<Object>> {

        /**
         * Each task instance owns its own dialog. It is opened in onPreExecute and closed in
         * onPostExecute after the superclass handling.
         */
        private LoadDialog loadDialog = new LoadDialog();

        public FeedbackTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("反馈中...", FeedbackActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<Object>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<Object> doTaskInBackground(String... uri) throws AppException {
            UserDataDao dao = new UserDataDao();
            // The text is read when the background work runs, not at the moment the button was
            // pressed.
            String opinion = feedbackContent.getText().toString();
            return dao.requestFeedback(opinion);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<Object>> result) {
            final Result<Object> data = result.data;
            final AppException e = result.exception;
            // A missing result with no exception also goes to handleException, which then receives
            // null. On success the server message is toasted and the page closes. On failure the
            // code "33333" leads to restartLogin, and any other code shows the server message.
            if (e != null || data == null) {
                handleException(e);
            } else {
                if (data.isSuccess()) {
                    Toast.makeText(FeedbackActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(FeedbackActivity.this, data.getmMessage());
                    }
                }
            }
        }
    }
}
