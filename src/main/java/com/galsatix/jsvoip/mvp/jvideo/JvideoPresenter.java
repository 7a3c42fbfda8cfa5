/*
 * Sends the call-related HTTP requests of one screen and reports each outcome to an attached
 * BaseView. Every method builds or receives a request, posts it with BaseProtocol.postConnection,
 * parses the JSON reply with Gson into a method-specific response, and calls mvpView.successAction
 * or failAction tagged with one of the HTTP_ constants so the view can tell replies apart. Parsing
 * errors are wrapped in JsHttpException and take the same failAction path as network errors. No
 * thread switch is made here, so the view's callbacks run on whatever thread BaseProtocol calls
 * back on. Requests are independent, and replies can arrive in any order.
 */
package com.galsatix.jsvoip.mvp.jvideo;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galsatix.jsvoip.mvp.jvideo.request.CallStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.CustomedImgRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.EventResultRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.PickPhoneRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.TalkStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.V2HangUpRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.VideoTalkRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.VoipHangUpRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.CallEventResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.CallStatusResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.CanPickUpResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.EventResultResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.GetSeatMediaResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.VideoTalkResponse;

import config.UserConfig;

import entity.VoipInfo;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.RequestBase;
import httpClient.ResponseBase;

import org.json.JSONObject;

import presenter.BasePresenter;
import presenter.BaseView;

import util.StringUtils;

public class JvideoPresenter extends BasePresenter<BaseView> {
    /**
     * Request codes handed back to the view with every result; each method reports success and
     * failure under the same code, and both sendEventResult variants share HTTP_TALK_EVENT_RESULT.
     */
    public static final int HTTP_TALK_EVENT_RESULT = 1001;
    public static final int HTTP_PICK_UP_PHONE = 1002;
    public static final int HTTP_CAN_AUTHORIZE = 1003;
    public static final int HTTP_GET_CUSTOMER_IMG = 1004;
    public static final int HTTP_VOIP_HANG_UP = 1005;
    public static final int HTTP_V2_START_VIDEO_TALK = 1006;
    public static final int HTTP_V2_HANG_UP = 1007;
    public static final int HTTP_GET_SEAT_MEDIA_ID = 1008;
    public static final int HTTP_GET_TALK_STATUS= 1009;
    public static final int HTTP_GET_CALL_STATUS= 1010;
    public static final int HTTP_GET_CALL_EVENT= 1011;

    /**
     * The view is attached at construction, before any request can be sent, because every reply
     * handler reports through mvpView.
     */
    public JvideoPresenter(BaseView baseView) {
        attachView(baseView);
    }

