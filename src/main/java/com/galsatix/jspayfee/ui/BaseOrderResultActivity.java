/*
 * Shows the detail of one payment order passed in through the launching intent: it asks the server
 * for the order's current state, then either forwards a paid order to a success screen or fills in
 * the detail views. initView binds the views and initData reads the "PARK_ORDER" extra.
 * queryOrderResult, run by pull-to-refresh, by the network-retry hook or by a subclass, sends its
 * response through handleData, which chooses between gotoNewSucView and showOrderDetail. Two
 * setters let a subclass turn off the success redirect or make a failed query close the screen.
 * Taps on the phone, QR and car-number rows open a dialer, a QR dialog or a plate list.
 */
package com.galsatix.jspayfee.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.responseBean.OrderDetailResponse;
import com.galsatix.jspayfee.utils.PayUtils;
import com.galsatix.jspayfee.widgets.QRCodDialog;

import common.RefreshNessaryDataInterface;

import config.AppConfig;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.BaseScrollViewPullRefreshActivity;

import util.FileUtils;
import util.GeneralUtil;
import util.L;
import util.ListUtils;
import util.PermissionUtil;
import util.ScreenUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;
import widget.PullToRefreshLayout;

public abstract class BaseOrderResultActivity extends BaseScrollViewPullRefreshActivity implements RefreshNessaryDataInterface {

    /**
     * Order status codes compared with getOrderStatus; handleData and setPayResult both treat
     * pay_success and business_success as paid, and every other code as not paid.
     */
    private static final String pay_success = "100";//已支付
    private static final String pay_fail = "1";//支付失败
    private static final String business_success = "0";//交易成功
    private static final String no_pay = "-1";//未支付
    private static final String order_close = "500";//交易关闭
    private static final String invalid_order = "600";//无效订单

    /**
     * Order type that relabels the name row as a goods name; it is protected so a subclass can
     * change which type gets that label.
     */
    protected  String shopingType = "3";
    /**
     * Filled only by showCarNo; showCarNoDialog reads it with no null check, so showCarNo must run
     * before the car-number row can be tapped.
     */
    private List<String> mCarNoList;
    /**
     * Created on the first tap and reused afterwards, so later taps show the dialog built first.
     */
    private Dialog mDialog;
    /**
     * Read by showQrCode to name the cached QR image and to build a new code; this class never
     * sets it, so it must be set from outside.
     */
    public String mOutTradeNo;
    /**
     * When true, a query whose response reports failure shows a "支付失败！" toast and closes the
     * screen instead of showing the error view.
     */
    boolean mIsNoResultPay = false;
    protected TextView tvPartnerName, tvPayAmount, tvTradeState, tvParkingName, tvParkingNameText,
            tvPlateNo, tvCarNoText, mTvCarNo, mTvParkNum, mTvDelayStartTime, mTvDelayEndTime,
            tvPayType, tvPayTime, tvOrderNo, mTvMonthNotice, txtTelephoneNo;
    protected ImageView imgviewQRCode;
    protected RelativeLayout mRlCarNo, mRlParkNum, mRlDelayStartTime, mRlDelayEndTime, mLayoutContent, rLayoutQicode;
    //支付订单信息
    protected PayOrderInfo mPayOrderInfo;
    protected DataManage mDataManage;
    /**
     * Defaults to true, so a paid order goes to PaySucActivity unless a subclass clears this
     * through setCanGotoNewSucView.
     */
    boolean isCanGotoNewSucView = true;

