/*
 * Lists transactions with their amount, the last four digits of the card, a review state and a
 * date. getView reuses rows through a ViewHolder kept in the view tag. It derives the state label
 * from the upload flag, the verify status and whether an order URL is present. It shortens dates
 * that fall on today, and getCurrentTime supplies today's date in the yyyy-MM-dd form the date
 * strings begin with.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WaitClearListAdapter extends ArrayListAdapter {

    /**
     * The caller's list is held by reference; getCount and getView read it directly.
     */
    ArrayList<ZhangDanBean.DataBean.ListBean> list;
    Activity activity;
    public WaitClearListAdapter(Activity context, ArrayList<ZhangDanBean.DataBean.ListBean> data) {
        super(context);
        list = data;
        activity = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The layout is inflated and bound only when there is no view to reuse; otherwise the
        // holder comes from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_wait_clear, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }

        vh.tvItemWaitMoney.setText(String.valueOf(list.get(position).getMoney()));
        // Only the last four characters are shown, so "6222001234567890" gives "消费-尾号7890". The
        // value needs at least four characters, or substring throws.
        String bankNumber = list.get(position).getBankEnc();
        vh.tvItemWaitCard.setText("消费-尾号"+bankNumber.substring(bankNumber.length()-4,bankNumber.length()));

        // When getNeedUpload is 0 the verify status is not consulted. A present order URL gives an
        // empty label, and a missing one gives the not-uploaded text.
        if(list.get(position).getNeedUpload() == 0){
            if (!(list.get(position).getOrderUrl() == null)){
                vh.tvItemWaitState.setText("");
            }else {
                vh.tvItemWaitState.setText("未上传签购单");
            }
        }else {
            // Otherwise the label follows the verify status. An init record without an order URL
            // still reads as not uploaded, and one with a URL reads as waiting for documents.
            if ("init".equals(list.get(position).getVerifyStatus())) {
                if (!(list.get(position).getOrderUrl() == null)){
                    vh.tvItemWaitState.setText("待上传资料");
                }else {
                    vh.tvItemWaitState.setText("未上传签购单");
                }

            }else if("upload".equals(list.get(position).getVerifyStatus())){
                vh.tvItemWaitState.setText("审核中");
            }else if("fail".equals(list.get(position).getVerifyStatus())){
                vh.tvItemWaitState.setText("交易失败");
            }else if ("success".equals(list.get(position).getVerifyStatus())){
                vh.tvItemWaitState.setText("交易成功");
            }
        }

        // Dates from today are shown as "今天" followed by the time part
        String date  = list.get(position).getDate();
        // The first ten characters must equal today's yyyy-MM-dd. A string shaped yyyy-MM-dd HH:mm
        // on today's date becomes 今天 followed by " HH:mm", with the space kept because the cut is
        // at index 10.
        if(getCurrentTime().equals(date.substring(0,10))){
            vh.tvItemWaitTime.setText("今天"+date.substring(10,date.length()));
        }else {
            vh.tvItemWaitTime.setText(list.get(position).getDate());
        }
        return convertView;
    }

	/**
	 * A new SimpleDateFormat is built on every call with the default time zone and locale, so
	 * "today" means the device's local calendar day.
	 */
	private String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String currentTime = sdf.format(date);
		return currentTime;
	}


    class ViewHolder {
        @Bind(R.id.iv_item_wait_logo)        ImageView ivItemWaitLogo;
        @Bind(R.id.tv_item_wait_money)       TextView tvItemWaitMoney;
        @Bind(R.id.tv_item_wait_state)       TextView tvItemWaitState;
        @Bind(R.id.tv_item_wait_card)        TextView tvItemWaitCard;
        @Bind(R.id.tv_item_wait_time)        TextView tvItemWaitTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
