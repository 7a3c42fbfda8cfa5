/*
 * Web page screen for door-open approvals, which loads HttpUrl.WEB_OPEN_DOOR_AUTHORIZE with the
 * inherited param appended.
 */
package com.galsatix.cylario.activity.userinfo;

import httpClient.HttpUrl;

import ui.web.HttpWebViewBaseActivity;

/**
 * 开门审批
 */

public class OpenDoorAuthorizationWebViewActivity extends HttpWebViewBaseActivity {


    @Override
    protected String takeWebUrl() {
        return HttpUrl.WEB_OPEN_DOOR_AUTHORIZE+ param;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleName() {
        return "开门审批";
    }

}
