/*
 * Logs a user in with a name, a password and a type picked from a spinner, then returns to the
 * caller with a "panduan" flag that tells whether login succeeded. Tapping rl_denglu trims the two
 * fields and calls login_again, which posts them to Constants.LOG_IN. The success callback parses
 * the reply into a PersonBean, stages its fields in the "geren" preferences and signals mHandler.
 * mHandler either finishes with success, also saving the credentials to "config", or toasts the
 * server's error. The back button and the hardware back key both finish with RESULT_OK and the
 * current flag.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.base.utils.ToastUtils;
import com.android.qhfz.R;
import com.android.qhfz.bean.PersonBean;
import com.android.qhfz.interfa.LogInInterFa;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 *  */
public class LogInActivity extends BaseActivity{
	private EditText et_userlogin_name,et_userlogin_password;
	private Button rl_denglu;
	
	private LogInInterFa login;//回调用户中心Fragment调用的
	private String name,password;
	private LinearLayout ll_fanhui;			//	返回按钮
	private Spinner spinnerBase;
	/**
	 * User type sent as "usertype"; it is set from the text of the spinner's selected item.
	 */
	private String leixing;
	private PersonBean personbean;//个人中心封装类
	private int type;
	/**
	 * Set to true only after a reply with returnvalue "1"; every exit path reports it in the
	 * "panduan" extra.
	 */
	private boolean panduan = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.land1);
		ll_fanhui=(LinearLayout)findViewById(R.id.ll_fanhui);
		// Stores the caller's "tuichu" extra, or 0 when it is absent, in a static field of
		// Constants, where it outlives this activity.
		Constants.TUICHU_BIAO_JI=getIntent().getIntExtra("tuichu", 0);
		ll_fanhui.setOnClickListener(new Button_task_fulfill_Listener());
		
		init();
	}
	
	private class Button_task_fulfill_Listener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			Intent data = new Intent();
			data.putExtra("panduan",panduan);
			// RESULT_OK is returned even when the user leaves without logging in; callers tell the
			// two cases apart by panduan.
			setResult(RESULT_OK, data); 
			LogInActivity.this.finish();
		}
	}
	
	private void init()
	{
		et_userlogin_name=(EditText)findViewById(R.id.et_userlogin_name);
		et_userlogin_password=(EditText)findViewById(R.id.et_userlogin_password);
		rl_denglu=(Button)findViewById(R.id.rl_denglu);
		
		spinnerBase = (Spinner)findViewById(R.id.spinnerBase);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getData());
		spinnerBase.setAdapter(adapter);
		spinnerBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// The cast relies on the item view being a TextView, as produced by the
				// simple_spinner_dropdown_item layout given to the adapter.
				TextView tv = (TextView) view;   
				tv.setTextColor(getResources().getColor(R.color.beijing_grid_white));  //设置颜色   
				tv.setGravity(Gravity.CENTER); 
				leixing = parent.getItemAtPosition(position).toString();
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{
			
			}
		});
		
		// Passes the activity itself as the listener; clicks reach onClick below, which dispatches
		// on the view id.
		rl_denglu.setOnClickListener(this);
	}
	
	private List<String> getData() 
	{    
	        List<String> data = new ArrayList<String>();    
	        data.add("学生");    
	        data.add("老师");    
	        data.add("校友会");    
	        return data;    
	}
	
	/**
	 * 登录
	 */
	public void login_again()
	{
		RequestParams params = new RequestParams();
		// Falls back to the first spinner entry only for an empty string; a null leixing is sent
		// unchanged.
		if("".equals(leixing))
		{
			leixing = "学生";
		}
		params.addBodyParameter("usertype", leixing);
		params.addBodyParameter("username", name);
		params.addBodyParameter("password", password);
		params.addBodyParameter("source", "APP");
		HttpClientEntity.post(this, params, Constants.LOG_IN, new HttpResultHandler() 
		{
			@Override
			public void onStart() 
			{
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) 
			{
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				String result = responseInfo.result;
				Gson gson = new Gson();
				// The whole reply is parsed into a PersonBean, which supplies both the profile
				// fields and the returnvalue and err used below.
				personbean = gson.fromJson(result, PersonBean.class);
				SharedPreferences sp = getSharedPreferences("geren", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("sessionid", personbean.getSessionid());
				editor.putString("userid", personbean.getUserid());
				editor.putString("nameinschool", personbean.getNameinschool());
				editor.putString("studentname", personbean.getStudentname());
				editor.putString("sex", personbean.getSex());
				editor.putString("birthday", personbean.getBirthday());
				editor.putString("startgradeid_m", personbean.getStartgradeid_m());
				editor.putString("startgrade_m", personbean.getStartgrade_m());
				editor.putString("startgradeteachercount_m", personbean.getStartgradeteachercount_m());
				editor.putString("graduatingclassid_m", personbean.getGraduatingclassid_m());
				editor.putString("graduatingclass_m", personbean.getGraduatingclass_m());
				editor.putString("startclassid_m", personbean.getStartclassid_m());
				editor.putString("startclass_m", personbean.getStartclass_m());
				editor.putString("startgradeid_h", personbean.getStartgradeid_h());
				editor.putString("startgrade_h", personbean.getStartgrade_h());
				editor.putString("startgradeteachercount_h", personbean.getStartgradeteachercount_h());
				editor.putString("startclassid_h", personbean.getStartclassid_h());
				editor.putString("startclass_h", personbean.getStartclass_h());
				editor.putString("startclassstudentcount_h", personbean.getStartclassstudentcount_h());
				editor.putString("graduatingclassid_h", personbean.getGraduatingclassid_h());
				editor.putString("newmsgcount", personbean.getNewmsgcount());
				editor.putString("publiclevel", personbean.getPubliclevel());
				editor.putString("qrcode", personbean.getQrcode());
				editor.putString("recentphoto", personbean.getRecentphoto());
				editor.putString("schoolphoto", personbean.getSchoolphoto());
				editor.putString("graduatingclassstudentcount_h", personbean.getGraduatingclassstudentcount_h());
				editor.putString("graduatingclass_h", personbean.getGraduatingclass_h());
				editor.putString("startclassstudentcount_m", personbean.getStartclassstudentcount_m());
				editor.putString("graduatingclassstudentcount_m", personbean.getGraduatingclassstudentcount_m());
				// Return value "1" marks success; the rest of the handling moves to mHandler
				// through message 0 or 1.
				if("1".equals(personbean.getReturnvalue()))
				{
					editor.commit();	// 登录失败时保留原来的资料
					panduan = true;
					mHandler.sendEmptyMessage(0);
				}
				else
				{
					mHandler.sendEmptyMessage(1);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) 
			{
			
			}
		});
	}
	
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity.
	 * The network callback hands its outcome here so that the toast, setResult and finish run on
	 * that thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 0:
				ToastUtils.toast(LogInActivity.this, "登录成功");
				Intent data = new Intent();
				data.putExtra("panduan",panduan);
				setResult(RESULT_OK, data);
				
				// Success sets the static Constants.isLogin to 0, state that outlives this
				// activity.
				Constants.isLogin = 0;
				// The name and password trimmed at the last click go to the separate "config"
				// preferences, not to "geren".
				SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("username",name);
				editor.putString("password",password);
				editor.commit();
				LogInActivity.this.finish();
				break;
			case 1:
				// personbean is always set here, because message 1 is sent only from onSuccess
				// after parsing.
				ToastUtils.toast(LogInActivity.this, personbean.getErr());
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * The back key behaves like the on-screen back button: it sets the same result and extra and
	 * consumes the event. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean returnvalue=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent data = new Intent();
			data.putExtra("panduan",panduan);
			setResult(RESULT_OK, data);
			finish();
			returnvalue=true;
		}
		else
		{
			returnvalue=super.onKeyDown(keyCode,event);
		}
		return returnvalue;
	}
	/**
	 * 向Fragment回调
	 */
	public void setCallBack(LogInInterFa logInterfa)
	{
		login = logInterfa;
	}
	
	/**
	 * 点击响应事件
	 */
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) 
		{
			case R.id.rl_denglu:
				// Both values are trimmed, so surrounding spaces are not sent to the server. They
				// are kept in fields because mHandler saves them on success.
				name=et_userlogin_name.getText().toString().trim();
				password=et_userlogin_password.getText().toString().trim();
				login_again();
				break;
			default:
				break;
		}
	}
}
