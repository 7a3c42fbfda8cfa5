/*
 * Sends the community message requests (message list, mark all read, set and query push switches,
 * unread count) and builds web page URLs for votes and notices. Each request method fills a
 * request bean from UserConfig and posts it with BaseProtocol. On the activity's UI thread it
 * parses the reply with Gson and reports to the attached CommunityView through successAction or
 * failAction with its HTTP_ code. The static URL helpers share no state with the requests: they
 * append the stored token, user id and selected community id as query parameters. Notice URLs are
 * built by joining noticeBaseUrl with a fragment from noticeMainType.
 */
package com.galsatix.cylario.mvp.community;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.MsgListRequest;
import com.galsatix.cylario.http.requestBean.QueryPushSwitchedRequest;
import com.galsatix.cylario.http.requestBean.SetPushSwitchedRequest;
import com.galsatix.cylario.http.requestBean.UnreadMsgCountRequest;
import com.galsatix.cylario.http.requestBean.UpdateMsgsIsReadRequest;
import com.galsatix.cylario.http.responseBean.MsgListResponse;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.QueryPushSwitchedResponse;
import com.galsatix.cylario.http.responseBean.SetPushSwitchedResponse;
import com.galsatix.cylario.http.responseBean.UnreadMsgCountResponse;
import com.galsatix.cylario.http.responseBean.UpdateMsgsIsReadResponse;
import com.galsatix.cylario.httpLogic.PushMsgPraseHandle;
import com.galsatix.jslifemodule.entity.PushInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.HttpUrl;
import httpClient.JsHttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import presenter.BasePresenter;

import util.ListUtils;
import util.StringUtils;

public class CommunityPresenter extends BasePresenter<CommunityView> {

    /**
     * Request codes passed back to the view, so one CommunityView can tell which call a success or
     * failure belongs to.
     */
    public static final int HTTP_GET_UNREAD_MESSAGE = 30;//未读消息
    public static final int HTTP_GET_MINE_MESSAGE = 31;//我的消息
    public static final int HTTP_SET_ALL_READ = 32;//设置已读消息
    public static final int HTTP_SET_SWITCH = 33;//设置推送开关
    public static final int HTTP_SEARCH_SWITCH = 34;//查询推送开关

    public CommunityPresenter(CommunityView baseView) {
        attachView(baseView);
    }

