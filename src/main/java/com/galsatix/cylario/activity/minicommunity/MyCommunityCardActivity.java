/*
 * Lists the user's community cards in a pull-to-refresh list and offers pay and report-loss
 * actions for a tapped card. refreshData fetches cards with CardsLogic.queryUserCars, filters them
 * and refills mCommunityCardList, which is the same list handed to the adapter, then showLayout
 * picks the empty or data layout. Tapping a card stores it in mCommunityCard and opens a bottom
 * popup whose buttons depend on the card's services. Paying opens MonthlyCardPaymentActivity; loss
 * confirms in a dialog, calls reportLossCardAction and re-fetches. The popup buttons and the
 * dialog read mCommunityCard, so they act on the card tapped last.
 */
package com.galsatix.cylario.activity.minicommunity;

import adapter.MiltilViewListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewPullRefreshActivity;
import com.galsatix.cylario.adapter.CommunityCardForQryViewProvider;
import com.galsatix.cylario.httpLogic.CardsLogic;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.module.CardServiceManage;

import common.RefreshNessaryDataInterface;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.QueryCardResponse;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;
import widget.MyListView;
import widget.PullToRefreshLayout;

/**
 * 我的小区卡片列表
 */

public class MyCommunityCardActivity extends BaseCylaRioScrollViewPullRefreshActivity implements RefreshNessaryDataInterface {

    private MyListView mLvCards;
    private RelativeLayout rl_open_cards;
    /**
     * The card tapped last; set in onItemClick and read by the popup buttons and the loss dialog.
     */
    private CommunityCard mCommunityCard;
    private RelativeLayout mRlOpenCards;
    private RelativeLayout mRlOpenCard;
    private LinearLayout mLlCardsEmpty;
    private LinearLayout mLlCardsData;
    /**
     * Built over mCommunityCardList, so that list must be changed in place, not reassigned.
     */
    private MiltilViewListAdapter<Integer, Boolean> mCommonAdapter;

    private CardServiceManage mCardServiceManage;
    private PopupWindow mPopupwindow;
    /**
     * Popup content, inflated once in initView; each new PopupWindow reuses this view and its
     * buttons.
     */
    private View view;
    /**
     * Filled only by refreshData: cleared and refilled on each successful query.
     */
    private List<CommunityCard> mCommunityCardList;
    private Button mBtnPay;
    private Button mBtnLoss;
    private Button mBtnCancel;
    public static final String KEY_CARD_ID = "card";
    public static final int FLAG_NOTIFI_TO_PAY = 10;
    public static final String KEY_CARD = "KEY_CARD";


