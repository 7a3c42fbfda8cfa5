/*
 * Runs the self-service door and gate settings screen, keeping four checkboxes in step with shared
 * preferences and with a password config held on the server: open-door password, auto-gate
 * password, fingerprint opening and shake opening. initBtnData and initBtnStatus read the stored
 * flags at setup, and onResume reloads part of them. Fingerprint availability comes from
 * FingerprintManager and KeyguardManager and is written back to preferences. Activities that
 * return a "pwd" extra arrive in onActivityResult, which queues XMPP requests, and the replies
 * reach handleMsg, finallyDo and handleErrorMsg, which update boxes and preferences.
 * mIsOpenDoorAction is set before each request so the reply handlers know which of the two
 * password boxes the reply belongs to.
 */
package com.galsatix.cylario.activity.userinfo;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.jslifemodule.entity.CertificateConfig;
import com.galsatix.jslifemodule.module.MiniCommunityManage;

import common.InnerHandlerInterface;

import config.PermissionConfig;

import connective.XMPPRequest;

import java.util.List;

import util.GeneralUtil;
import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * 进出闸设置
 */
public class EnterExitGateSettingActivity extends BaseCylaRioActivity implements CompoundButton.OnCheckedChangeListener, InnerHandlerInterface {

    private static final int REQUEST_CODE_SET_SWITCH_FINGERPRINT = 12;
    private static final int REQUEST_CODE_ENPTY_LOCAL_PWD_TO_VERIFY_GESTURES = 13;
    private CheckBox mCbOpenDoor;
    private CheckBox mCbAutoOpenGate;
    private CheckBox mCbOpenFinger;
    private CheckBox mCbOpenShake;
    /**
     * Stored open-door and auto-gate flags, read from the per-user-per-community keys and
     * rewritten after a successful set request.
     */
    boolean mOpenDoorOperateIsCheck;
    boolean mAutoOpenGateIsCheck;
    /**
     * True when the last queued set request came from an open-door request code and false for an
     * auto-gate one. handleMsg and handleErrorMsg use it to pick which checkbox and key to update.
     */
    boolean mIsOpenDoorAction;
    boolean mIsHavePwd;
    protected GeneralUtil.InnerHandler innerHandler = new GeneralUtil.InnerHandler(this);
    private final int MSG_OPEN_DOOR_SET_PASS_PWD = 100;
    private final int MSG_OPEN_DOOR_CLOSE_PASS_PWD = 600;
    private final int MSG_OPEN_DOOR_CHECK_PASS_PWD = 601;
    private final int MSG_AUTO_OPEN_GATE_SET_PASS_PWD = 200;
    private final int MSG_AUTO_OPEN_GATE_CLOSE_PASS_PWD = 602;
    private final int MSG_AUTO_OPEN_GATE_CHECK_PASS_PWD = 603;
    /**
     * Server-side states taken from the first CertificateConfig of a query reply. They stay false
     * until such a reply arrives, and both are sent with every set request whichever box was
     * touched.
     */
    private boolean mOpenDoorCheckStaus;
    private boolean mAutoGateCheckStatus;
    protected MiniCommunityManage mMiniCommunityManage;
    /**
     * Holds the password from the most recent set request after it has been queued.
     */
    private String pwdInput = null;
    private boolean mIsOpenShake = false;
    private boolean mIsOpenFingerprint = false;
    private boolean mIsSupportFingerprint = false;
    private boolean mCanSetFingerprint = false;
    /**
     * Parsed from Build.VERSION.SDK in initBtnData. While it is still 0, initHardwareInformation
     * treats the device as unsupported.
     */
    private int sysVersion;
    private FingerprintManager manager;
    private KeyguardManager mKeyManager;
    /**
     * Read from and written to the "USER_IS_FIRST_ENTER_INTO_DOOR_SETTING" preference. Only the
     * value -1 triggers the first-entry defaults.
     */
    private int mFirstIntoNum = -1;//第一次进入的的标识,默认为-1
    private int isFirstClickInto = 0;//表示第一次点击
    private final int RETCODE_ENPTY_LOCAL_PWD_BY_VERIFY_GESTURES = 14;