    /**
     * 查询消息列表
     */
    public void queryMsgList(final Activity activity, String type, int rows, int page, String beforid) {
        // page and rows are sent as strings, and beforid is sent as the search time.
        MsgListRequest MsgRequest = new MsgListRequest();
        MsgRequest.setUserId(UserConfig.getUserId(activity));
        MsgRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        MsgRequest.setMainType(type);
        MsgRequest.setPageIndex(String.valueOf(page));
        MsgRequest.setPageSize(String.valueOf(rows));
        MsgRequest.setSearchTime(beforid);

        BaseProtocol.postConnection(activity, MsgRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception in this block, including a Gson parse error, turns into
                        // failAction with HTTP_GET_MINE_MESSAGE.
                        try {

                            final MsgListResponse bean = new Gson().fromJson(jsonData.toString(), MsgListResponse.class);
                            // A null bean or null list is not treated as an error; it still
                            // reaches successAction below.
                            if (null != bean && null != bean.getMsgList()) {
                                for (PushInfo pushInfo : bean.getMsgList()) {
                                    // Each message body is itself a JSON string; items with an
                                    // empty body are left untouched.
                                    if (StringUtils.isNotEmpty(pushInfo.getMsg())) {
                                        try {
                                            JSONObject json = new JSONObject(pushInfo.getMsg());
                                            String msg = json.optString("content");
                                            // The raw JSON body is replaced by its content field,
                                            // so after this loop getMsg() holds display text
                                            // rather than JSON.
                                            pushInfo.setMsg(msg);

                                            // The record id is read from a key that depends on the
                                            // sub type: NISSP_BILL_COMPLETE reads reportId,
                                            // VOTE_START_NOTIFY reads voteNo, and any other reads
                                            // record_id. For example, a vote message with body
                                            // {"voteNo":"V1"} gets record id V1; a missing key
                                            // gives an empty string from optString.
                                            if (pushInfo.getSubType().equalsIgnoreCase("NISSP_BILL_COMPLETE")) {
                                                pushInfo.setRecordId(json.optString("reportId"));
                                            } else if (pushInfo.getSubType().equalsIgnoreCase("VOTE_START_NOTIFY")) {
                                                pushInfo.setRecordId(json.optString("voteNo"));
                                            } else {
                                                pushInfo.setRecordId(json.optString("record_id"));
                                            }

                                            // Runs after msg and recordId have been set, so the
                                            // handler receives the already updated item together
                                            // with the parsed JSON.
                                            PushMsgPraseHandle.prasePushMagData(activity, pushInfo, json);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }

                            }
                            mvpView.successAction(HTTP_GET_MINE_MESSAGE, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_MINE_MESSAGE, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Transport failures are forwarded unchanged on the UI thread under the same code.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_MINE_MESSAGE, exception);
                    }
                });
            }
        });
    }


    /**
     * Converts notice data into PushInfo items tagged with main type JS_HEAD_NOTICE, using the
     * notice id, title, link, remark and begin time; an empty input gives a new empty list.
     */
    public static ArrayList<PushInfo> praseNoticeInfoDataToPushInfo(List<NoticeInfoData> noticeList) {
        ArrayList<PushInfo> pushInfoArr = new ArrayList<>();
        if (ListUtils.isEmpty(noticeList)) {
            return new ArrayList<>();
        }
        for (NoticeInfoData pushInfoData : noticeList) {
            PushInfo pushInfo = new PushInfo();
            pushInfo.setMsgId(pushInfoData.getId());
            pushInfo.setSubject(pushInfoData.getTitle());
            pushInfo.setNoteUrl(pushInfoData.getLink());
            pushInfo.setMsg(pushInfoData.getRemark());
            pushInfo.setMainType("JS_HEAD_NOTICE");
            pushInfo.setPushTime(pushInfoData.getBeginTime());
            pushInfoArr.add(pushInfo);
        }
        return pushInfoArr;
    }

    /**
     * Keys accepted by noticeMainType; each pairs a main type with a page fragment.
     */
    private static final String BUSINESS_NOTIFY_totallist = "BUSINESS_NOTIFY_totallist";

    private static final String BUSINESS_NOTIFY_msgdetail = "BUSINESS_NOTIFY_msgdetail";

    private static final String MANAGER_NOTIFY_totallist = "MANAGER_NOTIFY_totallist";

    private static final String MANAGER_NOTIFY_msgdetail = "MANAGER_NOTIFY_msgdetail";

    /**
     * Vote detail page URL: query parameters first, then voteNo, then the fragment; e.g. voteNo V1
     * ends the URL with "voteNo=V1#/voteDetail/".
     */
    public static String getVoteDetailUrl(Context context, String voteNo) {
        StringBuffer sb = new StringBuffer();
        sb.append(HttpUrl.WEB_URL_VOTE_CONTENT).append("?")
                .append("token=").append(UserConfig.getUserToken(context)).append("&")
                .append("userId=").append(UserConfig.getUserId(context)).append("&")
                .append("areaId=").append(UserConfig.getSelectCommunityId(context)).append("&")
                .append("tel=").append(UserConfig.getUserName(context)).append("&")
                .append("voteNo=").append(voteNo)
                .append("#/voteDetail/");
        return sb.toString();
    }

    /**
     * Vote list page URL; unlike the detail URL it also carries personId and areaName and has no
     * fragment.
     */
    public static String getVoteListUrl(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(HttpUrl.WEB_URL_VOTE_LIST).append("?")
                .append("token=").append(UserConfig.getUserToken(context)).append("&")
                .append("userId=").append(UserConfig.getUserId(context)).append("&")
                .append("areaId=").append(UserConfig.getSelectCommunityId(context)).append("&")
                .append("tel=").append(UserConfig.getUserName(context)).append("&")
                .append("personId=").append(UserConfig.getSelectPersonId(context)).append("&")
                .append("areaName=").append(UserConfig.getSelectCommunityName(context));
        return sb.toString();
    }

    /**
     * 通知页面的基础地址(小区通知与分享商圈共用)
     */
    public static String noticeBaseUrl(Context context, String msgId) {
        // The string ends with a trailing & so that the mainType=... text from noticeMainType can
        // be appended directly; list pages pass an empty msgId, which gives "msgId=&".
        StringBuilder builder = new StringBuilder();
        builder.append(HttpUrl.WEB_URL_NOTICE).append("?")
                .append("token=").append(UserConfig.getUserToken(context)).append("&")
                .append("userId=").append(UserConfig.getUserId(context)).append("&")
                .append("areaId=").append(UserConfig.getSelectCommunityId(context)).append("&")
                .append("msgId=").append(msgId).append("&");
        return builder.toString();
    }

    /**
     * Returns the mainType parameter plus page fragment for one of the four keys, or an empty
     * string for any other code, in which case the joined URL ends with the trailing & of
     * noticeBaseUrl; a null code throws NullPointerException.
     */
    public static String noticeMainType(String code){
        switch(code){
            case MANAGER_NOTIFY_totallist:
                return "mainType=MANAGER_NOTIFY#/totallist";
            case MANAGER_NOTIFY_msgdetail:
                return "mainType=MANAGER_NOTIFY#/msgdetail";
            case BUSINESS_NOTIFY_totallist:
                return "mainType=BUSINESS_NOTIFY#/totallist";
            case BUSINESS_NOTIFY_msgdetail:
                return "mainType=BUSINESS_NOTIFY#/msgdetail";
        }
        return "";
    }

    /**
     * Community notice list, e.g. ending "...&msgId=&mainType=MANAGER_NOTIFY#/totallist".
     */
    public static String getAreaNoticeListUrl(Context context){
        return noticeBaseUrl(context, "") + noticeMainType(MANAGER_NOTIFY_totallist);
    }

    /**
     * Community notice detail for one msgId, ending "mainType=MANAGER_NOTIFY#/msgdetail".
     */
    public static String getAreaNoticeDetailUrl(Context context, String msgId){
        return noticeBaseUrl(context, msgId) + noticeMainType(MANAGER_NOTIFY_msgdetail);
    }

    /**
     * Shared surroundings list: same base URL with the BUSINESS_NOTIFY main type and the totallist
     * fragment.
     */
    public static String getShareSurroundListUrl(Context context){
        return noticeBaseUrl(context, "") + noticeMainType(BUSINESS_NOTIFY_totallist);
    }

    /**
     * Detail page for one BUSINESS_NOTIFY message, ending "#/msgdetail".
     */
    public static String getShareSurroundDetailUrl(Context context, String msgId){
        return noticeBaseUrl(context, msgId) + noticeMainType(BUSINESS_NOTIFY_msgdetail);
    }

    /**
     * Posts the user id and selected community id in an UpdateMsgsIsReadRequest; the parsed reply,
     * a parse error or an HTTP failure all reach the view under HTTP_SET_ALL_READ.
     */
    public void updateMsgsIsReadAction(final Activity activity) {
        UpdateMsgsIsReadRequest updateMsgsIsReadRequest = new UpdateMsgsIsReadRequest();
        updateMsgsIsReadRequest.setUserId(UserConfig.getUserId(activity));
        updateMsgsIsReadRequest.setAreaId(UserConfig.getSelectCommunityId(activity));

        BaseProtocol.postConnection(activity, updateMsgsIsReadRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final UpdateMsgsIsReadResponse bean = new Gson().fromJson(jsonData.toString(), UpdateMsgsIsReadResponse.class);
                            mvpView.successAction(HTTP_SET_ALL_READ, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_SET_ALL_READ, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_SET_ALL_READ, exception);
                    }
                });
            }
        });
    }

    /**
     * 设置推送开关
     */
    public void setPushSwitchedAction(final Activity activity, String isOpen, String inviteRemind) {
        SetPushSwitchedRequest setPushSwitchedRequest = new SetPushSwitchedRequest();
        setPushSwitchedRequest.setUserId(UserConfig.getUserId(activity));
        // isOpen and inviteRemind are passed through unchanged, with inviteRemind stored in the
        // isDisturb field.
        setPushSwitchedRequest.setIsOpen(isOpen);
        setPushSwitchedRequest.setIsDisturb(inviteRemind);

        BaseProtocol.postConnection(activity, setPushSwitchedRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final SetPushSwitchedResponse bean = new Gson().fromJson(jsonData.toString(), SetPushSwitchedResponse.class);
                            mvpView.successAction(HTTP_SET_SWITCH, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_SET_SWITCH, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_SET_SWITCH, exception);
                    }
                });
            }
        });
    }

    /**
     * Sends only the user id; the reply reaches the view under HTTP_SEARCH_SWITCH, and a parse
     * error or HTTP failure goes to failAction under the same code.
     */
    public void queryPushSwitchedAction(final Activity activity) {
        QueryPushSwitchedRequest queryPushSwitchedRequest = new QueryPushSwitchedRequest();
        queryPushSwitchedRequest.setUserId(UserConfig.getUserId(activity));

        BaseProtocol.postConnection(activity, queryPushSwitchedRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final QueryPushSwitchedResponse bean = new Gson().fromJson(jsonData.toString(), QueryPushSwitchedResponse.class);
                            mvpView.successAction(HTTP_SEARCH_SWITCH, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_SEARCH_SWITCH, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_SEARCH_SWITCH, exception);
                    }
                });
            }
        });
    }

    /**
     * 未读消息
     */
    public void unreadMsgCountAction(final Activity activity) {
        // Scoped to the user and the selected community; results and failures are reported under
        // HTTP_GET_UNREAD_MESSAGE.
        UnreadMsgCountRequest unreadMsgCountRequest = new UnreadMsgCountRequest();
        unreadMsgCountRequest.setUserId(UserConfig.getUserId(activity));
        unreadMsgCountRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        BaseProtocol.postConnection(activity, unreadMsgCountRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final UnreadMsgCountResponse bean = new Gson().fromJson(jsonData.toString(), UnreadMsgCountResponse.class);
                            mvpView.successAction(HTTP_GET_UNREAD_MESSAGE, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_UNREAD_MESSAGE, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_UNREAD_MESSAGE, exception);
                    }
                });
            }
        });
    }
}
