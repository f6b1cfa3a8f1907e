/*
 * Drives LoginApi under Robolectric with the native library loaded, and checks the callback lines
 * the native side prints to standard output. setUp swaps System.out for an in-memory buffer, and
 * the login helper reads and clears that buffer after each call. Each test first sets the
 * ssdk.<Name> property that the ShareSDK classes read as the sign-in answer, then compares the
 * printed callbacks and any Toast.
 */
package org.melrifen.jpm.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each test signs in on a platform name of its own, since the ShareSDK stand-in keeps accounts per name. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

	/**
	 * Gets everything printed during a test, and autoflush on the PrintStream set in setUp makes
	 * each println visible to out.toString() at once.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private LoginApi api;

	@Before
	public void setUp() {
		System.loadLibrary("native");
		// The real stream is kept so tearDown can restore it; otherwise later tests would print
		// into this buffer.
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
		api = new LoginApi();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/** Logs in as the native program does and returns the callback lines that the native stand-in printed. */
	private List<String> login(String platform, boolean loginFlag) {
		api.setPlatform(platform);
		api.login(RuntimeEnvironment.getApplication(), loginFlag);
		// Runs the work posted to the main looper, so callbacks and Toasts happen before the
		// output is read.
		shadowOf(Looper.getMainLooper()).idle();
		// A Complete line joins platform, id, name, icon and gender with '|', while Error and
		// Cancel leave the four user fields empty.
		List<String> callbacks = out.toString().lines().filter(line -> line.startsWith("loginCallback ")).collect(Collectors.toList());
		// Clearing stops one call's lines from showing up in the next call's result, as when a
		// test logs in twice.
		out.reset();
		return callbacks;
	}

	@Test
	public void loginCompletesWithTheStoredUser() {
		System.setProperty("ssdk.Wechat", "42,Alice,http://img/a.png,f");
		assertEquals(Arrays.asList("loginCallback Wechat|42|Alice|http://img/a.png|f|Complete"), login("Wechat", true));
	}

	@Test
	public void loginErrorShowsToastAndReportsError() {
		System.setProperty("ssdk.SinaWeibo", "error:down");
		assertEquals(Arrays.asList("loginCallback SinaWeibo|||||Error"), login("SinaWeibo", true));
		assertEquals("caught error: down", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginCancelReportsCancel() {
		System.setProperty("ssdk.QQ", "cancel");
		assertEquals(Arrays.asList("loginCallback QQ|||||Cancel"), login("QQ", true));
	}

	@Test
	public void loginWhileSignedInSignsInAgainOrOnlyLogsOut() {
		System.setProperty("ssdk.Facebook", "1,Alice,http://img/a.png,f");
		login("Facebook", true);
		System.setProperty("ssdk.Facebook", "2,Bob,http://img/b.png,m");
		assertEquals(Arrays.asList("loginCallback Facebook|2|Bob|http://img/b.png|m|Complete"), login("Facebook", true));

		assertEquals(Collections.emptyList(), login("Facebook", false));
		assertFalse(ShareSDK.getPlatform("Facebook").isAuthValid());
	}

	@Test
	public void noOrUnknownPlatformDoesNothing() {
		assertEquals(Collections.emptyList(), login(null, true));
		assertEquals(Collections.emptyList(), login("Nope", true));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
