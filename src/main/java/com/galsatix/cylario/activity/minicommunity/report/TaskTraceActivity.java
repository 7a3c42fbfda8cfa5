/*
 * Builds a timeline of a task's trace history from the "taskInfo" extra and shows it in a list.
 * Each trace entry becomes one to three status-tagged copies. A final row with no status carries
 * the report's time, person, phone and photos. Nothing is loaded from the network, and handleMsg
 * and initListener are empty.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import adapter.BaseListViewAdapter;

import android.os.Bundle;
import android.widget.ListView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.TaskTraceListViewProvider;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.galsatix.jslifemodule.entity.TaskTraceInfo;

import java.util.ArrayList;

import util.ListUtils;
import util.StringUtils;

public class TaskTraceActivity extends BaseCylaRioActivity {


    private String titleStr = "任务跟踪";
    private ServiceInfo mServiceInfo;
    private ArrayList<TaskTraceInfo> mTaskTraceList;
    private ListView mTaskTraceListView;
    private BaseListViewAdapter<Integer, String> mTaskTraceAdapter;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_task_trace);
        setCustomTitle(titleStr);
        mTaskTraceListView = (ListView) findViewById(R.id.listview_task_trace);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mServiceInfo = (ServiceInfo) getIntent().getSerializableExtra("taskInfo");
        ArrayList<TaskTraceInfo> taskTraceList = mServiceInfo.getTaskTraceList();
        mTaskTraceList = new ArrayList<TaskTraceInfo>();
        if (!ListUtils.isEmpty(taskTraceList)) {
            // For each entry: reject plus complete content gives "Dissatisfy" then "Complete",
            // complete only gives "Complete", and reject only gives "Reject". A processing row
            // always follows. For example, entry 0 with both texts yields Dissatisfy, Complete,
            // Processing.
            for (int i = 0; i < taskTraceList.size(); i++) {
                TaskTraceInfo taskTraceInfo = taskTraceList.get(i);
                if (!StringUtils.isEmpty(taskTraceInfo.getRejectContent()) && !StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) {
                    // Each row is a new TaskTraceInfo built from the entry, so setting a status
                    // never alters the entry in mServiceInfo.
                    TaskTraceInfo dissatisfyTaskTraceInfo = new TaskTraceInfo(taskTraceInfo);
                    dissatisfyTaskTraceInfo.setTaskTraceStatus("Dissatisfy");
                    mTaskTraceList.add(dissatisfyTaskTraceInfo);
                }
                if (!StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) {
                    TaskTraceInfo completeTaskTraceInfo = new TaskTraceInfo(taskTraceInfo);
                    completeTaskTraceInfo.setTaskTraceStatus("Complete");
                    mTaskTraceList.add(completeTaskTraceInfo);
                }
                if (!StringUtils.isEmpty(taskTraceInfo.getRejectContent()) && StringUtils.isEmpty(taskTraceInfo.getCompleteContent())) {
                    TaskTraceInfo rejectTaskTraceInfo = new TaskTraceInfo(taskTraceInfo);
                    rejectTaskTraceInfo.setTaskTraceStatus("Reject");
                    mTaskTraceList.add(rejectTaskTraceInfo);
                }
                // Only index 0 is labelled "Processing"; every later entry is labelled
                // "Reprocessing", so the list order decides which entry counts as the first
                // handling.
                if (i == 0) {
                    TaskTraceInfo processedTaskTraceInfo = new TaskTraceInfo(taskTraceInfo);
                    processedTaskTraceInfo.setTaskTraceStatus("Processing");
                    mTaskTraceList.add(processedTaskTraceInfo);
                } else {
                    TaskTraceInfo processedTaskTraceInfo = new TaskTraceInfo(taskTraceInfo);
                    processedTaskTraceInfo.setTaskTraceStatus("Reprocessing");
                    mTaskTraceList.add(processedTaskTraceInfo);
                }

            }
        }

        // Added last and given no status, so the original submission is the bottom row below every
        // trace row.
        TaskTraceInfo tempTask = new TaskTraceInfo();
        tempTask.setCreateTime(mServiceInfo.getCreateTime());
        tempTask.setPersionName(mServiceInfo.getPersonName());
        tempTask.setPersonTel(mServiceInfo.getPersonTel());
        tempTask.setTaskPhotoUrls(mServiceInfo.getPhotoUrls());
        mTaskTraceList.add(tempTask);


        // The adapter shows rows in the order mTaskTraceList was built above.
        mTaskTraceAdapter = new BaseListViewAdapter<Integer, String>(this, mTaskTraceList, TaskTraceListViewProvider.class);
        mTaskTraceListView.setAdapter(mTaskTraceAdapter);

    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {


    }

    @Override
    protected void initListener() {

    }
}
