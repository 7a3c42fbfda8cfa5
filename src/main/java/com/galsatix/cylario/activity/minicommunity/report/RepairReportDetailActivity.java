/*
 * Loads and shows one property repair or complaint record by the record id passed in the launching
 * intent, then offers follow-up actions on it. initView picks the title from the "typeCode" extra,
 * binds the views, wires three buttons and registers with EventBus, and initData then starts the
 * load through ReportedLogic.repairDetailAction. On success the response is parsed into
 * mServiceInfo, the evaluation layouts are switched by its status, and showData fills the text,
 * the photo grids and a status line taken from the first task trace entry. The buttons hand
 * mServiceInfo to the trace, dissatisfaction and evaluation screens. A "bill_opt_suc" event closes
 * this screen, and onDestroy removes the EventBus registration made in initView.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import adapter.BaseListViewAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.ImageDetailPagerTaskActivity;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.ShowPhotoGridViewProvider;
import com.galsatix.cylario.http.responseBean.RepairDetailResponse;
import com.galsatix.cylario.httpLogic.ReportedLogic;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.galsatix.jslifemodule.entity.TaskTraceInfo;

import common.RefreshNessaryDataInterface;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.L;
import util.StringUtils;

import widget.MyGridView;

/** 物业报修投诉详细界面 */
public class RepairReportDetailActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface {

    private TextView mReportCodeTv;// 工单号

    private TextView mAreaNameTv;// 投诉区域

    private TextView mAreaDescTv;// 问题描述

    private BaseListViewAdapter<Integer, String> mPhotoReportAdapter;
    private MyGridView mPhotoReportGridView;// 上报拍照gridView

    private LinearLayout mLlayoutTaskDetail;// 任务流转
    private TextView mTaskTraceStatusTv;// 流转状态
    private TextView mTaskTraceContent;// 流转信息
    private TextView mTaskTraceTimeTv;// 流转时间

    private BaseListViewAdapter<Integer, String> mPhotoTaskTraceAdapter;
    private MyGridView mPhotoTaskTraceGridView;// 任务完成的上报拍照gridView

    private Button mTaskTraceBtn;// 任务流转

    private LinearLayout mLayoutPhoto;// 拍照

    /**
     * Stored by initView and read again in initData, so initView must run before initData.
     */
    private Intent intent;

    private LinearLayout mTaskEvaluateLLayout;// 评价布局
    private TextView mTaskEvaluationTv;// 评价内容
    private TextView mTaskEvaluationTimeTv;// 评价时间
    private RatingBar mTaskEvaluationBar;// 星级
    private LinearLayout mEvaluationLLayout;// 显示评价的布局

    /**
     * Null until a load succeeds and parses; every later step in showData and onClick reads it.
     */
    private ServiceInfo mServiceInfo;
    /**
     * Each image list below is a field rather than a local because the grid click listener reads
     * it later, when a thumbnail is tapped, and passes the whole list to the pager.
     */
    private ArrayList<String> list;// 报修拍照图片
    private ArrayList<String> listUnSatisfied;// 不满意投诉拍照图片
    private ArrayList<String> listReject;// 任务被拒绝拍照图片
    private ArrayList<String> listComplete;// 任务完成拍照图片

    /**
     * Holds the "isPush" extra, defaulting to 0; only the value 1 takes the direct query path in
     * initData.
     */
    int value;
    String recordId; //获取消息的recordid
    /**
     * Log tag used for the title trace in initView.
     */
    private final String TAG ="XMPP";

    /**
     * Event key compared case-insensitively in onEventMainThread; a matching event finishes this
     * screen.
     */
    public static final String bill_opt_suc = "bill_opt_suc";

    @Override
    public String getTitleName() {
        return getString(R.string.title_repair_info_detail);
    }

