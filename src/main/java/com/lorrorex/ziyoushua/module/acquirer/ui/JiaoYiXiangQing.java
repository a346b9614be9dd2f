/*
 * Shows the details of one transaction: amount, time, card number, type, bank and transaction
 * number from the TradeResult passed in the intent, the value of selectcsn() from the application,
 * and the signature bitmap from the current MyJiaoYi. ButterKnife binds the view fields, then init
 * fills them. When the user leaves, the bitmap is freed. The close button then opens
 * MainHomeActivity, and Back opens BtKuangjiaActivity.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.MyJiaoYi;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;

public class JiaoYiXiangQing extends AbstractAppActivity {
    @Bind(R.id.jiaoyi_xiangqing_guanbi)
    TextView jiaoyiXiangqingGuanbi;
    @Bind(R.id.collenction_tv_zdbianhao_two)
    TextView collenctionTvZdbianhaoTwo;
    @Bind(R.id.collenction_tv_ddhao_two)
    TextView collenctionTvDdhaoTwo;
    @Bind(R.id.xiangqing_tv_jinetwo)
    TextView xiangqingTvJinetwo;
    @Bind(R.id.xiangqing_tv_leixingtwo)
    TextView xiangqingTvLeixingtwo;
    @Bind(R.id.xiangqing_tv_kahaotwo)
    TextView xiangqingTvKahaotwo;
    @Bind(R.id.xiangqing_tv_faxingtwo)
    TextView xiangqingTvFaxingtwo;
    @Bind(R.id.xiangqing_tv_shijiantwo)
    TextView xiangqingTvShijiantwo;
    @Bind(R.id.collenction_tv_qianming)
    ImageView collenctionTvQianming;
    /**
     * Taken from the application's MyJiaoYi. It is null when no MyJiaoYi exists, and then
     * setImageBitmap(null) leaves the signature view empty.
     */
    private Bitmap qianmingbitmap;
    private TradeResult traderesult;
    private GlobalContext myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_jiao_yi_xiang_qing);
        // Must come after setContentView, since the binder looks the ids up in the content view
        // just set; init relies on the bound fields.
        ButterKnife.bind(this);
        init();

    }
    public void  init(){
        myApplication = (GlobalContext) getApplication();
        // The intent must carry a TradeResult under "traderesult", because its getters are called
        // straight away.
        traderesult= (TradeResult) getIntent().getSerializableExtra("traderesult");
        xiangqingTvJinetwo.setText(traderesult.getAmount());
        xiangqingTvShijiantwo.setText(traderesult.getTransTime());
        final MyJiaoYi myjiaoyi = myApplication.selectmyjiaoyi();
        if (myjiaoyi!=null){
            qianmingbitmap=myjiaoyi.getQianmingbitmap();
        }
        String iccard=traderesult.getAccount();
        xiangqingTvKahaotwo.setText(iccard);
        xiangqingTvLeixingtwo.setText(traderesult.getTransName());
        collenctionTvZdbianhaoTwo.setText(myApplication.selectcsn());
        collenctionTvQianming.setImageBitmap(qianmingbitmap);
        xiangqingTvFaxingtwo.setText(traderesult.getBank());
        collenctionTvDdhaoTwo.setText(traderesult.getTransNo());
        jiaoyiXiangqingGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recycles the bitmap and clears the field before leaving, so repeated taps free
                // it only once.
                if (qianmingbitmap!=null){
                    qianmingbitmap.recycle();
                    qianmingbitmap=null;
                    System.gc();
                }
                Intent intent=new Intent(JiaoYiXiangQing.this,MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (qianmingbitmap!=null){
            qianmingbitmap.recycle();
            qianmingbitmap=null;
            System.gc();
        }
        // Back leads to BtKuangjiaActivity rather than the MainHomeActivity that the close button
        // opens.
        Intent intent=new Intent(this,BtKuangjiaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
