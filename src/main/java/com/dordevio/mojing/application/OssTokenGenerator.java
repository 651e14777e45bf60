package com.dordevio.mojing.application;

import android.content.Context;
import android.util.Base64;

import com.cloud.storage.sdk.client.TokenGenerator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云存储签名：用访问密钥对请求做 HMAC-SHA1，得到 Authorization 值
 */
public class OssTokenGenerator implements TokenGenerator {

    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    public OssTokenGenerator(Context context) {
    }

    @Override
    public String generateToken(String method, String contentMd5, String contentType, String date,
                                String storageHeaders, String resource) {
        String content = method + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n"
                + storageHeaders + resource;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
            return "OSS " + ACCESS_KEY_ID + ":" + signature;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
