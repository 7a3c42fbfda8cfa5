/*
 * Fetches the event illustrations for the current user, replaces the locally stored set with them,
 * and then reports to the caller. Parsing happens directly in SuccessAction, the database and
 * image work runs on a ThreadPoolManager thread, and only the final callback is posted to the
 * Activity's UI thread. Each illustration with a picture path is fetched through GlideTools, its
 * local path is recorded on the event, and the event is saved through EventImgDao.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.cylario.opendoor.data.QueryByEvent;
import com.cylario.opendoor.data.QueryByEventTypeRequest;
import com.cylario.opendoor.data.QueryByEventTypeResponse;
import com.cylario.opendoor.dbDao.EventImgDao;
import com.cylario.opendoor.tools.LogOpen;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.ListUtils;
import util.StringUtils;

/**
 * 插画处理
 */
public class EventImgLogic {

    /**
     * 插画请求接口
     *
     * @param context
     * @param callBack
     */
    public static void queryEventTypeRequest(final Activity context, final QueryLogicCallBack<QueryByEventTypeResponse> callBack) {
        QueryByEventTypeRequest queryEventTypeRequest = new QueryByEventTypeRequest();
        queryEventTypeRequest.setUserId(UserConfig.getUserId(context));
        BaseProtocol.postConnection(context, queryEventTypeRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                try {
                    // Only the Gson parse and the submission of the pooled task sit inside this
                    // try; code in the task runs later on another thread, outside this catch.
                    final QueryByEventTypeResponse queryEventTypeResponse = new Gson().fromJson(object.toString(), QueryByEventTypeResponse.class);
                    // deleteAll runs first and before the success check, so a non-success response
                    // or an empty list leaves no stored illustrations rather than keeping the old
                    // ones.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            //初始化顶层窗活动插画
                            EventImgDao.deleteAll();
                            if (queryEventTypeResponse.isSuccess()) {
                                if (ListUtils.isNotEmpty(queryEventTypeResponse.getObj())) {
                                    for (QueryByEvent event : queryEventTypeResponse.getObj()) {
                                        // Events without a picture path are still saved, just
                                        // without a local save url; the Glide call is made in turn
                                        // for each event on this pooled thread.
                                        if (StringUtils.isNotEmpty(event.getPicPath())) {
                                            event.setLoaclSaveUrl(GlideTools.saveImageAndGetPathByGlide(context, event.getPicPath()));
                                        }
                                        EventImgDao.save(event);
                                    }
                                }
                            }
                            // The callback is posted only after every event has been saved, so the
                            // caller can read EventImgDao as soon as finishEnd fires.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (callBack != null)
                                            callBack.finishEnd(queryEventTypeResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (callBack != null)
                                            callBack.errorEnd(new JsHttpException(e));
                                    }
                                }
                            });
                        }
                    });

                } catch (final Exception e) {
                    e.printStackTrace();
                    LogOpen.i("插画保存报错...");
                    // A parse failure is reported on the UI thread as a JsHttpException; the
                    // stored illustrations are untouched in this case because deleteAll only runs
                    // inside the pooled task.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    });
                }
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Network failures skip the pool entirely and go straight to errorEnd on the UI
                // thread.
                context.runOnUiThread(new Runnable() {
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
