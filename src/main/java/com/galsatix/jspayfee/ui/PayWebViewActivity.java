/*
 * Shows a payment page in an embedded WebView, driven by the intent extras WEB_URL, WEB_TITLE and
 * PAY_TYPE. initView sets the layout and title and finds the view, then initData applies shared
 * settings and installs a WebViewClient chosen by pay type. For "YL" and the default type,
 * navigating to a URL whose path contains "callback" finishes the activity with RESULT_OK, while
 * "YFB" loads only the URL part before '?'. On back, doBack sets RESULT_OK when the current page
 * looks like a result page.
 */
package com.galsatix.jspayfee.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jspayfee.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ui.BaseActivity;

import util.L;
import util.StringUtils;

public class PayWebViewActivity extends BaseActivity {
	String mUrl;
	String title;
	/**
	 * Read in initData and again in doBack, which picks its result rule from it.
	 */
	String mPayType;
	private WebView webview;
	
	@Override
	public String getTitleName() {
		return title;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_tecent_webview);
		title = getIntent().getStringExtra("WEB_TITLE");
		// A missing or empty title keeps the default title, while getTitleName still returns the
		// raw extra.
		if(!StringUtils.isEmpty(title)){
			setCustomTitle(title);
		}
		webview = (WebView) findContentViewById(R.id.webview);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mUrl = getIntent().getStringExtra("WEB_URL");
		webDomStorage(webview);
		webview.setFocusable(false);
		showDefaultLoadingDialog();
		mPayType = getIntent().getStringExtra("PAY_TYPE");
		// A PAY_TYPE extra is required, since switching on a null String throws
		// NullPointerException.
		switch (mPayType){
			case "YL":
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						// Any SSL error stops the load instead of proceeding.
						handler.cancel();
					}


					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
															String url) {
						L.d("http", "shouldOverrideUrlLoading = " + url.toLowerCase());
						if (isUrlConstain(url, "callback")) {
							setResult(RESULT_OK);
							finish();
						}
						view.loadUrl(url);

						return true;
					}
				});
				// Pages of this type are decoded as gb2312 when they declare no charset.
				webview.getSettings().setDefaultTextEncodingName("gb2312");
				if (mUrl != null) {
					webview.loadUrl(mUrl);
				} else {
					finish();
				}
				break;
			case "YFB":
				try {
					// The URL must carry a query part; only the part before '?' is loaded
					String spiltStr[] = mUrl.split("[?]");
					// Without a '?' the array has one element, so this index throws and the catch
					// below finishes the activity.
					String find = spiltStr[1];
					String baseUrl = spiltStr[0];

					webview.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
																String url) {
							view.loadUrl(url);
							return true;
						}
					});


					if (baseUrl != null) {
						webview.loadUrl(baseUrl);
					} else {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
				break;
			default:
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
															String url) {
						L.d("http", "shouldOverrideUrlLoading = " + url.toLowerCase());
						if (isUrlConstain(url, "callback")) {
							setResult(RESULT_OK);
							finish();
						}
						// Returning false lets the WebView load http and https pages itself, and
						// other schemes go to an outside app.
						if (url.startsWith("http:") || url.startsWith("https:") ) {
							return false;
						}
						// Otherwise allow the OS to handle it
						else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								// With component and selector cleared, the intent resolves only by
								// action, category and data.
								intent.setComponent(null);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
									intent.setSelector(null);
								}
								startActivity(intent);
								return true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// If no app can take the link, the exception is logged and true still
						// stops the WebView from loading it.
						return true;
					}
				});

				L.d("http","mUrl == " + mUrl);
				if (StringUtils.isNotEmpty(mUrl)) {
					// The extra may hold an HTML form rather than an address, so it is rendered as
					// data with no base URL.
					if (mUrl.contains("<form") && mUrl.contains("</form>")) {
						String content = mUrl;
						webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					} else {
						webview.loadUrl(mUrl);
					}
				} else {
					finish();
				}
				break;
		}
		
		// Runs as soon as loading starts, not when the page finishes.
		dismissLoadingDialog();
		
	}
	@SuppressLint("NewApi")
	private  void webDomStorage(WebView webView) {
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// 8 MiB, that is 1024 * 1024 * 8 bytes.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setTextZoom(100);
		// Strictly greater, so this applies from API 22 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			// 0: always allow mixed content
			webView.getSettings().setMixedContentMode(0);
		}
		webView.getSettings().setBlockNetworkImage(false);
	}
	private boolean isUrlConstain(String url, String idf){
		try {
			String [] spiltStr = url.split("[?]");
			// A null url throws here and the method returns false.
			url = spiltStr[0].toLowerCase();
			return url.contains(idf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}
	@Override
	protected void doBack() {
		// With no current page no result is set.
		if(webview.getUrl() != null ){
			String url = webview.getUrl().toLowerCase();
			switch (mPayType){
				case "YFB":
					if(isUrlConstain(url,"result")){
						setResult(RESULT_OK);
					}
					break;
				case "YL":
				default:
					// "pay" may match anywhere, query included, but "result" only in the path.
					if(url.contains("pay") && isUrlConstain(url,"result")){
						setResult(RESULT_OK);
					}
					break;
			}
		}

		super.doBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and leaves only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) { 
	        webview.goBack(); 
	        return true; 
	    } 
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void initListener() {

	}

	@Override
	public void handleMsg(ServiceResponseData responseData) {

	}

}
