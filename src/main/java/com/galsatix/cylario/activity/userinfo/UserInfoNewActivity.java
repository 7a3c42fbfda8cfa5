/*
 * Shows the signed-in user's profile and lets the user edit it, pairing each edit with a server
 * update and a local rollback. Loading starts with cached values from the shared user object and
 * preferences, then refreshData asks the presenter for server data, which handleGetUserInfo
 * displays and stores. Sex (via a popup) and birth date (via a dialog) change the screen at once,
 * then call modUserInfoAction, which writes them to preferences on success and restores the old
 * text on failure. Nickname, real name and signature are edited in child activities and reloaded
 * when those return. The avatar goes through camera or gallery, ClipActivity, an upload and then a
 * photo-URL update. currentSet, birthDate and the saved old texts must be set before each
 * modUserInfoAction call, because that call captures them.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.home.EventBusBean.UserPhotoChangeEventbusBean;
import com.galsatix.cylario.http.manage.UserManageHttp;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.http.responseBean.UserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.utils.BasicTools;
import com.galsatix.cylario.utils.SecurityUtils;
import com.galsatix.cylario.widgets.CornerDialog;
import com.galsatix.cylario.widgets.DateSelectDialog;
import com.galsatix.cylario.widgets.ImageUtils;
import com.galsatix.cylario.widgets.RoundImageView;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jslifemodule.module.UserManage;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;

import connective.HttpPostRequestCommon;

import entity.CommonEvent;

import httpClient.Constants;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.ResponseBase;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import presenter.BaseView;

import util.BitmapUtil;
import util.FileUtils;
import util.GeneralUtil;
import util.GlideTools;
import util.L;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.T;
import util.TimeUtils;
import util.UploadUtils;

/**
 * @brief 用户信息添加
 */
public class UserInfoNewActivity extends BaseCylaRioScrollViewActivity<UserLoginPresenter> implements PopupWindow.OnDismissListener, BaseView {
    /**
     * RETCODE_SET_USER_NICK_NAME is also used when starting SetRealNameActivity, so both edits end
     * in the same onActivityResult branch and trigger refreshData.
     */
    private final int RETCODE_SET_USER_NICK_NAME = 2001;
    private final int RETCODE_SET_USER_ALIGN = 2002;
    /**
     * ITEM_MENU_* are context-menu item ids checked in selectPhoto, while RETCODE_CAMERA and
     * RETCODE_PHOTO are activity request codes; the two groups share values but are never compared
     * with each other.
     */
    private final int ITEM_MENU_PHOTO = 0;
    private final int ITEM_MENU_CAMERA = 1;
    private final int RETCODE_CAMERA = 0;
    private final int RETCODE_PHOTO = 1;

    public UserManageHttp mUserManageHttp;
    private UserManage mUserManage;

    private RelativeLayout mRlHeadPic;//头像
    private RelativeLayout mRlUserPhone;//用户手机
    private RelativeLayout mRlUserNick;//用户昵称
    private RelativeLayout mRlUserCode;//我的二维码
    private RelativeLayout mRlAlign;//个性签名
    private ImageView mIvUserCode;//我的二维码
    private TextView mTvUserNick;//用户昵称
    private RelativeLayout mRlUserWx;//用户微信号
    private TextView mTvUserWX;//用户微信号
    private RelativeLayout mRlUserSex;//用户性别

    private TextView mTvUserPhone;
    private TextView txtNickname;
    private TextView mTvUserSex;
    private TextView mTvUserBirthdate;
    private RoundImageView mIvAvatar;

    //头像
    private RelativeLayout mLayoutAvatar; // 显示头像布局

    private TextView mTvAlign;//个性签名
    private RelativeLayout mRlUserBirthdate;//出生日期
    private LinearLayout mLlUserInfo;
    private View mView;
    private CheckBox mCbFemale;
    private CheckBox mCbMale;
    private PopupWindow mPopupwindow;


    private String mToken;


