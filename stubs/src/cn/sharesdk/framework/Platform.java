// Stand-in for ShareSDK's platform (a sign-in/share target such as WeChat): its client is not
// installed here, so nothing is shared through it.
package cn.sharesdk.framework;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isClientValid() {
		return false;
	}

	public void share(ShareParams params) {
	}

	public static class ShareParams {
		private String title, text, url, imageUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
