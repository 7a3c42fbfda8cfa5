/*
 * Lets a signed-in user change their phone number. Tapping the code button checks the new number
 * and asks the base class for a "MOD_TELEPHONE" code. On sendSMSsuccess, a background TimerRunner
 * counts recLen down from 60 and posts each tick to innerHandler, whose innerHandlerDo updates
 * that button. Confirming sends the code, the new number and modfy_type through
 * UserLogic.modifyTelephoneAction. A reply that needs a real-name check opens
 * IdentityCheckActivity; a successful one clears the local session and opens LoginMainActivity.
 * recLen and timeThread are shared between the UI thread and the timer thread.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.BaseEventbusBean;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.http.responseBean.ModifyTelephoneResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;

import common.InnerHandlerInterface;

import config.AppConfig;
import config.UserConfig;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;

import presenter.BaseView;

import util.FileUtils;
import util.GeneralUtil;
import util.L;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * 修改手机号
 */
public class ModifyPhoneNoActivity extends BaseVerifyingCodeActivity implements  InnerHandlerInterface, BaseView {
    public static final String MODIFY_PHONE_NO_ACTIVITY = "ModifyPhoneNoActivity";
    /**
     * Intent extra key read in initView into modfy_type; a missing or empty extra gives "1".
     */
    public static final String ModifyOrUnfreezePhoneNoActivity_type = "ModifyOrUnfreezePhoneNoActivity_type";
     EditText mEdtTxtCellphoneNo;
     EditText mEdtTxtAuthCode;
     Button mBtnObtainCode;
     Button mBtnSure;
    private ImageView delImg;
    private String mNewPhoneNo, mOldPhoneNo;
    private String mAuthCode;