    /**
     * Selects which field the next modUserInfoAction updates: SET_NICKNAME (0) for birth date,
     * SET_MALE (1), SET_FEMALE (2), or 3 for the photo URL set in showImagePic. It must be
     * assigned before the call, because modUserInfoAction reads it once, at call time.
     */
    public int currentSet = 0;
    public static final int SET_NICKNAME = 0;
    public static final int SET_MALE = 1;
    public static final int SET_FEMALE = 2;
    /**
     * The request code for ClipActivity, so the cropped-image
     * result lands in this case. It shares its value with SET_FEMALE, but the two are never
     * compared with each other.
     */
    public static final int IMAGE_COMPLETE = 2;
    /**
     * Starts as mContext.getUser_2() in initData and is replaced by the parsed server user in
     * handleGetUserInfo. The nickname, sex, birth date and photo shown on screen are read from it.
     */
    private User mLocalUser;
    /**
     * Read from the "USER_SEX" preference only once, in initData. A later sex change writes that
     * preference but not this field, so handleGetUserInfo's fallback still uses the value from
     * when the activity started.
     */
    private String mUserLocalSex;
    //图片
    private String mTempPicFolderPath;
    /**
     * Set by selectPhoto to the temp folder plus the current time in milliseconds plus ".jpg".
     * onActivityResult uses it as the camera image path when imageUri is null.
     */
    private String mTempPicFilePath;
    /**
     * Path of the cropped image returned by ClipActivity. It is kept between results, so a result
     * without an "IMAGE_INFO" bundle falls back to the previous path.
     */
    private String imagePath;
    HttpPostRequestCommon http;
    /**
     * Kept so that selectPhoto can run again with the same choice after a storage permission grant
     * or a return from the all-files-access settings screen.
     */
    private MenuItem currentMenuItem;
    /**
     * REQUEST_CODE_SOME_FEATURES_PERMISSIONS results are only logged. REQUEST_CODE marks the
     * return from the all-files-access settings screen.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 10;
    private static final int REQUEST_CODE = 1024;

    @Override
    public String getTitleName() {
        return getString(R.string.user_info);
    }

    /**
     * Binds views and listeners. realNameTv and imgUserInfoVisible are bound here because
     * showRealUserInfo writes to both and is called from initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.user_info);
        setCustomView(R.layout.activity_user_info);
        mLlUserInfo = findContentViewById(R.id.ll_user_info);
        mRlHeadPic = findContentViewById(R.id.rl_head_pic);
        mRlUserPhone = findContentViewById(R.id.rl_user_phone);
        mRlUserNick = findContentViewById(R.id.rl_user_nick);
        mRlUserCode = findContentViewById(R.id.rl_user_code);
        mRlUserWx = findContentViewById(R.id.rl_user_wx);
        mRlUserSex = findContentViewById(R.id.rl_user_sex);
        mRlUserBirthdate = findContentViewById(R.id.rl_user_birthdate);
        mRlAlign = findContentViewById(R.id.rl_align);
        mTvAlign = findContentViewById(R.id.tv_align);
        mIvAvatar = findContentViewById(R.id.iv_avatar);
        mIvUserCode = findContentViewById(R.id.iv_user_code);
        mTvUserPhone = findContentViewById(R.id.tv_user_phone);
        txtNickname = findContentViewById((R.id.tv_user_nick));
        mTvUserWX = findContentViewById(R.id.tv_user_wx);

        mTvUserSex = findContentViewById(R.id.tv_user_sex);
        mTvUserBirthdate = findContentViewById(R.id.tv_user_birthdate);

        //头像
        mLayoutAvatar = (RelativeLayout) findViewById(R.id.layout_avatar);

        realNameTv = findViewById(R.id.tv_user_ral_name_tv);
        imgUserInfoVisible = findViewById(R.id.imgUserInfoVisible);
        findContentViewById(R.id.rl_user_name).setOnClickListener(this);
        mRlHeadPic.setOnClickListener(this);
        // A tap on rl_head_pic calls showContextMenu in onClick, and this listener then builds the
        // camera/gallery menu whose choice reaches onContextItemSelected.
        mRlHeadPic.setOnCreateContextMenuListener(new MyOnCreateContextMenuListener());
        mRlUserNick.setOnClickListener(this);
        mRlUserCode.setOnClickListener(this);
        mRlUserSex.setOnClickListener(this);
        mRlUserBirthdate.setOnClickListener(this);
        mRlAlign.setOnClickListener(this);
        mTvUserPhone.setOnClickListener(this);
        imgUserInfoVisible.setOnClickListener(this);
        // Every listener here is the activity itself, so all taps go through onClick. The
        // rl_female and rl_male rows get their listeners later, when showSelectSexPopupWindow
        // builds the popup.
        findViewById(R.id.lnUserPhone).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUserManage = new UserManage();
        mUserManageHttp = new UserManageHttp();
        //图片
        mTempPicFolderPath = AppConfig.getInstance().getPicTempPath();
        http = new HttpPostRequestCommon(mContext);
        mLocalUser = (User) mContext.getUser_2();
        mUserLocalSex = PreferencesUtils.getUserString(mContext, "USER_SEX");
        // showRealUserInfo flips isShowRealInfo before drawing. The field starts true, so this
        // first call sets it to false and the screen opens with the phone number and real name
        // masked.
        showRealUserInfo();  //显示用户信息
        // Sex priority: the cached user's sex, then the "USER_SEX" preference, then "未设置". Any
        // non-empty value other than "MALE" is shown as "女"; for example, an empty user sex with
        // the preference "FEMALE" shows "女".
        if (StringUtils.isNotEmpty(mLocalUser.getSex())) {
            if (StringUtils.isEquals("MALE", mLocalUser.getSex())) {
                mTvUserSex.setText("男");
            } else {
                mTvUserSex.setText("女");
            }
        } else {
            if (StringUtils.isNotEmpty(mUserLocalSex)) {
                if (StringUtils.isEquals("MALE", mUserLocalSex)) {
                    mTvUserSex.setText("男");
                } else {
                    mTvUserSex.setText("女");
                }
            } else {
                mTvUserSex.setText("未设置");
            }
        }
        // Birth date uses the same priority: the cached user's value, then the "BIRTHDATE"
        // preference, then "未设置".
        String userLocalBirthDate = PreferencesUtils.getUserString(mContext, "BIRTHDATE");
        if (StringUtils.isNotEmpty(mLocalUser.getBirthdate())) {
            mTvUserBirthdate.setText(mLocalUser.getBirthdate());
        } else {
            if (StringUtils.isNotEmpty(userLocalBirthDate)) {
                mTvUserBirthdate.setText(userLocalBirthDate);
            } else {
                mTvUserBirthdate.setText("未设置");
            }
        }
        GlideTools.setImgByGlide(UserInfoNewActivity.this, mLocalUser.getPhotoUrl(), R.mipmap.ic_user_info_head, mIvAvatar);

        // The server response later overwrites these cached values in handleGetUserInfo; the
        // loading dialog shown by refreshData is closed in successAction or failAction.
        refreshData();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch matches one request code: the general code only logs, the storage code runs
        // selectPhoto again with the saved menu item, and the camera code runs startCamera again
        // with the file already made by selectPhoto.
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        L.i("Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        L.i("Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
                break;
            case PermissionUtil.REQUEST_CODE_STORAGE:
                boolean isOpen = true;
                // isOpen is the AND of "result equals 0" (PERMISSION_GRANTED) over every result.
                // An empty results array leaves it true, so selectPhoto runs again.
                for (int i : grantResults) {
                    isOpen &= (i == 0);
                }
                if (isOpen) {
                    Log.d("cxd", "已经申请存储权限");
                    selectPhoto(currentMenuItem);
                } else {
                    Log.d("cxd", "未申请存储权限");
                    // The stored denial count goes from 0 to 1 and from 1 to 2 without any
                    // message. From the third denial on, a dialog points the user to the system
                    // permission settings.
                    if (CommonConfig.getRefuseStoragePermissionCount(this) >= 2) {
                        PermissionUtil.showDialog(UserInfoNewActivity.this, "当前应用缺少本地存储使用权限，请点击\"设置\"-\"权限\"-打开所需权限。");
                    } else {
                        CommonConfig.refuseStoragePermissionCount(this, CommonConfig.getRefuseStoragePermissionCount(this) + 1);
                    }
                }
                break;
            case PermissionUtil.REQUEST_CODE_CAMERA:
                // A camera grant needs at least one result whose first entry is granted, so an
                // empty array counts as a denial. cameraFile was created by selectPhoto before the
                // permission request, so the same target file is reused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("cxd", "已经申请相机权限");
                    startCamera(cameraFile);
                } else {
                    Log.d("cxd", "未申请相机权限");
                    if (CommonConfig.getRefuseCameraPermissionCount(this) >= 2) {
                        PermissionUtil.showDialog(UserInfoNewActivity.this, "当前应用缺少相机使用权限，请点击\"设置\"-\"权限\"-打开所需权限。");
                    } else {
                        CommonConfig.refuseCameraPermissionCount(this, CommonConfig.getRefuseCameraPermissionCount(this) + 1);
                    }
                }
                break;

        }

        // super runs after this class's handling, for every request code, including codes this
        // switch does not match.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        showDefaultLoadingDialog();
        mvpPresenter.getUserInfoAction(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_head_pic:
                // Opens the menu built by MyOnCreateContextMenuListener; the user's choice arrives
                // in onContextItemSelected.
                mRlHeadPic.showContextMenu();
                break;

            case R.id.rl_user_phone:
                startActivity(new Intent(mContext, ModifyPhoneNoActivity.class));
                break;
            case R.id.rl_user_nick:
                Intent nickIntent = new Intent(mContext, SetUserNickNameActivity.class);
                // The current nickname is passed in as the initial text. The result is not read
                // from the Intent; refreshData fetches the updated profile from the server
                // instead.
                nickIntent.putExtra("SetUserNickNameActivity_init", mLocalUser.getNickName());
                startActivityForResult(nickIntent, RETCODE_SET_USER_NICK_NAME);
                break;
            case R.id.rl_user_code:
                showQRCodeDialog();
                break;
            case R.id.rl_user_sex:
                // Passes the shown text ("男", "女" or "未设置"). It only sets the checkboxes when the
                // popup is first built.
                showSelectSexPopupWindow(mTvUserSex.getText().toString().trim());
                break;
            case R.id.rl_female:
                // The old text must be saved before femaleSelect overwrites it, so that
                // restoreShownValue can put it back if the request fails. The user object gets sex
                // "FEMALE" now, but preferences change only when the server returns code "0".
                mOldSexText = mTvUserSex.getText().toString();
                femaleSelect();
                User userFemale = mContext.getUser_2();
                userFemale.setUserId(mUserId);
                userFemale.setSex("FEMALE");
                currentSet = SET_FEMALE;
                showDefaultLoadingDialog();
                // Making the loading dialog non-cancelable keeps the user waiting until errorEnd
                // or finishEnd dismisses it.
                setLoadingDialogCancelable(false);
                modUserInfoAction(userFemale);
                break;
            case R.id.rl_male:
                // Same sequence as the female row: save the old text, update the screen, then send
                // the request with sex "MALE" and currentSet SET_MALE.
                mOldSexText = mTvUserSex.getText().toString();
                maleSelect();
                User userMale = mContext.getUser_2();
                userMale.setUserId(mUserId);
                userMale.setSex("MALE");
                currentSet = SET_MALE;
                showDefaultLoadingDialog();
                setLoadingDialogCancelable(false);
                modUserInfoAction(userMale);
                break;
            case R.id.rl_user_birthdate:
                selectDate();

                break;
            case R.id.rl_align:
                Intent intentSign = new Intent(mContext, UserAlignActivity.class);
                startActivityForResult(intentSign, RETCODE_SET_USER_ALIGN);
                break;
            case R.id.tv_user_phone:
            case R.id.lnUserPhone:
            // All three views only toggle between showing the phone number and real name in full
            // or masked.
            case R.id.imgUserInfoVisible:
                showRealUserInfo();
                break;

            case R.id.rl_user_name:
                Intent intentName = new Intent(mContext, SetRealNameActivity.class);
                // Uses the nickname request code on purpose, so a RESULT_OK return also runs
                // refreshData and shows the new real name from the server.
                startActivityForResult(intentName, RETCODE_SET_USER_NICK_NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Starts true only so that the toggle in showRealUserInfo's first call lands on false, the
     * masked state.
     */
    private boolean isShowRealInfo = true;
    private ImageView imgUserInfoVisible;
    private TextView realNameTv;

