/*
 * Shows a non-cancelable dialog for the user agreement and privacy policy, forwarding the agree
 * and disagree button presses to caller-supplied listeners and opening the agreement or policy
 * page in a web activity when its link is tapped. The dialog never dismisses itself, so a listener
 * must close it.
 */
package com.galsatix.cylario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.AgreementBaseWebActivity;

import httpClient.HttpUrl;

/**
 * 用户协议和隐私政策的dialog
 */

public class AgreementDialog extends Dialog {
    /**
     * Kept from the constructor and used to start the web activity for each link tap.
     */
    private Context context;
    private DialogInterface.OnClickListener notAgreeListener;
    private DialogInterface.OnClickListener agreeListener;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AgreementDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Listeners may be set any time before the buttons are pressed; if one is null, its button
     * does nothing.
     */
    public void setNotAgreeListener(DialogInterface.OnClickListener notAgreeListener) {
        this.notAgreeListener = notAgreeListener;
    }

    public void setAgreeListener(DialogInterface.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);

        // With the back key and outside touches disabled, the only way out is the two buttons,
        // which rely on the listeners.
        setCancelable(false);               //返回键是否可以取消
        setCanceledOnTouchOutside(false);   //点击空白处是否可以消失

        //不同意
        findViewById(R.id.btn_noagreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notAgreeListener != null) {
                    // Passes a which value of -1 for disagree; the agree button passes -2, so one
                    // shared listener can tell the two apart by this number.
                    notAgreeListener.onClick(AgreementDialog.this, -1);
                }
            }
        });

        //同意
        findViewById(R.id.btn_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.onClick(AgreementDialog.this, -2);
                }
            }
        });

        //用户协议
        findViewById(R.id.tv_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link passes its page address under the "url" extra for the web activity to
                // load.
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_USER_AGREEMENT);
                intent.setClass(context, AgreementBaseWebActivity.class);
                context.startActivity(intent);
            }
        });

        //隐私政策
        findViewById(R.id.tv_user_policy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_PRIVACY_POLICY);
                intent.setClass(context, AgreementBaseWebActivity.class);
                context.startActivity(intent);
            }
        });

        //隐私政策
        findViewById(R.id.tv_user_policy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_PRIVACY_POLICY);
                intent.setClass(context, AgreementBaseWebActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
