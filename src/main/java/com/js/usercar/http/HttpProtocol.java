/*
 * Sends a request object as a JSON POST after stamping it with the stored user token.
 */
package com.js.usercar.http;

import android.content.Context;

import com.google.gson.Gson;

import config.UserConfig;

import httpClient.HttpCallBack;
import httpClient.HttpClient;
import httpClient.RequestBase;

public class HttpProtocol {
	/**
	 * 需要用到token的post 请求时使用
	 * @param context
	 * @param requestObject 传递请求参数时使用
	 * @param callBack 回调接口
	 */
	public static void postConnection(Context context, RequestBase requestObject, HttpCallBack callBack){
		// The token must be set before serialising, because Gson reads field values at toJson
		// time.
		requestObject.setToken(UserConfig.getUserToken(context));
		String jsonRequest = new Gson().toJson(requestObject);
		// The URL is trimmed and the request's log tag passed along; the callback receives the
		// result.
		HttpClient.postConnectionByJson(context, requestObject.getLogTag(), requestObject.getUrl().trim(), jsonRequest,
				callBack);
	}
}
