/*
 * Hosts a general web page in a WebView and lets its script drive native actions through the
 * "jstwebview" bridge; the activity itself is the PayResultCallBack that receives payment
 * outcomes. The page calls invokeNative with a JSON command. Type 1 hands the nested payment data
 * to a new PayHelper, whose result later comes back through payResult and is pushed into the page
 * by calling the page's invokeJS function. onResume also calls invokeJS(-3) each time the screen
 * comes back. The Back key defers to the page's mui.back() while history exists. URL handling and
 * progress display follow the same rules as JsPayActivity.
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
import jst.com.paylibrary.helper.PayHelper;
import ui.web.HttpWebViewBaseActivity;
import util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class JstWebviewActivity extends Activity implements PayResultCallBack {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_js_pay);

        mWebView = this.findViewById(R.id.web);
        mProgressBar = this.findViewById(R.id.progressBar);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");


        // The bridge object is this activity, so script reaches invokeNative as
        // jstwebview.invokeNative(...).
        mWebView.addJavascriptInterface(this, "jstwebview");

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
                if (!HttpWebViewBaseActivity.openOtherSiteInBrowser(JstWebviewActivity.this, url, getIntent().getStringExtra("url"))) {
                    // Links the helper does not send elsewhere are loaded in place, so the bridge
                    // stays available to those pages.
                    view.loadUrl(url);
                }

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }


    @JavascriptInterface
    public void invokeNative(String data) {

        // Expects a JSON object string such as {"type":1,"data":"..."}. A malformed string or a
        // missing "type" raises JSONException, which is printed and ignored. Types other than 1,
        // 2, 4 and 5 do nothing.
        try {
            JSONObject json = new JSONObject(data);
            int type = json.getInt("type");
            L.d(getClass(),"invokeNative.json.getInt()  type:" + type);
            switch (type){
                case 1:
                    // "data" is read as a string and passed whole to PayHelper.doPay, which parses
                    // it again and expects its own nested "data" object.
                    String payData = json.getString("data");
                    // Passing this activity lets PayHelper route its outcome to payResult below,
                    // because this class implements PayResultCallBack.
                    PayHelper payHelper = new PayHelper(this);
                    payHelper.doPay(payData);
                    break;
                case 2:
                    finish();
                    break;
                case 4:
                    // Types 4 and 5 only broadcast an action to whatever receiver is registered
                    // for it; nothing is returned to the page.
                    Intent couponIntent= new Intent();
                    couponIntent.setAction("action.com.galsatix.jscarlife.open.coupon");
                    sendBroadcast(couponIntent);
                    break;
                case 5:
                    Intent autoPayIntent = new Intent();
                    autoPayIntent.setAction("action.com.galsatix.jscarlife.open.auto.pay");
                    sendBroadcast(autoPayIntent);
                    break;
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // The script call is posted to the view's queue, and the key is consumed. Going
                // back is left to the page's mui.back() function rather than to mWebView.goBack().
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:mui.back()");
                    }
                });
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(getClass(),"JstWebviewActivity:onResume()");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Runs on every resume, including the first one after onCreate, so the page is
                // told -3 each time the screen returns to the foreground.
                mWebView.loadUrl("javascript:invokeJS(-3)");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void payResult(final String payresult) {
        L.d(getClass(),"JstWebviewActivity:payResult():" + payresult);
        // Posting runs the script call on the WebView's UI thread, whichever thread delivered the
        // result.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:invokeJS(" + toJsArgument(payresult) + ")");
            }
        });
    }

    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        if (value.matches("-?\\d+")) {
            return value;
        }
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}
