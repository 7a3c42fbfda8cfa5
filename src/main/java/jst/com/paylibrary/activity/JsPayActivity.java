/*
 * Hosts a payment web page in a WebView and passes the page's outcome back to native code. A
 * caller first sets the shared static PayResultCallBack, then starts this activity with a "url"
 * extra. The page calls closeFromJs or payResultFromJs through the "jspay" bridge object, and
 * payResultFromJs forwards the result string to that callback and closes the screen. Links stay
 * inside the WebView unless HttpWebViewBaseActivity.openOtherSiteInBrowser handles them. The Back
 * key walks the page history before reporting "-2" and finishing.
 */
package jst.com.paylibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jst.com.paylibrary.R;
import jst.com.paylibrary.callback.PayResultCallBack;
import ui.web.HttpWebViewBaseActivity;
import util.L;

public class JsPayActivity extends Activity {

    // 如果Js需要APP提供方法调用，需要增加mPayResultCallBack对象给WebView客户端帮助JS调用，
    // 并设置@JavascriptInterface注解，在JS端执行window.jspay就可以调用到接口对应的方法。
    // 本用例用于在JS的支付结果回调中，调用APP的Native方法并传入支付结果
    private static PayResultCallBack mPayResultCallBack;

    /**
     * Must be called before the activity starts. The callback is static, so every instance shares
     * it, and it stays set until replaced. PayHelper sets it only when its activity implements
     * PayResultCallBack.
     */
    public static void setmPayResultCallBack(PayResultCallBack cb) {
        mPayResultCallBack = cb;
    }


    private WebView mWebView;
    private ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_js_pay);

        mWebView = this.findViewById(R.id.web);
        mProgressBar = this.findViewById(R.id.progressBar);

        Intent intent = getIntent();
        // The start URL comes only from the "url" extra. It is read again in
        // shouldOverrideUrlLoading as the reference site for deciding which links stay in this
        // view.
        String url = intent.getStringExtra("url");

        // JS 调用 jspay 对象的方法，例如关闭页面，见jspay对象对应的方法。
        mWebView.addJavascriptInterface(this, "jspay");

        WebSettings webSettings = mWebView.getSettings();

        // 支持运行JavaScript
        webSettings.setJavaScriptEnabled(true);

        //不允许访问文件（页面都是网络地址）
        webSettings.setAllowFileAccess(false);
        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置是否开启DOM存储API权限,默认false,设置true之后H5就可以使用localStorage等存储
        webSettings.setDomStorageEnabled(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        // 默认不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);


        // 该代码设置webView在内部响应本应用的网页，其他网站以系统其他方式进行响应,比如google,火狐,浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 打开的页面所在网站及本应用自己的网页在本界面打开（有 JS 接口），其他网站交给系统浏览器
                if (!HttpWebViewBaseActivity.openOtherSiteInBrowser(JsPayActivity.this, url, getIntent().getStringExtra("url"))) {
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the navigation is already handled, either by
                // the explicit loadUrl or by the browser helper, so the WebView does not load it a
                // second time.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar is hidden at 100; for any lower value it is
                // shown with that value, e.g. 40 shows the bar at 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }


    /**
     * Page script calls this as jspay.closeFromJs(). Bridge methods run on a WebView background
     * thread, not the UI thread.
     */
    @JavascriptInterface
    public void closeFromJs() {
        this.finish();
    }

    @JavascriptInterface
    public void payResultFromJs(String payresult) {
        L.d(getClass(), "payResultFromJs.payresult =" + payresult);
        // With no callback set, the result is only logged, yet the activity still finishes.
        if (null != mPayResultCallBack) {
            mPayResultCallBack.payResult(payresult);
        } else {
            L.d(getClass(), "payResultFromJs.未设置回调PayResultCallBack");
        }

        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                // "-2" is the same code PayHelper reports when an Alipay payment ends with status
                // 6001.
                if (null != mPayResultCallBack) {
                    mPayResultCallBack.payResult("-2");
                }
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
