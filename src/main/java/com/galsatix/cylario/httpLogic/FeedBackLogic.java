/*
 * Sends feedback requests for the current user: adding a feedback entry, paging through the user's
 * feedback, and paging through the question list. Each static method fills a request bean with the
 * user id from UserConfig plus its own fields, posts it with BaseProtocol.postConnection, and on
 * either outcome switches to the Activity's UI thread before calling finishEnd or errorEnd on the
 * optional QueryLogicCallBack. Responses are parsed with Gson and passed on without further
 * checks, and a parse exception is wrapped in JsHttpException for errorEnd. queryQuestionList and
 * questionDetail build the same QuestionListRequest from the same arguments.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.opinion.AddFeedbackRequest;
import com.galsatix.cylario.http.requestBean.opinion.QueryFeedbackRequest;
import com.galsatix.cylario.http.requestBean.opinion.QuestionListRequest;
import com.galsatix.cylario.http.responseBean.FeedBackInfoResponse;
import com.galsatix.cylario.http.responseBean.QuestionListResponse;
import com.galsatix.jslifemodule.entity.FeedBackInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import org.json.JSONObject;

import util.StringUtils;

//意见反馈逻辑
public class FeedBackLogic {
    /**
     * 新增反馈
     *
     * @param activity
     * @param feedBackInfo
     */
    public static void addFeedback(final Activity activity, FeedBackInfo feedBackInfo, final QueryLogicCallBack<DefaultResponse> callBack) {
        // feedBackInfo is dereferenced without a null check; its content type and image url are
        // copied straight into the request.
        AddFeedbackRequest addFeedbackQequest = new AddFeedbackRequest();
        addFeedbackQequest.setUserId(UserConfig.getUserId(activity));
        addFeedbackQequest.setContentType(feedBackInfo.getContentType());
        addFeedbackQequest.setOssUrlStr(feedBackInfo.getImgUrl());
        // When the content type equals "2", the request carries a fixed text instead of
        // feedBackInfo's content; any other content type sends the user's content as typed.
        if (StringUtils.isEquals(feedBackInfo.getContentType(), "2")) {
            addFeedbackQequest.setContent("发布图片");
        } else {
            addFeedbackQequest.setContent(feedBackInfo.getContent());
        }
        // The callback is invoked on the UI thread for both outcomes, so it can update the form
        // directly.
        BaseProtocol.postConnection(activity, addFeedbackQequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parsed DefaultResponse is forwarded without inspecting it; an
                            // exception here, or one thrown by finishEnd, is reported through
                            // errorEnd.
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Transport failures are forwarded unchanged as the JsHttpException received.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 查询反馈列表
     *
     * @param activity
     * @param pageSize
     * @param pageIndex
     */
    public static void queryFeedbackList(final Activity activity, int pageSize, int pageIndex, final QueryLogicCallBack<FeedBackInfoResponse> callBack) {
        // Only the user id and the paging values identify the page; no other filter is sent.
        QueryFeedbackRequest queryFeedbackRequest = new QueryFeedbackRequest();
        queryFeedbackRequest.setUserId(UserConfig.getUserId(activity));
        // Paging values travel as strings: for pageSize 20 and pageIndex 1 the request carries "1"
        // as the index and "20" as the size. The parameters are ordered size first, then index.
        queryFeedbackRequest.setPageIndex(String.valueOf(pageIndex));
        queryFeedbackRequest.setPageSize(String.valueOf(pageSize));
        BaseProtocol.postConnection(activity, queryFeedbackRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The whole body is mapped onto FeedBackInfoResponse and handed to the
                            // caller as is.
                            FeedBackInfoResponse response = new Gson().fromJson(object.toString(), FeedBackInfoResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 意见反馈问题列表
     *
     * @param activity
     * @param pageSize
     * @param pageIndex
     * @param callBack
     */
    public static void queryQuestionList(final Activity activity, int pageSize, int pageIndex, final QueryLogicCallBack<QuestionListResponse> callBack) {
        // Uses the same string conversion of the paging values as queryFeedbackList, with the same
        // size-then-index parameter order.
        QuestionListRequest questionListRequest = new QuestionListRequest();
        questionListRequest.setUserId(UserConfig.getUserId(activity));
        questionListRequest.setPageIndex(String.valueOf(pageIndex));
        questionListRequest.setPageSize(String.valueOf(pageSize));
        BaseProtocol.postConnection(activity, questionListRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is handed on unchecked; an exception during parsing
                            // becomes errorEnd.
                            QuestionListResponse response = new Gson().fromJson(object.toString(), QuestionListResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 问题详情
     *
     * @param activity
     * @param pageSize
     * @param pageIndex
     * @param callBack
     */
    public static void questionDetail(final Activity activity, int pageSize, int pageIndex, final QueryLogicCallBack<QuestionListResponse> callBack) {
        // Sends a QuestionListRequest with exactly the same fields as queryQuestionList and parses
        // the reply into the same QuestionListResponse type, so the two calls produce identical
        // requests for identical arguments.
        QuestionListRequest questionListRequest = new QuestionListRequest();
        questionListRequest.setUserId(UserConfig.getUserId(activity));
        questionListRequest.setPageIndex(String.valueOf(pageIndex));
        questionListRequest.setPageSize(String.valueOf(pageSize));
        BaseProtocol.postConnection(activity, questionListRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QuestionListResponse response = new Gson().fromJson(object.toString(), QuestionListResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Failures are forwarded on the UI thread exactly as in the other methods.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }
}
