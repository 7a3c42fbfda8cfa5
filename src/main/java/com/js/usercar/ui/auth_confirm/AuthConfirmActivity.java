/*
 * Confirmation screen for a vehicle authentication or appeal. It shows the OCR result and the
 * chosen image passed in the Intent, lets the user correct the engine and frame numbers, and hands
 * the edited data to AuthConfirmLogic. recognitionType "2" means authentication and "1" appeal; it
 * decides the button text, which logic call runs and the wording of messages. The logic reports
 * back through IAuthConfirmCallback: success shows a toast, while review or over-limit cases show
 * a dialog. Each of these endings posts a car_auth_finish EventBus event before closing.
 */
package com.js.usercar.ui.auth_confirm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.js.usercar.R;
import com.js.usercar.bean.OrcRecognitionResponseData;

import common.EventBusAction;

import org.greenrobot.eventbus.EventBus;

import ui.BaseActivity;

import util.BitmapUtil;
import util.StringUtils;
import util.SystemUtils;

import widget.StandardDialog;

public class AuthConfirmActivity extends BaseActivity implements IAuthConfirmCallback {

    private ImageView picImg;
    private TextView carNoTv;
    /**
     * tagTv holds the frame number and machineTv the engine number, as authAction maps them.
     */
    private EditText tagTv;
    private EditText machineTv;
    private Button authBtn;

    private OrcRecognitionResponseData recognitionResponseData;//车行驶证OCR识别返回结果
    /**
     * Intent extra keys; RECOGNITION_TYPE and CAR_INFO are read as literals in initData.
     */
    public static final String SELECT_IMG_URL = "select_img_url";
    public static final String ORCRECOGNITIONR_ESPONSE_DATA = "ORCRECOGNITIONR_ESPONSE_DATA";
    /**
     * Action string of the EventBus event posted when the flow ends.
     */
    public static final String car_auth_finish = "car_auth_finish";
    /**
     * With any value other than "2" or "1", the button text stays unchanged and authAction sends
     * nothing.
     */
    public String recognitionType = "";
    private CarInfo carInfo;
    private String imgUrl;
    private AuthConfirmLogic confirmLogic;

    @Override
    public String getTitleName() {
        return getString(R.string.title_auth_confirm_car);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.auth_confirm_activity);
        setCustomTitle(R.string.title_auth_confirm_car);

        picImg = (ImageView) findViewById(R.id.auth_confirm_activity_img);
        carNoTv = (TextView) findViewById(R.id.auth_confirm_activity_carNo_tv);
        machineTv = (EditText) findViewById(R.id.auth_confirm_activity_machineNo_tv);
        tagTv = (EditText) findViewById(R.id.auth_confirm_activity_tag_tv);
        authBtn = (Button) findViewById(R.id.auth_confirm_activity_btn);

        // The engine-number field gets focus first, matching the toast asking the user to check
        // it.
        machineTv.requestFocus();
        // Fixes the image height to the placeholder's intrinsic height before any bitmap is
        // loaded.
        reSetImgViewHeight();
        addEditTextListener(machineTv);
        addEditTextListener(tagTv);

        authBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authAction();
            }
        });

        picImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture hides the keyboard.
                SystemUtils.hideKeyBoardByView(machineTv);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The logic gets this Activity both as context and as the callback.
        confirmLogic = new AuthConfirmLogic(this, this);
        // All extras must be read before setViewInfo, which depends on recognitionType and the OCR
        // data.
        recognitionType = getIntent().getStringExtra("RECOGNITION_TYPE");
        recognitionResponseData = (OrcRecognitionResponseData) getIntent().getSerializableExtra(ORCRECOGNITIONR_ESPONSE_DATA);
        carInfo = (CarInfo) getIntent().getSerializableExtra("CAR_INFO");
        imgUrl = getIntent().getStringExtra(SELECT_IMG_URL);
        setViewInfo();
        showToast("请核对发动机号和车辆识别代号!");
    }

    @Override
    protected void initListener() {

    }

    /**
     * 认证或申诉请求
     */
    private void authAction() {
        // Re-evaluates the button state from the current fields before sending.
        setBtnStatus();
        if (recognitionResponseData != null) {
            String machineNo = machineTv.getText().toString();
            String tagNo = tagTv.getText().toString();
            // The plate comes from the CarInfo extra, overriding the OCR value, and the edited
            // engine and frame numbers replace the OCR ones. Vehicle type is cleared to null
            // before sending.
            recognitionResponseData.setVehicleNo(carInfo.getCarNo());
            recognitionResponseData.setEngineNo(machineNo);
            recognitionResponseData.setFrameNo(tagNo);
            recognitionResponseData.setVehicleType(null);
            if (recognitionType.equalsIgnoreCase("2")) {//车牌认证
                confirmLogic.authenticateAction(recognitionResponseData);
            } else if (recognitionType.equalsIgnoreCase("1")) {//车牌申诉
                confirmLogic.appeaAction(recognitionResponseData);
            }
        }
    }

    private void setViewInfo() {
        if (recognitionType.equalsIgnoreCase("2")) {
            authBtn.setText(getString(R.string.now_auth));
        } else if (recognitionType.equalsIgnoreCase("1")) {
            authBtn.setText(getString(R.string.now_appeal));
        }

        // Runs only when OCR data is present; missing fields show as empty text.
        if (recognitionResponseData != null) {
            carNoTv.setText(recognitionResponseData.getVehicleNo());
            machineTv.setText(recognitionResponseData.getEngineNo());
            tagTv.setText(recognitionResponseData.getFrameNo());
            // Puts the cursor at the end of the engine number for editing.
            machineTv.setSelection(machineTv.getText().toString().length());
        }

        // A failed image load is logged and leaves the view as it was; the height is reset again
        // only after a successful load.
        try {
            picImg.setImageBitmap(BitmapUtil.getOptimalBitmapFromLocal(imgUrl));
            reSetImgViewHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the initial enabled state from the prefilled fields.
        setBtnStatus();
    }

    private void reSetImgViewHeight() {
        Drawable imgDrawable = getResources().getDrawable(R.drawable.car_anth_img_def_bg);
        // Only the drawable's intrinsic pixel height is used, so the view keeps that height
        // whatever bitmap is set.
        picImg.getLayoutParams().height = imgDrawable.getIntrinsicHeight();
    }

    /**
     * 添加EditText监听
     */
    private void addEditTextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Every edit rechecks both fields, so the button tracks them live.
               setBtnStatus();
            }
        });
    }

    private void setBtnStatus() {
        String machineNo = machineTv.getText().toString();
        String tagNo = tagTv.getText().toString();
        // Enabled only when both engine and frame numbers are non-empty; clearing either one greys
        // out and disables the button.
        if (!StringUtils.isEmpty(machineNo) && !StringUtils.isEmpty(tagNo)) {
            authBtn.setBackgroundResource(R.drawable.car_btn_bg);
            authBtn.setEnabled(true);
        } else {
            authBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
            authBtn.setEnabled(false);
        }
    }

    @Override
    public void showHuManVerifyDialog() {
        // Returns early if the Activity is already finishing, so no dialog attaches to a closing
        // window.
        if (AuthConfirmActivity.this.isFinishing()) return;
        // Any type other than "2" is worded as an appeal.
        String typeStr = recognitionType.equalsIgnoreCase("2") ? "认证" : "申诉";
        StandardDialog standardDialog = new StandardDialog(AuthConfirmActivity.this, true);
        String contentStr = "亲，您的" + typeStr + "信息已进入审核，请耐心等待，我们会尽快处理！";
        standardDialog.setContentStr(contentStr);
        standardDialog.setOkBtnStr(getString(R.string.dialog_ok_msg));
        // It can't be dismissed by tapping outside, so OK is the only exit; it posts the finish
        // event and closes the screen.
        standardDialog.setIsCanOutSideCancel(false);
        standardDialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthFinishMsg();
                finish();
            }
        });

        standardDialog.show();
    }

    @Override
    public void authSucAction() {
        String actionMsg = recognitionType.equalsIgnoreCase("2") ? "认证" : "申诉";
        showToast("车牌"+actionMsg+"成功");
        // The event is posted before finish, so listeners learn that the flow ended.
        sendAuthFinishMsg();
        finish();
    }

    private void sendAuthFinishMsg(){
        EventBus.getDefault().post(new EventBusAction(car_auth_finish));
    }

    /**
     * 超过认证个数弹出框
     */
    @Override
    public void showMaxCountDialog() {
        // Same dialog pattern as the review dialog, with its message taken from a string resource.
        if (AuthConfirmActivity.this.isFinishing()) return;
        StandardDialog standardDialog = new StandardDialog(AuthConfirmActivity.this, true);
        String contentStr = getString(R.string.auth_max_count_msg);
        standardDialog.setContentStr(contentStr);
        standardDialog.setOkBtnStr(getString(R.string.dialog_ok_msg));
        standardDialog.setIsCanOutSideCancel(false);
        standardDialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthFinishMsg();
                finish();
            }
        });
        standardDialog.show();
    }
}
