/*
 * Declares native entry points through which Java reports login, share and keyboard events to
 * native code.
 */
package org.melrifen.jpm.phone;

public class NativeMethod {

	public static native void loginCallback(String platform, String userId, String userName, String userIcon, String userGender, String status);
	public static native void shareCallback(String platform, String result);
	public static native void keyboardCallback();
}
