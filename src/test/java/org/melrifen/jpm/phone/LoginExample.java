package org.melrifen.jpm.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the native program's part. For each step "<platform>:<loginFlag>" of -Dsteps it
 * logs in through one LoginApi and prints the Toast that the step showed, if any.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

	@Test
	public void run() {
		System.loadLibrary("native");
		LoginApi api = new LoginApi();
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			String[] parts = step.split(":");
			int toasts = ShadowToast.shownToastCount();
			api.setPlatform(parts[0]);
			api.login(RuntimeEnvironment.getApplication(), Boolean.parseBoolean(parts[1]));
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
