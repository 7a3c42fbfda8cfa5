/*
 * Builds one community card row: the card number, its status text, a monthly-pass validity line
 * and a pay prompt. The styling depends on the card status and on the card's services. getItemView
 * gets or reuses a holder, and convert then stores that row's views in instance fields. The
 * helpers cardStatusNormal, cardUnnormalBg and showCardStatus act on those fields, so they hold
 * only the row most recently bound. A NORMAL card gets the white style. Any other status, or an
 * overdue parking service, gets the grey style with a status label. The Boolean and callback
 * arguments are passed to convert but never read.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import common.CallbackBundle;
import common.IViewProvider;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class CommunityCardForQryViewProvider implements IViewProvider<Integer, Boolean> {

    /**
     * It is set in getViewHolder before convert runs, and the colour helpers need it to resolve
     * colours.
     */
    Context context;
    private int count = 0;
    /**
     * These are shared fields and not locals, so convert must assign all of them before calling
     * any style helper.
     */
    private TextView mTvCardNo,mTvCardStatus,mTvCardPay,mTvCardDate;
    private RelativeLayout mRlCardItem;
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object t, Boolean aBoolean, CallbackBundle<Integer> callback) {
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, t, aBoolean, callback, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent){
        this.context = context;
        return common.ViewHolder.get(context, convertView, parent,
                R.layout.item_my_card, position);
    }

    private void convert(common.ViewHolder holder, Object t, Boolean aBoolean, CallbackBundle<Integer> callback, int position){
        CommunityCard communityCard = (CommunityCard) t;
        mTvCardNo = (TextView) holder.getView(R.id.tv_card_no);
        mTvCardPay = (TextView) holder.getView(R.id.tv_card_pay);
        mTvCardDate = (TextView) holder.getView(R.id.tv_card_date);
        mTvCardStatus = (TextView) holder.getView(R.id.tv_card_status);
        mRlCardItem = (RelativeLayout) holder.getView(R.id.rl_card_item);
        // It records whether the status is NORMAL, which later decides whether an overdue card
        // shows the pay prompt.
        boolean flag = false;
        if (StringUtils.isEquals(communityCard.getCardStatus(), "NORMAL")) {
            flag = true;
            cardStatusNormal();
        } else {
            //非正常状态
            cardUnnormalBg(communityCard);
        }
        // The facade number is preferred. The physical card number is shown only when the facade
        // number is empty.
        if (StringUtils.isNotEmpty(communityCard.getFacadeNo())) {
            mTvCardNo.setText(communityCard.getFacadeNo());
        } else {
            mTvCardNo.setText(communityCard.getPhysicsCardNo());
        }
        boolean isShowMonth = false;
        boolean isOverDueTimeFlag = false;
        String endDateStr = "";
        boolean doorFlag = false;
        // These defaults are reset on every bind, so a recycled row does not keep a previous
        // card's visibility.
        mTvCardDate.setVisibility(View.VISIBLE);
        mTvCardPay.setVisibility(View.GONE);
        List<CardService> cardServiceList = communityCard.getCardServiceList();
        if (ListUtils.isNotEmpty(cardServiceList)) {
            // DOOR services set doorFlag and the loop goes on. The first PARK service supplies the
            // end date and the overdue flag and stops the loop, so any later services are never
            // read.
            for (int i = 0; i < cardServiceList.size(); i++) {
                CardService myCardService = cardServiceList.get(i);
                if (StringUtils.isEquals(myCardService.getServiceType(), "DOOR")) {
                    doorFlag = true;
                } else if (StringUtils.isEquals(myCardService.getServiceType(), "PARK")) {
                    isShowMonth = true;
                    endDateStr = myCardService.getEndDate();
                    isOverDueTimeFlag = myCardService.isOverdue();
                    break;
                }
            }
        }

        // The parking line takes priority over the door label. For example, an overdue PARK
        // service with end date E gives "月卡有效期: E(过期)". The pay prompt appears only if the status
        // was NORMAL, and the row is then restyled grey.
        if (isShowMonth) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("月卡有效期: " + endDateStr);
            if (isOverDueTimeFlag) {
                stringBuffer.append("(" + "过期"+ ")");
                if (flag) {
                    mTvCardPay.setVisibility(View.VISIBLE);
                } else {
                    mTvCardPay.setVisibility(View.GONE);
                }
                //过期绘制非正常
                cardUnnormalBg(communityCard);
            } else {
                mTvCardPay.setVisibility(View.GONE);
                stringBuffer.append("(" + "正常"+ ")");
            }
            mTvCardDate.setText(stringBuffer.toString());

        } else if (doorFlag) {
            mTvCardDate.setText("门卡");
        }else {
            mTvCardDate.setText("");
        }
    }

    /**
     * It applies the normal card background, sets all three texts to white and clears the status
     * label.
     */
    private void cardStatusNormal(){
        mRlCardItem.setBackgroundResource(R.drawable.bg_cards_list_item);
        mTvCardNo.setTextColor(context.getResources().getColor(R.color.white));
        mTvCardDate.setTextColor(context.getResources().getColor(R.color.white));
        mTvCardStatus.setTextColor(context.getResources().getColor(R.color.white));
        mTvCardStatus.setText("");
    }

    /**
     * It applies the grey style and the grey background, then sets the status label from the
     * card's status code.
     */
    private void cardUnnormalBg(CommunityCard communityCard){
        mRlCardItem.setBackgroundResource(R.drawable.bg_cards_list_unnormal_item);
        mTvCardNo.setTextColor(context.getResources().getColor(R.color.cl_a6afbb));
        mTvCardDate.setTextColor(context.getResources().getColor(R.color.cl_a6afbb));
        mTvCardStatus.setTextColor(context.getResources().getColor(R.color.cl_a6afbb));
        showCardStatus(communityCard.getCardStatus(),mTvCardStatus);
    }

    /**
     * A null status is mapped to an empty string so the switch does not throw. NORMAL and any
     * unlisted code leave the label blank, which is the case for an overdue card whose status is
     * still NORMAL.
     */
    private void showCardStatus(String cardStatus,TextView mTvCardStatus){
        switch (cardStatus == null ? "" : cardStatus) {
            case "BACKED":
                mTvCardStatus.setText("已退卡");
                break;
            case "LOSSING":
                mTvCardStatus.setText("挂失中");
                break;
            case "LOSSED":
                mTvCardStatus.setText("已挂失");
                break;
            case "RECHANGING":
                mTvCardStatus.setText("已换卡");
                break;
            case "RE_ISSUED":
                mTvCardStatus.setText("已补卡");
                break;
            default:
                mTvCardStatus.setText("");
                break;
        }
    }
}
