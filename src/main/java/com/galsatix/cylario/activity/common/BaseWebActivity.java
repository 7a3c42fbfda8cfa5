package com.galsatix.cylario.activity.common;

import android.os.Bundle;

import config.UserConfig;
import ui.web.HttpWebViewBaseActivity;
import util.StringUtils;

/**
 * H5 page of the app. Intent extras: "url" (required), "title" (else the page's own title is
 * shown), "setUserInfo"/"SET_USER_INFO" (add the user's id, name, phone and token to the url),
 * "setAreaInfo" (add the selected community's id), "typeCode" (order type for order pages),
 * "showLoading" (false: no loading dialog while the page loads).
 */
public class BaseWebActivity extends HttpWebViewBaseActivity {

    private String mTitle;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        mTitle = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(mTitle)) {
            setCustomTitle(mTitle);
        } else {
            mIsAdd = true;
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (!getIntent().getBooleanExtra("showLoading", true)) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected String takeWebUrl() {
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            finish();
            return url;
        }
        if (getIntent().getBooleanExtra("setUserInfo", false)
                || getIntent().getBooleanExtra("SET_USER_INFO", false)) {
            // param is "?userId=..&userName=..&tel=..&token=.."
            url = withQuery(url, param.substring(1));
        }
        if (getIntent().getBooleanExtra("setAreaInfo", false)) {
            url = withQuery(url, "communityId=" + UserConfig.getSelectCommunityId(this));
        }
        String typeCode = getIntent().getStringExtra("typeCode");
        if (StringUtils.isNotEmpty(typeCode)) {
            url = withQuery(url, "typeCode=" + typeCode);
        }
        return url;
    }

    /**
     * The page's query before its "#" route, as the other web screens add param (e.g. "index.html#/x?o=1"
     * gives "index.html?userId=..#/x?o=1"); the route keeps its own query.
     */
    private static String withQuery(String url, String query) {
        int hash = url.indexOf('#') < 0 ? url.length() : url.indexOf('#');
        String page = url.substring(0, hash);
        return page + (page.contains("?") ? "&" : "?") + query + url.substring(hash);
    }

    /** The window of a closing screen takes its dialogs with it: the loading dialog goes too. */
    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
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
