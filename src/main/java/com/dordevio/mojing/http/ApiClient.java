package com.dordevio.mojing.http;

/**
 * 接口客户端
 */
public class ApiClient extends HttpClient {
}
