/*
 * Implements the storage client's TokenGenerator; the constructor takes a Context and keeps
 * nothing.
 */
package com.dordevio.mojing.application;

import android.content.Context;

import com.cloud.storage.sdk.client.TokenGenerator;

/**
 * 云存储的签名器，随应用创建交给存储客户端
 */
public class OssTokenGenerator implements TokenGenerator {

    public OssTokenGenerator(Context context) {
    }
}
