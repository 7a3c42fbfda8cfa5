/*
 * Shows a paged, pull-to-refresh list of payment orders, either consumption records or one of
 * three kinds of fee-payment record, chosen by the "PAY_TYPE" intent extra. initBaseData turns
 * that extra into an order-type code and a title. initData binds the shared mPayOrderList to the
 * adapter and fires the first query. queryOrderList's callback then either replaces or appends to
 * that list, depending on the inherited mIsRefresh flag. A title-bar popup lets the user pick a
 * trade-status filter, which sets mQueryType and forces a refresh; tapping a row opens the order
 * detail screen unless the row is excluded.
 */
package com.galsatix.cylario.activity.userinfo;

import adapter.MiltilViewListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity;
import com.galsatix.cylario.adapter.PayOrderRecordViewProvider;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.responseBean.OrderListResponse;
import com.galsatix.jspayfee.ui.ConsumeOrderDetailActivity;

import common.RefreshNessaryDataInterface;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;
import widget.PullToRefreshLayout;

public class ConsumeRecordActivity extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface {
    /**
     * Expected values of the "PAY_TYPE" extra; each one maps to a payment-record order type in
     * initBaseData.
     */
    private final String VISITOR_PAY = "visitorPay";
    private final String MONTHLY_PAY = "monthlyPay";
    private final String MONTHLY_DELAY_PAY = "monthlyDelayPay";
    ArrayList<PayOrderInfo> mPayOrderList;
    MiltilViewListAdapter<String, Integer> mCommonAdatper;
    /**
     * Trade-status filter sent with every query; "0" is used for the total view, and
     * tradeStatusRefresh switches it to "3", "2" or "4".
     */
    private String mQueryType = "0";
    private String mOrderType = "";//CDP、SDP、VISITOR 为缴费记录,空为消费记录
    private PopupWindow popupwindow;
    private TextView mTv_pro;
    private LinearLayout mLayout_authentication;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_consume_record);
        setCustomTitle(R.string.item_consume_record);
        setCustomImgDoMore(R.mipmap.ic_title_bar_menu);

        mTv_pro = (TextView) findContentViewById(R.id.tv_pro);
        mLayout_authentication = (LinearLayout) findContentViewById(R.id.layout_authentication);
        mTv_pro.setOnClickListener(this);

    }

    @Override
    protected void initBaseData(Bundle savedInstanceState) {
        // Any extra value other than the three constants falls to the final branch and is treated
        // as a consumption record with an empty order type.
        String orderType = getIntent().getStringExtra("PAY_TYPE");//消费记录的全部传空
        //缴费记录有三种类型 ,通过 orderType 来判断.
        if (StringUtils.isEquals(orderType, VISITOR_PAY)) {
            setCustomTitle(R.string.title_pay_record);
            mOrderType = "VISITOR";
        } else if (StringUtils.isEquals(orderType, MONTHLY_PAY)) {
            setCustomTitle(R.string.title_pay_record);
            mOrderType = "CDP";
        } else if (StringUtils.isEquals(orderType, MONTHLY_DELAY_PAY)) {
            setCustomTitle(R.string.title_pay_record);
            mOrderType = "SDP";
        } else {
            setCustomTitle(R.string.item_consume_record);
            mOrderType = "";
        }
        // The empty-list prompt follows the record kind: the first text reads "no payment
        // records", the second "no consumption records".
        if (StringUtils.isEquals("CDP", mOrderType) || StringUtils.isEquals("SDP", mOrderType) || StringUtils.isEquals("VISITOR", mOrderType)) {
            setIsOpenPromptView(true, true, this, "您没有缴费记录");
        } else {
            setIsOpenPromptView(true, true, this, "您没有消费记录");
        }
        super.initBaseData(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        // Always returns the payment-record title, even when the on-screen title was set to the
        // consumption-record one.
        return getString(R.string.title_pay_record);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPayOrderList = new ArrayList<>();
        // Only one provider class is registered, so every row is drawn by
        // PayOrderRecordViewProvider.
        ArrayList clazzs = new ArrayList();
        clazzs.add(PayOrderRecordViewProvider.class);
        // The adapter is given this same list instance, and later clear and addAll calls mutate it
        // in place. mPayOrderList must therefore not be reassigned after this point, or the
        // adapter would stop seeing the data.
        mCommonAdatper = new MiltilViewListAdapter<>(mContext, mPayOrderList, clazzs);
        mPullRefreshListView.setAdapter(mCommonAdatper);

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayOrderInfo payOrderInfo = mPayOrderList.get(position);
                String orderNo = payOrderInfo.getOrderNo();
                String orderStatus = payOrderInfo.getOrderStatus();
                // Rows with an empty order number, a number containing "无" ("none"), or status
                // "600" stay on this screen; every other row is passed whole to the detail
                // activity.
                if (StringUtils.isEmpty(orderNo) || orderNo.contains("无") || "600".equalsIgnoreCase(orderStatus)) {
                    //这些订单不进入详情
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ConsumeOrderDetailActivity.class);
                    intent.putExtra("PARK_ORDER", payOrderInfo);
                    startActivity(intent);
                }
            }
        });
        // Passing true shows a loading dialog that cannot be cancelled during the first load.
        queryOrderList(true);
    }


    @Override
    protected void titleBarDoMore(View v) {
        showPopupWindow(v);
        super.titleBarDoMore(v);
    }

    /**
     * 显示或关闭筛选弹窗
     *
     * @param v 弹窗的锚点视图
     */
    private void showPopupWindow(View v) {
        // A second tap on the menu while the popup is open closes it. Otherwise a new popup and
        // new views are built every time, so listeners are attached afresh.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            initmPopupWindowView();
            popupwindow.showAsDropDown(v);
        }
    }

    private void initmPopupWindowView() {
        // 获取弹窗布局的视图
        View customView = getLayoutInflater().inflate(R.layout.view_popup_window_consume_record, null, false);

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // 创建PopupWindow实例,宽度为屏幕宽度的三分之一,高度自适应
        popupwindow = new PopupWindow(customView, manager.getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        // The background drawable, together with focusable and outside-touchable, is what lets a
        // touch outside the popup dismiss it on older Android versions.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setAnimationStyle(R.style.pop_window_anim_fade);
        // mLlRoot is only assigned here, so the touch listener relies on the popup having been
        // built first.
        mLlRoot = (LinearLayout) customView.findViewById(R.id.ll_root);
        TextView tv_total = (TextView) customView.findViewById(R.id.tv_total);
        TextView tv_pay_success = (TextView) customView.findViewById(R.id.tv_pay_success);
        TextView tv_pay_fail = (TextView) customView.findViewById(R.id.tv_pay_fail);
        TextView tv_trade_success = (TextView) customView.findViewById(R.id.tv_trade_success);

        // All four filter items route their clicks to this activity's onClick, which maps them to
        // tradeStatusRefresh.
        tv_total.setOnClickListener(this);
        tv_pay_success.setOnClickListener(this);
        tv_pay_fail.setOnClickListener(this);
        tv_trade_success.setOnClickListener(this);

        MyOnTouchListener mOnTouchListener = new MyOnTouchListener();
        tv_total.setOnTouchListener(mOnTouchListener);
        tv_pay_success.setOnTouchListener(mOnTouchListener);
        tv_pay_fail.setOnTouchListener(mOnTouchListener);
        tv_trade_success.setOnTouchListener(mOnTouchListener);
    }

    /**
     * On each touch it resets the popup root's background, gives the touched item a highlight
     * shape on press, and gives it a plain color on release. Returning false leaves the event
     * unconsumed, so the click still fires.
     */
    class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mLlRoot.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_gray_pop));
            TextView tv = (TextView) v;
            if (event.getAction() == event.ACTION_DOWN) {
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_edfif3_pop));
            } else if (event.getAction() == event.ACTION_UP) {
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.cl_edf1f3));
            }
            return false;
        }

    }

    @Override
    protected void refreshData() {
        // Passes false, so pull-down and load-more queries show no blocking dialog.
        queryOrderList(false);
    }

    private void queryOrderList(boolean isInit) {
        if (isInit) {
            showDefaultLoadingDialog();
            setLoadingDialogCancelable(false);
        }
        // Page size and page index come from inherited fields and are sent as strings, together
        // with the order type and the status filter.
        PayFeeLogic.queryOrderList(this, mPageSize + "", mPageIndex + "", mOrderType, mQueryType, new QueryLogicCallBack<OrderListResponse>() {
            @Override
            public void finishEnd(OrderListResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // An empty page during a refresh clears the list and shows the empty view.
                    // During load-more, the old rows are kept and a "no more consumption orders"
                    // toast is shown, even for payment records.
                    if (response.dataIsEmpty()) {
                        if (mIsRefresh) {
                            setEmptyVisiable(true);
                            mPayOrderList.clear();
                            mCommonAdatper.notifyDataSetChanged();
                        } else {
                            T.showShort(mContext, "已经没有消费订单了");
                        }
                        L.d(getClass(), "无消费订单==========");
                    } else {
                        L.d(getClass(), "有消费订单==========   mIsRefresh == " + mIsRefresh);
                        // A refresh replaces the rows, while load-more appends the new page after
                        // the existing ones.
                        if (mIsRefresh) {
                            mPayOrderList.clear();
                        }
                        mPayOrderList.addAll(response.getDataOrderList());
                        // Only the first row gets the kind flag: "0" for payment records and "1"
                        // for consumption records. Rows after it are left unset.
                        if (StringUtils.isEquals("VISITOR", mOrderType) || StringUtils.isEquals("CDP", mOrderType) || StringUtils.isEquals("SDP", mOrderType)) {
                            mPayOrderList.get(0).setOrderTypeShow("0");//缴费记录
                        } else {
                            mPayOrderList.get(0).setOrderTypeShow("1");//消费记录
                        }
                        mCommonAdatper.notifyDataSetChanged();
                    }
                } else {
                    setEmptyVisiable(true);
                }
                // The final empty-view state depends only on whether the list has rows. This
                // overrides the failure branch above when old rows are still present.
                if (ListUtils.isEmpty(mPayOrderList)) {
                    setEmptyVisiable(true);
                } else {
                    setEmptyVisiable(false);
                }
                L.d(getClass(), "如果是下拉刷新   mIsRefresh == " + mIsRefresh);
                // mIsRefresh is cleared here, so the next callback is treated as load-more unless
                // a caller sets it again. refreshFinish is only called when isLayout reports true.
                if (mIsRefresh) {
                    mIsRefresh = false;
                    L.d(getClass(), "下拉刷新 mPullToRefreshLayout.isLayout() == " + mPullToRefreshLayout.isLayout());
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                } else {
                    L.d(getClass(), "上拉加载   mIsRefresh == " + mIsRefresh);
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                // After the first successful response, the error view is hidden and the content
                // view shown, once.
                if (mIsInit) {
                    setErrorVisiable(false);
                    setContentVisiable(true);
                    mIsInit = false;
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                setErrorVisiable(true);
                if (mIsRefresh) {
                    mIsRefresh = false;
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                } else {
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    @Override
    public void refreshNessaryData() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four filter ids all lead to tradeStatusRefresh, and tv_pro opens the user-cars
        // screen.
        switch (v.getId()) {
            case R.id.tv_pro:
                goPro();
                break;
            case R.id.tv_total:
                tradeStatusRefresh(v.getId());
                break;
            case R.id.tv_pay_success:
                tradeStatusRefresh(v.getId());
                break;
            case R.id.tv_pay_fail:
                tradeStatusRefresh(v.getId());
                break;
            case R.id.tv_trade_success:
                tradeStatusRefresh(v.getId());
                break;
        }
    }

    private LinearLayout mLlRoot;

    private void goPro() {
        startActivity(new Intent(this, UserCarsNewActivity.class));
    }

    private void tradeStatusRefresh(int viewID) {
        String queryType = "0";
        // An id not listed below keeps the default "0".
        switch (viewID) {
            case R.id.tv_total:
                queryType = "0";
                break;
            case R.id.tv_pay_success:
                queryType = "3";
                break;
            case R.id.tv_pay_fail:
                queryType = "2";
                break;
            case R.id.tv_trade_success:
                queryType = "4";
                break;
        }
        // The popup is dismissed and dropped so that the next title-bar tap builds a fresh one.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
            popupwindow = null;
        }
        mQueryType = queryType;
        // Setting mIsRefresh before refreshing makes the callback clear the list, rather than
        // appending the new filter's rows to the old filter's results.
        mIsRefresh = true;
        refresh();
    }

    @Override
    public void handleMsg(ServiceResponseData message) {
        super.handleMsg(message);
    }

    /**
     * Left empty because listeners are attached in initView, initData and the popup builder.
     */
    @Override
    protected void initListener() {
    }
}
