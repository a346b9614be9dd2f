/*
 * Shows a list of banks fetched through CardDataDao and hands the chosen bank back to the calling
 * activity. onCreate binds the views, then initView attaches an adapter over the shared
 * cardBankList and starts CardBankListTask. That task shows a loading dialog, requests the list,
 * appends the entries to cardBankList and refreshes the adapter. Tapping a row returns result code
 * 100 with that row's bank and bank name, while the SideBar scrolls to the first entry whose type
 * matches the touched letter. A failed load closes the screen and shows either the server message
 * or the exception.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CardBankList;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.adapter.CardBankListAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.SideBar;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.util.ArrayList;

public class CommCardBankListActivity extends AbstractAppActivity {


    @Bind(R.id.lv_bank_list)
    ListView lvBankList;
    @Bind(R.id.sb_bank_list)
    SideBar sbBankList;
    @Bind(R.id.back_bank_list)
    ImageView backBankList;
    @Bind(R.id.bank_list_dialog)
    TextView bankListDialog;
    /**
     * Built over cardBankList in initView and notified in onPostExecute once loading ends.
     */
    private CardBankListAdapter cardBankListAdapter;
    /**
     * Starts empty so the adapter can be attached before any data arrives; entries are appended
     * only in doStuffWithResult, and click positions index straight into it.
     */
    private ArrayList<CardBankList.ListEntity> cardBankList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_list_bank_name);
        // Views must be bound before initView and onListener use them.
        ButterKnife.bind(this);
        initView();
        onListener();


    }

    private void initView() {
        cardBankListAdapter = new CardBankListAdapter(this, cardBankList);
        lvBankList.setAdapter(cardBankListAdapter);
        // Loading starts here, before the listeners are set, and the list stays empty until the
        // task's result is handled.
        new CardBankListTask(this).execute();
        sbBankList.setTextView(bankListDialog);
    }

    private void onListener() {
        backBankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("Bank", cardBankList.get(position).getBank());
                intent.putExtra("BankName", cardBankList.get(position).getBankName());
                // The caller gets result code 100 with Bank and BankName extras; leaving through
                // the back image sets no result, so the default canceled result applies.
                setResult(100, intent);
                finish();
            }
        });
        sbBankList.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The "热" letter jumps to the top, but the loop below still runs and moves the
                // selection again if any entry's type equals it.
                if (s.equals("热")) {
                    lvBankList.setSelection(0);
                }

                // Picks the first entry whose type equals the letter: for types A, A, B at rows 0
                // to 2, touching B selects row 2. If nothing matches, the list stays where it was.
                for (int i = 0; i < cardBankList.size(); i++) {
                    String sortStr = cardBankList.get(i).getType();
                    if (sortStr.equals(s)) {
                        lvBankList.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    private class CardBankListTask extends LoadingDataAsyncTask<Activity, String, Result<CardBankList>> {
        /**
         * Created along with the task, shown in onPreExecute and dismissed in onPostExecute.
         */
        LoadDialog loadDialog;

        public CardBankListTask(Activity activity) {
            super(activity);
            loadDialog = new LoadDialog();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", CommCardBankListActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardBankList>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            // Redraws the rows after the result has been handled; the adapter was constructed with
            // cardBankList in initView.
            cardBankListAdapter.notifyDataSetChanged();
        }

        @Override
        public Result<CardBankList> doTaskInBackground(String... params) throws AppException {
            // Requests the bank list through a new CardDataDao and returns its Result unchanged,
            // leaving interpretation to doStuffWithResult.
            CardDataDao cardDataDao = new CardDataDao();
            Result<CardBankList> cardBankListResult = cardDataDao.requestCardBankList();
            return cardBankListResult;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardBankList>> result) {
            Result<CardBankList> data = result.data;
            AppException appException = result.exception;
            // Success needs a non-null Result that reports success and no exception.
            if (data != null && data.isSuccess() && appException == null) {
                // An empty list keeps the screen open and shows a toast instead of closing.
                if (data.getDatum().getList().size() > 0) {
                    cardBankList.addAll(data.getDatum().getList());

                    Log.e("Tag", cardBankList.get(0).getBankName());
                } else {
                    ToastUtility.showShort(CommCardBankListActivity.this, "请添加常用卡");
                }
            } else {
                // Every failure closes the screen. A Result without an exception shows its server
                // message, and any other case goes to handleException.
                finish();
                if (data != null && appException == null) {
                    ToastUtility.showShort(CommCardBankListActivity.this, data.getmMessage());
                } else {
                    handleException(appException);
                }
            }
        }
    }
}
