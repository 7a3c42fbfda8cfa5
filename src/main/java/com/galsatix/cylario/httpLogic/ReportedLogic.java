/*
 * Sends complaint and repair requests to the server and turns the replies into the module's
 * display entities. Each network method fills a request bean with the user, community and person
 * ids read from UserConfig plus its own arguments. It posts the bean through
 * BaseProtocol.postConnection and returns the reply on the activity's UI thread through the
 * QueryLogicCallBack: finishEnd receives the Gson-parsed response, and errorEnd receives either
 * the transport exception or a JsHttpException wrapping a parse failure. The two prease methods
 * take responses already received and copy list and detail fields into ServiceInfo and
 * TaskTraceInfo. They split the pipe-joined photo strings with getPhotoUrls. No state is kept
 * between calls.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.AfreshAssignRequest;
import com.galsatix.cylario.http.requestBean.QueryListRequest;
import com.galsatix.cylario.http.requestBean.RepairAppraiseRequest;
import com.galsatix.cylario.http.requestBean.RepairDetailRequest;
import com.galsatix.cylario.http.requestBean.ReportedImage;
import com.galsatix.cylario.http.requestBean.ReportedRequest;
import com.galsatix.cylario.http.responseBean.AfreshAssignResponse;
import com.galsatix.cylario.http.responseBean.QueryListResponse;
import com.galsatix.cylario.http.responseBean.RepairAppraiseResponse;
import com.galsatix.cylario.http.responseBean.RepairDetailResponse;
import com.galsatix.cylario.http.responseBean.ReportInfoData;
import com.galsatix.cylario.http.responseBean.ReportListData;
import com.galsatix.cylario.http.responseBean.ReportedResponse;
import com.galsatix.cylario.utils.BasicTools;
import com.galsatix.jslifemodule.entity.RepairTotalNumberInfo;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.galsatix.jslifemodule.entity.TaskTraceInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.ListUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * @ClassName ReportedLogic
 * @Description 报事报修/投诉
 */
public class ReportedLogic {

