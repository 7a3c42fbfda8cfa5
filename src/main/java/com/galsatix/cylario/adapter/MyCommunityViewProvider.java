/*
 * Renders one community row in the item_door_community layout from a CommunityInfo. It uses the
 * shared common.ViewHolder through IViewProvider, with the same layout and check-icon rule as
 * MyCommunityViewAdapter. getItemView gets the holder and convert fills it. The area name goes
 * into a LimitTextView, and the icon is visible only for the default community. The selection and
 * callback arguments reach convert but are never read.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import common.CallbackBundle;
import common.IViewProvider;

/**
 * 我的社区item
 */
public class MyCommunityViewProvider  implements IViewProvider<String, Integer> {

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_door_community, position);
    }


    /**
     * 渲染数据
     */
    private void convert(common.ViewHolder viewHolder, Object object, Integer selectedPos, CallbackBundle<String> callback,int position) {
        CommunityInfo cInfo = (CommunityInfo) object;
        LimitTextView limitTextView = (LimitTextView) viewHolder.getView(R.id.item_community_name);
        // The area name is passed unchanged, unlike MyCommunityHouseViewProvider, which
        // substitutes a default for null.
        limitTextView.setLimitText(cInfo.getAreaName());

        ImageView imgDefaut = (ImageView) viewHolder.getView(R.id.iv_select_community);
        // The branch that follows sets visibility in both cases, so a recycled row cannot keep a
        // stale icon.
        imgDefaut.setVisibility(View.GONE);
        if(cInfo.isDefault()){
            imgDefaut.setVisibility(View.VISIBLE);
        }else{
            imgDefaut.setVisibility(View.GONE);
        }

    }



    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer selectPosition, CallbackBundle<String> callbackBundle) {

        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, selectPosition,callbackBundle,position);
        return viewHolder.getConvertView();
    }
}
