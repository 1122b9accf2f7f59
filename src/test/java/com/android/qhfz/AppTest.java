package com.android.qhfz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.qhfz.activity.LogInActivity;

import com.finance.qhfz.network.Constants;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: the stub server on this machine, the JVM proxy setting pointed at it,
 * fresh data and a logged-out app before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() {
		int port = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		StubServer.reset();
		Constants.isLogin = 1;
		Constants.BIAO_JI = 0;
		Constants.TUICHU_BIAO_JI = 0;
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the activity to start another one and returns that intent. */
	public static Intent nextStarted(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity that the intent names, as the app would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in through LogInActivity as a user would; waits for it to finish or toast. */
	public static LogInActivity login(String username, String password) {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_userlogin_name)).setText(username);
		((EditText) login.findViewById(R.id.et_userlogin_password)).setText(password);
		login.findViewById(R.id.rl_denglu).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	/** The text of the activity's TextView. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
