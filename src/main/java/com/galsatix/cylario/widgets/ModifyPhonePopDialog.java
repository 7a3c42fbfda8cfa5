/*
 * A full-screen prompt built from a UserAreaResponseData. It tells the user that the phone number
 * registered in some areas has changed. Submitting opens ModifyPhoneNoActivity. Cancelling sends
 * an unbind request for the record ids and closes the prompt when the request ends, on success or
 * on error. showPromptPop dims the activity to half alpha, and the overridden dismiss restores it.
 * Every close path in the class goes through that dismiss.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.userinfo.ModifyPhoneNoActivity;
import com.galsatix.cylario.http.responseBean.UnbindPersonResponse;
import com.galsatix.cylario.http.responseBean.UserAreaResponseData;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.listener.LoadingCallBack;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import util.StringUtils;

public class ModifyPhonePopDialog extends PopupWindow implements View.OnClickListener {
    private ImageView closeBtn;
    private Button mBtnSubmit;
    private Button cancelBtn;

    private Activity mActivity;

    private UserAreaResponseData responseData;

    private TextView titleTv;
    private TextView cancelTv;

    private LoadingCallBack callBack;

    private View view;

    /**
     * responseData must be non-null, because initPopWindowView reads it right away. A null value
     * fails there even though unbindAction checks for null.
     */
    public ModifyPhonePopDialog(Activity mActivity, UserAreaResponseData responseData, LoadingCallBack callBack) {
        this.mActivity = mActivity;
        this.responseData = responseData;
        this.callBack = callBack;
        initPopWindowView();
    }

    /* 加载界面 */
    private void initPopWindowView() {
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        view = inflater.inflate(R.layout.modify_phone_popdialog, null);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // The window fills the screen and is not outside-touchable or focusable, so it closes only
        // through its own buttons.
        this.setAnimationStyle(R.anim.pop_prompt);

        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setFocusable(false);
        // A fully transparent background, so only the inflated layout is seen.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setContentView(view);

        titleTv = (TextView) this.view.findViewById(R.id.modify_phone_popdialog_title_tv);
        cancelTv = (TextView) this.view.findViewById(R.id.modify_phone_popdialog_cancel_tv);
        mBtnSubmit = (Button) this.view.findViewById(R.id.btn_submit);
        cancelBtn = (Button) this.view.findViewById(R.id.cancel_btn_submit);
        closeBtn = (ImageView) this.view.findViewById(R.id.dialog_register_input_name_close_btn);
        closeBtn.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // getModifyAreaNames must be non-null. Names longer than 10 characters are cut: a
        // 14-character string becomes its first 10 characters plus "...", while a 10-character one
        // is kept as is.
        String modifyAreaNames = responseData.getModifyAreaNames();
        String areaNames;
        if (modifyAreaNames.length() > 10) {
            areaNames = modifyAreaNames.substring(0, 10) + "...";
        } else {
            areaNames = modifyAreaNames;
        }
        // The area names are wrapped in a font color tag, which Html.fromHtml below turns into
        // colored text.
        String contentStr="您在<font color= \"#ff955b\">"+areaNames+"</font>管理处登记的手机号已经变更，若要继续享受该社区的服务，请去修改捷生活使用的手机号。";

        titleTv.setText(Html.fromHtml(contentStr));

        cancelTv.setText(responseData.getNotModifyAreaNames());
        // When there are no unmodified areas, their view is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (StringUtils.isEmpty(responseData.getNotModifyAreaNames())) {
            this.view.findViewById(R.id.modify_phone_popdialog_cancel_view).setVisibility(View.INVISIBLE);
        } else {
            this.view.findViewById(R.id.modify_phone_popdialog_cancel_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_submit) {
            Intent intent = new Intent(this.mActivity, ModifyPhoneNoActivity.class);
            // Passes the type extra "2" to ModifyPhoneNoActivity, then closes the prompt.
            intent.putExtra("ModifyOrUnfreezePhoneNoActivity_type", "2");
            this.mActivity.startActivity(intent);
            dismiss();
        } else if (vId == R.id.cancel_btn_submit) {
            // The prompt stays open here; unbindAction closes it only when the request answers.
            unbindAction();
        } else if (vId == R.id.dialog_register_input_name_close_btn) {
            dismiss();
        }
    }

    /**
     * 解绑
     */
    private void unbindAction() {
        if (responseData != null) {
            // Both outcomes do the same thing: they close the caller's loading dialog through the
            // callback, if any, and dismiss the prompt. A failed unbind is not reported to the
            // user here.
            UserLogic.unbindPersonAction(this.mActivity, responseData.getRecordIds(), new QueryLogicCallBack<UnbindPersonResponse>() {

                @Override
                public void finishEnd(UnbindPersonResponse data) {
                    if (callBack != null) {
                        callBack.closeProssDialog();
                    }
                    ModifyPhonePopDialog.this.dismiss();
                }

                @Override
                public void errorEnd(JsHttpException error) {
                    if (callBack != null) {
                        callBack.closeProssDialog();
                    }
                    ModifyPhonePopDialog.this.dismiss();
                }
            });
        }
    }

    /* 显示提示窗 */
    public void showPromptPop() {
        // Shows the prompt centered with the activity at 0.5 alpha. dismiss sets it back to 1.
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = this.mActivity.getWindow().getAttributes();
        params.alpha = 0.5f;
        this.mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Window state is restored before super.dismiss, so the activity is undimmed however the
        // prompt closes.
        WindowManager.LayoutParams params = this.mActivity.getWindow().getAttributes();
        params.alpha = 1f;
        this.mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.mActivity.getWindow().setAttributes(params);
        super.dismiss();
    }
}
