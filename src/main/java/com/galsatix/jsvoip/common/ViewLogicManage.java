/*
 * Helps an activity read its VoipInfo from a Bundle, drive the ringtone through VirateUtil, and
 * wake and unlock the device. wakeUpAndUnlock keeps the wake lock and keyguard lock it takes in
 * fields, so releaseLock can undo both later; the two are meant to be called as a pair, in that
 * order.
 */
package com.galsatix.jsvoip.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import entity.VoipInfo;

import util.VirateUtil;

public class ViewLogicManage {

    private int mStreamId = -1;
    private PowerManager.WakeLock mWakeLock;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     *  获取对讲的Intent里面的实体类
     * @param bundle
     * @return
     */
    public VoipInfo getVoipInfo(Bundle bundle) {
        return initGeTuiCalling(bundle);
    }

    /**
     * Returns an empty VoipInfo when the bundle is null; with a bundle present it returns whatever
     * is stored under VOIP_INFO, which is null if the key is absent.
     */
    private VoipInfo initGeTuiCalling(Bundle bundle) {
        VoipInfo voipInfo = new VoipInfo();
        if (bundle != null) {
            voipInfo = (VoipInfo) bundle.getSerializable("VOIP_INFO");
        }
        return voipInfo;
    }

    /**
     * 初始化自定义铃声
     * @param context
     */
    public void initVoipCallMusic(Context context) {
        VirateUtil.getInstance().initVoipCallMusic(context);
    }

    /**
     * 播放voip对讲本地铃声
     */
    public void playVoipCallMusic(Context context) {
        // Only playback catches exceptions, so a ringtone failure here is printed instead of
        // reaching the caller.
        try {
            VirateUtil.getInstance().playVoipCallMusic(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Voip对讲的铃声，恢复默认设置
     */
    public void closeVoipCallMusic() {
        VirateUtil.getInstance().closeVoipCallMusic();
    }

    /**
     *  停止voip对讲铃声
     */
    public void stopVoipCallMusic() {
        VirateUtil.getInstance().stopVoipCallMusic();
    }

    /**
     * 唤醒屏幕和解锁
     *
     * @param activity
     */
    public void wakeUpAndUnlock(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The wake lock is taken only when the screen is off, so mWakeLock otherwise stays null;
        // ACQUIRE_CAUSES_WAKEUP makes acquiring it turn the screen on.
        if (!pm.isScreenOn()) {
            mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            //点亮屏幕
            mWakeLock.acquire();
        }
        //得到键盘锁管理器
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        mKeyguardLock = kl;

        //解锁
        kl.disableKeyguard();

    }

    /**
     * 释放唤醒锁
     */
    public void releaseLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
    }
}
