/*
 * Static settings and app-wide state: the server and image addresses, login progress and a refresh
 * flag. It also holds rewrite, which redirects absolute URLs when the mojing.server system
 * property is set.
 */
package com.dordevio.mojing.config;

/**
 * 全局配置：登录状态、图片服务器和接口服务器地址
 */
public final class AppConfig {

	/**
	 * 系统属性：设置后（如 http://127.0.0.1:40123）所有服务器地址都指向该地址
	 */
	public static final String SERVER_PROPERTY = "mojing.server";

	/**
	 * 相对路径 api/... 拼接在此地址之后
	 */
	public static final String SERVER_BASE = "https://www.shopapp.example/server/web/index.php?r=";

	public static final String IMAGE_URL_PREFIX = "http://mojing-img.oss-cn-hangzhou.aliyuncs.com/";

	public static final String BUCKET_NAME = "mojing-img";

	// 2 登录，3 输入邀请码
	public static int loginType;

	public static int loginStep;

	// 个人中心已刷新
	public static boolean refreshed;

	/**
	 * 设置了服务器属性时，把 url 的 scheme://host[:port] 换成该地址，路径和参数不变
	 */
	public static String rewrite(String url) {
		String origin = System.getProperty(SERVER_PROPERTY);
		if (origin == null || origin.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		int query = url.indexOf('?', scheme + 3);
		if (path < 0 || (query >= 0 && query < path)) {
			path = query;
		}
		if (origin.endsWith("/")) {
			origin = origin.substring(0, origin.length() - 1);
		}
		return path < 0 ? origin : origin + url.substring(path);
	}
}
