/*
 * Shows a web page in a WebView with JavaScript on and caching off. The address and optional title
 * come from the launching intent's "url" and "title" extras. The inner WebViewClient drives a
 * loading dialog: it is shown when a page starts and dismissed when the page finishes or fails.
 * When a page finishes, the title is replaced if the initial URL is one of the two agreement URLs.
 * Back, whether from the title bar icon, the hardware key or onBackPressed, first walks the
 * WebView history and leaves the activity only when that history is empty.
 */
package com.galsatix.cylario.activity.common;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.ScreenAdapter;

import httpClient.HttpUrl;

import util.L;
import util.StatusBarUtil;
import util.StringUtils;

import widget.LoadingProgressDialog;

public class AgreementBaseWebActivity extends AppCompatActivity {

    /**
     * Log tag shared by Log and L calls in this class.
     */
    public static final String TAG = "http";
    protected WebView mWebView;
    private ImageView imgTitleBack;
    /**
     * Created in onCreate; showDefaultLoadingDialog recreates it if it is ever null.
     */
    protected LoadingProgressDialog mLoadingDialog;
    private ImmersionBar mImmersionBar;
    /**
     * The URL from the intent, set once in onCreate; it is not updated by navigation inside the
     * WebView.
     */
    private String loadUrl = "";
    private String title = "";

    /**
     * Runs after every finished page but compares only the initial intent URL. So an activity
     * opened on WEB_USER_AGREEMENT resets its title to "用户协议" on each page finish, even after
     * following links, and overrides any intent title. Other URLs leave the title alone.
     */
    private void pageFinishAction() {
        if (StringUtils.isEquals(loadUrl, HttpUrl.WEB_USER_AGREEMENT)) {
            setTitleText("用户协议");
        } else if (StringUtils.isEquals(loadUrl, HttpUrl.WEB_PRIVACY_POLICY)) {
            setTitleText("隐私协议");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //屏幕适配
        ScreenAdapter.match(this, 375.0F, ScreenAdapter.BASE_WIDTH, ScreenAdapter.UNIT_DP);
        super.onCreate(savedInstanceState);
        //状态栏
        mImmersionBar = ImmersionBar.with(this);
        // ImmersionBar sets a white status bar with dark icons; StatusBarUtil sets the colour
        // again after setContentView, so that later colour is the last one onCreate applies.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.cl_ffffff).init();
        setContentView(R.layout.activity_agreement_base_web);
        StatusBarUtil.setStatusBarColor(getWindow(), getResources(), R.color.cl_f9f9f9);
        mLoadingDialog = new LoadingProgressDialog(this);
        imgTitleBack = (ImageView) findViewById(R.id.imgTitleBack);
        mWebView = (WebView) findViewById(R.id.fragment_base_webview);
        // The client is installed before loadUrl, so the very first page's start and finish
        // already drive the loading dialog.
        mWebView.setWebViewClient(new SentryBoxWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);  //非常关键
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        // The same value feeds both the loadUrl field, for pageFinishAction, and the actual load
        // below.
        String url = getIntent().getStringExtra("url");
        Log.d(TAG, "loading url == " + url);
        loadUrl = url;
        title = getIntent().getStringExtra("title");
        // A non-empty intent title is shown before loading; for the two agreement URLs,
        // pageFinishAction later overwrites it.
        if (StringUtils.isNotEmpty(title)) {
            setTitleText(title);
        }
        initClickListener();
        loadUrl(url);
    }

    /**
     * Forces tvTitle visible on every call, then sets the text; the view is looked up twice, once
     * for each step.
     */
    protected void setTitleText(String title) {
        findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * The title bar back icon follows the same history-first rule as the Back key.
     */
    private void initClickListener() {
        imgTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's dialog methods and
     * pageFinishAction.
     */
    class SentryBoxWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.d(TAG, " onPageStarted 设定加载开始的操作 ********************* ");
            // Fires for every load, including links reloaded through shouldOverrideUrlLoading, so
            // the dialog reappears on each navigation.
            showDefaultLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            L.d(TAG, " onPageFinished 设定加载结束的操作 ********************* ");
            dismissLoadingDialog();
            pageFinishAction();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Dismissing here stops the spinner from staying up when a load fails.
            dismissLoadingDialog();
            L.d(TAG, " onReceivedError 设定加载返回错误的操作 ********************* ");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // A certificate error cancels the load instead of proceeding, and the dialog is then
            // taken down.
            handler.cancel();
            dismissLoadingDialog();
            L.d(TAG, " onReceivedSslError 设定加载返回错误的操作 ********************* ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView; returning true tells the WebView the
            // navigation was handled, and the new load fires onPageStarted again.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 显示loading
     */
    public void showDefaultLoadingDialog() {
        // Skips showing on an activity that is finishing, so no dialog is attached to a window
        // being torn down.
        if (!isFinishing()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new LoadingProgressDialog(this);
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 隐藏loading
     */
    public void dismissLoadingDialog() {
        // Posting to the UI thread lets this be called from any thread. If dismiss throws, cancel
        // is tried under the same conditions, and a second failure is only printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoadingDialog != null
                            && mLoadingDialog.isShowing()
                            && !isFinishing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
                            mLoadingDialog.cancel();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Back is consumed only while the WebView has history; otherwise the default handling runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule for paths that reach onBackPressed directly.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