    @Override
    public String getTitleName() {
        return getString(R.string.detail_order);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_pay_for_results);
        setCustomTitle(R.string.detail_order);//订单详情
        setIsOpenPromptView(true, true, this, "查询失败");
        tvPartnerName = (TextView) findViewById(R.id.tv_partner_name);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        tvTradeState = (TextView) findViewById(R.id.tv_trade_state);
        tvParkingName = (TextView) findViewById(R.id.tv_parking_name);
        tvParkingNameText = (TextView) findViewById(R.id.tv_parking_name_text);
        tvPlateNo = (TextView) findViewById(R.id.tv_plate_no);
        tvCarNoText = (TextView) findViewById(R.id.tv_plate_no_text);
        mRlCarNo = findContentViewById(R.id.rl_car_no);
        mTvCarNo = findContentViewById(R.id.tv_car_no);
        mRlParkNum = findContentViewById(R.id.rl_park_num);
        mLayoutContent = findContentViewById(R.id.layout_content);
        mTvParkNum = findContentViewById(R.id.tv_park_num);
        mRlDelayStartTime = findContentViewById(R.id.rl_delay_start_time);
        mTvDelayStartTime = findContentViewById(R.id.tv_delay_start_time);
        mRlDelayEndTime = findContentViewById(R.id.rl_delay_end_time);
        mTvDelayEndTime = findContentViewById(R.id.tv_delay_end_time);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        rLayoutQicode = findContentViewById(R.id.rl_order_qicode);
        imgviewQRCode = findContentViewById(R.id.imgview_qr_code);
        //停车月票支付结果下方提示文字
        mTvMonthNotice = findContentViewById(R.id.tv_month_notice);
        txtTelephoneNo = findContentViewById(R.id.txt_telephone_no);

