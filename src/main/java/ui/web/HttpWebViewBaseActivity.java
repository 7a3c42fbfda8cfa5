/*
 * Base activity that hosts a WebView for the app's own web pages. initView configures the view and
 * registers JsInterface under JS_NAME. initData builds the user query string, shows a loading
 * dialog and loads takeWebUrl() after 500 ms. Pages call the bridge to open native screens,
 * reload, start a ZFB payment or close the screen. Links to other hosts go to the system browser,
 * and onDestroy tears the view down in order.
 */
package ui.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.example.jslifelibary.R;
import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.PayByChannelJsonBean;
import com.galsatix.jslifemodule.entity.WebInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import config.AppConfig;
import config.UserConfig;

import httpClient.Constants;

import ui.BaseActivity;

import util.L;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * http webview 父类
 * 1.payByChannelJson(final String jsonString) 根据支付渠道打开支付宝
 * 2.setWebViewClient 可以在子类实现
 */
public abstract class HttpWebViewBaseActivity extends BaseActivity {

    protected WebView mWebView;
    /**
     * Stays empty until initData fills it; subclasses append it in takeWebUrl, which runs only
     * after it is set.
     */
    protected String param = "";

    /**
     * Set by the ZFB branch and cleared by every load or reload, so at most one pending reload is
     * remembered.
     */
    protected boolean isRefreshUrl = false; // 返回页面时是否刷新
    /**
     * The page title only replaces the screen title when this is true.
     */
    protected boolean mIsAdd = false; // 根据页面标题，动态设置view标题
    /**
     * Pages reach the bridge under this name; the same name is removed in onDestroy.
     */
    private final String JS_NAME = "AndroidWebView";
    private static final String web_data = "web_data";

    @Override
    protected void initView(Bundle bundle) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout has to be set first, because the WebView is looked up from it on the next
        // line.
        setCustomView(R.layout.activity_authorization_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        // Caching is turned off, so each load or reload fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        mWebView.addJavascriptInterface(new JsInterface(this), JS_NAME); // js 通过该名字调用客户端方法

        mWebView.setFocusable(false);
        mWebView.setWebChromeClient(mWebChromeClient); // 根据网页标题设置界面标题
        mWebView.setWebViewClient(new AuthorizationWebViewClient()); // 截获
    }

    @Override
    protected void initData(Bundle bundle) {

        String userId = UserConfig.getUserId(this);
        String selectPersonName = UserConfig.getSelectPersonName(this);
        String userName = PreferencesUtils.getUserString(this, "USER_NAME");
        String token = UserConfig.getUserToken(this);

        // Each value is URL-encoded, so a name holding a space or an ampersand does not break the
        // query. The userName key carries the selected person name, and tel carries the stored
        // USER_NAME.
        param = "?userId="+Uri.encode(userId)+"&userName="+Uri.encode(selectPersonName) + "&tel="+Uri.encode(userName)+"&token="+Uri.encode(token);

        showDefaultLoadingDialog();
        // The loading dialog shown just before is closed by onPageFinished or onReceivedError in
        // the client below.
        loadUrlActionDelay();
    }

