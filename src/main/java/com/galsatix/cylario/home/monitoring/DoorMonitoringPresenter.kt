/*
 * Sends HTTP POST requests for door monitoring and intercom actions and reports each outcome to
 * the view attached at construction. Every request method follows the same path. It fills a
 * request bean from its arguments and from values read through UserConfig, then adds shared fields
 * with ParamsUtil.commonParams and serializes the bean with Gson as the raw body. It posts through
 * RxRestClient and, in a BaseObserver, either parses the reply with FastJsonTools and calls
 * mvpView.successAction or calls mvpView.failAction. The HttpPostFlag constant passed to both
 * callbacks is the only thing that tells the view which request a result belongs to.
 */
package com.galsatix.cylario.home.monitoring

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.galsatix.cylario.entity.OpenCloseVideoMonitorResp
import com.galsatix.cylario.entity.OwnerCallDeviceResp
import com.galsatix.cylario.entity.VideoTalkConfigResp
import com.galsatix.cylario.http.HttpPostFlag
import com.galsatix.cylario.http.requestBean.CloseVideoMonitorRequest
import com.galsatix.cylario.http.requestBean.OpenVideoMonitorRequest
import com.galsatix.cylario.http.requestBean.OwnerCallDeviceRequest
import com.galsatix.cylario.http.requestBean.PersonalOpenMonitorEquipRequest
import com.galsatix.cylario.http.requestBean.VideoTalkConfigRequest
import com.galsatix.cylario.http.response.PersonalOpenMonitorEquipResp
import com.galsatix.jsvoip.mvp.jvideo.request.EventResultRequest
import com.galsatix.jsvoip.mvp.jvideo.request.TalkStatusRequest
import com.galsatix.jsvoip.mvp.jvideo.response.EventResultResponse
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse
import com.orhanobut.logger.Logger

import config.UserConfig

import net.HttpUrl
import net.ParamsUtil
import net.exception.ExceptionHandler
import net.exception.ResponeThrowable
import net.torvirio.rx.BaseObserver
import net.torvirio.rx.RxRestClient
import net.util.FastJsonTools

import presenter.JSBasePresenter

import util.SystemUtils

class DoorMonitoringPresenter(view: DoorMonitoringView) : JSBasePresenter<DoorMonitoringView>() {

    /**
     * Registers the constructor's view here, before any request method can be called, so the
     * observers below always have an mvpView to report to.
     */
    init {
        attachView(view)
    }

    /**
     * 查询个人开放监控设备列表
     */
    fun queryPersonalOpenMonitorEquip(activity: Activity) {
        // The request is scoped by the logged-in user id, the currently selected person id and the
        // selected community's subsystem code, all read from UserConfig on each call.
        val paramsBean = PersonalOpenMonitorEquipRequest()
        paramsBean.userId = UserConfig.getUserId(activity)
        paramsBean.personId = UserConfig.getSelectPersonId(activity)
        paramsBean.subsystemCode = UserConfig.getSelectCommunitySubsystemCode(activity)
        // Common parameters are added to the same bean after the specific fields and before
        // serialization, because the JSON body is built from the bean on the next statement and
        // later changes would not be sent.
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.http_personal_open_monitor_equip)
                .build()

