/*
 * Shows the property-fee web page and, once a page finishes loading, passes it the selected
 * community id and the user's identity. pageFinishAction calls sendMsgToH5, which posts two
 * sessionStorage writes to the WebView: areaId from UserConfig, and USERINFO as Gson JSON built by
 * getJsonUser. Only after the second write's callback does it call window.getUserInfo(), so the
 * page reads values that are already stored.
 */
package com.galsatix.cylario.activity.homepage;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.FaceUser;
import com.galsatix.jspayfee.ui.BaseWebViewActivity;
import com.tencent.smtt.sdk.ValueCallback;

import config.UserConfig;

import httpClient.HttpUrl;

public class PropertyPayWebActivity extends BaseWebViewActivity {

	@Override
	public String getTitleName() {
		return "物业缴费";
	}




	@Override
	protected void initListener() {

	}

	@Override
	protected void pageFinishAction() {
		sendMsgToH5();
	}

	@Override
	protected String takeWebUrl() {
		return HttpUrl.WEB_PRPPERTY_PAYMENT;
	}

	private void sendMsgToH5(){

		// Posting queues both scripts on the WebView's own thread instead of running them inside
		// the page-finished callback.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("javascript:sessionStorage.setItem('areaId'," + "'"+ UserConfig.getSelectCommunityId(PropertyPayWebActivity.this)+"')", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {

					}
				});

				// The getUserInfo call sits in this callback so it runs only after USERINFO has
				// been written.
				mWebView.evaluateJavascript("javascript:sessionStorage.setItem('USERINFO'," + "'"+ getJsonUser()+"')", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						//调用js中的函数：
						mWebView.loadUrl("javascript:window.getUserInfo()");
					}
				});
			}
		});
	}

	/**
	 * Wraps the user id, the token and the fixed source "APP" in a FaceUser, then serialises it
	 * for sessionStorage.
	 */
	private String getJsonUser(){
		FaceUser user = new FaceUser();
		FaceUser.User userInfo = new FaceUser.User();
		userInfo.setUSER_ID(UserConfig.getUserId(this));
		userInfo.setTOKEN(UserConfig.getUserToken(this));
		userInfo.setH5Source("APP");
		user.setUSER(userInfo);
		return new Gson().toJson(user).toString();
	}

}
