// Stand-in for ShareSDK's platform data store: no account signs in through this stand-in, so
// every value is null.
package cn.sharesdk.framework;

public class PlatformDb {

	/**
	 * Always null here, as every getter of this class is; ShareSDK's PlatformDb holds the id,
	 * name, icon, gender and token of the authorised account.
	 */
	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getToken() {
		return null;
	}
}
