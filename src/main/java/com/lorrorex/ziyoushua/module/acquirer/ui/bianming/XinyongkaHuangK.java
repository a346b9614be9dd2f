/*
 * Screen for entering a credit card repayment: the holder name, the card number, the amount, and
 * the card's bank, which is filled in by a server lookup. The query row and the next-step button
 * both start the same Myselectbankname task, and the field pdbankname tells onPostExecute which of
 * the two started it. A text watcher keeps the amount to at most two decimals and records the
 * decimal count in moneylength, which the next-step check reads. When the next step's fresh lookup
 * matches the bank on screen, the entered values are packed into a XinyongkahkBean and passed to
 * HuangKuanxiayibu.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.XinyongkahkBean;
import com.lorrorex.ziyoushua.module.acquirer.ui.ActivityHKshuoming;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import org.json.JSONObject;

public class XinyongkaHuangK extends AbstractAppActivity {

    @Bind(R.id.activity_xyhuankuan_name)
    EditText activityXyhuankuanName;    //持卡人姓名
    @Bind(R.id.xinyongka_kahao)
    EditText xinyongkaKahao;            //信用卡卡号
    @Bind(R.id.activity_huoqukahuhang)
    TextView activityHuoqukahuhang;     //获取卡银行
    @Bind(R.id.xinyong_kaihu_buju)
    RelativeLayout xinyongKaihuBuju;      //点击查询
    @Bind(R.id.activity_huankuan_jine)
    EditText activityHuankuanJine;      //还款金额
    @Bind(R.id.activity_xiayibu_text)
    TextView activityXiayibuText;       //下一步
    @Bind(R.id.activity_xyhuankuan_shuoming)
    TextView activityXyhuankuanShuoming;

    private GlobalContext myApplication;
    /**
     * Holds the last bank name returned by the lookup. It stays null until a response with a
     * data.bank field arrives, so next step is refused until a query has succeeded at least once.
     */
    private String bankname;
    /**
     * Holds the server message of the last lookup. It is reset to empty at the start of each task,
     * so a failure message never comes from an earlier request.
     */
    private String tip;
    /**
     * Counts the digits after the decimal point, as set by the watcher, or holds -1 when there is
     * no point. A trailing point, as in "5.", gives 0, which next step rejects as an incorrect
     * amount.
     */
    private int moneylength;

    /**
     * Set to 1 when the lookup was started by the query row and to 2 when it was started by next
     * step; onPostExecute branches on it.
     */
    private int pdbankname=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_huang_k);
        getSupportActionBar().hide();   //隐藏顶部
        // Binding must follow setContentView so the ids exist, and init must follow binding
        // because it sets listeners on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    //初始化
    public void init(){
        myApplication= (GlobalContext) getApplication();
        //还款说明
        activityXyhuankuanShuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(XinyongkaHuangK.this,ActivityHKshuoming.class);
                startActivity(intent);
            }
        });

        //还款金额只能输入两位小数
        activityHuankuanJine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recounts on every change. For "12.345" the part after the first point has length
                // 3, so the text is cut at the point's index plus 3 to give "12.34" and the cursor
                // is moved to the end. The setText call fires this method again, which then
                // records 2.
                if(activityHuankuanJine.getText().toString().indexOf(".")!=-1){
                    moneylength=activityHuankuanJine.getText().toString().substring(activityHuankuanJine.getText().toString().indexOf(".")+1,activityHuankuanJine.getText().toString().length()).length();
                    Log.e("aaaaa",""+moneylength);
                    if(moneylength>2){
                        activityHuankuanJine.setText(activityHuankuanJine.getText().toString().substring(0, activityHuankuanJine.getText().toString().indexOf(".") + 3));
                        activityHuankuanJine.setSelection(activityHuankuanJine.getText().toString().length());
                    }
                }else{
                    moneylength=-1;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //下一步
        activityXiayibuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(activityXyhuankuanName.getText().toString()) && !"".equals(xinyongkaKahao.getText().toString())
                        && bankname!=null && !"".equals(activityHuankuanJine.getText().toString())){
                    // A value of 0 means the amount ends with a bare point; -1 (no point) and 1 or
                    // 2 decimals pass.
                    if(moneylength!=0){
                        //判断是否小于2元
                        if(Double.parseDouble(activityHuankuanJine.getText().toString())>=2.00){
                            pdbankname=2;
                            String kahao=xinyongkaKahao.getText().toString();
                            new Myselectbankname().execute(kahao);
                        }else{
                            ToastUtility.showShort(XinyongkaHuangK.this, "还款金额不能小于2元");
                        }

                    }else{
                        ToastUtility.showShort(XinyongkaHuangK.this,"请输入正确金额");
                    }
                }else{
                    ToastUtility.showShort(XinyongkaHuangK.this,"请输入完整信息");
                }
            }
        });

