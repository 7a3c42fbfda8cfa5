/*
 * Opens the help and feedback web page for the signed-in user, building its URL from a fixed base
 * and adding the user's token and id.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;

import config.UserConfig;

import httpClient.HttpUrl;

import ui.web.HttpWebViewBaseActivity;

/**
 * 反馈问题
 */
public class HelpFeedbackWebActivity extends HttpWebViewBaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCustomTitle("帮助与反馈");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String takeWebUrl() {
        // The base URL is expected to end ready for query parameters, and "#/" is added after the
        // user id.
        return HttpUrl.commonques_commonquestions + "token=" + UserConfig.getUserToken(this) + "&userId=" + UserConfig.getUserId(this)+"#/";
    }

    @Override
    public String getTitleName() {
        return "帮助与反馈";
    }
}
