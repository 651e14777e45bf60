// Stand-in for ShareSDK's platform (a sign-in/share target such as WeChat): its client is not
// installed here, so nothing is shared through it.
package cn.sharesdk.framework;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * Always false here; ShareSDK's isClientValid tells whether the platform's client app is
	 * installed on the device.
	 */
	public boolean isClientValid() {
		return false;
	}

	public void share(ShareParams params) {
	}

	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setUrl(String url) {
		}

		public void setImageUrl(String imageUrl) {
		}
	}
}
