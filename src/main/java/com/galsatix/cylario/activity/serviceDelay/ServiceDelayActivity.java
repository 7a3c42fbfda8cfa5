/*
 * Runs the monthly-card renewal-by-service screen: it loads the user's services into a gallery,
 * shows the renewal periods of the selected service, queries the renewal start and end dates,
 * checks whether the service's park is online and loads the supported pay types before a renewal
 * order can be created and passed to pre-pay. A load starts in getDalayListData, which fires the
 * date query and the online check side by side; only an online park leads on to the pay-type
 * query. The loading dialog is shared by these parallel callbacks, and isLoadingXmpp decides which
 * of them closes it. The submit button is re-evaluated after each step from the service list,
 * periods, pay types, online banner and date texts.
 */
package com.galsatix.cylario.activity.serviceDelay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.HomePageFragment;
import com.galsatix.cylario.activity.serviceDelay.bean.DelayWay;
import com.galsatix.cylario.activity.serviceDelay.bean.OrderDelayServiceResponse;
import com.galsatix.cylario.activity.serviceDelay.bean.OrderDelayServiceResponseAttributes;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDelayResponse;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceIndateResponse;
import com.galsatix.cylario.activity.userinfo.ConsumeRecordActivity;
import com.galsatix.cylario.adapter.CarLifePayPayMethodSelectAdapter;
import com.galsatix.cylario.http.responseBean.PayTypeResponse;
import com.galsatix.cylario.http.responseBean.QuerySubsystemStatusResponse;
import com.galsatix.cylario.httpLogic.CardsLogic;
import com.galsatix.cylario.httpLogic.SupportPayTypeLogic;
import com.galsatix.cylario.utils.DefaultConfig;
import com.galsatix.cylario.widgets.CustomGallery;
import com.galsatix.cylario.widgets.HorizontalListView;
import com.galsatix.cylario.widgets.PayWaysWindow;
import com.galsatix.jslifemodule.entity.PayConfig;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;

import common.CommCallBack;
import common.RefreshNessaryDataInterface;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import threadPool.ThreadPoolManager;

import ui.BaseScrollViewPullRefreshActivity;

import util.FastClick;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;

/**
 * @description 月卡按服务续期
 */
public class ServiceDelayActivity extends BaseScrollViewPullRefreshActivity implements RefreshNessaryDataInterface {

    /**
     * Gallery of services backed by delayAdapter over delayList; its selected position is used as
     * the index into delayList wherever the current service is needed.
     */
    private CustomGallery customGallery;
    /**
     * Shows the charge standards (renewal periods) of the selected service through
     * mMontlyCardPackageAdapter; the adapter's selected position picks the period used for the
     * date query and the order.
     */
    private HorizontalListView payInfoGridview;
    /**
     * Stays true from the start of each load until the pay-type query ends, or until the online
     * check reports the park offline or fails. While it is true, the date query leaves the loading dialog open so that the
     * later pay-type callback closes it.
     */
    private boolean isLoadingXmpp = true;
    //车场不在线提示
    private View onLineView;
    //开始时间
    private TextView startIimeTv;
    //结束时间
    private TextView endTimeTv;
    //支付方式
    private View payWaysView;

    /**
     * Shows the description of mSelectPayType, refreshed by showPayWayName.
     */
    private TextView payNameTv;

    /**
     * Rebuilt each time the pay-ways row is tapped, after the pay types have been reloaded, so it
     * always gets the current mPayConfigList.
     */
    private PayWaysWindow payWaysWindow;
    //提交订单
    private Button submitBtn;
    //续期类型区域
    private View delayMonthView;
    //不支持线上支付
    private View supportPayView;
    //服务续期 ， 车场信息
    private ServiceDelayAdapter delayAdapter;
    /**
     * The same list instance is handed to delayAdapter, so clear/addAll followed by
     * notifyDataSetChanged is enough to update the gallery.
     */
    private List<ServiceDelayResponse.ServiceDelayResponseData> delayList;
    //服务对应的续期类型
    private ServiceDelayTypeAdapter mMontlyCardPackageAdapter;