    /**
     * Seconds left in the countdown. startCount sets it to 60, TimerRunner decrements it, and
     * modify sets it to 0 to stop the count.
     */
    private int recLen = 11;
    /**
     * At most one countdown thread is kept here; it is null when none runs. destoryThread,
     * onDestroy and doBack interrupt it and clear it.
     */
    private Thread timeThread;
    /**
     * Built with this activity, so ticks sent by TimerRunner reach innerHandlerDo.
     */
    GeneralUtil.InnerHandler innerHandler = new GeneralUtil.InnerHandler(this);
    /**
     * Passed unchanged to modifyTelephoneAction as the kind of change.
     */
    private String modfy_type = "1";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_modify_phone_no);
        findContentViewById(R.id.ll_input_pwd).setVisibility(View.GONE);
        mEdtTxtCellphoneNo = (EditText) findContentViewById(R.id.edttxt_cellphone_no);
        mEdtTxtCellphoneNo.setHint(R.string.input_hint_new_cellphone);
        mEdtTxtAuthCode = (EditText) findContentViewById(R.id.edttxt_auth_code);
        mEdtTxtAuthCode.setHint(R.string.input_hint_auth_code);
        mBtnObtainCode = (Button) findContentViewById(R.id.btn_obtain_code);
        mBtnSure = (Button) findContentViewById(R.id.btn_sure);
        delImg = (ImageView) findContentViewById(R.id.imgview_del_content);
        delImg.setOnClickListener(this);
        delImg.setVisibility(View.GONE);
        mBtnSure.setOnClickListener(this);
        mBtnObtainCode.setOnClickListener(this);
        // Sure starts with the unselected look; initData hands it and both input fields to
        // ButtonClickableOnEditText.
        mBtnSure.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        modfy_type = getIntent().getStringExtra(ModifyOrUnfreezePhoneNoActivity_type);
        if(StringUtils.isEmpty(modfy_type)){
            modfy_type = "1";
        }

        setCustomTitle(R.string.title_modify_phone_no);
        findContentViewById(R.id.tv_text).setVisibility(View.VISIBLE);

        mEdtTxtCellphoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the number field has text, so clearing the
                // field also hides it.
                if (StringUtils.isEmpty(mEdtTxtCellphoneNo.getText().toString())) {
                    delImg.setVisibility(View.GONE);
                } else {
                    delImg.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnSure,
                new EditText[]{mEdtTxtCellphoneNo, mEdtTxtAuthCode});
    }

    @Override
    protected void sendSMSsuccess() {
        // Records the number the code was sent to, then starts the 60-second countdown.
        mNewPhoneNo = mEdtTxtCellphoneNo.getText().toString().trim();
        startCount();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.imgview_del_content) {
            // Emptying the field fires afterTextChanged, which hides delImg.
            mEdtTxtCellphoneNo.setText("");
            mNewPhoneNo = "";
        } else if (id == R.id.btn_sure) {
            mNewPhoneNo = mEdtTxtCellphoneNo.getText().toString().trim();
            mAuthCode = mEdtTxtAuthCode.getText().toString().trim();
            modify(mNewPhoneNo, mAuthCode);
        } else if (id == R.id.btn_obtain_code) {
            // The number goes into the inherited mPhoneNo before the code request; a number that
            // fails isPhoneNo stops here.
            mPhoneNo = StringUtils.getEtText(mEdtTxtCellphoneNo);
            if (!StringUtils.isPhoneNo(this, mPhoneNo))
                return;
            queryVerifyingCode(false,"MOD_TELEPHONE");
        }
    }

    private void modify(String newPhoneNo, String authCode) {
        // Checks run in order: number format, then a non-empty code, then that the number differs
        // from the current one.
        if (!StringUtils.isPhoneNo(this, newPhoneNo)) {
            return;
        }
        if (StringUtils.isEmpty(authCode)) {
            T.showShort(mContext, R.string.toast_input_auth_code);
            return;
        }

        // The current number is the saved USER_NAME, or getUser_2().getUserName() when nothing is
        // saved.
        String phoneNo = PreferencesUtils.getUserString(mContext, "USER_NAME");
        String oldPhoneNo = StringUtils.isEmpty(phoneNo) ? mContext.getUser_2().getUserName() : phoneNo;
        if (StringUtils.isEquals(oldPhoneNo, newPhoneNo)) {
            T.showShort(mContext, R.string.toast_new_and_old_phone_can_not_equals);
            mNewPhoneNo = "";
            mEdtTxtCellphoneNo.setText("");
            mEdtTxtCellphoneNo.requestFocus();
            mAuthCode = "";
            mEdtTxtAuthCode.setText("");

            /**
             * 新旧手机号相同时清空输入并重置倒计时
             */
            recLen = 0;
            // With recLen at 0, the timer loop ends at its next check; destoryThread then resets
            // the code button so a new code can be requested.
            destoryThread("重新获取");
            return;
        }

        // Sure is disabled and the loading dialog can't be cancelled, so the change can't be sent
        // twice; doRequestTimeOutAction is the only place here that enables it again.
        mBtnSure.setClickable(false);
        mBtnSure.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);

        modifyTelephoneActionHttp(authCode,newPhoneNo);
    }

    private void modifyTelephoneActionHttp(String authCode,String newPhoneNo) {
        UserLogic.modifyTelephoneAction(this, authCode, newPhoneNo, modfy_type,new QueryLogicCallBack<ModifyTelephoneResponse>() {
            @Override
            public void finishEnd(ModifyTelephoneResponse result) {
                dismissLoadingDialog();
                // The real-name check is tested before the success flag. When it is needed, the
                // user goes to IdentityCheckActivity with COM_FROM set to
                // MODIFY_PHONE_NO_ACTIVITY, and this screen stays open.
                if ( result.getObj().isNeedCheckRealName() ) {
                    Intent intent = new Intent( ModifyPhoneNoActivity.this, IdentityCheckActivity.class);
                    intent.putExtra("COM_FROM", MODIFY_PHONE_NO_ACTIVITY);
                    startActivity(intent);
                    return;
                }
                if ( result.isSuccess() ) {
                    T.showShort(ModifyPhoneNoActivity.this, "修改成功");
                    modifySuccess();
                } else {
                    T.showShort(ModifyPhoneNoActivity.this, result.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(ModifyPhoneNoActivity.this, e.getMessage());
            }
        });
    }

    @Override
    protected void doRequestTimeOutAction() {
        // Sure is enabled again only if both values stored at the last Sure tap are non-empty.
        if(!StringUtils.isEmpty(mNewPhoneNo)
                && !StringUtils.isEmpty(mAuthCode)){
            mBtnSure.setClickable(true);
            mBtnSure.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        }
    }

    /**
     * Logs the user out locally. "loginOut" is posted both as a CommonEvent and as a
     * BaseEventbusBean, so subscribers to either type receive it.
     */
    private void modifySuccess() {
        EventBus.getDefault().post(new CommonEvent("loginOut"));
        EventBus.getDefault().post(new BaseEventbusBean<String>("loginOut", ""));
        deleteAvatarFile();

        // USER_NAME is read before cleanUserData and written back afterwards, so it survives the
        // wipe.
        String userName = PreferencesUtils.getUserString(mContext, "USER_NAME");
        PreferencesUtils.cleanUserData(mContext);
        PreferencesUtils.putUserString(mContext, "USER_NAME", userName);


        UserConfig.clearUserToken(this);
        UserConfig.setSelectCommunitySubsystemCode(this,"");
        UserConfig.setSelectCommunityId(this,"");

        mContext.setSelectCommunityName(null);

        // The app preference keyed by the user id is blanked before setUserId("") clears the id;
        // the reverse order would use an empty key.
        PreferencesUtils.putAppString(mContext, mContext.getUserId_2(), "");
        mContext.setUserId("");
        UserConfig.saveUserPhotoUrl(mContext, "");
        PreferencesUtils.putUserString(mContext, "USER_NICK_NAME", "");//昵称
        PreferencesUtils.putUserString(mContext, "USER_SIGN", "");//签名
        PreferencesUtils.putAppInt(mContext, "isMoveCar", 1);
        PreferencesUtils.putAppInt(mContext, "isOpenDoor", 1);
        PreferencesUtils.putAppInt(mContext, "isOpenPark", 1);
        PreferencesUtils.putUserString(mContext, "DYNAMIC_KEY", "");//动态密钥
        PreferencesUtils.putUserString(mContext, "PHYSICAL_NO", "");//物理编码
        PreferencesUtils.putUserString(mContext, "TIME", "");//更新时间
        T.showShort(mContext, R.string.toast_modify_success_and_login_again);
        // Static flag read by MainFragmentActivity.
        MainFragmentActivity.isShowModityPhoneSuc = true;

        Intent intent = new Intent(this, LoginMainActivity.class);
        // LoginMainActivity receives the new number and FLAG true; finish removes this screen.
        intent.putExtra("PHONE_NO", mNewPhoneNo);
        intent.putExtra("FLAG", true);
        startActivity(intent);
        finish();

    }

    /**
     * 删除App用户当前的头像缓存文件
     */
    protected void deleteAvatarFile() {
        try {
            // Path is the avatar folder plus mUserId plus ".jpg". Any exception is printed and
            // ignored, so logout goes on.
            String mPath = AppConfig.getInstance().getPicUserAvatarPath() + mUserId + ".jpg";
            if (FileUtils.isFileExist(mPath)) {
                FileUtils.deleteFile(mPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is interrupted so it stops posting ticks once the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
        super.onDestroy();
    }

    @Override
    public void innerHandlerDo(Message msg) {
        // Runs on the handler's thread for each tick. Because TimerRunner decrements before
        // sending, the first tick after startCount shows "59s"; at 0, destoryThread puts back
        // "重新获取".
        mBtnObtainCode.setText(recLen + "s");
        mBtnObtainCode.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        L.e("tag", "普通注册方式倒计时秒数-->" + recLen);
        if (recLen <= 0) {
            destoryThread("重新获取");
        }
    }

    private void destoryThread(String text) {
        if (timeThread != null) {
            // interrupt stops the timer thread's loop.
            timeThread.interrupt();
            timeThread = null;
        }
        // Undoes startCount's transparent background and non-clickable state.
        mBtnObtainCode.setBackgroundResource(R.drawable.shape_corners_orange);
        mBtnObtainCode.setClickable(true);
        mBtnObtainCode.setText(text);
        mBtnObtainCode.setGravity(Gravity.CENTER);
    }

    /**
     * Being an inner class, it reads and writes the activity's recLen and posts to its
     * innerHandler.
     */
    public class TimerRunner implements Runnable {
        @Override
        public void run() {
            // Sleeps before each decrement, so a full run of 60 takes about 60 seconds and posts
            // 60 messages. An interrupt ends the loop; other exceptions are ignored, and the loop
            // keeps going.
            while (recLen > 0) {
                try {
                    Thread.sleep(1000); // 等待1秒
                    Message message = new Message();
                    // 发送一个消息给handler
                    message.what = 1;
                    // Decremented before the message is sent, so innerHandlerDo shows the new
                    // value.
                    recLen--;
                    innerHandler.sendMessage(message);
                    L.d(getClass(), "send msg count back");
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    public void successAction(int curCmd, ResponseBase obj) {
        // Only the verification-code query is handled; other commands are ignored.
        switch (curCmd) {
            case UserLoginPresenter.HTTP_QUERY_VERIFY_CODE:
                doSuccessVerifyCodeAction(obj);
                break;
        }
    }

    @Override
    public void failAction(int curCmd, JsHttpException exception) {
        switch (curCmd) {
            case UserLoginPresenter.HTTP_QUERY_VERIFY_CODE:
                doFailVerifyCodeAction(exception);
                break;
        }
    }

    private void doFailVerifyCodeAction(JsHttpException exception) {
        // Closes the dialog and shows the exception message through com.galsatix.cylario.utils.T.
        dismissLoadingDialog();
        com.galsatix.cylario.utils.T.showShort(this, exception.getMessage());
    }

    /**
     * 开始倒计时
     */
    private void startCount() {
        // Calling this again resets the count to 60. An existing thread is kept and picks up the
        // new value, so no second thread starts.
        recLen = 60;
        if (timeThread == null) {
            timeThread = new Thread(new TimerRunner());
            timeThread.start();
        }
        mBtnObtainCode.setClickable(false);
        mBtnObtainCode.setTextColor(mContext.getResources().getColor(R.color.cl_ff955b));
        mBtnObtainCode.setBackgroundResource(R.color.transparent);
    }



    @Override
    protected void doBack() {
        // Stops the countdown before the base class handles back.
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
        super.doBack();
    }

    @Override
    public String getTitleName() {
        return "修改手机号";
    }

    /**
     * These BaseView callbacks do nothing; this screen uses its own loading dialog methods.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMsg(ServiceResponseData datas) {

    }
}
