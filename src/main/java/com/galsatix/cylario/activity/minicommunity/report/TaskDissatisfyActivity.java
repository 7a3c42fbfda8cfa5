/*
 * Collects a dissatisfaction reason and optional photos for a task and sends the task back for
 * reassignment. The task arrives as the "taskInfo" extra, and the submit button is enabled only
 * while the input text is not empty. Submitting uploads the selected photos through the base
 * class, or, when no photo is selected, goes straight to upLoadFinishAction with an empty id list.
 * upLoadFinishAction calls ReportedLogic.afreshAssignAction with the task id of the first trace
 * entry. On success it posts a "bill_opt_suc" CommonEvent and closes, and onResume reloads the
 * photo grid from the shared LocalPhotoUtil store when that store flags a change.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.AfreshAssignResponse;
import com.galsatix.cylario.httpLogic.ReportedLogic;
import com.galsatix.jslifemodule.entity.LocalPhoto;
import com.galsatix.jslifemodule.entity.ServiceInfo;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import imgUpLoad.jsUpload.SelectPicBaseActivity;
import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.ListUtils;
import util.StringUtils;
import util.SystemUtils;

import widget.MyGridView;

public class TaskDissatisfyActivity extends SelectPicBaseActivity {

    private EditText mInputEtx;
    private TextView mTvFontCount;
    private Button mSubmitBtn;
    private MyGridView mPhotoGridView;
    private AddPicAdapter mPhotoAdapter;

    protected ServiceInfo mServiceInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCustomView(R.layout.task_dissatisfy_activity_view);
        setCustomTitle("任务不满意");
        mServiceInfo = (ServiceInfo) getIntent().getSerializableExtra("taskInfo");
        if (mServiceInfo == null)
            finish();
        mInputEtx = (EditText) findViewById(R.id.etx_input);
        mInputEtx.addTextChangedListener(watcher);
        mTvFontCount = (TextView) findViewById(R.id.tv_font_count);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mPhotoGridView = (MyGridView) findViewById(R.id.gridview_photo);
        mInputEtx.setHint("请填写不满意原因");
        // Submit starts disabled; the text watcher enables it once there is text.
        setBtnStatus(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mLocalPhotoList belongs to SelectPicBaseActivity. Its last entry is the add-photo cell,
        // not a real photo.
        mPhotoAdapter = new AddPicAdapter(this, mLocalPhotoList);
        mPhotoGridView.setAdapter(mPhotoAdapter);
        mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                SystemUtils.hideKeyBoardByView(mInputEtx);
                /*判断是否是最后一个，是的话弹出对话框让用户进行图片选择*/
                if (pos == mLocalPhotoList.size() - 1) {
                    showSelectDialog();
                } else {/*此时进入图片详情页面*/
                    imageDetailAction(pos);
                }
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds only when the shared store flags a change, then clears the flag so the next
        // resume does not rebuild again.
        if (LocalPhotoUtil.getInstance().isRefresh()) {
            mLocalPhotoList.clear();
            mLocalPhotoList.addAll(LocalPhotoUtil.getInstance().getPhotoList());
            mLocalPhotoList.add(new LocalPhoto());
            mPhotoAdapter.notifyDataSetChanged();
            LocalPhotoUtil.getInstance().setRefresh(false);
        }
    }


    private void submitAction() {
        SystemUtils.hideKeyBoardByView(mInputEtx);
        // Disabled while the upload and request run to stop repeat submits; both request callbacks
        // enable it again.
        setBtnStatus(false);
        if (isHaveSelectPic()) {
            upLoadImgAction("REPAIR_REPORT");
        } else {
            // With no photo selected, the request goes out directly with an empty id list.
            upLoadFinishAction(new ArrayList<>(0));
        }
    }


    @Override
    protected void upLoadFinishAction(List<String> imgIds) {
        showDefaultLoadingDialog();
        // The task id comes from the first trace entry, or is an empty string when the task has no
        // trace entries.
        ReportedLogic.afreshAssignAction(this, ListUtils.isNotEmpty(mServiceInfo.getTaskTraceList()) ? mServiceInfo.getTaskTraceList().get(0).getTaskId() : "", mInputEtx.getText().toString(),
                imgIds, new QueryLogicCallBack<AfreshAssignResponse>() {
                    @Override
                    public void finishEnd(AfreshAssignResponse response) {
                        dismissLoadingDialog();
                        // Enabled again even on success, just before finish() closes the screen.
                        setBtnStatus(true);
                        if (response.isSuccess()) {

                            util.T.showShort(TaskDissatisfyActivity.this, "任务处理不满意打回提交成功!");
                            // Lets EventBus subscribers listening for "bill_opt_suc" react to the
                            // successful rejection.
                            EventBus.getDefault().post(new CommonEvent("bill_opt_suc"));
                            finish();
                        } else {
                            util.T.showShort(TaskDissatisfyActivity.this, response.getMessage());
                        }

                    }


                    @Override
                    public void errorEnd(JsHttpException e) {
                        dismissLoadingDialog();
                        setBtnStatus(true);
                        util.T.showShort(TaskDissatisfyActivity.this, e.getMessage(TaskDissatisfyActivity.this));
                    }
                });
    }

    private void showBtnBg() {
        if (StringUtils.isEmpty(mInputEtx.getText().toString())) {
            setBtnStatus(false);
        } else {
            setBtnStatus(true);
        }
    }

    private void setBtnStatus(boolean status) {
        if (status) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setBackground(getResources().getDrawable(R.drawable.shape_round_corner_orange_select));
        } else {
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setBackground(getResources().getDrawable(R.drawable.shape_round_corner_orange_noselect));

        }
    }

    @Override
    protected void initListener() {

    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            showBtnBg();
            int len = s.toString().length();
            // Shows the typed length against 100, for example "12/100". This code only displays
            // the count and does not cut text at 100.
            mTvFontCount.setText(String.valueOf(len) + "/100");
        }
    };
    @Override
    public String getTitleName() {
        return "任务不满意";
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {

    }
}