        // Only these three rows send their clicks to onClick.
        rLayoutQicode.setOnClickListener(this);
        txtTelephoneNo.setOnClickListener(this);
        mRlCarNo.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        try {
            // A wrong type throws ClassCastException, which is caught here and leaves
            // mPayOrderInfo null; queryOrderResult then sends no request at all.
            mPayOrderInfo = (PayOrderInfo) mIntent.getSerializableExtra("PARK_ORDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDataManage = new DataManage();
    }
    //是否可以跳转到新的支付成功页面
    protected void setCanGotoNewSucView(boolean isCanGotoNewSucView) {
        this.isCanGotoNewSucView = isCanGotoNewSucView;
    }

    /**
     * 查询订单详情，默认有加载框
     */
    protected void queryOrderResult() {
        // Only this overload returns early once the activity is finishing; the boolean overload
        // does no such check.
        if (isFinishing()) {
            return;
        }
        queryOrderResult(true);
    }


    /**
     * 查询订单结果
     *
     * @param isShowLoading true 有加载框，false 无加载框
     */
    protected void queryOrderResult(boolean isShowLoading) {

        // Month-card payments skip the server query entirely: the result is handed off as an
        // event, and whichever code subscribes to it does the handling.
        if (PayUtils.isMonthCardPay(this)) {
            EventBus.getDefault().post(new CommonEvent("MONTH_CARD_PAY_RESULT"));//月票支付
            return;
        }
        L.d("http","查询订单详情，默认有加载框 mPayOrderInfo = " + mPayOrderInfo);
        // When the order is null nothing happens at all: no request is sent, no loading dialog
        // appears, and a running pull-refresh is not stopped.
        if (mPayOrderInfo != null) {
            if (isShowLoading) {
                showDefaultLoadingDialog();//加载
                // Not cancelable, so the user cannot dismiss the dialog while the request is still
                // pending.
                setLoadingDialogCancelable(false);
            }
            PayFeeLogic.queryOrderDetail(this, mPayOrderInfo.getOrderNo(),mPayOrderInfo.getParkCode(), new QueryLogicCallBack<OrderDetailResponse>() {

                @Override
                public void finishEnd(OrderDetailResponse response) {
                    dismissLoadingDialog();
                    if (response.isSuccess()) {
                        PayOrderInfo orderInfo = response.getObj().getOrderInfo();
                        // A successful response with an empty order number is ignored, and the
                        // views keep whatever they showed before.
                        if (StringUtils.isNotEmpty(orderInfo.getOrderNo())) {
                            setEmptyVisiable(false);
                            handleData(orderInfo);
                        }
                    } else {
                        if (mIsNoResultPay) {
                            T.showShort(BaseOrderResultActivity.this, "支付失败！");
                            finish();
                        } else {
                            // Clearing mIsInit here keeps the block below from replacing the error
                            // view with the content view.
                            mIsInit = false;//网络差 成功失败都会收到回调 否则 在查询都会报错
                            setErrorVisiable(true);
                        }
                    }
                    //主动刷新停止
                    mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    // mIsInit stays true only until the first response that does not clear it;
                    // that first time, the error view is hidden and the content is shown.
                    if (mIsInit) {
                        setErrorVisiable(false);
                        setContentVisiable(true);
                        mIsInit = false;
                    }
                }

                @Override
                public void errorEnd(JsHttpException e) {
                    // A transport error always shows the exception message and closes the screen,
                    // whatever mIsNoResultPay is set to.
                    dismissLoadingDialog();
                    T.showShort(BaseOrderResultActivity.this, e.getMessage());
                    finish();
                }
            });
        }
    }

    protected void handleData(PayOrderInfo orderInfo) {
        dismissLoadingDialog();
        // A null status becomes the library default before the comparison. For example, status "0"
        // with the flag true opens PaySucActivity; "0" with the flag false shows the detail
        // labelled "交易成功".
        String orderStatus = StringUtils.nullStringToDefault(orderInfo.getOrderStatus());
        //支付成功
        if ((StringUtils.isEquals(pay_success, orderStatus) || StringUtils.isEquals(business_success, orderStatus)) && isCanGotoNewSucView) {
            gotoNewSucView(orderInfo);
        } else {
            showOrderDetail(orderInfo);
        }
    }

    /**
     * 详情显示
     */
    private void showOrderDetail(PayOrderInfo mPayOrderInfo) {
        // The optional month-ticket rows are hidden first, and only the CDP/SDP branch shows them
        // again, so refreshing into another order type never leaves them visible.
        mLayoutContent.setVisibility(View.VISIBLE);
        mRlParkNum.setVisibility(View.GONE);
        mRlDelayStartTime.setVisibility(View.GONE);
        mRlDelayEndTime.setVisibility(View.GONE);
        mTvMonthNotice.setVisibility(View.GONE);
        if (mPayOrderInfo == null) {
            T.showShort(this, R.string.string_server_error);
            finish();
            return;
        }

        // Keeps the server's latest copy of the order so later reads use fresh data.
        this.mPayOrderInfo = mPayOrderInfo;

        //合作商或个人
        String parkName = mPayOrderInfo.getParkName();
        // Each empty field leaves its view's earlier text in place instead of clearing it.
        if(!StringUtils.isEmpty(parkName)) {
            tvPartnerName.setText(parkName);
        }

        //支付金额
        if (!StringUtils.isEmpty(mPayOrderInfo.getTotalFee())) {
            tvPayAmount.setText("¥" + mPayOrderInfo.getTotalFee());
        }

        if (!StringUtils.isEmpty(mPayOrderInfo.getCreateTime())) {
            tvPayTime.setText(mPayOrderInfo.getCreateTime());
        }

        if(!StringUtils.isEmpty(mPayOrderInfo.getOrderNo())) {
            tvOrderNo.setText(mPayOrderInfo.getOrderNo());
        }

        if(!StringUtils.isEmpty(mPayOrderInfo.getGoodName())) {
            tvPlateNo.setText(mPayOrderInfo.getGoodName());
        }

        String orderType = StringUtils.nullStringToDefault(mPayOrderInfo.getOrderType());
        if(StringUtils.isEquals(shopingType,orderType)) {
            tvParkingNameText.setText("商品名称");
        }
        if (StringUtils.isEquals("WY", orderType)) {//物业
            tvCarNoText.setText(R.string.item_product);
            tvParkingNameText.setText(R.string.product_names);
            if(!StringUtils.isEmpty(mPayOrderInfo.getBusinesserName())) {
                tvParkingName.setText(mPayOrderInfo.getBusinesserName());
            }
        } else if (StringUtils.isEquals("CDP", orderType) || StringUtils.isEquals("SDP", orderType)) {//月票
            tvCarNoText.setText(R.string.item_product);
            mRlParkNum.setVisibility(View.VISIBLE);
            mRlDelayStartTime.setVisibility(View.VISIBLE);
            mRlDelayEndTime.setVisibility(View.VISIBLE);
            mTvMonthNotice.setVisibility(View.VISIBLE);
            tvParkingNameText.setText(R.string.product_names);
            if(!StringUtils.isEmpty(mPayOrderInfo.getBusinesserName())) {
                tvParkingName.setText(mPayOrderInfo.getBusinesserName());
            }
            mTvParkNum.setText(mPayOrderInfo.getParkSpaceCount());
            mTvDelayStartTime.setText(mPayOrderInfo.getEffectiveStartTime());
            mTvDelayEndTime.setText(mPayOrderInfo.getEffectiveEndTime());
        } else {//商铺
            tvCarNoText.setText(R.string.item_product);
            tvParkingNameText.setText(R.string.product_names);
            if(!StringUtils.isEmpty(mPayOrderInfo.getBusinesserName())) {
                tvParkingName.setText(mPayOrderInfo.getBusinesserName());
            }
        }

        //支付方式
        tvPayType.setText(getPayName(mPayOrderInfo));

        //支付结果
        setPayResult(mPayOrderInfo);
    }

    /**
     * 支付成功页面
     */
    private void gotoNewSucView(PayOrderInfo payOrderInfo) {
        // The screen finishes after starting the success page, so pressing back there does not
        // return here.
        Intent intent = new Intent(BaseOrderResultActivity.this, PaySucActivity.class);
        if (payOrderInfo != null) {
            intent.putExtra("PAY_ORDER_INFO", payOrderInfo);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Splits the car numbers on "|" (escaped, because split takes a regex). "A|B|C" gives three
     * plates, so the tappable row shows "A B"; "A" shows "A" in the plate text; an empty value
     * shows "-".
     */
    private void showCarNo(PayOrderInfo mPayOrderInfo) {
        mCarNoList = new ArrayList<>();
        String carNo = mPayOrderInfo.getCarNo();
        if (StringUtils.isNotEmpty(carNo)) {
            if (carNo.contains("|")) {
                String[] car_no_arr = carNo.split("\\|");
                for (int i = 0; i < car_no_arr.length; i++) {
                    mCarNoList.add(car_no_arr[i]);
                }
            } else {
                mCarNoList.add(carNo);
            }
        }
        if (ListUtils.isEmpty(mCarNoList)) {
            mRlCarNo.setVisibility(View.GONE);
            tvPlateNo.setVisibility(View.VISIBLE);
            tvPlateNo.setText("-");
        } else if (mCarNoList.size() > 2) {
            tvPlateNo.setVisibility(View.GONE);
            mRlCarNo.setVisibility(View.VISIBLE);
            mTvCarNo.setText(mCarNoList.get(0) + ' ' + mCarNoList.get(1));
        } else {
            tvPlateNo.setVisibility(View.VISIBLE);
            mRlCarNo.setVisibility(View.GONE);
            tvPlateNo.setText(mCarNoList.size() == 1 ? mCarNoList.get(0) :
                    mCarNoList.get(0) + ' ' + mCarNoList.get(1));
        }
    }

    /**
     * 获取支付名
     *
     * @param payType WX微信支付   ZFB支付宝支付 JST捷顺通支付  JSJK校验卡支付
     * @return
     */
    public String getPayName(String payType) {
        String strPayType = "-";
        switch (payType) {
            case "WX":
                strPayType = "微信支付";
                break;
            case "ZFB":
                strPayType = "支付宝";
                break;
            case "JST":
                strPayType = "捷顺通";
                break;
            case "JSJK":
                strPayType = getString(R.string.yu_e);//余额
                break;
            default:
                break;
        }

        return strPayType;
    }

    /**
     * 获取支付名
     * 校验卡支付时按交易方式区分微信、支付宝
     * @param mPayOrderInfo
     * @return
     */
    public String getPayName(PayOrderInfo mPayOrderInfo) {
        String strPayType = "-";
        // bankType must not be null for the same reason. For "JSJK" the tradeMode picks the label,
        // and a null or unknown mode falls back to the balance label.
        String payType = mPayOrderInfo.getBankType();
        switch (payType) {
            case "WX":
                strPayType = getString(R.string.WX_pay);//微信支付
                break;
            case "ZFB":
                strPayType = getString(R.string.ZFB_pay);//支付宝
                break;
            case "JSJK":
                // check card pay  校验卡支付

                String newPayType = mPayOrderInfo.getTradeMode();
                if (StringUtils.isEquals(newPayType, "WX")) {
                    strPayType = getString(R.string.WX_pay);//微信支付
                } else if (StringUtils.isEquals(newPayType, "ZFB")) {
                    strPayType = getString(R.string.ZFB_pay);//支付宝
                }else if(StringUtils.isEquals(newPayType, "CMB")) {//一网通支付
                    strPayType = getString(R.string.CMB_pay);
                } else {
                    strPayType = getString(R.string.yu_e);//余额
                }
                break;
            default:
                strPayType = "-";
                break;
        }

        return strPayType;
    }

    /**
     * Sets the status label; it passes 0 for the two paid states and 2 for every other state to
     * setRefoundBtnAvailable, whose body does nothing.
     */
    protected void setPayResult(PayOrderInfo mPayOrderInfo) {
        String orderStatus = StringUtils.nullStringToDefault(mPayOrderInfo.getOrderStatus());
        switch (orderStatus) {
            case pay_success://支付成功
                tvTradeState.setText("支付成功");
                setRefoundBtnAvailable(mPayOrderInfo, 0);
                break;
            case business_success:
                tvTradeState.setText("交易成功");
                setRefoundBtnAvailable(mPayOrderInfo, 0);
                break;
            case pay_fail:
                tvTradeState.setText("支付失败");
                setRefoundBtnAvailable(mPayOrderInfo, 2);
                break;
            case no_pay:
                tvTradeState.setText("未支付");
                setRefoundBtnAvailable(mPayOrderInfo, 2);
                break;
            case order_close:
                tvTradeState.setText("交易关闭");
                setRefoundBtnAvailable(mPayOrderInfo, 2);
                break;
            case invalid_order:
                tvTradeState.setText("无效订单");
                setRefoundBtnAvailable(mPayOrderInfo, 2);
                break;
            default:
                tvTradeState.setText("未知情况");
                setRefoundBtnAvailable(mPayOrderInfo, 2);
                break;
        }
    }

    private void setRefoundBtnAvailable(PayOrderInfo mPayOrderInfo, int visiable) {
        //总部 退款按钮 不显示
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so its own views keep working.
        super.onClick(v);
        if (v.getId() == R.id.txt_telephone_no) {//电话
            telephoneNo();
        } else if (v.getId() == R.id.rl_order_qicode) {//显示二维码
            showQrCode();
        } else if (v.getId() == R.id.rl_car_no) {
            showCarNoDialog();
        }
    }

    private void showCarNoDialog() {
        // A dialog appears only when there are more than two plates; every third plate ends a
        // line. For example, A,B,C,D,E gives "A B C\nD E".
        if (mCarNoList.size() > 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mCarNoList.size(); i++) {
                if (i == mCarNoList.size() - 1) {
                    sb.append("" + mCarNoList.get(i));
                } else {
                    if (i % 3 == 2) {//换行
                        sb.append(mCarNoList.get(i) + "\n");
                    } else {
                        sb.append(mCarNoList.get(i) + " ");
                    }
                }
            }
            JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(sb.toString())
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Built once and reused; a dialog that is already showing is not shown again.
            if (mDialog == null) {
                mDialog = builder.create();
            }
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    private void showQrCode() {
        // The file path is the QR folder plus mOutTradeNo plus "_orderNo.png". An existing file is
        // decoded from disk; otherwise a 250dp square code is generated from "orderNo=" +
        // mOutTradeNo and shown but not saved.
        String qrCode = AppConfig.getInstance().getPicQRcodePath() + mOutTradeNo + "_orderNo.png";
        //先找图片是否存在，存在加载本地图片
        if (FileUtils.isFileExist(qrCode)) {
            if (qrCode.endsWith(".jpg") || qrCode.endsWith(".png")) {
                try {
                    FileInputStream fin = new FileInputStream(qrCode);
                    Bitmap bitmap = BitmapFactory.decodeStream(fin);
                    fin.close();
                    showBitMapDialog(bitmap);
                } catch (Exception e) {
                    // On any failure the stack trace is printed and no dialog appears.
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Bitmap bitmap = GeneralUtil.createImage("orderNo=" + mOutTradeNo, ScreenUtils.dip2px(this, 250), ScreenUtils.dip2px(this, 250));
                showBitMapDialog(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示大图片
     *
     * @param qr
     */
    private void showBitMapDialog(Bitmap qr) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(qr);
        // A new dialog is made on each tap.
        QRCodDialog dialog = new QRCodDialog(this, R.style.cornerdialogstyle, imageView);
        dialog.show();
    }

    /**
     * 添加符合高宽的图片
     *
     * @param qrCodeBitmap //生成的二维码
     * @param picBitmap    //下方的背景
     * @return
     */
    private Bitmap toConformBitmap(Bitmap qrCodeBitmap, Bitmap picBitmap) {
        // Stacks a 20dp white strip, the QR code, a 20dp white gap and picBitmap, at the QR code's
        // width. At density 3 with a 500px QR code and a 300px picture, the result is
        // 60+500+300+60 = 920px tall. A null QR code returns null; picBitmap must not be null.
        if (qrCodeBitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        int headHeight = ScreenUtils.dip2px(this, 20);
        int width = qrCodeBitmap.getWidth();
        int height = qrCodeBitmap.getHeight();
        int bacgroundHeight = picBitmap.getHeight();
        int offset = ScreenUtils.dip2px(this, 20);
        Bitmap newb = Bitmap.createBitmap(
                width, //宽度
                headHeight + height + bacgroundHeight + offset, // 高度
                Bitmap.Config.RGB_565);// 创建一个RGB_565的图片
        Canvas cv = new Canvas(newb);
        // 顶部留白
        cv.drawRect(0, 0, width, headHeight, paint);

        //生成的二维码
        cv.drawBitmap(qrCodeBitmap, 0, headHeight, paint);

        cv.drawRect(0, height + headHeight, width, height + headHeight + offset, paint);

        //背景
        cv.drawBitmap(picBitmap, 0, height + offset + headHeight, paint);
        cv.save();// 保存
        cv.restore();// 存储
        return newb;
    }

    private void telephoneNo() {
        // Without the call permission this returns and nothing is dialed.
        if (!PermissionUtil.checkCallPhonePermission(this)) {
            return ;
        }
        // Hyphens are removed from the number shown on screen; ACTION_CALL then places the call
        // directly, without showing the dialer first.
        String phoneNo = txtTelephoneNo.getText().toString().replace("-", "");
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
        startActivity(intent);
    }

    @Override
    protected void refreshData() {//网络差刷新视图用
        queryOrderResult();
    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {
        // This only dismisses the loading dialog; the one service id listed gets no further
        // handling.
        dismissLoadingDialog();
        String serviceId = serviceResponseData.getServiceId();
        switch (serviceId) {
            case "ac.pay.querypayresult":
                break;
            default:
                break;
        }
    }

    protected void setIsNoResultPay(boolean mIsNoResultPay) {
        this.mIsNoResultPay = mIsNoResultPay;
    }

    @Override
    public void handleErrorMsg(ServiceResponseData responseData) {
        dismissLoadingDialog();
        // Marks the pull-refresh as failed before the base class handles the error.
        mPullToRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
        super.handleErrorMsg(responseData);
    }

    //网络差自动刷新
    @Override
    public void refreshNessaryData() {
        // Reruns the same query as refreshData whenever the network-retry hook fires.
        queryOrderResult();
    }
}