    /**
     * Phone comes from the "USER_NAME" preference, or from "USER_PHONE" if that is empty. In the
     * visible state, the phone and real name are shown raw; otherwise they go through
     * SecurityUtils masking. A non-empty nickname is shown through nameTwentyLength; an empty one
     * shows the phone in the current state.
     */
    private void showRealUserInfo() {
        isShowRealInfo = !isShowRealInfo;
        String userPhone = PreferencesUtils.getUserString(mContext, "USER_NAME");
        if (StringUtils.isEmpty(userPhone)) {
            userPhone = PreferencesUtils.getUserString(mContext, "USER_PHONE");
        }
        if (isShowRealInfo) {
            mTvUserPhone.setText(userPhone);
            realNameTv.setText(UserConfig.getUserRealName(this));
            imgUserInfoVisible.setImageResource(R.mipmap.ic_userinfo_visible);
        } else {
            mTvUserPhone.setText(SecurityUtils.desensitizedPhoneNumber(userPhone));
            realNameTv.setText(SecurityUtils.desensitizedName(UserConfig.getUserRealName(this)));
            imgUserInfoVisible.setImageResource(R.mipmap.ic_userinfo_hidden);
        }
        String nickName = mLocalUser.getNickName();
        if (StringUtils.isNotEmpty(nickName)) {
            txtNickname.setText(StringUtils.nameTwentyLength(nickName));
        } else {
            if (isShowRealInfo) {
                txtNickname.setText(userPhone);
            } else {
                txtNickname.setText(SecurityUtils.desensitizedPhoneNumber(userPhone));
            }
        }
    }