//查询银行
        xinyongKaihuBuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kahao=xinyongkaKahao.getText().toString();
                if(kahao==null||"".equals(kahao)){
                    ToastUtility.showShort(XinyongkaHuangK.this, "请填写信用卡卡号");
                }else {
                    pdbankname=1;
                    new Myselectbankname().execute(kahao);

                }
            }
        });


    }


    //匹配银行
    class Myselectbankname extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Posts the card number as JSON with the user's token in the query string, then reads
            // result, tip and data.bank in that order. A failure at any step returns an empty
            // result, while tip and bankname keep whatever was read before it.
            String result="";
            tip="";
            String jsonarray1=(String)params[0];
            try {
                JSONObject js=new JSONObject();
                js.put("card",jsonarray1);
               String backshuju= HttpUtility.getInstance().executePostJsonTask("https://api.payment.example:443/mobile/user/card/bankInfo?token="+myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang=new JSONObject(backshuju);
                Log.e("bankname", jsonyinghang.toString());
                result=jsonyinghang.getString("result");
                tip=jsonyinghang.getString("tip");
                JSONObject jsonObject=jsonyinghang.getJSONObject("data");
                bankname=jsonObject.getString("bank");

            }catch (Exception e){
                result="";
            }
            return result;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The bound views are nulled by ButterKnife.unbind in onDestroy, so a task finishing
            // after the screen is gone stops here.
            if(activityHuoqukahuhang==null){
                return;
            }
            String result= (String) o;
            if("1".equals(result)){
                // A bank differing from the shown one is displayed for a query, or refused for
                // next step. A match opens the next screen for next step.
                if( !activityHuoqukahuhang.getText().toString().equals(bankname)){
                    if(pdbankname==1){
                        activityHuoqukahuhang.setTextColor(Color.parseColor("#000000"));
                        activityHuoqukahuhang.setText(bankname);
                    }else if(pdbankname==2){
                        Toast.makeText(XinyongkaHuangK.this,"还款卡号与所属银行不一致",Toast.LENGTH_LONG).show();
                    }
                }else if(pdbankname==2){
                    XinyongkahkBean xinyongkahkBean=acquisitionHankuanBean();
                    Intent intent=new Intent(XinyongkaHuangK.this,HuangKuanxiayibu.class);
                    intent.putExtra("xinyongkahkBean",xinyongkahkBean);
                    startActivity(intent);
                }
            }else{
                // Any result other than "1", including the empty one from an exception, shows the
                // server tip if one was read and a connection-failure message otherwise.
                if(tip!=null&&!"".equals(tip)){
                    ToastUtility.showShort(XinyongkaHuangK.this, tip);
                    return;
                }else{
                    ToastUtility.showShort(XinyongkaHuangK.this, "网络连接失败");
                    return;
                }
            }
        }
    }

    //获取银行还款bean
    public XinyongkahkBean acquisitionHankuanBean(){
        // Uses bankname from the latest lookup, which at this point equals the bank text shown on
        // screen.
        XinyongkahkBean xinyongkahkBean=new XinyongkahkBean();
        xinyongkahkBean.setActivityXyhuankuanName(activityXyhuankuanName.getText().toString());
        xinyongkahkBean.setXinyongkaKahao(xinyongkaKahao.getText().toString());
        xinyongkahkBean.setActivityHuoqukahuhang(bankname);
        xinyongkahkBean.setActivityHuankuanJine(activityHuankuanJine.getText().toString());
        return xinyongkahkBean;
    }
    //返回按钮
    public void back(View view){
        this.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields, which is the condition onPostExecute checks for.
        ButterKnife.unbind(this);
    }
}
