/*
 * Collects an evaluation for the ServiceInfo passed in the intent under "taskInfo": a star rating,
 * one choice in each of three radio groups, and free text. Any change to a group or the rating
 * re-runs showEvaluationClick, which enables submit only when all four are set. onClick checks
 * them again, joins the three choice labels and the text with commas, and sendRepairAppraise sends
 * that string with the record id and rating through ReportedLogic. On success it posts a
 * CommonEvent and finishes; otherwise it shows the returned or exception message and re-enables
 * submit.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.http.responseBean.RepairAppraiseResponse;
import com.galsatix.cylario.httpLogic.ReportedLogic;
import com.galsatix.jslifemodule.entity.ServiceInfo;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;

import util.StringUtils;
import util.SystemUtils;
import util.T;

/**
 * Description: 任务添加评价页面
 */
public class RepairProcessActivity extends BaseCylaRioActivity {

    private EditText mInputEtx;
    private Button mSubmitBtn;

    private ServiceInfo mServiceInfo;

    private RadioGroup radioGroup01;
    private RadioGroup radioGroup02;
    private RadioGroup radioGroup03;
    private TextView mTvFontCount;
    private RatingBar mEvaluateRatingBar;// 五星报修评价

    /**
     * Refreshes the counter after each edit as the current length over a fixed 100; this watcher
     * does not shorten the text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence editable, int start, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int size = editable.toString().length();
            mTvFontCount.setText(size + "/100");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_task_process);
        setCustomTitle("任务评价");

        // Submitting reads the record id from this object, so the screen is closed when the intent
        // carries none.
        mServiceInfo = (ServiceInfo) getIntent().getSerializableExtra("taskInfo");
        if (mServiceInfo == null) {
            finish();
        }

        radioGroup01 = (RadioGroup) findContentViewById(R.id.activity_task_process_radioGroup1);
        radioGroup02 = (RadioGroup) findContentViewById(R.id.activity_task_process_radioGroup2);
        radioGroup03 = (RadioGroup) findContentViewById(R.id.activity_task_process_radioGroup3);
        mInputEtx = (EditText) findViewById(R.id.etx_input);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        // Submit clicks go to the onClick override below; clicks on the input field reach only
        // super.onClick.
        mSubmitBtn.setOnClickListener(this);
        mInputEtx.setHint("请填写对本次服务的评价");
        mInputEtx.setOnClickListener(this);
        mInputEtx.addTextChangedListener(watcher);
        mTvFontCount = (TextView) findViewById(R.id.tv_font_count);

        mEvaluateRatingBar = (RatingBar) findViewById(R.id.ratingBar_evaluate);
        // All three groups and the rating bar call the same check, so the button state follows all
        // four inputs together.
        radioGroup01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showEvaluationClick();
            }
        });
        radioGroup02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showEvaluationClick();
            }
        });
        radioGroup03.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showEvaluationClick();
            }
        });
        mEvaluateRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                showEvaluationClick();
            }
        });
        // Starts disabled because no rating or choice is set yet.
        setBtnStatus(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleMsg(ServiceResponseData msg) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // These checks repeat the enable rule and stop at the first missing input with a
            // toast, guarding the submit path on their own.
            if(mEvaluateRatingBar.getRating() <= 0){
                T.showShort(this, "请选择态度评价");
                return;
            }
            String option01 = getOption01();
            String option02 = getOption02();
            String option03 = getOption03();
            if (StringUtils.isEmpty(option01)) {
                T.showShort(this, "请选择态度评价");
                return;
            }
            if (StringUtils.isEmpty(option02)) {
                T.showShort(this, "请选择效率评价");
                return;
            }
            if (StringUtils.isEmpty(option03)) {
                T.showShort(this, "请选择效果评价");
                return;
            }

            // For choices 态度很好, 效率一般, 效果很满意 and text "ok", this gives "态度很好,效率一般,效果很满意,ok"; with
            // empty text the string ends in a comma.
            String evaluation = option01 + "," + option02 + "," + option03 + "," + mInputEtx.getText().toString();
            SystemUtils.hideKeyBoardByView(mInputEtx);
            sendRepairAppraise(evaluation);
        }
    }

    /**
     * 保修评价
     */
    private void sendRepairAppraise(String evaluation) {
        // The loading dialog opened here is dismissed in both callbacks.
        showDefaultLoadingDialog();

        // Sends the record id, the joined evaluation and the float star rating; one of the two
        // callbacks runs when the request ends.
        ReportedLogic.repairAppraiseAction(this, mServiceInfo.getRecordId(), evaluation
                , mEvaluateRatingBar.getRating(), new QueryLogicCallBack<RepairAppraiseResponse>() {
                    @Override
                    public void finishEnd(RepairAppraiseResponse data) {
                        dismissLoadingDialog();
                        setContentVisiable(true);
                        setBtnStatus(true);
                        // A result code of "0", compared ignoring case, means success; any other
                        // code shows the returned message and leaves the screen open with submit
                        // enabled for another try.
                        if (data.getResultCode().equalsIgnoreCase("0")) {
                            T.showShort(mContext, "任务评价成功!");
                            // Posts "bill_opt_suc" on the default EventBus before finishing, so
                            // any subscriber to CommonEvent receives it.
                            EventBus.getDefault().post(new CommonEvent("bill_opt_suc"));
                            finish();
                        } else {
                            T.showShort(RepairProcessActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        // Re-enables submit so the user can retry, then shows the exception's
                        // message.
                        setBtnStatus(true);
                        dismissLoadingDialog();
                        T.showShort(RepairProcessActivity.this, e.getMessage(RepairProcessActivity.this));
                    }
                });
    }

    /**
     * 界面监听方式
     */
    private void showEvaluationClick() {
        // A rating of 0 or any empty choice label disables submit; for example, rating 3 with only
        // two groups picked stays disabled.
        if (mEvaluateRatingBar.getRating() == 0 || StringUtils.isEmpty(getOption01()) || StringUtils.isEmpty(getOption02()) || StringUtils.isEmpty(getOption03())) {//任务评价不能为空
            setBtnStatus(false);
        } else {
            setBtnStatus(true);
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void setBtnStatus(boolean BtnStatus) {
        // Enabled state and background drawable change together, so the button's look matches
        // whether it responds.
        if (BtnStatus) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setBackground(getResources().getDrawable(
                    R.drawable.shape_round_corner_orange_select));
        } else {
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setBackground(getResources().getDrawable(
                    R.drawable.shape_round_corner_orange_noselect));
        }
    }

    @Override
    public String getTitleName() {
        return "投诉保修评价";
    }


    /**
     * 获取态度评价
     * 态度评价：态度很差、态度一般、态度很好
     */
    private String getOption01() {
        // Maps the first group's checked button to its label; with no selection, or an id not
        // listed, it returns the empty string, which callers treat as missing.
        String option = "";
        if (radioGroup01.getCheckedRadioButtonId() == R.id.radioBtn_attitudeBad) {
            option = "态度很差";
        } else if (radioGroup01.getCheckedRadioButtonId() == R.id.radioBtn_attitudeCommonly) {
            option = "态度一般";
        } else if (radioGroup01.getCheckedRadioButtonId() == R.id.radioBtn_attitudeGood) {
            option = "态度很好";
        }
        return option;
    }

    /**
     * 获取效率评价
     * 效率评价：效率很慢、效率一般、效率很好
     */
    private String getOption02() {
        // Same mapping for the second group; no selection yields the empty string.
        String option = "";
        if (radioGroup02.getCheckedRadioButtonId() == R.id.radioBtn_efficientlySlow) {
            option = "效率很慢";
        } else if (radioGroup02.getCheckedRadioButtonId() == R.id.radioBtn_efficientlyCommonly) {
            option = "效率一般";
        } else if (radioGroup02.getCheckedRadioButtonId() == R.id.radioBtn_efficientlyQuick) {
            option = "效率很好";
        }
        return option;
    }

    /**
     * 获取效果评价
     * 效果评价：效果不满意，效果一般,效果很满意
     */
    private String getOption03() {
        // Same mapping for the third group; no selection yields the empty string.
        String option = "";
        if (radioGroup03.getCheckedRadioButtonId() == R.id.radioBtn_effeckNo) {
            option = "效果不满意";
        } else if (radioGroup03.getCheckedRadioButtonId() == R.id.radioBtn_effeckCommonly) {
            option = "效果一般";
        } else if (radioGroup03.getCheckedRadioButtonId() == R.id.radioBtn_effeckGood) {
            option = "效果很满意";
        }
        return option;
    }
}
