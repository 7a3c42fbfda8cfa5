/*
 * Shows two switches, message push and do-not-disturb, and keeps them in step with per-user
 * preferences and a server-side push configuration. initData first fills the checkboxes from
 * preferences, then records those states as each checkbox's tag, which is the baseline to revert
 * to, and then queries the server. Each user toggle writes the preference, updates the shared
 * mPushSet and submits all four flags. handleMsg and handleErrorMsg route replies by service id. A
 * confirmed reply makes the current states the new baseline, while a rejected or failed submit
 * restores the last-changed checkbox from its tag.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.jslifemodule.entity.PushSetInfo;
import com.galsatix.jslifemodule.module.DataManage;

import connective.XMPPRequest;

import util.L;
import util.ListUtils;
import util.PreferencesUtils;
import util.T;

/**
 * 消息推送设置
 */
public class MessageSettingActivityCommon extends BaseCylaRioActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * 具体开关布局状态：0初始状态, 1显示, 2隐藏
     **/
    private int mDrawSet = 0;
    /**
     * Values for mDrawSet: it becomes HIDE whenever push is found off and SHOW when
     * showDetailSetting runs; only the hide check in handleMsg reads it back.
     */
    private final int DRAW_SET_NOT_DRAW = 0;
    private final int DRAW_SET_DRAW_SHOW = 1;
    private final int DRAW_SET_DRAW_HIDE = 2;

    /**
     * 消息推送
     **/
    private CheckBox mCbOpenMsgPush;
    /**
     * 免打扰时段
     **/
    private CheckBox mCbNoDisturb;

    /**
     * 推送设置实体类
     **/
    private PushSetInfo mPushSet;

    /**
     * Builds the query and update requests, parses the query reply into its push set list, and
     * maps failing result codes to toast text.
     */
    private DataManage mDataManage;

    /**
     * 具体开关布局	底部定位
     **/
    private int mBottomLifePoster = -1;

    /**
     * One shared instance, created in initData, is attached to every show and hide animation.
     */
    private MyAnimListener mAnimListener;

    /**
     * 最近修改的开关：0消息推送, 1免打扰
     **/
    private int mChangCode = -1;

    /**
     * 代码设置开关状态时不响应监听
     **/
    private boolean mSilentCheck = false;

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

        mCbOpenMsgPush.setOnCheckedChangeListener(this);
        mCbNoDisturb.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh PushSetInfo whose life and coupon flags come only from preferences here, and
        // which travel unchanged in every later submit.
        mPushSet = new PushSetInfo();
        mDataManage = new DataManage();

        // 通过偏好设置来显示checkbox的开关状态
        initSwitchBtnStatusByPreference();

        // 初始化还原数据
        setRevertData();

        // Created before the query is sent, so it exists before any toggle can start an animation.
        mAnimListener = new MyAnimListener();
        // 查询推送信息
        queryPushSetInfo();
    }

    /**
     * <li>方法简述：初始化还原数据</li>
     * <li>方法详述：</li>
     */
    private void setRevertData() {
        // The tags hold Boolean baselines that revertSwitchBtnStatus casts back, so they must be
        // set before the first submit can fail.
        mCbOpenMsgPush.setTag(mCbOpenMsgPush.isChecked());
        mCbNoDisturb.setTag(mCbNoDisturb.isChecked());
    }

    @Override
    protected void initListener() {

    }

    /**
     * <li>方法简述：初始化开关按钮</li>
     * <li>方法详述：</li>
     */
    private void initSwitchBtnStatusByPreference() {
        // Each key defaults to true, so a user with nothing stored starts with every switch on.
        mPushSet.setPush(PreferencesUtils.getUserBoolean(mContext, "USER_PUSH_SET_CHECKED", true));
        mPushSet.setPushCoupon(PreferencesUtils.getUserBoolean(mContext, "USER_POSTER_SET_CHECKED", true));
        mPushSet.setPushLife(PreferencesUtils.getUserBoolean(mContext, "USER_LIFE_SET_CHECKED", true));
        mPushSet.setDoNotDisturb(PreferencesUtils.getUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", true));

        setCheckedSilently(mCbOpenMsgPush, mPushSet.isPush());
        setCheckedSilently(mCbNoDisturb, mPushSet.isDoNotDisturb());

        // With push off the state is only marked hidden and no animation runs during setup.
        if (mCbOpenMsgPush.isChecked() != true) {
            L.d(getClass(), "刷新完，隐藏具体开关");
            mDrawSet = DRAW_SET_DRAW_HIDE;
        }
    }

    /**
     * <li>方法简述：刷新数据，查询推送开关信息</li>
     * <li>方法详述：</li>
     */
    private void queryPushSetInfo() {
        // Passing this as the callback makes the reply arrive in handleMsg or handleErrorMsg under
        // the query service id.
        XMPPRequest.addToRequestQueue(mContext, mDataManage.getPushConfig(mUserId), this);
    }

    /**
     * <li>方法简述：提交修改后的推送设置</li>
     * <li>方法详述：</li>
     *
     * @param info
     */
    private void submitSettingInfo(PushSetInfo info) {
        showDefaultLoadingDialog();
        // All four flags are sent, so a do-not-disturb change also resends the push, life and
        // coupon values held in mPushSet.
        XMPPRequest.addToRequestQueue(mContext, mDataManage.setPushConfig(mUserId, info.getPushSetInfoId(),
                info.isPush(), info.isPushLife(), info.isPushCoupon(), info.isDoNotDisturb()), this);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Ignores changes made by setCheckedSilently, which would otherwise loop back into another
        // submit.
        if (mSilentCheck) {
            return;
        }
        switch (v.getId()) {
            case R.id.cb_open_msg_push:
                // Both branches store the preference and submit before the server answers, so a
                // failure must be undone through revertSwitchBtnStatus; only the animation
                // differs.
                if (isChecked) {
                    PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", isChecked);
                    mPushSet.setPush(isChecked);
                    submitSettingInfo(mPushSet);
                    mChangCode = 0;

                    showDetailSetting();
                } else {
                    PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", isChecked);
                    mPushSet.setPush(isChecked);
                    submitSettingInfo(mPushSet);
                    mChangCode = 0;

                    hideDetailSetting();
                }
                break;
            case R.id.cb_no_disturb:
                // Records code 1 so a failed submit restores only this checkbox.
                PreferencesUtils.putUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", isChecked);
                mPushSet.setDoNotDisturb(isChecked);
                submitSettingInfo(mPushSet);
                mChangCode = 1;
                break;
        }
    }

    /***
     * <li>方法简述：显示具体推送设置开关</li>
     * <li>方法详述：</li>
     */
    private void showDetailSetting() {
        // With mBottomLifePoster at -1 the checkbox slides from y 0 to y -1 over 1000 ms and,
        // because of fillAfter, stays there.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, mBottomLifePoster);
        ta.setDuration(1000);
        ta.setFillAfter(true);
        ta.setAnimationListener(mAnimListener);
        mDrawSet = DRAW_SET_DRAW_SHOW;

        // Stays disabled until MyAnimListener.onAnimationEnd, so push cannot be toggled again
        // mid-animation.
        mCbOpenMsgPush.setEnabled(false);
        mCbOpenMsgPush.startAnimation(ta);

        L.d("info", "show anim");
    }

    /**
     * <li>方法简述：隐藏具体开关布局</li>
     * <li>方法详述：</li>
     */
    private void hideDetailSetting() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -mBottomLifePoster);
        ta.setFillAfter(true);
        ta.setDuration(1000);
        ta.setAnimationListener(mAnimListener);
        mDrawSet = DRAW_SET_DRAW_HIDE;

        mCbOpenMsgPush.setEnabled(false);
        mCbOpenMsgPush.startAnimation(ta);

        L.d("info", "hide anim");
    }

    /**
     * <li>方法简述：保存用户设置到偏好设置</li>
     * <li>方法详述：</li>
     */
    private void saveSetToPrfs() {
        // Writes only the two keys that have checkboxes, taking them from the checkboxes and not
        // from mPushSet.
        PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", mCbOpenMsgPush.isChecked());
        PreferencesUtils.putUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", mCbNoDisturb.isChecked());
    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {
        switch (serviceResponseData.getServiceId()) {
            case "JSCSP_MSGPUSH_QUERYCONFIG":
                // Result code 0 is success; any other code only shows an error toast and leaves
                // the preference-based states in place.
                if (serviceResponseData.getResultCode() == 0) {
                    mDataManage.receivePushConfig(serviceResponseData.getDataItems());
                    if (ListUtils.isEmpty(mDataManage.getPushSetInfoList())) {
                        L.d(getClass(), "无推送开关信息===");
                    } else {
                        // Only the first entry of the returned list is applied.
                        PushSetInfo pushSetInfo = mDataManage.getPushSetInfoList().get(0);
                        boolean isPush = pushSetInfo.isPush();
                        boolean isPushLife = pushSetInfo.isPushLife();//租金
                        boolean isPushCoupon = pushSetInfo.isPushCoupon();//优惠券
                        boolean isDoNotDisturb = pushSetInfo.isDoNotDisturb();//免打扰

                        // Set silently, so syncing from the server does not submit the same values
                        // back.
                        setCheckedSilently(mCbOpenMsgPush, isPush);
                        setCheckedSilently(mCbNoDisturb, isDoNotDisturb);//免打扰
                        mPushSet.setPush(isPush);
                        mPushSet.setDoNotDisturb(isDoNotDisturb);

                        // 设置给偏好设置--防止刷新数据和偏好设置值不同步
                        PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", isPush);
                        PreferencesUtils.putUserBoolean(mContext, "USER_LIFE_SET_CHECKED", isPushLife);
                        PreferencesUtils.putUserBoolean(mContext, "USER_POSTER_SET_CHECKED", isPushCoupon);
                        PreferencesUtils.putUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", isDoNotDisturb);

                        // Only marks the state; unlike a user toggle, no hide animation runs.
                        if (mCbOpenMsgPush.isChecked() != true && mDrawSet != DRAW_SET_DRAW_HIDE) {
                            L.d(getClass(), "刷新完，隐藏具体开关======");
                            mDrawSet = DRAW_SET_DRAW_HIDE;
                        }

                        // The server values become the baseline that a later failed submit reverts
                        // to.
                        setRevertData();// (还原值)
                    }
                } else {
                    T.showShort(mContext, mDataManage.getErrorMsg(serviceResponseData.getServiceId(), serviceResponseData.getResultCode()));
                }
                break;
            case "JSCSP_MSGPUSH_SETCONFIG":
                if (serviceResponseData.getResultCode() == 0) {
                    // 更新偏好设置
                    saveSetToPrfs();
                    setRevertData();

                    boolean isPush = mPushSet.isPush();
                    boolean isPushLife = mPushSet.isPushLife();
                    boolean isPushCoupon = mPushSet.isPushCoupon();
                    boolean isDoNotDisturb = mPushSet.isDoNotDisturb();

                    PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", isPush);
                    PreferencesUtils.putUserBoolean(mContext, "USER_LIFE_SET_CHECKED", isPushLife);
                    PreferencesUtils.putUserBoolean(mContext, "USER_POSTER_SET_CHECKED", isPushCoupon);
                    PreferencesUtils.putUserBoolean(mContext, "USER_UNDISTURBED_SET_CHECKED", isDoNotDisturb);
                } else {
                    // 失败(向前一个状态变化)
                    revertSwitchBtnStatus();
                    T.showShort(mContext, mDataManage.getErrorMsg(serviceResponseData.getServiceId(), serviceResponseData.getResultCode()));
                }
                break;
        }
    }

    @Override
    public void handleErrorMsg(ServiceResponseData serviceResponseData) {
        switch (serviceResponseData.getServiceId()) {
            // A failed query leaves the preference-based states; both branches still reach the
            // base handler.
            case "JSCSP_MSGPUSH_QUERYCONFIG":// 不用处理
                break;
            case "JSCSP_MSGPUSH_SETCONFIG":
                revertSwitchBtnStatus();
                break;
        }
        super.handleErrorMsg(serviceResponseData);
    }

    /**
     * <li>方法简述：还原开关状态 </li>
     * <li>方法详述：</li>
     */
    private void revertSwitchBtnStatus() {
        // Example: do-not-disturb unchecked while its tag is true, and the submit fails, so code 1
        // re-checks it silently and sets mPushSet's do-not-disturb back to true.
        switch (mChangCode) {
            case 0:
                setCheckedSilently(mCbOpenMsgPush, (boolean) mCbOpenMsgPush.getTag());
                mPushSet.setPush(mCbOpenMsgPush.isChecked());
                break;
            case 1:
                setCheckedSilently(mCbNoDisturb, (boolean) mCbNoDisturb.getTag());
                mPushSet.setDoNotDisturb(mCbNoDisturb.isChecked());
                break;
        }
        // Needed because onCheckedChanged already stored the rejected value in preferences before
        // submitting.
        saveSetToPrfs();
    }

    private void setCheckedSilently(CheckBox cb, boolean checked) {
        // The flag must be up while setChecked runs, because the checked-change listener fires
        // synchronously inside that call.
        mSilentCheck = true;
        cb.setChecked(checked);
        mSilentCheck = false;
    }

    /**
     * 动画结束后恢复消息推送开关的可点击状态
     */
    class MyAnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            L.d(getClass(), "anim end");
            // Re-enables the push checkbox that showDetailSetting and hideDetailSetting disable.
            mCbOpenMsgPush.setEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
}
