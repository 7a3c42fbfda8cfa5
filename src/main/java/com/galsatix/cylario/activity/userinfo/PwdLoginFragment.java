/*
 * Password login screen, shown as a fragment inside LoginMainActivity. It prefills the phone field
 * from the number the host activity keeps, falling back to the saved user name, and after every
 * edit writes the number back to the host with the selected area code in front, so onHiddenChanged
 * can restore it when this fragment is shown again. The agreement checkbox gates the login button,
 * and its state is posted on the default EventBus as event type "902". onEvent consumes the same
 * type to mirror changes made elsewhere. Login, area code handling and protocol text go through
 * methods of the base class.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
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
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.mvp.login.LoginPresenter;
import com.galsatix.cylario.utils.L;

import config.UserConfig;

import httpClient.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import util.ScreenUtils;
import util.StringUtils;

import widget.dialog.AreaCodeDialog;
import widget.dialog.AreaCodeEntry;
import widget.dialog.DialogUtils;

public class PwdLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    public static final String IS_CHECKED = "IS_CHECKED";
    public static final String PHONE_NO = "PHONE_NO";
    private Button btnLogin;
    private EditText etPhone;
    private EditText etPsw;
    private TextView tvForgetFwd;
    private AppCompatCheckBox checkbox;
    private TextView tv_area;
    private TextView tv_area_code;
    private AppCompatImageView img_arrow;
    private TextView tv_area_title;


    /**
     * onBindView reads the IS_CHECKED argument stored here as the initial state of the agreement
     * checkbox.
     */
    public static PwdLoginFragment newInstance(boolean isChecked) {
        PwdLoginFragment fragment = new PwdLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_CHECKED, isChecked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        regEvent = true;
        boolean isChecked = (boolean) getArguments().get(IS_CHECKED);
        loginPresenter = new LoginPresenter(this);
        btnLogin = view.findViewById(R.id.btn_login);
        tvProtocol = view.findViewById(R.id.tv_protocol);
        etPhone = view.findViewById(R.id.et_phone);
        // The host is cast to LoginMainActivity, so this fragment works only inside that activity;
        // a number kept there wins over the saved user name below.
        if (getActivity() != null) {
            final String phoneNo = ((LoginMainActivity) getActivity()).getPhoneNo();
            if (phoneNo != null) {
                etPhone.setText(phoneNo);
            }
        }

        tv_area_code = view.findViewById(R.id.tv_area_code);
        tv_area_title = view.findViewById(R.id.tv_area_title);
        tv_area_title.setOnClickListener(this);
        tv_area = view.findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        img_arrow = view.findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(this);

        // Read back after the host value was applied, so the saved user name is used only when the
        // field is still empty, e.g. the host number is null and a user name is saved.
        String phoneNo = etPhone.getText().toString().trim();
        String userName = UserConfig.getUserName(getActivity());
        if (StringUtils.isEmpty(phoneNo) && StringUtils.isNotEmpty(userName)) {
            etPhone.setText(userName);
        }
        etPsw = view.findViewById(R.id.et_psw);
        tvForgetFwd = view.findViewById(R.id.tv_forget_pwd);
        btnLogin.setOnClickListener(this);
        tvForgetFwd.setOnClickListener(this);
        checkbox = view.findViewById(R.id.checkbox);
        // The checkbox must be set before setCheckboxChange, which copies its state to the login
        // button and only then attaches the listener, so this initial set posts no event.
        checkbox.setChecked(isChecked);
        setCheckboxChange();
        setButtonClickStyle(btnLogin);
        setPhoneKeyBordHide();
        setProtocol();


        // Runs last, after the phone field has its final prefilled text.
        handleAreaCode(etPhone, tv_area, tv_area_code);
    }



    /**
     * Despite its name, it hides no keyboard: after each edit it stores the area code followed by
     * the trimmed text in the host activity, e.g. area code "1" and text " 5550100 " give
     * "15550100". Choosing a new area code alone does not change the stored value until the next
     * edit.
     */
    private void setPhoneKeyBordHide() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getActivity() != null) {
                    ((LoginMainActivity) getActivity()).setPhoneNo(mAreaCode + s.toString().trim());
                }
            }
        });
    }


    /**
     * Builds a state-list background so the button shows a distinct color when disabled (checkbox
     * unchecked), pressed or focused, with 12dp corners converted to pixels for the screen
     * density.
     */
    private void setButtonClickStyle(Button button) {
        StateListDrawable curlShapeSelector = SelectorFactory.newShapeSelector()
                .setDefaultBgColor(ContextCompat.getColor(getActivity(), R.color.cl_FF955B))
                .setDisabledBgColor(ContextCompat.getColor(getActivity(), R.color.cl_ffcaad))
                .setPressedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_66FF935C))
                .setFocusedBgColor(ContextCompat.getColor(getActivity(), R.color.cl_66FF935C))
                .setCornerRadius(ScreenUtils.dip2px(getActivity(), 12.0F))
                .create();
        button.setBackground(curlShapeSelector);
    }

    /**
     * Keeps the login button enabled exactly while the agreement checkbox is checked.
     */
    private void setCheckboxChange() {
        if (checkbox.isChecked()) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts the new state so other subscribers can mirror it; if the post comes back
                // to onEvent here, setChecked with an unchanged state fires no listener, so the
                // echo stops.
                EventBus.getDefault().post(new BaseEventbusBean<Boolean>("902", isChecked));
                if (isChecked) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_login) {
            login(etPhone, etPsw, checkbox, "0");
        } else if (id == R.id.tv_agreement) {
            Intent intent = new Intent();
            intent.putExtra("url", HttpUrl.WEB_USER_AGREEMENT);
            intent.setClass(getActivity(), BaseWebActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_forget_pwd) {
            Intent intent = new Intent(getActivity(), ResetPWDEnterPhoneNoActivity.class);
            // The reset screen receives the area code joined with the field text, the same form
            // the host activity stores.
            intent.putExtra(ResetPWDEnterPhoneNoActivity.PHONE_NO, mAreaCode + StringUtils.getEtText(etPhone));
            startActivity(intent);
        } else if (id == R.id.tv_area_title || id == R.id.tv_area|| id == R.id.img_arrow) {
            // The dialog opens with the current area name preselected; a pick updates the shown
            // code, the area name and mAreaCode, which then prefixes numbers sent to the host and
            // to the reset screen.
            DialogUtils.getInstance().showAreaCodeDialog(getActivity(),tv_area.getText().toString().trim(), new AreaCodeDialog.OnSelectListener(){
                @Override
                public void onSelectListener(AreaCodeEntry areaCodeEntry) {
                    tv_area_code.setText(areaCodeEntry.getShowCode());
                    tv_area.setText(areaCodeEntry.getContent());
                    mAreaCode = areaCodeEntry.getCode();
                }
            });
        }

    }


    /**
     * Called when the host hides or shows this fragment; on showing, the phone field is refilled
     * from the host so a number entered on another screen carries over, and then handleAreaCode
     * runs again on the new text.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                final String phoneNo = ((LoginMainActivity) getActivity()).getPhoneNo();
                if (phoneNo != null) {
                    etPhone.setText(phoneNo);
                }
            }
            handleAreaCode(etPhone, tv_area, tv_area_code);
        }
    }

    @Override
    protected void onEvent(BaseEventbusBean baseEventbusBean) {
        super.onEvent(baseEventbusBean);
        final String type = baseEventbusBean.getType();
        L.e("PwdLoginFragment接收到event:" + type);
        if (type.equals("902")) {
            // A "902" event without a value is ignored; otherwise the checkbox mirrors it, and its
            // listener then updates the login button.
            if (baseEventbusBean.getObj() == null) {
                return;
            }
            boolean isChecked = (boolean) baseEventbusBean.getObj();
            checkbox.setChecked(isChecked);
        }
    }
}
