/*
 * Web page screen for door-open requests. Its address is the WEB_URL intent extra with the
 * inherited param appended; an empty extra calls finish().
 */
package com.galsatix.cylario.activity.userinfo;

import ui.web.HttpWebViewBaseActivity;

import util.StringUtils;

/**
 * 开门申请
 */

public class OpenDoorApplyWebViewActivity extends HttpWebViewBaseActivity {


    @Override
    protected String takeWebUrl() {
        String url = getIntent().getStringExtra("WEB_URL");
        if (StringUtils.isEmpty(url)){
            finish();
        }
        url+=param;
        return url;
    }

    @Override
    protected void initListener() {

    }


    @Override
    public String getTitleName() {
        return "开门申请";
    }
}
