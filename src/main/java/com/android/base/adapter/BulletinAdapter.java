/*
 * Shows bulletin items exactly as XiaoNeiAdapter does, one row per item with its title and date,
 * and adds no behaviour of its own.
 */
package com.android.base.adapter;

import android.content.Context;

import com.android.qhfz.bean.XiaoNeiBean;

import java.util.List;

/**
 * 校内公告列表, 与 XiaoNeiAdapter 相同
 */
public class BulletinAdapter extends XiaoNeiAdapter{

	public BulletinAdapter(Context context, List<XiaoNeiBean> mlist){
		super(context, mlist);
	}
}
