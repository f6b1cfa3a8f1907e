/*
 * Runs a third-party login through ShareSDK and reports the outcome to native code on the main
 * thread. The caller sets a platform name and then calls login. The SDK listener turns user-info
 * results into messages and posts them to a handler bound to the main looper. handleMessage
 * unpacks each message and calls NativeMethod.loginCallback with status Cancel, Error or Complete.
 */
package org.melrifen.jpm.phone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class LoginApi implements Handler.Callback {

	/**
	 * Message codes passed from the SDK listener to handleMessage; they only need to differ from
	 * each other.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR= 2;
	private static final int MSG_AUTH_COMPLETE = 3;
    
	private Context context;
	private String platform;
	private Handler handler;

	public LoginApi() {
		// Bound to the main looper, so handleMessage runs on the UI thread whatever thread the SDK
		// calls back on.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void login(Context context, boolean loginFlag) {
		// The application context is kept because handleMessage uses it later for the Toast, after
		// the caller's context may be gone.
		this.context = context.getApplicationContext();

		// With no platform set, or an unknown one, login does nothing and no callback reaches
		// native code.
		if (platform != null) {
			ShareSDK.initSDK(context);
			Platform plat = ShareSDK.getPlatform(platform);
			if (plat != null) {
				// A valid existing authorization is cleared first; with loginFlag false the call
				// stops here, so it acts as a logout with no callback.
				if (plat.isAuthValid()) {
					plat.removeAccount(true);
					if (!loginFlag) {
						return;
					}
				}
				plat.SSOSetting(false);
				plat.setPlatformActionListener(new PlatformActionListener() {
					
					public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
						// Only ACTION_USER_INFOR results are forwarded, since that is the action
						// started by showUser below; other actions are ignored.
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_COMPLETE;
							msg.arg2 = action;
							msg.obj = new Object[] {plat.getName(), res};
							handler.sendMessage(msg);
							System.out.println("******************The ThirdParty Login Complete******************");
							System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
						}
					}
					
					public void onError(Platform plat, int action, Throwable t) {
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_ERROR;
							msg.arg2 = action;
							msg.obj = new Object[] {plat.getName(), t};
							handler.sendMessage(msg);
							System.out.println("******************The ThirdParty Login Error******************");
							System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
						}
						// The stack trace is printed for every error, whether or not it is
						// forwarded.
						t.printStackTrace();
					}
					
					public void onCancel(Platform plat, int action) {
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_CANCEL;
							msg.arg2 = action;
							msg.obj = plat.getName();
							handler.sendMessage(msg);
							System.out.println("******************The ThirdParty Login Cancel******************");
							System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
						}
					}
				});
				// Starts the user-info request whose result arrives in the listener above.
				plat.showUser(null);
			}
		}
	}

	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case MSG_AUTH_CANCEL:
				{
					// Cancel messages carry only the platform name, not an Object array like the
					// other two codes.
					String platform = (String) msg.obj;
					System.out.println("******************The ThirdParty Login CancelResult******************");
					//取消登录
					NativeMethod.loginCallback(platform, "", "", "","","Cancel");
				}
				break;
			case MSG_AUTH_ERROR:
				{
					Object[] objs = (Object[]) msg.obj;
					String platform = (String) objs[0];
					Throwable t = (Throwable) objs[1];

					String text = "caught error: " + t.getMessage();
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

					System.out.println("******************The ThirdParty Login ErrorResult******************");
					//登录出错
					NativeMethod.loginCallback(platform, "", "", "","","Error");

					t.printStackTrace();
				}
				break;
			case MSG_AUTH_COMPLETE:
				{
					Object[] objs = (Object[]) msg.obj;
					String platform = (String) objs[0];
					// The message carries res, but the user fields are read again from the
					// platform's stored db, looked up by name.
					Platform platformObject = ShareSDK.getPlatform(platform);
					
					System.out.println("******************The ThirdParty Login CompleteResult******************");
					//登录成功
					NativeMethod.loginCallback(platform, platformObject.getDb().getUserId(), platformObject.getDb().getUserName(), platformObject.getDb().getUserIcon(),platformObject.getDb().getUserGender(),"Complete");
				}
				break;

		}
		// Returning false lets the Handler's own handleMessage run too; any other message code
		// falls through the switch unhandled.
		return false;
	}
}
