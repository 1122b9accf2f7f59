/*
 * Lists teachers grouped by course. Each teacher_list_fu row shows one MyTeacherBean.TeacheBean's
 * course name and, in a nested grid, that course's teachers. getView reuses the GroupHolder tagged
 * on a recycled row. It then binds a new TeacherGridAdapter, built from the item's teacher list
 * and the row position, to that row's grid.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.bean.MyTeacherBean;
import com.android.qhfz.view.MyGridView;

import java.util.List;

public class TeacherAdapter extends BaseAdapter{
	List<MyTeacherBean.TeacheBean> mlist;
	Context context;
	
	public TeacherAdapter(Context context, List<MyTeacherBean.TeacheBean> mlist){
		this.context = context;
		this.mlist = mlist;
	}
	
	public TeacherAdapter() {
		super();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if(mlist == null || mlist.size() == 0){
			return 0;
		}
		return mlist.size();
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
		//自定义viewGroup里的东西
		GroupHolder groupHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_list_fu, null);
			groupHolder = new GroupHolder();
			//找出老师科目
			groupHolder.tv_kemu = (TextView) convertView.findViewById(R.id.tv_kemu);
			//找到GridView的id
			groupHolder.gridview = (MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupHolder) convertView.getTag();
		}

		
		//科目数据
		groupHolder.tv_kemu.setText(mlist.get(position).getCourse());
		//该科目的老师列表
		TeacherGridAdapter tgAdapter = new TeacherGridAdapter(context, mlist.get(position).getTeacher(), position);
		// A new grid adapter is set on every bind, so a recycled row never keeps the teachers of
		// the course it showed before.
		groupHolder.gridview.setAdapter(tgAdapter);
		
			
		return convertView;
	}
	
	class GroupHolder{
		TextView tv_kemu;//科目
		MyGridView gridview;//子布局的GridView

	}

}
