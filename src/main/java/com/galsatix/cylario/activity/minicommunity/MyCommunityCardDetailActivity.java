/*
 * Shows the details of one community card and lets the user report it lost. The card either
 * arrives whole as a serialized extra or, when only an id is passed, is found by fetching the
 * user's card list and matching that id. Either way showCardDetail decides whether the report-lost
 * button may show, then showData fills the door and parking sections, the card number and the card
 * images. The button opens a confirmation dialog whose confirm action sends a loss request for the
 * card held in mCommunityCard; on success the screen returns result 10001 and closes. handleMsg
 * applies the same query and loss outcomes when they arrive as service messages keyed by service
 * id.
 */
package com.galsatix.cylario.activity.minicommunity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.httpLogic.CardsLogic;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.Equipment;
import com.galsatix.jslifemodule.module.CardServiceManage;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.QueryCardResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import presenter.BasePresenter;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;

public class MyCommunityCardDetailActivity extends BaseCylaRioScrollViewActivity {

    private TextView mTvParkName;
    private TextView mTvCardNo;
    private ImageView mIvMonthlyCard;
    private ImageView mIvDoorCard;
    private ImageView mIvCardBg;
    private LinearLayout mLlMonthCard;
    private LinearLayout mLlDoorCard;
    private Button mBtReportLost;
    private TextView mTvVehicleCardType;
    private TextView mTvVehicleCardStatus;
    private TextView mTvVehicleNo;
    private TextView mTvVehicleServiceEndDate;
    private TextView mTvParkPermission;//车辆权限
    private TextView mTvDoorCardType;
    private TextView mTvDoorCardStatus;
    private TextView mTvDoorServiceEndDate;
    private TextView mTvDoorPermission;//门卡权限

    /**
     * Card currently on screen; the report-lost dialog reads it, so it must be set before the
     * button can act.
     */
    private CommunityCard mCommunityCard;
    private CardServiceManage mCardServiceManage;
    /**
     * Working copy of the fetched cards; each successful query appends to it rather than replacing
     * it.
     */
    private List<CommunityCard> mCommunityCardList;
    /**
     * Id taken from the launching intent; only used to pick the matching card out of a fetched
     * list.
     */
    private String mCardId;
    private LinearLayout mLlContent;
    /**
     * Intent extra key for the card id; when the extra is empty the screen falls back to the
     * serialized "CommunityCard" extra.
     */
    public static final String KEY_CARD_ID = "card";
    private TextView tvParkEquipment;
    private TextView tvDoorPermission;

    @Override
    public String getTitleName() {
        return getString(R.string.title_my_cards_detail);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; data is loaded directly through CardsLogic and handleMsg.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_my_card_detail);
        setCustomTitle(R.string.title_my_cards_detail);
        // Wrapper around the detail content; initData hides it while a card is being fetched by
        // id.
        mLlContent = (LinearLayout) findContentViewById(R.id.ll_content);
        mTvParkName = (TextView) findContentViewById(R.id.tv_park_name);
        mTvCardNo = (TextView) findContentViewById(R.id.tv_card_no);

        mIvMonthlyCard = (ImageView) findContentViewById(R.id.iv_monthly_card);
        mIvDoorCard = (ImageView) findContentViewById(R.id.iv_door_card);
        mIvCardBg = (ImageView) findContentViewById(R.id.iv_card_bg);

        mLlMonthCard = (LinearLayout) findContentViewById(R.id.ll_month_card);
        mLlDoorCard = (LinearLayout) findContentViewById(R.id.ll_door_card);
        mBtReportLost = (Button) findContentViewById(R.id.bt_report_lost);

        mTvVehicleCardType = (TextView) findContentViewById(R.id.tv_vehicle_card_type);
        mTvVehicleCardStatus = (TextView) findContentViewById(R.id.tv_vehicle_card_status);
        mTvVehicleNo = (TextView) findContentViewById(R.id.tv_vehicle_no);
        mTvVehicleServiceEndDate = (TextView) findContentViewById(R.id.tv_vehicle_service_end_date);

        mTvDoorCardType = (TextView) findContentViewById(R.id.tv_door_card_type);
        mTvDoorCardStatus = (TextView) findContentViewById(R.id.tv_door_card_status);
        mTvDoorServiceEndDate = (TextView) findContentViewById(R.id.tv_door_service_end_date);

        mTvParkPermission = (TextView) findContentViewById(R.id.tv_park_permission);
        mTvDoorPermission = (TextView) findContentViewById(R.id.tv_door_permission);

