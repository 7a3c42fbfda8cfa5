/*
 * Lets the user change their stored real name. The field is filled from UserConfig. A save click
 * is checked for an empty value, forbidden substrings and no change, and then a confirmation
 * dialog leads to requestData. requestData sends a ModUserInfoRequest through UserLogic, and its
 * callback either finishes with RESULT_OK or shows an error toast. The save button is the shared
 * state: it is made unclickable with the noselect background while a request runs, and finishEnd,
 * errorEnd and finallyDo restore it.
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
import com.galsatix.cylario.home.EventBusBean.SetRealNameEventbusBean;
import com.galsatix.cylario.home.UserAreaDataConfigManager;
import com.galsatix.cylario.http.requestBean.ModUserInfoRequest;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.cylario.opendoor.data.ActionEvent;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;

import util.StringUtils;
import util.T;

import widget.StandardDialog;

public class SetRealNameActivity extends BaseCylaRioActivity {

    private EditText editxtNickname;
    private ImageView mIvDel;
    /**
     * Real name loaded in initData; onClick compares the trimmed input against it ignoring case,
     * so changing 'li' to 'Li' closes the screen without a request.
     */
    private String oldName;
    //不能包含以下字符
    String[] illegalStrings = new String[]{",", "（", "）", "<", ">", "%", "|", "\\", "/", "?", "from", "exec", "insert", "delete", "update", "count", "master", "truncate", "decare", "null","http","meta","script","form", "'"};
    /**
     * Assigned in initView; requestData makes it unclickable and every reply path makes it
     * clickable again, so it cannot be pressed while a request is pending.
     */
    Button saveUserInfo;

    @Override
    public String getTitleName() {
        return getString(R.string.user_name);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_set_user_nick_name);
        setCustomTitle(getString(R.string.user_name));
        saveUserInfo = (Button) findViewById(R.id.btn_save_userinfo);
        saveUserInfo.setOnClickListener(this);
        editxtNickname = (EditText) findViewById(R.id.editxt_nickname);
        editxtNickname.setHint("请输入您的真实姓名");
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
                // field, which hides the icon again through this same callback.
                if (s.length() > 0) {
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
        // The views used here are assigned in initView, so this must run after it; the stored name
        // becomes both the field text and the baseline for the unchanged check in onClick.
        oldName = UserConfig.getUserRealName(this);
        editxtNickname.setText(oldName);
        //光标移至末尾
        editxtNickname.setSelection(oldName.length());
    }

    /**
     * Kept as a field so the OK listener can dismiss the same dialog it belongs to.
     */
    private StandardDialog dialog;

    /**
     * 温馨提示dialog
     *
     * @param realName
     */
    private void showWaraDialog(final String realName) {
        dialog = new StandardDialog(this);
        dialog.setTitleStr("温馨提示");
        dialog.setContentStr("亲，为了不影响您享受智慧社区服务，修改真实姓名后请到管理处同时变更个人信息，否则将无法继续享受。");
        dialog.setCancelBtnStr("放弃修改");
        dialog.setOkBtnStr("确认修改");
        // Only the OK button gets a listener here; it closes the dialog first and then starts the
        // request with the name captured in onClick.
        dialog.setOkBtnListner(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestData(realName);

            }
        });

        dialog.show();
    }

    private void requestData(final String realName) {
        showDefaultLoadingDialog();
        // Disabled before the call is sent; finishEnd and errorEnd both restore clickability and
        // the selector background.
        saveUserInfo.setClickable(false);
        saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        final ModUserInfoRequest modUserInfoRequest = new ModUserInfoRequest();
        modUserInfoRequest.setUserId(mUserId);
        modUserInfoRequest.setRealName(realName);
        UserLogic.modUserInfoAction(this, modUserInfoRequest, new QueryLogicCallBack<ModUserInfoResponse>() {
            @Override
            public void finishEnd(ModUserInfoResponse modUserInfoResponse) {
                dismissLoadingDialog();
                // The response code is a string here: "0" means success, "1001" a
                // missing-parameter failure, and any other value a generic failure.
                if (modUserInfoResponse.getResultCode().equalsIgnoreCase("0")) {
                    //清除数据
                    UserAreaDataConfigManager.clearCommunity(SetRealNameActivity.this);
                    SetRealNameEventbusBean ceb = new SetRealNameEventbusBean("EVENT_BUS_SET_REAL_NAME_KEY", true);
                    EventBus.getDefault().post(ceb);
                    T.showShort(mContext, R.string.toast_check_nickname_ok);
                    setResult(RESULT_OK);
                    finish();
                } else if (modUserInfoResponse.getResultCode().equalsIgnoreCase("1001")) {
                    T.showShort(mContext, R.string.toast_missing_parameter_fail);
                } else {
                    T.showShort(mContext, R.string.toast_set_nick_fail);
                }
                // Runs for every result code, including after finish() on success, so the button
                // is reset before the area-list event is posted.
                saveUserInfo.setClickable(true);
                saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
                //发送更新小区列表
                ActionEvent event = new ActionEvent("EVENT_UPDATE_AREALIST");
                // Posted whatever the result code, not only when the change succeeded.
                EventBus.getDefault().post(event);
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
                // Input is trimmed first, so '  Li  ' is checked and sent as 'Li'; the checks run
                // in order: empty, forbidden substring, unchanged.
                String nickName = editxtNickname.getEditableText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    T.showShort(mContext, R.string.toast_null_nickname);
                    return;
                }
                for (int i = 0; i < illegalStrings.length; i++) {
                    // Plain substring match: 'a/b' is rejected for '/', and 'fromage' is rejected
                    // for containing 'from'.
                    if (nickName.contains(illegalStrings[i])) {
                        T.showShort(mContext, R.string.toast_illegal_nickname);
                        return;
                    }
                }
                //如果没有变化直接返回
                if (oldName.equalsIgnoreCase(nickName)) {
                    finish();
                    return;
                }
                //进接口判断
                showWaraDialog(nickName);
                break;
            case R.id.ic_del_nick_name:
                editxtNickname.setText("");
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData data) {
        // Result codes here are ints compared to 0 and 1001, mirroring the string codes in
        // requestData's callback; other service ids fall through and are ignored.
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
        // Restores the save button before delegating to the base class.
        saveUserInfo.setClickable(true);
        saveUserInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
        super.finallyDo(data);
    }
}
