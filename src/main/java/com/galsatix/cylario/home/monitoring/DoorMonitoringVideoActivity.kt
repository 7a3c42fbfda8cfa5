/*
 * Shows live video from a door camera on a SurfaceView, for the OpenMonitorEquipment passed in the
 * intent under "data". initView registers the activity with MonitoringIntercomManager and creates
 * the presenter. initData then picks a path from speakVersion: "V1.0.0" asks the manager for video
 * directly, and "V2.0.0" first asks the presenter to open monitoring and only then invites the SDK
 * video, retrying when that fails. Presenter results come back through successAction and
 * failAction, and device status comes back through videoStatusChanged. onDestroy unregisters the
 * activity and closes monitoring.
 */
package com.galsatix.cylario.home.monitoring

import android.os.Bundle
import android.util.Log
import android.view.SurfaceView

import com.alibaba.fastjson.JSON
import com.galsatix.cylario.R
import com.galsatix.cylario.entity.OpenCloseVideoMonitorResp
import com.galsatix.cylario.entity.OpenMonitorEquipment
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter
import com.galsatix.cylario.http.HttpPostFlag
import com.galsatix.cylario.utils.L
import com.galsatix.jsvoip.utils.IntercomSocketManager

import entity.CommonEvent

import net.exception.ResponeThrowable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import util.MainHandler
import util.StringUtils
import util.T

/**
 * 门禁相机跳转视频界面
 */
class DoorMonitoringVideoActivity : JSBaseActivityScreenAdapter(),DoorMonitoringView {
    /**
     * Also the key under which this activity is added to and removed from
     * MonitoringIntercomManager.
     */
    val TAG: String = "DoorMonitoringVideoActivity"
    /**
     * Stays null when the intent has no "data" extra, and then no video request is ever started.
     */
    var item: OpenMonitorEquipment? = null
    var presenter : DoorMonitoringPresenter? = null
    override fun getLayoutId(): Int = R.layout.activity_door_monitoring_video

    /**
     * Assigned in initView and handed to the manager as the render target for every request and
     * reset.
     */
    private var surVideo: SurfaceView? = null

    override fun initView() {
        //监听收到门禁相机跳转视频，关闭本身
        regEvent = true
        // Paired with removeActivity(TAG) in onDestroy.
        MonitoringIntercomManager.getInstance().addActivity(TAG,this)
        // The presenter gets this activity as its view, so its results arrive in successAction and
        // failAction.
        presenter = DoorMonitoringPresenter(this)
        surVideo = findViewById(R.id.surVideo)
    }

    override fun initData(savedInstanceState: Bundle?) {
        //数据的获取
        item = intent.getSerializableExtra("data") as OpenMonitorEquipment?
        if (item==null) {
            T.showShort(this,"请求视频监控信息为空")
            return
        }else{
            Log.e("http","接收到item:${JSON.toJSONString(item)}")
        }

        // A null speakVersion also starts nothing, and checkV1V2Video ignores any string other
        // than the two exact versions it compares against.
        if (item!=null && item!!.speakVersion!=null) {
            var speakVersion: String = item!!.speakVersion!!
                checkV1V2Video(speakVersion)
        }
    }

