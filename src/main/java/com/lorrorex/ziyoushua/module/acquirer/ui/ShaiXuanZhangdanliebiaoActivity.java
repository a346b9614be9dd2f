/*
 * Gathers bill filters (a date picked on year, month and day wheels, card number, terminal number
 * and order number) and opens ZhangDanActivity with them as extras. The date lives in shijian,
 * filled only by the dialog's confirm button as yyyy-MM-dd or cleared to "" by its neutral button.
 * gengxinRi recomputes the day wheel from the year and month wheels, so it runs on setup and
 * whenever either changes. chaxun refuses to search when every filter is empty, then closes this
 * screen.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.dao.riqi.OnWheelChangedListener;
import com.lorrorex.ziyoushua.module.acquirer.dao.riqi.OnWheelClickedListener;
import com.lorrorex.ziyoushua.module.acquirer.dao.riqi.WheelView;
import com.lorrorex.ziyoushua.module.acquirer.dao.riqi.adapter.NumericWheelAdapter;

import java.util.Calendar;

/*
账单筛选：日期、卡号、终端号、订单号，查询时打开筛选模式的账单列表
* */
public class ShaiXuanZhangdanliebiaoActivity extends AbstractAppActivity {
    /**
     * 滚轮里可选的年份：今年和往前 NIAN_SHU - 1 年
     */
    private static final int NIAN_SHU = 10;

    private TextView shaixuan_riqi;
    private EditText shaixuan_kahao, shaixuan_zhongduan, shaixuan_dingdan;
    /**
     * 选中的日期 yyyy-MM-dd；"" 表示不按日期筛选
     */
    private String shijian = "";

    private WheelView riqi_nian, riqi_yue, riqi_ri;
    /**
     * First year on the year wheel; a wheel index i stands for year nianStart + i.
     */
    private int nianStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_shai_xuan_zhangdanliebiao);

        shaixuan_riqi = (TextView) findViewById(R.id.shaixuan_riqi);
        shaixuan_kahao = (EditText) findViewById(R.id.shaixuan_kahao);
        shaixuan_zhongduan = (EditText) findViewById(R.id.shaixuan_zhongduan);
        shaixuan_dingdan = (EditText) findViewById(R.id.shaixuan_dingdan);

        shaixuan_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanzeRiqi();
            }
        });
    }

    /**
     * 弹出年、月、日三个滚轮选日期
     */
    private void xuanzeRiqi() {
        View view = View.inflate(this, R.layout.dialog_shaixuan_riqi, null);
        riqi_nian = (WheelView) view.findViewById(R.id.riqi_nian);
        riqi_yue = (WheelView) view.findViewById(R.id.riqi_yue);
        riqi_ri = (WheelView) view.findViewById(R.id.riqi_ri);

        Calendar calendar = Calendar.getInstance();
        int nian = calendar.get(Calendar.YEAR);
        int yue = calendar.get(Calendar.MONTH) + 1;
        int ri = calendar.get(Calendar.DAY_OF_MONTH);
        // With NIAN_SHU at 10 the wheel spans the current year and the nine before it, and index 9
        // is the current year.
        nianStart = nian - NIAN_SHU + 1;
        // 已经选过日期时从选过的那天开始
        if (!"".equals(shijian)) {
            // shijian is only ever set by the "%d-%02d-%02d" format below, so the split gives
            // year, month and day.
            String[] riqi = shijian.split("-");
            nian = Integer.parseInt(riqi[0]);
            yue = Integer.parseInt(riqi[1]);
            ri = Integer.parseInt(riqi[2]);
        }

        riqi_nian.setViewAdapter(new NumericWheelAdapter(this, nianStart, nianStart + NIAN_SHU - 1, "%d"));
        riqi_yue.setViewAdapter(new NumericWheelAdapter(this, 1, 12, "%02d"));
        // Wheel indexes are zero-based: year minus nianStart, month minus 1, day minus 1.
        riqi_nian.setCurrentItem(nian - nianStart);
        riqi_yue.setCurrentItem(yue - 1);
        // Runs after the year and month wheels are positioned and before the day is chosen, so the
        // day wheel already has the right number of days for that month.
        gengxinRi();
        riqi_ri.setCurrentItem(ri - 1);

        // 年或月变了，天数跟着变
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                gengxinRi();
            }
        };
        // The day wheel gets no change listener because a day change never alters the day count.
        riqi_nian.addChangingListener(changedListener);
        riqi_yue.addChangingListener(changedListener);

        // 点哪一项就滚到哪一项
        OnWheelClickedListener clickedListener = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        riqi_nian.addClickingListener(clickedListener);
        riqi_yue.addClickingListener(clickedListener);
        riqi_ri.addClickingListener(clickedListener);

        new AlertDialog.Builder(this)
                .setTitle("选择日期")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns indexes back into a date; year index 9, month index 1 and day
                        // index 4 give nianStart + 9, then "-02-05".
                        shijian = String.format("%d-%02d-%02d", nianStart + riqi_nian.getCurrentItem(),
                                riqi_yue.getCurrentItem() + 1, riqi_ri.getCurrentItem() + 1);
                        shaixuan_riqi.setText(shijian);
                    }
                })
                .setNeutralButton("不限日期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "" is the value chaxun treats as no date filter.
                        shijian = "";
                        shaixuan_riqi.setText("");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 按选中的年、月设置日滚轮的天数
     */
    private void gengxinRi() {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the current time so only the year and month set below decide the result.
        calendar.clear();
        calendar.set(Calendar.YEAR, nianStart + riqi_nian.getCurrentItem());
        // Calendar.MONTH is zero-based, matching the month wheel index directly.
        calendar.set(Calendar.MONTH, riqi_yue.getCurrentItem());
        // For month index 1 this gives 29 in a leap year and 28 otherwise; months like index 3
        // give 30.
        int tianshu = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        riqi_ri.setViewAdapter(new NumericWheelAdapter(this, 1, tianshu, "%02d"));
    }

    /**
     * 查询：打开筛选模式的账单列表
     */
    public void chaxun(View view) {
        // Inputs are trimmed, so text of only spaces counts as empty.
        String kahao = shaixuan_kahao.getText().toString().trim();
        String zhongduan = shaixuan_zhongduan.getText().toString().trim();
        String dingdan = shaixuan_dingdan.getText().toString().trim();
        // At least one filter must be set before searching.
        if ("".equals(shijian) && "".equals(kahao) && "".equals(zhongduan) && "".equals(dingdan)) {
            Toast.makeText(this, "请输入筛选条件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ZhangDanActivity.class);
        // Criteria left empty are still sent, as "".
        intent.putExtra("resultsaixuan", "1");
        intent.putExtra("shijian", shijian);
        intent.putExtra("kahao", kahao);
        intent.putExtra("zhongduan", zhongduan);
        intent.putExtra("dingdan", dingdan);
        startActivity(intent);
        // 筛选结果页返回时会重新打开本页
        finish();
    }

    public void back(View view) {
        finish();
    }
}
