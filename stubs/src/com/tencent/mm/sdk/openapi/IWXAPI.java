// Stand-in for the WeChat SDK's API: this device has no WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(SendAuth.Req request);
}
