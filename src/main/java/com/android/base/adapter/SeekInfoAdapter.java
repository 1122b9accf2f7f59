/*
 * Feeds a ListView with student search results, one row per SeekResultBean.StudentsBean in the
 * list given to the constructor. getView inflates seek_info_itme only for a new row and caches its
 * child views in a ViewHolder stored as the row's tag. It then fills the photo through
 * BitmapUtils, and the name and class texts, from the item at that position. The list is kept as
 * passed, so getCount follows its size at each call.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.bean.SeekResultBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SeekInfoAdapter extends BaseAdapter{
	List<SeekResultBean.StudentsBean> mlist;
	Context context;
	private BitmapUtils bitmapUtils;
	
	public SeekInfoAdapter(Context context, List<SeekResultBean.StudentsBean> mlist){
		this.context = context;
		this.mlist = mlist;
		bitmapUtils = new BitmapUtils(context);
	}

	public SeekInfoAdapter() {
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so size is never called on null.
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
		// Only a fresh row is inflated and searched. A recycled convertView already carries its
		// holder as its tag, so the findViewById calls run once per row view.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.seek_info_itme, parent, false);
			holder = new ViewHolder();
			//在名字列表获取id值
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			//获取高中毕业班级
			holder.tv_gaozhong = (TextView) convertView.findViewById(R.id.tv_gaozhong);
			//获取初中入学班级
			holder.tv_chuzhong_ruxue = (TextView) convertView.findViewById(R.id.tv_chuzhong_ruxue);
			//获取初中毕业班级
			holder.tv_chuzhong_biye = (TextView) convertView.findViewById(R.id.tv_chuzhong_biye);
			//获取高中入学班级
			holder.tv_gaozhong_ruxue = (TextView) convertView.findViewById(R.id.tv_gaozhong_biye);
			//获取ImageView上的id值
			holder.iv_touxiang = (ImageView) convertView.findViewById(R.id.iv_touxiang);
			//将holder存在convertView中
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The photo is loaded from the item's schoolphoto value into the cached ImageView,
		// replacing whatever a recycled row showed before.
		bitmapUtils.display(holder.iv_touxiang, mlist.get(position).getSchoolphoto());
		//名字
		holder.tv_name.setText(mlist.get(position).getNameinschool());
		
		//初中入学班级		
		holder.tv_chuzhong_ruxue.setText(mlist.get(position).getStartclass_m());		
				
		//初中毕业班级
		if (!"".equals(mlist.get(position).getStartclass_m())) {
			// When the junior start text is not the empty string, the graduating class gets a 、
			// prefix so the two read as one run. For example, start A and graduation B show as A
			// and 、B. An empty start class drops the prefix, while a null one still takes this
			// branch.
			holder.tv_chuzhong_biye.setText("、"+mlist.get(position).getGraduatingclass_m());
		}else {
			holder.tv_chuzhong_biye.setText(mlist.get(position).getGraduatingclass_m());
		}
		
		//高中入学班级
		holder.tv_gaozhong_ruxue.setText(mlist.get(position).getStartclass_h());
		
		//高中毕业班级
		if (!"".equals(mlist.get(position).getStartclass_h())) {
			// Same rule for senior high: the 、 prefix is added unless the start class text is
			// exactly the empty string.
			holder.tv_gaozhong.setText("、"+mlist.get(position).getGraduatingclass_h());
		}else {
			holder.tv_gaozhong.setText(mlist.get(position).getGraduatingclass_h());
		}
		
		
		return convertView;
	}
	//缓存控件，提升效率
	class ViewHolder{
		TextView tv_name;		//名字
		/**
		 * tv_gaozhong receives the senior high graduating class and tv_gaozhong_ruxue the start
		 * class, as set in getView; the start class sits in the view with id tv_gaozhong_biye.
		 */
		TextView tv_gaozhong;   //高中毕业班级
		TextView tv_chuzhong_ruxue;//初中入学
		TextView tv_chuzhong_biye;//初中毕业
		ImageView iv_touxiang;//头像
		TextView tv_gaozhong_ruxue;//高中入学班级
	}

}
