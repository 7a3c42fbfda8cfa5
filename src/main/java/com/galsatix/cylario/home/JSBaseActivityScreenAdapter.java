/*
 * Base activity that matches the screen to a 375 dp design width, sets a dark-font status bar,
 * wires the optional top bar's back tab and links device shaking to a Bluetooth door-open flow. A
 * shake passes screen, permission and setting checks, then calls checkStartBleScanOpen, which
 * vibrates and posts handler messages that play a sound and block further shakes for 300 ms.
 * isGetOpenResult is only ever cleared in this class, so shakes stop starting new attempts until
 * other code sets it true again. The screen receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.galsatix.cylario.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import base.PermissionCheckerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.galsatix.cylario.R;
import com.galsatix.cylario.listener.ShakeListener;
import com.galsatix.cylario.listener.VoiceManager;
import com.galsatix.cylario.utils.ScreenAdapter;
import com.galsatix.cylario.widgets.TopTitleBarLayout;

import config.PermissionConfig;

import java.util.ArrayList;
import java.util.List;

import util.L;

public abstract class JSBaseActivityScreenAdapter extends PermissionCheckerActivity {


    private ImmersionBar mImmersionBar;
    private TopTitleBarLayout tbTopBar;

    /**是否已收到开门结果，未收到前不再发起新的开门**/
    protected boolean isGetOpenResult = true;
    protected boolean isScreenOff = false;

    protected VoiceManager voiceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the 375 dp base width is matched ahead of anything the
        // superclass sets up.
        ScreenAdapter.match(this, 375.0F, ScreenAdapter.BASE_WIDTH, ScreenAdapter.UNIT_DP);
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();

        // The bar is optional; layouts without tb_top_bar get no back-tab handling.
        tbTopBar = findViewById(R.id.tb_top_bar);
        if (tbTopBar != null) {
            tbTopBar.setOnLeftTabClickListener(new TopTitleBarLayout.OnLeftTabClickListener() {
                @Override
                public void onLeftClick() {
                    // onBackTab runs before finish so a subclass can react while the activity is
                    // still alive.
                    onBackTab();
                    finish();
                }
            });
        }

        voiceManager = new VoiceManager(this);
        // Paired with unregisterListener in onDestroy; registering twice or unregistering without
        // registering would break that pairing.
        registerSreenListener();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**摇晃设备相关**/
    private ShakeListener mShakeListener;
    private static final int SHAKE_START= 10;
    private static final int SHAKE_END  = 20;
    private static final int SHAKE_STOP  = 30;
    private boolean isCompleteShake = true;
    private long mCurrentShakeTime = 0;
    private long TIME_DIFFERENCE = 600l;
    /**
     * SHAKE_START marks a shake in progress and plays the sound; SHAKE_END, posted 300 ms later,
     * or SHAKE_STOP marks it complete so the next shake can trigger.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SHAKE_START:
                    isCompleteShake = false;
                    voiceManager.shakeVoice();
                    break;
                case SHAKE_END:
                    isCompleteShake = true;
                    break;
                case SHAKE_STOP:
                    isCompleteShake = true;
                    break;
            }
        }
    };

    private Vibrator vibrator = null;

    private void initShakeListener(){
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                   @Override
                   public void onShake() {
                       // Checks run in order: screen state, permission to shake now, the stored
                       // setting, then the two busy flags.
                       if (isScreenOff){
                           return;
                       }

                       if (!PermissionConfig.getIsCanUseBleShakeNow(JSBaseActivityScreenAdapter.this)){
                           return;
                       }

                       boolean isShakeFlagClose = PermissionConfig.getBleShakeFlagStatus(JSBaseActivityScreenAdapter.this);
                       L.d("Ble","onShake 蓝牙开门方式未打开？ = " + !isShakeFlagClose  + ",isCompleteShake = " + isCompleteShake + ",isGetOpenResult = " + isGetOpenResult);
                       // A false stored flag means shake-to-open is off, so the shake is ignored.
                       if (!isShakeFlagClose){
                           return;
                       }

                       // isGetOpenResult is cleared before the attempt, so only one open runs
                       // until it is set true again, even if checkStartBleScanOpen shows a dialog
                       // instead.
                       if (isCompleteShake && isGetOpenResult){
                           isGetOpenResult = false;
                           checkStartBleScanOpen();
                       }
                   }

                   @Override
                   public void onShakeStop() {

                       // Example: a stop 400 ms after startVibrator is within 600 ms, so no
                       // SHAKE_STOP is sent; SHAKE_END still completes the shake at 300 ms.
                       if (System.currentTimeMillis() - mCurrentShakeTime > TIME_DIFFERENCE){
                           mHandler.sendEmptyMessage(SHAKE_STOP);
                       }
                   }
               }
        );

    }

    protected synchronized void startVibrator() {
        // The 300 ms vibration matches the SHAKE_END delay below.
        vibrator.vibrate(300);
        mHandler.sendEmptyMessage(SHAKE_START);
        mHandler.sendEmptyMessageDelayed(SHAKE_END,300);
        mCurrentShakeTime = System.currentTimeMillis();
    }


    protected void checkStartBleScanOpen(){
        List<String> funcNoList = new ArrayList<>();
        funcNoList.add("JSH000002");
        funcNoList.add("JSH0000054");
        // Vibration and the shake flow start only when checkFuncNoShowDialog returns false for
        // both function numbers.
        if (!IntentStartManager.checkFuncNoShowDialog(this,funcNoList)){
            startVibrator();
            L.d("Ble","startScan 00000 ---- ");
        }
    }


    protected void onBackTab() {

    }

    public void unregisterListener(){
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * Screen on/off and user-present broadcasts also arrive, but only the two custom actions
     * change isScreenOff, so it tracks foreground versus background.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if ("ACTION_FRONT_DESK".equals(action)){
                //前台
                isScreenOff = false;

            } else if ("ACTION_BACK_DESK".equals(action)){
                //后台
                isScreenOff = true;
            }
        }
    };

    private void registerSreenListener(){
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction("ACTION_FRONT_DESK");
        screenIntentFilter.addAction("ACTION_BACK_DESK");
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver,screenIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy while the activity context is still valid.
        unregisterListener();
        super.onDestroy();
    }
}
