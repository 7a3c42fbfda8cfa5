/*
 * Keeps two push switches, message push and do-not-disturb, in sync between the checkboxes, local
 * user preferences and the server. initData first shows the locally saved states through
 * initStatus, then asks CommunityPresenter for the server's settings, which replace and re-save
 * them. Each checkbox tap sends both current states to the server. A successful reply saves them,
 * and any failure restores the checkboxes from the saved values. initStatus also shows the notice
 * text only while do-not-disturb is checked.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.http.responseBean.QueryPushSwitchedResponse;
import com.galsatix.cylario.mvp.community.CommunityPresenter;
import com.galsatix.cylario.mvp.community.CommunityView;
import com.galsatix.cylario.utils.T;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import util.PreferencesUtils;

/**
 * Describe:设置通知推送界面
 */
public class MessageSettingActivity extends BaseCylaRioActivity implements CommunityView {
    private CheckBox mCbOpenMsgPush;
    private CheckBox mCbNoDisturb;
    private LinearLayout mLlNoticeText;
    private CommunityPresenter mCommunityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it exists before anything that call runs.
        mCommunityPresenter = new CommunityPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_msg_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_message_setting);
        setCustomTitle(R.string.title_msg_setting);

        mCbOpenMsgPush = findContentViewById(R.id.cb_open_msg_push);
        mCbNoDisturb = findContentViewById(R.id.cb_no_disturb);
        mLlNoticeText = findContentViewById(R.id.ll_notice_text);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Android's CheckBox toggles its checked state before the click listener runs, so
        // setPushSwitchedAction sends the state the user just selected.
        mCbOpenMsgPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPushSwitchedAction();
            }
        });

        mCbNoDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPushSwitchedAction();
            }
        });

        // Local values come first so the screen shows a state at once; the server query then
        // replaces them on success.
        initStatus();
        queryPushSetInfo();
    }

    /**
     * 初始化状态
     */
    private void initStatus() {
        // Reads the keys that saveStatus writes, so after a failed change these calls restore the
        // last confirmed values.
        boolean pushSetChecked = PreferencesUtils.getUserBoolean(mContext, "USER_PUSH_SET_CHECKED");
        boolean undisturbedSetChecked = PreferencesUtils.getUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED");
        mCbOpenMsgPush.setChecked(pushSetChecked);
        mCbNoDisturb.setChecked(undisturbedSetChecked);
        // Notice visibility follows the do-not-disturb box only here, so it refreshes whenever
        // initStatus runs rather than on each tap.
        if (mCbNoDisturb.isChecked()) {
            mLlNoticeText.setVisibility(View.VISIBLE);
        } else {
            mLlNoticeText.setVisibility(View.GONE);
        }
    }

    /**
     * 保存状态到本地
     *
     * @param pushSet         是否开启推送
     * @param undisturbedType 是否免打扰
     */
    private void saveStatus(boolean pushSet, boolean undisturbedType) {
        PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", pushSet);
        PreferencesUtils.putUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", undisturbedType);

    }

    /**
     * 查询是否开启推送
     */
    private void queryPushSetInfo() {
        mCommunityPresenter.queryPushSwitchedAction(this);
    }

    /**
     * Describe:设置是否开启推送
     */
    private void setPushSwitchedAction() {
        showDefaultLoadingDialog();
        String isOpen;
        // The two flags use opposite encodings: push on is "0", but do-not-disturb on is "1". For
        // example, push checked and do-not-disturb unchecked sends isOpen "0" and isDisturb "0".
        String isDisturb = "0";
        if (mCbOpenMsgPush.isChecked()) {
            isOpen = "0";
        } else {
            isOpen = "1";
        }
        if (mCbNoDisturb.isChecked()) {
            isDisturb = "1";
        }
        mCommunityPresenter.setPushSwitchedAction(this, isOpen, isDisturb);
    }

    @Override
    public void successAction(int requestCode, ResponseBase responseBase) {
        switch (requestCode) {
            case CommunityPresenter.HTTP_SEARCH_SWITCH:
                doSearchSwitchSuccess((QueryPushSwitchedResponse) responseBase);
                break;
            case CommunityPresenter.HTTP_SET_SWITCH:
                dismissLoadingDialog();
                if (responseBase.isSuccess()) {
                    // Saves the checkbox states as they are now, which are the ones just sent,
                    // before initStatus re-reads them. On an unsuccessful reply, initStatus
                    // instead rolls the boxes back to the previously saved values.
                    saveStatus(mCbOpenMsgPush.isChecked(), mCbNoDisturb.isChecked());
                } else {
                    T.showShort(this, responseBase.getMessage());
                }

                initStatus();
                break;
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        // Only a failed set is handled; a failed query leaves the locally loaded states in place.
        switch (requestCode) {
            case CommunityPresenter.HTTP_SET_SWITCH:
                dismissLoadingDialog();
                T.showShort(this, e.getMessage(this));
                initStatus();
                break;
        }
    }

    /**
     * 查询推送设置
     *
     * @param responseBase 返回数据
     */
    private void doSearchSwitchSuccess(QueryPushSwitchedResponse responseBase) {
        // Nothing changes unless the reply is successful and carries an object.
        if (responseBase.isSuccess() && responseBase.getObj() != null) {
            // Decoded with the same encoding that setPushSwitchedAction sends, compared ignoring
            // case.
            boolean isOpen = responseBase.getObj().getIsOpen().equalsIgnoreCase("0");//设置是否开启推送按钮
            boolean isDisturb = responseBase.getObj().getIsDisturb().equalsIgnoreCase("1");//免打扰按钮
            mCbOpenMsgPush.setChecked(isOpen);
            mCbNoDisturb.setChecked(isDisturb);
            saveStatus(isOpen, isDisturb);
            initStatus();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
