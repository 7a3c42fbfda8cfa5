package com.galsatix.cylario.activity;

import android.os.Bundle;

import ui.web.HttpWebViewBaseActivity;
import util.StringUtils;

/**
 * Web page opened from an ad, a notice or a push message. Intent extras: "WEB_URL" (the page),
 * "WEB_TITLE" (title bar text; without it, or with "isAdd", the page's own title is shown).
 * The page's result goes back to the caller when it closes.
 */
public class WebViewBaseActivity extends HttpWebViewBaseActivity {

    private String mTitle;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        mTitle = getIntent().getStringExtra("WEB_TITLE");
        mIsAdd = getIntent().getBooleanExtra("isAdd", false) || StringUtils.isEmpty(mTitle);
        if (StringUtils.isNotEmpty(mTitle)) {
            setCustomTitle(mTitle);
        }
    }

    @Override
    protected String takeWebUrl() {
        String url = getIntent().getStringExtra("WEB_URL");
        if (StringUtils.isEmpty(url)) {
            finish();
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshUrl) {
            reloadAction();
        }
    }

    @Override
    public String getTitleName() {
        return StringUtils.isNotEmpty(mTitle) ? mTitle : "";
    }

    @Override
    protected void initListener() {

    }
}
