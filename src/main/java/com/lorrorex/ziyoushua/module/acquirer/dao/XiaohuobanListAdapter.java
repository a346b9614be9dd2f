/*
 * Feeds a list view with rows that show four text values per Xiaohuoban item. getView reuses a
 * recycled row when it is given one and finds its ViewHolder through the row's tag. Otherwise it
 * inflates item_xiaohuoban and stores a new holder as the tag. Either way it blanks the four
 * fields, then fills them from the item at that position. The list passed in is kept by reference,
 * so the count and the content follow it.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.acquirer.bean.Xiaohuoban;

import java.util.ArrayList;

public class XiaohuobanListAdapter extends ArrayListAdapter {


	public XiaohuobanListAdapter(Activity context,
								 ArrayList<Xiaohuoban> list) {
		super(context);
		this.list = list;
		this.activity = context;
	}

	/**
	 * Must be non-null for getCount and getView to work; an empty list yields no rows.
	 */
	ArrayList<Xiaohuoban> list;//数据源 [集合存放的为json转化成的实体类数据]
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
			convertView = View.inflate(activity, R.layout.item_xiaohuoban, null);

			vh = new ViewHolder(convertView);

			// Storing the holder as the tag is what lets a recycled row skip the findViewById
			// lookups.
			convertView.setTag(vh);
		}else{//布局已加载，只处理数据


			vh = (ViewHolder) convertView.getTag();//取出holder
		}




		// Blanking first clears any text this recycled row still shows from the item it held
		// before.
		vh.init();

		//将值赋值过去！！！
		vh.nameone.setText(list.get(position).getName());
		vh.jiageone.setText(list.get(position).getMoney());
		// The second name field shows the item's num, and the second price field shows its total.
		vh.nametwo.setText(list.get(position).getNum());
		vh.jiagetwo.setText(list.get(position).getTotal());

		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.nameone)
		TextView nameone;
		@Bind(R.id.jiageone)
		TextView jiageone;
		@Bind(R.id.nametwo)
		TextView nametwo;
		@Bind(R.id.jiagetwo)
		TextView jiagetwo;
		/**
		 * The fields are filled here by direct id lookup, so the holder works without a separate
		 * bind call.
		 */
		ViewHolder(View view) {
			nameone = (TextView)view.findViewById(R.id.nameone);
			nametwo = (TextView)view.findViewById(R.id.nametwo);
			jiageone = (TextView)view.findViewById(R.id.jiageone);
			jiagetwo = (TextView)view.findViewById(R.id.jiagetwo);
		}

		void init() {//初始化

			nameone.setText("");
			nametwo.setText("");
			jiageone.setText("");
			jiagetwo.setText("");

		}
	}
}
