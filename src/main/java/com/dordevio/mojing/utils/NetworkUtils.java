/*
 * Reports the network as connected whenever ConnectivityManager has any active network, without
 * checking isAvailable the way CommonUtils.isNetworkAvailable does.
 */
package com.dordevio.mojing.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	/**
	 * 判断网络是否连接：通过context.getSystemService(Context.CONNECTIVITY_SERVICE)
	 * 得到ConnectivityManager，调用getActiveNetworkInfo()，返回值不为空则返回真值。
	 * 
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null;
	}
}
