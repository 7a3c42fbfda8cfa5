/*
 * Shows the mobile visitor web page and, once it has loaded, hands it the user and community ids.
 * Each id is written into the page's sessionStorage by running a JavaScript statement, and the
 * page's window.initData function is called from the last script's result callback.
 */
package com.galsatix.cylario.activity.homepage;

import android.os.Bundle;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;

import config.UserConfig;

import httpClient.HttpUrl;

import ui.web.HttpWebViewBaseActivity;

public class MobileVisitorActivity extends HttpWebViewBaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCustomTitle("移动访客");
    }

    @Override
    protected void initListener() {

    }
    @Override
    public String getTitleName() {
        return "移动访客";
    }
    @Override
    protected String takeWebUrl() {
        return HttpUrl.WEB_MOBILE_VISITOR;
    }

    @Override
    protected void onPageFinished() {
        sendMsgToH5();
    }

    private void sendMsgToH5() {

        // Runs the script calls through the web view's message queue, on the thread that owns it.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // openId and userId both receive the value of UserConfig.getUserId.
                String openIdStr = "javascript:sessionStorage.setItem('openId','" + UserConfig.getUserId(MobileVisitorActivity.this) + "')";
                mWebView.evaluateJavascript(openIdStr, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                String areaId = "javascript:sessionStorage.setItem('areaId','" + UserConfig.getSelectCommunityId(MobileVisitorActivity.this) + "')";
                mWebView.evaluateJavascript(areaId, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.d("cxxd","set successFul");

                    }
                });
                // initData is called only from this script's callback, after the third write has
                // run, so the page reads the stored ids when it initializes.
                String userId = "javascript:sessionStorage.setItem('userId','" + UserConfig.getUserId(MobileVisitorActivity.this) + "')";
                mWebView.evaluateJavascript(userId, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        mWebView.loadUrl("javascript:window.initData()");
                    }
                });
            }
        });
    }
}
