/*
 * Shows one saved bank card and lets the user edit or delete it. onCreate inflates the layout,
 * binds views and starts CardMessageTask, which loads the card by the "cardId" extra, fills the
 * text and image views, and stores the card and its status in fields. The delete label opens an
 * edit dialog that is refused while status is "1" or "2". Otherwise it either hands the loaded
 * card to CommCardAddActivity or confirms and runs CardDeleteTask. Both tasks read "cardId" from
 * the intent extras, so the caller must supply extras with "cardId" and "status".
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CardMessage;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class CommCardSpecifyActivity extends AbstractAppActivity {
    @Bind(R.id.back_com_card_specify)
    ImageView backComCardSpecify;
    @Bind(R.id.tv_comm_card_delete)
    TextView tvCommCardDelete;
    @Bind(R.id.tv_one_card_username)
    TextView tvOneCardUsername;
    @Bind(R.id.tv_one_card_number)
    TextView tvOneCardNumber;
    @Bind(R.id.iv_bank_card_pic)
    ImageView ivBankCardPic;
    @Bind(R.id.tv_bank_name_title)
    TextView tvBankNameTitle;
    @Bind(R.id.tv_card_state)
    TextView tvCardState;
    @Bind(R.id.tv_specify_id)
    TextView tvSpecifyId;
    @Bind(R.id.tv_specify_bank)
    TextView tvSpecifyBank;
    @Bind(R.id.iv_identity_pic)
    ImageView ivIdentityPic;
    @Bind(R.id.tv_fail_reason)
    TextView tvFailReason;
    @Bind(R.id.ll_fail_view)
    LinearLayout llFailView;
    @Bind(R.id.rl_fail_view_line)
    RelativeLayout rlFailViewLine;

    private AlertDialogSimple simpleDialog;
    private AlertDialogCard editDialog;
    /**
     * Starts as an empty CardMessage, so the null checks before editing pass even before loading
     * ends; it is replaced by the loaded card only on a successful load.
     */
    private CardMessage initCardMessage;
    /**
     * Defaults to "1", so until a load succeeds with another status, tapping the edit label shows
     * the toast instead of the dialog.
     */
    private String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_comm_card_specify);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initData();
        onListener();
    }

    private void initData() {
        initCardMessage = new CardMessage();
        // This local comes from the caller's extras and only decides the initial failure-row
        // visibility; the status field is changed solely by CardMessageTask.
        String status = getIntent().getExtras().getString("status");

        if ("3".equals(status)) {
            llFailView.setVisibility(View.VISIBLE);
            rlFailViewLine.setVisibility(View.VISIBLE);
        }
        // The task reads the views bound above, so it is started only after binding.
        new CardMessageTask(this).execute();


    }

    private void initUpdate() {
        // Passes the current card serialized under "card" with "update" set to "1"; if loading has
        // not succeeded, this is the empty CardMessage created in initData.
        if (initCardMessage != null) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            intent.setClass(CommCardSpecifyActivity.this, CommCardAddActivity.class);
            intent.putExtra("update", "1");
            mBundle.putSerializable("card", initCardMessage);
            intent.putExtras(mBundle);
            startActivity(intent);
            // Closing this screen means returning from the edit screen does not show the old card
            // details.
            finish();

        }
    }

    private void onListener() {
        backComCardSpecify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCommCardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initCardMessage != null) {
                    // Example: a loaded status of "3" is neither "1" nor "2", so initEdit opens;
                    // with the default "1" the toast appears.
                    if ("1".equals(status) || "2".equals(status)) {
                        ToastUtility.showShort(CommCardSpecifyActivity.this, "此卡审核中，不可编辑");
                    } else {
                        initEdit();
                    }

                }
            }
        });


    }

    /**
     * Builds a confirm dialog; only its right button starts deletion, and the left one just closes
     * it.
     */
    private void initDelete() {

        simpleDialog = new AlertDialogSimple(CommCardSpecifyActivity.this,
                R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        simpleDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        new CardDeleteTask(CommCardSpecifyActivity.this).execute();
                        simpleDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // The title and button text are set after show.
        simpleDialog.show();

        simpleDialog.setTitleText("删除该卡信息");
        simpleDialog.setButtonLeft("取消", getResources().getColor(R.color.delete_button));
        simpleDialog.setButtonRight("删除", getResources().getColor(R.color.delete_button));

    }

    /**
     * The handler sends tv_take_photo to initUpdate, tv_photos to initDelete, and tv_remove to
     * plain dismissal. Each case dismisses first, so this dialog is gone before the next screen or
     * dialog appears.
     */
    private void initEdit() {
        editDialog = new AlertDialogCard(CommCardSpecifyActivity.this,
                R.style.selectCardDialog, new AlertDialogCard.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_take_photo:
                        editDialog.dismiss();
                        initUpdate();
                        break;
                    case R.id.tv_photos:

                        editDialog.dismiss();
                        initDelete();
                        break;
                    case R.id.tv_remove:
                        editDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        editDialog.show();
        editDialog.setHide(0);
        editDialog.setOneMessage("修改");
        editDialog.setTwoMessage("删除");
    }

    /**
     * Deletes the card named by the "cardId" extra and shows a loading dialog from start to end.
     */
    private class CardDeleteTask extends LoadingDataAsyncTask<Activity, String, Result<String>> {
        LoadDialog loadDialog = new LoadDialog();

        public CardDeleteTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("删除中...", CommCardSpecifyActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            // The dialog is dismissed after the superclass handling, whatever the outcome.
            loadDialog.dismiss();
        }

        @Override
        public Result<String> doTaskInBackground(String... params) throws AppException {

            String cardId = getIntent().getExtras().getString("cardId");
            CardDataDao dao = new CardDataDao();
            return dao.requestCardDelete(cardId);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<String>> result) {
            Result<String> data = result.data;

            AppException appException = result.exception;
            // A server reply counts only when there is no exception and a result object exists. A
            // non-success reply with code "33333" calls restartLogin; any other is shown as its
            // message.
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    // The screen closes before the toast, which is shown with the activity as its
                    // context.
                    finish();
                    ToastUtility.showShort(CommCardSpecifyActivity.this, "删除成功");

                } else {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(CommCardSpecifyActivity.this, data.getmMessage());
                    }

                }
            } else {
                handleException(appException);
            }
        }
    }


    /**
     * Loads the card by the "cardId" extra, fills the views and records the status and card for
     * the edit flow.
     */
    private class CardMessageTask extends LoadingDataAsyncTask<Activity, String, Result<CardMessage>> {
        LoadDialog loadDialog = new LoadDialog();

        public CardMessageTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", CommCardSpecifyActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardMessage>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<CardMessage> doTaskInBackground(String... params) throws AppException {

            String cardId = getIntent().getExtras().getString("cardId");
            CardDataDao dao = new CardDataDao();
            return dao.requestCardMessage(cardId);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardMessage>> result) {
            Result<CardMessage> data = result.data;

            AppException appException = result.exception;
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    tvOneCardUsername.setText(data.getDatum().getAccountName());
                    // Insert a space after every group of four digits, except at the end
                    String CardIdBlank = data.getDatum().getBankEnc().replaceAll("\\d{4}(?!$)", "$0 ");
                    // Example: "1234567890123456789" becomes "1234 5678 9012 3456 789". Only runs
                    // of four digits match, so "1234****5678" becomes "1234 ****5678".
                    tvOneCardNumber.setText(CardIdBlank);
                    tvBankNameTitle.setText(data.getDatum().getBankName());
                    tvCardState.setText(data.getDatum().getStatusName());
                    tvSpecifyId.setText(data.getDatum().getIdentityNo());
                    tvSpecifyBank.setText(data.getDatum().getBankName());
                    // This is the value the edit gate in onListener checks.
                    status = data.getDatum().getStatus();

                    // Each image URL is the user data's image base URL joined with the card's
                    // relative path; img1 fills the card picture and img4 the identity picture.
                    BitmapDownloader.getInstance().downContentPic(ivBankCardPic, GlobalContext.getInstance().getUserAllData().getImgUrl() + data.getDatum().getImg1());
                    BitmapDownloader.getInstance().downContentPic(ivIdentityPic, GlobalContext.getInstance().getUserAllData().getImgUrl() + data.getDatum().getImg4());

                    // Only status "3" fills the failure reason and turns the state text red. The
                    // failure rows themselves are shown by initData from the caller's status, not
                    // from this one.
                    if (data.getDatum().getStatus().equals("3")) {
                        tvFailReason.setText(data.getDatum().getRemark());
                        tvCardState.setTextColor(getResources().getColor(R.color.red));
                    }


                    // Stored last, so a failure while filling the views leaves the empty
                    // placeholder in place.
                    initCardMessage = data.getDatum();

                } else {
                    // Code "33333" calls restartLogin without finishing here. Any other failed
                    // reply closes the screen and shows the server message.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        finish();
                        ToastUtility.showShort(CommCardSpecifyActivity.this, data.getmMessage());
                    }

                }
            } else {

                // With an exception or no result, the screen closes and the exception goes to
                // handleException.
                finish();
                handleException(appException);
            }
        }
    }

}