    /**
     * Placeholder for a missing date; updateBtnSureStatus also reads it back from the date views
     * as the sign that no dates are known.
     */
    private static final String DELAY_NO_TIME = "--";

    private DataManage mDataManage;
    /**
     * Starts from the configured default pay type, reconciled against the loaded list, and is
     * replaced by the user's choice in the pay-ways window; it is sent to queryPrePay.
     */
    private String mSelectPayType;
    /**
     * Filled on a thread-pool thread in dealPayWays and read on the main thread; while it is empty
     * the submit button is disabled and onClick returns early.
     */
    private ArrayList<PayConfig> mPayConfigList = new ArrayList<>();
    /**
     * Non-null only after a tap on the pay-ways row; the next successful pay-type load runs it to
     * open the window. Both refresh paths reset it to null so a reload does not pop the window up.
     */
    private CommCallBack payWaysCallBack;

    //JSJK 支付方式订单标志
    private boolean isJSJKorder = false;
    //订单有效期未生效提示码
    private static final String ORDER_NO_EFFECT_3150 = "3150";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers this activity as the RefreshNessaryDataInterface, whose refreshNessaryData
        // reloads everything with the loading dialog.
        setIsOpenPromptView(true, true, this, "");
        setCustomView(R.layout.service_delay_activity_main);
        setCustomTitle(R.string.title_monthly_card_payment);
        setCustomImgDoMore(R.mipmap.ic_title_bar_list_01);

        customGallery = (CustomGallery) findContentViewById(R.id.gallery_monthly_card_payment);
        payInfoGridview = (HorizontalListView) findContentViewById(R.id.gd_card_delay_month);
        onLineView = findContentViewById(R.id.rl_online_desc);
        startIimeTv = (TextView) findContentViewById(R.id.service_delay_activity_main_startTime_view);
        endTimeTv = (TextView) findContentViewById(R.id.service_delay_activity_main_endTime_view);
        payWaysView = findContentViewById(R.id.pay_ways_view);
        supportPayView = findContentViewById(R.id.tv_not_support_online_pay);
        submitBtn = (Button) findContentViewById(R.id.btn_sure);
        payNameTv = (TextView) findContentViewById(R.id.pay_way_name_tv);
        delayMonthView = findContentViewById(R.id.service_delay_activity_main_delay_month_view);

        submitBtn.setOnClickListener(this);
        // Applies the initial button state before any data has arrived.
        updateBtnSureStatus();

