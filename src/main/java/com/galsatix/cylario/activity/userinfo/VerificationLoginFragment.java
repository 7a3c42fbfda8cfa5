/*
 * Runs the SMS-code login screen inside LoginMainActivity. It fills in the phone field, lets the
 * user pick an area code, requests a code and passes login to the base class. The agreement
 * checkbox controls whether the login button is enabled, and each change is posted on EventBus as
 * type "902", while incoming "902" events set this checkbox. The phone number is shared with the
 * activity both ways: typing writes area code plus number back, and showing the fragment again
 * reads it. The resend countdown starts in the sendSMSsuccess hook and is stopped on pause.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import base.BaseEventbusBean;
import base.SelectorFactory;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.L;

import config.UserConfig;

import org.greenrobot.eventbus.EventBus;

import util.ScreenUtils;
import util.StringUtils;

import widget.VerificationCodeTextView;
import widget.dialog.AreaCodeDialog;
import widget.dialog.AreaCodeEntry;
import widget.dialog.DialogUtils;

public class VerificationLoginFragment extends VerificationCodeFragment implements View.OnClickListener {

    private EditText etPhone,etVerificationCode;
    private Button btnLogin;
    private AppCompatCheckBox checkbox;
    private VerificationCodeTextView btnVerificationCde;
    /**
     * Bundle key for the agreement state that newInstance stores and onBindView reads back.
     */
    private static final String IS_CHECKED = "IS_CHECKED";

    private TextView tv_area_code,tv_area_title,tv_area;
    private AppCompatImageView img_arrow;

    /**
     * Stores the agreement state in the arguments, because onBindView reads it from there and
     * needs the entry to exist.
     */
    public static VerificationLoginFragment newInstance(boolean isChecked) {
        VerificationLoginFragment fragment = new VerificationLoginFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CHECKED,isChecked);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_verification_login;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View contentView) {
        regEvent = true;//注册eventbus标志位

        // The cast unboxes the stored value, so the IS_CHECKED argument must be present or this
        // line fails.
        boolean isChecked = (boolean)getArguments().get(IS_CHECKED);

        etPhone = contentView.findViewById(R.id.et_phone);
        // Fill order: the number stored in the activity comes first, and the saved user name fills
        // the field only if it is still empty afterwards. With no stored number and a saved name,
        // the name is shown; with stored number "123", "123" stays.
        if (getActivity()!=null){
            String phoneNo = ((LoginMainActivity) getActivity()).getPhoneNo();
            if (phoneNo!=null){
                etPhone.setText(phoneNo);
            }
        }

        String phone = etPhone.getText().toString().trim();
        String userName = UserConfig.getUserName(getActivity());
        if (StringUtils.isEmpty(phone) && StringUtils.isNotEmpty(userName)){
            etPhone.setText(userName);
        }

        tv_area_code = contentView.findViewById(R.id.tv_area_code);
        tv_area_title = contentView.findViewById(R.id.tv_area_title);
        tv_area_title.setOnClickListener(this);
        tv_area = contentView.findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        img_arrow = contentView.findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(this);

        etVerificationCode = contentView.findViewById(R.id.et_verification_code);
        btnVerificationCde = contentView.findViewById(R.id.get_verification_ode);

        tvProtocol = contentView.findViewById(R.id.tv_protocol);

        btnLogin = contentView.findViewById(R.id.btn_login);
        checkbox = contentView.findViewById(R.id.checkbox);
        checkbox.setChecked(isChecked);//设置上次是否勾选了协议


        // Must run after the checkbox state is set and btnLogin is found, since it reads isChecked
        // to set the button's first enabled state.
        setCheckboxChange();

        btnVerificationCde.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        setTextViewClickStyle(btnVerificationCde);//设置点击效果
        setButtonClickStyle(btnLogin);//设置点击效果

        // The watcher is added after the fills above, so those setText calls do not write back to
        // the activity, while later ones such as in onHiddenChanged do.
        setPhoneKeyBordHide();//输入手机号码时同步到登录页

        setProtocol();//设置服务协议

        handleAreaCode(etPhone,tv_area,tv_area_code);
    }

    /**
     * 输入手机号码时将区号和号码同步到登录页
     */
    private void setPhoneKeyBordHide(){
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the area code followed by the trimmed input, so area code value A and
                // input " 123 " give A + "123". The write is skipped when the fragment has no
                // activity.
                if (getActivity()!=null){
                    ((LoginMainActivity) getActivity()).setPhoneNo(mAreaCode+editable.toString().trim());
                }
            }
        });
    }

    private void setButtonClickStyle(Button view) {
        // The disabled colour is what the login button shows while the agreement is unchecked,
        // because setCheckboxChange switches its enabled state.
        view.setBackground(SelectorFactory.newShapeSelector()
                // 默认
                .setDefaultBgColor(ContextCompat.getColor(getActivity(), R.color.cl_FF955B))
                // 不可用
                .setDisabledBgColor(ContextCompat.getColor(getActivity(), R.color.cl_ffcaad))
                // 按下
                .setPressedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_66FF935C))
                // 获取焦点
                // 获取焦点时的背景颜色
                .setFocusedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_66FF935C))
                .setCornerRadius(ScreenUtils.dip2px(getActivity(), 12))
                .create());
    }

    private void setTextViewClickStyle(TextView view) {
        view.setBackground(SelectorFactory.newShapeSelector()
                // 默认
                .setDefaultBgColor(ContextCompat.getColor(getActivity(), R.color.cl_24FF955B))
                // 不可用
                .setDisabledBgColor(ContextCompat.getColor(getActivity(), R.color.cl_66FF935C))
                // 按下
                .setPressedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_ffcaad))
                // 获取焦点
                // 获取焦点时的背景颜色
                .setFocusedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_ffcaad))
                .setCornerRadius(ScreenUtils.dip2px(getActivity(), 6))
                .create());
    }

    /**
     * 协议监听
     */
    private void setCheckboxChange() {

        // Matches the button to the restored state once, because the listener below only fires on
        // later changes.
        if (checkbox.isChecked()){
            btnLogin.setEnabled(true);
        }else {
            btnLogin.setEnabled(false);
        }

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Other screens can mirror the choice from this event. If the event comes back
                // here, setChecked with an unchanged value does not fire this listener again, so
                // the loop ends.
                EventBus.getDefault().post(new BaseEventbusBean<>("902",isChecked));
                if (isChecked) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void onEvent(BaseEventbusBean eventBusBean) {
        super.onEvent(eventBusBean);

        String type = eventBusBean.getType();
        L.e("VerificationLoginFragment接收到event:"+type);

        // Only "902" events that carry a payload are handled, and the payload is unboxed as the
        // checkbox state.
        if (type.equals("902") && eventBusBean.getObj()!=null){

            boolean isChecked = (boolean) eventBusBean.getObj();
            checkbox.setChecked(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.get_verification_ode) {
            // The number format is checked only when the shown code is "+86"; any other code sends
            // the request without this check.
            mPhoneNo = StringUtils.getEtText(etPhone);
            if (tv_area_code.getText().toString().equals("+86")){
                if (!StringUtils.isPhoneNo(getActivity(), mPhoneNo)) {
                    return;
                }
            }
            queryVerifyingCode(false, "VERTIFICATION_CODE_LOGIN");
        } else if (id == R.id.btn_login) {
            login(etPhone,etVerificationCode,checkbox,"1");
        } else if (id == R.id.tv_area_title || id == R.id.tv_area || id == R.id.img_arrow){
            // The dialog opens with the current region label. The choice updates the shown code,
            // the label and mAreaCode, which the phone watcher adds in front of the number from
            // the next edit on.
            DialogUtils.getInstance().showAreaCodeDialog(getActivity(), tv_area.getText().toString().trim(), new AreaCodeDialog.OnSelectListener() {
                @Override
                public void onSelectListener(AreaCodeEntry data) {
                    tv_area_code.setText(data.getShowCode());
                    tv_area.setText(data.getContent());
                    mAreaCode = data.getCode();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is paused.
        btnVerificationCde.closeTimer();
    }

    @Override
    protected void sendSMSsuccess() {
        // Hook for a sent SMS, which starts the resend countdown on the code button.
        btnVerificationCde.startTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When shown again, reloads the shared number. This setText runs the phone watcher, which
        // writes area code plus number back to the activity; then area-code handling runs again.
        if (!hidden){
            if (getActivity()!=null){
                String phoneNo = ((LoginMainActivity) getActivity()).getPhoneNo();
                if (phoneNo!=null){
                    etPhone.setText(phoneNo);
                }
            }

            handleAreaCode(etPhone,tv_area,tv_area_code);
        }
    }
}
