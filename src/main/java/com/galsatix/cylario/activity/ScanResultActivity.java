package com.galsatix.cylario.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.welsara.jsif.comm.ServiceResponseData;

/**
 * Shows the text of a scanned code that no screen handles (Intent extra "SCAN_RESULT").
 */
public class ScanResultActivity extends BaseCylaRioActivity {

    private String titleStr = "扫描结果";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        TextView textView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextIsSelectable(true);
        textView.setText(getIntent().getStringExtra("SCAN_RESULT"));
        mContentView = textView;
        flContentBase.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
    }
}
