/*
 * Builds H5 page links and converts notice data for the message screens. Every link starts from a
 * base URL in HttpUrl and adds the user token, user id and selected community id from UserConfig
 * as query parameters. The vote links add their own extra parameters. The four notice links share
 * noticeBaseUrl, which ends in '&', and append a mainType parameter plus a '#/' route chosen by
 * noticeMainType. praseNoticeInfoDataToPushInfo separately converts notice records into PushInfo
 * items tagged as head notices.
 */
package com.galsatix.cylario.httpLogic;

import android.content.Context;

import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.jslifemodule.entity.PushInfo;

import config.UserConfig;

import httpClient.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class MessageLogic {

    /**
     * These are the keys noticeMainType accepts. Being compile-time constants lets them serve as
     * switch case labels.
     */
    private static final String BUSINESS_NOTIFY_msgdetail = "BUSINESS_NOTIFY_msgdetail";
    private static final String BUSINESS_NOTIFY_totallist = "BUSINESS_NOTIFY_totallist";
    private static final String MANAGER_NOTIFY_msgdetail = "MANAGER_NOTIFY_msgdetail";
    private static final String MANAGER_NOTIFY_totallist = "MANAGER_NOTIFY_totallist";

    // 解析成PushInfo格式
    public static ArrayList<PushInfo> praseNoticeInfoDataToPushInfo(List<NoticeInfoData> httpNoticeResponse) {
        // Returns a new list, which is empty when ListUtils.isEmpty reports the input empty.
        // Otherwise it holds one PushInfo per record, in input order. Each takes the title as
        // subject, link as note URL, remark as message and begin time as push time.
        ArrayList<PushInfo> pushInfos = new ArrayList<>();
        if (ListUtils.isEmpty(httpNoticeResponse)) {
            return pushInfos;
        } else {
            for (NoticeInfoData item : httpNoticeResponse) {
                PushInfo pushInfo = new PushInfo();
                pushInfo.setMsgId(item.getId());
                pushInfo.setSubject(item.getTitle());
                pushInfo.setNoteUrl(item.getLink());
                pushInfo.setMsg(item.getRemark());
                pushInfo.setMainType("JS_HEAD_NOTICE");
                pushInfo.setPushTime(item.getBeginTime());
                pushInfos.add(pushInfo);
            }
        }
        return pushInfos;
    }

    /**
     * 投票详情 H5链接
     */
    public static String getVoteDetailUrl(Context context, String voteNo) {
        // The "#/voteDetail/" route is appended after the query string, so all query parameters
        // come before the fragment. The tel parameter takes UserConfig.getUserName.
        return new StringBuilder(HttpUrl.WEB_URL_VOTE_CONTENT)
                .append("?")
                .append("token=")
                .append(UserConfig.getUserToken(context))
                .append("&")
                .append("userId=")
                .append(UserConfig.getUserId(context))
                .append("&")
                .append("areaId=")
                .append(UserConfig.getSelectCommunityId(context))
                .append("&")
                .append("tel=")
                .append(UserConfig.getUserName(context))
                .append("&")
                .append("voteNo=")
                .append(voteNo)
                .append("#/voteDetail/")
                .toString();
    }

    public static String getVoteListUrl(Context context) {
        // Has no route fragment. It additionally passes the selected person id and the selected
        // community name.
        return new StringBuilder(HttpUrl.WEB_URL_VOTE_LIST)
                .append("?")
                .append("token=")
                .append(UserConfig.getUserToken(context))
                .append("&")
                .append("userId=")
                .append(UserConfig.getUserId(context))
                .append("&")
                .append("areaId=")
                .append(UserConfig.getSelectCommunityId(context))
                .append("&")
                .append("tel=")
                .append(UserConfig.getUserName(context))
                .append("&")
                .append("personId=")
                .append(UserConfig.getSelectPersonId(context))
                .append("&")
                .append("areaName=")
                .append(UserConfig.getSelectCommunityName(context))
                .toString();
    }

    // ?token=xxx&userId=xxx&areaId=xxx&msgId=xxx&
    public static String noticeBaseUrl(Context context, String msgId) {
        // The trailing '&' lets noticeMainType's "mainType=..." be appended directly. For example,
        // msgId "42" gives base?token=…&userId=…&areaId=…&msgId=42&, and the detail link then adds
        // mainType=MANAGER_NOTIFY#/msgdetail.
        return new StringBuilder(HttpUrl.WEB_URL_NOTICE)
                .append("?")
                .append("token=")
                .append(UserConfig.getUserToken(context))
                .append("&")
                .append("userId=")
                .append(UserConfig.getUserId(context))
                .append("&")
                .append("areaId=")
                .append(UserConfig.getSelectCommunityId(context))
                .append("&")
                .append("msgId=")
                .append(msgId)
                .append("&")
                .toString();
    }

    public static String noticeMainType(String type) {
        String mainType = "";
        // type must be non-null, because switching on a null String throws NullPointerException.
        // An unknown key returns "", leaving the built URL ending in '&'.
        switch (type) {
            case BUSINESS_NOTIFY_msgdetail:
                mainType = "mainType=BUSINESS_NOTIFY#/msgdetail";
                break;
            case BUSINESS_NOTIFY_totallist:
                mainType = "mainType=BUSINESS_NOTIFY#/totallist";
                break;
            case MANAGER_NOTIFY_msgdetail:
                mainType = "mainType=MANAGER_NOTIFY#/msgdetail";
                break;
            case MANAGER_NOTIFY_totallist:
                mainType = "mainType=MANAGER_NOTIFY#/totallist";
                break;
        }
        return mainType;
    }

    /**
     * 社区公告列表 H5链接
     */
    public static String getAreaNoticeListUrl(Context context) {
        // List links pass an empty msgId, so the URL carries "msgId=" with no value.
        return noticeBaseUrl(context, "") + noticeMainType(MANAGER_NOTIFY_totallist);
    }

    /**
     * 社区公告详情 H5链接
     */
    public static String getAreaNoticeDetailUrl(Context context, String msgId) {
        return noticeBaseUrl(context, msgId) + noticeMainType(MANAGER_NOTIFY_msgdetail);
    }

    /**
     * 热点分享周边 H5链接
     */
    public static String getShareSurroundListUrl(Context context) {
        return noticeBaseUrl(context, "") + noticeMainType(BUSINESS_NOTIFY_totallist);
    }

    /**
     * 热点分享周边详情 H5链接
     */
    public static String getShareSurroundDetailUrl(Context context, String msgId) {
        return noticeBaseUrl(context, msgId) + noticeMainType(BUSINESS_NOTIFY_msgdetail);
    }

}
