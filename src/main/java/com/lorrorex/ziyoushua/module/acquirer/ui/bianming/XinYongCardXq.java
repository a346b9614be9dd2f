/*
 * Shows the receipt of a completed convenience payment, such as a credit-card repayment, phone
 * top-up or game top-up, from a HuangKResult passed in the launching intent. onCreate binds the
 * views, reads the result and a transaction-type string, and fills labels and values per type. Two
 * AsyncTasks post a card number to a bank-info service and, on a "1" result, write the returned
 * bank name beside the matching account; their shared fields carry data from the background thread
 * to onPostExecute. The close button and the back key both open the home screen and finish the
 * activity stack. Views are unbound in onDestroy, so late task callbacks must check for null.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.HuangKResult;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;

import org.json.JSONObject;

/*
 * 便民功能的详情页面   信用卡 账单
 * */
public class XinYongCardXq extends AbstractAppActivity {
    /**
     * Every field bound here is non-private because the generated binder assigns it directly.
     */
    @Bind(R.id.xinyon_card_xq_guanbi)
    TextView xinyonCardXqGuanbi;
    @Bind(R.id.xinyoncard_yes_image)
    ImageView xinyoncardYesImage;
    @Bind(R.id.activity_biaming_xq_one)
    TextView activityBiamingXqOne;
    @Bind(R.id.activity_biaming_xq_one_texttwo)
    TextView activityBiamingXqOneTexttwo;
    @Bind(R.id.activity_biaming_xq_one_textthree)
    TextView activityBiamingXqOneTextthree;
    @Bind(R.id.activity_biaming_xq_game_one)
    TextView activityBiamingXqGameOne;
    @Bind(R.id.activity_biaming_xq_two_game_two)
    TextView activityBiamingXqTwoGameTwo;
    @Bind(R.id.activity_biaming_xq_game_layout)
    LinearLayout activityBiamingXqGameLayout;
    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.activity_biaming_xq_two)
    TextView activityBiamingXqTwo;
    @Bind(R.id.activity_biaming_xq_two_textone)
    TextView activityBiamingXqTwoTextone;
    @Bind(R.id.activity_biaming_xq_three_textone)
    TextView activityBiamingXqThreeTextone;
    @Bind(R.id.activity_biaming_xq_fore_textone)
    TextView activityBiamingXqForeTextone;
    @Bind(R.id.activity_biaming_xq_five_textone)
    TextView activityBiamingXqFiveTextone;
    @Bind(R.id.activity_biaming_xq_six_textone)
    TextView activityBiamingXqSixTextone;
    @Bind(R.id.activity_biaming_xq_six_texttwo)
    TextView activityBiamingXqSixTexttwo;
    @Bind(R.id.activity_biaming_xq_seven_textone)
    TextView activityBiamingXqSevenTextone;
    @Bind(R.id.activity_biaming_xq_eight_textone)
    TextView activityBiamingXqEightTextone;
    @Bind(R.id.activity_biaming_xq_nine_textone)
    TextView activityBiamingXqNineTextone;

    /**
     * Supplies the user token appended to both bank-info requests.
     */
    private GlobalContext myApplication; //全局变量
    /**
     * Holds the payment result taken from the intent; every later step in onCreate dereferences
     * it, so the extra must be present.
     */
    private HuangKResult bmresult; //毁掉来的结果集
    /**
     * Written by xqbankname on its background thread and read in its onPostExecute; tip keeps the
     * server message even when the response lacks data.
     */
    private String bankname, tip;
    private String pdTransActionType;
    /**
     * The second task's copies, kept separate so the two lookups never overwrite each other's bank
     * name or message.
     */
    private String banknametwo, tiptwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every required view id in
        // it.
        setContentView(R.layout.activity_xin_yong_card_xq);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        myApplication = (GlobalContext) getApplication();
        //获取到银行信息
        bmresult = (HuangKResult) getIntent().getSerializableExtra("bmresult");
        pdTransActionType = getIntent().getStringExtra("pdTransActionType");
        //信用卡的银行卡位数，判断是什么卡号
        new xqbanknametwo().execute(bmresult.getAccount());
        // Each branch sets the row labels and amount text for one transaction type; an unmatched
        // type leaves the layout's own text in those rows.
        if ("3".equals(pdTransActionType)) {
            Log.e("huangkuang", "还款");
            new xqbankname().execute(bmresult.getCreditAccount());
            activityBiamingXqOne.setText("还款到");
            activityBiamingXqTwo.setText("还款金额");
            activityBiamingXqOneTexttwo.setText(bmresult.getCreditAccount());
            activityBiamingXqForeTextone.setText("信用卡还款");
            // When the credit account equals either of these bank names, 2 is added to the
            // displayed amount.
            if ("工商银行".equals(bmresult.getCreditAccount()) || "建设银行".equals(bmresult.getCreditAccount())) {
             // Double parsing means an amount of "50.5" shows as "52.5元" and "100" shows as
             // "102.0元".
             activityBiamingXqThreeTextone.setText((Double.parseDouble(bmresult.getAmount())+2)+"元");
            }else {
             activityBiamingXqThreeTextone.setText(bmresult.getAmount()+"元");
            }

        } else if ("4".equals(pdTransActionType)) {
            activityBiamingXqOne.setText("充值号码");
            activityBiamingXqTwo.setText("充值面值");
            activityBiamingXqOneTexttwo.setText(bmresult.getCreditAccount());
            activityBiamingXqForeTextone.setText("充值");
            if ("工商银行".equals(bmresult.getCreditAccount()) || "建设银行".equals(bmresult.getCreditAccount())) {
                // Unlike the other branches this uses Integer parsing, so only a whole-number
                // amount string can take this path; "100" shows as "102元".
                activityBiamingXqThreeTextone.setText((Integer.parseInt(bmresult.getAmount())+2)+"元");
            }else {
                activityBiamingXqThreeTextone.setText(bmresult.getAmount()+"元");
            }

        } else if ("5".equals(pdTransActionType)) {//Q币充值
            activityBiamingXqOne.setText("充值账号");
            activityBiamingXqTwo.setText("充值数量");
            // Only the two top-up branches reveal the recharge-type row and the hint.
            activityBiamingXqGameLayout.setVisibility(View.VISIBLE);
            hint.setVisibility(View.VISIBLE);
            activityBiamingXqGameOne.setText("充值类型");
            activityBiamingXqTwoGameTwo.setText("Q币充值");
            activityBiamingXqOneTexttwo.setText(bmresult.getCreditAccount());
            activityBiamingXqForeTextone.setText("游戏充值");
            if ("工商银行".equals(bmresult.getCreditAccount()) || "建设银行".equals(bmresult.getCreditAccount())) {
                activityBiamingXqThreeTextone.setText((Double.parseDouble(bmresult.getAmount())+2)+"元");
            }else {
                activityBiamingXqThreeTextone.setText(bmresult.getAmount()+"元");
            }
        } else if ("6".equals(pdTransActionType)) {//游戏充值
            activityBiamingXqOne.setText("接收手机号");
            activityBiamingXqTwo.setText("充值面值");
            activityBiamingXqGameLayout.setVisibility(View.VISIBLE);
            hint.setVisibility(View.VISIBLE);
            activityBiamingXqGameOne.setText("充值类型");
            // A missing extra is null, which is not equal to "", so null is then passed to
            // setText.
            if (!"".equals(getIntent().getStringExtra("payType"))) {
                activityBiamingXqTwoGameTwo.setText(getIntent().getStringExtra("payType"));
            } else {
                activityBiamingXqTwoGameTwo.setText("游戏充值");
            }
            activityBiamingXqOneTexttwo.setText(bmresult.getCreditAccount());
            activityBiamingXqForeTextone.setText("游戏充值");
            if ("工商银行".equals(bmresult.getCreditAccount()) || "建设银行".equals(bmresult.getCreditAccount())) {
                activityBiamingXqThreeTextone.setText((Double.parseDouble(bmresult.getAmount())+2)+"元");
            }else {
                activityBiamingXqThreeTextone.setText(bmresult.getAmount()+"元");
            }
        }
        // The count unit differs for type "5" but the trimming is the same: strings longer than
        // three characters lose their last three, so "100.00" shows as "100", while "50" stays
        // whole.
        if ("5".equals(pdTransActionType)) {
            if (bmresult.getAmount().length() > 3) {
                activityBiamingXqTwoTextone.setText(bmresult.getAmount().substring(0, bmresult.getAmount().length() - 3) + "个");
            } else {
                activityBiamingXqTwoTextone.setText(bmresult.getAmount() + "个");
            }

        } else {
            if (bmresult.getAmount().length() > 3) {
                activityBiamingXqTwoTextone.setText(bmresult.getAmount().substring(0, bmresult.getAmount().length() - 3) + "元");
            } else {
                activityBiamingXqTwoTextone.setText(bmresult.getAmount() + "元");
            }
        }
        // These rows are filled identically for every transaction type.
        activityBiamingXqSixTextone.setText(bmresult.getAccount());
        activityBiamingXqSevenTextone.setText(bmresult.getSncode());
        activityBiamingXqEightTextone.setText(bmresult.getTransno());
        activityBiamingXqNineTextone.setText(bmresult.getTransTime());
        xinyonCardXqGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XinYongCardXq.this, MainHomeActivity.class);
                startActivity(intent);
                MyActivityManager.getInstance().finishAllActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainHomeActivity.class);
        startActivity(intent);
        MyActivityManager.getInstance().finishAllActivity();
    }

    /**
     * Looks up the bank for the credit account and shows it in the first row's third text; started
     * only for type "3".
     */
    class xqbankname extends AsyncTask {
        // 子线程执行完异步方法之后，返回执行结果
        @Override
        protected Object doInBackground(Object... params) {
            // The card number is the only parameter this task reads.
            String cardno = (String) params[0];    //账户
            String result;
            try {
                JSONObject js = new JSONObject();
                js.put("card", cardno);
                // Posts a JSON body with the card number; the user token is appended to the
                // request URL.
                String backshuju = com.lorrorex.ziyoushua.support.http.HttpUtility.getInstance().executePostJsonTask("https://mpay.service.example:443/mobile/user/card/bankInfo?token=" + myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                Log.e("jsonyinghangtostring", jsonyinghang.toString());
                Log.e("bankname", jsonyinghang.toString());
                // result and tip are read before data, so if the data object or bank key is
                // missing, tip keeps the server message while result falls back to "".
                result = jsonyinghang.getString("result"); //错误码
                tip = jsonyinghang.getString("tip"); //错误信息
                JSONObject data = jsonyinghang.getJSONObject("data"); //成功数据
                bankname = data.getString("bank"); //还款银行
            } catch (Exception e) {
                // 任何错误都按失败处理
                result = "";
            }
            // Returns "" on any failure, which the UI step treats as a non-"1" code.
            return result;
        }

        // 子线程结束的返回结果，根据返回结果进行操作UI。
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String codes = (String) result;
            // Stops here if the activity was destroyed, and so unbound, while the request was in
            // flight.
            if (activityBiamingXqOneTextthree == null) {
                return;
            }
            // Only a "1" result shows the bank name; otherwise a server tip is shown when present,
            // or a generic network-failure toast when tip is null or empty.
            if ("1".equals(codes)) {
                activityBiamingXqOneTextthree.setText(bankname);
            } else if (tip == null || "".equals(tip)) {
                Toast.makeText(XinYongCardXq.this, "网络连接失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(XinYongCardXq.this, tip, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same lookup as xqbankname but for the paying account, writing to the sixth row's second
     * text.
     */
    class xqbanknametwo extends AsyncTask {
        // 子线程执行完异步方法之后，返回执行结果
        @Override
        protected Object doInBackground(Object... params) {
            String cardno = (String) params[0];    //账户
            String result;
            try {
                JSONObject js = new JSONObject();
                js.put("card", cardno);
                String backshuju = com.lorrorex.ziyoushua.support.http.HttpUtility.getInstance().executePostJsonTask("https://mpay.service.example:443/mobile/user/card/bankInfo?token=" + myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                Log.e("bankname", jsonyinghang.toString());
                result = jsonyinghang.getString("result"); //错误码
                // As in the first task, tiptwo is set before data is parsed, so a missing data
                // object still leaves the server message for the toast.
                tiptwo = jsonyinghang.getString("tip"); //错误信息
                JSONObject data = jsonyinghang.getJSONObject("data"); //成功数据
                banknametwo = data.getString("bank"); //还款银行
            } catch (Exception e) {
                // 任何错误都按失败处理
                result = "";
            }
            return result;
        }

        // 子线程结束的返回结果，根据返回结果进行操作UI。
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String codes = (String) result;
            // Stops here if the activity was destroyed, and so unbound, while the request was in
            // flight.
            if (activityBiamingXqSixTexttwo == null) {
                return;
            }
            // Same three outcomes as xqbankname, using this task's own fields.
            if ("1".equals(codes)) {
                activityBiamingXqSixTexttwo.setText(banknametwo);
            } else if (tiptwo == null || "".equals(tiptwo)) {
                Toast.makeText(XinYongCardXq.this, "网络连接失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(XinYongCardXq.this, tiptwo, Toast.LENGTH_LONG).show();
            }
        }
    }
}
