/*
 * Lists the user's open monitoring devices in a two-column grid and starts either a live view or a
 * two-way call for the tapped device. Startup sends the device query at once and the media
 * configuration request one second later; the configuration reply logs into the V2 talk SDK, whose
 * status codes arrive in videoStatusChanged and set videoSuc. Devices whose speakVersion is V1.0.0
 * log into their own talk server and open the next screen on status 2001, where isV1Call picks the
 * media or the video screen. Other devices call through the presenter in order: ownerCallDevice,
 * then an invite event result, and a successful event reply opens the media screen. A 486 result
 * code instead sends a bye, and byePending keeps that bye's own reply from being handled as a call
 * result.
 */
package com.galsatix.cylario.home.monitoring

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galsatix.cylario.R
import com.galsatix.cylario.adapter.home.DoorMonitoringAdapter
import com.galsatix.cylario.entity.OpenMonitorEquipment
import com.galsatix.cylario.entity.OwnerCallDeviceResp
import com.galsatix.cylario.entity.VideoTalkConfigResp
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter
import com.galsatix.cylario.http.HttpPostFlag
import com.galsatix.cylario.http.response.PersonalOpenMonitorEquipResp
import com.galsatix.cylario.utils.L
import com.galsatix.jsvoip.mvp.jvideo.response.EventResultResponse

import net.exception.ResponeThrowable

import util.MainHandler
import util.PermissionUtil
import util.T

class DoorMonitoringActivity : JSBaseActivityScreenAdapter(), DoorMonitoringView {

    val TAG = "DoorMonitoringActivity"
    var recyclerView: RecyclerView? = null
    var presenter: DoorMonitoringPresenter? = null
    /**
     * Set only by status codes 2101 or 2103; until then tapping a non-V1 device and sending the
     * invite just show a toast.
     */
    var videoSuc = false

    var videoTalkConfigResp: VideoTalkConfigResp? = null
    /**
     * Last device tapped or called; it is reused by the permission callback, the call replies,
     * status 2001 and onResume.
     */
    var item: OpenMonitorEquipment? = null
    /**
     * Read on status 2001: true opens DoorMonitoringMediaActivity (a call), false opens
     * DoorMonitoringVideoActivity (viewing only).
     */
    var isV1Call = false
    var userMediaId: String? = null

    var ownerCallDeviceResp: OwnerCallDeviceResp? = null  //保存解析到的异步预呼请求参数
    /**
     * True between sending a bye and receiving its event-result reply, so that reply is consumed
     * without opening a screen or sending another bye.
     */
    private var byePending = false

    override fun getLayoutId(): Int {
        return R.layout.activity_door_monitoring
    }

    override fun initView() {
        // Registering under TAG lets the manager deliver SDK status codes to videoStatusChanged;
        // onDestroy removes it.
        MonitoringIntercomManager.getInstance().addActivity(TAG, this)
        recyclerView = findViewById(R.id.recyclerView)
        presenter = DoorMonitoringPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter!!.queryPersonalOpenMonitorEquip(this)

        //延时请求媒体配置
        MainHandler.getInstance().postDelayed({
            showDefaultLoadingDialog()
            presenter!!.getVideoTalkConfig(this)
        }, 1000L)

        // A null list shows the empty view right away; the query reply calls this again and
        // replaces the adapter with the real list.
        initDoorMonitoringRecyclerView(null)
    }

