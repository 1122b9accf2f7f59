/*
 * Feeds a grid with one cell per teacher name. It inflates teacher_grid_item and casts the
 * inflated view straight to TextView, so that layout's root must be a TextView.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.qhfz.R;

import java.util.List;

/**
 * 一门课的老师: 每格一个名字 (position 是该课在 TeacherAdapter 中的行号, 不影响显示)
 */
public class TeacherGridAdapter extends BaseAdapter{
	List<String> mlist;
	Context context;

	public TeacherGridAdapter(Context context, List<String> mlist, int position){
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells instead of throwing, so the grid can exist before any
		// names are known.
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
		if(convertView == null){
			// A recycled cell is reused as is. With attachToRoot false, the grid attaches the new
			// cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_grid_item, parent, false);
		}
		((TextView) convertView).setText(mlist.get(position));	//老师名字
		return convertView;
	}

}
