/*
 * Displays the outcome of a load operation from intent extras. initData picks the success or
 * failure panel from the isLoadSuccess flag and, on success, fills in the amount and card number
 * text.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;

/**
 * 圈存结果
 */
public class LoadECashResultActivity extends BaseCylaRioActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_jst_load_result);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_nfc_load);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to false, so a caller that omits the flag sees the failure panel.
        boolean isSuccess = intent.getBooleanExtra("isLoadSuccess", false);
        if (isSuccess) {
            setCustomTitle(R.string.title_nfc_load);
            findContentViewById(R.id.ll_load_success).setVisibility(View.VISIBLE);
            TextView tv_load_money = findViewById(R.id.tv_load_money);
            // Shown as the raw long after the currency sign with no scaling, e.g. 100 displays as
            // "￥100"; a missing extra shows "￥0".
            long loadMoney = intent.getLongExtra("loadMoney", 0);
            tv_load_money.setText("￥"+ loadMoney);

            TextView tv_load_money_prompt = findViewById(R.id.tv_load_money_prompt);
            String cardNo = intent.getStringExtra("cardNo");
            tv_load_money_prompt.setText("您向捷顺通卡" + cardNo + "完成圈存！");

        } else {
            // Both branches set the same title, so only the visible panel differs.
            setCustomTitle(R.string.title_nfc_load);
            findContentViewById(R.id.ll_load_fail).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }
    @Override
    public void handleMsg(ServiceResponseData response) {
    }
}
