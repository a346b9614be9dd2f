/*
 * Screen for entering a bank card to add, or to edit when the intent carries "update" equal to "1"
 * together with a serialized CardMessage. The user types holder name, card number and ID number,
 * and picks a bank either by a server lookup of the card number or from CommCardBankListActivity.
 * The user also supplies a card photo and an ID photo from the camera or a cropped gallery pick.
 * onJudge recomputes after every edit and result whether the submit button is enabled. On submit,
 * newly chosen photos are first uploaded by UpLoadImageTask, whose returned URLs feed CardAddTask
 * or CardUpdateTask; with no new photos CardUpdateTask runs directly, and the fields bankCode,
 * cardPicUrl, identityUrl, cardId and the two photo flags carry state between these steps.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.acquirer.ui.JiaoYiXiangQing;
import com.lorrorex.ziyoushua.module.merchant.bean.CardAdd;
import com.lorrorex.ziyoushua.module.merchant.bean.CardContent;
import com.lorrorex.ziyoushua.module.merchant.bean.CardMessage;
import com.lorrorex.ziyoushua.module.merchant.bean.ImageUpLoad;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.ImageUpLoadDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.CardInputEditText;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 添加常用卡
 */
public class CommCardAddActivity extends AbstractAppActivity {
    @Bind(R.id.back_add_card)
    ImageView backAddCard;
    @Bind(R.id.tv_card_username)
    TextView tvCardUsername;
    @Bind(R.id.et_card_username)
    EditText etCardUsername;
    @Bind(R.id.tv_card_id)
    TextView tvCardId;
    @Bind(R.id.et_card_id)
    EditText etCardId;
    @Bind(R.id.tv_add_card_photo)
    TextView tvAddCardPhoto;
    @Bind(R.id.bt_add_card_next)
    Button btAddCardNext;
    @Bind(R.id.rl_card_photo)
    RelativeLayout rlCardPhoto;
    @Bind(R.id.iv_card_photo)
    ImageView ivCardPhoto;
    @Bind(R.id.tv_add_bank_name)
    TextView tvAddBankName;
    @Bind(R.id.rl_add_bank_name)
    RelativeLayout rlAddBankName;
    @Bind(R.id.tv_card_title)
    TextView tvCardTitle;
    @Bind(R.id.iv_bank_icon_right)
    ImageView ivBankIconRight;
    @Bind(R.id.iv_card_icon_right)
    ImageView ivCardIconRight;
    @Bind(R.id.et_comm_id_number)
    EditText etCommIdNumber;
    @Bind(R.id.tv_add_id_pic)
    TextView tvAddIdPic;
    @Bind(R.id.iv_id_pic)
    ImageView ivIdPic;
    @Bind(R.id.rl_id_photo)
    RelativeLayout rlIdPhoto;

    /**
     * Which photo slot the next camera or crop result fills: 1 for the card photo (set by
     * rlCardPhoto's click), 2 for the ID photo (set by rlIdPhoto's click). Any other value,
     * including the initial 0, updates neither view.
     */
    private int tabPic;
    /**
     * Bank identifier sent with add and update. It is set from the server lookup's getBank, from
     * the bank list's "Bank" extra, or in edit mode from CardMessage.getBankName.
     */
    private String bankCode;
    /**
     * Camera result after decoding and any rotation; replaced on each camera result.
     */
    private Bitmap bitmap;
    private AddPicUtil addPicUtil;// 拍照
    /**
     * Bitmap read back from the crop output location when request code 3 returns.
     */
    private Bitmap card;
    /**
     * Progress dialog opened on submit and shared by the upload, add and update tasks.
     * UpLoadImageTask dismisses it on failure; on success it stays open until CardAddTask or
     * CardUpdateTask dismisses it in onPostExecute.
     */
    private LoadDialog upLoadDialog = new LoadDialog();
    /**
     * These flags are set by a camera or cropped gallery result. They decide whether an upload
     * happens and which files it sends.
     */
    private boolean isCardPic = false;
    private boolean isIdPic = false;
    /**
     * Server path of the card photo, loaded from getImg1 in edit mode or replaced by the upload
     * result, and sent unchanged by add and update.
     */
    private String cardPicUrl;
    /**
     * Server path of the ID photo, loaded from getImg4 in edit mode or replaced by the upload
     * result.
     */
    private String identityUrl;
    /**
     * Server id of the card being edited, taken from CardMessage.getId. Only CardUpdateTask sends
     * it, and it stays at the int default 0 unless edit mode loaded a card.
     */
    private int cardId;

