/*
 * Lets the user change their nickname. The save click checks the input and starts
 * UpdateUserNicknameTask. That task shows a LoadDialog and sends the text to UpdateUserDataDao
 * under the key "nickname" in the background. In doStuffWithResult it either closes the screen on
 * success or shows why the change did not go through. The back image just finishes the activity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;

public class ChangeNicknameActivity extends AbstractAppActivity {

    @Bind(R.id.back_nickname)
    ImageView backNickname;
    @Bind(R.id.tv_nickname_save)
    TextView tvNicknameSave;
    @Bind(R.id.et_input_nickname)
    EditText etInputNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        onListener();
    }

    private void onListener() {
        backNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvNicknameSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exactly empty string is refused with a toast; any other text, spaces
                // included, starts a new request.
                if (etInputNickname.getText().toString().equals("")) {
                    Toast.makeText(ChangeNicknameActivity.this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    new UpdateUserNicknameTask(ChangeNicknameActivity.this).execute();
                }
            }
        });
    }

    private class UpdateUserNicknameTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>> {

        LoadDialog loadDialog = new LoadDialog();

        public UpdateUserNicknameTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("保存中...", ChangeNicknameActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... params) throws AppException {
            String update_data_key = "nickname";
            // The text is read when the background work runs, not when save was clicked. It is
            // passed with the fixed key "nickname" to requestUpdateData.
            String nickname = etInputNickname.getText().toString();
            UpdateUserDataDao dao = new UpdateUserDataDao();
            return dao.requestUpdateData(update_data_key, nickname);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            Result<UpdateUserData> data = result.data;
            AppException appException = result.exception;
            // There are three outcomes. A successful result toasts and finishes. A result the
            // server marked as failed toasts its message and leaves the screen open for another
            // try. Anything with an exception or no data goes to handleException.
            if (null != data && data.isSuccess() && null == appException) {
                Toast.makeText(ChangeNicknameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (null != data && null == appException) {
                Toast.makeText(ChangeNicknameActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();
            } else {
                handleException(appException);
            }
        }
    }
}
