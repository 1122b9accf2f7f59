/*
 * Loads the signed-in user's profile from the server, shows it, and lets each field and the avatar
 * be edited. init finds the views and posts the load request. The parsed reply goes into minute,
 * and handler message 0 calls setView, which fills the text and only then makes the rows
 * clickable. A row click opens an editor or picker with requestCode 100; its result code picks the
 * field name that xiuGaiHttpRequest posts, and an accepted edit reruns init to reload. The avatar
 * goes from chooser, to camera or gallery, to crop, to saving, to upload, then handler message 2.
 */
package com.android.qhfz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.utils.ToastUtils;
import com.android.base.utils.Tools;
import com.android.qhfz.R;
import com.android.qhfz.bean.AmendBean;
import com.android.qhfz.bean.MyMinuteBean;
import com.android.qhfz.bean.XiuGaiBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public class ParticularActivity extends BaseActivity{
	private LinearLayout ll_fanhui;
	private LinearLayout ll_amend_name;
	private LinearLayout ll_tel;
	private LinearLayout ll_phone;
	private LinearLayout ll_email;
	private LinearLayout ll_address;
	private LinearLayout ll_zipcode;
	private LinearLayout ll_company;
	private LinearLayout ll_post;
	private LinearLayout ll_university;
	private LinearLayout ll_finalUniversity;
	private LinearLayout ll_title;
	private LinearLayout ll_nationality;
	private LinearLayout ll_industry;
	private LinearLayout ll_diploma;
	private LinearLayout ll_degree;
	private LinearLayout ll_province;
	private RelativeLayout rl_publiclevel;
	
	private TextView tv_name;//登录名
	private TextView once_name;//用户名
	private TextView tv_phone;//home-phone
	private TextView tv_mobile;//手机
	private TextView tv_email;//邮箱
	private TextView tv_location;//通信地址
	private TextView tv_zipcode;//邮编
	private TextView tv_nationality;//国籍
	private TextView tv_country;//国家/省份
	private TextView tv_job;//所属行业
	private TextView tv_company;//单位
	private TextView tv_post;//职务
	private TextView tv_title;//职称
	private TextView tv_diploma;//学历
	private TextView tv_degree;//学位
	private TextView tv_university;//毕业学校
	private TextView tv_finalUniversity;//最终毕业学校
	private TextView tv_publiclevel;//扶持项目标示公开度
	
	private ImageView iv_touxiang;//头像
	
	/**
	 * Parsed profile reply, written by the load callback and read by setView, by onClick when
	 * opening editors, and by the publiclevel result branch; it is null until the first load has
	 * been handled.
	 */
	private MyMinuteBean minute;
	private SharedPreferences sp;
	/**
	 * Kept in a field so the dialog's own item listener can dismiss it when the third item is
	 * picked.
	 */
	private AlertDialog dlg;//图片选择框
	private BitmapUtils bitmapUtils;
	/**
	 * Parsed upload reply, written by the upload callback just before message 2 reads it.
	 */
	private AmendBean amendBean;
	/**
	 * Absolute path of the last cropped avatar saved to storage; it is both the upload source and
	 * the image shown after a successful upload.
	 */
	private String ivpath;
	/**
	 * Parsed edit reply, written by the edit callback just before message 1 or 3 reads it.
	 */
	private XiuGaiBean xiugai;
	/**
	 * Level picked in the publiclevel screen, held here until message 3 confirms the server took
	 * it.
	 */
	private String publiclevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_particular_activity);
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		// The "geren" preferences supply sessionid and userid for every request, and this class
		// writes recentphoto and publiclevel into the same file.
		sp=getSharedPreferences("geren", MODE_PRIVATE);
		ll_fanhui = (LinearLayout)findViewById(R.id.ll_fanhui);
		iv_touxiang=(ImageView) findViewById(R.id.iv_touxiang);
		tv_name = (TextView)findViewById(R.id.tv_name);
		once_name=(TextView) findViewById(R.id.once_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_mobile = (TextView)findViewById(R.id.tv_mobile);
		tv_email = (TextView)findViewById(R.id.tv_email);
		tv_location = (TextView)findViewById(R.id.tv_location);
		tv_zipcode = (TextView)findViewById(R.id.tv_zipcode);
		tv_nationality = (TextView)findViewById(R.id.tv_nationality);
		tv_country = (TextView)findViewById(R.id.tv_country);
		tv_job = (TextView)findViewById(R.id.tv_job);
		tv_company = (TextView)findViewById(R.id.tv_company);
		tv_post = (TextView)findViewById(R.id.tv_post);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_diploma = (TextView)findViewById(R.id.tv_diploma);
		tv_degree = (TextView)findViewById(R.id.tv_degree);
		tv_university = (TextView)findViewById(R.id.tv_university);
		tv_finalUniversity = (TextView)findViewById(R.id.tv_finalUniversity);
		tv_publiclevel=(TextView)findViewById(R.id.tv_publiclevel);
		
		ll_amend_name = (LinearLayout)findViewById(R.id.ll_amend_name);
		ll_tel = (LinearLayout)findViewById(R.id.ll_tel);
		ll_phone = (LinearLayout)findViewById(R.id.ll_phone);
		ll_email = (LinearLayout)findViewById(R.id.ll_email);
		ll_address = (LinearLayout)findViewById(R.id.ll_address);
		ll_zipcode = (LinearLayout)findViewById(R.id.ll_zipcode);
		ll_company = (LinearLayout)findViewById(R.id.ll_company);
		ll_post = (LinearLayout)findViewById(R.id.ll_post);
		ll_university = (LinearLayout)findViewById(R.id.ll_university);
		ll_finalUniversity = (LinearLayout)findViewById(R.id.ll_finalUniversity);
		ll_title = (LinearLayout)findViewById(R.id.ll_title);
		ll_nationality = (LinearLayout)findViewById(R.id.ll_nationality);
		ll_industry = (LinearLayout)findViewById(R.id.ll_industry);
		ll_diploma = (LinearLayout)findViewById(R.id.ll_diploma);
		ll_degree = (LinearLayout)findViewById(R.id.ll_degree);
		ll_province = (LinearLayout)findViewById(R.id.ll_province);
		rl_publiclevel =(RelativeLayout)findViewById(R.id.rl_publiclevel);
		
		// Only the back row is live before the profile arrives; the other rows are bound in
		// setView, because their clicks read minute.
		ll_fanhui.setOnClickListener(this);
		//访问网络
		sendHttpRequest();
	}
	/**
	 * 绑定点击事件，给界面赋值
	 */
	private void setView(){
		// Binding the rows here means a click can only happen once minute is filled, so onClick
		// never reads a null profile.
		ll_amend_name.setOnClickListener(this);
		ll_tel.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_zipcode.setOnClickListener(this);
		ll_company.setOnClickListener(this);
		ll_post.setOnClickListener(this);
		ll_university.setOnClickListener(this);
		ll_finalUniversity.setOnClickListener(this);
		ll_title.setOnClickListener(this);
		ll_nationality.setOnClickListener(this);
		ll_industry.setOnClickListener(this);
		ll_diploma.setOnClickListener(this);
		ll_degree.setOnClickListener(this);
		ll_province.setOnClickListener(this);
		rl_publiclevel.setOnClickListener(this);
		iv_touxiang.setOnClickListener(this);
		
		// A new BitmapUtils is created on each setView call, and setView runs again after every
		// accepted edit, because init reloads.
		bitmapUtils = new BitmapUtils(this);
		// Shows the photo value that the last accepted upload stored under recentphoto; with
		// nothing stored, the empty default is passed.
		bitmapUtils.display(iv_touxiang, sp.getString("recentphoto", ""));
		tv_name.setText(minute.getLoginusername());
		once_name.setText(minute.getStudentname());
		tv_phone.setText(minute.getTel());
		tv_mobile.setText(minute.getMobile());
		tv_email.setText(minute.getEmail());
		tv_location.setText(minute.getAddress());
		tv_zipcode.setText(minute.getZipcode());
		tv_nationality.setText(minute.getNationality());
		// Country and province share one label, joined by four spaces, e.g. country A and province
		// B display as "A    B".
		tv_country.setText(minute.getCountry()+"    "+minute.getProvince());
		tv_job.setText(minute.getIndustry());
		tv_company.setText(minute.getCompany());
		tv_post.setText(minute.getPost());
		tv_title.setText(minute.getTitle());
		tv_diploma.setText(minute.getDiploma());
		tv_degree.setText(minute.getDegree());
		tv_university.setText(minute.getUniversity());
		tv_finalUniversity.setText(minute.getFinaluniversity());
		if("".equals(minute.getPubliclevel())){//公开度为空时按“不公开”显示
			minute.setPubliclevel("不公开");
		}
		tv_publiclevel.setText(minute.getPubliclevel());
	}
	/**
	 * Created with no looper argument, it runs messages on the thread that built the activity, so
	 * all view updates happen here rather than in the network callbacks. Codes: 0 after the
	 * profile loads, 1 after a field edit, 2 after the avatar upload, 3 after a publiclevel edit.
	 * Each case reads the bean its callback stored just before sending, so a code and its bean
	 * must stay paired.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//给界面赋值
				setView();
				break;

			case 1:
				// A returnvalue of "1" counts as accepted; init then refetches the whole profile,
				// so the screen shows the server's value rather than a locally patched one.
				if ("1".equals(xiugai.getReturnvalue())) {
					ToastUtils.toast(ParticularActivity.this, "修改成功");
					ParticularActivity.this.init();
				} else {
					ToastUtils.toast(ParticularActivity.this, xiugai.getErr());
				}
				break;
			case 2:
				// Any non-null err means the upload was refused; the old avatar stays and nothing
				// is stored.
				if (amendBean.getErr() != null) {
					ToastUtils.toast(ParticularActivity.this,amendBean.getErr());
					break;
				}
				// The local cropped file is displayed now, while the server's photo value is saved
				// for setView to display on later loads.
				bitmapUtils.display(iv_touxiang, ivpath);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("recentphoto", amendBean.getPhoto());
				editor.commit();
				break;
			case 3:
				// Same as case 1, except the level is also written to preferences, and only on
				// acceptance.
				if ("1".equals(xiugai.getReturnvalue())) {
					ToastUtils.toast(ParticularActivity.this, "修改成功");
					ParticularActivity.this.init();
					// Only a level the server accepted is stored.
					SharedPreferences.Editor editor1 = sp.edit();
					editor1.putString("publiclevel", publiclevel);
					editor1.commit();
				} else {
					ToastUtils.toast(ParticularActivity.this, xiugai.getErr());
				}
				break;
			}
		};
	};
	/**
	 * 访问网络-显示网络数据
	 */
	public void sendHttpRequest() {
		// The stored userid is sent twice, as userid and as studentid; missing preferences send
		// empty strings.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("studentid", sp.getString("userid", ""));
		HttpClientEntity.post(this,params, Constants.XIANGXI_XINXI, new HttpResultHandler () {
			@Override
			public void onStart() {

			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// 解析
				System.out.println(result);
				Gson gson = new Gson();
				// The whole reply maps onto MyMinuteBean; the UI is touched only through message
				// 0, never from this callback.
				minute = gson.fromJson(result, MyMinuteBean.class);
				
				mHandler.sendEmptyMessage(0);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two switches run for every result. This one handles the picture flow by request code 1
		// (gallery), 2 (camera) and 3 (crop). The second handles editors by result code, since all
		// editors share requestCode 100, which matches no case here.
		switch (requestCode) {  
			case 1:  
				// Cancelling the gallery returns null data, and no crop is started.
				if (data != null) {  
					startPhotoZoom(data.getData());  
				}  
				break;  
			case 2:  
				// The camera returns no data here, so the photo is read from the file named in
				// EXTRA_OUTPUT when the camera was started in onClick. These two paths must stay
				// the same. Backing out of the camera (no picture taken) crops nothing.
				if (resultCode == RESULT_OK) {
					File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");  
					startPhotoZoom(Uri.fromFile(temp));  
				}
				break;  
			case 3: 
				// A cancelled crop returns null data, so nothing is saved or uploaded.
				if (data != null) {  
					setPicToView(data);  
				}  
				break;  
		}
		switch (resultCode) {
		case 10:
			String name = data.getExtras().getString("info");
			xiuGaiHttpRequest("studentname", name);
			break;
		case 20:
			String tel = data.getExtras().getString("info");
			xiuGaiHttpRequest("tel", tel);
			break;
		case 30:
			String mobile = data.getExtras().getString("info");
			xiuGaiHttpRequest("mobile", mobile);
			break;
		case 40:
			String email = data.getExtras().getString("info");
			xiuGaiHttpRequest("email", email);
			break;
		case 50:
			String address = data.getExtras().getString("info");
			xiuGaiHttpRequest("address", address);
			break;
		case 60:
			String zipcode = data.getExtras().getString("info");
			xiuGaiHttpRequest("zipcode", zipcode);
			break;
		case 70:
			String company = data.getExtras().getString("info");
			xiuGaiHttpRequest("company", company);
			break;
		case 80:
			String post = data.getExtras().getString("info");
			xiuGaiHttpRequest("post", post);
			break;
		case 90:
			String university = data.getExtras().getString("info");
			xiuGaiHttpRequest("university", university);
			break;
		case 100:
			String finalUniversity = data.getExtras().getString("info");
			xiuGaiHttpRequest("finalUniversity", finalUniversity);
			break;
		case 110:
			String title = data.getExtras().getString("info");
			xiuGaiHttpRequest("title", title);
			break;
		case 120:
			String nationality = data.getExtras().getString("info");
			xiuGaiHttpRequest("nationality", nationality);
			break;
		case 130:
			String industry = data.getExtras().getString("info");
			xiuGaiHttpRequest("industry", industry);
			break;
		case 140:
			String diploma = data.getExtras().getString("info");
			xiuGaiHttpRequest("diploma", diploma);
			break;
		case 150:
			String degree = data.getExtras().getString("info");
			xiuGaiHttpRequest("degree", degree);
			break;
		case 160:
			// Two separate update requests are sent, and their values are read from Constants
			// rather than from the returned Intent. Each accepted reply raises message 1 and its
			// own reload.
			xiuGaiHttpRequest("country",Constants.CHANG_ZHU_GUO);
			xiuGaiHttpRequest("province", Constants.CHANG_ZHU_CHENG);
			break;
		case 170:
			// The choice is kept in the field so message 3 can store it after the server accepts
			// it. An empty or missing choice sends no request.
			publiclevel = data.getExtras().getString("info");
			if(!"".equals(publiclevel) && !(publiclevel==null)){
				xiuGaiHttpRequest("publiclevel",publiclevel);
			}else{
				publiclevel=minute.getProvince();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 
	/**
	 * 修改个人信息
	 */
	public void xiuGaiHttpRequest(final String type,String info) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("fieldname", type);
		params.addBodyParameter("fieldvalue", info);
		HttpClientEntity.post(this,params, Constants.XIUGAI_XINXI, new HttpResultHandler () {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// 解析
				System.out.println(result);
				Gson gson = new Gson();
				xiugai = gson.fromJson(result, XiuGaiBean.class);
				if(type.equals("publiclevel")){
					mHandler.sendEmptyMessage(3);
				}else{
					mHandler.sendEmptyMessage(1);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Rows edited as free text open XiuGaiActivity with the current value under "info". Rows
		// edited from a fixed list open XuanZeLieBiaoActivity with only a type. Every editor
		// starts with requestCode 100, and the type value matches the result code that
		// onActivityResult switches on.
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;
		case R.id.iv_touxiang:
			// The item index decides the action: 0 is gallery, 1 is camera, 2 is cancel.
			final CharSequence[] items = {"相册","拍照","取消"};   
			dlg = new AlertDialog.Builder(this).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {  
					//这里item是根据选择的方式，  
					if(item==1){  
						// The camera result comes back as requestCode 2 and is read from the file
						// named here.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
						//下面这句指定调用相机拍照后的照片存储的路径  
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));  
						startActivityForResult(intent, 2);  
					}else if(item==0){  
						// The gallery pick returns as requestCode 1, and its Uri goes straight to
						// cropping.
						Intent getImage =new Intent(Intent.ACTION_GET_CONTENT);
						getImage.addCategory(Intent.CATEGORY_OPENABLE);
						getImage.setType("image/jpeg");
						startActivityForResult(getImage, 1);
					}else if(item==2){
						dlg.dismiss();
					}
				}
			}).create();
			dlg.show();
			break;
		case R.id.rl_publiclevel:
			// The current level is passed in so the screen can show it; its answer returns under
			// result code 170.
			Intent intent = new Intent(ParticularActivity.this,InfoGongKaiActivity.class);
			intent.putExtra("type", 170);
			intent.putExtra("publiclevel", minute.getPubliclevel());
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_amend_name:
			Intent intent1 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent1.putExtra("info", minute.getStudentname());
			intent1.putExtra("type", 10);
			startActivityForResult(intent1, 100);
			break;
		case R.id.ll_tel:
			Intent intent2 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent2.putExtra("info", minute.getTel());
			intent2.putExtra("type", 20);
			startActivityForResult(intent2, 100);
			break;
		case R.id.ll_phone:
			Intent intent3 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent3.putExtra("info", minute.getMobile());
			intent3.putExtra("type", 30);
			startActivityForResult(intent3, 100);
			break;
		case R.id.ll_email:
			Intent intent4 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent4.putExtra("info", minute.getEmail());
			intent4.putExtra("type", 40);
			startActivityForResult(intent4, 100);
			break;
		case R.id.ll_address:
			Intent intent5 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent5.putExtra("info", minute.getAddress());
			intent5.putExtra("type", 50);
			startActivityForResult(intent5, 100);
			break;
		case R.id.ll_zipcode:
			Intent intent6 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent6.putExtra("info", minute.getZipcode());
			intent6.putExtra("type", 60);
			startActivityForResult(intent6, 100);
			break;
		case R.id.ll_nationality:
			Intent intent7 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent7.putExtra("type", 120);
			startActivityForResult(intent7, 100);
			break;
		case R.id.ll_province:
			Intent intent8 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent8.putExtra("type", 160);
			// Province is the only list picker that receives the current value, under "site".
			intent8.putExtra("site", minute.getProvince());
			startActivityForResult(intent8, 100);
			break;
		case R.id.ll_industry:
			Intent intent9 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent9.putExtra("type", 130);
			startActivityForResult(intent9, 100);
			break;
		case R.id.ll_company:
			Intent intent10 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent10.putExtra("info", minute.getCompany());
			intent10.putExtra("type", 70);
			startActivityForResult(intent10, 100);
			break;
		case R.id.ll_post:
			Intent intent11 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent11.putExtra("info", minute.getPost());
			intent11.putExtra("type", 80);
			startActivityForResult(intent11, 100);
			break;
		case R.id.ll_title:
			Intent intent12 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent12.putExtra("type", 110);
			startActivityForResult(intent12, 100);
			break;
		case R.id.ll_diploma:
			Intent intent13 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent13.putExtra("type", 140);
			startActivityForResult(intent13, 100);
			break;
		case R.id.ll_degree:
			Intent intent14 = new Intent(ParticularActivity.this,XuanZeLieBiaoActivity.class);
			intent14.putExtra("type", 150);
			startActivityForResult(intent14, 100);
			break;
		case R.id.ll_university:
			Intent intent15 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent15.putExtra("info", minute.getUniversity());
			intent15.putExtra("type", 90);
			startActivityForResult(intent15, 100);
			break;
		case R.id.ll_finalUniversity:
			Intent intent16 = new Intent(ParticularActivity.this,XiuGaiActivity.class);
			intent16.putExtra("info", minute.getFinaluniversity());
			intent16.putExtra("type", 100);
			startActivityForResult(intent16, 100);
			break;
		}
	}
	/**
	 * 上传头像
	 */
	public void shangChuanHttpRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("phototype", "recentphoto");
		params.addBodyParameter("imgfile", new File(ivpath));
		HttpClientEntity.post(this,params, Constants.SHANGCHUAN_ZHAOPIAN, new HttpResultHandler () {
			@Override
			public void onStart() {

			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// 解析
				System.out.println(result);
				Gson gson = new Gson();
				amendBean = gson.fromJson(result, AmendBean.class);
				mHandler.sendEmptyMessage(2);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {  
		// Asks a crop activity for a 1:1 crop scaled to 200×200 pixels, returned as requestCode 3.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(uri, "image/*");  
		//下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪  
		intent.putExtra("crop", "true");  
		// aspectX aspectY 是宽高的比例  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		// outputX,outputY 是剪裁图片的宽高  
		intent.putExtra("outputX", 200);  
		intent.putExtra("outputY", 200);  
		// With return-data true, the cropped bitmap comes back inside the result extras under
		// "data", which is where setPicToView reads it.
		intent.putExtra("return-data", true);  
		startActivityForResult(intent, 3);
	}
	/**
	 * 保存裁剪之后的图片数据
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {  
		// A crop result with no extras saves and uploads nothing.
		Bundle extras = picdata.getExtras();  
		if (extras != null) { 
			Bitmap photo = extras.getParcelable("data");  
			String path =Environment.getExternalStorageDirectory()+ "/qhfz";
			// The file name comes from Tools, and the image is saved under the qhfz folder of
			// external storage before its full path is built for ivpath.
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path,photoName,photo);
			
			// ivpath must be set before the upload, because shangChuanHttpRequest sends this file
			// and handler message 2 displays it.
			ivpath = path + "/"+photoName;
			shangChuanHttpRequest();
		}
	}
}
