/*
 * Runs a door-unit video intercom screen: it starts a call with the device from the Serializable
 * "data" extra, shows the video, and handles speaker, mute, door opening and hang-up. The
 * "speakVersion" picks the flow: "V1.0.0" makes a single reqTalk request, while "V2.0.0" retries
 * reqTalkV2, starts a 300-second answer timer and polls talk status every 2 seconds through
 * TalkVideoHandler. Results are reported through DoorMonitoringPresenter, whose replies come back
 * in successAction and failAction. handUpTwo stops the talk, reports state "2003" and finishes; it
 * is reached from the hang-up dialog, the remote hang-up status, the EventBus key and onDestroy.
 */
package com.galsatix.cylario.home.monitoring

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.galsatix.cylario.R
import com.galsatix.cylario.entity.OpenMonitorEquipment
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter
import com.galsatix.cylario.http.HttpPostFlag
import com.galsatix.cylario.utils.L
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse
import com.galsatix.jsvoip.service.NotificationServiceManager
import com.galsatix.jsvoip.utils.IntercomSocketManager
import com.galsatix.jsvoip.utils.SpeakerUtils
import com.galsatix.jsvoip.utils.TimeUtils
import com.galsatix.jsvoip.utils.WeakHandler

import entity.CommonEvent

import java.util.Timer

import net.exception.ResponeThrowable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timer.BaseTimerTask

import util.MainHandler
import util.PermissionUtil
import util.StringUtils

import widget.JSCommonDialog

/**
 *  门口机视频
 */
class DoorMonitoringMediaActivity : JSBaseActivityScreenAdapter(), DoorMonitoringView, View.OnClickListener {
    /**
     * Key under which this screen registers with MonitoringIntercomManager; the same value is
     * passed to removeActivity and to destory, so it must stay constant.
     */
    val TAG = "DoorMonitoringMediaActivity"

    /**
     * Seconds elapsed since the V2 timer started; the timer task increments it and finishes the
     * screen at 300.
     */
    private var answerTime = 0
    private var mTimer: Timer? = null
    private var task: BaseTimerTask? = null

    private var audioManager: AudioManager? = null
    private var mWakeLock: PowerManager.WakeLock? = null
    //是否开启了扬声器
    private var isOpenSpeaker = true
    /**
     * Number of failed reqTalkV2 attempts; inviteV2SdkVideo retries while it is at most 5, and
     * onDestroy resets it to 0.
     */
    var count = 0

    var localSurfaceView: SurfaceView? = null
    var surVideo: SurfaceView? = null
    private lateinit var imgSpeakIcon: ImageView
    private lateinit var imgSoundIcon: ImageView
    private lateinit var lnVoice: LinearLayout
    private lateinit var lnSound: LinearLayout
    private lateinit var lnCloseSound: LinearLayout
    private var btnConfirmAuth: Button? = null
    private var tvAnswerTime:TextView? = null

    var item: OpenMonitorEquipment? = null


    /**
     * Headset plug receiver; it is non-null only between registration in initView and
     * unregistration in onDestroy.
     */
    private var receiver: MyReceiver? = null

    lateinit var presenter: DoorMonitoringPresenter

    //是否静音
    private var isMute: Boolean = false

