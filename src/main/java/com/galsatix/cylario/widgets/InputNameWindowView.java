/*
 * Shows a full-screen popup that asks for the user's real name, sends it with the stored user id,
 * and then switches in place to a success or failure panel. The constructor inflates the layout
 * and wires every listener. showPromptPop() displays the popup and the overridden dismiss() hides
 * it, each also changing the host activity window. A text watcher enables the submit button only
 * while the field has text, and the submit click calls modUserInfoAction, whose server callback
 * picks the panel through controlViewStatusByIndex. An optional LoadingCallBack is asked to show
 * and hide a progress dialog around the request.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.requestBean.ModUserInfoRequest;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.cylario.opendoor.data.ActionEvent;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;

import util.StringUtils;
import util.T;

public class InputNameWindowView extends PopupWindow implements View.OnClickListener {

    private View view = null;
    private Button mBtnSubmit;
    private EditText mEtRegisterName;
    private String mRegisterName = "";
    private Activity mActivity;
    /**
     * May be null; every use is guarded, so the request then runs without a progress dialog.
     */
    private LoadingCallBack callBack;

    /**
     * All views are found here, so they exist before showPromptPop() or setNameToEmpty() touch
     * them.
     */
    public InputNameWindowView(Activity activity,LoadingCallBack callBack) {
        this.mActivity=activity;
        this.callBack = callBack;
        initPopWindowView();
    }

    public void initPopWindowView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_register_input_name, null, false);
        this.setContentView(view);
        // 窗口大小
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置显示动画
        this.setAnimationStyle(R.anim.pop_prompt);
        // Lets the soft keyboard open for the name field and resizes the popup content to fit
        // above it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(false);

        this.setTouchable(true);
        // A PopupWindow must be focusable for its EditText to take keyboard input.
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x0000);
        this.setBackgroundDrawable(dw);

        // The three panels share one popup, and controlViewStatusByIndex shows exactly one of them
        // at a time.
        mainView = view.findViewById(R.id.dialog_register_input_name_mainView);
        sucView = view.findViewById(R.id.dialog_register_input_name_sucView);
        failView = view.findViewById(R.id.dialog_register_input_name_failView);
        sucAreaTv = (TextView) view.findViewById(R.id.dialog_register_input_name_sucView_tv);
        mBtnSubmit = ((Button) view.findViewById(R.id.btn_submit));
        mEtRegisterName = (EditText) view.findViewById(R.id.et_register_name);
        mEtRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw, untrimmed text, so whitespace-only input such as "  " still
                // enables the button; the submit handler trims it and rejects it.
                if (StringUtils.isEmpty(mEtRegisterName.getText().toString())){
                    setSubmitBtnStatus(false);
                }else{
                    setSubmitBtnStatus(true);
                }

            }
        });
        // Both close controls end in dismiss(), and the reset control returns to the input panel.
        closeBtn = (ImageView) view.findViewById(R.id.dialog_register_input_name_close_btn);
        View closeBtn01 = view.findViewById(R.id.dialog_register_input_name_close_btn_01);
        View resetInputBtn = view.findViewById(R.id.dialog_register_input_name_reset_input_btn);
        closeBtn01.setOnClickListener(this);
        resetInputBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    private TextView sucAreaTv;

    private View failView;

    private View sucView;

    private View mainView;
    private ImageView closeBtn;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Example: "  ab  " is sent as "ab"; an all-blank entry only shows a toast asking
                // for a name and sends nothing.
                mRegisterName = mEtRegisterName.getText().toString().trim();
                if (StringUtils.isEmpty(mRegisterName)){
                    T.showShort(mActivity,"请输入姓名");
                }else{
                    modUserInfoAction(mRegisterName);
                }
                break;
            case R.id.dialog_register_input_name_close_btn_01:
            case R.id.dialog_register_input_name_close_btn:
                dismiss();
                break;
            case R.id.dialog_register_input_name_reset_input_btn:
                // Index 0 clears the field and the success text, then shows the input panel again.
                controlViewStatusByIndex(0);
                break;
            default:
                break;
        }
    }

    private void modUserInfoAction(String realName) {
        // The progress dialog opens before the request and is closed in both finishEnd and
        // errorEnd, so either outcome balances it.
        if (callBack != null){
            callBack.showProssDialog();
        }
        ModUserInfoRequest mur = new ModUserInfoRequest();
        mur.setUserId(UserConfig.getUserId(mActivity));
        mur.setRealName(realName);
        UserLogic.modUserInfoAction(mActivity, mur, new QueryLogicCallBack<ModUserInfoResponse>() {
            @Override
            public void finishEnd(ModUserInfoResponse response) {
                if (callBack != null){
                    callBack.closeProssDialog();
                }
                if (response.isSuccess()) {
                    // The success panel needs a non-null result object and a flag equal to "0"
                    // (case ignored). Any other successful response shows the failure panel.
                    if (response.getObj() != null && response.getObj().getIsNotBindAnyPerson().equalsIgnoreCase("0")){
                        ((GlobalApplication)mActivity.getApplication()).setNeedInputName(false);
                        String bindSuccessAreas = response.getObj().getBindSuccessAreas();
                        // Only the text before the first "、" is kept and "...的" is appended, so
                        // "A、B、C" becomes "A...的". A single area or empty text is used unchanged.
                        if (StringUtils.isNotEmpty(bindSuccessAreas) && bindSuccessAreas.contains("、")) {
                            bindSuccessAreas = bindSuccessAreas.substring(0, bindSuccessAreas.indexOf("、")) + "...的";
                        }
                        sucAreaTv.setText("您可以享受" + bindSuccessAreas + "智慧社区服务了哦");
                        controlViewStatusByIndex(1);
                        //发出更新社区列表事件
                        ActionEvent event = new ActionEvent("EVENT_UPDATE_AREALIST");
                        EventBus.getDefault().post(event);
                    }else{
                        controlViewStatusByIndex(2);
                    }

                } else {
                    // A response that is not successful only shows a toast and leaves the input
                    // panel visible.
                    T.showShort(mActivity, "开通社区失败");
                }
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                if (callBack != null){
                    callBack.closeProssDialog();
                }
                // A failed request shows the exception message and keeps the input panel.
                T.showShort(mActivity,ex.getMessage());
            }
        });

    }

    /**
     * Clearing the EditText fires the text watcher, which disables the submit button. Panel
     * visibility is not changed here.
     */
    public void setNameToEmpty(){
        sucAreaTv.setText("");
        mEtRegisterName.setText("");
        mRegisterName = "";
    }

    /**
     * The enabled state and the background drawable are switched together, so the button's look
     * matches whether it can be pressed.
     */
    private void setSubmitBtnStatus(boolean enable) {
        mBtnSubmit.setEnabled(enable);
        if (enable) {
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        } else {
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
    }

    /**
     * Index 0 clears the field and shows the input panel, 1 shows the success panel and 2 the
     * failure panel. Any other value changes nothing.
     */
    private void controlViewStatusByIndex(int index) {
        switch (index){
            case 1:
                mainView.setVisibility(View.GONE);
                sucView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                break;
            case 2:
                mainView.setVisibility(View.GONE);
                sucView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                break;
            case 0:
                setNameToEmpty();
                mainView.setVisibility(View.VISIBLE);
                sucView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * An empty override: any touch interceptor passed in is dropped and never installed.
     */
    @Override
    public void setTouchInterceptor(View.OnTouchListener l) {
    }

    public void showPromptPop() {
        // After showing the popup centred and clearing the field, it sets the activity window
        // alpha to 0.5 and adds FLAG_DIM_BEHIND. dismiss() restores alpha 1.0 and clears the flag.
        this.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        Window window = mActivity.getWindow();
        setNameToEmpty();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = .5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

    }

    @Override
    public void dismiss(){
        // The window is restored before super.dismiss(), so every close path, including both close
        // controls, undoes the dimming.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        setNameToEmpty();
        super.dismiss();
    }
}
