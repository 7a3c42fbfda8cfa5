/*
 * Hosts a WebView from the Tencent X5 library that subclasses point at a page. initView builds and
 * configures the view, and initData shows a loading dialog. Half a second later, initData loads
 * the address that the subclass returns from takeWebUrl. Page events come back through the chrome
 * and view clients: these close the loading dialog, shorten the page title for the header, and
 * send each navigation either to an external payment app or back into the same view. Page script
 * can call into the activity through a bridge object under one fixed name, and onDestroy tears the
 * view down in a set order.
 */
package com.galsatix.jspayfee.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.jslifelibary.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import ui.BaseActivity;

import util.L;
import util.StringUtils;

/**
 * 类名称：BaseWebViewActivity
 * 类描述：用于网页加载的基类。
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * Created in initView and set to null in onDestroy, so it is only usable between those two
     * callbacks.
     */
    protected WebView mWebView;
    protected String param = "";
    /**
     * Reset to false just before every delayed load in loadUrlActionDelay.
     */
    protected boolean isRefreshUrl = false; //是否刷新Url
    /**
     * Gates onReceivedTitle: a page title replaces the screen title only while this is true, and
     * this class never sets it, so subclasses decide.
     */
    protected boolean mIsAdd = false;
    
    /**
     * Log tag shared by both clients below.
     */
    private static final String web_data = "web_data";
    
    @Override
    protected void initView(final Bundle savedInstanceState) {
        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens, so the page
        // layout keeps its height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setCustomView(R.layout.activity_authorization_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        // 添加js交互接口类，并起别名 AndroidWebView
        mWebView.addJavascriptInterface(new JsInterface(this),JS_NAME);
        mWebView.setFocusable(false);
        mWebView.setWebChromeClient(webChromeClient);
        // With this client installed, every navigation goes through shouldOverrideUrlLoading below
        // instead of the default handling.
        mWebView.setWebViewClient(new AuthorizationWebViewClient());
    }

    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog stays up until onPageFinished or onReceivedError dismisses it.
        showDefaultLoadingDialog();
        loadUrlActionDelay();
    }

    /**
     * Posts the load to the main handler with a 500 ms delay; an exception from takeWebUrl or
     * loadUrl is only printed, and no page is loaded.
     */
    protected void loadUrlActionDelay() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isRefreshUrl = false;
                    String url= takeWebUrl();
                    L.d("http", getTitleName() + " web url = "+url);
                    mWebView.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Subclasses return the full address to load; it is read each time the delayed load runs.
     */
    protected abstract String takeWebUrl();

    /**
     * Steps back through page history first and closes the screen only when there is no earlier
     * page.
     */
    @Override
    protected void doBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Hardware back follows the same rule as doBack: when there is page history the key is
     * consumed, otherwise the parent handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook run after each finished page, once the loading dialog has been dismissed; empty by
     * default.
     */
    protected void pageFinishAction(){}

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles over ten characters are cut to ten plus "...", so a 14-character title shows
            // its first 10 characters and then the ellipsis.
            if(title.length()>10){
                title = title.substring(0,10) + "...";
            }
            if (!StringUtils.isEmpty(title) && mIsAdd){
                setCustomTitle(title);
            }
            L.d(web_data," url --- title "+title);
        }
    };

    
    class AuthorizationWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.d(web_data," 设定加载开始的操作 ********************* ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            L.d(web_data," 设定加载结束的操作 ********************* ");
            dismissLoadingDialog();
            pageFinishAction();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingDialog();
            L.d(web_data," 设定加载返回错误的操作 ********************* ");
        }
        
        /**
         * Returns true in every case, so the WebView never loads the URL on its own. Payment-app
         * schemes go to the system as a VIEW intent, and every other URL is loaded again in the
         * same view with an extra Referer header.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.d(web_data," url --- 11111 "+url);
            //用于支付宝、微信支付
            if (url.startsWith("alipays://platformapi") || url.startsWith("weixin://wap/pay")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // If no installed app handles the scheme, the exception is logged and the
                    // current page stays as it is.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    L.d(web_data," no activity for url --- "+url);
                }
            } else {
                L.d(web_data," url --- 0000 "+url);
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.parking.example/");
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }
    }
    
    /**
     * The order matters: the page is blanked and history cleared while the view still exists, then
     * the bridge is removed and the view is detached from its parent before destroy; the field is
     * nulled last.
     */
    @Override
    protected void onDestroy() {
        clearData();
        mWebView.removeJavascriptInterface(JS_NAME);
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    /**
     * Loads an empty document and clears back history; the null check covers a view that is
     * already gone.
     */
    private void clearData() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
        }
    }

    /**
     * Name under which JsInterface is exposed to page script; the same name is used when the
     * bridge is added and when it is removed.
     */
    private final String JS_NAME = "AndroidWebView";

    //JS交互接口
    protected class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         *
         * @param msg 传递的消息
         */
        @JavascriptInterface
        public void sendMsgToApp(String msg) {
            // Only two messages are acted on and any other value is ignored: "logOut" sends a
            // local force-offline broadcast, and "closeWeb" finishes the hosting activity.
            if (StringUtils.isEquals(msg,"logOut")){
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.galsatix.cylario.forceoffline"));
            } else if (StringUtils.isEquals(msg,"closeWeb")){
                finish();
            }
        }
    }
}
