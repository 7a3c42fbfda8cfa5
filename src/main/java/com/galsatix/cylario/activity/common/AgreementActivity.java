/*
 * Decides at launch whether the user still has to accept the agreement. It reads the stored flag
 * from CommonConfig and takes an optional "from" query parameter from the launching URI. If
 * consent is already stored, it goes straight to WelcomeActivity with that parameter; otherwise it
 * shows AgreementDialog. Agreeing saves consent to CommonConfig and preferences, runs initAllSdk,
 * and after a short delay closes the hooks and opens WelcomeActivity. Declining withdraws map
 * consent, closes the hooks and ends the process. The hooks are opened before the dialog appears
 * and are closed only inside the two listeners.
 */
package com.galsatix.cylario.activity.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import cn.jiguang.api.utils.JCollectionAuth;

import com.amap.api.maps.MapsInitializer;
import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.dialog.AgreementDialog;
import com.galsatix.cylario.utils.HookUtils;

import config.CommonConfig;

import util.PreferencesUtils;

public class AgreementActivity extends Activity {

    /**
     * The application cast to GlobalApplication; the agree listener passes it when saving consent.
     */
    private GlobalApplication mContext;
    /**
     * Only created when consent is missing; it stays null on the already-agreed path, which
     * onDestroy checks.
     */
    protected AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_agreement);
        mContext = (GlobalApplication) getApplicationContext();
        boolean agreement = CommonConfig.getAgreement();
        Log.d("httpx", "agreement == " + agreement);
        //启动参数处理
        String param = "";

        // param keeps its empty start value when the intent has no data URI; if the URI lacks a
        // "from" key, getQueryParameter gives null and that null is what gets forwarded.
        try {
            Intent intent = getIntent();
            if (intent.getData() != null) {
                param = intent.getData().getQueryParameter("from");
            }
            Log.d("httpx", "唤醒接收参数 param = $param" + param);
        } catch (Exception e) {
            // Any failure while reading the intent is only printed, and launch goes on with
            // whatever param held.
            e.printStackTrace();
        }

        if (!agreement) {
            //***避免出现未同意协议时启动地图等SDK，在initAllSdk操作后要恢复***,防止地图内部开启定位
            HookUtils.hookMacAddress("http agreement", getApplicationContext());
            HookUtils.hookMacAddress("http agreement", this);
            MapsInitializer.updatePrivacyShow(this, true, true);
            // A copy is needed because the anonymous listener below may only capture effectively
            // final locals, and param is reassigned in the try block.
            String finalParam = param;
            agreementDialog = new AgreementDialog(this, R.style.dialog_base);
            //同意
            agreementDialog.setAgreeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Map privacy consent is set before initAllSdk, so the map SDK already has it
                    // when the SDKs start.
                    MapsInitializer.updatePrivacyAgree(AgreementActivity.this, true);
                    //初始化SDK
                    CommonConfig.saveUserAgreement(mContext, true);
                    // Consent is also mirrored into app preferences as "1" under "AGREEMENT",
                    // separately from CommonConfig.
                    PreferencesUtils.putAppString(AgreementActivity.this.mContext, "AGREEMENT", "1");//"1"同意使用
                    GlobalApplication.getInstance().initAllSdk();
                    // The no-argument Handler binds to this UI thread's looper, so the hooks stay
                    // in place for 50 ms after initAllSdk returns before being closed and
                    // navigating on.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //在SDK被初始化后关闭hook系统方法，不影响它内部正常申请权限与开启定位等功能
                            HookUtils.closeHookMacAddress();
                            Intent i = new Intent(AgreementActivity.this, WelcomeActivity.class);
                            i.putExtra("from", finalParam);
                            startActivity(i);
                            // Finishing here keeps Back on WelcomeActivity from returning to the
                            // agreement screen.
                            AgreementActivity.this.finish();
                        }
                    }, 50);
                }
            });
            //不同意
            agreementDialog.setNotAgreeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MapsInitializer.updatePrivacyAgree(AgreementActivity.this, false);
                    HookUtils.closeHookMacAddress();
                    AgreementActivity.this.finish();
                    // After finish, the process is terminated outright, so nothing keeps running
                    // without consent.
                    System.exit(0);
                }
            });
            // This avoids showing a dialog on an activity that is already finishing, and avoids
            // showing it a second time.
            if (!this.isFinishing() && !agreementDialog.isShowing()) {
                agreementDialog.show();
            }

        } else {
            // The already-agreed path enables JCollectionAuth directly, with no dialog and no
            // hooks.
            JCollectionAuth.setAuth(this, true); //以前已经同意过了

            Intent i = new Intent(this, WelcomeActivity.class);
            i.putExtra("from", param);
            startActivity(i);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
    }

}
