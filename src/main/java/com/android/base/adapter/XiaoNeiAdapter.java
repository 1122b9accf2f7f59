/*
 * Binds a list of XiaoNeiBean items to rows of the xiaonei_item layout, putting each item's name
 * and date into two text views. getView inflates a row only when no recycled view is offered. It
 * caches the row's two TextViews in a ViewHolder kept as the view's tag, so a rebind reuses them
 * instead of searching the layout again.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.bean.XiaoNeiBean;

import java.util.List;

/**
 * 新闻/公告列表: 每行显示标题和日期
 */
public class XiaoNeiAdapter extends BaseAdapter{
	List<XiaoNeiBean> mlist;
	Context context;

	public XiaoNeiAdapter(Context context, List<XiaoNeiBean> mlist){
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and getItem and getView
		// are not reached.
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.xiaonei_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			// The else branch reads this tag back, so every row built here carries its holder when
			// it is recycled.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mlist.get(position).getName());	//标题
		holder.tv_date.setText(mlist.get(position).getDate());	//日期
		return convertView;
	}
	//缓存控件
	class ViewHolder{
		TextView tv_name;	//标题
		TextView tv_date;	//日期
	}

}
