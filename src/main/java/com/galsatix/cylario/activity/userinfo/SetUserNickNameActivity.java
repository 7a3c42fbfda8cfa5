/*
 * Lets the user change their nick name, which arrives as an intent extra under
 * SetUserNickNameActivity_init. A save click is checked for an empty value, a ten-character limit,
 * forbidden substrings and no change, and then requestData runs with no confirmation step.
 * requestData sets the id and nick name on the User from mContext.getUser_2() and sends it through
 * UserLogic. On success the new name is posted on EventBus and stored in preferences, and the
 * screen finishes with RESULT_OK. The save button is disabled while a request runs and is restored
 * by finishEnd, errorEnd and finallyDo.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.home.EventBusBean.SetNickNameEventbusBean;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.jslifemodule.entity.User;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;

import util.PreferencesUtils;
import util.StringUtils;
import util.T;

public class SetUserNickNameActivity extends BaseCylaRioActivity {


    private EditText editxtNickname;
    private ImageView mIvDel;
    /**
     * Baseline taken from the intent extra; a trimmed input equal to it finishes the screen
     * without a request.
     */
    private String mOldNickName;
    /**
     * Extra key a caller uses to pass in the current nick name; it is read once in initData.
     */
    public static final String SetUserNickNameActivity_init = "SetUserNickNameActivity_init";
    //不能包含以下字符
    String[] illegalStrings = new String[]{",", "（", "）", "<", ">", "%", "|", "\\", "/", "?", "from", "exec", "insert", "delete", "update", "count", "master", "truncate", "decare", "null","http","meta","script","form", "'"};
    Button saveUserInfo;

    @Override
    public String getTitleName() {
        return getString(R.string.title_nick);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_set_user_nick_name);
        setCustomTitle(R.string.title_nick);
        saveUserInfo = (Button) findViewById(R.id.btn_save_userinfo);
        saveUserInfo.setOnClickListener(this);
        editxtNickname = (EditText) findViewById(R.id.editxt_nickname);
        mIvDel = (ImageView) findViewById(R.id.ic_del_nick_name);
        mIvDel.setOnClickListener(this);

        editxtNickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the field has text; its click empties the
                // field, which hides the icon again.
                if( s.length() > 0 ){
                    mIvDel.setVisibility(View.VISIBLE);
                } else {
                    mIvDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //添加至监听列表
        ButtonClickableOnEditText.setButtonClickableOnEditTextsNoEmpty(mContext, saveUserInfo, editxtNickname);
        // A missing extra is passed through StringUtils.nullStringToDefault before it is shown and
        // used as the baseline in onClick.
        mOldNickName =StringUtils.nullStringToDefault(getIntent().getStringExtra(SetUserNickNameActivity_init));
        editxtNickname.setText(mOldNickName);
        //如果原来有昵称，则直接设置
        if (!StringUtils.isEmpty(mOldNickName)) {
            // setSelection is skipped for an empty name; for 'Li' the cursor lands at index 2,
            // after the last character.
            editxtNickname.setSelection(mOldNickName.length());
        }
    }

    private void requestData(final String nickName){
        showDefaultLoadingDialog();
        saveUserInfo.setClickable(false);
        saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        // The User returned by getUser_2() is the object sent; only its id and nick name are set
        // here.
        User user = mContext.getUser_2();
        user.setUserId(mUserId);
        user.setNickName(nickName);
        UserLogic.modUserInfoAction(this, user, new QueryLogicCallBack<ModUserInfoResponse>() {
            @Override
            public void finishEnd(ModUserInfoResponse modUserInfoResponse) {
                dismissLoadingDialog();
                // The result code is a string: "0" means success, "1001" a missing parameter, and
                // anything else a generic failure.
                if (modUserInfoResponse.getResultCode().equalsIgnoreCase("0")){
                    SetNickNameEventbusBean ceb = new SetNickNameEventbusBean("EVENT_BUS_SET_NICK_NAME_KEY", nickName);
                    EventBus.getDefault().post(ceb);
                    // The new name is stored under "USER_NICK_NAME" only on success, after the
                    // event is posted.
                    PreferencesUtils.putUserString(mContext, "USER_NICK_NAME", nickName);
                    T.showShort(mContext, R.string.toast_check_nickname_ok);
                    setResult(RESULT_OK);
                    finish();
                }else if (modUserInfoResponse.getResultCode().equalsIgnoreCase("1001")) {
                    T.showShort(mContext, R.string.toast_missing_parameter_fail);
                } else {
                    T.showShort(mContext, R.string.toast_set_nick_fail);
                }
                // Reached for every result code, so the button is restored even when the save
                // failed.
                saveUserInfo.setClickable(true);
                saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(mContext, e.getMessage());
                saveUserInfo.setClickable(true);
                saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_userinfo:
                // Trimmed before all checks, so '  Li  ' is validated and sent as 'Li'.
                String nickName = editxtNickname.getEditableText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    T.showShort(mContext, R.string.toast_null_nickname);
                    return;
                }
                // Counts String.length() characters after trimming: ten characters pass and eleven
                // are rejected with a toast, before the substring checks run.
                if (nickName.length()>10) {
                    T.showShort(mContext, "昵称不能超过10个字符");
                    return;
                }
                for(int i=0; i<illegalStrings.length; i++){
                    // Substring match, so 'Sally?' is rejected for containing '?'.
                    if(nickName.contains(illegalStrings[i])){
                        T.showShort(mContext, R.string.toast_illegal_nickname);
                        return;
                    }
                }
                //如果没有变化直接返回
                if (nickName.equals(mOldNickName)) {
                    // The comparison is case-sensitive, so a change only in letter case still
                    // sends a request.
                    finish();
                    return;
                }
                //进接口判断
                requestData(nickName);
                break;
            case R.id.ic_del_nick_name:
                editxtNickname.setText("");
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData data) {
        // Handles only JSCSP_USER_SETUSERINFO replies, with int result codes 0 and 1001 matching
        // the string codes in requestData's callback.
        switch (data.getServiceId()) {
            case "JSCSP_USER_SETUSERINFO":
                if (data.getResultCode() == 0) {
                    T.showShort(mContext, R.string.toast_check_nickname_ok);
                    setResult(RESULT_OK);
                    finish();
                } else if (data.getResultCode() == 1001) {
                    T.showShort(mContext, R.string.toast_missing_parameter_fail);
                } else {
                    T.showShort(mContext, R.string.toast_set_nick_fail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finallyDo(ServiceResponseData data) {
        // Restores the save button before delegating to the base class, the same reset the
        // callback paths perform.
        saveUserInfo.setClickable(true);
        saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
        super.finallyDo(data);
    }
}
