/*
 * Binds one community card row showing the selected community's name, the card number and the
 * status of its parking service. getItemView stores the application object in a field before
 * convert runs, because convert reads the selected community and the colors from it. convert scans
 * the card's services for a PARK entry. When one exists, it marks the entry as expired in red or
 * as normal in the standard font color, and shows its end date.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

/**
 * 用户当前小区的所有门禁adapter
 */
public class UserAllDoorViewProvider implements IViewProvider<String, Integer> {

    /**
     * Filled from the passed context on every bind, so it is always set by the time convert reads
     * it.
     */
    private GlobalApplication mContext;

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, Object item,
                            Integer choosePosition, CallbackBundle<String> callback) {
        this.mContext = (GlobalApplication) context.getApplicationContext();
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, item, choosePosition, callback, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position,
                                     View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_montly_card_delay, position);
    }

    private void convert(common.ViewHolder holder, Object item, Integer choosePosition,
                         final CallbackBundle<String> callback, final int position) {
        CommunityCard card = (CommunityCard) item;
        CardService cardServiceTemp = null;
        // When several services have type PARK, the loop keeps the last one it finds.
        for (int i = 0; i < ((CommunityCard) item).getCardServiceList().size(); i++) {
            if (card.getCardServiceList().get(i).getServiceType().equals("PARK")) {
                cardServiceTemp = card.getCardServiceList().get(i);
            }
        }
        CardService cardService = cardServiceTemp;
        holder.setText(R.id.tv_card_village_name, mContext.getSelectedCommunity().getAreaName());
        // The printed face number is preferred; an empty one falls back to the physical card
        // number.
        holder.setText(R.id.tv_card_number, StringUtils.isEmpty(card.getFacadeNo()) ? card.getPhysicsCardNo() : card.getFacadeNo()
        );
        if (cardService != null && StringUtils.isEquals(cardService.getServiceType(), "PARK")) {
            if (cardService.isOverdue()) {
                ((TextView) holder.getView(R.id.tv_card_park_service_status)).setTextColor(mContext.getResources().getColor(R.color.red));
                holder.setText(R.id.tv_card_park_service_status, "过期");
            } else {
                ((TextView) holder.getView(R.id.tv_card_park_service_status)).setTextColor(mContext.getResources().getColor(R.color.common_font_color));
                holder.setText(R.id.tv_card_park_service_status, "正常");
            }
            // Keeps only the first ten characters of the end date; an end date shorter than ten
            // characters makes substring throw a StringIndexOutOfBoundsException.
            holder.setText(R.id.tv_delay_date_to, cardService.getEndDate().substring(0, 10));
        }
    }
}
