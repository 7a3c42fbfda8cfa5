/*
 * Binds one community card to a recycled row from the item_card_info_query layout. getItemView
 * fetches or reuses the row through ViewHolder, keeps the context as the application, and passes
 * the card to convert. convert fills the card number and the service tags, and calls setCardStatus
 * to style the card by its status. setCardStatus in turn calls initTypeStatue to color the tags.
 * setCardStatus also writes the canSetDefault field, which convert reads afterwards, so that call
 * must stay ahead of the default-badge check.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import java.util.List;

import util.StringUtils;

public class CommunityCardViewProvider implements IViewProvider<String,Integer> {

    /**
     * Held so that convert can read the selected community's area name; it is overwritten on every
     * getItemView call.
     */
    private GlobalApplication mContext;
    /**
     * Row-scoped flag shared between setCardStatus (writer) and convert (reader): only the NORMAL
     * status sets it true, so the default badge appears only on usable cards.
     */
    private boolean canSetDefault = false;
    private long totalCost;

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent,
                R.layout.item_card_info_query, position);
    }

    @Override
    public View getItemView(Context context, final int position, View convertView, final ViewGroup parent, LayoutInflater inflater, final Object data, final Integer selectPosition, final CallbackBundle<String> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context,position,convertView,parent);
        // The incoming context is cast straight to GlobalApplication, so the caller must pass the
        // application object itself, not an Activity, or the cast fails.
        mContext = (GlobalApplication) context;
        convert(viewHolder,data,selectPosition,callbackBundle,position);
        return viewHolder.getConvertView();
    }

    private void convert(final ViewHolder helper, Object object, Integer selectPosition, CallbackBundle<String> callbackBundle, final int position){
        CommunityCard item = (CommunityCard) object;
        // Shows the facade number when it is present and otherwise falls back to the physical card
        // number.
        helper.setText(R.id.tv_card_no,StringUtils.isEmpty(item.getFacadeNo()) ? item.getPhysicsCardNo() : item.getFacadeNo());
        // A missing or empty status is treated as NORMAL, so such a card gets the active
        // background and can show the default badge.
        String cardStatus = StringUtils.isEmpty(item.getCardStatus()) ? "NORMAL" : item.getCardStatus();
        // Clears the badge left by a recycled row first; setCardStatus may then put a loss badge
        // here, and the default badge below may replace it.
        helper.getView(R.id.iv_set_default_card_info).setBackgroundResource(0);
        // Must run before the default check at the end, because it decides canSetDefault for this
        // row.
        setCardStatus(helper,cardStatus);

        // 停车服务类型
        TextView tvParkServiceType = (TextView) helper.getView(R.id.tv_park_service_type);
        // All three tags start hidden so a recycled view does not keep tags from the previous card.
        // Only a matching service turns them back on.
        tvParkServiceType.setVisibility(View.GONE);

        // 门禁服务
        TextView tvDoorService = (TextView) helper.getView(R.id.tv_door_service);
        tvDoorService.setVisibility(View.GONE);
        helper.getView(R.id.tv_car_no).setVisibility(View.GONE);

        // The list is iterated directly, so it must not be null; if several PARK services exist,
        // the last one's card type and vehicle number end up on screen.
        List<CardService> cardServices = item.getCardServiceList();
        for (CardService service : cardServices) {
            // A PARK service sets the parking tag text and shows the plate tag only when the
            // service carries a vehicle number.
            if ("PARK".equals(service.getServiceType())) {
                tvParkServiceType.setText(service.getCardType());
                tvParkServiceType.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(service.getVehicleNo())) {
                    helper.getView(R.id.tv_car_no).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_car_no, service.getVehicleNo());
                } else {
                    helper.getView(R.id.tv_car_no).setVisibility(View.GONE);
                }
            }
            if ("DOOR".equals(service.getServiceType())) {
                tvDoorService.setVisibility(View.VISIBLE);
            }
        }
        // The area name comes from the community selected in the application, not from the card,
        // so every row shows the same area.
        helper.setText(R.id.tv_area_name,mContext.getSelectedCommunity().getAreaName());
        // Both conditions are needed: a default card whose status is not NORMAL keeps its loss
        // badge, or no badge, instead of the default one.
        if (item.isDefault() && canSetDefault) {
            helper.getView(R.id.iv_set_default_card_info).setBackgroundResource(R.mipmap.set_default_card);
        }
    }

    /**
     * Maps the status to a background and tag coloring; LOSSING and LOSSED also set a loss badge,
     * and any unknown value is styled like BACKED.
     */
    private void setCardStatus(ViewHolder helper ,String cardStatus){
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.layout_card_info_style);
        switch (cardStatus){
            case "NORMAL":
                relativeLayout.setBackgroundResource(R.mipmap.ic_vp_card_bg);
                initTypeStatue(helper, true);
                canSetDefault = true;
                break;
            case "BACKED":
                relativeLayout.setBackgroundResource(R.mipmap.card_disabled);
                initTypeStatue(helper, false);
                canSetDefault = false;
                break;
            case "LOSSING":
                relativeLayout.setBackgroundResource(R.mipmap.card_disabled);
                initTypeStatue(helper, false);
                canSetDefault = false;
                helper.getView(R.id.iv_set_default_card_info).setBackgroundResource(R.mipmap.ic_losing);
                break;
            case "LOSSED":
                relativeLayout.setBackgroundResource(R.mipmap.card_disabled);
                initTypeStatue(helper, false);
                canSetDefault = false;
                helper.getView(R.id.iv_set_default_card_info).setBackgroundResource(R.mipmap.ic_losed);
                break;
            default:
                relativeLayout.setBackgroundResource(R.mipmap.card_disabled);
                initTypeStatue(helper, false);
                canSetDefault = false;
                break;
        }
    }

    /**
     * Usable cards give the park, door and plate tags three distinct colors; disabled cards give
     * all three one shared color.
     */
    private void initTypeStatue(ViewHolder helper, boolean isAccessible) {
        if (isAccessible) {
            helper.getView(R.id.tv_park_service_type).setBackgroundColor(Color.parseColor("#F8B907"));
            helper.getView(R.id.tv_door_service).setBackgroundColor(Color.parseColor("#FC7E3E"));
            helper.getView(R.id.tv_car_no).setBackgroundColor(Color.parseColor("#80B0F5"));
        } else {
            helper.getView(R.id.tv_park_service_type).setBackgroundColor(Color.parseColor("#ababab"));
            helper.getView(R.id.tv_door_service).setBackgroundColor(Color.parseColor("#ababab"));
            helper.getView(R.id.tv_car_no).setBackgroundColor(Color.parseColor("#ababab"));
        }

    }
}
