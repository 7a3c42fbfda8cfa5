/*
 * Shows the user's notification messages as a pull-to-refresh list that grows upward. The first
 * query goes out with no search time; each pull-down advances the page index and asks the
 * presenter for the next page with the stored search time. Results arrive through successAction in
 * doGetMyMessageSuccess, which fills mInfoList. setDataInfo then reverses that page, prepends it
 * to mPushInfoList (the list the adapter shows) and scrolls to the bottom. Loading page 1 also
 * asks the presenter to mark all messages read, and a successful reply is broadcast over EventBus.
 * Tapping a row routes on the message subtype to a detail, payment, web or call screen.
 */
package com.galsatix.cylario.activity.minicommunity;

import adapter.MiltilViewListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.homepage.PropertyFeePayConfirmActivity;
import com.galsatix.cylario.activity.homepage.guest.GuestDetailActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportDetailActivity;
import com.galsatix.cylario.activity.userinfo.ConsumeRecordActivity;
import com.galsatix.cylario.activity.userinfo.FeedbackProblemsActivity;
import com.galsatix.cylario.adapter.MyPushViewProvider;
import com.galsatix.cylario.http.responseBean.MsgListResponse;
import com.galsatix.cylario.httpLogic.MessageLogic;
import com.galsatix.cylario.mvp.community.CommunityPresenter;
import com.galsatix.cylario.mvp.community.CommunityView;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.module.DataManage;

import common.CallbackBundle;
import common.RefreshNessaryDataInterface;

import config.UserConfig;

import entity.CommonEvent;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.web.FullWebViewActivity;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;
import widget.PullToRefreshLayout;

/**
 * 我的通知
 */
public class MyInfoActivity extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface, CommunityView {

    /**
     * Renders mPushInfoList through MyPushViewProvider; its callback hands back a row index into
     * that same list, so the two must stay in step.
     */
    private MiltilViewListAdapter<Integer, Integer> mCommonAdapter;
    private DataManage mDataManage;
    /**
     * Buffer for the page just received: doGetMyMessageSuccess refills it and setDataInfo copies
     * it into mPushInfoList.
     */
    private List<PushInfo> mInfoList;
    /**
     * Every row loaded so far, with older pages at the top; the adapter was given this same list
     * object, so it is changed in place and never reassigned.
     */
    private List<PushInfo> mPushInfoList;
    /**
     * Message category sent with every list query.
     */
    private String mainType = "NOTIFY";
    // 缴费通知
    public static final int FLAG_NOTIFI_TO_PAY = 0X00A;
    /**
     * Set once from the top row after the first non-empty load, then sent with every pull-down
     * query; refreshData sends null instead and leaves this field unchanged.
     */
    private String searchTime;
    private CommunityPresenter mCommunityPresenter;