    private fun initDoorMonitoringRecyclerView(list: MutableList<OpenMonitorEquipment>?) {
        // Each call builds a new layout manager and adapter, so a repeated call drops the previous
        // click listener along with the old adapter.
        recyclerView!!.layoutManager = GridLayoutManager(this, 2)
        val doorMonitoringAdapter = DoorMonitoringAdapter()
        doorMonitoringAdapter.setNewInstance(list)
        val emptyView = layoutInflater.inflate(R.layout.layout_monitoring_empty_view, null)
        emptyView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        doorMonitoringAdapter.setEmptyView(emptyView)
        recyclerView!!.adapter = doorMonitoringAdapter
        doorMonitoringAdapter.setOnClickCallBack(object : DoorMonitoringAdapter.OnDoorMonitoringItemClickListener {
            override fun onItemClick(v: View?, data: OpenMonitorEquipment?, position: Int) {
                // Attaches the media configuration, which is null if the delayed config request
                // has not returned yet.
                data?.videoTalkConfig = videoTalkConfigResp?.obj
                item = data
                if (data?.speakVersion == "V1.0.0") {
                    isV1Call = false
                    // speakServerPort must parse as an Int; a null or non-numeric port throws
                    // here, because no try block surrounds it.
                    MonitoringIntercomManager.getInstance().loginTalkVideo(data!!.speakServerAddr, data.speakServerPort!!.toInt())
                } else if (videoSuc) {
                    val intent1 = Intent()
                    intent1.putExtra("data", data)
                    intent1.setClass(this@DoorMonitoringActivity, DoorMonitoringVideoActivity::class.java)
                    startActivity(intent1)
                } else {
                    T.showShort(this@DoorMonitoringActivity, "视频未注册成功，请稍后...")
                }
            }

            override fun onCallClick(v: View?, data: OpenMonitorEquipment?, position: Int) {
                data?.videoTalkConfig = videoTalkConfigResp?.obj
                item = data
                // When the check fails, the call continues only from onRequestPermissionsResult,
                // which uses the stored item.
                if (PermissionUtil.checkRecordAudio(this@DoorMonitoringActivity)) {
                    if (data?.speakVersion == "V1.0.0") {
                        isV1Call = true
                        MonitoringIntercomManager.getInstance().loginTalkVideo(data!!.speakServerAddr, data.speakServerPort!!.toInt())
                    } else {
                        if (data != null) {
                            getOwnerCallDeviceEventId(data)
                        } else {
                            T.showShort(this@DoorMonitoringActivity, "对讲异常")
                        }
                    }
                }
            }
        })
    }

    /**
     * Calls the presenter only when userMediaId, equipId and speakId are all non-null; if any is
     * missing it returns with no message, and the toast appears only on an exception.
     */
    private fun getOwnerCallDeviceEventId(item: OpenMonitorEquipment) {
        try {
            // userMediaId is set from the config reply, so a call placed before that reply arrives
            // does nothing.
            val userMediaId = this.userMediaId
            if (userMediaId != null) {
                var equipId: String? = item.equipId
                if (equipId != null) {
                    var speakId: String? = item.speakId
                    if (speakId != null) {
                        presenter!!.ownerCallDevice(this, userMediaId, equipId, speakId)
                    }
                }
            }
        } catch (e: Exception) {
            T.showShort(this, "对讲异常")
        }
    }