    @Override
    public String getTitleName() {
        return getString(R.string.title_my_cards);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_my_card);
        setCustomTitle(R.string.title_my_cards);
        setIsOpenPromptView(true , false , this, "网络开小差了");
        mLvCards = (MyListView) findContentViewById(R.id.lv_cards);
        // This is the same view as mRlOpenCards. The setOnClickListener(this) below replaces this
        // listener, and both open CardApplyActivity.
        rl_open_cards = (RelativeLayout) findContentViewById(R.id.rl_open_cards);
        rl_open_cards.setVisibility(View.GONE);
        rl_open_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(MyCommunityCardActivity.this, CardApplyActivity.class);
                startActivity(intent);
            }
        });
        mRlOpenCards = (RelativeLayout) findContentViewById(R.id.rl_open_cards);
        mRlOpenCard = (RelativeLayout) findContentViewById(R.id.rl_open_card);
        mRlOpenCard.setVisibility(View.GONE);
        mLlCardsEmpty = (LinearLayout) findContentViewById(R.id.ll_cards_empty);
        mLlCardsData = (LinearLayout) findContentViewById(R.id.ll_cards_data);


        view = getLayoutInflater().inflate(R.layout.pop_user_card_info, null);
        mBtnPay = (Button) view.findViewById(R.id.btn_pay);
        mBtnLoss = (Button) view.findViewById(R.id.btn_loss);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        mRlOpenCards.setOnClickListener(this);
        mRlOpenCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_open_cards:
            case R.id.rl_open_card:
                startActivity(new Intent(this, CardApplyActivity.class));
                break;
        }
    }

    /**
     * Re-queries the cards on any returned result, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        queryCardInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCardServiceManage = new CardServiceManage();
        mCommunityCardList = new ArrayList<>();
        // The query is async, so the adapter and item listener below are set up before its
        // callback fills the list.
        queryCardInfo();
        ArrayList arr = new ArrayList<>();
        arr.add(CommunityCardForQryViewProvider.class);
        mCommonAdapter = new MiltilViewListAdapter<>(mContext, mCommunityCardList, arr, 2);
        mLvCards.setAdapter(mCommonAdapter);
        mLvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both buttons are hidden first so that a previous card's state does not carry
                // over to this one.
                mBtnPay.setVisibility(View.GONE);
                mBtnLoss.setVisibility(View.GONE);
                mCommunityCard = mCommunityCardList.get(position);
                boolean showPay = false;
                boolean showLoss = false;
                for (CardService cardService : mCommunityCard.getCardServiceList()) {
                    String nextOperation = cardService.getNextOperation();
                    // Substring checks: DELAY shows pay and LOSS shows loss. Example: services
                    // with next operations "DELAY" and "LOSS" show both buttons.
                    if (nextOperation.contains("DELAY")) {
                        showPay = true;
                    }
                    if (nextOperation.contains("LOSS")) {
                        showLoss = true;
                    }
                }
                // A card offering neither action opens no popup.
                if (!showPay && !showLoss) {
                    return;
                }
                if (showPay) {
                    mBtnPay.setVisibility(View.VISIBLE);
                }
                if (showLoss) {
                    mBtnLoss.setVisibility(View.VISIBLE);
                }
                showPopupWindow();
            }
        });
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow() {
        initPopWindow();
        mPopupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        int w = LinearLayout.LayoutParams.MATCH_PARENT;
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        // A new focusable popup is made on each show, over the shared content view.
        mPopupwindow = new PopupWindow(this.view, w, h, true);
        mPopupwindow.setAnimationStyle(R.anim.pop_prompt);
        mPopupwindow.setOutsideTouchable(true);
        mPopupwindow.setTouchable(true);
        mPopupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Listeners are bound again on each show; the handlers only read the fields, so rebinding
        // does not change their behaviour.
        initPopEvent();

        // Dims the whole activity window to half opacity while the popup shows; onDismiss restores
        // alpha 1 and clears the dim flag.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    /**
     * 初始化PopWindow click event
     */
    private void initPopEvent() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
                // The card id goes under KEY_CARD_ID, and FLAG_NOTIFI_TO_PAY is set as the
                // intent's flags.
                Intent intent = new Intent(MyCommunityCardActivity.this, MonthlyCardPaymentActivity.class);
                intent.setFlags(FLAG_NOTIFI_TO_PAY);
                intent.putExtra(KEY_CARD_ID,mCommunityCard.getCardId());
                startActivity(intent);
            }
        });
        mBtnLoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
                initDialog();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
    }

    private void initDialog() {
        // The physical card number is only shown in the message; the loss request uses
        // mCommunityCard's card id when confirmed.
        final String physicsCardNo = mCommunityCard.getPhysicsCardNo();
        new JSCommonDialog.Builder(this)
                .setTitle("挂失卡片")
                .setMessage("   您确认要挂失卡" + physicsCardNo + "吗？")
                .setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        applyRegisterLost(mCommunityCard.getCardId());
                    }
                }).setNegativeButton(R.string.btn_canel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void applyRegisterLost(String cardId) {
        showDefaultLoadingDialog();
        // The loading dialog cannot be cancelled while the loss request runs.
        setLoadingDialogCancelable(false);
        CardsLogic.reportLossCardAction(this, cardId, new QueryLogicCallBack<DefaultResponse>() {

            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    T.show(MyCommunityCardActivity.this,"卡片挂失成功",Toast.LENGTH_SHORT);
                    // Re-fetches with refreshData directly, so no loading dialog is shown for this
                    // refresh.
                    refreshData();
                } else {
                    // On failure, the list stays as it was and the server's message is shown.
                    T.showShort(MyCommunityCardActivity.this,response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(MyCommunityCardActivity.this,e.getMessage(MyCommunityCardActivity.this));
            }
        });
    }

    @Override
    public void refreshNessaryData() {
        queryCardInfo();
    }

    /**
     * 查询用户卡串信息
     */
    private void queryCardInfo() {
        // Wraps refreshData with a loading dialog that cannot be cancelled; the dialog is closed
        // in both of refreshData's callbacks.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        refreshData();
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
    }

    @Override
    public void handleErrorMsg(ServiceResponseData responseData) {
        dismissLoadingDialog();
        String serviceId = responseData.getServiceId();
        // A failed loss request only shows a toast; any other failing service hides the content
        // and shows the error view, with base-class toasts turned off first.
        switch (serviceId) {
            case "JSCSP_CARD_LOSSCARD":
                T.showShort(mContext,"操作失败");
                break;
            default:
                flContentBase.setVisibility(View.GONE);
                isCanToast = false;
                super.handleErrorMsg(responseData);
                setErrorVisiable(true);
                break;
        }
    }

    /**
     * 什么数据显示
     */
    private void showLayout() {
        // Ends a running pull-to-refresh, reported as success, before choosing the layout.
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        // An empty or null list shows the empty layout; otherwise the data layout.
        if (ListUtils.isEmpty(mCommunityCardList)) {
            mLlCardsEmpty.setVisibility(View.VISIBLE);
            mLlCardsData.setVisibility(View.GONE);
        } else {
            mLlCardsEmpty.setVisibility(View.GONE);
            mLlCardsData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshData() {
        L.d("http","MyCommunityCardActivity queryUserCars");
        CardsLogic.queryUserCars(this, new QueryLogicCallBack<QueryCardResponse>() {
            @Override
            public void finishEnd(QueryCardResponse response) {
                dismissLoadingDialog();
                setContentVisiable(true);
                // Only result code "0", matched ignoring case, updates the list. Other codes leave
                // the list and adapter as they were, but showLayout still runs.
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    mCardServiceManage.setUserCommunityCardList(response.getCards());
                    // An empty card list from the server leaves the list empty.
                    mCommunityCardList.clear();
                    if (ListUtils.isNotEmpty(mCardServiceManage.getUserCommunityCardList())) {
                        // When not in the human operate mode, only cards with a DOOR or PARK
                        // service are kept. Example: cards with services [DOOR] and [OTHER] give a
                        // one-card list.
                        if (!UserConfig.isOperateModeByHuman(MyCommunityCardActivity.this)) {
                            // keep only cards that have a door or park service
                            for (int i = 0; i < mCardServiceManage.getUserCommunityCardList().size(); i++) {
                                CommunityCard communityCard = mCardServiceManage.getUserCommunityCardList().get(i);
                                boolean isHumanBuild = false;
                                for (CardService service : communityCard.getCardServiceList()) {
                                    String serviceType = service.getServiceType();
                                    if (StringUtils.isEquals("DOOR", serviceType)
                                            || StringUtils.isEquals("PARK", serviceType)) {
                                        isHumanBuild = true;
                                        break;
                                    }
                                }
                                if (isHumanBuild) {
                                    mCommunityCardList.add(communityCard);
                                }
                            }
                        } else {
                            // In the human operate mode, every card is kept unfiltered.
                            mCommunityCardList.addAll(mCardServiceManage.getUserCommunityCardList());
                        }
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }

                showLayout();
            }

            @Override
            public void errorEnd(JsHttpException e) {
                // On error, the pull-to-refresh is ended and the dialog closed before the error
                // view is shown; the list keeps its previous contents.
                if (mPullToRefreshView.isLayout()) {
                    mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                dismissLoadingDialog();
                showErrorFinish(e.getCode());
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
