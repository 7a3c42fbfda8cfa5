/*
 * Shows the "my community" screen with a "无绑定小区" prompt view, where the apply button opens
 * OpenCommunityWebViewActivity to apply for a community.
 */
package com.galsatix.cylario.activity.minicommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;

import common.RefreshNessaryDataInterface;

import ui.web.OpenCommunityWebViewActivity;

/**
 * 我的小区
 */

public class MyCommunityActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface {

    private TextView mTvApply;

    @Override
    public String getTitleName() {
        return getString(R.string.title_my_community);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_my_community);
        setCustomTitle(R.string.title_my_community);
        // The activity passes itself as the RefreshNessaryDataInterface, but its
        // refreshNessaryData does nothing, so no data is reloaded here.
        setIsOpenPromptView(true , true , this, "无绑定小区");
        setContentVisiable(true);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
        mTvApply.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Turns off the base class toasts for this screen.
        setToast(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This is the only id handled here; other clicks go only to the base onClick.
            case R.id.tv_apply:
                startActivity(new Intent(this,OpenCommunityWebViewActivity.class));
                break;
        }
    }

    @Override
    public void refreshNessaryData() {

    }
}
