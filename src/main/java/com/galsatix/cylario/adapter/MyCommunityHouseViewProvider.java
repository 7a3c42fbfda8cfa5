/*
 * Renders one row of the user's community properties in item_my_community_house from a
 * CommunityHouse. It shows the area name in a LimitTextView, the room, a role label and a default
 * marker. parsePersonType maps four type codes to Chinese labels. Any other value, including an
 * empty type (replaced by "TEMP" first), shows "暂住". The selection and callback arguments are
 * passed through to convert but are not read.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.CommunityHouse;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

/**
 * 我的社区房产item
 */
public class MyCommunityHouseViewProvider  implements IViewProvider<String, Integer> {

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_my_community_house, position);
    }


    /**
     * 渲染数据
     */
    private void convert(common.ViewHolder viewHolder, Object object, Integer selectedPos, CallbackBundle<String> callback,int position) {
        CommunityHouse cHouse = (CommunityHouse) object;
        LimitTextView limitTextView = (LimitTextView) viewHolder.getView(R.id.item_community_name);
        limitTextView.setLimitText(StringUtils.nullStringToDefault(cHouse.getAreaName()));

        viewHolder.setText(R.id.item_house_addr, cHouse.getRoom());
        // An empty type is swapped for "TEMP" before the switch, because switching on a null
        // String throws NullPointerException. "TEMP" has no case, so it yields "暂住".
        viewHolder.setText(R.id.txt_role,parsePersonType(StringUtils.isEmpty(cHouse.getPersonType())?"TEMP":cHouse.getPersonType()));

        View imgDefaut = viewHolder.getView(R.id.iv_selector);
        if(cHouse.isDefault()){
            imgDefaut.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
            // keep the same layout.
            imgDefaut.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Matching is exact and case-sensitive, e.g. "MERCHANT" gives "商户" while "merchant" or "TEMP"
     * falls through to "暂住".
     */
    private String parsePersonType(String inviterType){
        switch (inviterType){
            case "OWNERSHIP"://业主
                return "业主";
            case "TANENT"://租户
                return "租户";
            case "OWNER"://户主
                return "户主";
            case "MERCHANT"://商户
                return "商户";
        }
        return "暂住";
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer selectPosition, CallbackBundle<String> callbackBundle) {

        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, selectPosition,callbackBundle,position);
        return viewHolder.getConvertView();
    }
}
