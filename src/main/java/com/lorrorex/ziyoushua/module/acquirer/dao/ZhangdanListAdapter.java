/*
 * Feeds a list view with bill rows built from ZhangDanBean list entries. getView either reuses a
 * row or inflates item_zhangdan_listview, keeping its ViewHolder in the row's tag. It then blanks
 * the texts and fills in the card tail, the amount, two status labels and a time. The review label
 * depends on whether an order URL exists, on needUpload and on verifyStatus, and the trade status
 * checked afterwards can blank that label again. The time reads as today with zero-padded digits
 * when the date matches the device's current date.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import android.app.Activity;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZhangdanListAdapter extends ArrayListAdapter {
	public ZhangdanListAdapter(Activity context,
							   ArrayList<ZhangDanBean.DataBean.ListBean> list) {
		super(context);
		this.list = list;
		this.activity = context;
	}

	/**
	 * Kept by reference and must be non-null; getCount and getView read it directly.
	 */
	ArrayList<ZhangDanBean.DataBean.ListBean> list;//数据源 [集合存放的为json转化成的实体类数据]
	Activity activity;//上下文

	@Override
	public int getCount() {
		return list.size();//条目数
	}
	@Override
	public Object getItem(int position) {//获取条目对应位置
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {//每次拖拽屏幕时回调该方法每个条目的视图获取[看屏幕适配]
		ViewHolder vh = null;
		if(convertView == null){//条目第一次加载，创建相应的视图与长度
			convertView = View.inflate(activity, R.layout.item_zhangdan_listview, null);

			vh = new ViewHolder(convertView);

			convertView.setTag(vh);
		}else{//布局已加载，只处理数据


			vh = (ViewHolder) convertView.getTag();//取出holder
		}




		// Blanking first keeps a recycled row from showing stale labels, because several branches
		// below set no text at all.
		vh.init();


		ZhangDanBean.DataBean.ListBean zhangDanLiebiao = list.get(position);
		/* 时间格式化 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//转换时间格式
		ParsePosition pos = new ParsePosition(0);

		if ( zhangDanLiebiao!= null) {
			// On text that does not match, parse returns null instead of throwing, and the getYear
			// call on the next line would then throw.
			Date strtodate = formatter.parse(zhangDanLiebiao.getDate(), pos);
			// Date getters return years since 1900 and 0-based months, hence the offsets: a stored
			// month of 0 becomes 1.
			int year = strtodate.getYear() + 1900;//年
			int month = strtodate.getMonth() + 1;//月
			int day = strtodate.getDate();//日
			int hour = strtodate.getHours();//小时
			int minute = strtodate.getMinutes();//分钟
			Long times = strtodate.getTime();

			String iccard =zhangDanLiebiao.getBankEnc();

			// Keeps the last four characters. For a value ending in 1234 the label reads the
			// prefix followed by 1234. A value shorter than four characters makes substring throw.
			String card = iccard.substring(iccard.length() - 4, iccard.length());


			vh.itemkahao.setText("消费-尾号"+card);
			vh.zhangdanTvJine.setText(zhangDanLiebiao.getMoney());

			// With no order URL, fail and upload get their own texts and every other status gets
			// the not-uploaded text. With a URL, text is set only when needUpload is 1 and
			// verifyStatus is one of the four listed values; otherwise the label stays blank.
			if (zhangDanLiebiao.getOrderUrl() == null) {
				if ("fail".equals(zhangDanLiebiao.getVerifyStatus())) {
					vh.itemZhandanlistDaishangctwo.setText("审核失败");

				} else if ("upload".equals(zhangDanLiebiao.getVerifyStatus())) {
					vh.itemZhandanlistDaishangctwo.setText("审核中");

				} else {
					vh.itemZhandanlistDaishangctwo.setText("未上传签购单");
				}
			} else {
				if (zhangDanLiebiao.getNeedUpload() == 1) {
					if ("init".equals(zhangDanLiebiao.getVerifyStatus())) {

						vh.itemZhandanlistDaishangctwo.setText("待上传资料");

					} else if ("upload".equals(zhangDanLiebiao.getVerifyStatus())) {

						vh.itemZhandanlistDaishangctwo.setText("审核中");
					} else if ("success".equals(zhangDanLiebiao.getVerifyStatus())) {

						vh.itemZhandanlistDaishangctwo.setText("审核通过");
					} else if ("fail".equals(zhangDanLiebiao.getVerifyStatus())) {
						vh.itemZhandanlistDaishangctwo.setText("审核失败");
					}
				}
			}
			// Checked after the review label, so init or fail blanks that label again and shows
			// the failed-trade text. An unlisted status leaves the second label blank.
			if ("payed".equals(zhangDanLiebiao.getStatus())) {
				vh.itemZhandanlistDaishangc.setText("待结算");

			} else if ("init".equals(zhangDanLiebiao.getStatus()) || "fail".equals(zhangDanLiebiao.getStatus())) {
				vh.itemZhandanlistDaishangctwo.setText("");
				vh.itemZhandanlistDaishangc.setText("交易失败");

			} else if ("settled".equals(zhangDanLiebiao.getStatus())) {
				vh.itemZhandanlistDaishangc.setText("已结算");
			} else if ("withdrawed".equals(zhangDanLiebiao.getStatus())) {
				vh.itemZhandanlistDaishangc.setText("已提现");
			}


			// Current device time from Time.setToNow. Its month is 0-based, hence the +1. Only
			// year, month and day feed the comparison below.
			Time timetow = new Time();
			timetow.setToNow();
			int yeartow = timetow.year;
			int monthtow = timetow.month + 1;
			int daytow = timetow.monthDay;
			int minute1 = timetow.minute;
			int hour1 = timetow.hour + 8;

			if (year == yeartow && month == monthtow && day == daytow) {
				// Hour and minute are padded separately: 9:05 today prints 今天 09:05 and 14:03
				// prints 今天 14:03.
				if (hour < 10 && minute < 10) {
					vh.zhangdanTvShijian.setText("今天 " + "0" + hour + ":" + "0" + minute);
				} else {
					if (hour < 10) {
						vh.zhangdanTvShijian.setText("今天 " + "0" + hour + ":" + minute);
					} else {
						if (minute < 10) {
							vh.zhangdanTvShijian.setText("今天 " + hour + ":" + "0" + minute);
						} else {
							vh.zhangdanTvShijian.setText("今天 " + hour + ":" + minute);
						}
					}
				}
			} else {
				// Other days print month-day and unpadded time, so month 3, day 8 at 9:05 shows
				// 3-8 9:5.
				vh.zhangdanTvShijian.setText(month + "-" + day + " " + hour + ":" + minute);
			}
		}






		return convertView;
	}
	class ViewHolder {

		@Bind(R.id.zhangdan_iv_image)
		ImageView zhangdanIvImage;
		@Bind(R.id.zhangdan_tv_jine)
		TextView zhangdanTvJine;
		@Bind(R.id.itemkahao)
		TextView itemkahao;
		@Bind(R.id.item_zhandanlist_daishangcthree)
		TextView itemZhandanlistDaishangcthree;
		@Bind(R.id.item_zhandanlist_daishangctwo)
		TextView itemZhandanlistDaishangctwo;
		@Bind(R.id.item_zhandanlist_daishangc)
		TextView itemZhandanlistDaishangc;
		@Bind(R.id.zhangdan_tv_shijian)
		TextView zhangdanTvShijian;
		/**
		 * The fields are filled by direct id lookup, so the holder works without a separate bind
		 * call.
		 */
		ViewHolder(View view) {

			zhangdanIvImage = (ImageView) view.findViewById(R.id.zhangdan_iv_image);
			zhangdanTvJine = (TextView) view.findViewById(R.id.zhangdan_tv_jine);
			itemkahao = (TextView)view.findViewById(R.id.itemkahao);
			itemZhandanlistDaishangcthree = (TextView)view.findViewById(R.id.item_zhandanlist_daishangcthree);
			itemZhandanlistDaishangctwo = (TextView)view.findViewById(R.id.item_zhandanlist_daishangctwo);
			itemZhandanlistDaishangc = (TextView)view.findViewById(R.id.item_zhandanlist_daishangc);
			zhangdanTvShijian = (TextView)view.findViewById(R.id.zhangdan_tv_shijian);

		}

		/**
		 * Only the six texts are blanked; the image keeps whatever the recycled row last held.
		 */
		void init() {//初始化
			zhangdanTvJine.setText("");
			itemkahao.setText("");
			itemZhandanlistDaishangctwo.setText("");
			itemZhandanlistDaishangcthree.setText("");
			itemZhandanlistDaishangc.setText("");
			zhangdanTvShijian.setText("");
		}
	}
}