    /**
     * Indexed by the type argument of setDataInfo: 0 for a refresh, 1 for an older page, and only
     * index 1 is ever shown as a toast.
     */
    private String[] info = {"没有信息!", "没有更多信息了!"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it already exists if the base class runs initData from
        // there, since refreshData queries through it.
        mCommunityPresenter = new CommunityPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_my_notify);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_my_info_list);
        setCustomTitle(R.string.title_my_notify);
        setIsOpenPromptView(true, true, this, "没有通知消息");
        mPullRefreshListView.setCanPullUp(false);// 关掉上拉刷新
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        try {
            mDataManage = new DataManage();

            mPushInfoList = new ArrayList<>();
            mInfoList = new ArrayList<>();
            List<Class<?>> charSquenceTypes = new ArrayList<>();
            charSquenceTypes.add(MyPushViewProvider.class);
            mCommonAdapter = new MiltilViewListAdapter<Integer, Integer>(mContext, mPushInfoList,
                    charSquenceTypes, new CallbackBundle<Integer>() {
                @Override
                public void callback(Integer result) {
                    PushInfo pushInfo = mPushInfoList.get(result);
                    itemClick(pushInfo);
                }
            }, 0);

            // Only logs; opening a message goes through the adapter callback above.
            mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    L.d("XMPP", "点击item进行的操作 position = " + pos);
                }
            });

            mPullRefreshListView.setAdapter(mCommonAdapter);
            mPullToRefreshLayout.setCanPullUpRefresh(false); // 关闭上拉刷新
            // Keeps the view pinned to the newest message at the bottom; on this first call the
            // list is still empty.
            mPullRefreshListView.setSelection(mPullRefreshListView.getAdapter().getCount() - 1);

            // Marks responses as refreshes, so doGetMyMessageSuccess takes the setDataInfo(info,
            // 0) path with no toast.
            mIsRefresh = true;
            //刷新、加载监听器
            mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                }

                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    // Pulling down loads the next older page: the page index is advanced first so
                    // the query asks for it, and setDataInfo calls backPage to undo the step if
                    // that page comes back empty.
                    nextPage();
                    getMoreData();
                }
            });
            showDefaultLoadingDialog();
            // First load uses the current page index and a null search time.
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }


    /**
     * Starts one screen per known subtype; vehicle unbind, appeal and authentication rejections
     * open the hotline dialog instead, and any other subtype leaves intent null, so nothing
     * starts.
     */
    private void itemClick(PushInfo pushInfo) {
        Intent intent = null;

        switch (pushInfo.getSubType()) {
            case "NISSP_BILL_COMPLETE":
                // 报修订单完成
                intent = new Intent(this, RepairReportDetailActivity.class);
                intent.putExtra("RecordId", pushInfo.getRecordId());
                intent.putExtra("isPush", 1);
                // typeCode is added only when the subject mentions repair or complaint; otherwise
                // the detail screen receives no typeCode.
                if (pushInfo.getSubject().contains("报修")) {
                    intent.putExtra("typeCode", "REPAIR");
                } else if (pushInfo.getSubject().contains("投诉")) {
                    intent.putExtra("typeCode", "COMPLAINT");
                }
                break;
            case "NISSP_JSPAY_CARD_AT_TERM":
            case "MONTH_CARD_READY_TERM":

                intent = new Intent(this, MonthlyCardPaymentActivity.class);
                intent.setFlags(FLAG_NOTIFI_TO_PAY);
                intent.putExtra("card", pushInfo.getCardId());
                break;
            case "FEEDBACK_OP_REPLY":

                intent = new Intent(mContext, FeedbackProblemsActivity.class);
                break;
            case "AUTO_RELEASE_COUPONS":

                //临时券活动
                intent = new Intent(mContext, BaseWebActivity.class);
                // The user id and token from UserConfig go into the query string, and the hash
                // route selects the temporary coupon page.
                intent.putExtra("url", HttpUrl.WEB_MY_COUPON + UserConfig.getUserId(this) +
                        "&token=" + UserConfig.getUserToken(this) +
                        "&h5Source=App" + "#/temporaryCoupons");
                break;
            case "MONTH_CARD_CONSUME":

                intent = new Intent(this, ConsumeRecordActivity.class);
                break;
            case "VEHICLE_UNBIND_PASS":
                telephoneNoDialog();
                break;
            case "VEHICLE_APPEAL_REJE":
                telephoneNoDialog();
                break;
            // Both visitor subtypes fall through to the same guest detail screen with the record
            // id.
            case "VISITOR_ARRIVED":
                // 访客到达
            case "VISITOR_AT_TERM":
                // 访客期限到期
                intent = new Intent(this, GuestDetailActivity.class);
                intent.setFlags(103);
                intent.putExtra("RecordId", pushInfo.getRecordId());
                break;
            case "VEHICLE_AUTHEN_REJE":
                telephoneNoDialog();
                break;
            case "MONTH_CARD_OTHER_BILL":
                // 跳转到缴费
                intent = new Intent(this, PropertyFeePayConfirmActivity.class);
                break;
            case "VOTE_START_NOTIFY":
                // 开启投票
                intent = new Intent(mContext, FullWebViewActivity.class);
                // MessageLogic builds the vote page URL from the record id.
                String url = MessageLogic.getVoteDetailUrl(mContext,pushInfo.getRecordId());
                intent.putExtra("WEB_URL", url);
                break;
        }

        L.d("XMPP", "点击item intent = " + intent);
        if (null != intent) {
            startActivity(intent);
        }
    }


    /**
     * Cancel only closes the dialog; confirm places the call with ACTION_CALL, which dials at once
     * rather than opening the dialer and needs the CALL_PHONE permission.
     */
    private void telephoneNoDialog() {
        new JSCommonDialog.Builder(this).setTitle(R.string.dialog_connect_service)
                .setMessage(R.string.dialog_msg_telephone_no).setNegativeButton(R.string.btn_canel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 服务热线
                Intent intent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Merges the page in mInfoList into the shown list. The page is reversed and inserted at index
     * 0, so a page [c, b, a] over shown rows [d, e] gives [a, b, c, d, e]. The info parameter
     * hides the field of the same name.
     */
    public void setDataInfo(String[] info, int type) {
        try {
            Collections.reverse(mInfoList);
            mPushInfoList.addAll(0, mInfoList);
            // Only the first non-empty load sets searchTime; if both lists are empty, get(0)
            // throws and the catch skips every later step, including backPage.
            if (StringUtils.isEmpty(searchTime)) {
                searchTime = mPushInfoList.get(0).getSearchTime();
            }
            mPullRefreshListView.setSelection(mPullRefreshListView.getAdapter().getCount() - 1);

            // The last-item flag is recomputed from scratch after each insert, so only the final
            // row carries it.
            for (int i = 0; i < mPushInfoList.size(); i++) {
                if (i == mPushInfoList.size() - 1) {
                    mPushInfoList.get(i).setLastItem(true);
                } else {
                    mPushInfoList.get(i).setLastItem(false);
                }
            }
            mCommonAdapter.notifyDataSetChanged();
            // An empty page means nothing older came back: backPage steps the page index back so
            // the next pull asks for the same page, and only type 1 shows the no-more toast.
            if (mInfoList.size() == 0) {
                backPage();
                if (type == 1) {
                    T.showLong(this, info[type]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMoreData() {
        // With nothing listed yet, the next response is treated as a refresh.
        if (ListUtils.isEmpty(mPushInfoList)) {
            mIsRefresh = true;
        }
        // Sends the stored search time so later pages are anchored to the first load.
        getMoreData(searchTime);
    }

    private void getMoreData(String searchTime) {
        mCommunityPresenter.queryMsgList(this, mainType, mPageSize, mPageIndex, searchTime);
    }

    @Override
    protected void refreshData() {
        // Sends a null search time with the current page index; the stored searchTime is left as
        // it is.
        getMoreData(null);
    }

    @Override
    public void refreshNessaryData() {
        getMoreData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleErrorMsg(ServiceResponseData serviceResponseData) {

    }

    private void updateMsgsIsReadAction() {
        mCommunityPresenter.updateMsgsIsReadAction(this);
    }

    @Override
    public void successAction(int requestCode, ResponseBase response) {
        switch (requestCode) {
            case CommunityPresenter.HTTP_GET_MINE_MESSAGE:
                // 查询消息列表
                doGetMyMessageSuccess((MsgListResponse) response);
                break;
            // Success is posted as a CommonEvent for any EventBus subscriber; failAction does not
            // handle this request, so a failure goes unnoticed.
            case CommunityPresenter.HTTP_SET_ALL_READ:
                // 标记消息已读
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CommonEvent("msg_notify_mark_already_read"));
                }
                break;
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException exception) {
        // Only list-query failures are handled: they close the loading dialog, end the pull as
        // failed and pass the error code to showErrorFinish.
        switch (requestCode) {
            case CommunityPresenter.HTTP_GET_MINE_MESSAGE:
                dismissLoadingDialog();
                refreshPullLayout(false);
                showErrorFinish(exception.getCode());
                break;
        }
    }

    private void doGetMyMessageSuccess(MsgListResponse response) {
        dismissLoadingDialog();
        setContentVisiable(true);
        // Result code "0" means success; any other code ends the pull as failed and shows the
        // error view, leaving the list as it was.
        if (response.getResultCode().equalsIgnoreCase("0")) {
            // Only the first page marks all messages read.
            if (mPageIndex == 1) {
                updateMsgsIsReadAction();
            }
            // The page goes through DataManage and is read back into the cleared mInfoList buffer.
            mDataManage.setMyPushList(response.getMsgList());
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            mInfoList.clear();
            mInfoList.addAll(mDataManage.getMyPushList());
            // An empty refresh page leaves the list as it is and skips refreshPullLayout(true).
            if (mInfoList.size() > 0 || !mIsRefresh) {
                if (mIsRefresh) {
                    setDataInfo(info, 0);
                } else {
                    setDataInfo(info, 1);
                }
                refreshPullLayout(true);
            }

            // The empty view follows the whole accumulated list, not just the page received.
            if (ListUtils.isEmpty(mPushInfoList)) {
                setEmptyVisiable(true);
            } else {
                setEmptyVisiable(false);
            }

        } else {
            refreshPullLayout(false);
            setErrorVisiable(true);
        }

    }

}
