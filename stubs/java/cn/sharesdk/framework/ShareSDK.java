/*
 * Stand-in for the ShareSDK sign-in service, which is not rebuilt here. A platform exists when the
 * system property ssdk.<Name> says what its sign-in page answers (see Platform.showUser).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
		// nothing to set up in the stand-in
	}

	/** One Platform a known name, the same each time; null for a name with no ssdk.<Name> property. */
	public static synchronized Platform getPlatform(String name) {
		if (System.getProperty("ssdk." + name) == null) {
			return null;
		}
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