    private fun sendInviteEventResult() {
        if (videoSuc) {
            try {
                // A null response or an empty obj list throws here and is only printed; eventId
                // comes from the first entry.
                val eventId = ownerCallDeviceResp!!.obj?.get(0)?.eventId
                val userMediaId = videoTalkConfigResp?.obj?.userMediaId
                if (eventId != null && userMediaId != null) {
                    presenter!!.sendEventResult(this, eventId, userMediaId,
                      "1","invite","")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            T.showShort(this, "视频未注册成功，请稍后...")
        }
    }

    private fun send486EventResult() {
        try {
            // Uses the same first eventId as the invite, with result 1003 and type bye; any
            // exception is ignored.
            val eventId = ownerCallDeviceResp!!.obj?.get(0)?.eventId
            val userMediaId = videoTalkConfigResp?.obj?.userMediaId
            if (eventId != null && userMediaId != null) {
                // Set before the request goes out, because the reply can arrive through either
                // successAction or failAction.
                byePending = true
                presenter!!.sendEventResult(this, eventId, userMediaId,
                  "1003","bye","")
            }
        } catch (e: Exception) {

        }
    }


    override fun successAction(flag: Int, response: Any?) {
        if (flag == HttpPostFlag.HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP) {
            val resp = response as PersonalOpenMonitorEquipResp
            // Rebuilds the grid with the returned list; a null obj keeps the empty view.
            initDoorMonitoringRecyclerView(resp.obj)
        } else if (flag == HttpPostFlag.HTTP_GET_VIDEO_TALK_CONFIG) {
            dismissLoadingDialog()
            val resp = response as VideoTalkConfigResp
            videoTalkConfigResp = resp
            userMediaId = resp.obj?.userMediaId
            // schedulingServicePort must parse as an Int; its status replies then arrive as 2101,
            // 2103 or 2002 in videoStatusChanged.
            MonitoringIntercomManager.getInstance().loginTalkSdkV2(resp.obj!!.schedulingServiceIp, resp.obj!!.schedulingServicePort!!.toInt(), resp.obj!!.userMediaId)
        } else if (flag == HttpPostFlag.HTTP_OWNER_CALL_DEVICE) {
            ownerCallDeviceResp = response as OwnerCallDeviceResp
            // getOrNull leaves ownerCallDevice null when the list is empty, while
            // sendInviteEventResult still calls get(0) and catches the failure.
            item?.ownerCallDevice = ownerCallDeviceResp?.obj?.getOrNull(0)

            sendInviteEventResult()

        } else if (flag == HttpPostFlag.HTTP_TALK_EVENT_RESULT) {
            val resp = response as EventResultResponse
            // Whatever the outcome, this reply belongs to the bye, so it only clears the flag.
            if (byePending) {
                byePending = false
            } else if (resp.isSuccess) {
                val intent1 = Intent()
                intent1.putExtra("data", item)
                intent1.setClass(this, DoorMonitoringMediaActivity::class.java)
                startActivity(intent1)
            } else {
                // For example, a reply with result code 486 sends the bye and still shows the
                // server message.
                if ("486" == resp.getResultCode()) {
                    send486EventResult()
                }
                T.showShort(this, resp.message)
            }
        }
    }

    override fun failAction(flag: Int, exception: ResponeThrowable?) {

        // The loading dialog is dismissed for every failure, including ones not tied to the config
        // request.
        dismissLoadingDialog()
        if (flag == HttpPostFlag.HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP) {
            L.e("http 查询个人开放监控设备列表 flag" + flag + " exception:" + exception!!.message)
        } else if (flag == HttpPostFlag.HTTP_GET_VIDEO_TALK_CONFIG) {
            L.e("http 获取媒体信息 flag" + flag + " exception:" + exception!!.message)
        } else if (flag == HttpPostFlag.HTTP_TALK_EVENT_RESULT) {
            if (byePending) {
                byePending = false
            } else if ("486" == exception?.code) {
                send486EventResult()
            }
            T.showShort(this, exception!!.message)
        } else if (flag == HttpPostFlag.HTTP_OWNER_CALL_DEVICE) {
            T.showShort(this, exception!!.message)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 录音权限请求码
        if (requestCode == PermissionUtil.REQUEST_CODE_RECORD_AUDIO) {
            // Repeats the onCallClick path for the stored item, with the same V1.0.0 split.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (item?.speakVersion == "V1.0.0") {
                    isV1Call = true
                    MonitoringIntercomManager.getInstance().loginTalkVideo(item!!.speakServerAddr, item!!.speakServerPort!!.toInt())
                } else {
                    if (item != null) {
                        getOwnerCallDeviceEventId(item!!)
                    } else {
                        T.showShort(this, "对讲异常")
                    }
                }
            } else {
                T.showShort(this@DoorMonitoringActivity, "请开启麦克风权限")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (item != null) {
            // On returning from a call or video screen, both sessions (1 and 2) for the last
            // selected device are torn down. No key: this screen stays registered for the SDK's
            // status codes (a V1 unit opens on 2001).
            MonitoringIntercomManager.getInstance().destory(item?.speakId, null, 1)
            MonitoringIntercomManager.getInstance().destory(item?.speakId, null, 2)
        }
    }

    override fun onDestroy() {
        MonitoringIntercomManager.getInstance().removeActivity(TAG)
        super.onDestroy()
    }

    override fun videoStatusChanged(deviceId: String?, code: Int) {
        super.videoStatusChanged(deviceId, code)
        Log.e("vvv", "DoorMonitoringActivity videoTalkStatusChanged ----> status = ${code},deviceId = ${deviceId}")
        // 2101 and 2103 only mark video ready, 2002 shows a toast, 2001 opens a screen, and other
        // codes are only logged.
        when (code) {
            2101 -> {
                videoSuc = true
            }
            2103 -> {
                videoSuc = true
            }
            2002 -> {
                T.showShort(this, "视频注册失败")
            }
            2001 -> {
                // For example, a V1 call sets isV1Call to true, then login reports 2001, and the
                // media screen opens with the stored item.
                if (isV1Call) {
                    val intent = Intent()
                    intent.putExtra("data", item)
                    intent.setClass(this, DoorMonitoringMediaActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent2 = Intent()
                    intent2.putExtra("data", item)
                    intent2.setClass(this, DoorMonitoringVideoActivity::class.java)
                    startActivity(intent2)
                }
            }
        }
    }
}
