/*
 * Shows a splash layout, then fetches update info from a server on a background thread and hands
 * the outcome to a main-thread Handler. If no update info arrives, it moves on to SplashActivity.
 * Otherwise it compares the installed version with the server's. A higher whole-number part of
 * versionName on the server forces an upgrade-or-exit dialog, a higher versionCode offers an
 * optional upgrade, and anything else continues to SplashActivity. An accepted upgrade downloads
 * the APK into APK_PATH with progress shown in a notification, and the installer opens only after
 * the file's package name and signatures match this app's.
 */
package com.android.qhfz.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.qhfz.R;
import com.android.qhfz.bean.UpdateInfo;
import com.android.qhfz.bean.UpdateInfoParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends BaseActivity {

	/**
	 * Download directory on external storage. showProgressNoti creates it when absent, and both
	 * download callbacks rebuild the APK path from it plus the URL's file name.
	 */
	String APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/ekatong/";
	private NotificationManager manager;
	private Notification notif;
	private int len;
	private boolean isDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		checkVersionTask();
	}

	/**
	 * Finishes this activity after starting SplashActivity, so Back does not return to the version
	 * check.
	 */
	private void dengLu() {
		Intent intent = new Intent(MainActivity.this, SplashActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	/**
	 * Written by the worker thread in checkVersionTask and read on the main thread after message
	 * 0. It stays null when the request throws or the response code is not 200.
	 */
	private UpdateInfo updateInfo;

	// 获取当前软件的版本号
	private int getVersion() {
		// Returns the integer versionCode, which is compared with UpdateInfo.getVersion() for the
		// optional update. Falls back to 0 if the package lookup fails.
		int versionCode = 0;
		// 获取包管理者,可以理解为全局变量
		PackageManager pm = getPackageManager();
		try {
			// 返回指定包名的信息
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			System.out.println(packageInfo.versionCode);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Reads versionName rather than versionCode and truncates it, e.g. "2.7" parses to 2.7f and
	 * becomes 2. Only that whole-number part is compared with UpdateInfo.getVersionCode() for the
	 * forced update.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		// 获取包管理者,可以理解为全局变量
		PackageManager pm = getPackageManager();
		try {
			// 返回指定包名的信息
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			System.out.println(packageInfo.versionName);
			versionCode = (int) Float.parseFloat(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	private void checkVersionTask() {
		// 启动一个子线程
		new Thread() {
			// Captured when the thread object is created, so the measured time covers both
			// connecting and parsing.
			long startTime = System.currentTimeMillis();

			@Override
			public void run() {
				try {
					// The server address comes from a string resource, and the 5000 ms connect
					// timeout bounds how long the splash waits on an unreachable host.
					URL url = new URL(getString(R.string.serverurl));
					// 获取连接对象
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// 设置请求方式
					conn.setRequestMethod("GET");
					// 设置连接超时
					conn.setConnectTimeout(5000);
					// 获取响应吗
					if (conn.getResponseCode() == 200) {
						// 获取响应的流
						InputStream is = conn.getInputStream();
						// 把流中的数据转换成我们想要的数据
						updateInfo = UpdateInfoParser.getUpdateInfo(is);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					System.out.println("Url错误");
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("网络错误");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Pads the splash to at least 2000 ms. A check that took 600 ms sleeps 1400 ms
					// before posting, while a slower check posts at once.
					long endTime = System.currentTimeMillis();
					long dTime = endTime - startTime;
					if (dTime < 2000) {
						try {
							Thread.sleep(2000 - dTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Runs in finally, so every outcome, including an exception, ends with exactly
					// one message: 0 when update info was parsed, 1 to go straight on.
					if (updateInfo != null) {
						// 发送一个空消息
						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}

	/**
	 * Created as a field during construction on the main thread, so handleMessage runs there,
	 * where dialogs and activity switches are allowed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 弹出对话框
				checkVerion();
				break;
			case 1:
				dengLu();
				break;
			}
		}
	};

	/**
	 * Needs a non-null updateInfo, which only message 0 ensures. The forced check comes first, so
	 * a higher server major version shows the exit-or-upgrade dialog even if versionCode also
	 * differs.
	 */
	private void checkVerion() {
		// 对比版本号
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		// 禁止用户去点击空白界面不让dialog消失
		builder.setCancelable(false);
		if(getVersionCode()<updateInfo.getVersionCode()){
			// 设置标题
			builder.setTitle("更新提醒：");
			// 设置message
			builder.setMessage(updateInfo.getDescription());
			builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgressNoti(updateInfo.getApkurl());
				}
			});
			// In the forced case, declining closes the app instead of continuing, so the outdated
			// version does not reach SplashActivity from here.
			builder.setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			builder.show();
		}else  if(getVersion()<updateInfo.getVersion()){
			builder.setTitle("更新提醒：");
			// 设置message
			builder.setMessage(updateInfo.getDescription());
			builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgressNoti(updateInfo.getApkurl());
				}
			});
			// Declining the optional update reuses message 1, so the flow continues exactly as
			// when no update is needed.
			builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.sendEmptyMessage(1);
				}
			});
			builder.show();
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Every callback posts to notification id 5, so each progress or result update replaces the
	 * same notification instead of adding new ones.
	 */
	private void showProgressNoti(String url) {
		isDownload = true;
		File path=new File(APK_PATH);
		if(!path.exists()){
			path.mkdirs();
		}
		// 1.NotificationManager
		final NotificationManager mNotiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 2.NotificationCompat.Builder 构建参数(ContentTitle,ContentText,SmallIcon)
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				MainActivity.this);
		builder.setContentTitle("融益汇").setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.icon_main_p).setTicker("开始下载")
				.setOngoing(true);
		HttpUtils http = new HttpUtils();
		// The saved name is the URL's last path segment, e.g. ".../files/app3.apk" gives
		// "app3.apk". A URL with no slash gives lastIndexOf -1 plus 1, so the whole string is
		// used.
		final String fileName = url.substring(url.lastIndexOf("/") + 1);
		http.download(url, APK_PATH + fileName, true,
				false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						// Clears the ongoing flag set above, so the notification can be dismissed
						// once the download is running.
						builder.setContentText("准备下载").setProgress(0, 0, false)
								.setOngoing(false);
						mNotiMgr.notify(5, builder.build());
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Switching the defaults to lights only keeps each progress update from
						// replaying the sound and vibration that DEFAULT_ALL set.
						builder.setProgress((int) total, (int) current, false)
								.setContentText("正在下载")
								.setDefaults(Notification.DEFAULT_LIGHTS);
						mNotiMgr.notify(5, builder.build());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						File file = new File(APK_PATH, fileName);
						// A failure with this exact message is treated as a download that had
						// already finished, and the existing file must still pass the signature
						// check before it is installed.
						if (msg.equals("maybe the file has downloaded completely") && isSignedLikeThisApp(file)) {
							builder.setContentText("下载完成").setContentIntent(notificationIntent(file))
									.setDefaults(Notification.DEFAULT_SOUND);// 下载完成
							// 直接跳到安装界面
							intallApk(file);
						} else {
							builder.setContentText("下载失败")
									.setDefaults(Notification.DEFAULT_SOUND);
						}
						mNotiMgr.notify(5, builder.build());
						isDownload=false;
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						File file = new File(APK_PATH, fileName);
						// Moves the result onto the expected name first, because the check and the
						// install both use that path.
						responseInfo.result.renameTo(file);
						// A package-name or signature mismatch ends here with a failure
						// notification, so the installer never opens for that file.
						if (!isSignedLikeThisApp(file)) {
							builder.setContentText("下载失败")
									.setDefaults(Notification.DEFAULT_SOUND);
							mNotiMgr.notify(5, builder.build());
							isDownload=false;
							return;
						}
						builder.setContentText("下载完成").setContentIntent(notificationIntent(file))
								.setDefaults(Notification.DEFAULT_ALL);// 下载完成
						mNotiMgr.notify(5, builder.build());
						Toast.makeText(MainActivity.this, "下载成功,替换安装", Toast.LENGTH_SHORT).show();
						intallApk(file);
						isDownload=false;
					}
				});
	}

	// 下载的安装包必须与当前应用包名相同且签名一致
	private boolean isSignedLikeThisApp(File apk) {
		// Parses the archive's signatures without installing it. It rejects the file if parsing
		// fails, if there are no signatures, or if the package differs. It then requires this
		// app's non-empty signature array to equal the archive's element by element, in the same
		// order.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] own = installed.signatures;
			return own != null && own.length > 0
					&& Arrays.equals(own, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 通知跳转到安装界面
	private PendingIntent notificationIntent(File t) {
		Intent intent = new Intent();
		// 设置它显示的时候这个跳转页面
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 设置数据和类型
		intent.setDataAndType(Uri.fromFile(t),
				"application/vnd.android.package-archive");
		// Tapping the finished notification opens the same package-installer view that intallApk
		// starts directly.
		return PendingIntent.getActivity(MainActivity.this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Launched only after isSignedLikeThisApp has passed, from either the success path or the
	 * already-complete path.
	 */
	private void intallApk(File t) {
		Intent intent = new Intent();
		// 设置它显示的时候这个跳转页面
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 设置数据和类型
		intent.setDataAndType(Uri.fromFile(t),
				"application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}
}
