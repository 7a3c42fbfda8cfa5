package com.galsatix.jsvoip.utils;

import android.content.Context;
import android.media.AudioManager;

import com.galsatix.jsvoip.application.VoipApplication;

/**
 * 通话中的免提(扬声器)切换
 */
public class SpeakerUtils {

    /**
     * @param on true 打开扬声器，false 关闭扬声器(听筒)
     */
    public static void setSpeakerphoneOn(Context context, AudioManager audioManager, boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * 小程序呼叫走V2 SDK自己的扬声器开关，其余走系统
     */
    public static void setSpeakerphoneOn(Context context, AudioManager audioManager, boolean isWx, boolean on) {
        if (isWx) {
            VoipApplication.getInstance().setTalkSpeakerWx(on);
        } else {
            setSpeakerphoneOn(context, audioManager, on);
        }
    }

    /**
     * 通话结束后恢复系统音频状态
     */
    public static void resetAudioState(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
