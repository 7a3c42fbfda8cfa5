/*
 * Wraps the visitor-invitation endpoints and converts between app-side invitation models and
 * request and response beans. Each of the five network methods puts the current user id and
 * selected community id from UserConfig into a request bean, adds its own fields, and sends it
 * through BaseProtocol.postConnection. The reply is then handled on the activity's UI thread: Gson
 * parses the JSON into the typed response, which goes to QueryLogicCallBack.finishEnd, and
 * failures go to errorEnd. The two parse methods are plain conversions with no network use.
 * praseStartInvite turns submitted StartInviteData into GuestInfo, and preaseQueryGuestHistroy
 * turns a history response into GuestInviteInfo entries with their guests. Calls share no state.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.AccessRecordRequest;
import com.galsatix.cylario.http.requestBean.CancelInviteRequest;
import com.galsatix.cylario.http.requestBean.ExtendTimeInviteRequest;
import com.galsatix.cylario.http.requestBean.HistoryInviteRequest;
import com.galsatix.cylario.http.requestBean.StartInviteData;
import com.galsatix.cylario.http.requestBean.StartInviteRequest;
import com.galsatix.cylario.http.responseBean.AccessRecordResponse;
import com.galsatix.cylario.http.responseBean.HistoryInviteItem;
import com.galsatix.cylario.http.responseBean.HistoryInviteResponse;
import com.galsatix.cylario.http.responseBean.StartInviteResponse;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.ListUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * <p>访客预约逻辑类</p>
 */