    /**
     * Drives the V2 status polling loop with message what=100; both onDestroy and handUpTwo remove
     * that message to stop it.
     */
    private val talkVideoHandler = TalkVideoHandler(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_door_monitoring_media
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pm = getSystemService(Context.POWER_SERVICE)as PowerManager
        // The dim-screen wake lock is taken with a 10-minute timeout here and again in onResume,
        // and released in onPause and onDestroy.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"cn")
        if (mWakeLock!=null){
            mWakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
        NotificationServiceManager.startNotificationService(this)
    }

    override fun initView() {
        this.regEvent = true
        // Flags that an answer is in progress; onDestroy sets it back to false.
        IntercomSocketManager.getInstance().setHasStartedAnswer(true)
        PermissionUtil.checkRecordAudio(this)
        MonitoringIntercomManager.getInstance().addActivity(TAG, this)
        surVideo = findViewById(R.id.surfaceTalkView)
        localSurfaceView = findViewById(R.id.localSurfaceView)
        imgSpeakIcon = findViewById(R.id.imgSpeakIcon)
        imgSoundIcon = findViewById(R.id.imgSoundIcon)
        lnVoice = findViewById(R.id.lnVoice)
        lnSound = findViewById(R.id.lnSound)
        lnCloseSound = findViewById(R.id.lnCloseSound)
        btnConfirmAuth = findViewById(R.id.btn_confirm_auth)
        btnConfirmAuth!!.setOnClickListener(this)
        lnCloseSound.setOnClickListener(this)
        lnVoice.setOnClickListener(this)
        lnSound.setOnClickListener(this)
        tvAnswerTime = findViewById(R.id.tvAnswerTime)
        presenter = DoorMonitoringPresenter(this)

        // HEADSET_PLUG is a system broadcast, so this receiver is registered on the activity
        // context to receive it.
        receiver = MyReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.HEADSET_PLUG")
        // The receiver is unregistered in onDestroy, so registration and unregistration stay
        // paired per activity instance.
        registerReceiver(receiver, filter)


        // dealSpeaker inverts isOpenSpeaker after using it. With a headset the initial true turns
        // speakerphone off and leaves the flag false; without one, false turns speakerphone on and
        // leaves the flag true.
        if (audioConnected()) {
            dealSpeaker()
        }else{
            isOpenSpeaker = false
            dealSpeaker()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The call target comes only from this extra; later code dereferences item with !!, so the
        // V1/V2 paths and onResume assume it is present.
        val data = intent.getSerializableExtra("data") as OpenMonitorEquipment?
        item = data
        Log.e("http", "接收到item:" + JSON.toJSONString(item))
        var speakVersion = item?.speakVersion
        if (speakVersion != null) {
            checkV1V2Video(speakVersion)
        }
    }

    /**
     * Both branches wait 1 second on the main handler and skip the work if the activity is already
     * finishing or destroyed. Any version other than "V1.0.0" or "V2.0.0" starts nothing.
     */
    private fun checkV1V2Video(speakVersion: String): Int {
        var reqMediaTalk = -1
        if (speakVersion == "V1.0.0") {
            MainHandler.getInstance().postDelayed(object : Runnable {
                override fun run() {
                    if (isFinishing || isDestroyed) return
                    localSurfaceView?.visibility = View.GONE
                    // The server port is stored as a string and converted with toInt; a
                    // non-numeric value throws inside the runnable.
                    reqMediaTalk = MonitoringIntercomManager.getInstance().reqTalk(item!!.speakId, item!!.speakServerAddr, item!!.speakServerPort!!.toInt(), surVideo)
                    // Return codes 0 and 1 are treated as success and rebind the video surface;
                    // any other code shows a toast and closes the screen.
                    if (reqMediaTalk == 0 || reqMediaTalk == 1) {
                        MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo)
                    } else {
                        util.T.showShort(this@DoorMonitoringMediaActivity, "请求视频对讲失败")
                        finish()
                    }
                    // In the V1 flow the door-open button is hidden once the request returns.
                    btnConfirmAuth?.visibility = View.GONE
                }
            }, 1 * 1000L)
        }else if (speakVersion == "V2.0.0"){
            MainHandler.getInstance().postDelayed(object :Runnable{
                override fun run() {
                    if (isFinishing || isDestroyed) return
                    inviteV2SdkVideo()
                    startTimer()
                    sendMessage()
                }
            }, 1 * 1000L)
        }
        // reqMediaTalk is only assigned inside the delayed runnable, which runs after this return,
        // so the returned value is -1.
        return reqMediaTalk
    }

    /**
     * isOpenSpeaker describes the state to move away from: true turns speakerphone off and shows
     * ic_voice_on, false turns it on and shows ic_voice_close, and the flag is then inverted to
     * match.
     */
    private fun dealSpeaker() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (isOpenSpeaker) {
            SpeakerUtils.setSpeakerphoneOn(this, audioManager!!, false)
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_on)
        } else {
            SpeakerUtils.setSpeakerphoneOn(this, audioManager!!, true)
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_close)
        }
        isOpenSpeaker = !isOpenSpeaker
    }

    //设置静音监听
    private fun dealSound() {
        // isMute is toggled first, so the first call mutes: false becomes true, silence is set and
        // ic_sound_close is shown.
        isMute = !isMute
        if (isMute) {
            setTalkSilence(true)
            imgSoundIcon.setImageResource(R.drawable.ic_sound_close)
        } else {
            setTalkSilence(false)
            imgSoundIcon.setImageResource(R.drawable.ic_sound_on)
        }
    }

    /// <summary>
    /// 设置静音
    /// </summary>
    /// <param name="silence">是否静音，true静音 false 非静音</param>
    private fun setTalkSilence(silence: Boolean) {
        MonitoringIntercomManager.getInstance().setTalkSilence(silence)
    }


    /**
     * V2 sdk 发起视频对讲，失败时每秒重试，最多5次
     */
    private fun inviteV2SdkVideo() {
        // As in V1, results 0 and 1 count as success. Each failure schedules a retry on a new
        // background thread after 1 second, so up to 6 attempts are made in total, and the 6th
        // failure stops silently with count at 6.
        var reqTalkV2 = MonitoringIntercomManager.getInstance().reqTalkV2(item!!.speakId, surVideo)
        if (reqTalkV2 != 0 && reqTalkV2 != 1) {
            count++
            if (count <= 5) {
                val thread = Thread(object : Runnable {
                    override fun run() {
                        try {
                            Thread.sleep(1 * 1000)
                            // The retry is skipped once the activity is finishing or destroyed,
                            // which ends the retry chain.
                            if (!isFinishing && !isDestroyed) {
                                inviteV2SdkVideo()
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                })
                thread.start()
            }
        } else {
            MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo!!)
        }
    }

    /**
     * 释放并停止视频对讲
     */
    private fun stopTalk() {
        // Both destory calls use the same speakId and TAG and differ only in the last argument.
        MonitoringIntercomManager.getInstance().destory(item!!.speakId, TAG, 1)
        MonitoringIntercomManager.getInstance().destory(item!!.speakId, TAG, 2)
    }

    override fun videoStatusChanged(deviceId: String, code: Int) {
        super.videoStatusChanged(deviceId, code)
        Log.e("vvv", "DoorMonitoringMediaActivity videoTalkStatusChanged ----> status = $code,deviceId = " + deviceId)
        runOnUiThread {
            // Codes 1001, 2102 and 2105 close the screen after a toast, and 2105 also reports
            // state "2003" with exception flag "1". Any other code is ignored.
            when (code) {
                1001 -> {
                    util.T.showShort(this, "对讲失败")
                    finish()
                }

                2102 -> {
                    util.T.showShort(this, "登录对讲失败")
                    finish()
                }

                2105 -> {
                    util.T.showShort(this, "视频对讲异常")
                    sendEventResult("2003", "", "", "1")
                    finish()
                }
                // Code 2106 only shows a toast; the call and screen stay open.
                2106 -> util.T.showShort(this, "视频对讲媒体ID冲突")
            }
        }
    }


    private fun startTimer() {
        answerTime = 0
        mTimer = Timer()
        // The task fires immediately and then every 1000 ms. The first run sets answerTime to 1,
        // and the run where it reaches 300 (about 5 minutes) calls finish on the UI thread.
        task = BaseTimerTask {
            answerTime++
            runOnUiThread {
                tvAnswerTime?.text = TimeUtils.formatTime(answerTime)
                if (answerTime >= 300) {
                    finish()
                }
            }
        }
        mTimer!!.schedule(task, 0, 1000)
    }

    private fun audioConnected(): Boolean {
        //  判断耳机是否连接
        var audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Each check also switches the audio mode to MODE_IN_COMMUNICATION as a side effect.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        if (audioManager.isWiredHeadsetOn) {
            return true
        }
        val mBtAdapter = BluetoothAdapter.getDefaultAdapter()
        // Without a wired headset, a connected Bluetooth HEADSET profile also counts as connected;
        // with no Bluetooth adapter the result is false.
        return mBtAdapter != null && BluetoothProfile.STATE_CONNECTED == mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
    }

    /**
     * Cancelling the Timer stops further task runs; both references are cleared so a later
     * startTimer builds fresh ones.
     */
    private fun closeTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (task != null) {
            task  = null
        }
    }

    override fun onResume() {
        super.onResume()
        // One second after each resume, the video surface is rebound to the device if the view
        // exists.
        MainHandler.getInstance().postDelayed(object : Runnable {
            override fun run() {
                if (surVideo!=null){
                    MonitoringIntercomManager.getInstance().resetSurfaceView(item!!.speakId, surVideo!!)
                }
            }
        }, 1 * 1000L)
        if (mWakeLock!=null){
            mWakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
    }

    override fun onPause() {
        super.onPause()
        if (mWakeLock!=null){
            mWakeLock!!.release()
        }
    }

    /**
     * Cleanup order: answer flag and registration are cleared first, then the wake lock,
     * notification service, audio state, mute, receiver, timer and polling are released, and the
     * talk is stopped and reported last through handUpTwo.
     */
    override fun onDestroy() {
        IntercomSocketManager.getInstance().setHasStartedAnswer(false)
        MonitoringIntercomManager.getInstance().removeActivity(TAG)
        super.onDestroy()
        if (mWakeLock!=null){
            mWakeLock!!.release()
        }
        NotificationServiceManager.stopNotificationService(this)
        SpeakerUtils.resetAudioState(this)
        setTalkSilence(false)
        if (receiver != null) {
            unregisterReceiver(receiver!!)
            receiver = null
        }

        closeTimer()
        talkVideoHandler.removeMessages(100)
        count = 0
        handUpTwo()
    }

    override fun successAction(flag: Int, response: Any?) {
        dismissLoadingDialog()
        if (flag == HttpPostFlag.HTTP_TALK_EVENT_RESULT) {
            // The event report for an open-door request re-enables the button only if openDoor had
            // disabled it, restoring its green style and showing a success toast.
            if (btnConfirmAuth != null && !btnConfirmAuth!!.isEnabled) {
                btnConfirmAuth!!.visibility = View.VISIBLE
                btnConfirmAuth!!.setEnabled(true)
                btnConfirmAuth!!.setBackgroundResource(R.drawable.btn_auth)
                btnConfirmAuth!!.setTextColor(ContextCompat.getColor(this, R.color.cl_33B578))
                util.T.showShort(this, "操作成功")
            }
        } else if (flag == HttpPostFlag.HTTP_GET_TALK_STATUS) {
            var response = response as TalkStatusResponse
            // && binds tighter than ||, so talkStatus "1" hangs up even when isSuccess is false,
            // while "2" requires isSuccess.
            if (response.isSuccess && StringUtils.isEquals(response!!.obj!!.talkStatus, "2")
                    || StringUtils.isEquals(response!!.obj!!.talkStatus, "1")) {
                //对方已挂断
                util.T.showShort(this, "对方已挂断")
                handUpTwo()
            }
        }
    }

    override fun failAction(flag: Int, exception: ResponeThrowable) {
        dismissLoadingDialog()
        if (flag == HttpPostFlag.HTTP_TALK_EVENT_RESULT) {
            L.e("http 门岗访客事件结果 flag" + flag + " exception:" + exception.message)
            // On a failed event report the button is restored to its enabled style; the error
            // toast appears only when the button view is absent.
            if (btnConfirmAuth != null) {
                btnConfirmAuth!!.visibility = View.VISIBLE
                btnConfirmAuth!!.setEnabled(true)
                btnConfirmAuth!!.setBackgroundResource(R.drawable.btn_auth)
                btnConfirmAuth!!.setTextColor(ContextCompat.getColor(this, R.color.cl_33B578))
            } else {
                util.T.showShort(this, exception.message)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm_auth -> {
                openDoor()
            }
            R.id.lnCloseSound -> {
                confirmHangUp("确定挂断吗?")
            }
            R.id.lnVoice -> {
                // While any headset is connected, the speaker toggle is refused with a toast.
                if (audioConnected()) {
                    util.T.showShort(this, "已连接耳机")
                }else{
                    dealSpeaker()
                }
            }
            R.id.lnSound -> {
                dealSound()
            }
        }
    }

    /**
     * 上报对讲事件结果
     */
    private fun sendEventResult(state: String, cmd: String, dtmf: String) {
        try {
            val eventId: String? = item?.ownerCallDevice?.eventId
            val userMediaId: String? = item?.videoTalkConfig?.userMediaId
            // The report is sent only when both eventId and userMediaId exist; otherwise nothing
            // is sent and no error is shown. Exceptions are swallowed.
            when {
                (eventId != null && userMediaId != null) -> {
                    presenter.sendEventResult(this, eventId, userMediaId, state, cmd, dtmf)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 上报对讲事件结果，附带异常标记
     * @param exceptionFlag  1.视频对讲异常
     */
    private fun sendEventResult(state: String, cmd: String, dtmf: String,exceptionFlag: String) {
        try {
            val eventId: String? = item?.ownerCallDevice?.eventId
            val userMediaId: String? = item?.videoTalkConfig?.userMediaId
            when {
                (eventId != null && userMediaId != null) -> {
                    // This overload differs only in passing exceptionFlag, which
                    // videoStatusChanged sets to "1" for code 2105.
                    presenter.sendEventResult(this, eventId, userMediaId, state, cmd, dtmf,exceptionFlag)
                }
            }
        } catch (e: Exception) {
        }
    }


    private fun getTalkStatus() {
        try {
            val eventId: String? = item?.ownerCallDevice?.eventId
            when {
                (eventId != null ) -> {
                    // The status query needs only eventId; its reply is handled in successAction
                    // under HTTP_GET_TALK_STATUS.
                    presenter.getTalkStatus(this, eventId)
                }
            }
        } catch (e: Exception) {
        }
    }


    private fun sendMessage() {
        // Removing any pending message first keeps at most one poll queued, even when this is
        // called repeatedly.
        talkVideoHandler.removeMessages(100)
        val message = Message()
        message.what = 100
        talkVideoHandler.sendMessageDelayed(message,2000)
    }


    /**
     * 执行开门操作
     */
    private fun openDoor() {
        var openDoor = false
        val scenarios = item?.ownerCallDevice?.scenarios

        // The scenarios string is checked one character at a time. For example, "13" contains "1"
        // and allows opening, while a non-empty "25" returns without touching the button. A null
        // or empty value leaves openDoor false and hides the button.
        if (scenarios != null && StringUtils.isNotEmpty(scenarios)) {
            if (scenarios!!.indexOf("7") >= 0 || scenarios!!.indexOf("3") >= 0 || scenarios!!.indexOf("1") >= 0) {
                openDoor = true
            } else {
                return
            }
        }
        if (openDoor) {
            if (btnConfirmAuth != null) {
                btnConfirmAuth!!.visibility = View.VISIBLE
                // The button stays disabled and grey until successAction or failAction restores
                // it, which prevents a second request while one is pending.
                btnConfirmAuth!!.setEnabled(false)
                btnConfirmAuth!!.setBackgroundResource(R.drawable.btn_auth_gray)
                btnConfirmAuth!!.setTextColor(ContextCompat.getColor(this, R.color.gray_bg))
            }
            // State "1001" is reported here with empty cmd and dtmf.
            sendEventResult("1001", "", "")
        } else {
            btnConfirmAuth?.visibility = View.GONE
        }
    }

    /**
     * 手机端挂断
     */
    private fun handUpTwo() {
        // Polling is cancelled before the talk is destroyed, so a pending status reply cannot
        // start another hang-up from the handler.
        talkVideoHandler.removeMessages(100)
        stopTalk()
        sendEventResult("2003", "", "")
        finish()
    }

    private fun confirmHangUp(title:String){
        // The dialog cannot be cancelled with back or outside touch; only "确定" hangs up.
        val customize = JSCommonDialog.Builder(this)
        customize.setCancelable(false)
        customize.setTitle(title)
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    //执行挂断操作
                    handUpTwo()
                }
                .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        val customizeDialog = customize.create()
        customizeDialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommonEvent) {
        when {
            // A CommonEvent with this key, delivered on the main thread, hangs up just like the
            // confirm dialog.
            StringUtils.isEquals(event.event, "EVENT_BUS_DOOR_MONITORING_KEY") -> {
                Log.e("http", "DoorMonitoringMediaActivity接收到通知 EVENT_BUS_DOOR_MONITORING_KEY")
                handUpTwo()
            }
        }
    }

    inner class MyReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The last sticky HEADSET_PLUG, delivered on registration, is no plug change.
            if (isInitialStickyBroadcast) return
            if (intent.hasExtra("state")) {
                // A HEADSET_PLUG intent without the "state" extra, or with a value other than 0 or
                // 1, leaves the speaker unchanged.
                if (intent.getIntExtra("state", 0) == 0) {
                    //耳机断开连接
                    isOpenSpeaker = false
                    dealSpeaker()
                } else if (intent.getIntExtra("state", 0) == 1) {
                    //插入耳机
                    isOpenSpeaker = true
                    dealSpeaker()
                }
            }
        }
    }


    class TalkVideoHandler(owner: DoorMonitoringMediaActivity) : WeakHandler<DoorMonitoringMediaActivity>(owner) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> {
                    // Each message queries talk status and then queues the next one 2 seconds
                    // later, so polling continues until message 100 is removed.
                    owner!!.getTalkStatus()
                    owner!!.sendMessage()
                }
            }
        }
    }

}
