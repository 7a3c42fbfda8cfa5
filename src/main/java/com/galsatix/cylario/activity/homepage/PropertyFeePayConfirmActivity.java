/*
 * Shows a property-fee order for payment: the total, house number, billing month and a selectable
 * list of payment methods, and hands the order to PrePayLogic when the pay button is tapped.
 * initData fills the screen from the order in the launching intent. When that extra is missing,
 * generateOrderForUnpaidBill fetches the month's bills, creates an order for the first unpaid one,
 * writes it back into the intent and runs initData again. The method list passes through
 * tidyPayTypeMethod and then loadSelectMethod, and mSelectPayType holds the choice that list taps
 * update and the pay button sends.
 */
package com.galsatix.cylario.activity.homepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.CarLifePayPayMethodSelectAdapter;
import com.galsatix.cylario.http.responseBean.GeneratePropertyFeeOrderResponse;
import com.galsatix.cylario.http.responseBean.QueryPropertyFeeResponse;
import com.galsatix.cylario.httpLogic.PropertyFeeLogic;
import com.galsatix.jslifemodule.entity.GeneratePropertyOrderInfo;
import com.galsatix.jslifemodule.entity.PayFeeMethodInfo;
import com.galsatix.jslifemodule.entity.PayParaInfo;
import com.galsatix.jslifemodule.entity.QueryPropertyFeeInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jslifemodule.module.CardServiceManage;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.DecimalFormatUtils;
import util.L;
import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

import widget.MyListView;

/***
 * 功能：物业订单详情页
 */
public class PropertyFeePayConfirmActivity extends BaseCylaRioActivity {

    //订单信息
    public static final String GENERATE_PROPERTY_ORDER = "generatePropertyOrder";
    private String phoneNumber;

    private TextView mTvTotalFee;//最终计算金额
    private TextView mTvHouseNo;//房号
    private TextView mTvCurrentMonth;//缴费月份
    private MyListView mLvPayMethod;//支付方式列表
    private CardServiceManage mCardServiceManage;
    private DataManage mDataManage;
    private GeneratePropertyOrderInfo mGeneratePropertyOrder;//订单信息
    private ArrayList<PayParaInfo> mPayParaInfoList;//支付参数列表
    private ArrayList<PayFeeMethodInfo> mPayFeeMethodList;//支付类型列表
    /**
     * Rows for the method list, one map per distinct type keyed by pay_method_name; item positions
     * index straight into it.
     */
    private ArrayList<Map<String, Object>> mPayTypeList;
    private PayParaInfo mPayParaInfoOther;//第三方支付参数
    private Button mBtnPay;
    private String mSelectMonthStr;//被选中的月份
    /**
     * The currently chosen method type. It is set from the first listed type on the first load and
     * replaced on each list tap.
     */
    private String mSelectPayType;
    private boolean isWXAppInstalledAndSupported;
    /**
     * Set when any received method has type JSJK. It makes tidyPayTypeMethod replace the list and
     * is passed to queryPrePay.
     */
    private boolean isJSJKorder = false;