    /**
     * Request code for the dissatisfaction screen. It is distinct from TASK_DISSATISFY below,
     * which differs only in case and is the process type put into the intent, not a request code.
     */
    private final int TASK_dissatisfy = 55; // 任务不满意请求码
    private final int TASK_DISSATISFY = 3; // 业主不满意
    /**
     * Value 2 sent as "task_process_type" to RepairProcessActivity, while TASK_EVALUATION_FINISHED
     * (77) is the request code used for that same launch.
     */
    private final int TASK_EVALUATION = 2; // 业主评价
    private String mTaskStatus; // 任务状态
    private final int TASK_EVALUATION_FINISHED = 77; //代表评价完成


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any load starts so a "bill_opt_suc" event can arrive at any time; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        intent = getIntent();
        String strTitle = intent.getStringExtra("typeCode");
        L.d(TAG, "投诉报修详情标题typeCode： "+ strTitle);
        // Only the exact text "REPAIR" selects the repair title; any other value, including a
        // missing extra, selects the complaint title.
        if(StringUtils.isEquals("REPAIR",strTitle)){
            setCustomTitle(R.string.title_repair_info_detail);
        }else{
            setCustomTitle(R.string.title_complaint_info_detail);
        }

        setCustomView(R.layout.activity_repair_detail);
        // Configures the base class prompt view for the empty case. The refresh hook for this
        // activity is refreshNessaryData, which reloads through refresh.
        setIsOpenPromptView(true, true, this, "没有投诉报修详情");
        mReportCodeTv = (TextView) findViewById(R.id.tv_report_code);
        mAreaNameTv = (TextView) findViewById(R.id.tv_area_name);
        mAreaDescTv = (TextView) findViewById(R.id.tv_area_desc);
        mPhotoReportGridView = (MyGridView) findViewById(R.id.gridview_photo_report);

        mLlayoutTaskDetail = (LinearLayout) findViewById(R.id.llayout_task_detail);
        mTaskTraceStatusTv = (TextView) findViewById(R.id.tv_task_trace_status);
        mTaskTraceContent = (TextView) findViewById(R.id.tv_task_trace_content);
        mTaskTraceTimeTv = (TextView) findViewById(R.id.tv_task_trace_time);
        mPhotoTaskTraceGridView = (MyGridView) findViewById(R.id.gridview_photo_task_complete);

        mLayoutPhoto = (LinearLayout) findViewById(R.id.layout_photo);

        // This activity is the click handler for all three buttons, so their handling lives in
        // onClick and initListener stays empty.
        findViewById(R.id.btn_task_trace).setOnClickListener(this); // 任务流转
        findViewById(R.id.btn_repair_dissatisfy).setOnClickListener(this); // 业主不满意
        findViewById(R.id.btn_repair_evaluate).setOnClickListener(this); // 业主评价

        mEvaluationLLayout = (LinearLayout) findViewById(R.id.llayout_evaluation);