    /**
     * ButterKnife.bind must run after setContentView so the views exist. initView, initData and
     * onListener all use the bound fields, so they come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_comm_card_add);
        ButterKnife.bind(this);
        initView();
        initData();
        onListener();
    }

    /**
     * Puts the submit button in its disabled look and state. onJudge calls this again whenever any
     * requirement is missing, so it also serves as the reset.
     */
    private void initView() {
        btAddCardNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btAddCardNext.setBackgroundResource(R.drawable.button_gray_selector);
        btAddCardNext.setEnabled(false);
    }

    private void initData() {
        addPicUtil = new AddPicUtil(this);
        // The watcher is attached before the edit-mode setText calls below, so those calls
        // themselves trigger onJudge.
        TextChange tc = new TextChange();
        etCardUsername.addTextChangedListener(tc);
        etCardId.addTextChangedListener(tc);
        etCommIdNumber.addTextChangedListener(tc);
        String s = getIntent().getStringExtra("update");
        if ("1".equals(s)) {
            tvCardTitle.setText("修改常用卡");
            CardMessage cardMessage = (CardMessage) getIntent().getExtras().getSerializable("card");
            if (cardMessage != null) {
                cardId = cardMessage.getId();
                bankCode = cardMessage.getBankName();
                etCardUsername.setText(cardMessage.getAccountName());
                // Groups the stored number in fours for display: each run of four digits not at
                // the end of the string gets a space appended. For example, 16 digits become "6222
                // 0200 1234 5678" with no trailing space, and 19 digits end in a group of three.
                // The submit and lookup paths strip the spaces again.
                etCardId.setText(cardMessage.getBankEnc().replaceAll("\\d{4}(?!$)", "$0 "));
                tvAddBankName.setText(cardMessage.getBankName());
                etCommIdNumber.setText(cardMessage.getIdentityNo());
                // Black text is the marker onJudge uses to treat the bank as chosen, so every path
                // that sets a bank also sets this colour.
                tvAddBankName.setTextColor(getResources().getColor(R.color.black));

                // Showing both image views in edit mode satisfies onJudge's photo checks without
                // new photos. isCardPic and isIdPic stay false, so a submit then skips the upload
                // and sends the stored paths.
                ivCardPhoto.setVisibility(View.VISIBLE);
                tvAddCardPhoto.setVisibility(View.GONE);
                BitmapDownloader.getInstance().downContentPic(ivCardPhoto, getUrlPic(cardMessage.getImg1()));
                cardPicUrl = cardMessage.getImg1();
                ivIdPic.setVisibility(View.VISIBLE);
                tvAddIdPic.setVisibility(View.GONE);
                BitmapDownloader.getInstance().downContentPic(ivIdPic, getUrlPic(cardMessage.getImg4()));
                identityUrl = cardMessage.getImg4();
                onJudge();
            }
        }
    }

