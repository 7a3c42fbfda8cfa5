/*
 * Opens the community open-door application page. The query string from param goes before the
 * #/writeApply fragment, and the log leaves param out.
 */
package ui.web;

import android.util.Log;

import httpClient.HttpUrl;

public class OpenCommunityWebViewActivity extends HttpWebViewBaseActivity {

    @Override
    protected String takeWebUrl() {

        // The query has to come before the fragment, or the token would sit inside the fragment.
        String url = HttpUrl.WEB_OPEN_DOOR_APPLY + param + "#/writeApply";
        // 不记录 param，其中含有用户 token
        Log.d("HTP", "小区申请 url == " + HttpUrl.WEB_OPEN_DOOR_APPLY + "#/writeApply");

        return url;
    }

    @Override
    public String getTitleName() {
        return "小区申请";
    }

    @Override
    protected void initListener() {

    }
}