    /*
    根据speakVersion选择V1或V2方式开启视频监控
     */
    private fun checkV1V2Video(speakVersion:String): Int {
        if (speakVersion == "V1.0.0") {
            //如果speak版本号为V1.0.0 则发送v1的信令请求视频监控
            MainHandler.getInstance().postDelayed(Runnable {
                // The runnable fires a second later and the activity may be gone by then, so it
                // checks isDestroyed first.
                if (isDestroyed) return@Runnable
                // speakServerPort is stored as text and parsed with toInt. A result of 0
                // reattaches the surface, and any other result shows the failure toast.
                if ((MonitoringIntercomManager.getInstance().reqVideoMonitor(item!!.speakId,item!!.speakServerAddr,item!!.speakServerPort!!.toInt(),surVideo)) == 0) {
                    MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo)
                } else {
                    T.showShort(this, "请求视频监控失败")
                }
            }, 1000)

        }else if (speakVersion == "V2.0.0") {
            sendOpenVideoMonitor()
        }
        return -1
    }

    private fun sendOpenVideoMonitor(){
        // The device is addressed by a one-element array holding speakId as a string.
        val snCodes: Array<String> = arrayOf<String>(item!!.speakId.toString())
        val userMediaId = item!!.videoTalkConfig!!.userMediaId
        // Without a userMediaId no open request is sent, so successAction never fires and the V2
        // invite never starts.
        if (userMediaId != null) {
            presenter!!.openVideoMonitor(
                this,
                userMediaId,
                snCodes
            )
        }
    }

    /**
     * Returns the manager's stop result for either version, or -1 when item is null or its version
     * matches neither. For V2 it also asks the presenter to close monitoring on the server.
     */
    private fun closeVideoMonitor(speakId: String?): Int {
        //关闭监控设备
        var ret = -1
        if (item?.speakVersion == "V1.0.0") {
            ret = MonitoringIntercomManager.getInstance().stopVideoV1Monitor(speakId)
        }else if (item?.speakVersion == "V2.0.0") {
            ret = MonitoringIntercomManager.getInstance().stopVideoV1Monitor(speakId)
            val snCodes: Array<String> = arrayOf(item!!.speakId.toString())
            val userMediaId: String? = item!!.videoTalkConfig!!.userMediaId
            if (userMediaId != null) {
                presenter!!.closeVideoMonitor(
                    this,
                    userMediaId,
                    snCodes
                )
            }
        }
        return ret
    }


    //判断当前v2sdk相关信令，如果未注册，则每间隔1秒，尝试5次发起视频监控
    var count = 0
    /**
     * A result of 0 or 1 counts as success. Any other result increments count and retries while
     * count is at most 5, so there are up to 6 calls, one second apart.
     */
    private fun inviteV2SdkVideo() {
        val ret = MonitoringIntercomManager.getInstance().reqTalkV2(item!!.speakId,surVideo)
        if (ret == 0 || ret == 1) {
            MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo!!)
        } else {
            count++
            if (count<=5) {
                // Each retry sleeps on a new background thread rather than on the main thread.
                Thread {
                    try {
                        Thread.sleep(1000)
                        inviteV2SdkVideo()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the surface one second after every resume, and is skipped until both the view
        // and the item exist.
        MainHandler.getInstance().postDelayed(Runnable {
            if (surVideo!=null && item!=null) {
                MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo!!)
            }
        },1000)
    }

    override fun onStop() {
        super.onStop()
        //离开页面1秒后，若已开始接听则关闭本页面
        MainHandler.getInstance().postDelayed(Runnable {
            // Checked once, a second after stopping, so the page finishes only if an answer has
            // started by then.
            if (IntercomSocketManager.getInstance().isHasStartedAnswer) {
                finish()
            }
        },1000)

    }

    override fun onDestroy() {
        MonitoringIntercomManager.getInstance().removeActivity(TAG)
        dismissLoadingDialog()
        // item?.speakId passes null when no item was received.
        closeVideoMonitor(item?.speakId)
        super.onDestroy()
    }

    override fun videoStatusChanged(deviceId: String?, code: Int) {
        super.videoStatusChanged(deviceId, code)
        Log.e("vvv","DoorMonitoringVideoActivity videoTalkStatusChanged ----> status = $code,deviceId = $deviceId")
        // The status handling is wrapped in runOnUiThread so the dialog and toasts are handled on
        // the main thread.
        runOnUiThread {
            // Codes 2003 and 2103 only dismiss the loading dialog, while 2104 and 2105 also show a
            // toast. Code 2101 only logs the item, and other codes are ignored.
            when(code){
                2003 -> {
                    dismissLoadingDialog()
                }
                2103 -> {
                    dismissLoadingDialog()
                }
                2104 -> {
                    dismissLoadingDialog()
                    T.showShort(this,"视频监控失败")
                }
                2105 -> {
                    dismissLoadingDialog()
                    T.showShort(this,"视频监控异常")
                }
                2101 -> {
                    Log.e("http","信令注册成功 此时item:${JSON.toJSONString(item)}")
                }
            }
        }
    }

    override fun successAction(flag: Int, response: Any?) {
        dismissLoadingDialog()
        if (flag == HttpPostFlag.HTTP_OPEN_VIDEO_MONITOR) {
            //开启视频监控
            MainHandler.getInstance().postDelayed(Runnable {
                if (isDestroyed) return@Runnable
                inviteV2SdkVideo()
            },2000)

        }else if (flag == HttpPostFlag.HTTP_CLOSE_VIDEO_MONITOR) {
            //关闭视频监控 一般不写处理
            var resp: OpenCloseVideoMonitorResp? = response as OpenCloseVideoMonitorResp
        }
    }

    override fun failAction(flag: Int, exception: ResponeThrowable?) {
        dismissLoadingDialog()
        // An open failure shows the error message and closes the page two seconds later.
        if (flag == HttpPostFlag.HTTP_OPEN_VIDEO_MONITOR) {
            L.e("http V2.0开启视频监控 flag"+flag+" exception:"+exception!!.message)
            T.showShort(this,exception.message)
            MainHandler.getInstance().postDelayed(Runnable {
                finish()
            },2000)
        }else if (flag == HttpPostFlag.HTTP_CLOSE_VIDEO_MONITOR) {
            L.e("http V2.0关闭视频监控 flag"+flag+" exception:"+exception!!.message)
        }
    }

    /**
     * Delivered on the main thread, and any CommonEvent other than EVENT_BUS_DOOR_MONITORING_KEY
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommonEvent) {
        //收到门禁相机跳转视频通知时关闭本页面
        if (StringUtils.isEquals(event.event,"EVENT_BUS_DOOR_MONITORING_KEY")) {
            Log.e("http","DoorMonitoringVideoActivity接收到通知 EVENT_BUS_DOOR_MONITORING_KEY")
            finish()
        }
    }
}