        payWaysView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClick.isFastClick()) {
                    return;
                }

                // The pay-ways row does nothing while the park-offline banner is shown, because no
                // pay types are loaded in that case.
                if (onLineView.getVisibility() != View.VISIBLE) {
                    // The callback is stored rather than run: the pay types are reloaded first,
                    // and dealPayWays runs it on the main thread once the new list is ready.
                    payWaysCallBack = new CommCallBack() {

                        @Override
                        public void optAction() {
                            payWaysWindow = new PayWaysWindow(ServiceDelayActivity.this, mPayConfigList, mSelectPayType,
                                    new PayWaysWindow.PayWaysWindowCallBack() {

                                        @Override
                                        public void selectAction(String payType) {
                                            // The chosen type is kept for the next submit and
                                            // shown in the row at once.
                                            mSelectPayType = payType;
                                            showPayWayName();
                                        }
                                    });
                            payWaysWindow.show(mContentView);
                        }


                    };
                    // Reloads the pay types behind a non-cancelable dialog; the stored callback
                    // opens the window afterwards.
                    queryPayType(true);
                }
            }
        });


        payInfoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the period that is already selected neither redraws nor re-queries the
                // dates.
                if (mMontlyCardPackageAdapter.getSelectPostion() == position) {
                    return;
                }
                // The current service comes from the gallery selection. Its place count is parsed
                // from text, so "2" gives 2.0 for the adapter's price display.
                ServiceDelayResponse.ServiceDelayResponseData dialyData = delayList.get(customGallery.getSelectedItemPosition());
                if (ListUtils.isNotEmpty(dialyData.getChargeStandard())) {
                    double carPlaceCount = StringUtils.string2Double(dialyData.getCarPlaceCount());
                    notifyMontlyCardPackageAdapter(position, carPlaceCount);
                }
                // Dates are re-queried for the newly tapped period index, which is the same index
                // later used to build the order.
                queryServiceIndateData(true, delayList.get(customGallery.getSelectedItemPosition()), position);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDataManage = new DataManage();

        delayList = new ArrayList<>();
        // The adapter holds delayList itself, so filling that list later is enough to populate the
        // gallery.
        delayAdapter = new ServiceDelayAdapter(this, delayList);
        customGallery.setAdapter(delayAdapter);
        // The first load shows the loading dialog; pull-to-refresh loads without it.
        getDalayListData(true);
    }

    /**
     * A new adapter is built on every call, which resets the selected period to index 0; callers
     * query dates for index 0 to match.
     */
    private void setDelayTypeAdaper(double carPlaceCount, List<DelayWay> typeList) {
        mMontlyCardPackageAdapter = new ServiceDelayTypeAdapter(this, typeList);
        mMontlyCardPackageAdapter.setCarPlaceCount(carPlaceCount);
        mMontlyCardPackageAdapter.setSelectPostion(0);
        payInfoGridview.setAdapter(mMontlyCardPackageAdapter);
        // With no charge standards the period section is hidden, and the adapter count of 0 keeps
        // the submit button disabled.
        if (ListUtils.isEmpty(typeList)) {
            delayMonthView.setVisibility(View.GONE);
        } else {
            delayMonthView.setVisibility(View.VISIBLE);
        }
    }

    private void notifyDelayAdapter() {
        //刷新数据
        delayAdapter.notifyDataSetChanged();
        // The item-selected listener is attached only after a 1000 ms delay, so gallery selection
        // events before then run no handler. Every call attaches a new listener, replacing the
        // previous one.
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                customGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Logs an analytics event under the key month_delay_click_01.
                        YouMengEvents.youMengOnEvent(ServiceDelayActivity.this, "month_delay_click_01");
                        ServiceDelayResponse.ServiceDelayResponseData dialyData = delayList.get(position);
                        if (ListUtils.isNotEmpty(dialyData.getChargeStandard())) {
                            double carPlaceCount = StringUtils.string2Double(dialyData.getCarPlaceCount());
                            // When charge standards exist, the service's place count is parsed
                            // from text and passed with the periods to the period adapter.
                            setDelayTypeAdaper(carPlaceCount, dialyData.getChargeStandard());
                        } else {
                            // With no charge standards the place count is passed as 0 and the
                            // period section is hidden.
                            setDelayTypeAdaper(0, dialyData.getChargeStandard());
                        }
                        // Dates are loaded for period 0 because setDelayTypeAdaper has just reset
                        // the selection to 0.
                        queryServiceIndateData(true, delayList.get(position), 0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }, 1000);
    }

    /**
     * Moves the period highlight and updates the place count used in the displayed prices.
     * Position 0 triggers a full invalidation; other positions only trigger a change notification.
     */
    private void notifyMontlyCardPackageAdapter(int selectPosition, double carPlaceCount) {
        mMontlyCardPackageAdapter.setSelectPostion(selectPosition);
        mMontlyCardPackageAdapter.setCarPlaceCount(carPlaceCount);
        if (selectPosition == 0) {
            mMontlyCardPackageAdapter.notifyDataSetInvalidated();
        } else {
            mMontlyCardPackageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取续期类型以及支持的支付方式
     *
     * @param isShodLoading
     */
    private void getDalayListData(boolean isShodLoading) {
        isLoadingXmpp = true;
        if (isShodLoading) {
            showDefaultLoadingDialog();
        }
        // The list is emptied and the button re-evaluated before the request, so submit is
        // disabled while loading.
        delayList.clear();
        updateBtnSureStatus();
        ServiceDelayLogic.queryServiceDelayData(this, new QueryLogicCallBack<ServiceDelayResponse>() {
            @Override
            public void finishEnd(ServiceDelayResponse t) {
                // Content and the pull layout are restored whatever the result, before the result
                // code is checked.
                setContentVisiable(true);
                refreshPullLayout(true);
                if (t.isSuccess()) {
                    if (ListUtils.isNotEmpty(t.getObj())) {
                        delayList.addAll(t.getObj());
                        notifyDelayAdapter();

                        // getSelectedItemPosition returns -1 when nothing is selected yet. In that
                        // case the first service is used. A position past the end of the new list
                        // falls back to the last service.
                        int currentPosition = Math.min(customGallery.getSelectedItemPosition() < 0 ? 0 : customGallery.getSelectedItemPosition(), delayList.size() - 1);
                        // Examples: with nothing selected (-1) and 3 services, index 0 is used;
                        // with position 4 selected and only 2 services, min(4, 1) picks index 1.
                        ServiceDelayResponse.ServiceDelayResponseData serviceDelayResponseData = delayList.get(currentPosition);
                        double carPlaceCount = StringUtils.string2Double(serviceDelayResponseData.getCarPlaceCount());
                        List<DelayWay> typeList = serviceDelayResponseData.getChargeStandard();
                        // The period adapter is reset to index 0. The date query and the online
                        // check that follow run side by side, and each updates the button when it
                        // finishes.
                        setDelayTypeAdaper(carPlaceCount, typeList);
                        //获取续期服务日期
                        queryServiceIndateData(isShodLoading, serviceDelayResponseData, 0);
                        //检查当前车场是否可支持线上支付
                        checkIsOnline(isShodLoading, serviceDelayResponseData.getParkCode());

                    } else {
                        // An empty list ends loading here, since no date or online queries are
                        // started.
                        dismissLoadingDialog();
                        setEmptyVisiable(true);
                    }
                } else {
                    dismissLoadingDialog();
                    setErrorVisiable(true);
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                // Network failure closes the dialog and hands the error code to the base error
                // view.
                dismissLoadingDialog();
                refreshPullLayout(true);
                showErrorFinish(e.getCode());
            }
        });

    }

    /**
     * Checks the park's status. Only an online park goes on to load pay types; otherwise the
     * banner stays shown and isLoadingXmpp is cleared so date callbacks close the dialog
     * themselves.
     */
    private void checkIsOnline(final boolean isShowDialog, String parkCode) {
        if (isShowDialog) {
            showDefaultLoadingDialog();
        }
        // The first two arguments are passed as empty strings; only the park code identifies what
        // is checked.
        CardsLogic.querySubsystemStatus(this, "", "", parkCode, new QueryLogicCallBack<QuerySubsystemStatusResponse>() {
            @Override
            public void finishEnd(QuerySubsystemStatusResponse t) {
                dismissLoadingDialog();
                if (t.isSuccess()) {
                    // Online hides the banner, which is one of the submit conditions, and
                    // continues to the pay-type query.
                    if (t.getObj().isOnline()) {
                        onLineView.setVisibility(View.GONE);
                        queryPayType(isShowDialog);
                    } else {
                        // Offline skips the pay-type load entirely, so mPayConfigList is not
                        // refilled on this path.
                        isLoadingXmpp = false;
                        onLineView.setVisibility(View.VISIBLE);
                    }
                } else {
                    //如果查询在线状态失败 未获取到支持的支付方式
                    isLoadingXmpp = false;
                    onLineView.setVisibility(View.VISIBLE);
                }
                dismissLoadingDialog();
                // Recomputed here because the banner visibility has just changed.
                updateBtnSureStatus();
            }

            @Override
            public void errorEnd(JsHttpException e) {
                // On network failure the flag is cleared so pending date callbacks close the
                // dialog; the banner and button are left as they were.
                isLoadingXmpp = false;
                dismissLoadingDialog();
            }
        });
    }

    //获取续期服务日期
    private void queryServiceIndateData(final boolean showDialog, ServiceDelayResponse.ServiceDelayResponseData serviceData, int selectPosition) {
        // With no charge standards there is nothing to query, so the dates are cleared. The dialog
        // is closed here only when pay-type loading is already over.
        if (ListUtils.isEmpty(serviceData.getChargeStandard())) {
            if (!isLoadingXmpp) {
                dismissLoadingDialog();
            }
            // Empty dates display the placeholder, which keeps submit disabled.
            setDateTimeView("", "");
            updateBtnSureStatus();
            return;
        }
        if (showDialog) {
            showDefaultLoadingDialog();
        }
        // selectPosition must be a valid index into the charge standards: callers pass 0 after
        // resetting the adapter, or the tapped grid position.
        ServiceDelayLogic.queryServiceIndate(this, serviceData.getServiceId(), serviceData.getChargeStandard().get(selectPosition).getMonthPeriod(), serviceData.getParkCode(),
                new QueryLogicCallBack<ServiceIndateResponse>() {
                    @Override
                    public void finishEnd(ServiceIndateResponse t) {
                        // While pay types are still loading, the dialog is left open for
                        // querySupportPayType to close.
                        if (!isLoadingXmpp) {
                            dismissLoadingDialog();
                        }
                        if (t.isSuccess() && t.getObj() != null) {
                            //更新服务 开始结束日期
                            setDateTimeView(t.getObj().getBeginDate(), t.getObj().getEndDate());
                        } else {
                            // A failed or empty result closes the dialog when this query opened
                            // it, even if pay types are still loading.
                            if (showDialog) {
                                dismissLoadingDialog();
                            }
                            setDateTimeView("", "");
                        }
                        updateBtnSureStatus();
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        // On failure the dialog is closed if pay-type loading is over or if this
                        // query opened it.
                        if (!isLoadingXmpp || showDialog) {
                            dismissLoadingDialog();
                        }
                        setDateTimeView("", "");
                        updateBtnSureStatus();
                    }
                });
    }

    protected void queryPayType(boolean showLogding) {
        if (showLogding) {
            showDefaultLoadingDialog();
            // Non-cancelable, so the dialog cannot be dismissed mid-load and the stored pay-ways
            // callback still finds a filled list.
            setLoadingDialogCancelable(false);
        }
        querySupportPayType();

    }

    private void querySupportPayType() {
        SupportPayTypeLogic.querySupportPayType(this, new QueryLogicCallBack<PayTypeResponse>() {
            @Override
            public void finishEnd(PayTypeResponse t) {
                dismissLoadingDialog();
                // Clearing the flag marks pay-type loading as finished, so later date callbacks
                // close the dialog on their own.
                isLoadingXmpp = false;
                dealPayWays(t);
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                isLoadingXmpp = false;
                // On failure the list is left as it was and the server message is shown.
                T.showShort(ServiceDelayActivity.this, e.getMessage());
            }
        });
    }

    private void dealPayWays(final PayTypeResponse response) {
        // Parsing runs on a pool thread, and every UI change is posted to mMainHandler.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    mPayConfigList.clear();
                    // Each PayTypeInfo becomes a PayConfig with its id and type, replacing the
                    // whole previous list.
                    for (PayTypeInfo payType : response.getPayTypeList()) {
                        PayConfig payConfig = new PayConfig();
                        payConfig.setPayId(payType.getPayTypeId());
                        payConfig.setPayType(payType.getPayType());
                        mPayConfigList.add(payConfig);
                    }
                    if (mPayConfigList.size() == 0) {
                        showPayWaysFail();
                    } else {
                        List<String> typeList = new ArrayList<>();
                        for (int i = 0; i < mPayConfigList.size(); i++) {
                            typeList.add(mPayConfigList.get(i).getPayType());
                        }
                        // May replace the list with a fixed set of three types and sets
                        // isJSJKorder for the pre-pay call.
                        tidyPayTypeMethod(mPayConfigList);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ListUtils.isEmpty(mPayConfigList)) {
                                    setSupportPayView(false);
                                    return;
                                }
                                // The configured default is passed through getSelectMethod
                                // together with the loaded list to get the type that is shown and
                                // used.
                                mSelectPayType = DefaultConfig.getDefaultPay(ServiceDelayActivity.this);
                                mSelectPayType = PayWaysWindow.getSelectMethod(mPayConfigList, mSelectPayType);
                                showPayWayName();

                                // Opens the pay-ways window only when this load was triggered by a
                                // tap on the row.
                                if (payWaysCallBack != null) {
                                    payWaysCallBack.optAction();
                                }
                                updateBtnSureStatus();
                            }
                        });
                    }
                } else {
                    // A failed response shows the "not supported" view and hides the pay-ways row.
                    showPayWaysFail();
                }
            }
        });
    }


    public void setDateTimeView(String startDate, String endDate) {
        // Blank values show "--"; for example, setDateTimeView("", "") puts "--" in both views.
        startIimeTv.setText(StringUtils.isBlank(startDate) ? DELAY_NO_TIME : startDate);
        endTimeTv.setText(StringUtils.isBlank(endDate) ? DELAY_NO_TIME : endDate);
    }

    private void setSupportPayView(boolean isSupport) {
        // Exactly one of the two views is visible: the pay-ways row when supported, the "not
        // supported" notice otherwise.
        supportPayView.setVisibility(isSupport ? View.GONE : View.VISIBLE);
        payWaysView.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the submit button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_sure) {
            YouMengEvents.youMengOnEvent(this, "month_delay_click_02");
            // Without loaded pay types the click does nothing, matching the disabled button state.
            if (ListUtils.isEmpty(mPayConfigList)) {
                return;
            }
            if (ListUtils.isNotEmpty(delayList)) {
                getOrderDelayServiceRequest();
            }
        }
    }


    //生成订单
    private void getOrderDelayServiceRequest() {
        // Uses the gallery selection and the period adapter selection; both must be valid indexes
        // for the loaded data.
        ServiceDelayResponse.ServiceDelayResponseData responseData = delayList.get(customGallery.getSelectedItemPosition());
        int defaultSelect = mMontlyCardPackageAdapter.getSelectPostion();
        DelayWay dialyType = responseData.getChargeStandard().get(defaultSelect);
        // Price is place count times period price: "2" places at "150" gives 300.0, sent as the
        // text "300.0".
        double usePeriodMoney = StringUtils.string2Double(responseData.getCarPlaceCount()) * StringUtils.string2Double(dialyType.getPeriodMoney());
        // On the success path the dialog stays open through the pre-pay call; every other branch
        // closes it.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        ServiceDelayLogic.getOrderDelayServiceRequest(this, responseData.getServiceId(), dialyType.getMonthPeriod(), String.valueOf(usePeriodMoney), dialyType.getCardTypeId(), new QueryLogicCallBack<OrderDelayServiceResponse>() {
            @Override
            public void finishEnd(OrderDelayServiceResponse t) {
                if (t.isSuccess() && ListUtils.isNotEmpty(t.getObj())) {
                    dealResultCode0(t);
                } else if (StringUtils.isEquals(t.getResultCode(), ORDER_NO_EFFECT_3150)) {
                    dismissLoadingDialog();
                    dealResultCode3150(t);
                } else {
                    dismissLoadingDialog();
                    T.showShort(ServiceDelayActivity.this, "订单生成失败");
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(ServiceDelayActivity.this, "订单生成失败");
            }
        });

    }

    private void dealResultCode3150(OrderDelayServiceResponse t) {

        // The dialog is shown only when the first result carries an order number; otherwise a
        // failure toast is shown.
        if (ListUtils.isNotEmpty(t.getObj()) && StringUtils.isNotEmpty(t.getObj().get(0).getAttributes().getOrderNo())) {
            PayOrderInfo payOrderInfo = changeToPayOrderInfo(t.getObj().get(0).getAttributes());
            //上次续费有效期生效有延时，提示查看订单详情
            showOrderNoEffect(payOrderInfo);
        } else {
            T.showShort(this, "生成订单失败");
        }
    }

    private void dealResultCode0(OrderDelayServiceResponse t) {
        //生成订单成功，并进行支付逻辑
        HomePageFragment.setLoadMonthData();
        if (ListUtils.isNotEmpty(t.getObj()) && StringUtils.isNotEmpty(t.getObj().get(0).getAttributes().getOrderNo())) {
            OrderDelayServiceResponseAttributes attributes = t.getObj().get(0).getAttributes();
            //生成订单成功，进去进行付费逻辑
            PayOrderInfo payOrderInfo = changeToPayOrderInfo(attributes);
            if (StringUtils.isNotEmpty(attributes.getOrderNo())) {

                // Starts pre-pay with the selected pay type and the isJSJKorder flag set by
                // tidyPayTypeMethod; both callbacks only close the dialog.
                PrePayLogic.queryPrePay(this, payOrderInfo.getOrderNo(), payOrderInfo.getParkCode(), payOrderInfo.getBusinesserCode(), "", mSelectPayType, isJSJKorder, false, payOrderInfo, new QueryLogicCallBack<PrePayResponse>() {
                    @Override
                    public void finishEnd(PrePayResponse t) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        dismissLoadingDialog();
                    }
                });
            } else {
                dismissLoadingDialog();
                T.showShort(this, "生成订单失败");
            }

        } else {
            dismissLoadingDialog();
            T.showShort(this, "生成订单失败");
        }
    }

    /**
     * 转成为 PayOrderInfo
     *
     * @param attributes
     * @return
     */
    private PayOrderInfo changeToPayOrderInfo(OrderDelayServiceResponseAttributes attributes) {
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        // Null attributes give an empty PayOrderInfo rather than an exception.
        if (attributes != null) {
            payOrderInfo.setServiceFee(attributes.getServiceFee());
            payOrderInfo.setDiscountFee(attributes.getDiscountFee());
            payOrderInfo.setOrderNo(attributes.getOrderNo());
            payOrderInfo.setParkName(attributes.getParkName());
            payOrderInfo.setTotalFee(attributes.getTotalFee());
            payOrderInfo.setBusinesserCode(attributes.getBusinesserCode());
            payOrderInfo.setParkCode(attributes.getParkCode());
        }
        return payOrderInfo;
    }

    private void showOrderNoEffect(final PayOrderInfo payOrderInfo) {
        new JSCommonDialog.Builder(this)
                .setMessage("您月卡的上次续费已成功\n只是有效期生效有延时噢\n若有疑问请联系客服400-000-0000")
                .setNegativeButton(R.string.check_record, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The detail screen is launched by package and class name, with the order
                        // passed under "PARK_ORDER".
                        intent.setClassName("com.galsatix.cylario", "com.galsatix.jspayfee.ui.ConsumeOrderDetailActivity");
                        intent.putExtra("PARK_ORDER", payOrderInfo);
                        startActivity(intent);

                    }
                }).setPositiveButton(R.string.I_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // When the user has at most one service, acknowledging the notice also
                        // closes this screen.
                        if (delayList.size() <= 1) {
                            finish();
                        }

                    }
                }).create().show();

    }


    @Override
    public void handleMsg(ServiceResponseData data) {
        super.handleMsg(data);
    }

    /**
     * Enables submit only when there are services, periods, pay types, no offline banner and both
     * dates set. setClickable(false) blocks onClick as well as changing the look.
     */
    private synchronized void updateBtnSureStatus() {
        if (ListUtils.isNotEmpty(delayList) && mMontlyCardPackageAdapter.getCount() > 0
                && ListUtils.isNotEmpty(mPayConfigList)
                && onLineView.getVisibility() == View.GONE
                && !startIimeTv.getText().toString().equalsIgnoreCase(DELAY_NO_TIME)
                && !endTimeTv.getText().toString().equalsIgnoreCase(DELAY_NO_TIME)) {
            submitBtn.setClickable(true);
            submitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        } else {
            submitBtn.setClickable(false);
            submitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
    }

    /**
     * Builds mPayConfigList from a ServiceResponseData through DataManage when the result code is
     * 0, then follows the same main-thread steps as dealPayWays; any other code shows the message
     * instead.
     */
    private void prasePayWays(final ServiceResponseData data) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (data.getResultCode() == 0) {
                    DataManage dataManage = new DataManage();
                    dataManage.receivePayType(data.getDataItems());

                    mPayConfigList.clear();
                    mPayConfigList.addAll(dataManage.getPayConfigList());
                    if (mPayConfigList.size() == 0) {
                        showPayWaysFail();
                    } else {
                        List<String> typeList = new ArrayList<>();
                        for (int i = 0; i < mPayConfigList.size(); i++) {
                            typeList.add(mPayConfigList.get(i).getPayType());
                        }
                        tidyPayTypeMethod(mPayConfigList);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ListUtils.isEmpty(mPayConfigList)) {
                                    setSupportPayView(false);
                                    return;
                                }
                                mSelectPayType = DefaultConfig.getDefaultPay(ServiceDelayActivity.this);
                                mSelectPayType = PayWaysWindow.getSelectMethod(mPayConfigList, mSelectPayType);
                                showPayWayName();

                                if (payWaysCallBack != null) {
                                    payWaysCallBack.optAction();
                                }
                                updateBtnSureStatus();
                            }
                        });
                    }
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort(ServiceDelayActivity.this, data.getMessage());
                            updateBtnSureStatus();
                        }
                    });
                }
                dismissLoadingDialog();
            }
        });
    }

    private void showPayWayName() {
        // Converts the pay-type code into its display text.
        payNameTv.setText(CarLifePayPayMethodSelectAdapter.getPayMethodDesc(mSelectPayType));
    }

    private void showPayWaysFail() {
        // Posted to the main thread because it is called from the pool thread in dealPayWays.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                supportPayView.setVisibility(View.VISIBLE);
                payWaysView.setVisibility(View.GONE);
                updateBtnSureStatus();
            }
        });
    }

    @Override
    public String getTitleName() {
        // Title text with a fixed suffix marking the by-service variant.
        return getString(R.string.title_monthly_card_payment) + "(按服务)";
    }

    @Override
    protected void titleBarDoMore(View v) {
        YouMengEvents.youMengOnEvent(this, "month_delay_click_03");
        // Opens the consume-record list filtered by orderType "2" and the PAY_TYPE
        // "monthlyDelayPay".
        Intent intent = new Intent(getApplicationContext(), ConsumeRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("orderType", "2");
        intent.putExtra("PAY_TYPE", "monthlyDelayPay");
        startActivity(intent);
        super.titleBarDoMore(v);
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh reloads without the dialog; clearing the callback stops the reload from
        // opening the pay-ways window.
        payWaysCallBack = null;
        getDalayListData(false);
    }


    @Override
    public void refreshNessaryData() {
        // Same reload as refreshData, but with the loading dialog.
        payWaysCallBack = null;
        getDalayListData(true);
    }

    /**
     * Example: [WX, JSJK] sets the flag and becomes [JYF, WX, ZFB]; [ZFB] leaves the flag false
     * and the list unchanged. An empty list is left as it is with the flag false.
     */
    private void tidyPayTypeMethod(List<PayConfig> data) {
        isJSJKorder = false;
        if (ListUtils.isNotEmpty(data)) {
            for (PayConfig payConfig : data) {
                // When any entry is "JSJK", the flag is set; it is cleared on every call. The
                // list is then rebuilt as JYF, WX and ZFB, with no pay id set. The flag is also
                // passed to queryPrePay.
                if (payConfig.getPayType().equals("JSJK")) {
                    isJSJKorder = true;
                }
            }
            String[] payWays = new String[]{"JYF", "WX", "ZFB"};
            if (isJSJKorder) {
                data.clear();
                // The loop bound of 3 matches the length of payWays.
                for (int i = 0; i < 3; i++) {
                    PayConfig payConfig = new PayConfig();
                    payConfig.setPayType(payWays[i]);
                    data.add(payConfig);
                }
            }
        }
    }
}