    /**
     * 上传对讲结果信息
     * @param mContext
     * @param info
     */
    public void sendEventResult(final Context mContext, VoipInfo info, String eventState) {
        EventResultRequest request = new EventResultRequest();
        // When StringUtils.isNotEmpty rejects the event id, an empty string is sent instead of
        // leaving the field unset.
        request.setEventId(StringUtils.isNotEmpty(info.getEventId()) ? info.getEventId() : "");
        // A person id on info wins; otherwise the person id currently selected in UserConfig is
        // sent.
        request.setPersonId(StringUtils.isNotEmpty(info.getPersonId()) ? info.getPersonId() : UserConfig.getSelectPersonId(mContext));
        request.setEventState(eventState);
        request.setPhone(UserConfig.getUserName(mContext));
        // The media id is set only when present, unlike the longer overload, which copies it
        // unconditionally.
        if (StringUtils.isNotEmpty(info.getMediaId())) {
            request.setUserMediaId(info.getMediaId());
        }
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    EventResultResponse response = new Gson().fromJson(jsonObject.toString(), EventResultResponse.class);
                    // Success here means only that the body parsed into EventResultResponse; what
                    // the server said about the result is left for the view to read from the
                    // response.
                    mvpView.successAction(HTTP_TALK_EVENT_RESULT, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_TALK_EVENT_RESULT, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_TALK_EVENT_RESULT, exception);
            }
        });
    }

    /**
     * Convenience form that fixes exceptionFlag to "0" and forwards everything else to the
     * six-argument overload.
     */
    public void sendEventResult(final Context mContext, VoipInfo info, String eventState, String cmd, String dtmfKey){
        sendEventResult(mContext, info, eventState, cmd, dtmfKey, "0");
    }

    /**
     * Same request as the three-argument form plus cmd, dtmf key and exceptionFlag, all set as
     * passed; the user media id is copied from info even when empty.
     */
    public void sendEventResult(final Context mContext, VoipInfo info, String eventState, String cmd, String dtmfKey, String exceptionFlag) {
        EventResultRequest request = new EventResultRequest();
        request.setEventId(StringUtils.isNotEmpty(info.getEventId()) ? info.getEventId() : "");
        request.setPersonId(StringUtils.isNotEmpty(info.getPersonId()) ? info.getPersonId() : UserConfig.getSelectPersonId(mContext));
        request.setEventState(eventState);
        request.setPhone(UserConfig.getUserName(mContext));
        request.setUserMediaId(info.getMediaId());
        request.setCmd(cmd);
        request.setDtmf(dtmfKey);
        request.setExceptionFlag(exceptionFlag);
        // The reply shares HTTP_TALK_EVENT_RESULT with the shorter overload, so the view cannot
        // tell from the code alone which variant produced it.
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    EventResultResponse response = new Gson().fromJson(jsonObject.toString(), EventResultResponse.class);
                    mvpView.successAction(HTTP_TALK_EVENT_RESULT, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_TALK_EVENT_RESULT, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_TALK_EVENT_RESULT, exception);
            }
        });
    }

    /**
     * 判断能否接听电话
     * @param mContext
     * @param eventId 事件id
     */
    public void canPickUpPhone(final Context mContext, String eventId) {
        PickPhoneRequest request = new PickPhoneRequest();
        // The event id is the only field set on this request; an empty one is replaced by "".
        request.setEventId(StringUtils.isNotEmpty(eventId) ? eventId : "");
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    CanPickUpResponse response = new Gson().fromJson(jsonObject.toString(), CanPickUpResponse.class);
                    // The parsed CanPickUpResponse is handed over as-is; deciding whether to
                    // answer is left to the view.
                    mvpView.successAction(HTTP_PICK_UP_PHONE, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_PICK_UP_PHONE, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_PICK_UP_PHONE, exception);
            }
        });
    }


    /**
     * speakId and both media ids pass through unchecked; only the event id is normalised to ""
     * when empty.
     */
    public void startVideoTalk(final Context mContext, String eventId, String speakId, String deviceMediaId, String userMediaId) {
        VideoTalkRequest request = new VideoTalkRequest();
        request.setEventId(StringUtils.isNotEmpty(eventId) ? eventId : "");
        request.setSpeakId(speakId);
        request.setDeviceMediaId(deviceMediaId);
        request.setUserMediaId(userMediaId);
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    VideoTalkResponse response = new Gson().fromJson(jsonObject.toString(), VideoTalkResponse.class);
                    mvpView.successAction(HTTP_V2_START_VIDEO_TALK, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_V2_START_VIDEO_TALK, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_V2_START_VIDEO_TALK, exception);
            }
        });
    }

    /**
     * 获取事件图片
     * @param mContext
     */
    public void getCustomImg(final Context mContext, String eventId) {
        // Only the event id is sent; the reply is parsed with CanPickUpResponse, the same type
        // canPickUpPhone uses, but reported under HTTP_GET_CUSTOMER_IMG.
        CustomedImgRequest request = new CustomedImgRequest();
        request.setEventId(StringUtils.isNotEmpty(eventId) ? eventId : "");
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    CanPickUpResponse response = new Gson().fromJson(jsonObject.toString(), CanPickUpResponse.class);
                    mvpView.successAction(HTTP_GET_CUSTOMER_IMG, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_GET_CUSTOMER_IMG, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_GET_CUSTOMER_IMG, exception);
            }
        });
    }

    /**
     * The caller builds the whole hang-up request; this method only posts it and routes the reply.
     */
    public void voipHangUp(Context context, VoipHangUpRequest request) {
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    // Only the base response fields are mapped, and Gson by default ignores any
                    // extra fields in the hang-up reply.
                    ResponseBase response = new Gson().fromJson(jsonObject.toString(), ResponseBase.class);
                    mvpView.successAction(HTTP_VOIP_HANG_UP, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_VOIP_HANG_UP, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_VOIP_HANG_UP, exception);
            }
        });
    }

    /**
     * Same flow as voipHangUp with a V2HangUpRequest, reported under HTTP_V2_HANG_UP so the view
     * can tell the two hang-up variants apart.
     */
    public void v2hangUp(Context context, V2HangUpRequest request) {
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    ResponseBase response = new Gson().fromJson(jsonObject.toString(), ResponseBase.class);
                    mvpView.successAction(HTTP_V2_HANG_UP, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_V2_HANG_UP, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_V2_HANG_UP, exception);
            }
        });
    }

    /**
     * eventId is final so the anonymous RequestBase can read it later, when getUrl is called.
     */
    public void getSeatMediaId(final Activity activity, final String eventId){
        // A one-off RequestBase supplies the URL and log tag inline instead of a dedicated request
        // class.
        BaseProtocol.postConnection(activity, new RequestBase() {
            @Override
            public String getUrl() {
                // The id is joined directly onto HttpUrl.get_seat_media_id with no separator; a
                // null eventId yields the literal text null by Java string concatenation.
                return HttpUrl.get_seat_media_id + eventId;
            }

            @Override
            public String getLogTag() {
                return "查询坐席mediaId";
            }
        }, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    GetSeatMediaResponse response = new Gson().fromJson(jsonObject.toString(), GetSeatMediaResponse.class);
                    mvpView.successAction(HTTP_GET_SEAT_MEDIA_ID, response);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mvpView.failAction(HTTP_GET_SEAT_MEDIA_ID, new JsHttpException(exception));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_GET_SEAT_MEDIA_ID, exception);
            }
        });
    }

    /**
     * 查询当前是否处于双方对讲中
     * @param context
     * @param request
     */
    public void getTalkStatus(final Context context, TalkStatusRequest request) {
        // Request fields are filled by the caller; this method only posts and routes the
        // TalkStatusResponse.
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    TalkStatusResponse response = new Gson().fromJson(jsonObject.toString(), TalkStatusResponse.class);
                    mvpView.successAction(HTTP_GET_TALK_STATUS, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_GET_TALK_STATUS, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_GET_TALK_STATUS, exception);
            }
        });
    }

    /**
     * Same pattern as getTalkStatus, reporting a CallStatusResponse under HTTP_GET_CALL_STATUS.
     */
    public void getCallStatus(final Context context, CallStatusRequest request) {
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    CallStatusResponse response = new Gson().fromJson(jsonObject.toString(), CallStatusResponse.class);
                    mvpView.successAction(HTTP_GET_CALL_STATUS, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_GET_CALL_STATUS, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_GET_CALL_STATUS, exception);
            }
        });
    }

    /**
     * context is final because the anonymous RequestBase reads it again inside getUrl.
     */
    public void getCallEvent(final Context context) {
        // Without a stored user id no request is made and the view receives neither successAction
        // nor failAction, so callers must not wait on a reply in that case.
        if (StringUtils.isEmpty(UserConfig.getUserId(context))){
            return;
        }
        BaseProtocol.postConnection(context, new RequestBase() {
            @Override
            public String getUrl() {
                // The user id is read again when the URL is built and joined with a slash, e.g.
                // user id 42 gives http_get_call_event + "/42".
                return HttpUrl.http_get_call_event+"/" + UserConfig.getUserId(context);
            }

            @Override
            public String getLogTag() {
                return "查询呼叫事件";
            }
        }, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonObject) {
                try {
                    CallEventResponse response = new Gson().fromJson(jsonObject.toString(), CallEventResponse.class);
                    mvpView.successAction(HTTP_GET_CALL_EVENT, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mvpView.failAction(HTTP_GET_CALL_EVENT, new JsHttpException(e));
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                mvpView.failAction(HTTP_GET_CALL_EVENT, exception);
            }
        });
    }


}