        mTaskEvaluateLLayout = (LinearLayout) findViewById(R.id.llayout_repair_evaluate);
        mTaskEvaluationTv = (TextView) findViewById(R.id.tv_task_evaluation);
        mTaskEvaluationTimeTv = (TextView) findViewById(R.id.tv_task_evaluation_time);
        mTaskEvaluationBar = (RatingBar) findViewById(R.id.ratingBar_task_evaluation);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Push-opened screens (value 1) query straight away, without the empty-id check that
        // refresh applies on the other path.
        value = intent.getIntExtra("isPush", 0); //value==1的时候，代表消息拉取的
        if (value == 1) {
            recordId = intent.getStringExtra("RecordId");
            queryRepairDetailInfo();
        } else {
            recordId = getIntent().getStringExtra("RecordId");
            refresh();
        }

    }

    @Override
    public void handleErrorMsg(ServiceResponseData responseData) {

    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {

    }

    /**
     * 通过recordId获取信息详情
     */
    private void queryRepairDetailInfo() {
        // The dialog opened here is dismissed in both finishEnd and errorEnd, so each outcome of
        // the request closes it.
        showDefaultLoadingDialog();
        ReportedLogic.repairDetailAction(this,
                recordId, new QueryLogicCallBack<RepairDetailResponse>() {

                    @Override
                    public void finishEnd(RepairDetailResponse t) {
                        dismissLoadingDialog();
                        // Content is made visible before the result code is checked, so the layout
                        // shows even when the server returns an error message.
                        setContentVisiable(true);
                        // A result code of "0", compared ignoring case, counts as success; any
                        // other code hides the task detail block and toasts the server message.
                        if (t.getResultCode().equalsIgnoreCase("0")) {
                            mLlayoutTaskDetail.setVisibility(View.VISIBLE);
                            mServiceInfo = ReportedLogic.preaseReqServiceDetail(t);
                            if (mServiceInfo != null) {
                                mTaskStatus =mServiceInfo.getStatus();
                                // The status picks which evaluation block shows. "Unevaluate"
                                // shows mTaskEvaluateLLayout, "Completion" shows
                                // mEvaluationLLayout, and any other status hides both.
                                if(StringUtils.isEquals(mTaskStatus, "Unevaluate")){ //代表评价未完成
                                    mEvaluationLLayout.setVisibility(View.GONE);
                                    mTaskEvaluateLLayout.setVisibility(View.VISIBLE);
                                }else if(StringUtils.isEquals(mTaskStatus, "Completion")){ //代表评价完成
                                    mEvaluationLLayout.setVisibility(View.VISIBLE);
                                    mTaskEvaluateLLayout.setVisibility(View.GONE);

                                }else {
                                    mEvaluationLLayout.setVisibility(View.GONE);
                                    mTaskEvaluateLLayout.setVisibility(View.GONE);
                                }
                                // Skipped when parsing yields null, which leaves the views as they
                                // were.
                                showData();
                            }
                        } else {
                            mLlayoutTaskDetail.setVisibility(View.GONE);
                            util.T.showShort(RepairReportDetailActivity.this, t.getMessage());
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        dismissLoadingDialog();
                        // Failures from the request go to the base class error handling with the
                        // exception's code.
                        showErrorFinish(e.getCode());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.putExtra("taskInfo", mServiceInfo);
        switch (v.getId()) {
            case R.id.btn_task_trace: // 流转
                intent.setClass(mContext, TaskTraceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_repair_dissatisfy:// 任务不满意
                intent.putExtra("task_process_type", TASK_DISSATISFY);
                intent.setClass(mContext, TaskDissatisfyActivity.class);
                startActivityForResult(intent, TASK_dissatisfy);
                break;
            case R.id.btn_repair_evaluate:// 评价
                intent.putExtra("task_process_type", TASK_EVALUATION);
                intent.setClass(mContext, RepairProcessActivity.class);
                startActivityForResult(intent,TASK_EVALUATION_FINISHED);
                break;
            default:
                break;
        }
    }

    private void showData() {
        // These resets are needed because showData can run again after refreshNessaryData.
        // Branches below hide the content, grid or bar, and without the resets a view hidden on
        // one pass would stay hidden on the next.
        mTaskEvaluationBar.setEnabled(true); // 设置评价星级可点击
        mTaskEvaluationBar.setVisibility(View.VISIBLE);
        mTaskTraceContent.setVisibility(View.VISIBLE);
        mPhotoTaskTraceGridView.setVisibility(View.VISIBLE);
        // The area text is the community selected in the app context, not a field of the record.
        mAreaNameTv.setText(mContext.getSelectCommunityName());

        if (mServiceInfo.getServiceContent() != null)
            mAreaDescTv.setText(mServiceInfo.getServiceContent());
        if (mServiceInfo.getReportCode() != null) mReportCodeTv.setText(mServiceInfo.getReportCode());

        if (mServiceInfo.getPhotoUrls().length > 0) { // 如果有报修拍照图片
            mLayoutPhoto.setVisibility(View.VISIBLE);
            list = new ArrayList<String>();
            // The URL array is copied into an ArrayList so the click listener can pass it as an
            // intent extra together with the tapped position.
            for (int i = 0; i < mServiceInfo.getPhotoUrls().length; i++) {
                list.add(mServiceInfo.getPhotoUrls()[i]);
            }
            mPhotoReportAdapter = new BaseListViewAdapter<Integer, String>(mContext, list,
                    ShowPhotoGridViewProvider.class);
            mPhotoReportGridView.setAdapter(mPhotoReportAdapter);
        } else {
            mLayoutPhoto.setVisibility(View.GONE);
        }

        // Tapping a thumbnail opens ImageDetailPagerTaskActivity at that index with the full list,
        // so the pager can swipe through all report photos.
        mPhotoReportGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(RepairReportDetailActivity.this, ImageDetailPagerTaskActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoUrl", list);
                startActivity(intent);
            }
        });

        // Only the entry at index 0 decides the status line. The list size matters only to tell
        // "re-accepted" from "accepted" when that entry has neither reject nor completion content.
        if (mServiceInfo.getTaskTraceList().size() > 0) { // 如果任务存在
            TaskTraceInfo taskTraceInfo = mServiceInfo.getTaskTraceList().get(0);

            // Branch order matters. Reject and completion content both present means the owner was
            // dissatisfied, completion alone means done, and reject alone means rejected. For
            // example, reject "x" with completion "y" takes this first branch, not the completed
            // one.
            if (!StringUtils.isEmpty(taskTraceInfo.getRejectContent())
                    && !StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) {// 有拒绝原因--业主不满意

                mTaskTraceStatusTv.setText("处理结果不满意,待重新处理");

                mTaskTraceContent.setText("不满意原因:" + taskTraceInfo.getRejectContent());
                mTaskTraceTimeTv.setText(taskTraceInfo.getRejectTime());
                if (taskTraceInfo.getTaskRejectPhotoUrls().length > 0) { // 如果有任务不满意图片
                    listUnSatisfied = new ArrayList<String>();
                    for (int i = 0; i < taskTraceInfo.getTaskRejectPhotoUrls().length; i++) {
                        listUnSatisfied.add(taskTraceInfo.getTaskRejectPhotoUrls()[i]);
                    }
                    mPhotoTaskTraceAdapter = new BaseListViewAdapter<Integer, String>(mContext,
                            listUnSatisfied, ShowPhotoGridViewProvider.class);
                    mPhotoTaskTraceGridView.setAdapter(mPhotoTaskTraceAdapter);
                } else {
                    // With no dissatisfaction photos the grid is hidden, so the listener
                    // registered next has nothing to be tapped on.
                    mPhotoTaskTraceGridView.setVisibility(View.GONE);
                }

                mPhotoTaskTraceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {
                        Intent intent = new Intent(RepairReportDetailActivity.this,
                                ImageDetailPagerTaskActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoUrl", listUnSatisfied);
                        startActivity(intent);
                    }
                });

            } else if (!StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) { // 有完成记录

                mTaskEvaluationBar.setEnabled(false); // 设置评价星级不可点击
                mTaskTraceStatusTv.setText("任务已处理完毕");
                mTaskTraceContent.setText("处理记录:" + taskTraceInfo.getCompleteContent());
                mTaskTraceTimeTv.setText(taskTraceInfo.getCompleteTime());

                if (taskTraceInfo.getTaskPhotoUrls().length > 0) { // 如果有完成图片
                    listComplete = new ArrayList<String>();
                    for (int i = 0; i < taskTraceInfo.getTaskPhotoUrls().length; i++) {
                        listComplete.add(taskTraceInfo.getTaskPhotoUrls()[i]);
                    }
                    mPhotoTaskTraceAdapter = new BaseListViewAdapter<Integer, String>(mContext,
                            listComplete, ShowPhotoGridViewProvider.class);
                    mPhotoTaskTraceGridView.setAdapter(mPhotoTaskTraceAdapter);
                } else {
                    mPhotoTaskTraceGridView.setVisibility(View.GONE);
                }

                // Same pager launch as for report photos, but built from the completion photos
                // gathered just above.
                mPhotoTaskTraceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {
                        Intent intent = new Intent(RepairReportDetailActivity.this,
                                ImageDetailPagerTaskActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoUrl", listComplete);
                        startActivity(intent);
                    }
                });

            } else if (!StringUtils.isEmpty(taskTraceInfo.getRejectContent())
                    && StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) {
                mTaskTraceStatusTv.setText("任务已被拒绝，等待重新分派");
                mTaskTraceContent.setText("拒绝原因:" + taskTraceInfo.getRejectContent());
                mTaskTraceTimeTv.setText(taskTraceInfo.getRejectTime());

                // Unlike the other photo branches, this one tests for a non-null array rather than
                // a positive length, so an empty array still installs an empty adapter and keeps
                // the grid visible.
                if (taskTraceInfo.getTaskRejectPhotoUrls() != null) { // 如果有拒绝图片
                    listReject = new ArrayList<String>();
                    for (int i = 0; i < taskTraceInfo.getTaskRejectPhotoUrls().length; i++) {
                        listReject.add(taskTraceInfo.getTaskRejectPhotoUrls()[i]);
                    }
                    mPhotoTaskTraceAdapter = new BaseListViewAdapter<Integer, String>(mContext,
                            listReject, ShowPhotoGridViewProvider.class);
                    mPhotoTaskTraceGridView.setAdapter(mPhotoTaskTraceAdapter);

                } else {
                    mPhotoTaskTraceGridView.setVisibility(View.GONE);
                }

                mPhotoTaskTraceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {
                        Intent intent = new Intent(RepairReportDetailActivity.this,
                                ImageDetailPagerTaskActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoUrl", listReject);
                        startActivity(intent);
                    }
                });

            } else if (mServiceInfo.getTaskTraceList().size() > 1) { // 任务已重新受理

                // Builds a line like 任务已重新受理(工单号:T1,处理人员:…,电话:…) from the task code, receiver name
                // and phone of the first entry.
                StringBuffer sb = new StringBuffer().append("任务已重新受理(")
                        .append("工单号:").append(taskTraceInfo.getTaskCode()).append(",")
                        .append("处理人员:").append(taskTraceInfo.getReceiveUserName()).append(",")
                        .append("电话:").append(taskTraceInfo.getReceiveUserPhone()).append(")");
                mTaskTraceStatusTv.setText(sb.toString());
                if (!StringUtils.isEmpty(taskTraceInfo.getDipatchMemo())) {// 如果备注不为空
                    mTaskTraceContent.setText("备注:" + taskTraceInfo.getDipatchMemo());
                } else {
                    mTaskTraceContent.setVisibility(View.GONE);
                }
                mTaskTraceTimeTv.setText(taskTraceInfo.getReceiveTime());
                mPhotoTaskTraceGridView.setVisibility(View.GONE); // 重新受理不显示图片
            } else { // 任务已受理
                // Same layout as the re-accepted text, differing only in the leading label.
                StringBuffer sb = new StringBuffer().append("任务已受理(")
                        .append("工单号:").append(taskTraceInfo.getTaskCode()).append(",")
                        .append("处理人员:").append(taskTraceInfo.getReceiveUserName()).append(",")
                        .append("电话:").append(taskTraceInfo.getReceiveUserPhone()).append(")");
                mTaskTraceStatusTv.setText(sb.toString());
                if (!StringUtils.isEmpty(taskTraceInfo.getDipatchMemo())) {// 如果备注不为空
                    mTaskTraceContent.setText("备注:" + taskTraceInfo.getDipatchMemo());
                } else {
                    mTaskTraceContent.setVisibility(View.GONE);
                }
                mTaskTraceTimeTv.setText(taskTraceInfo.getReceiveTime());
                mPhotoTaskTraceGridView.setVisibility(View.GONE); // 任务已受理不显示图片
            }
        } else { // 任务未流转
            // With an empty trace list the record has not been dispatched, so the creation time of
            // the record fills the time field.
            mTaskTraceStatusTv.setText("任务已上报，等待分派");
            mTaskTraceContent.setVisibility(View.GONE);
            mTaskTraceTimeTv.setText(mServiceInfo.getCreateTime());
            mPhotoTaskTraceGridView.setVisibility(View.GONE);
        }

        // The evaluation fields are filled on every pass, whatever the status, and the status
        // check in queryRepairDetailInfo decides whether their layout is visible.
        mTaskEvaluationTv.setText(mServiceInfo.getEvaluation()); // 评价内容
        mTaskEvaluationTimeTv.setText(mServiceInfo.getEvaluationTime()); // 评价时间
        try {
            // The level arrives as text. For example, "4" sets four stars, while null or
            // non-numeric text makes Integer.valueOf throw, and the catch hides the bar instead.
            int num = Integer.valueOf(mServiceInfo.getEvaluationLevel());
            mTaskEvaluationBar.setRating(num); // 评价星级
        } catch (Exception e) {
            mTaskEvaluationBar.setVisibility(View.GONE);
        }

    }
    private void refresh() {
        // Guards against an absent or empty record id, so no request or loading dialog starts
        // without one.
        if (!StringUtils.isEmpty(recordId))queryRepairDetailInfo();
    }

    @Override
    public void refreshNessaryData() {
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base class teardown, pairing the register call in initView so
        // the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish is called there regardless
     * of which thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        String keyEvent = event.getEvent();
        if (keyEvent.equalsIgnoreCase(bill_opt_suc)) {
            finish();
        }
    }
}