public class InviteLogic {
    /**
     * 发起邀请
     */
    public static void startInviteAction(final Activity activity,
                                         final GuestInviteInfo visitorInfo,
                                         final QueryLogicCallBack<StartInviteResponse> callBack) {
        // Builds the request from the invitation. getType() must be non-null for the type check
        // below. getGuestInfoList() must be non-null, because the loop calls size() on it on every
        // pass.
        StartInviteRequest request = new StartInviteRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setUserId(UserConfig.getUserId(activity));
        request.setVisiterContent(visitorInfo.getContent());
        request.setTimeDesc(visitorInfo.getTime());
        request.setVisiterType(visitorInfo.getType());
        ArrayList<StartInviteData> dataItems = new ArrayList<>();
        for (int i = 0; i < visitorInfo.getGuestInfoList().size(); i++) {
            GuestInfo guest = visitorInfo.getGuestInfoList().get(i);
            StartInviteData dataItem = new StartInviteData();
            dataItem.setCardNo(guest.getVirtualCardNo());
            // The guest's car number goes through StringUtils.insertCarNo before sending.
            // preaseQueryGuestHistroy applies StringUtils.takeCarNo to the stored car number when
            // reading history back.
            dataItem.setCarNo(StringUtils.insertCarNo(guest.getGuestCarNo()));
            dataItem.setContent(guest.getGuestContent());
            dataItem.setVisiterName(guest.getGuestName());
            dataItem.setVisiterTel(guest.getGuestPhone());

            // Invitation type "3" forces the ID card type "IDENTITY" for every guest, whatever the
            // guest carried. For example, type "3" with a guest type of "PASSPORT" still sends
            // "IDENTITY", while type "1" sends the guest's own value. The comparison ignores case.
            if(visitorInfo.getType().equalsIgnoreCase(String.valueOf(3))){
                dataItem.setIdCardType("IDENTITY");
            }else{
                dataItem.setIdCardType(guest.getIdCardType());
            }
            dataItem.setIdCardNo(guest.getIdCardNo());
            dataItem.setRemark(guest.getRemark());
            dataItems.add(dataItem);
        }
        request.setDataItems(dataItems);
        // The request is sent asynchronously, so this method returns before either callback branch
        // runs.
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Posting to the activity's UI thread makes callBack run there, whichever thread
                // delivered the response. The activity stays referenced by this callback until
                // then.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and finishEnd share one try block. So an exception thrown inside
                        // finishEnd is also reported through errorEnd, wrapped in a
                        // JsHttpException, after finishEnd was already entered.
                        try {
                            StartInviteResponse result = new Gson().fromJson(object.toString(), StartInviteResponse.class);
                            // callBack may be null. The request is still sent, and the parsed
                            // result is simply dropped.
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Transport failures pass the original JsHttpException through unchanged. Parse
                // failures, by contrast, wrap the caught exception.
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

    //解析发起生成的访客人信息
    public static ArrayList<GuestInfo> praseStartInvite(List<StartInviteData> startInviteDatas) {

        // Returns a new list, never null, which is empty when ListUtils.isEmpty reports the input
        // empty. Only name, phone, content, ID card type, ID card number and remark are carried
        // over, so car number and virtual card number stay unset on each produced GuestInfo.
        ArrayList<GuestInfo> guestInfos = new ArrayList<>();

        if (ListUtils.isEmpty(startInviteDatas)) {
            return guestInfos;
        } else {
            for (StartInviteData item : startInviteDatas) {
                GuestInfo info = new GuestInfo();
                info.setGuestName(item.getVisiterName());
                info.setGuestPhone(item.getVisiterTel());
                info.setGuestContent(item.getContent());
                info.setIdCardType(item.getIdCardType());
                info.setIdCardNo(item.getIdCardNo());
                info.setRemark(item.getRemark());
                guestInfos.add(info);
            }
        }
        return guestInfos;
    }

    /**
     * 历史预约
     */
    public static void historyInviteAction(final Activity activity, int pageindex, int limit,
                                           String status,
                                           String recordid, final QueryLogicCallBack<HistoryInviteResponse> callBack) {
        // Fetches one page of the user's invitation history in the selected community. status and
        // recordid are sent as given.
        HistoryInviteRequest request = new HistoryInviteRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setStatus(status);
        request.setRecordId(recordid);
        // Paging values are sent as decimal strings. For example, pageindex 2 and limit 20 become
        // "2" and "20".
        request.setPageIndex(String.valueOf(pageindex));
        request.setPageSize(String.valueOf(limit));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The whole page is parsed into HistoryInviteResponse.
                            // preaseQueryGuestHistroy can then turn that response into app models.
                            HistoryInviteResponse result = new Gson().fromJson(object.toString(), HistoryInviteResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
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
     * 解析访客邀请历史记录
     */
    public static ArrayList<GuestInviteInfo> preaseQueryGuestHistroy(HistoryInviteResponse historyInviteResult) {
        // historyInviteResult and its getObj() list must be non-null, because the loop calls
        // size() directly.
        List<HistoryInviteItem> inviteHistory = historyInviteResult.getObj();
        ArrayList<GuestInviteInfo> guestInfoList = new ArrayList<>();
        for (int i = 0; i < inviteHistory.size(); i++) {
            HistoryInviteItem item = inviteHistory.get(i);
            // An entry is created and added for every element, including null items, so the output
            // keeps the input's length and order. A null item yields a GuestInviteInfo with
            // nothing set.
            GuestInviteInfo inviteInfo = new GuestInviteInfo();
            if (item != null) {
                inviteInfo.setEventId(ObjectUtils.nullStrToEmpty(item.getRecordId()));

                // The time description is JSON object text parsed with fastjson. Its "sd", "ed",
                // "st" and "et" keys feed start date, end date, start time and end time. The "w"
                // key feeds the period after GuestManage.reverseString. When parsing yields no
                // map, these fields stay unset. Text fastjson cannot parse throws out of this
                // method, since nothing here catches it.
                Map map = JSON.parseObject(ObjectUtils.nullStrToEmpty(item.getTimeDesc()));
                if(map != null){
                    inviteInfo.setStartDate(ObjectUtils.nullStrToEmpty( map.get("sd")));
                    inviteInfo.setEndDate(ObjectUtils.nullStrToEmpty(map.get("ed")));
                    inviteInfo.setStartTime(ObjectUtils.nullStrToEmpty(map.get("st")));
                    inviteInfo.setEndTime(ObjectUtils.nullStrToEmpty(map.get("et")));
                    inviteInfo.setPeriod(GuestManage.reverseString(ObjectUtils.nullStrToEmpty(map.get("w"))));
                }

                // Keeps the raw time description next to the split fields, whether or not it
                // parsed.
                inviteInfo.setTime(ObjectUtils.nullStrToEmpty(item.getTimeDesc()));
                inviteInfo.setTheme(ObjectUtils.nullStrToEmpty(item.getVisiterContent()));
                inviteInfo.setType(ObjectUtils.nullStrToEmpty(item.getVisiterType()));
                inviteInfo.setStatus(ObjectUtils.nullStrToEmpty(item.getStatus()));
                inviteInfo.setCreateTime(ObjectUtils.nullStrToEmpty(item.getCreateTime()));

            }

            // setGuestInfoList is called only when the item exists and has a data list. Otherwise
            // the entry keeps whatever guest list GuestInviteInfo starts with.
            if (item != null && item.getDataItems() != null) {
                List<StartInviteData> datainfo = item.getDataItems();
                ArrayList<GuestInfo> guestInfos = new ArrayList<GuestInfo>();
                for (int j = 0; j < datainfo.size(); j++) {
                    StartInviteData inviteData = datainfo.get(j);
                    GuestInfo guestInfo = new GuestInfo();

                    // A null guest entry still adds a blank GuestInfo, so guest positions match
                    // the response list.
                    if (inviteData != null) {
                        guestInfo.setGuestName(ObjectUtils.nullStrToEmpty(inviteData.getVisiterName()));
                        guestInfo.setGuestPhone(ObjectUtils.nullStrToEmpty(inviteData.getVisiterTel()));
                        guestInfo.setGuestContent(ObjectUtils.nullStrToEmpty(inviteData.getContent()));
                        guestInfo.setGuestCarNo(StringUtils.takeCarNo(ObjectUtils.nullStrToEmpty(inviteData.getCarNo())));
                        guestInfo.setVirtualCardNo(ObjectUtils.nullStrToEmpty(inviteData.getCardNo()));
                        // ID card type, ID card number and remark are copied without null-to-empty
                        // conversion. So, unlike the fields above, they can be null.
                        guestInfo.setIdCardType(inviteData.getIdCardType());
                        guestInfo.setIdCardNo(inviteData.getIdCardNo());
                        guestInfo.setRemark(inviteData.getRemark());
                    }
                    guestInfos.add(guestInfo);
                }
                inviteInfo.setGuestInfoList(guestInfos);
            }
            guestInfoList.add(inviteInfo);
        }

        return guestInfoList;
    }

    /**
     * 取消邀请
     */
    public static void cancelInviteAction(final Activity activity, String recordid,
                                          final QueryLogicCallBack<DefaultResponse> callBack) {
        // Identifies the invitation to cancel by recordid, within the current user and selected
        // community. The reply is parsed into the generic DefaultResponse, which the extend call
        // also uses.
        CancelInviteRequest request = new CancelInviteRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setUserId(UserConfig.getUserId(activity));
        request.setRecordId(recordid);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefaultResponse result = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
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
     * 延期邀请
     */
    public static void extendTimeInviteAction(final Activity activity, String recordid,
                                              String oldEndTime,
                                              String endTime,
                                              String timeDesc,
                                              final QueryLogicCallBack<DefaultResponse> callBack) {
        // Sends the previous end time, the new end time and a full time description for the
        // record. All three strings go out exactly as given, with no formatting here.
        ExtendTimeInviteRequest request = new ExtendTimeInviteRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setUserId(UserConfig.getUserId(activity));
        request.setRecordId(recordid);
        request.setOldEndTime(oldEndTime);
        request.setEndTime(endTime);
        request.setTimeDesc(timeDesc);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefaultResponse result = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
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
     * 通行记录查询
     */
    public static void accessRecordAction(final Activity activity, String queryTime,
                                          int pageindex, int pageSize,
                                          final QueryLogicCallBack<AccessRecordResponse> callBack) {
        // Queries access records for queryTime. Page index and size are sent as decimal strings,
        // the same way as the history query.
        AccessRecordRequest request = new AccessRecordRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setQueryTime(queryTime);
        request.setPageSize(String.valueOf(pageSize));
        request.setPageIndex(String.valueOf(pageindex));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccessRecordResponse result = new Gson().fromJson(object.toString(), AccessRecordResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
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
