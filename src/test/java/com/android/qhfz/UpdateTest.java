/*
 * Tests the update check that MainActivity runs at launch against the site's update.xml, rewriting
 * version and versionCode in that file for each launch and restoring it afterwards. launch()
 * returns the dialog that appears; upgrade() presses its positive button and follows notification
 * 5 until its text is 下载失败. launch(2, 1) gives an optional update whose negative button 下次再说 goes
 * home; launch(1, 2) gives a forced one whose 退出程序 finishes the app.
 */
package com.android.qhfz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.android.qhfz.activity.MainActivity;
import com.android.qhfz.activity.SplashActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTest {

	static final Path XML = Paths.get("stubs/site/App/update.xml");
	MainActivity main;

	/** Launches the app against an update XML with these numbers; returns its dialog. */
	AlertDialog launch(int version, int versionCode) throws IOException {
		byte[] original = Files.readAllBytes(XML);
		try {
			// Only tags holding exactly 1 are rewritten, so the stored file must hold 1 in both:
			// launch(2, 1) makes version 2 and leaves versionCode at 1.
			Files.writeString(XML, new String(original, "UTF-8").replace("<version>1<", "<version>" + version + "<")
					.replace("<versionCode>1<", "<versionCode>" + versionCode + "<"));
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Compared by identity with the dialog shown before this launch, so a dialog left from
			// an earlier launch does not count.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
			return ShadowAlertDialog.getLatestAlertDialog();
		} finally {
			Files.write(XML, original);
		}
	}

	@Test
	public void upgradeDownloadsButUnsignedApkIsNotInstalled() throws IOException {
		Notification n = upgrade(launch(2, 1));
		byte[] apk = Files.readAllBytes(Paths.get("stubs/site/App/qhfz.apk"));
		assertEquals(apk.length, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		Path file = Paths.get(Environment.getExternalStorageDirectory().getPath(), "ekatong", "qhfz.apk");
		// The first download fetches the whole file: the progress maximum equals the APK size and
		// the saved file matches it byte for byte.
		assertArrayEquals(apk, Files.readAllBytes(file));
		// 文件已完整: 服务器答416, 仍因签名不符而失败
		n = upgrade(launch(1, 2));
		// The second download resumes from the complete file's length, gets 416 and fails before
		// any progress, so the notification's maximum is 0.
		assertEquals(0, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
	}

	/** Taps 立刻升级, waits for the download notification to end in 下载失败; nothing is installed. */
	Notification upgrade(AlertDialog dialog) {
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification before = shadowOf(nm).getNotification(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(nm).getNotification(5) != before && "下载失败".equals(
				String.valueOf(shadowOf(nm).getNotification(5).extras.getCharSequence(Notification.EXTRA_TEXT))));
		// In neither case is any activity started to install the file.
		assertNull(shadowOf(main).getNextStartedActivity());
		return shadowOf(nm).getNotification(5);
	}

	@Test
	public void laterGoesHomeAndForcedExitCloses() throws IOException {
		AlertDialog dialog = launch(2, 1);
		assertEquals("下次再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(SplashActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		dialog = launch(1, 2);
		assertEquals("退出程序", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(main::isFinishing);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