    /**
     * Builds an image URL by plain concatenation of the logged-in user's image base and the stored
     * path, with no separator added. It returns null when GlobalContext has no user data, and that
     * null is then passed on to the downloader.
     */
    private String getUrlPic(String url) {
        UserData userData = GlobalContext.getInstance().getUserAllData();
        if (userData != null) {
            String imgUrl = userData.getImgUrl();
            return imgUrl + url;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the bank list started from ivBankIconRight. The other codes are
        // handled as the inline notes say, and super runs for every code after the switch.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery pick is not shown directly; it is sent to the crop step, whose
                    // result comes back later as request code 3.
                    addPicUtil.cropPhotoActivity(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case 2:
                if (resultCode == RESULT_OK) {
                    // Decodes the camera output file at Constants.TAKE_PHOTO, passing 1000 and 600
                    // as the size bounds to ImageUtility; a null result skips both the rotation
                    // and the slot update.
                    bitmap = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 1000, 600);
                    if (bitmap != null) {
                        //处理照片旋转
                        Log.e("oo getHeight", bitmap.getHeight() + "");
                        Log.e("oo getWidth", bitmap.getWidth() + "");
                        // A portrait bitmap, with height greater than width, is rotated by 270
                        // degrees, so a 600x1000 image becomes 1000x600; landscape images are kept
                        // as they are.
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            // 旋转 bitmap
                            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
                            // createBitmap may return the same instance, so the source is recycled
                            // only when a new bitmap was made; otherwise the bitmap still in use
                            // would be recycled.
                            if (bmRotated != bitmap) {
                                bitmap.recycle();
                                bitmap = bmRotated;
                            }
                        }
                    }
                    if (bitmap != null) {
                        switch (tabPic) {
                            case 1:
                                // Hands the bitmap to AddPicUtil under CLEAR_RIGHT_PIC.
                                // UpLoadImageTask uploads path_card + CLEAR_RIGHT_PIC, so both
                                // places must use the same name; likewise ID_RIGHT_PIC for slot 2.
                                addPicUtil.setPicToView(bitmap, Constants.CLEAR_RIGHT_PIC);
                                ivCardPhoto.setVisibility(View.VISIBLE);
                                tvAddCardPhoto.setVisibility(View.GONE);
                                ivCardPhoto.setImageBitmap(bitmap);
                                // This flag makes the next submit go through UpLoadImageTask and
                                // include this file.
                                isCardPic = true;
                                onJudge();
                                break;
                            case 2:
                                addPicUtil.setPicToView(bitmap, Constants.ID_RIGHT_PIC);
                                ivIdPic.setVisibility(View.VISIBLE);
                                tvAddIdPic.setVisibility(View.GONE);
                                ivIdPic.setImageBitmap(bitmap);
                                isIdPic = true;
                                onJudge();
                                break;
                        }
                    }
                    onJudge();
                }
                break;
            // 取得裁剪后的图片
            case 3:
                // The cropped image is read from the fixed location Constants.IMAGE_FILE_LOCATION,
                // not from data; a non-null data only gates the read.
                if (data != null) {
                    Uri uri = Uri.parse(Constants.IMAGE_FILE_LOCATION);
                    card = AddPicUtil.getBitmapFromUri(uri, this);
                    if (card != null) {
                        // Saves a copy as card.jpg under path_card through the local setPicToView,
                        // in addition to the AddPicUtil save for the chosen slot below.
                        setPicToView(card);// 保存在SD卡中
                        switch (tabPic) {
                            case 1:
                                addPicUtil.setPicToView(card, Constants.CLEAR_RIGHT_PIC);
                                ivCardPhoto.setVisibility(View.VISIBLE);
                                tvAddCardPhoto.setVisibility(View.GONE);
                                ivCardPhoto.setImageBitmap(card);
                                isCardPic = true;
                                break;
                            case 2:
                                addPicUtil.setPicToView(card, Constants.ID_RIGHT_PIC);
                                ivIdPic.setVisibility(View.VISIBLE);
                                tvAddIdPic.setVisibility(View.GONE);
                                ivIdPic.setImageBitmap(card);
                                isIdPic = true;
                                break;
                        }
                        onJudge();
                    }
                }
                break;
            case 100:
                if (data != null) {
                    // The bank list returns the display name in "BankName" and the identifier in
                    // "Bank"; setting the black colour afterwards marks the bank as chosen for
                    // onJudge.
                    tvAddBankName.setText(data.getExtras().getString("BankName"));
                    bankCode = data.getExtras().getString("Bank");
                    tvAddBankName.setTextColor(getResources().getColor(R.color.black));
                    onJudge();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 将Bitmap压缩写入sd
     */
    private void setPicToView(Bitmap mBitmap) {
        // Writes only when external storage is mounted and otherwise does nothing. The target is
        // always path_card + "card.jpg", so each crop overwrites the previous file, compressed as
        // JPEG at quality 100.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            File fileFolder = new File(Constants.path_card);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
            String filename = Constants.path_card + "card" + ".jpg";
            try {
                b = new FileOutputStream(filename);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            } catch (FileNotFoundException e) {
                // A FileNotFoundException is only printed; the finally block flushes and closes
                // the stream whenever it was opened.
                e.printStackTrace();
            } finally {
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sets up the card-number input helper and every click handler. It runs after initData, so
     * addPicUtil already exists when the photo rows are clicked.
     */
    private void onListener() {
        CardInputEditText cardInputEditText = new CardInputEditText();
        // CardInputEditText is applied to etCardId, and every later reader of that field strips
        // spaces before using the number.
        cardInputEditText.cardInput(etCardId);
        backAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back icon reopens JiaoYiXiangQing with the same TradeResult when
                // the intent carried one; onBackPressed and a successful add do the same.
                TradeResult traderesult = (TradeResult) getIntent().getSerializableExtra("traderesult");
                if (traderesult != null) {
                    Intent intent = new Intent(CommCardAddActivity.this, JiaoYiXiangQing.class);
                    intent.putExtra("traderesult", traderesult);
                    startActivity(intent);
                }
                finish();
            }
        });
        btAddCardNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local holds the space-free number and hides the cardId field. The pattern
                // accepts 14 to 19 digits: "6222 0200 1234 5678" passes as 16 digits, while 13
                // digits or any letter shows the format toast.
                String cardId = etCardId.getText().toString().replaceAll(" ", "");
                if (AppUtil.isCorrect("^[0-9]{14,19}$", cardId)) {
                    // The dialog opens before either task starts and is dismissed by whichever
                    // task ends the flow.
                    upLoadDialog.initDialog("提交中...", CommCardAddActivity.this);
                    // Upload runs only when a photo was taken or picked in this session. Otherwise
                    // the URLs loaded in initData are sent unchanged through CardUpdateTask.
                    if (isIdPic || isCardPic) {
                        new UpLoadImageTask(CommCardAddActivity.this).execute();
                    } else {
                        new CardUpdateTask(CommCardAddActivity.this).execute();
                    }
                } else
                    ToastUtility.showShort(CommCardAddActivity.this, "银行账号格式有误!");
            }
        });
        rlAddBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup only needs some text in the card field; it does not apply the
                // 14-to-19-digit check used on submit.
                if (etCardId.getText().length() > 0) {
                    new CardContentTask(CommCardAddActivity.this).execute();
                } else {
                    ToastUtility.showShort(CommCardAddActivity.this, "请输入银行卡号");
                }
                // This runs before the lookup returns; on success CardContentTask calls onJudge
                // again.
                onJudge();
            }
        });
        ivBankIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult as request code 100.
                startActivityForResult(new Intent(CommCardAddActivity.this, CommCardBankListActivity.class), 100);
            }
        });
        rlCardPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialogActivity();
                // Records which slot the coming camera or crop result fills.
                tabPic = 1;
            }
        });
        rlIdPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialogActivity();
                tabPic = 2;
            }
        });
    }

    /**
     * 判断下一步是否可以可以点击
     */
    private void onJudge() {
        // The button is enabled only when all six hold: card number, holder name and ID number are
        // non-empty, both photo views are visible, and the bank label is black. Visibility stands
        // for "photo present" and the colour for "bank chosen", so these view states act as the
        // real flags.
        boolean Sign1 = etCardId.getText().length() > 0 ? true : false;
        boolean Sign2 = etCardUsername.getText().length() > 0 ? true : false;
        boolean Sign3 = ivCardPhoto.getVisibility() == View.VISIBLE ? true : false;
        boolean Sign4 = tvAddBankName.getCurrentTextColor() == getResources().getColor(R.color.black) ? true : false;
        boolean Sign5 = etCommIdNumber.getText().length() > 0 ? true : false;
        boolean Sign6 = ivIdPic.getVisibility() == View.VISIBLE ? true : false;
        if (Sign1 & Sign2 & Sign3 & Sign4 & Sign5 & Sign6) {
            btAddCardNext.setTextColor(getResources().getColor(R.color.white));
            btAddCardNext.setBackgroundResource(R.drawable.button_login_selector);
            btAddCardNext.setEnabled(true);
        } else {
            initView();
        }
    }

    /**
     * One instance is shared by the three EditTexts. onJudge runs in both onTextChanged and
     * afterTextChanged, so each edit recomputes the button state twice.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onJudge();
        }

        @Override
        public void afterTextChanged(Editable s) {
            onJudge();
        }
    }

    /**
     * 上传图片AsyncTask
     */
    private class UpLoadImageTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {

        public UpLoadImageTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {

            // With both photos new, it sends two files, card first and then ID; that order fixes
            // which index of the returned list doStuffWithResult reads for each URL.
            if (isCardPic && isIdPic) {
                FormFile[] formFiles = new FormFile[]{new FormFile(Constants.path_card + Constants.CLEAR_RIGHT_PIC, null),
                        new FormFile(Constants.path_card + Constants.ID_RIGHT_PIC, null)};
                ImageUpLoadDao imageUpLoadDao = new ImageUpLoadDao();
                return imageUpLoadDao.requestUpLoad(formFiles, null);
            } else {
                // A one-element array holds whichever photo is new. The submit handler starts this
                // task only when at least one flag is set.
                FormFile[] formFiles = new FormFile[]{null};
                if (isCardPic) {
                    formFiles[0] = new FormFile(Constants.path_card + Constants.CLEAR_RIGHT_PIC, null);
                } else if (isIdPic) {
                    formFiles[0] = new FormFile(Constants.path_card + Constants.ID_RIGHT_PIC, null);
                }
                ImageUpLoadDao imageUpLoadDao = new ImageUpLoadDao();
                return imageUpLoadDao.requestUpLoad(formFiles, null);
            }

        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> asyncTaskLoaderResult) {
            final Result<ImageUpLoad> result = asyncTaskLoaderResult.data;
            AppException e = asyncTaskLoaderResult.exception;
            // =================== 图片上传返回数据处理 ================================
            if (e == null && result != null) {
                if (result.isSuccess()) {
                    // With both flags set and at least two items returned, index 0 becomes the
                    // card URL and index 1 the ID URL. Otherwise each flagged photo takes index 0,
                    // so with both flags and only one item, both URLs get the same value.
                    if (isCardPic && isIdPic && result.getDatum().getList().size() > 1) {
                        cardPicUrl = result.getDatum().getList().get(0).getUrl();
                        identityUrl = result.getDatum().getList().get(1).getUrl();
                    } else {
                        if (isCardPic) {
                            cardPicUrl = result.getDatum().getList().get(0).getUrl();
                        }
                        if (isIdPic) {
                            identityUrl = result.getDatum().getList().get(0).getUrl();
                        }
                    }
                    // Chooses add or update from the same "update" extra that initData read. The
                    // shared dialog stays open here and is dismissed by the chosen task's
                    // onPostExecute.
                    String s = getIntent().getStringExtra("update");
                    if ("1".equals(s)) {
                        new CardUpdateTask(CommCardAddActivity.this).execute();
                    } else {
                        new CardAddTask(CommCardAddActivity.this).execute();
                    }
                } else if ("33333".equals(result.getmCode())) {
                    upLoadDialog.dismiss();
                    restartLogin();
                } else {
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(CommCardAddActivity.this, result.getmMessage());
                }
            } else {
                upLoadDialog.dismiss();
                handleException(e);
            }
        }
    }

    private class CardAddTask extends LoadingDataAsyncTask<Activity, String, Result<CardAdd>> {

        public CardAddTask(Activity activity) {
            super(activity);
        }

        /**
         * Dismisses the shared submit dialog whatever the outcome, after super.onPostExecute.
         */
        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardAdd>> result) {
            super.onPostExecute(result);
            upLoadDialog.dismiss();
        }

        /**
         * Reads the fields on the background thread. It sends the card number without spaces, the
         * ID number and name as typed, bankCode, and the URLs from edit mode or the upload.
         */
        @Override
        public Result<CardAdd> doTaskInBackground(String... params) throws AppException {
            String card = etCardId.getText().toString();
            String idNumber = etCommIdNumber.getText().toString();
            String cardId = card.replaceAll(" ", "");
            String userName = etCardUsername.getText().toString();
            CardDataDao cardDataDao = new CardDataDao();
            return cardDataDao.requestCardAdd(cardId, bankCode, userName, cardPicUrl, idNumber, identityUrl);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardAdd>> result) {
            final Result<CardAdd> serviceResult = result.data;
            AppException e = result.exception;
            if (e == null && serviceResult != null) {
                if (serviceResult.isSuccess()) {
                    // A successful add returns to JiaoYiXiangQing when a TradeResult came in, then
                    // finishes like the back paths do.
                    TradeResult traderesult = (TradeResult) getIntent().getSerializableExtra("traderesult");
                    if (traderesult != null) {
                        Intent intent = new Intent(CommCardAddActivity.this, JiaoYiXiangQing.class);
                        intent.putExtra("traderesult", traderesult);
                        startActivity(intent);
                    }
                    ToastUtility.showShort(CommCardAddActivity.this, "添加成功");
                    finish();
                } else if ("33333".equals(serviceResult.getmCode())) {
                    restartLogin();
                } else {
                    ToastUtility.showShort(CommCardAddActivity.this, serviceResult.getmMessage());
                }
            } else {
                handleException(e);
            }
        }
    }

    private class CardContentTask extends LoadingDataAsyncTask<Activity, String, Result<CardContent>> {
        /**
         * Its own dialog, separate from upLoadDialog, is shown only while the bank lookup runs.
         */
        LoadDialog loadDialog = new LoadDialog();

        public CardContentTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", CommCardAddActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardContent>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<CardContent> doTaskInBackground(String... params) throws AppException {
            // The number is sent without the spaces added by the input formatting.
            String cardId = etCardId.getText().toString().replaceAll(" ", "");
            String type = "";
            CardDataDao cardDataDao = new CardDataDao();
            return cardDataDao.requestCardContent(cardId, type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardContent>> result) {
            final Result<CardContent> serviceResult = result.data;
            AppException e = result.exception;
            if (e == null && serviceResult != null) {
                if (serviceResult.isSuccess()) {
                    // On success the looked-up bank name is shown in black and getBank becomes
                    // bankCode, the same effect as choosing from the bank list.
                    tvAddBankName.setText(serviceResult.getDatum().getBankName());
                    tvAddBankName.setTextColor(getResources().getColor(R.color.black));
                    bankCode = serviceResult.getDatum().getBank();
                    onJudge();
                    ToastUtility.showShort(CommCardAddActivity.this, serviceResult.getDatum().getBankName());
                } else if ("33333".equals(serviceResult.getmCode())) {
                    restartLogin();
                } else {
                    ToastUtility.showShort(CommCardAddActivity.this, serviceResult.getmMessage());
                }
            } else {
                handleException(e);
            }
        }
    }

    /**
     * Does not call super. It optionally reopens JiaoYiXiangQing with the incoming TradeResult and
     * then finishes.
     */
    @Override
    public void onBackPressed() {
        TradeResult traderesult = (TradeResult) getIntent().getSerializableExtra("traderesult");
        if (traderesult != null) {
            Intent intent = new Intent(CommCardAddActivity.this, JiaoYiXiangQing.class);
            intent.putExtra("traderesult", traderesult);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Sends an edit of an existing card and also runs for any submit without new photos. On
     * success it shows the server message and finishes, without the TradeResult return that
     * CardAddTask performs.
     */
    private class CardUpdateTask extends LoadingDataAsyncTask<Activity, String, Result<Object>> {
        public CardUpdateTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<Object>> result) {
            super.onPostExecute(result);
            upLoadDialog.dismiss();
        }

        @Override
        public Result<Object> doTaskInBackground(String... params) throws AppException {
            String card = etCardId.getText().toString();
            String cardId = card.replaceAll(" ", "");
            String userName = etCardUsername.getText().toString();
            String idNumber = etCommIdNumber.getText().toString();
            CardDataDao cardDataDao = new CardDataDao();
            // The last argument is qualified as CommCardAddActivity.this.cardId because the local
            // cardId above, the space-free card number, hides the field holding the server id.
            return cardDataDao.requestUpdateCard(cardId, bankCode, userName, cardPicUrl, idNumber, identityUrl, CommCardAddActivity.this.cardId);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<Object>> result) {
            final Result<Object> serviceResult = result.data;
            AppException e = result.exception;
            if (e == null && serviceResult != null) {
                if (serviceResult.isSuccess()) {
                    ToastUtility.showShort(CommCardAddActivity.this, serviceResult.getmMessage());
                    finish();
                } else if ("33333".equals(serviceResult.getmCode())) {
                    restartLogin();
                } else {
                    ToastUtility.showShort(CommCardAddActivity.this, serviceResult.getmMessage());
                }
            } else {
                handleException(e);
            }
        }
    }
}