        // The post runs asynchronously: this method returns at once, and the result reaches the
        // view only through one of the two callbacks below.
        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP 查询个人开放监控设备列表 请求成功：" + any)
                        try{
                            // The extracted object JSON is used only for the log line. The bean on
                            // the next line is parsed from the full reply string, not from this
                            // extract.
                            val objStr = FastJsonTools.getObjJsonFromBaseResponse(any)
                            Log.e("http", "obj数据：$objStr")
                            val personalOpenMonitorEquipResp = FastJsonTools.createJsonBean(any, PersonalOpenMonitorEquipResp::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP, personalOpenMonitorEquipResp)
                        }catch (e : Exception){
                            e.printStackTrace()
                            // A parse exception is converted by ExceptionHandler.handlerException
                            // so the view always gets the same failure type as the network path.
                            mvpView.failAction(HttpPostFlag.HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP, ExceptionHandler.handlerException(e))
                        }
                    }

                    // Called for transport or server errors. The ResponeThrowable is passed
                    // through unchanged, with the same flag as the success path.
                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP 查询个人开放监控设备列表 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP, e)
                    }

                })

    }

    /**
     * 发送访客事件结果
     */
    fun sendEventResult(activity: Context, eventId: String, mediaId: String, state: String, cmd: String,dtmf : String) {
        // Convenience overload that sends exceptionFlag "0". For example, sendEventResult(ctx,
        // "e1", "m1", "s", "c", "d") posts the same body as the seven-argument call with "0" as
        // the last argument.
        sendEventResult(activity,eventId, mediaId, state, cmd,dtmf,"0")
    }

    /**
     * Takes a Context rather than an Activity, so it can be called outside an Activity. Every
     * field except personId, phone and the common parameters comes straight from the arguments.
     */
    fun sendEventResult(activity: Context, eventId: String, mediaId: String, state: String, cmd: String,dtmf : String,exceptionFlag : String) {
        val paramsBean = EventResultRequest()
        paramsBean.eventId = eventId
        paramsBean.personId = UserConfig.getSelectPersonId(activity)
        paramsBean.eventState = state
        // The phone field is filled from the stored user name, not from a separate phone value.
        paramsBean.phone = UserConfig.getUserName(activity)
        paramsBean.userMediaId = mediaId
        paramsBean.cmd = cmd
        paramsBean.dtmf = dtmf
        // The exception flag is sent as the given string, with no checking of its value.
        paramsBean.exceptionFlag = exceptionFlag
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(httpClient.HttpUrl.send_event_result)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_TALK_EVENT_RESULT 门岗访客事件结果 请求成功：" + any)
                        try{
                            val objStr = FastJsonTools.getObjJsonFromBaseResponse(any)
                            Log.e("http", "obj数据：$objStr")
                            // The reply is parsed into EventResultResponse and reported under
                            // HTTP_TALK_EVENT_RESULT.
                            val response = FastJsonTools.createJsonBean(any, EventResultResponse::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_TALK_EVENT_RESULT, response)
                        }catch (e : Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_TALK_EVENT_RESULT, ExceptionHandler.handlerException(e))
                        }
                    }

                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_TALK_EVENT_RESULT 门岗访客事件结果 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_TALK_EVENT_RESULT, e)
                    }

                })
    }

    /**
     * 获取媒体信息
     */
    fun getVideoTalkConfig(activity: Activity) {
        // Builds the same user, person and subsystem fields as the monitor equipment query, but
        // posts to the video talk config URL.
        val paramsBean = VideoTalkConfigRequest()
        paramsBean.userId = UserConfig.getUserId(activity)
        paramsBean.personId = UserConfig.getSelectPersonId(activity)
        paramsBean.subsystemCode = UserConfig.getSelectCommunitySubsystemCode(activity)
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.http_get_video_talk_config)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_GET_VIDEO_TALK_CONFIG 获取媒体信息 请求成功：" + any)
                        try{
                            // Unlike the two methods above, the object part is not extracted or
                            // logged first. The whole reply is parsed directly into
                            // VideoTalkConfigResp.
                            val videoTalkConfigResp = FastJsonTools.createJsonBean(any, VideoTalkConfigResp::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_GET_VIDEO_TALK_CONFIG, videoTalkConfigResp)
                        }catch (e : Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_GET_VIDEO_TALK_CONFIG, ExceptionHandler.handlerException(e))
                        }
                    }

                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_GET_VIDEO_TALK_CONFIG 获取媒体信息 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_GET_VIDEO_TALK_CONFIG, e)
                    }

                })

    }

    /**
     * V2.0开启视频监控
     */
    fun openVideoMonitor(activity: Activity, mediaId: String, speakIds: Array<String>) {
        val paramsBean = OpenVideoMonitorRequest()
        // Each call gets a new UUID as seqId, so two opens with identical arguments still carry
        // different sequence ids.
        paramsBean.seqId = SystemUtils.getUuid()
        paramsBean.userId = UserConfig.getUserId(activity)
        paramsBean.mediaId = mediaId
        // Gson writes the speakIds array as a JSON array in the body. An empty array is sent as an
        // empty list.
        paramsBean.speakIds = speakIds
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.http_open_video_monitor)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_OPEN_VIDEO_MONITOR V2.0开启视频监控 请求成功：" + any)
                        try{
                            // Open and close replies share the OpenCloseVideoMonitorResp type. The
                            // view tells them apart only by HTTP_OPEN_VIDEO_MONITOR versus
                            // HTTP_CLOSE_VIDEO_MONITOR.
                            val videoTalkConfigResp = FastJsonTools.createJsonBean(any, OpenCloseVideoMonitorResp::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_OPEN_VIDEO_MONITOR, videoTalkConfigResp)
                        }catch (e :Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_OPEN_VIDEO_MONITOR,ExceptionHandler.handlerException(e))
                        }
                    }

                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_OPEN_VIDEO_MONITOR V2.0开启视频监控 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_OPEN_VIDEO_MONITOR, e)
                    }

                })
    }

    /**
     * V2.0关闭视频监控
     */
    fun closeVideoMonitor(activity: Activity, mediaId: String, speakIds: Array<String>) {
        // Fills the same fields as openVideoMonitor, including a new seqId. Only the URL and the
        // flag reported to the view differ.
        val paramsBean = CloseVideoMonitorRequest()
        paramsBean.seqId = SystemUtils.getUuid()
        paramsBean.userId = UserConfig.getUserId(activity)
        paramsBean.mediaId = mediaId
        paramsBean.speakIds = speakIds
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.http_close_video_monitor)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_CLOSE_VIDEO_MONITOR V2.0关闭视频监控 请求成功：" + any)
                        try{
                            val videoTalkConfigResp = FastJsonTools.createJsonBean(any, OpenCloseVideoMonitorResp::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_CLOSE_VIDEO_MONITOR, videoTalkConfigResp)
                        }catch(e : Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_CLOSE_VIDEO_MONITOR, ExceptionHandler.handlerException(e))
                        }
                    }

                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_CLOSE_VIDEO_MONITOR V2.0关闭视频监控 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_CLOSE_VIDEO_MONITOR, e)
                    }

                })
    }

    /**
     * V2.0呼叫对讲设备
     */
    fun ownerCallDevice(activity: Activity, mediaId: String, deviceItemId: String, deviceSpeakId: String) {
        // The caller's mediaId is sent as userMediaId, together with the device item and speak
        // ids, and with the selected subsystem, user and person from UserConfig.
        val paramsBean = OwnerCallDeviceRequest()
        SystemUtils.getUuid()
        paramsBean.subsystemCode = UserConfig.getSelectCommunitySubsystemCode(activity)
        paramsBean.userId = UserConfig.getUserId(activity)
        paramsBean.personId = UserConfig.getSelectPersonId(activity)
        paramsBean.userMediaId = mediaId
        paramsBean.deviceItemId = deviceItemId
        paramsBean.deviceSpeakId = deviceSpeakId
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.http_owner_call_device)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_OWNER_CALL_DEVICE V2.0呼叫对讲设备 请求成功：" + any)
                        try{
                            // The reply is parsed into OwnerCallDeviceResp and reported under
                            // HTTP_OWNER_CALL_DEVICE.
                            val videoTalkConfigResp = FastJsonTools.createJsonBean(any, OwnerCallDeviceResp::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_OWNER_CALL_DEVICE, videoTalkConfigResp)
                        }catch(e : Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_OWNER_CALL_DEVICE, ExceptionHandler.handlerException(e))
                        }
                    }

                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_OWNER_CALL_DEVICE V2.0呼叫对讲设备 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_OWNER_CALL_DEVICE, e)
                    }

                })
    }
    /**
     * Queries the state of a call event by its event id. The body carries only the event id, the
     * user id and the common parameters, with no person or subsystem fields.
     */
    fun getTalkStatus(activity: Context, eventId: String) {
        val paramsBean = TalkStatusRequest()
        paramsBean.eventId= eventId
        paramsBean.userId= UserConfig.getUserId(activity)
        ParamsUtil.commonParams(activity, paramsBean)
        val client = RxRestClient.builder()
                .raw(Gson().toJson(paramsBean))
                .url(HttpUrl.get_talk_status)
                .build()

        client.post()
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(any: String) {
                        Logger.d("HTTP_GET_TALK_STATUS V2.0呼叫对讲状态 请求成功：" + any)
                        try{
                            // The reply is parsed into TalkStatusResponse. A parse failure is
                            // reported as HTTP_GET_TALK_STATUS failAction, like the other
                            // requests.
                            val response = FastJsonTools.createJsonBean(any, TalkStatusResponse::class.java)
                            mvpView.successAction(HttpPostFlag.HTTP_GET_TALK_STATUS, response)
                        }catch(e : Exception){
                            e.printStackTrace()
                            mvpView.failAction(HttpPostFlag.HTTP_GET_TALK_STATUS, ExceptionHandler.handlerException(e))
                        }
                    }

                    // Network failures for the status query are passed to the view unchanged under
                    // the same flag.
                    override fun onFailure(e: ResponeThrowable) {
                        Logger.e("""HTTP_GET_TALK_STATUS V2.0呼叫对讲状态 请求失败 code:${e.code}message:${e.message}""".trimIndent())
                        mvpView.failAction(HttpPostFlag.HTTP_GET_TALK_STATUS, e)
                    }

                })
    }
}
