/*
 * Lets the user replace the settlement bank account: enter a card number, look up its bank, attach
 * two card photos, then submit. onCreate binds the views, and initView starts the submit button
 * disabled and gray. initData fills in the account name and card-number input handling, and
 * initListener wires the clicks. onJudge re-checks whether submit may be enabled after each edit,
 * lookup or photo. Submitting chains two tasks: UpLoadImageTask uploads both saved photos and
 * collects their URLs in jsonArrayPic, then starts UpdateClearingAccountTask, which sends number,
 * bank name, type and URLs. The shared upLoadDialog stays open across both tasks.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CardContent;
import com.lorrorex.ziyoushua.module.merchant.bean.ClearingAccount;
import com.lorrorex.ziyoushua.module.merchant.bean.ImageUpLoad;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.ImageUpLoadDao;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.CardInputEditText;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import org.json.JSONArray;

/**
 * 更改结算账户
 */

public class UpdateClearingAccountActivity extends AbstractAppActivity {

    /**
     * These fields are package-private, not private, because the view binder in the same package
     * assigns them directly.
     */
    @Bind(R.id.back_clearing_account)
    ImageView backClearingAccount;
    @Bind(R.id.et_account_bank_id)
    EditText etAccountBankId;
    @Bind(R.id.tv_select_account_bank)
    TextView tvSelectAccountBank;
    @Bind(R.id.rl_select_account_bank)
    RelativeLayout rlSelectAccountBank;
    @Bind(R.id.tv_account_bank_right)
    TextView tvAccountBankRight;
    @Bind(R.id.rl_account_bank_right)
    RelativeLayout rlAccountBankRight;
    @Bind(R.id.iv_account_bank_right)
    ImageView ivAccountBankRight;
    @Bind(R.id.tv_account_bank_wrong)
    TextView tvAccountBankWrong;
    @Bind(R.id.rl_account_bank_wrong)
    RelativeLayout rlAccountBankWrong;
    @Bind(R.id.iv_account_bank_wrong)
    ImageView ivAccountBankWrong;
    @Bind(R.id.bt_update_account_submit)
    Button btUpdateAccountSubmit;
    @Bind(R.id.tv_update_account_type)
    TextView tvUpdateAccountType;
    @Bind(R.id.rl_update_account_type)
    RelativeLayout rlUpdateAccountType;
    @Bind(R.id.tv_account_user_name)
    TextView tvAccountUserName;




