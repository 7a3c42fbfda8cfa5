/*
 * Full-screen web page opened from an intent. The URL comes from the WEB_URL extra, and an
 * optional name extra sets the title and lets page titles replace it. The page reloads on resume
 * when a payment hand-off has set isRefreshUrl.
 */
package ui.web;

import android.os.Bundle;

import util.StringUtils;

public class FullWebViewActivity extends HttpWebViewBaseActivity {

    private String name;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        name = getIntent().getStringExtra("name");
        if(StringUtils.isNotEmpty(name)){
            // Setting mIsAdd lets the chrome client replace this title with the page title once
            // the page reports one.
            mIsAdd = true;
            setCustomTitle(name);
        }
    }

    @Override
    protected String takeWebUrl() {
        String url = getIntent().getStringExtra("WEB_URL");
        // When the extra is missing or empty the activity is asked to finish; the value is still
        // returned to the caller.
        if(StringUtils.isEmpty(url)){
            finish();
        }
        return url;
    }

    /**
     * onResume 刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isRefreshUrl is set by the ZFB payment branch of the JS bridge, so coming back from the
        // payment app reloads the page once.
        if(isRefreshUrl){
            reloadAction();
        }
    }

    @Override
    public String getTitleName() {
        return "全屏的webview界面";
    }

    @Override
    protected void initListener() {

    }
}
