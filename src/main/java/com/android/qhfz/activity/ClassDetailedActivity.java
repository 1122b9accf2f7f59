/*
 * Shows one classmate's profile. init reads the tapped row's values from the Intent extras, binds
 * the views, and posts sessionid and userid from the geren preferences together with studentid to
 * TONGXUE_XIANGQING. The JSON reply is parsed with Gson into detailedBean, and message 0 picks the
 * view. An empty or null province counts as a closed profile, shown by setViewB from the Intent
 * values with a toast. Otherwise setView fills every field from the reply.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.utils.ToastUtils;
import com.android.qhfz.R;
import com.android.qhfz.bean.DetailedBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 班级详细信息
 *
 */
public class ClassDetailedActivity extends BaseActivity{
	
	private LinearLayout ll_fanhui;	//返回
	private ImageView iv_touxiang;	//头像
	private TextView tv_name;		//名字
	private TextView tv_before;		//现用名
	private TextView tv_early;		//初中
	private TextView tv_high;		//高中
	private TextView tv_relation;	//联系方式
	private TextView tv_eml;		//邮箱
	private TextView tv_locality;	//所在地
	private TextView tv_company;	//所在公司
	private TextView tv_position;	//职务
	private TextView tv_industry;	//行业
	private TextView tv_title;		//职称
	private TextView tv_education;	//学历
	private TextView tv_degree;		//学位
	private TextView tv_sex;		//性别
	private DetailedBean detailedBean;
	private String studentid;		//id
	private String nameinschool;	//名字
	private String sex;				//性别
	private String schoolphoto;		//头像
	private String startclass_m;	//初中入学班级
	private String graduatingclass_m;//初中毕业班级
	private String graduatingclass_h;//高中毕业班级
	private String startclass_h;	 //高中入学班级
	private String studentname;		//现用名
	private BitmapUtils bitmapUtils;
	
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classmate_detailed);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		init();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
		    this.finish();
			break;

		default:
			break;
		}
	}
	private void init() {
		bitmapUtils = new BitmapUtils(this);
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		
		// studentid feeds the request and sex picks the badge in both views. The other extras are
		// shown only by setViewB, since setView reads the reply instead.
		studentid = getIntent().getStringExtra("studentid");
		nameinschool = getIntent().getStringExtra("nameinschool");
		sex = getIntent().getStringExtra("sex");
		schoolphoto = getIntent().getStringExtra("schoolphoto");
		startclass_m = getIntent().getStringExtra("startclass_m");
		graduatingclass_m = getIntent().getStringExtra("graduatingclass_m");//初中
		graduatingclass_h = getIntent().getStringExtra("graduatingclass_h");
		startclass_h = getIntent().getStringExtra("startclass_h");
		studentname = getIntent().getStringExtra("studentname");
		
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_before = (TextView) findViewById(R.id.tv_before);
		tv_early = (TextView) findViewById(R.id.tv_early);
		tv_high = (TextView) findViewById(R.id.tv_high);
		tv_relation = (TextView) findViewById(R.id.tv_relation);
		tv_eml = (TextView) findViewById(R.id.tv_eml);
		tv_locality = (TextView) findViewById(R.id.tv_locality);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_degree = (TextView) findViewById(R.id.tv_degree);
		// tv_sex is bound to the tv_sex_class id. Its background, not its text, shows the sex.
		tv_sex = (TextView) findViewById(R.id.tv_sex_class);
		
		sendHttpRequest();
		
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Because "".equals(null) is false, the separate null test is what catches a
				// missing province. Either case chooses the restricted view.
				if("".equals(detailedBean.getProvince()) || detailedBean.getProvince() == null){
					ToastUtils.toast(ClassDetailedActivity.this, "该校友详细信息不公开");
					setViewB();//某些信息不公开时设置
				}else{
					setView();//显示详细信息
				}
				break;
			}
		}

	};
	//某些信息不公开时设置
	private void setViewB() {
		//判断男女来设置背景
		if("男".equals(sex)){
			// Any sex value other than 男, null included, gets the woman background.
			tv_sex.setBackgroundResource(R.drawable.man);
		}else{
			tv_sex.setBackgroundResource(R.drawable.woman);
		}
		bitmapUtils.display(iv_touxiang, schoolphoto);//头像
		tv_name.setText(nameinschool);//名字
		// When the caller passed no current name, the one from the reply is used instead.
		if(studentname == null){
			studentname = detailedBean.getStudentname();
		}
		tv_before.setText("现用名 : "+studentname);
		
		// Without a graduating class only the start class is shown. With both, they join as start
		// |grad, so A and B give 初中所在班级 : A |B. The senior line below joins with | and no space.
		if("".equals(graduatingclass_m) || graduatingclass_m == null){
			tv_early.setText("初中所在班级 : "+startclass_m);
		}else{
			tv_early.setText("初中所在班级 : "+startclass_m+" |"+graduatingclass_m);//初中
		}
		
		if("".equals(graduatingclass_h) || graduatingclass_h == null){
			tv_high.setText("高中所在班级 : "+startclass_h);
		}else{
			tv_high.setText("高中所在班级 : "+startclass_h+"|"+graduatingclass_h);//高中
		}
	}
	//显示详细信息
	private void setView() {
		// The full view takes everything except the sex badge from the reply. The name shown comes
		// from loginusername, not from the nameinschool extra.
		bitmapUtils.display(iv_touxiang, detailedBean.getSchoolphoto());//加载图片
		tv_name.setText(detailedBean.getLoginusername());//名字
		tv_before.setText("现用名 : "+detailedBean.getStudentname());//现用名
		tv_early.setText("初中所在班级 : "+detailedBean.getStartclass_m()+" |"+detailedBean.getGraduatingclass_m());//所在班级
		tv_high.setText("高中所在班级 : "+detailedBean.getStartclass_h()+"|"+detailedBean.getGraduatingclass_h());//所在班级
		tv_relation.setText("联系方式 : "+detailedBean.getTel());//联系方式
		tv_eml.setText("邮       箱 : "+detailedBean.getEmail());//邮箱
		// Province and country are joined by a comma, so P and C give 现所在地 : P,C. Any null field
		// prints as the text null through string concatenation.
		tv_locality.setText("现所在地 : "+detailedBean.getProvince()+","+detailedBean.getCountry());//所在地方
		tv_industry.setText("从事行业 : "+detailedBean.getIndustry());//从事行业
		tv_company.setText("所在企业 : "+detailedBean.getCompany());//所在企业
		tv_position.setText("职务 : "+detailedBean.getPost());//职务
		tv_title.setText("职称 : "+detailedBean.getTitle());//职称
		tv_education.setText("学历 : "+detailedBean.getDiploma());//学历
		tv_degree.setText("学位 : "+detailedBean.getDegree());//学位
		//判断性别，设置背景
		if("男".equals(sex)){
			tv_sex.setBackgroundResource(R.drawable.man);
		}else{
			tv_sex.setBackgroundResource(R.drawable.woman);
		}
		
	}
	
	/**
	 * 发送网络请求
	 */
	public void sendHttpRequest() {
		RequestParams params = new RequestParams();
		// Sent as POST body parameters. sessionid and userid fall back to empty strings when geren
		// has no such key.
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("studentid", studentid);
		HttpClientEntity.post(ClassDetailedActivity.this, params, Constants.TONGXUE_XIANGQING, new HttpResultHandler() {
			
			// The start and progress callbacks do nothing, so no loading state is shown.
			@Override
			public void onStart() {
				
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println(result);
				//gson解析器
	    		Gson gson = new Gson();
	    	    // Gson maps matching JSON keys onto DetailedBean fields. Keys missing from the
	    	    // reply leave those fields null.
	    	    detailedBean = gson.fromJson(result, DetailedBean.class);
	    	    // Message 0 hands the choice between the full and restricted views to the main
	    	    // thread. An empty reply parses to null and shows nothing.
	    	    if (detailedBean != null) {
	    	    	mHandler.sendEmptyMessage(0);
	    	    }
				
			}
			
			// On failure nothing happens: there is no toast and no retry. detailedBean stays unset
			// and no message reaches the handler.
			@Override
			public void onFailure(HttpException error, String msg) {

				
			}
		});
	}
	
}
