/*
 * Lists a string array with one entry per row, using the platform's simple_list_item_1 layout;
 * each string goes into that layout's text1 view.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 字典选择列表: 每行一项
 */
public class XuanZeAdapter extends BaseAdapter{
	String[] items;
	Context context;

	public XuanZeAdapter(Context context, String[] items){
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of throwing.
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A recycled row is kept and only its text is replaced below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items[position]);
		return convertView;
	}

}