    /**
     * 刷新链接
     */
    protected void reloadAction(){
        // The work is posted to the main handler so callers off the UI thread, such as the JS
        // bridge, can ask for a reload.
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    showDefaultLoadingDialog();
                    // Clearing the flag first stops onResume from reloading a second time.
                    isRefreshUrl = false;
                    mWebView.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载url
     */
    protected void loadUrlActionDelay(){
        // The load runs 500 ms after initData; if it throws, the exception is only printed.
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    isRefreshUrl = false;

                    String url = takeWebUrl();
                    // 不记录查询参数，其中含有用户 token
                    String logUrl = (url != null && url.indexOf('?') >= 0) ? url.substring(0, url.indexOf('?')) : url;
                    L.d("http", getTitleName() + " web url = " + logUrl);

                    mWebView.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Called on the main thread inside the delayed load, after param has been built.
     */
    protected abstract String takeWebUrl();

    /**
     * The methods below are called by page scripts through JS_NAME; either one can start
     * activities or close the screen.
     */
    protected class JsInterface {

        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * 选择支付 方式的url，根据具体的支付方式选择响应的支付方式
         * @param jsonString {"channelId":"", "signUrl":""}
         */
        @JavascriptInterface
        public void payByChannelJson(final String jsonString) {
            L.d(web_data, " payByChannelJson ---- jsonString = " + jsonString);

            // Plain command strings are checked before JSON parsing. gotoMyCarView opens a screen
            // by class name in the package AppConfig.appPackageName.
            if(jsonString.equalsIgnoreCase("gotoMyCarView")){ //跳转我的车位界面

                Intent intent = new Intent();
                ComponentName cn = new ComponentName(AppConfig.appPackageName, "com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity");
                intent.setComponent(cn);
                startActivity(intent);

            } else if(jsonString.equalsIgnoreCase("reload")){ //刷新页面

                reloadAction();

            } else {

                // Any other string is read as JSON. Only channelId ZFB, in any letter case, is
                // handled, and other channels are ignored.
                Gson gson = new Gson();
                PayByChannelJsonBean bean = gson.fromJson(jsonString, PayByChannelJsonBean.class);
                if (bean != null) {
                    if(bean.getChannelId().equalsIgnoreCase("ZFB")){//ZFB 支付宝
                        // The flag is set before the hand-off so returning to this screen reloads
                        // the page; if no app can open the sign URL, a toast is shown instead.
                        isRefreshUrl = true; //刷新一下界面
                        try {
                            Uri uri = Uri.parse(bean.getSignUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            T.showShort(HttpWebViewBaseActivity.this, "没有安装支付宝");
                        }
                    }
                }
            }
        }

        /**
         * 退出界面操作
         * {"type":"FEEDBACK"}  反馈问题
         * 月卡申请支付 MONTHCARD
         * @param jsonString
         */
        @JavascriptInterface
        public void showInfoFromJs(String jsonString){
            L.d(web_data, " showInfoFromJs ---> jsonString = " + jsonString);

            // String.valueOf turns a null argument into the text null, so the four fixed exit
            // phrases can be compared without a null check.
            String setData = String.valueOf(jsonString);
            if (StringUtils.isEquals(setData, "开门申请")
                    || StringUtils.isEquals(setData, "开门审批")
                    || StringUtils.isEquals(setData, "填写申请")
                    || StringUtils.isEquals(setData, "退出")) {
                doFinish();

            }else{
                // Any other string is parsed as WebInfo: type FEEDBACK opens the feedback screen,
                // and MONTHCARD passes the order data and pay type to doMonthCardPrePay, which
                // does nothing unless a subclass overrides it.
                Gson gson = new Gson();
                WebInfo resp = gson.fromJson(jsonString, WebInfo.class);
                if(resp != null){
                    if(resp.getType().equalsIgnoreCase("FEEDBACK")){ //反馈问题

                        Intent feedback = new Intent();
                        ComponentName cn = new ComponentName(AppConfig.appPackageName, "com.galsatix.cylario.activity.userinfo.FeedbackProblemsActivity");
                        feedback.setComponent(cn);
                        startActivity(feedback);

                    } else if(resp.getType().equalsIgnoreCase("MONTHCARD")){ //月卡申请

                        doMonthCardPrePay(resp.getData(), resp.getPayType());

                    }
                }
            }
        }
    }

    /**
     * 退出
     */
    protected void doFinish(){
        // This is a hook, so subclasses can change what the bridge's exit commands do.
        finish();
    }

    /**
     * 月卡支付，根据订单支付信息进行支付操作
     * @param order 订单信息
     * @param payChannel 支付类型
     */
    protected void doMonthCardPrePay(PayOrderInfo order, String payChannel) {

    }

    /**
     * url 加载结束动作
     */
    protected void onPageFinished() {

    }

    @Override
    protected void doBack() {
        // 如果有二级界面 优先返回二级界面
        if (mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回webView的上一页面
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when web history exists; otherwise normal handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: blank the page and history, remove the bridge, detach the
        // view from its parent, destroy it, and drop the reference; super.onDestroy() comes last.
        clearData();
        mWebView.removeJavascriptInterface(JS_NAME); // 去除js调用接口
        ((ViewGroup)mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        mWebView = null;

        super.onDestroy();
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles longer than 10 characters are cut: a 12-character title becomes its first 10
            // characters plus three dots.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            if (!StringUtils.isEmpty(title) && mIsAdd) {
                setCustomTitle(title);
            }
        }
    };

    private void clearData() {
        if (mWebView != null) {
            // Loading empty HTML before clearHistory blanks the page while the view still exists.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
        }
    }

    class AuthorizationWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            L.d(web_data, " 设定加载开始的操作 ********************* ");

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            L.d(web_data, " 设定加载结束的操作 ********************* ");
            // The dialog is dismissed on both finish and error, so a failed load does not leave it
            // showing.
            dismissLoadingDialog();

            // This calls the activity's empty hook, which subclasses override to act after a load.
            HttpWebViewBaseActivity.this.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingDialog();

            L.d(web_data, " 设定加载返回错误的操作 ********************* ");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 本应用自己的网页在本界面打开（有 JS 接口），其他网站交给系统浏览器
            if (!openOtherSiteInBrowser(HttpWebViewBaseActivity.this, url, view.getUrl())) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * 其他网站的地址交给系统浏览器并返回 true；本应用自己的网页（见 isAppHost）返回 false，由调用方在本界面打开
     */
    public static boolean openOtherSiteInBrowser(Context context, String url, String pageUrl) {
        // App hosts return false so the caller loads them in the WebView with the bridge.
        if (isAppHost(url, pageUrl)) {
            return false;
        }
        // If no app can handle the link, the exception is printed, but true is still returned, so
        // the link is not loaded in-app.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 地址是否本应用自己的：与页面 pageUrl 同一主机，或是配置（assets/property.properties）中服务器、H5 地址的主机
     */
    public static boolean isAppHost(String url, String pageUrl) {
        // Links with no host, such as a tel: link, fail here and are passed to ACTION_VIEW.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // The link is matched against the current page and the configured server and H5 addresses;
        // null entries are skipped, and hosts differing only in letter case still match.
        for (String address : new String[]{pageUrl, Constants.getSelectService(), Constants.BASE_HTTP_URL, Constants.BASE_NEW_HTTP_URL,
                Constants.WEB_BASE_URL, Constants.WEB_ATTENDANCE_URL, Constants.JTC_WEB_BASE_URL}) {
            if (address != null && host.equalsIgnoreCase(Uri.parse(address).getHost())) {
                return true;
            }
        }
        return false;
    }
}
