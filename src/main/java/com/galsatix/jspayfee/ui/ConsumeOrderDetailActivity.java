/*
 * Order detail screen built on the order-result base class. On start it turns off the jump to the
 * success view and the no-result-pay mode, then queries the order result. Responses reach
 * handleMsg, which lets the base class handle them first. It then reacts to the refund-request
 * service: on result code 0 it shows a toast and refreshes, and on any other code it shows a
 * refusal toast.
 */
package com.galsatix.jspayfee.ui;

import android.os.Bundle;

import com.welsara.jsif.comm.ServiceResponseData;

import util.T;

public class ConsumeOrderDetailActivity extends BaseOrderResultActivity {
    protected String shopingType = "3";

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanGotoNewSucView(false);
        setIsNoResultPay(false);
        queryOrderResult();
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
        switch (responseData.getServiceId()) {
            case "ac.pay.requestrefundment": {//申请退款
                if (responseData.getResultCode() == 0) {
                    T.showShort(ConsumeOrderDetailActivity.this,"申请退款成功，请耐心等待！");
                    refreshData();
                } else {
                    T.showShort(ConsumeOrderDetailActivity.this,"订单不符合退款的条件");
                }
                break;
            }
            default:
                break;
        }
    }
}