    /**
     * Created in initData. The two photo rows use it to open the picture dialog, and
     * onActivityResult uses it to crop and store the results.
     */
    private AddPicUtil addClearPic;
    /**
     * Records which slot the next photo belongs to: 1 from the rlAccountBankRight click, 2 from
     * the rlAccountBankWrong click. onActivityResult reads it when the picture comes back.
     */
    private int tabPic;
    private Bitmap selectClearPic;
    /**
     * Filled with the uploaded image URLs in the order the server lists them.
     * UpdateClearingAccountTask reads it.
     */
    private JSONArray jsonArrayPic;
    /**
     * Held as a field rather than inside a task because UpLoadImageTask opens it and
     * UpdateClearingAccountTask closes it.
     */
    private LoadDialog upLoadDialog = new LoadDialog();
    private AlertDialogCard accountType;
    /**
     * Sent as the account type. This class never reassigns it, so it stays "0".
     */
    private String accountTypeId="0";
    /**
     * The label's original colours, kept so that editing the number can undo the black set by a
     * successful lookup.
     */
    private ColorStateList bankLabelColors;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before the init methods,
        // because all three read the bound fields.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_clearing_account);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Also serves as the "disabled" state that onJudge falls back to whenever any condition
        // fails.
        btUpdateAccountSubmit.setTextColor(getResources().getColor(R.color.button_next_off));
        btUpdateAccountSubmit.setBackgroundResource(R.drawable.button_gray_selector);
        btUpdateAccountSubmit.setEnabled(false);

    }

    private void initData() {
        //自动弹出软键盘问题的解决
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        addClearPic = new AddPicUtil(this);
        // Must be captured here, before any lookup turns the label black, or the restore in
        // onTextChanged would reapply black.
        bankLabelColors = tvSelectAccountBank.getTextColors();

        UserData userData= GlobalContext.getInstance().getUserAllData();
        // Stored user data or its account may be null. In that case the name view keeps its layout
        // text.
        if(userData!=null){
            UserData.AccountEntity accountEntity=userData.getAccount();
            if(accountEntity!=null){
                tvAccountUserName.setText(accountEntity.getAccountName());
            }
        }

        //银行账户号
        CardInputEditText cardInputEditText = new CardInputEditText();
        // Every later read of the number strips spaces, so any grouping spaces shown in the field
        // never reach the server.
        cardInputEditText.cardInput(etAccountBankId);

    }

    private void initListener() {
        backClearingAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateClearingAccountActivity.this.finish();
            }
        });
        rlSelectAccountBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup uses whatever the number field holds at the time of the click,
                // including an empty or partial number.
                new CardContentNameTask(UpdateClearingAccountActivity.this).execute();
            }
        });

        //银行卡（正面照）
        rlAccountBankRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialogActivity();
                // Set right after opening the dialog. The picture only arrives later in
                // onActivityResult, so the slot is known by then.
                tabPic = 1;
            }
        });
        //银行卡（反面照）
        rlAccountBankWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialogActivity();
                tabPic = 2;
            }
        });

        etAccountBankId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit restores the original colour, so onJudge disables submit until a new
                // lookup succeeds. This stops an edited number from going out with the bank name
                // found for the old one.
                tvSelectAccountBank.setTextColor(bankLabelColors);
                onJudge();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        btUpdateAccountSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before checking. For example, "6222 0212 3456 7890 123"
                // becomes 19 digits and passes the 14–19 digit rule, while 13 digits shows the
                // format toast.
                String clearingId = etAccountBankId.getText().toString().replaceAll(" ", "");
                if (AppUtil.isCorrect("^[0-9]{14,19}$", clearingId)) {
                    new UpLoadImageTask(UpdateClearingAccountActivity.this).execute();

                } else {
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, "清算银行账号格式有误!");
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 passes the returned uri on to cropping. Code 2 decodes the image saved at
        // Constants.TAKE_PHOTO.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    addClearPic.cropPhotoActivity(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    selectClearPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 1000, 600);
                    if (selectClearPic != null) {
                        // Portrait images are turned 270 degrees so the stored card is landscape;
                        // for example, 600×1000 becomes 1000×600.
                        if (selectClearPic.getHeight() > selectClearPic.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(selectClearPic, 0, 0, selectClearPic.getWidth(), selectClearPic.getHeight(), mtx, true);
                            // Bitmap.createBitmap may hand back the source itself. Recycling only
                            // a distinct copy avoids recycling the bitmap still in use.
                            if (adjustedBitmap != selectClearPic) {
                                selectClearPic.recycle();
                                selectClearPic = adjustedBitmap;
                            }
                        }
                        // Any slot value other than 1 or 2 leaves the decoded bitmap unused.
                        switch (tabPic) {
                            case 1:
                                // The name passed here is the one UpLoadImageTask joins with
                                // Constants.path_card to upload the front photo.
                                addClearPic.setPicToView(selectClearPic,Constants.CLEAR_RIGHT_PIC);
                                // Making the image view visible is what onJudge treats as "photo
                                // present".
                                ivAccountBankRight.setVisibility(View.VISIBLE);
                                tvAccountBankRight.setVisibility(View.GONE);
                                ivAccountBankRight.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                            case 2:
                                addClearPic.setPicToView(selectClearPic,Constants.CLEAR_WRONG_PIC);
                                // Same as the first slot, but using the name that UpLoadImageTask
                                // uploads second.
                                ivAccountBankWrong.setVisibility(View.VISIBLE);
                                tvAccountBankWrong.setVisibility(View.GONE);
                                ivAccountBankWrong.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                        }
                    }
                    break;
                }
                // falls through to case 3 when the result is not OK
            case 3:
                if (data != null) {
                    Uri uri = Uri.parse(Constants.IMAGE_FILE_LOCATION);
                    selectClearPic = AddPicUtil.getBitmapFromUri(uri, this);
                    if(selectClearPic!=null){

                    }
                }
                break;
        }

    }

    /**
     * 判断是否确认不能点击
     */
    private void onJudge() {
        // Submit is enabled only when four things hold: the number field is not empty, both photo
        // views are visible, and the bank label text is black. Black is set only after a
        // successful bank lookup. Editing the number afterwards resets that colour.
        boolean Sign1;
        boolean Sign2;
        boolean Sign3;
        boolean Sign5;
        // The length counts grouping spaces too, so a field holding only spaces still passes this
        // check.
        if ((etAccountBankId.getText().length() > 0)) {
            Sign1 = true;
        } else {
            Sign1 = false;
        }

        if (ivAccountBankRight.getVisibility() == View.VISIBLE) {
            Sign2 = true;
        } else {
            Sign2 = false;
        }

        if (ivAccountBankWrong.getVisibility() == View.VISIBLE) {
            Sign3 = true;
        } else {
            Sign3 = false;
        }
        // Compares against the black resource exactly. The label's initial colours and any other
        // colour fail, so submit needs a successful lookup first.
        if (tvSelectAccountBank.getCurrentTextColor() == getResources().getColor(R.color.black)) {
            Sign5 = true;
        } else {
            Sign5 = false;

        }

        if (Sign1 && Sign2 && Sign3 && Sign5) {
            btUpdateAccountSubmit.setTextColor(getResources().getColor(R.color.white));
            btUpdateAccountSubmit.setBackgroundResource(R.drawable.button_login_selector);
            btUpdateAccountSubmit.setEnabled(true);
        } else {
            initView();
        }

    }


    /**
     * Looks up the bank for the typed number and shows the result in the label. Its own loadDialog
     * appears in onPreExecute and is dismissed in onPostExecute.
     */
    private class CardContentNameTask extends LoadingDataAsyncTask<Activity, String, Result<CardContent>> {
        LoadDialog loadDialog = new LoadDialog();

        public CardContentNameTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", UpdateClearingAccountActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardContent>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }


        @Override
        public Result<CardContent> doTaskInBackground(String... params) throws AppException {
            String cardId = etAccountBankId.getText().toString().replaceAll(" ", "");
            // The type value "1" is passed unchanged to CardDataDao for this lookup.
            String type = "1";
            CardDataDao cardDataDao = new CardDataDao();
            return cardDataDao.requestCardContent(cardId, type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardContent>> result) {
            Result<CardContent> cardNameResult = result.data;
            AppException exception = result.exception;

            // A thrown exception, or a missing result, goes to handleException.
            if (exception == null && cardNameResult != null) {
                if (cardNameResult.isSuccess()) {
                    tvSelectAccountBank.setText(cardNameResult.getDatum().getBankName());
                    // Black is the signal onJudge reads as "bank confirmed", so it must be set
                    // before calling onJudge.
                    tvSelectAccountBank.setTextColor(getResources().getColor(R.color.black));

                    onJudge();
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, cardNameResult.getDatum().getBankName());
                } else if ("33333".equals(cardNameResult.getmCode())) {
                    restartLogin();
                } else {
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, cardNameResult.getmMessage());
                }

            } else {
                handleException(exception);
            }
        }

    }

    /**
     * First step of submission. It uploads the two photo files and, on success, starts
     * UpdateClearingAccountTask without closing the dialog.
     */
    private class UpLoadImageTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {

        public UpLoadImageTask(Activity activity) {
            super(activity);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            upLoadDialog.initDialog("上传中...", UpdateClearingAccountActivity.this);

        }


        @Override
        public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {

            // Front file first, then back. The URL order in jsonArrayPic follows the server's
            // list, not this array directly.
            FormFile[] fs = new FormFile[]{new FormFile(Constants.path_card + Constants.CLEAR_RIGHT_PIC, null), new FormFile(Constants.path_card + Constants.CLEAR_WRONG_PIC, null)};
            ImageUpLoadDao imageUpLoadDao = new ImageUpLoadDao();
            return imageUpLoadDao.requestUpLoad(fs, null);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> result) {
            Result<ImageUpLoad> userInfoResult = result.data;
            AppException exception = result.exception;

            if (exception == null && userInfoResult != null) {
                if (userInfoResult.isSuccess()) {
                    // A new array on each success, so repeated submits do not pile up URLs from
                    // earlier attempts.
                    jsonArrayPic = new JSONArray();
                    int listSize = userInfoResult.getDatum().getList().size();
                    for (int i = 0; i < listSize; i++) {
                        jsonArrayPic.put(userInfoResult.getDatum().getList().get(i).getUrl());
                    }
                    Log.e("Tag", userInfoResult.getDatum().getList().get(1).toString());
                    // Only the dialog text changes here. The dialog stays open and is closed by
                    // UpdateClearingAccountTask.onPostExecute.
                    upLoadDialog.setLoadingText("提交中");
                    new UpdateClearingAccountTask(UpdateClearingAccountActivity.this).execute();


                } else if ("33333".equals(userInfoResult.getmCode())) {
                    // Every failure branch here closes the shared dialog itself, because the
                    // follow-up task that would close it never starts.
                    upLoadDialog.dismiss();
                    restartLogin();
                } else {
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, userInfoResult.getmMessage());
                }
            } else {
                upLoadDialog.dismiss();
                handleException(exception);
            }
        }

    }

    /**
     * Second step of submission. It sends the new account and closes upLoadDialog in onPostExecute
     * whatever the result.
     */
    private class UpdateClearingAccountTask extends LoadingDataAsyncTask<Activity, String, Result<UserData.AccountEntity>> {

        public UpdateClearingAccountTask(Activity activity) {
            super(activity);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData.AccountEntity>> result) {
            super.onPostExecute(result);
            upLoadDialog.dismiss();
        }

        @Override
        public Result<UserData.AccountEntity> doTaskInBackground(String... params) throws AppException {
            ClearingAccount clearingAccount = new ClearingAccount();
            UpdateUserDataDao updateUserDataDao = new UpdateUserDataDao();

            // The account number is sent without spaces, the same form the submit check validated.
            String clearingAccountId = etAccountBankId.getText().toString().replaceAll(" ", "");
            clearingAccount.setBankName(tvSelectAccountBank.getText().toString());
            clearingAccount.setType(accountTypeId);
            clearingAccount.setBankEnc(clearingAccountId);
            // Holds the URLs collected by the successful UpLoadImageTask that started this task.
            clearingAccount.setImgs(jsonArrayPic);
            return updateUserDataDao.requestUpdateClearingAccount(clearingAccount);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData.AccountEntity>> result) {
            Result<UserData.AccountEntity> clearingAccountResult = result.data;
            AppException exception = result.exception;

            if (exception == null && clearingAccountResult != null) {
                if (clearingAccountResult.isSuccess()) {
                    UpdateClearingAccountActivity.this.finish();
                    // Copies the server's modify value into the stored account, so other screens
                    // reading global user data see the change.
                    GlobalContext.getInstance().getUserAllData().getAccount().setModify(clearingAccountResult.getDatum().getModify());
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, "提交成功");

                } else if ("33333".equals(clearingAccountResult.getmCode())) {
                    restartLogin();
                } else {
                    ToastUtility.showShort(UpdateClearingAccountActivity.this, clearingAccountResult.getmMessage());
                }
            } else {
                handleException(exception);
            }
        }

    }
}