    /**
     * sex is set by femaleSelect and maleSelect. birthDate holds the last date picked, which the
     * success branch stores. mOldSexText and mOldBirthText hold the text shown before an edit, for
     * rollback.
     */
    private String sex = "";
    private String birthDate = "";
    private String mOldSexText = "";
    private String mOldBirthText = "";

    private void modUserInfoAction(final User user) {
        // Copies currentSet, birthDate and the matching old text into locals, so a later edit that
        // changes those fields before this response arrives does not change what this response
        // stores or restores. For example, if female is chosen and then a birth date, the female
        // response still writes "FEMALE".
        final int setType = currentSet;
        final String savedBirthDate = birthDate;
        // SET_NICKNAME marks a birth-date edit, so it restores mOldBirthText; every other type
        // takes mOldSexText, and restoreShownValue ignores it for type 3.
        final String oldText = setType == SET_NICKNAME ? mOldBirthText : mOldSexText;
        UserLogic.modUserInfoAction(this, user, new QueryLogicCallBack<ModUserInfoResponse>() {
            @Override
            public void errorEnd(JsHttpException errorMessage) {
                dismissLoadingDialog();
                // On a network error, the screen goes back to the old value. The error message is
                // shown for every type except 3, the photo-URL update made after an avatar upload.
                restoreShownValue(setType, oldText);
                if (setType != 3) {
                    T.showShort(mContext, errorMessage.getMessage());
                }
            }

            @Override
            public void finishEnd(ModUserInfoResponse response) {
                dismissLoadingDialog();
                // The result code is compared with "0" ignoring case; only then are the user
                // object and preferences updated.
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    User user = mContext.getUser_2();
                    // SET_NICKNAME is the marker selectDate sets, so this branch stores the birth
                    // date. The result for currentSet 3 has no branch, and any result code other
                    // than "0" stores nothing locally.
                    switch (setType) {
                        case SET_NICKNAME:
                            user.setBirthdate(savedBirthDate);
                            PreferencesUtils.putUserString(mContext, "BIRTHDATE", savedBirthDate);
                            break;
                        case SET_MALE:
                            user.setSex("MALE");
                            PreferencesUtils.putUserString(mContext, "USER_SEX", "MALE");
                            break;
                        case SET_FEMALE:
                            user.setSex("FEMALE");
                            PreferencesUtils.putUserString(mContext, "USER_SEX", "FEMALE");
                            break;
                    }
                } else {
                    // A non-"0" result code restores the old value too, but unlike errorEnd it
                    // shows no message.
                    restoreShownValue(setType, oldText);
                }
            }
        });
    }

    /**
     * Birth-date edits restore the date text. Sex edits restore the text and set each checkbox
     * only if the old text is exactly its label, so "未设置" leaves both unchecked. Any other type
     * changes nothing.
     */
    private void restoreShownValue(int setType, String oldText) {
        if (setType == SET_NICKNAME) {
            mTvUserBirthdate.setText(oldText);
        } else if (setType == SET_MALE || setType == SET_FEMALE) {
            mTvUserSex.setText(oldText);
            mCbMale.setChecked("男".equals(oldText));
            mCbFemale.setChecked("女".equals(oldText));
        }
    }

    /**
     * 出生日期选择
     */
    public void selectDate() {
        // Builds a date picker with the calendar view hidden, starts it at the shown date when
        // that can be parsed, and sends the chosen date to the server when the dialog's button is
        // tapped.
        final DateSelectDialog dialog = new DateSelectDialog(UserInfoNewActivity.this);
        dialog.setTitleStr("出生日期");
        dialog.getDatePicker().setCalendarViewShown(false);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // The shown date is split on '-'. With three parts, they become year, month minus one and
        // day, matching the zero-based Calendar.MONTH used in the else branch; for example,
        // "1990-05-17" gives 1990, 4, 17. "未设置" splits into one part, so today's date is used.
        String oldDate = mTvUserBirthdate.getText().toString().trim();
        String[] oldDateS = oldDate.split("-");
        if (oldDateS.length == 3) {
            dialog.setInitData(BasicTools.String2Int(oldDateS[0]), BasicTools.String2Int(oldDateS[1]) - 1, BasicTools.String2Int(oldDateS[2]));
        } else {
            dialog.setInitData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        dialog.setDatePickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.clearFocus();
                String date = dialog.getDataTimeStr();
                // The old text is saved before the new date is shown, so restoreShownValue can put
                // it back. birthDate and currentSet must be set before modUserInfoAction, which
                // captures them.
                mOldBirthText = mTvUserBirthdate.getText().toString();
                mTvUserBirthdate.setText(date);
                User user = mContext.getUser_2();
                user.setUserId(mUserId);
                user.setBirthdate(date.toString());
                birthDate = date.toString();
                currentSet = SET_NICKNAME;
                showDefaultLoadingDialog();
                modUserInfoAction(user);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The checkboxes change only when the female box is not already checked. Dismissing the popup
     * also calls onDismiss, so popupDismissAction runs twice here; both runs leave the window in
     * the same undimmed state.
     */
    private void femaleSelect() {
        if (!mCbFemale.isChecked()) {
            mCbFemale.setChecked(true);
            mCbMale.setChecked(false);
        }
        mPopupwindow.dismiss();
        mTvUserSex.setText("女");
        sex = "FEMALE";
        popupDismissAction();
    }

    /**
     * Mirror of femaleSelect for the male row: it sets the male checkbox, shows "男" and sets sex
     * to "MALE".
     */
    private void maleSelect() {
        if (!mCbMale.isChecked()) {
            mCbMale.setChecked(true);
            mCbFemale.setChecked(false);
        }
        mPopupwindow.dismiss();
        mTvUserSex.setText("男");
        sex = "MALE";
        popupDismissAction();
    }


    /**
     * Reverses the dimming done in showSelectSexPopupWindow by setting the window alpha back to 1
     * and clearing FLAG_DIM_BEHIND.
     */
    private void popupDismissAction() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    private void showSelectSexPopupWindow(String sex) {
        // The popup is built once and reused. The checkbox preselection from the sex argument only
        // runs on that first build; after that, the checkbox state is kept by femaleSelect,
        // maleSelect and restoreShownValue.
        if (mPopupwindow == null) {
            mView = LayoutInflater.from(this).inflate(R.layout.select_sex_layout, null);
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            // The layout is a fixed 315 x 130 dp, converted to pixels and centered inside a
            // wrap-content LinearLayout that becomes the popup's content.
            int mainWidth = ScreenUtils.dip2px(this, 315f);
            int mainHeight = ScreenUtils.dip2px(this, 130f);
            layout.addView(mView, new LinearLayout.LayoutParams(mainWidth, mainHeight));
            mPopupwindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupwindow.setAnimationStyle(R.anim.pop_prompt);
            mPopupwindow.setOutsideTouchable(true);
            mPopupwindow.setTouchable(true);
            mPopupwindow.setFocusable(true);
            mView.setFocusable(true);
            // The interceptor returns false for every event, so all touches reach the normal popup
            // handling.
            mPopupwindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPopupwindow.setOnDismissListener(this);
            mView.setBackgroundResource(R.drawable.dialog_shape_dottedrect);
            // ColorDrawable(0) gives the popup a fully transparent background, so only the
            // dotted-rectangle background of mView shows.
            mPopupwindow.setBackgroundDrawable(new ColorDrawable(0));
            // Both rows use this activity as their listener, so their taps reach the rl_female and
            // rl_male cases in onClick.
            mView.findViewById(R.id.rl_female).setOnClickListener(this);
            mView.findViewById(R.id.rl_male).setOnClickListener(this);
            mCbFemale = (CheckBox) mView.findViewById(R.id.cb_female);
            mCbMale = (CheckBox) mView.findViewById(R.id.cb_male);

            if (!StringUtils.isEmpty(sex)) {
                if (StringUtils.isEquals(sex, "男")) {
                    mCbMale.setChecked(true);
                    mCbFemale.setChecked(false);
                } else if (StringUtils.isEquals(sex, "女")) {
                    mCbFemale.setChecked(true);
                    mCbMale.setChecked(false);
                }
            }
        }
        // The popup is shown centered over mLlUserInfo, and then the activity window is dimmed to
        // half alpha until the popup is dismissed.
        mPopupwindow.showAtLocation(mLlUserInfo, Gravity.CENTER, 0, 0);
        // 设置背景遮盖层
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Uses a QR image stored in the QR folder under the user name plus ".jpg". If that file exists
     * and BitmapUtil accepts it, it is decoded and shown. If the file is missing, a 200 dp square
     * code for "userName=<user name>" is created, shown and saved, so later opens read the file.
     * If the file exists but is not accepted, the dialog shows an empty ImageView.
     */
    private void showQRCodeDialog() {
        ImageView imageView = new ImageView(mContext);
        //生成二维码
        String path = AppConfig.getInstance().getPicQRcodePath() + UserConfig.getUserName(mContext) + ".jpg";
        File f = new File(path);
        if (f.exists()) {
            if (BitmapUtil.isSupportedImage(path)) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(path);
                    Bitmap originalBitmap = BitmapFactory.decodeStream(fis);
                    imageView.setImageBitmap(originalBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            Bitmap bitmap = (Bitmap) GeneralUtil.createImage("userName=" + UserConfig.getUserName(mContext),
                    ScreenUtils.dip2px(mContext, 200), ScreenUtils.dip2px(mContext, 200));
            imageView.setImageBitmap(bitmap);
            BitmapUtil.saveBitmap(AppConfig.getInstance().getPicQRcodePath(), path, bitmap);
        }

        CornerDialog dialog = new CornerDialog(UserInfoNewActivity.this,
                R.style.cornerdialogstyle, imageView);
        dialog.show();
    }

    /**
     * Replaces the cached user with the server user, keeps the current mUserId on it, and stores
     * it in mContext. The real name is saved through UserConfig, then updateAll writes the user to
     * the rows whose userid equals mUserId.
     */
    private void handleGetUserInfo(User user) {
        mLocalUser = user;
        mLocalUser.setUserId(mUserId);
        mContext.setUser(mLocalUser);
        UserConfig.saveUserRealName(this, mLocalUser.getRealName());
        // The real name is always masked here, whatever the visible/hidden state of the toggle.
        realNameTv.setText(SecurityUtils.desensitizedName(user.getRealName()));

        mLocalUser.setUserName(StringUtils.nullStringToDefault(mContext.getUser_2().getUserName()));
        mLocalUser.updateAll("userid = ?", mUserId);

        // A server signature is saved under "USER_SIGN" and shown. Otherwise the stored signature
        // is shown, and if there is none the view is hidden.
        if (StringUtils.isNotEmpty(mLocalUser.getPersonSign())) {
            PreferencesUtils.putUserString(mContext, "USER_SIGN", mLocalUser.getPersonSign());
            mTvAlign.setVisibility(View.VISIBLE);
            mTvAlign.setText(mLocalUser.getPersonSign());
        } else {
            String localUserSign = PreferencesUtils.getUserString(mContext, "USER_SIGN");
            if (StringUtils.isNotEmpty(localUserSign)) {
                mTvAlign.setVisibility(View.VISIBLE);
                mTvAlign.setText(localUserSign);
            } else {
                mTvAlign.setVisibility(View.GONE);
            }
        }

        // Same sex priority as initData, now with the server user first; the preference fallback
        // still uses mUserLocalSex from activity start.
        if (StringUtils.isNotEmpty(mLocalUser.getSex())) {
            if (StringUtils.isEquals("MALE", mLocalUser.getSex())) {
                mTvUserSex.setText("男");
            } else {
                mTvUserSex.setText("女");
            }
        } else {
            if (StringUtils.isNotEmpty(mUserLocalSex)) {
                if (StringUtils.isEquals("MALE", mUserLocalSex)) {
                    mTvUserSex.setText("男");
                } else {
                    mTvUserSex.setText("女");
                }
            } else {
                mTvUserSex.setText("未设置");
            }
        }

        String localBrithDate = PreferencesUtils.getUserString(mContext, "BIRTHDATE");
        if (StringUtils.isNotEmpty(mLocalUser.getBirthdate())) {
            mTvUserBirthdate.setText(mLocalUser.getBirthdate());
        } else {
            if (StringUtils.isNotEmpty(localBrithDate)) {
                mTvUserBirthdate.setText(localBrithDate);
            } else {
                mTvUserBirthdate.setText("未设置");
            }
        }

        // A non-empty server name is stored under "USER_NAME", the key showRealUserInfo reads
        // first for the phone, and shown in the phone view through desensitizedName.
        if (StringUtils.isNotEmpty(mLocalUser.getName())) {
            PreferencesUtils.putUserString(mContext, "USER_NAME", mLocalUser.getName());
            mTvUserPhone.setText(SecurityUtils.desensitizedName(mLocalUser.getName()));
        }

        // The nickname is stored and announced with "event_change_nick_name" even when it is
        // empty. An empty nickname makes the nickname view show the masked phone, read with the
        // same "USER_NAME" then "USER_PHONE" order as showRealUserInfo.
        String nickName = mLocalUser.getNickName();
        PreferencesUtils.putUserString(mContext, "USER_NICK_NAME", nickName);
        UserConfig.saveUserNickName(this, nickName);
        mLocalUser.setNickName(nickName);
        EventBus.getDefault().post(new CommonEvent("event_change_nick_name"));
        if (StringUtils.isEmpty(nickName)) {
            String userPhone = PreferencesUtils.getUserString(mContext, "USER_NAME");
            if (StringUtils.isEmpty(userPhone)) {
                userPhone = PreferencesUtils.getUserString(mContext, "USER_PHONE");
            }
            txtNickname.setText(SecurityUtils.desensitizedPhoneNumber(userPhone));
        } else {
            txtNickname.setText(StringUtils.nameTwentyLength(nickName));
        }

        GlideTools.setImgByGlide(UserInfoNewActivity.this, mLocalUser.getPhotoUrl(), R.mipmap.ic_user_info_head, mIvAvatar);
    }

    @Override
    public void onDismiss() {
        popupDismissAction();
    }

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    /**
     * Only the user-info request is handled. The dialog is always dismissed, but only result code
     * "0" leads to parsing and display; other codes leave the cached values on screen.
     */
    @Override
    public void successAction(int methodId, ResponseBase resultObj) {
        switch (methodId) {
            // 获取用户信息
            case UserLoginPresenter.HTTP_GET_USER_CONFIG:
                dismissLoadingDialog();
                if (resultObj.getResultCode().equalsIgnoreCase("0")) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) resultObj;
                    User user = mvpPresenter.praseGetUserInfo(this, userInfoResponse);
                    handleGetUserInfo(user);
                }
                break;
        }
    }

    /**
     * A failed user-info request only closes the loading dialog, so the cached values from
     * initData stay on screen.
     */
    @Override
    public void failAction(int methodId, JsHttpException exception) {
        switch (methodId) {
            // 获取用户信息
            case UserLoginPresenter.HTTP_GET_USER_CONFIG:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //上传图片线程
    private final class UploadThread extends Thread {
        private String filePath;
        private String userID;
        private int requestCode;

        public UploadThread(String filePath, String userID, int requestCode) {
            this.filePath = filePath;
            this.userID = userID;
            this.requestCode = requestCode;
        }

        @Override
        public void run() {
            // Builds a response for service id "CUSTOM_XMPP_LOGIN" with result code 0 and sends it
            // to mMainHandler with what 0. If filePath is a file, the bitmap is uploaded;
            // "success" sets code 1, and any other result sets code 2, both with "path" set. A
            // missing file or a thrown exception before the code is set leaves it 0.
            Message msg = mMainHandler.obtainMessage();
            msg.what = 0;
            ServiceRequestParam request = new ServiceRequestParam("CUSTOM_XMPP_LOGIN");
            final ServiceResponseData response = request.createServiceResponse();
            response.setResultCode(0);
            response.setServiceId("CUSTOM_XMPP_LOGIN");
            File resultFile = new File(filePath);
            try {
                if (resultFile.isFile()) {
                    Bitmap bitmap = BitmapUtil.getOptimalBitmapFromLocal(filePath);
                    // For gallery images the decoded bitmap is also saved with mTempPicFilePath
                    // and mTempPicFolderPath before the upload.
                    if (requestCode == RETCODE_PHOTO) {
                        BitmapUtil.saveBitmap(mTempPicFilePath, mTempPicFolderPath, bitmap);
                    }
                    String result = UploadUtils.uploadHeadFile(bitmap, userID, Constants.UPLOAD_HTTP_URL);//上传的接口

                    if ("success".equals(result)) {
                        response.setResultCode(1);
                        response.setAttribute("path", filePath);
                    } else {
                        response.setResultCode(2);
                        response.setAttribute("path", filePath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            msg.obj = response;
            mMainHandler.sendMessage(msg);
        }
    }

    // 创建一个内部类
    class MyOnCreateContextMenuListener implements View.OnCreateContextMenuListener {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Camera is listed first. Both items use group 0 and order 0, and their ids are the
            // values selectPhoto switches on.
            menu.add(0, ITEM_MENU_CAMERA, 0, "拍照");
            menu.add(0, ITEM_MENU_PHOTO, 0, "从手机相册获取");
        }
    }

    /**
     * The chosen item is saved first so it can be replayed. On Android 11 (API 30) and up,
     * selectPhoto runs only with all-files access; otherwise the settings screen opens with
     * REQUEST_CODE, and onActivityResult replays the saved item. Below API 30 it goes straight to
     * selectPhoto.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        this.currentMenuItem = item;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // 是否 Android 11及以上版本
            if (Environment.isExternalStorageManager()) {
                // 是否有全部文件访问的权限
                selectPhoto(item);
            } else {
                // 去打开 “允许所有文件访问”
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else {
            selectPhoto(item);
        }
        return super.onContextItemSelected(item);
    }

    private void selectPhoto(MenuItem item) {
        // When this returns false, nothing more happens now; the REQUEST_CODE_STORAGE branch of
        // onRequestPermissionsResult calls selectPhoto again with currentMenuItem once every
        // permission is granted.
        if (!PermissionUtil.showStoragePermissionDialog(this)) {
            return;
        }
        // Each call makes a new target path, folder plus current milliseconds plus ".jpg", and
        // stores it in mTempPicFilePath. cameraFile may be null, and each branch below checks for
        // that.
        cameraFile = FileUtils.getFileFromPath(mTempPicFilePath = mTempPicFolderPath
                + TimeUtils.getCurrentTimeInLong() + ".jpg");
        switch (item.getItemId()) {
            case ITEM_MENU_PHOTO:
                try {
                    if (cameraFile != null) {
                        Intent intentPick = new Intent();
                        intentPick.setAction(Intent.ACTION_PICK);
                        intentPick.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentPick.setType("image/*");
                        startActivityForResult(intentPick, RETCODE_PHOTO);
                    } else {
                        T.showShort(mContext, "创建文件失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ITEM_MENU_CAMERA:
                // If the camera permission is not yet granted, the REQUEST_CODE_CAMERA branch
                // later calls startCamera with this same cameraFile.
                if (!PermissionUtil.showCameraPermissionDialog(this)) {
                    return;
                }
                startCamera(cameraFile);
                break;
        }
    }

    private File cameraFile;

    private void startCamera(File file) {
        try {
            if (file != null) {
                imageUri = Uri.fromFile(file);
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用照相机
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                if (currentapiVersion < 24) {
                    //如果安卓版本小于7.0，调用此方法
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else //如果大于7.0，调用此方法
                {
                    // 使用临时文件获取uri，使用媒体内容uri放置到文件
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                startActivityForResult(intentCamera, RETCODE_CAMERA);
            } else {
                T.showShort(mContext, "创建文件失败，请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private Uri imageUri; //拍照输出到文件的Uri


    /**
     * The all-files-access return is checked first and ignores resultCode, because the decision
     * rests on isExternalStorageManager alone. All other request codes need RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // Android 11及以上 有全部文件访问权限
                selectPhoto(currentMenuItem);
            } else {
                // Android 11及以上 没有全部文件访问权限
                Log.d("cxd", "存储权限获取失败");
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case RETCODE_PHOTO:
                    // The gallery path is resolved, then decoded once at up to 600 x 600 to check
                    // that it can be read, before it is handed to ClipActivity for cropping.
                    if (data == null) {
                        return;
                    }
                    String imageAbsolutePath = ImageUtils.getImageAbsolutePath(this, data.getData());
                    if (imageAbsolutePath != null) {
                        Bitmap originalBitmap = ImageUtils.convertToBitmap(imageAbsolutePath, 600, 600);
                        if (originalBitmap != null) {
                            Intent intent = new Intent(this, ClipActivity.class);
                            intent.putExtra("path", imageAbsolutePath);
                            startActivityForResult(intent, IMAGE_COMPLETE);
                        } else {
                            T.showLong(mContext, "图片加载失败");
                        }
                    } else {
                        T.showShort(mContext, "选择图片异常！");
                    }
                    break;
                case RETCODE_CAMERA:
                    try {
                        // For a file Uri, getPath gives the file's path on disk; mTempPicFilePath
                        // is the fallback when imageUri is null.
                        String imagePaths = imageUri != null ? imageUri.getPath() : mTempPicFilePath;
                        Intent intent = new Intent(this, ClipActivity.class);
                        intent.putExtra("path", imagePaths);
                        startActivityForResult(intent, IMAGE_COMPLETE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RETCODE_SET_USER_NICK_NAME:
                    // Covers both the nickname and real-name activities, which share this request
                    // code; the new values come from the server, not the result Intent.
                    refreshData();

                    break;
                case RETCODE_SET_USER_ALIGN:
                    // The signature is read from the "USER_SIGN" preference, not from the result
                    // Intent, then shown or hidden by whether it is empty.
                    String userSign = PreferencesUtils.getUserString(mContext, "USER_SIGN");
                    if (StringUtils.isNotEmpty(userSign)) {
                        mTvAlign.setVisibility(View.VISIBLE);
                        mTvAlign.setText(userSign);
                    } else {
                        mTvAlign.setVisibility(View.GONE);
                    }
                    // 通知修改了签名
                    EventBus.getDefault().post(new CommonEvent("event_change_user_sign"));
                    break;

                case IMAGE_COMPLETE: {
                    // ClipActivity returns the cropped path in the "IMAGE_INFO" bundle under
                    // "IMAGE_PATH". With no bundle, imagePath keeps its previous value. The
                    // upload's callback passes its second argument to showImagePic as the photo
                    // URL.
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getBundleExtra("IMAGE_INFO");
                    if (bundle != null) {
                        imagePath = bundle.getString("IMAGE_PATH");

                    }

                    if (StringUtils.isEmpty(imagePath)) {
                        T.showShort(mContext, "获取图片出错,请重试");
                    } else {
                        UploadUtils.upLoadImgAction(UserInfoNewActivity.this, "HEAD", imagePath, new UploadUtils.UpLoadImageCallback() {
                            @Override
                            public void upLoadFinishAction(String userLogin, String path) {
                                showImagePic(userLogin, path);
                            }
                        });

                    }
                    break;
                }
            }
        }


    }

    /**
     * 显示图片
     */
    private void showImagePic(String localId, String serverId) {
        // Returns without any update when imagePath is empty. Otherwise it shows the cropped local
        // image and posts the picture-change events; a failure there is caught, and the code after
        // the try still runs. Then the server path is saved as the photo URL, with currentSet set
        // to 3.
        try {
            if(StringUtils.isEmpty(imagePath)){
                return;
            }
            Bitmap bitmap = BitmapUtil.getOptimalBitmapFromLocal(imagePath);
            mIvAvatar.setImageBitmap(bitmap);
            mLayoutAvatar.setBackgroundResource(R.color.white);
            T.showShort(mContext, "上传成功");
            CommonEvent commonEvent = new CommonEvent("event_change_user_pic");
            commonEvent.setDate(imagePath);
            EventBus.getDefault().post(commonEvent);
            EventBus.getDefault().post(new UserPhotoChangeEventbusBean("EVENT_BUS_USER_PHOTO_CHANGE_KEY", imagePath));

        } catch (Exception e) {
            e.printStackTrace();
        }

        User user = mContext.getUser_2();
        user.setUserId(mUserId);
        user.setPhotoUrl(serverId);
        // Type 3 has no case in finishEnd or restoreShownValue, so a success stores nothing
        // locally, and a failure shows no error message.
        currentSet = 3;
        modUserInfoAction(user);
    }
}
