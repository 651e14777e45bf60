package com.dordevio.mojing.http;

/**
 * 接口请求参数
 */
public class ApiParams extends RequestParams {
}