    /**
     * 是否硬件支持指纹
     */
    private boolean isHardwareSupportFingerprint = false;


    /**
     * Required by InnerHandlerInterface. It does nothing here.
     */
    @Override
    public void innerHandlerDo(Message msg) {
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_self_help_open_door_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_enter_exit_gate_setting);
        setCustomTitle(R.string.title_self_help_open_door_setting);
        mCbOpenDoor = (CheckBox) findContentViewById(R.id.cb_enable_operation_pwd);
        mCbAutoOpenGate = (CheckBox) findContentViewById(R.id.cb_auto_enable_operation_pwd);
        mCbOpenFinger = (CheckBox) findContentViewById(R.id.cb_no_fingerprint_verification);
        mCbOpenShake = (CheckBox) findContentViewById(R.id.cb_open_door_by_shake);
        // The two password boxes report plain clicks to onClick, which only defers to the base
        // class, while the fingerprint and shake boxes report state changes to onCheckedChanged.
        mCbOpenDoor.setOnClickListener(this);
        mCbAutoOpenGate.setOnClickListener(this);
        mCbOpenFinger.setOnCheckedChangeListener(this);
        mCbOpenShake.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be created before any request is built or any reply is parsed, because
        // onActivityResult and handleMsg both use it.
        mMiniCommunityManage = new MiniCommunityManage();
        // initBtnData runs first because it sets sysVersion, and the hardware check on the next
        // lines depends on it.
        initBtnData();
        initBtnStatus();
        isHardwareSupportFingerprint = initHardwareInformation();
    }


    //初始化按钮功能
    private void initBtnData() {
        // The first-entry branch below runs only while this stored value is -1. Writing 2 at the
        // end of the method keeps it from running on later visits.
        mFirstIntoNum = PreferencesUtils.getAppInt(mContext, "USER_IS_FIRST_ENTER_INTO_DOOR_SETTING");//第一次进来初始化的属性
        mIsSupportFingerprint = PreferencesUtils.getAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT");//是否支持指纹解锁
        // Build.VERSION.SDK is the API level as a string, so it is parsed to compare numerically.
        sysVersion = Integer.parseInt(Build.VERSION.SDK);//获取系统的版本
        if (mFirstIntoNum == -1) {//第一次进来初始化开门方式为摇一摇
            // On first entry shake opening is turned on and fingerprint opening off, and the shake
            // default is stored so initBtnStatus shows it checked.
            mCbOpenShake.setChecked(true);
            mCbOpenFinger.setChecked(false);
            PreferencesUtils.putAppBoolean(mContext, "USER_OPEN_DOOR_BY_DEFAULT", true);
            initHardwareInformation();
        }

        PreferencesUtils.putAppInt(mContext, "USER_IS_FIRST_ENTER_INTO_DOOR_SETTING", 2);
    }

    /**
     * 检查是否支持指纹解锁
     *
     * @return
     */
    private boolean initHardwareInformation() {
        // FingerprintManager exists only from API 23, so levels 22 and below skip straight to
        // storing false. For example, sysVersion 21 returns false without touching either manager.
        if (sysVersion > 22) {
            manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            mKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Both managers are assigned just above because isFinger dereferences them without
            // checks.
            if (isFinger()) {
                PreferencesUtils.putAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT", true);
                PreferencesUtils.putAppBoolean(mContext, "USER_CAN_SET_FINGERPRINT", true);
                return true;
            }
        }
        // Reached when the API level is too low or any check in isFinger fails.
        // USER_CAN_SET_FINGERPRINT is then false, and onCheckedChanged refuses to turn fingerprint
        // opening on.
        PreferencesUtils.putAppBoolean(mContext, "USER_CAN_SET_FINGERPRINT", false);
        return false;
    }

    /**
     * 初始化开关选中状态
     */
    private void initBtnStatus() {
        // These two keys are built as getUserId_2() + community id + suffix, so each user keeps
        // separate flags per selected community. The shake key is global, and the fingerprint key
        // is prefixed with mUserId only.
        mOpenDoorOperateIsCheck = PreferencesUtils.getAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_DOOR_IS_OPEN");
        mAutoOpenGateIsCheck = PreferencesUtils.getAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_AUTO_GATE_IS_OPEN");
        mIsOpenShake = PreferencesUtils.getAppBoolean(mContext, "USER_OPEN_DOOR_BY_DEFAULT");
        mCanSetFingerprint = PreferencesUtils.getAppBoolean(mContext, "USER_CAN_SET_FINGERPRINT");
        mIsOpenFingerprint = PreferencesUtils.getAppBoolean(mContext, mUserId + "USER_OPEN_DOOR_BY_FINGERPRINT");

        // Each checkbox simply mirrors its stored flag, and a missing key leaves the box unchecked
        // if getAppBoolean returns false by default.
        if (mOpenDoorOperateIsCheck) {
            mCbOpenDoor.setChecked(true);
        } else {
            mCbOpenDoor.setChecked(false);
        }
        if (mAutoOpenGateIsCheck) {
            mCbAutoOpenGate.setChecked(true);
        } else {
            mCbAutoOpenGate.setChecked(false);
        }
        if (mIsOpenShake) {
            mCbOpenShake.setChecked(true);
        } else {
            mCbOpenShake.setChecked(false);
        }
        if (mIsOpenFingerprint) {
            mCbOpenFinger.setChecked(true);
        } else {
            mCbOpenFinger.setChecked(false);
        }
    }

    /*
     * 首次点击查询属性
     *
     * */
    protected void queryFirstInto() {
        // The stored counter is raised from 0 to 1 only when the open-door password is on and
        // fingerprint support has been recorded; any other combination leaves it unchanged.
        isFirstClickInto = PreferencesUtils.getAppInt(mContext, "isFirstClickInto", 0);
        if (mOpenDoorOperateIsCheck && mIsSupportFingerprint) {
            if (isFirstClickInto == 0) {
                PreferencesUtils.putAppInt(mContext, "isFirstClickInto", 1);
            }
        }
    }

    /**
     * Checks run in the order hardware, enrolled fingerprints, secure lock screen, and the first
     * failure returns false. USER_IS_SUPPORT_FINGERPRINT is set true whenever hardware exists,
     * even if a later check fails, so it means hardware present rather than usable.
     */
    public boolean isFinger() {
        // 判断硬件是否支持指纹识别
        if (!manager.isHardwareDetected()) {
            PreferencesUtils.putAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT", false);
            return false;
        }
        // 判断是否有指纹录入
        if (!manager.hasEnrolledFingerprints()) {
            // With no fingerprints enrolled, the stored fingerprint-opening choice is also
            // cleared, so initBtnStatus shows the fingerprint box unchecked next time.
            PreferencesUtils.putAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT", true);
            // This key has the same user id prefix as the per-user key read in initBtnStatus.
            PreferencesUtils.putAppBoolean(mContext, mUserId + "USER_OPEN_DOOR_BY_FINGERPRINT", false);
            return false;
        }
        // 判断 是否开启锁屏密码
        if (!mKeyManager.isKeyguardSecure()) {
            PreferencesUtils.putAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT", true);
            return false;
        }
        PreferencesUtils.putAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT", true);
        return true;
    }

    /**
     * Only the shake and fingerprint boxes register this listener. Calls that set a box to the
     * state it already has do not fire the listener again.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.cb_open_door_by_shake: //摇一摇开门
                if (isChecked) {
                    mCbOpenShake.setChecked(true);
                    // The shake choice is written both to PermissionConfig's BLE shake flag and to
                    // the USER_OPEN_DOOR_BY_DEFAULT preference that initBtnStatus reads.
                    PermissionConfig.setBleShakeFlagStatus(mContext, true);
                    PreferencesUtils.putAppBoolean(mContext, "USER_OPEN_DOOR_BY_DEFAULT", isChecked);
                } else {
                    mCbOpenShake.setChecked(false);
                    PermissionConfig.setBleShakeFlagStatus(mContext, false);
                    PreferencesUtils.putAppBoolean(mContext, "USER_OPEN_DOOR_BY_DEFAULT", isChecked);
                }
                break;
            case R.id.cb_no_fingerprint_verification: //指纹开门
                // mCanSetFingerprint reflects the last hardware check, refreshed in onResume. When
                // it is false, the toast says no fingerprint is enrolled, the box is forced off
                // and nothing is stored.
                if (!mCanSetFingerprint) {
                    T.show(mContext,"没有录入指纹",0);
                    mCbOpenFinger.setChecked(false);
                    return;
                }
                if (isChecked) {
                    mCbOpenFinger.setChecked(true);
                    mIsOpenFingerprint = true;
                } else {
                    mCbOpenFinger.setChecked(false);
                    mIsOpenFingerprint = false;
                }
                // Stored under the same mUserId key that initBtnStatus reads and that isFinger
                // clears.
                PreferencesUtils.putAppBoolean(mContext, mUserId + "USER_OPEN_DOOR_BY_FINGERPRINT", mIsOpenFingerprint);
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK goes to the else branch, which only resets checkboxes
        // and sends no request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RETCODE_ENPTY_LOCAL_PWD_BY_VERIFY_GESTURES:
                    // The password defaults to an empty string when no intent comes back.
                    String pwd = "";
                    try {
                        if (intent != null) {
                            pwd = intent.getStringExtra("pwd");
                        }
                        showDefaultLoadingDialog();
                        // Only the verify request makes the loading dialog non-cancelable.
                        // finallyDo dismisses it when the "ac_equip_verifyoprpwd" reply arrives.
                        setLoadingDialogCancelable(false);
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.verifyOpenDoorPwd(mUserId, pwd), this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_OPEN_DOOR_SET_PASS_PWD:
                    try {
                        // Open-door codes set mIsOpenDoorAction true and auto-gate codes set it
                        // false, so the reply to this request updates the matching box.
                        mIsOpenDoorAction = true;
                        String openDoorPwd = "";
                        if (intent != null) {
                            openDoorPwd = intent.getStringExtra("pwd");
                        }
                        mIsHavePwd = true;
                        showDefaultLoadingDialog();
                        // Only this case stores the has-password flag before the server replies.
                        // The query reply in handleMsg later overwrites it from the actual
                        // password.
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_OPEN_DOOR_HAVE_PWD", mIsHavePwd);
                        // All six request codes build the same request with the password plus both
                        // status flags. For example, if the last query reported isUsed true and
                        // isUsedPark false, every request sends true and false, whichever box
                        // started it.
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, openDoorPwd, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = openDoorPwd;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_OPEN_DOOR_CLOSE_PASS_PWD:
                    try {
                        mIsOpenDoorAction = true;
                        String password = "";
                        if (intent != null) {
                            password = intent.getStringExtra("pwd");
                        }
                        showDefaultLoadingDialog();
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, password, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = password;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_OPEN_DOOR_CHECK_PASS_PWD:
                    try {
                        mIsOpenDoorAction = true;
                        String pd = "";
                        if (intent != null) {
                            pd = intent.getStringExtra("pwd");
                        }
                        showDefaultLoadingDialog();
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, pd, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = pd;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_AUTO_OPEN_GATE_SET_PASS_PWD:
                    try {
                        mIsOpenDoorAction = false;
                        String autoPwd = "";
                        if (intent != null) {
                            autoPwd = intent.getStringExtra("pwd");
                        }
                        mIsHavePwd = true;
                        showDefaultLoadingDialog();
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, autoPwd, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = autoPwd;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_AUTO_OPEN_GATE_CLOSE_PASS_PWD:
                    try {
                        mIsOpenDoorAction = false;
                        String pass = "";
                        if (intent != null) {
                            pass = intent.getStringExtra("pwd");
                        }
                        showDefaultLoadingDialog();
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, pass, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = pass;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_AUTO_OPEN_GATE_CHECK_PASS_PWD:
                    try {
                        mIsOpenDoorAction = false;
                        String autoOpenGatePwd = "";
                        if (intent != null) {
                            autoOpenGatePwd = intent.getStringExtra("pwd");
                        }
                        showDefaultLoadingDialog();
                        XMPPRequest.addToRequestQueue(mContext, mMiniCommunityManage.packSetOpenDoorPWDRequestParam(mUserId, autoOpenGatePwd, mOpenDoorCheckStaus, mAutoGateCheckStatus), this);
                        pwdInput = autoOpenGatePwd;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On cancel or failure, the box is set to the inverse of the last queried state. For
            // example, if mOpenDoorCheckStaus is true, mCbOpenDoor becomes unchecked.
            switch (requestCode) {
                case MSG_OPEN_DOOR_SET_PASS_PWD:
                case MSG_OPEN_DOOR_CLOSE_PASS_PWD:
                case MSG_OPEN_DOOR_CHECK_PASS_PWD:
                    try {
                        mCbOpenDoor.setChecked(mOpenDoorCheckStaus ? false : true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_AUTO_OPEN_GATE_SET_PASS_PWD:
                case MSG_AUTO_OPEN_GATE_CLOSE_PASS_PWD:
                case MSG_AUTO_OPEN_GATE_CHECK_PASS_PWD:
                    try {
                        mCbAutoOpenGate.setChecked(mAutoGateCheckStatus ? false : true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finallyDo(ServiceResponseData data) {
        // Dismisses the loading dialog for the three service ids that this screen's requests use,
        // whatever the result code. Replies with other ids leave the dialog shown.
        switch (data.getServiceId()) {
            case "JSCSP_CMNT_SETOPENDOORPWD":
                dismissLoadingDialog();
                break;
            case "JSCSP_CMNT_QUERYOPENDOORPWD":
                dismissLoadingDialog();
                break;
            case "ac_equip_verifyoprpwd":
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData data) {
        // The base class handles the reply first, and then this screen applies its own updates.
        super.handleMsg(data);
        switch (data.getServiceId()) {
            case "ac_equip_verifyoprpwd":
                // Any non-zero result code counts as a wrong password. A zero result shows
                // nothing.
                if (data.getResultCode() != 0) {
                    T.showShort(mContext,"密码不正确");
                }
                break;
            case "JSCSP_CMNT_SETOPENDOORPWD":
                if (data.getResultCode() == 0) {
                    // On success, the new flag is read from the checkbox's current state rather
                    // than from the request. mIsHavePwd ends up true in either branch.
                    if (mIsOpenDoorAction) {
                        if (mCbOpenDoor.isChecked()) {
                            mIsHavePwd = true;
                            mOpenDoorOperateIsCheck = true;
                        } else {
                            mIsHavePwd = true;
                            mOpenDoorOperateIsCheck = false;
                        }
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_DOOR_IS_OPEN", mOpenDoorOperateIsCheck);
                    } else {
                        if (mCbAutoOpenGate.isChecked()) {
                            mIsHavePwd = true;
                            mAutoOpenGateIsCheck = true;
                        } else {
                            mIsHavePwd = true;
                            mAutoOpenGateIsCheck = false;
                        }
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_AUTO_GATE_IS_OPEN", mAutoOpenGateIsCheck);
                    }
                } else {
                    // On failure, the server's error text is shown and the box returns to the
                    // inverse of the last queried state, as in the non-OK path of
                    // onActivityResult.
                    T.showShort(mContext,mMiniCommunityManage.getErrorMsg("JSCSP_CMNT_SETOPENDOORPWD", data));
                    if (mIsOpenDoorAction) {
                        mCbOpenDoor.setChecked(!mOpenDoorCheckStaus);
                    } else {
                        mCbAutoOpenGate.setChecked(!mAutoGateCheckStatus);
                    }
                }
                break;

            case "JSCSP_CMNT_QUERYOPENDOORPWD":
                if (data.getResultCode() == 0) {
                    mMiniCommunityManage.receiveQueryOpenDoorPWD(data.getDataItems());
                    List<CertificateConfig> certificatConfig = mMiniCommunityManage.getCertificatConfig();
                    // Only the first CertificateConfig is used. An empty or missing list leaves
                    // the boxes, fields and preferences as they were.
                    if (!ListUtils.isEmpty(certificatConfig)) {
                        CertificateConfig certificateConfig = certificatConfig.get(0);
                        boolean isUsed = certificateConfig.isUsed();
                        boolean isUsedPark = certificateConfig.isUsedPark();
                        // The has-password flag is true only when the config's password is a
                        // non-empty string.
                        mIsHavePwd = !StringUtils.isEmpty(certificateConfig.getPassword());
                        mOpenDoorCheckStaus = isUsed;
                        mAutoGateCheckStatus = isUsedPark;
                        if (isUsed) {
                            mCbOpenDoor.setChecked(true);
                        } else {
                            mCbOpenDoor.setChecked(false);
                        }
                        if (isUsedPark) {
                            mCbAutoOpenGate.setChecked(true);
                        } else {
                            mCbAutoOpenGate.setChecked(false);
                        }

                        // The three per-user-per-community keys are rewritten from the server's
                        // values, so initBtnStatus and onResume pick them up next time.
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_DOOR_IS_OPEN", isUsed);
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_OPEN_DOOR_HAVE_PWD", mIsHavePwd);
                        PreferencesUtils.putAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_AUTO_GATE_IS_OPEN", isUsedPark);
                    }
                } else {
                    T.showShort(mContext,mMiniCommunityManage.getErrorMsg("JSCSP_CMNT_QUERYOPENDOORPWD", data));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the hardware check first rewrites USER_CAN_SET_FINGERPRINT and
        // USER_IS_SUPPORT_FINGERPRINT, so the reads just below see the current device state.
        initHardwareInformation();
        mIsHavePwd = PreferencesUtils.getAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_OPEN_DOOR_HAVE_PWD");
        mCanSetFingerprint = PreferencesUtils.getAppBoolean(mContext, "USER_CAN_SET_FINGERPRINT");
        mIsSupportFingerprint = PreferencesUtils.getAppBoolean(mContext, "USER_IS_SUPPORT_FINGERPRINT");
        // This reads the open-door key into the open-door field. Every other flag here is reloaded
        // on each resume because the user may enrol fingerprints or change the lock screen in
        // system settings while this screen is hidden.
        mOpenDoorOperateIsCheck = PreferencesUtils.getAppBoolean(mContext, mContext.getUserId_2() + mContext.getSelectedCommunity().getId() + "USER_DOOR_IS_OPEN");
    }

    @Override
    public void handleErrorMsg(ServiceResponseData data) {
        // For a failed set request, the box selected by mIsOpenDoorAction is unchecked outright,
        // whatever state it had. The base handler then runs after the box is changed.
        switch (data.getServiceId()) {
            case "JSCSP_CMNT_SETOPENDOORPWD":
                if (mIsOpenDoorAction) {
                    mCbOpenDoor.setChecked(false);
                } else {
                    mCbAutoOpenGate.setChecked(false);
                }
                break;

            default:
                break;
        }
        super.handleErrorMsg(data);
    }
}