    @Override
    protected void initData(Bundle savedInstanceState) {

        phoneNumber = PreferencesUtils.getUserString(mContext, "USER_NAME");
        mCardServiceManage = new CardServiceManage();
        mDataManage = new DataManage();
        mPayFeeMethodList = new ArrayList<>();
        mPayParaInfoList = new ArrayList<>();
        isWXAppInstalledAndSupported = isWXAppInstalledAndSupported();
        Intent intent = getIntent();
        mGeneratePropertyOrder = (GeneratePropertyOrderInfo) intent.getSerializableExtra(GENERATE_PROPERTY_ORDER);
        mSelectMonthStr = intent.getStringExtra("selectMonth");
        // mTvCurrentMonth is written here, so initView must already have bound the views before
        // initData runs.
        mTvCurrentMonth.setText(StringUtils.isEmpty(mSelectMonthStr) ? "" : mSelectMonthStr);
        // Without an order the method returns early. The rest runs later, once the generated order
        // has been put in the intent and initData is called again with null.
        if (mGeneratePropertyOrder == null) {
            generateOrderForUnpaidBill();
            return;
        }
        // The total arrives as a string, is parsed with Double.parseDouble and is formatted
        // through DecimalFormatUtils; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (mGeneratePropertyOrder != null) {
            //显示数据
            mTvTotalFee.setText(DecimalFormatUtils.changeTwoDecimalPoint(Double.valueOf(Double.parseDouble(mGeneratePropertyOrder.getTotalFee()))));
            mTvHouseNo.setText(mGeneratePropertyOrder.getHouseNo() + "");
            // An empty method list only shows a toast. The screen still loads with no methods, and
            // the pay button then refuses to go on.
            if (ListUtils.isEmpty(mGeneratePropertyOrder.getPayList())) {
                T.showLong(mContext, "未查询到支付方式");
            } else {
                mPayFeeMethodList.addAll(mGeneratePropertyOrder.getPayList());
            }
        }
        // Normalises the list before the rows are built, so the JSJK replacement is what the user
        // sees.
        tidyPayTypeMethod(mPayFeeMethodList);
        loadSelectMethod(mPayFeeMethodList, null, null);
    }

    /**
     * A bill message or push opens this screen with no order: the order is made for the first
     * unpaid bill of the selected community, then the screen is filled with it.
     */
    private void generateOrderForUnpaidBill() {
        // Fetches the bills for the month that came in the intent; a failed response or an error
        // shows its message and stops.
        PropertyFeeLogic.queryPropertyFeeAction(this, mSelectMonthStr, new QueryLogicCallBack<QueryPropertyFeeResponse>() {
            @Override
            public void finishEnd(QueryPropertyFeeResponse bills) {
                if (!bills.isSuccess()) {
                    T.showShort(mContext, bills.getMessage());
                    return;
                }
                // Only the first bill with isPay "0" is used: its order request is sent and the
                // loop returns, so later unpaid bills are ignored. If every bill is paid, nothing
                // is generated and no message is shown.
                for (QueryPropertyFeeInfo bill : bills.getObj()) {
                    if ("0".equals(bill.getIsPay())) {
                        PropertyFeeLogic.generatePropertyFeeOrderAction(PropertyFeePayConfirmActivity.this, bill.getFeeId(), bill.getHouseNo(),
                                bill.getFeeDesc(), mSelectMonthStr, "0", new QueryLogicCallBack<GeneratePropertyFeeOrderResponse>() {
                                    @Override
                                    public void finishEnd(GeneratePropertyFeeOrderResponse order) {
                                        if (!order.isSuccess()) {
                                            T.showShort(mContext, order.getMessage());
                                            return;
                                        }
                                        // The new order and its month go into this activity's own
                                        // intent, so the rerun of initData reads them just as if
                                        // the launcher had supplied them.
                                        getIntent().putExtra(GENERATE_PROPERTY_ORDER, order.getObj().getOrderDetail())
                                                .putExtra("selectMonth", order.getObj().getOrderDetail().getMonth());
                                        initData(null);
                                    }

                                    @Override
                                    public void errorEnd(JsHttpException error) {
                                        T.showShort(mContext, error.getMessage(mContext));
                                    }
                                });
                        return;
                    }
                }
            }

            @Override
            public void errorEnd(JsHttpException error) {
                T.showShort(mContext, error.getMessage(mContext));
            }
        });
    }

    /**
     * 整理物业支付方式
     *
     * @param payFeeMethodList
     */
    private void tidyPayTypeMethod(ArrayList<PayFeeMethodInfo> payFeeMethodList) {
        if (ListUtils.isNotEmpty(payFeeMethodList)) {
            for (PayFeeMethodInfo payFeeMethodInfo : payFeeMethodList) {
                // Any JSJK entry flags the order. The whole list is then replaced by three fresh
                // entries, JYF, WX and ZFB in that order, so [JSJK, WX] becomes [JYF, WX, ZFB].
                if (payFeeMethodInfo.getType().equals("JSJK")) {
                    isJSJKorder = true;
                }
            }

            String[] jsjkPayTypes = new String[]{"JYF", "WX", "ZFB"};
            if (isJSJKorder) {
                payFeeMethodList.clear();
                for (int i = 0; i < 3; i++) {
                    PayFeeMethodInfo payFeeMethodInfo = new PayFeeMethodInfo();
                    payFeeMethodInfo.setType(jsjkPayTypes[i]);
                    payFeeMethodList.add(payFeeMethodInfo);
                }
            }
        }
    }


    @Override
    public String getTitleName() {
        return getString(com.galsatix.cylario.R.string.title_confirm_pay_fee);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setCustomTitle(R.string.title_confirm_pay_fee);
        setCustomView(R.layout.activity_property_fee_pay_confirm);
        mTvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        mTvHouseNo = (TextView) findViewById(R.id.tv_house_no);
        mTvCurrentMonth = (TextView) findViewById(R.id.tv_current_month);
        mLvPayMethod = (MyListView) findViewById(R.id.lv_pay_method);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay://支付

                List<PayTypeInfo> payTypeList = new ArrayList<>();
                // With no methods, payment is refused with a toast asking for offline payment.
                if (ListUtils.isEmpty(mPayFeeMethodList)) {
                    T.showShort(this, "当前商户没有开通网上支付方式，请使用线下缴费，谢谢合作");
                    return;
                }

                // Every listed method goes into the order's type list, while mSelectPayType goes
                // into bankType as the method to pay with.
                for (PayFeeMethodInfo method : mPayFeeMethodList) {
                    PayTypeInfo payTypeInfo = new PayTypeInfo();
                    payTypeInfo.setPayType(method.getType());
                    payTypeList.add(payTypeInfo);
                }
                PayOrderInfo orderInfo = new PayOrderInfo();
                orderInfo.setOrderNo(mGeneratePropertyOrder.getOrderNo());
                orderInfo.setPayTypeList(payTypeList);
                orderInfo.setBankType(mSelectPayType);
                // The WX check runs after the order info is built but before the loading dialog,
                // so a missing app only shows a toast.
                if (StringUtils.isEquals(mSelectPayType, "WX") && (!isWXAppInstalledAndSupported)) {
                    T.showLong(this, R.string.not_installed_WX);
                    return;
                }

                showDefaultLoadingDialog();
                // Both callbacks only dismiss the loading dialog; this screen does nothing else
                // with the response.
                PrePayLogic.queryPrePay(this, mGeneratePropertyOrder.getOrderNo(), orderInfo.getParkCode(), orderInfo.getBusinesserCode(), "", mSelectPayType, isJSJKorder, false, orderInfo,
                        new QueryLogicCallBack<PrePayResponse>() {
                            @Override
                            public void finishEnd(PrePayResponse response) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void errorEnd(JsHttpException error) {
                                dismissLoadingDialog();
                            }
                        });
                break;
            default:
                break;
        }


    }


    /**
     * 加载支付方式
     *
     * @param payTypes     页面上第一次展示时，接口获取的方式
     * @param selectType   当前用户选的方式中的类型，溢余支付或者网上支付
     * @param selectResult 当前用户选的方式中的详细信息
     */
    private void loadSelectMethod(List<PayFeeMethodInfo> payTypes, String selectType, List<Map<String, Object>> selectResult) {

        // When payTypes is given, this rebuilds mPayTypeList with duplicates dropped. serObj
        // records the types already seen, so [WX, ZFB, WX] yields two rows, WX and ZFB.
        if (!ListUtils.isEmpty(payTypes)) {
            mPayTypeList = new ArrayList<>();
            if (StringUtils.isEmpty(selectType)) {
                selectType = payTypes.get(0).getType();
            }
            if (StringUtils.isEmpty(mSelectPayType)) {
                //初次加载默认取第一项，拉活往后的默认取用户选择的项
                mSelectPayType = selectType;
            }
            ArrayMap<String, Object> serObj = new ArrayMap<>();
            for (PayFeeMethodInfo method : payTypes) {
                ArrayMap<String, Object> payMethod = new ArrayMap<>();
                if (serObj.containsKey(method.getType())) {
                    continue;
                }
                serObj.put(method.getType(), method.getType());
                payMethod.put("pay_method_name", method.getType());
                mPayTypeList.add(payMethod);
            }
            //处理有些商户不开通溢余支付和网上支付，默认支付不变
            if (serObj.containsKey(mSelectPayType)) {
                // If the stored choice is still offered, it overrides selectType, so a reload
                // keeps the user's pick; otherwise selectType is the one highlighted.
                selectType = mSelectPayType;
            }
        }

        // A list tap passes payTypes as null and mPayTypeList as selectResult, so the same rows
        // get a new adapter with the tapped type marked. The adapter is given the application
        // context.
        if (ListUtils.isEmpty(selectResult)) {
            CarLifePayPayMethodSelectAdapter adapter = new CarLifePayPayMethodSelectAdapter(this.getApplicationContext(), mPayTypeList, selectType);
            mLvPayMethod.setAdapter(adapter);
        } else {
            CarLifePayPayMethodSelectAdapter adapter = new CarLifePayPayMethodSelectAdapter(this.getApplicationContext(), selectResult, selectType);
            mLvPayMethod.setAdapter(adapter);
        }
        mLvPayMethod.setOnItemClickListener(new PayMethodOnItemClickListener());
    }

    /**
     * 是否安装了微信app，根据包名来判定
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        L.d("http", "getRunningAppProcess getPackageManager-->>");
        // Scans every installed package, requested with flags 0, for the name com.tencent.mm and
        // stops at the first match; a null list counts as not installed.
        List<PackageInfo> packageInfo = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pak = packageInfo.get(i).packageName;
                if (pak.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void handleMsg(ServiceResponseData message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 together with RESULT_OK is handled: it passes RESULT_OK back to
        // the caller and closes the screen. Other results are ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 点击支付方式，判定选中哪一项
     */
    private class PayMethodOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!ListUtils.isEmpty(mPayTypeList)) {
                // The position maps straight to mPayTypeList, because that same list backs the
                // adapter after the first load.
                mSelectPayType = (String) mPayTypeList.get(position).get("pay_method_name");
                loadSelectMethod(null, mSelectPayType, mPayTypeList);
            }
        }
    }

}
