/*
 * Stand-in for the ShareSDK sign-in service: one third-party platform. Its sign-in page is the
 * system property ssdk.<Name>: "<userId>,<userName>,<userIcon>,<userGender>" signs that user in,
 * "cancel" closes the page and "error:<message>" fails with that message.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 1;

	private final String name;
	private PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db.userId != null;
	}

	public void removeAccount(boolean removeCookie) {
		db = new PlatformDb();
	}

	public void SSOSetting(boolean disabled) {
		// there is no client app to sign in through
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Signs in and fetches the user as ssdk.<Name> says, answering on the calling thread. */
	public void showUser(String account) {
		String answer = System.getProperty("ssdk." + name);
		if (answer.equals("cancel")) {
			listener.onCancel(this, ACTION_USER_INFOR);
		} else if (answer.startsWith("error:")) {
			listener.onError(this, ACTION_USER_INFOR, new Throwable(answer.substring("error:".length())));
		} else {
			String[] fields = answer.split(",", 4);
			db = new PlatformDb();
			db.userId = fields[0];
			db.userName = fields[1];
			db.userIcon = fields[2];
			db.userGender = fields[3];
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("userId", db.userId);
			res.put("userName", db.userName);
			res.put("userIcon", db.userIcon);
			res.put("userGender", db.userGender);
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}
}