        // The click only opens the confirmation dialog; the loss request itself is sent from the
        // dialog's confirm button.
        mBtReportLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCardServiceManage = new CardServiceManage();
        mCommunityCardList = new ArrayList<>();
        Intent intent = getIntent();
        String cardId = intent.getStringExtra(KEY_CARD_ID);
        // With an id the content stays hidden until the query returns a successful result code, so
        // a failed query leaves the content area gone.
        if (StringUtils.isNotEmpty(cardId)) {
            mLlContent.setVisibility(View.GONE);
            mCardId = cardId;
            queryCardInfo();
        } else {
            mLlContent.setVisibility(View.VISIBLE);
            // Without an id the whole card is expected in the intent; a missing extra yields null,
            // which showCardDetail turns into a hidden button and no data.
            mCommunityCard = (CommunityCard) intent.getSerializableExtra("CommunityCard");
            showCardDetail(mCommunityCard);
        }
    }

    @Override
    protected void initListener() {

    }

    private void showCardDetail(CommunityCard communityCard) {
        if (communityCard != null) {
            String cardStatus = "";

            // An empty status counts as "NORMAL", the same default used by showData and
            // showDoorOrMonthlyCard.
            if (StringUtils.isEmpty(communityCard.getCardStatus())) {
                cardStatus = "NORMAL";
            } else {
                cardStatus = communityCard.getCardStatus();
            }
            // Becomes true when the number shown for the card holds a CJK ideograph.
            boolean isContain = false;
            if (StringUtils.isNotEmpty(communityCard.getFacadeNo())) {//name，如果name是中文，则不能挂失补卡
                // The class matches any single character in the basic CJK ideograph range, so one
                // such character anywhere in the text is enough for find().
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p.matcher(communityCard.getFacadeNo());

                if (m.find()) {
                    isContain = true;
                }
            } else {
                // The physical card number is checked only when the facade number is empty,
                // matching the order showCarNo uses for the displayed number.
                if (StringUtils.isNotEmpty(communityCard.getPhysicsCardNo())) {
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(communityCard.getPhysicsCardNo());

                    if (m.find()) {
                        isContain = true;
                    }
                }
            }

            // Any other status leaves the button visible here, but showDoorOrMonthlyCard runs
            // later through showData and hides it again for every status other than "NORMAL", so
            // for "RE_ISSUED" the button ends up hidden.
            if (StringUtils.isEquals(cardStatus, "LOSSING") || StringUtils
                    .isEquals(cardStatus, "LOSSED") || isContain == true) {//不显示挂失补卡按钮
                mBtReportLost.setVisibility(View.GONE);
            }else{//显示挂失补卡按钮
                mBtReportLost.setVisibility(View.VISIBLE);
            }

            // Runs after the button decision so the later status check in showDoorOrMonthlyCard
            // can override it.
            showData(communityCard);
        } else {
            // With no card there is nothing to report, so the button is hidden and the views keep
            // their layout defaults.
            mBtReportLost.setVisibility(View.GONE);
        }
    }

    private void queryCardInfo() {
        showDefaultLoadingDialog();
        L.d("http", "MyCommunityCardDetailActivity queryUserCars");
        // Fetches all of the user's cards; the wanted one is picked by mCardId in the callback.
        CardsLogic.queryUserCars(this, new QueryLogicCallBack<QueryCardResponse>() {
            @Override
            public void finishEnd(QueryCardResponse response) {
                dismissLoadingDialog();
                setContentVisiable(true);
                // The result code is compared as a string, ignoring case; any other code dismisses
                // the loader without showing the content.
                if (response.getResultCode().equalsIgnoreCase("0")) {//当前操作成功
                    mLlContent.setVisibility(View.VISIBLE);
                    // The manager keeps the fetched list, and the local list is filled from it.
                    mCardServiceManage.setUserCommunityCardList(response.getCards());
                    if (ListUtils.isNotEmpty(mCardServiceManage.getUserCommunityCardList())) {
                        mCommunityCardList.addAll(mCardServiceManage.getUserCommunityCardList());
                        for (int i = 0; i < mCommunityCardList.size(); i++) {
                            // Every card whose id equals mCardId is shown in turn, so with
                            // duplicate ids the last match stays in mCommunityCard and on screen;
                            // with no match nothing is drawn and the button keeps its layout
                            // state.
                            if (StringUtils.isEquals(mCommunityCardList.get(i).getCardId(), mCardId)) {
                                mCommunityCard = mCommunityCardList.get(i);
                                showCardDetail(mCommunityCard);
                            }
                        }
                    }
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                //呼叫操作失败
                dismissLoadingDialog();
                // The exception message is shown as is; the content area stays hidden because it
                // is only shown on success.
                T.showShort(mContext, e.getMessage());
            }
        });
    }

    private void initDialog() {
        // With no card loaded the click does nothing and no dialog appears.
        if (mCommunityCard != null) {
            // The physical card number is shown in the confirmation text so the user can tell
            // which card will be reported.
            String physicsCardNo = mCommunityCard.getPhysicsCardNo();
            JSCommonDialog jsCommonDialog = new JSCommonDialog
                    .Builder(this)
                    .setTitle("挂失卡片")
                    .setMessage("   您确认要挂失卡" + physicsCardNo + "吗？")
                    .setPositiveButton(R.string.btn_sure,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sends the card id, not the physical number shown in the
                                    // message.
                                    applyRegisterLost(mCommunityCard.getCardId());
                                }
                            })
                    .setNegativeButton(R.string.btn_canel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            jsCommonDialog.show();
        }
    }

    /**
     * Posts the loss report for one card id and handles the reply on this screen.
     */
    private void applyRegisterLost(String cardId) {
        showDefaultLoadingDialog();
        CardsLogic.reportLossCardAction(this, cardId, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                // Only result code "0" counts as success; other codes show the server's message
                // and keep the screen open.
                if (response.getResultCode().equalsIgnoreCase("0")) {//当前操作成功
                    T.show(MyCommunityCardDetailActivity.this, "卡片挂失成功", Toast.LENGTH_SHORT);
                    // The caller receives 10001 as the result code and then this screen closes.
                    setResult(10001);
                    finish();
                } else {
                    T.showShort(MyCommunityCardDetailActivity.this, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                // Here the message is built with this activity as context, unlike the query error
                // path, which uses the plain message.
                T.showShort(MyCommunityCardDetailActivity.this, e.getMessage(MyCommunityCardDetailActivity.this));
            }
        });
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {
        switch (msg.getServiceId()) {
            case "JSCSP_CARD_QUERYCARDSTATUS"://查询卡片状态
                dismissLoadingDialog();
                // Here the result code is an int, and 0 means success.
                if (msg.getResultCode() == 0) {//当前操作成功
                    mLlContent.setVisibility(View.VISIBLE);
                    // The manager builds the card list from the raw data items for the inherited
                    // user and community ids, then the same id match as queryCardInfo runs.
                    mCardServiceManage.receiveUserCardStatus(mUserId, mDefaultCommunityId, msg.getDataItems());
                    if (ListUtils.isNotEmpty(mCardServiceManage.getUserCommunityCardList())) {
                        mCommunityCardList.addAll(mCardServiceManage.getUserCommunityCardList());
                        for (int i = 0; i < mCommunityCardList.size(); i++) {
                            if (StringUtils.isEquals(mCommunityCardList.get(i).getCardId(), mCardId)) {
                                mCommunityCard = mCommunityCardList.get(i);
                                showCardDetail(mCommunityCard);
                            }
                        }
                    }
                }
                break;
            case "JSCSP_CARD_LOSSCARD"://卡片挂失
                // Same success handling as applyRegisterLost: toast, result 10001, close.
                if (msg.getResultCode() == 0) {//当前操作成功
                    T.show(mContext, "卡片挂失成功", Toast.LENGTH_SHORT);
                    setResult(10001);
                    finish();
                } else {
                    // On failure the text comes from the manager's error table for this service id
                    // and result code.
                    T.showShort(mContext, mCardServiceManage
                            .getErrorMsg("JSCSP_CARD_LOSSCARD", msg.getResultCode()));
                }
                break;
        }
    }


    /**
     * Picks the first non-empty of vehicle number, facade number and physical card number; if all
     * three are empty the view keeps its previous text.
     */
    private void showCarNo(CommunityCard communityCard, TextView vehicleNo) {
        if (!StringUtils.isEmpty(communityCard.getVehicleNo())) {
            vehicleNo.setText(communityCard.getVehicleNo());
        } else if (!StringUtils.isEmpty(communityCard.getFacadeNo())) {
            vehicleNo.setText(communityCard.getFacadeNo());
        } else if (!StringUtils.isEmpty(communityCard.getPhysicsCardNo())) {
            vehicleNo.setText(communityCard.getPhysicsCardNo());
        }
    }

    /**
     * Sets the card background and the two small card images from the card's service types and
     * status.
     */
    private void showDoorOrMonthlyCard(CommunityCard communityCard, ImageView ivMonthlyCard,
            ImageView ivDoorCard) {
        boolean hasPark = false;
        boolean hasDoor = false;
        List<CardService> cardServiceList = communityCard.getCardServiceList();
        // Service types other than "DOOR" and "PARK" are ignored; a card may have both flags set.
        for (CardService cardService : cardServiceList) {
            String serviceType = cardService.getServiceType();
            if (StringUtils.isEquals("DOOR", serviceType)) {
                hasDoor = true;
            } else if (StringUtils.isEquals("PARK", serviceType)) {
                hasPark = true;
            }
        }

        String mCardStatus = "";
        if (StringUtils.isEmpty(communityCard.getCardStatus())) {
            mCardStatus = "NORMAL";
        } else {
            mCardStatus = communityCard.getCardStatus();
        }

        // Only "NORMAL" gets the normal artwork; every other status uses the abnormal set and
        // hides the report-lost button.
        if (StringUtils.isEquals(mCardStatus, "NORMAL")) {
            mIvCardBg.setBackgroundResource(R.mipmap.ic_my_card_big_bg);
            if (hasPark) {
                if (hasDoor) {
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_door_normal_card);
                    ivMonthlyCard.setBackgroundResource(R.mipmap.ic_monthly_normal_card);
                } else {
                    // With parking but no door service, the monthly image is drawn in the door
                    // image slot and the monthly slot is hidden, so one image fills the first
                    // position.
                    ivMonthlyCard.setVisibility(View.GONE);
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_monthly_normal_card);
                }
            } else {
                ivMonthlyCard.setVisibility(View.GONE);
                if (hasDoor) {
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_door_normal_card);
                } else {
                    // With neither service both images are hidden and only the background shows.
                    ivDoorCard.setVisibility(View.GONE);
                }
            }
        } else {//非正常卡片
            mIvCardBg.setBackgroundResource(R.mipmap.ic_big_card_abnormal_bg);
            // Overrides the visibility chosen in showCardDetail, because this method runs after
            // that decision.
            mBtReportLost.setVisibility(View.GONE);
            if (hasPark) {
                if (hasDoor) {
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_door_abnormal_card);
                    ivMonthlyCard.setBackgroundResource(R.mipmap.ic_monthly_abnormal_card);
                } else {
                    // Same slot shift as the normal branch: the single monthly image moves into
                    // the door image view.
                    ivMonthlyCard.setVisibility(View.GONE);
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_monthly_abnormal_card);
                }
            } else {
                ivMonthlyCard.setVisibility(View.GONE);
                if (hasDoor) {
                    ivDoorCard.setBackgroundResource(R.mipmap.ic_door_abnormal_card);
                } else {
                    ivDoorCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the detail sections from the card's services and equipment, then the card number and
     * images; the card's service list must not be null.
     */
    public void showData(CommunityCard communityCard) {
        mTvParkName.setText(mContext.getSelectCommunityName());
        // Both sections start hidden and are shown only when a service of their type is found, so
        // a card without services shows neither.
        mLlMonthCard.setVisibility(View.GONE);
        mLlDoorCard.setVisibility(View.GONE);

        List<CardService> cardServiceList = communityCard.getCardServiceList();
        for (CardService cardService : cardServiceList) {
            String cardType = cardService.getCardType();
            String endDate = StringUtils.nullStringToDefault(cardService.getEndDate());//到期时间，最多显示前10位
            if (StringUtils.isEquals("DOOR", cardService.getServiceType())) {//显示门卡
                mTvDoorCardType.setVisibility(View.VISIBLE);
                mLlDoorCard.setVisibility(View.VISIBLE);
                // A longer value keeps its first 10 characters, for example a 19-character value
                // becomes its first 10; a shorter or empty value is shown whole.
                if (endDate.length() >= 10) {
                    mTvDoorServiceEndDate.setText(endDate.substring(0, 10));
                } else {
                    mTvDoorServiceEndDate.setText(endDate);
                }

                // An empty type shows "-"; otherwise the type is followed by a label.
                if (TextUtils.isEmpty(cardType)) {
                    mTvDoorCardType.setText("-");
                } else {
                    mTvDoorCardType.setText(cardType + "（门卡类型）");
                }

                String mCardStatus = "";
                if (StringUtils.isEmpty(communityCard.getCardStatus())) {
                    mCardStatus = "NORMAL";
                } else {
                    mCardStatus = communityCard.getCardStatus();
                }

                // Statuses other than these five leave the door status text unchanged.
                switch (mCardStatus) {
                    case "NORMAL"://卡片正常
                        mTvDoorCardStatus.setText("正常");
                        break;
                    case "RE_ISSUED":
                        mTvDoorCardStatus.setText("已补卡");
                        break;
                    case "LOSSING":
                        mTvDoorCardStatus.setText("挂失中...");
                        break;
                    case "LOSSED":
                        mTvDoorCardStatus.setText("已挂失");
                        break;
                    case "BACKED":
                        mTvDoorCardStatus.setText("已退回");
                        break;
                }

            } else if (StringUtils
                    .isEquals("PARK", cardService.getServiceType())) {//月表卡
                mTvVehicleCardType.setVisibility(View.VISIBLE);
                mLlMonthCard.setVisibility(View.VISIBLE);
                if (endDate.length() >= 10) {
                    mTvVehicleServiceEndDate.setText(endDate.substring(0, 10));
                } else {
                    mTvVehicleServiceEndDate.setText(endDate);
                }
                // The vehicle number shown here comes from the service, not from the card, and "-"
                // stands in when it is empty.
                String vehicleNo = cardService.getVehicleNo();
                if (TextUtils.isEmpty(cardType)) {
                    mTvVehicleCardType.setText("-");
                } else {
                    mTvVehicleCardType.setText(cardType + "（车卡类型）");
                }

                if (TextUtils.isEmpty(vehicleNo)) {
                    mTvVehicleNo.setText("-");
                } else {
                    mTvVehicleNo.setText(vehicleNo);
                }

                if (cardService.isOverdue()) {//已过期,目前是显示红色字体
                    // The color is reset in both branches so a reused view never keeps the red of
                    // an earlier overdue state.
                    mTvVehicleCardStatus.setTextColor(getResources().getColor(R.color.red));
                    mTvVehicleCardStatus.setText("已过期");
                } else {//未过期
                    mTvVehicleCardStatus
                            .setTextColor(getResources().getColor(R.color.common_font_color));
                    mTvVehicleCardStatus.setText("正常");
                }
            }
        }
        // An empty equipment list shows "-" for both permission lines.
        if (ListUtils.isEmpty(communityCard.getEquipmentList())) {
            mTvParkPermission.setVisibility(View.VISIBLE);
            mTvParkPermission.setText("-");
            mTvDoorPermission.setVisibility(View.VISIBLE);
            mTvDoorPermission.setText("-");
        } else {
            // Door and lift equipment share the door permission line; parking equipment has its
            // own line; other types are skipped.
            StringBuffer doorBuffer = new StringBuffer();
            StringBuffer parkBuffer = new StringBuffer();
            List<Equipment> equipmentList = communityCard.getEquipmentList();
            for (Equipment equipment : equipmentList) {
                if (StringUtils.isEquals("DOOR", equipment.getEquipType()) || StringUtils
                        .isEquals("LIFT", equipment.getEquipType())) {
                    // A name is added only if it does not already appear as a whole entry in the
                    // joined text, so a repeated name is listed once.
                    if (!("/" + doorBuffer).contains("/" + equipment.getEquipName() + "/")) {
                        doorBuffer.append(equipment.getEquipName() + "/");
                    }
                } else if (StringUtils
                        .isEquals("PARK", equipment.getEquipType())) {
                    // For example, with "A/B/" already collected, the check tests "/A/B/" for
                    // "/B/" and skips a second B, while a name "AB" does not match and is
                    // appended.
                    if (!("/" + parkBuffer).contains("/" + equipment.getEquipName() + "/")) {
                        parkBuffer.append(equipment.getEquipName() + "/");
                    }
                }
            }
            // Each kept name ends with "/", so only the final trailing slash is removed, turning
            // "A/B/" into "A/B".
            if (!StringUtils.isEmpty(doorBuffer)) {
                doorBuffer.deleteCharAt(doorBuffer.length() - 1);
            }
            if (!StringUtils.isEmpty(parkBuffer)) {
                parkBuffer.deleteCharAt(parkBuffer.length() - 1);
            }
            // If no equipment matched a line its buffer is empty and the view shows empty text
            // instead of "-".
            mTvParkPermission.setText(parkBuffer);
            mTvDoorPermission.setText(doorBuffer);
        }

        // Runs after the sections are filled, and the card images are set last, after the button
        // state.
        showCarNo(communityCard, mTvCardNo);
        showDoorOrMonthlyCard(communityCard, mIvMonthlyCard, mIvDoorCard);
    }
}