    /**
     * @Title reportedAction
     * @Description 提交报事报修/投诉
     */
    public static void reportedAction(final Activity activity,
                                      String type, String content,
                                      List<String> imgUrls,
                                      final QueryLogicCallBack<ReportedResponse> callBack) {
        // The type code and text come from the caller, and the three ids are read from UserConfig
        // for this activity, so the request goes out under whichever community and person are
        // selected when the call is made.
        ReportedRequest reportedRequest = new ReportedRequest();
        reportedRequest.setUserId(UserConfig.getUserId(activity));
        reportedRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        reportedRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        reportedRequest.setTypeCode(type);
        reportedRequest.setContent(content);

        // With no image urls the photo list is left unset rather than sent empty. Otherwise each
        // url becomes one ReportedImage in the order given, so two urls give a two-element photo
        // list.
        if (!ListUtils.isEmpty(imgUrls)) {
            List<ReportedImage> imageList = new ArrayList<>();
            for (int i = 0; i < imgUrls.size(); i++) {
                ReportedImage image = new ReportedImage();
                image.setOssUrlStr(imgUrls.get(i));
                imageList.add(image);
            }
            reportedRequest.setPhotoList(imageList);
        }

        // The reply arrives through HttpCallBack. Both branches hand their work to runOnUiThread,
        // so finishEnd and errorEnd run on the UI thread and may update views directly.
        BaseProtocol.postConnection(activity, reportedRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson maps the whole reply object onto ReportedResponse. Any exception in
                        // this block is wrapped in JsHttpException and sent to errorEnd, including
                        // one thrown from finishEnd itself, so a caller can see finishEnd followed
                        // by errorEnd.
                        try {
                            Gson gson = new Gson();
                            ReportedResponse result = gson.fromJson(object.toString(), ReportedResponse.class);

                            // A null callBack is accepted: the request is still sent and the reply
                            // still parsed, and the result is then dropped.
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures reach the caller as the same JsHttpException object,
                        // only moved onto the UI thread.
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**
     * @param status   Processing 处理中，Unprocess 未处理  Unevaluate 待评价, Completion 已完成 ，其他为全部
     * @Title reportedListAction
     * @Description 获取报事报修/投诉记录列表
     */
    public static void reportedListAction(final Activity activity, final String type,
                                          final String status, final int size,
                                          final int page, final QueryLogicCallBack<QueryListResponse> callBack) {
        // Builds one page of the record query. The argument order is size before page, so a call
        // with size 10 and page 2 asks for page 2 holding up to 10 records.
        QueryListRequest queryListRequest = new QueryListRequest();
        queryListRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        queryListRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        queryListRequest.setUserId(UserConfig.getUserId(activity));
        queryListRequest.setTypeCode(type);
        // The four status names map to the server codes "0" to "3", and any other name sends an
        // empty status. status must not be null, because a switch on a null String throws
        // NullPointerException before any request is built.
        switch (status) {
            case "Unprocess":
                queryListRequest.setStatus("0");
                break;

            case "Processing":
                queryListRequest.setStatus("1");
                break;

            case "Unevaluate":
                queryListRequest.setStatus("2");
                break;

            case "Completion":
                queryListRequest.setStatus("3");
                break;
            default:
                queryListRequest.setStatus("");
                break;
        }
        // Both date bounds are always sent as empty strings; the method has no parameter that sets
        // them.
        queryListRequest.setBeginDate("");
        queryListRequest.setEndDate("");
        // Page index and size are sent as decimal strings, so page 2 and size 10 become "2" and
        // "10".
        queryListRequest.setPageIndex(String.valueOf(page));
        queryListRequest.setPageSize(String.valueOf(size));
        BaseProtocol.postConnection(activity, queryListRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // Delivery follows reportedAction: the reply is parsed on the UI
                            // thread, then passed to finishEnd. A parse error, or an error thrown
                            // by finishEnd, goes to errorEnd as a wrapped JsHttpException.
                            QueryListResponse result = gson.fromJson(object.toString(),
                                    QueryListResponse.class);

                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**
     * @Title preaseReqServiceList
     * @Description 解析获取报事报修/投诉
     */
    public static void preaseReqServiceList(QueryListResponse response,
                                            ArrayList<ServiceInfo> list,
                                            RepairTotalNumberInfo info) {
        // Writes the three counters into the caller's info object, converted by
        // BasicTools.String2Int. It appends to the caller's list without clearing it, so running
        // it twice on the same list adds every record twice.
        info.setDealing(BasicTools.String2Int(response.getDealing()));
        info.setUnDeal(BasicTools.String2Int(response.getUndeal()));
        info.setWait_appraise(BasicTools.String2Int(response.getWaitAppraise()));
        // A null report list makes serviceList.size() throw NullPointerException; an empty one
        // leaves the list unchanged apart from the counters set above.
        List<ReportListData> serviceList = response.getReportList();
        for (int i = 0; i < serviceList.size(); i++) {
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setRecordId(ObjectUtils.nullStrToEmpty(serviceList.get(i).getRecordId()));
            serviceInfo.setReportCode(ObjectUtils.nullStrToEmpty(serviceList.get(i).getReportCode()));
            serviceInfo.setAreaId(ObjectUtils.nullStrToEmpty(serviceList.get(i).getAreaId()));
            serviceInfo.setServiceContent(ObjectUtils.nullStrToEmpty(serviceList.get(i).getContent()));
            serviceInfo.setCreateTime(ObjectUtils.nullStrToEmpty(serviceList.get(i).getCreateTime()));
            serviceInfo.setTimeLong(ObjectUtils.nullStrToEmpty(serviceList.get(i).getTimeLong()));

            // The type code is stored exactly as received, passed only through nullStrToEmpty.
            serviceInfo.setTypeCode(ObjectUtils.nullStrToEmpty(serviceList.get(i).getTypeCode()));
            switch (ObjectUtils.nullStrToEmpty(serviceList.get(i).getTypeCode())) {
                case "COMPLAINT":
                    serviceInfo.setStatus("COMPLAINT");
                    break;

                case "REPAIR":
                    serviceInfo.setStatus("REPAIR");
                    break;
            }

            /**
             * 状态 0:未处理 1:处理中 2:待评价 3:已完成
             */
            switch (StringUtils.toInt(ObjectUtils.nullStrToEmpty(serviceList.get(i).getStatus()))) {
                // Numeric status codes 0 to 3 become the same names that reportedListAction
                // accepts as a filter, so a record's status value can be passed back into a list
                // query.
                case 0:
                    serviceInfo.setStatus("Unprocess");
                    break;
                case 1:
                    serviceInfo.setStatus("Processing");
                    break;
                case 2:
                    serviceInfo.setStatus("Unevaluate");
                    break;
                case 3:
                    serviceInfo.setStatus("Completion");
                    break;
            }
            // Each record's photos arrive as one pipe-separated string and are stored as an array
            // built by getPhotoUrls.
            serviceInfo.setPhotoUrls(getPhotoUrls(serviceList.get(i).getPhotoUrls()));
            list.add(serviceInfo);
        }
    }

    /**
     * @Title getPhotoUrls
     * @Description 拆分图片地址
     */
    private static String[] getPhotoUrls(String photoUrls){
        // When StringUtils.isNotEmpty rejects photoUrls, the list stays empty and the method
        // returns a zero-length array, so callers get an array even when there are no photos.
        List<String> imgUrlList = new ArrayList<>();
        if(StringUtils.isNotEmpty(photoUrls)){
            // split takes a regular expression, so the bar must be escaped; an unescaped "|" would
            // split between every character. String.split also drops trailing empty pieces. For
            // example, "a.jpg||b.jpg|" becomes "a.jpg", "", "b.jpg", and the isNotEmpty check
            // below is what filters the middle piece.
            String[] imgUrls = photoUrls.split("\\|");
            for (String url:imgUrls) {
                if(StringUtils.isNotEmpty(url)){
                    imgUrlList.add(url);
                }

            }
        }
        // The list is copied into an array sized exactly to the kept urls, in their original
        // order.
        return imgUrlList.toArray(new String[imgUrlList.size()]);
    }

    /**
     * @Title repairDetailAction
     * @Description 获取报事报修/投诉详情
     */
    public static void repairDetailAction(final Activity activity, final String recodeId,
                                          final QueryLogicCallBack<RepairDetailResponse> callBack) {
        // Fetches one record by recodeId with the same ids and callback pattern as reportedAction.
        // The reply reaches the callback as a RepairDetailResponse, which preaseReqServiceDetail
        // can turn into a ServiceInfo.
        RepairDetailRequest serviceDetailRequest = new RepairDetailRequest();
        serviceDetailRequest.setUserId(UserConfig.getUserId(activity));
        serviceDetailRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        serviceDetailRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        serviceDetailRequest.setRecordId(recodeId);
        BaseProtocol.postConnection(activity, serviceDetailRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // The parse runs on the UI thread. A failure there, or inside
                            // finishEnd, is reported through errorEnd instead.
                            RepairDetailResponse result = gson.fromJson(object.toString(),
                                    RepairDetailResponse.class);

                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**
     * @Title preaseReqServiceDetail
     * @Description 解析报事报修/投诉详情
     */
    public static ServiceInfo preaseReqServiceDetail(RepairDetailResponse response) {
        // Builds a fresh ServiceInfo from one detail reply. Besides the fields the list parser
        // sets, it fills the person, booking time, appraisal fields and the dispatch history.
        ServiceInfo  serviceInfo =  new ServiceInfo();
        serviceInfo.setRecordId(ObjectUtils.nullStrToEmpty(response.getRecordId()));
        serviceInfo.setReportCode(ObjectUtils.nullStrToEmpty(response.getReportCode()));
        serviceInfo.setPersonId(ObjectUtils.nullStrToEmpty(response.getPersonId()));
        serviceInfo.setPersonName(ObjectUtils.nullStrToEmpty(response.getPersonName()));
        serviceInfo.setPersonTel(ObjectUtils.nullStrToEmpty(response.getPersonTel()));
        serviceInfo.setServiceContent(ObjectUtils.nullStrToEmpty(response.getContent()));
        serviceInfo.setBookingtime(ObjectUtils.nullStrToEmpty(response.getBookingTime()));
        serviceInfo.setCreateTime(ObjectUtils.nullStrToEmpty(response.getCreateTime()));
        serviceInfo.setEvaluation(ObjectUtils.nullStrToEmpty(response.getAppraiseContent()));
        serviceInfo.setEvaluationLevel(ObjectUtils.nullStrToEmpty(response.getStarLevel()));
        serviceInfo.setEvaluationTime(ObjectUtils.nullStrToEmpty(response.getAppraiseTime()));
        // The status strings "0" to "3" become the list's status names, compared as exact strings,
        // so "01" or " 1" matches nothing. Any unmatched value leaves the status unset on the new
        // object.
        switch (ObjectUtils.nullStrToEmpty(response.getStatus())){
            case "0":
                serviceInfo.setStatus("Unprocess");
                break;
            case "1":
                serviceInfo.setStatus("Processing");
                break;
            case "2":
                serviceInfo.setStatus("Unevaluate");
                break;

            case "3":
                serviceInfo.setStatus("Completion");
                break;
        }



        // Only the two known type codes are copied; any other code, including an empty one, leaves
        // typeCode unset.
        switch (ObjectUtils.nullStrToEmpty(response.getTypeCode())) {
            case "COMPLAINT":
                serviceInfo.setTypeCode("COMPLAINT");
                break;

            case "REPAIR":
                serviceInfo.setTypeCode("REPAIR");
                break;
        }
        serviceInfo.setPhotoUrls(getPhotoUrls(response.getPhotoUrls()));

        // Each bill becomes one TaskTraceInfo, kept in reply order. A null bill list throws
        // NullPointerException at taskList.size(), while an empty one yields an empty trace list
        // that is still set on the result.
        ArrayList<TaskTraceInfo> taskTraceList = new ArrayList<>();
        List<ReportInfoData> taskList = response.getBillInfoList();
        for (int i = 0; i < taskList.size(); i++) {
            ReportInfoData taskInput = taskList.get(i);
            TaskTraceInfo taskTraceInfo = new TaskTraceInfo();
            taskTraceInfo.setTaskId(ObjectUtils.nullStrToEmpty(taskInput.getBillId()));
            taskTraceInfo.setTaskCode(ObjectUtils.nullStrToEmpty(taskInput.getBillCode()));
            taskTraceInfo.setDipatchMemo(ObjectUtils.nullStrToEmpty(taskInput.getDispatchMemo()));
            taskTraceInfo.setReceiveUserCode(ObjectUtils.nullStrToEmpty(taskInput.getReceiveUserCode()));
            taskTraceInfo.setTaskStatus(ObjectUtils.nullStrToEmpty(taskInput.getStatus()));
            taskTraceInfo.setDispatchPersonName(ObjectUtils.nullStrToEmpty(taskInput.getDispatchPersonName()));
            taskTraceInfo.setReceiveUserId(ObjectUtils.nullStrToEmpty(taskInput.getReceivePersonId()));
            taskTraceInfo.setReceiveUserName(ObjectUtils.nullStrToEmpty(taskInput.getReceivePersonName()));
            taskTraceInfo.setReceiveUserPhone(ObjectUtils.nullStrToEmpty(taskInput.getReceivePersonTel()));
            taskTraceInfo.setReceiveTime(ObjectUtils.nullStrToEmpty(taskInput.getReceiveTime()));
            taskTraceInfo.setCompleteContent(ObjectUtils.nullStrToEmpty(taskInput.getCompleteContent()));
            taskTraceInfo.setCompleteTime(ObjectUtils.nullStrToEmpty(taskInput.getCompleteTime()));
            taskTraceInfo.setRejectContent(ObjectUtils.nullStrToEmpty(taskInput.getRejectContent()));
            taskTraceInfo.setRejectTime(ObjectUtils.nullStrToEmpty(taskInput.getRejectTime()));
            // The bill's own photos and its rejection photos are two separate pipe-joined strings,
            // each split through getPhotoUrls into its own array.
            taskTraceInfo.setTaskPhotoUrls(getPhotoUrls(taskInput.getBillPhotos()));
            taskTraceInfo.setTaskRejectPhotoUrls(getPhotoUrls(taskInput.getRejectPhotos()));
            taskTraceList.add(taskTraceInfo);
        }
        serviceInfo.setTaskTraceList(taskTraceList);
        return serviceInfo;
    }


    /**
     * @Title afreshAssignAction
     * @Description 重新分配
     */
    public static void afreshAssignAction(final Activity activity,
                                          final String billId,
                                          final String content,
                                          final List<String> imgUrls,
                                          final QueryLogicCallBack<AfreshAssignResponse> callBack) {
        // Sends a reassignment for the bill named by billId, together with the caller's note and
        // photo urls.
        AfreshAssignRequest afreshAssignRequest = new AfreshAssignRequest();
        afreshAssignRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        afreshAssignRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        afreshAssignRequest.setUserId(UserConfig.getUserId(activity));
        afreshAssignRequest.setBillId(billId);
        afreshAssignRequest.setContent(content);
        // Unlike reportedAction, this request always gets a photo list: it is empty when imgUrls
        // is empty, and otherwise holds one ReportedImage per url in the order given.
        List<ReportedImage> photoList = new ArrayList<>();
        if (ListUtils.isNotEmpty(imgUrls)) {
            for (String photoUrl : imgUrls) {
                ReportedImage report = new ReportedImage();
                report.setOssUrlStr(photoUrl);
                photoList.add(report);
            }
        }
        afreshAssignRequest.setPhotoList(photoList);
        BaseProtocol.postConnection(activity, afreshAssignRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // The parse and error handling match the other actions. Any exception
                            // becomes a JsHttpException passed to errorEnd on the UI thread.
                            AfreshAssignResponse result = gson.fromJson(object.toString(),
                                    AfreshAssignResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**
     * @Title repairAppraiseAction
     * @Description 提交维修工单评价
     */
    public static void repairAppraiseAction(final Activity activity, final String reportId,
                                            final String appraiseContent, float starLever,
                                            final QueryLogicCallBack<RepairAppraiseResponse> callBack) {
        // Sends the user's rating and text for the record named by reportId.
        RepairAppraiseRequest repair = new RepairAppraiseRequest();
        repair.setUserId(UserConfig.getUserId(activity));
        repair.setAreaId(UserConfig.getSelectCommunityId(activity));
        repair.setReportId(reportId);
        repair.setAppraiseContent(appraiseContent);
        // The float rating is formatted by BasicTools.float2String and then passed through
        // String.valueOf, so the request carries it as a string.
        repair.setStarLever(String.valueOf(BasicTools.float2String(starLever)));
        repair.setPersonId(UserConfig.getSelectPersonId(activity));
        BaseProtocol.postConnection(activity, repair, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // A reply that Gson cannot map onto RepairAppraiseResponse ends in
                            // errorEnd, not finishEnd.
                            RepairAppraiseResponse result = gson.fromJson(object.toString(),
                                    RepairAppraiseResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


}
