/*
 * Renders one community row for a list driven through the IViewProvider interface. getItemView
 * fetches or inflates the item layout through the shared ViewHolder helper, then convert fills it
 * in. The row shows the area name through a length-limiting text view, and it shows the selection
 * icon only for the community flagged as default. The extra integer and the callback bundle are
 * passed along but never read.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.cylario.opendoor.R;
import com.cylario.opendoor.widget.LimitAppTextView;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

public class CommunityViewProvider implements IViewProvider<String,Integer> {

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_door_community, position);
    }

    private void convert(ViewHolder holder, Object t, Integer i, CallbackBundle<String> callbaBundle, final int position) {

        // Items arrive as Object, and anything other than a CommunityInfo fails this cast.
        CommunityInfo channelBean = (CommunityInfo) t;

        LimitAppTextView nameTv = (LimitAppTextView) holder.getView(R.id.item_community_name);
        nameTv.setLimitText( channelBean.getAreaName());

        ImageView selectIv  = (ImageView) holder.getView(R.id.iv_select_community);
        selectIv.setVisibility(View.GONE);

        // Visibility is set on every bind because a recycled row may still carry the previous
        // row's icon state.
        if(channelBean.isDefault()){
            selectIv.setVisibility(View.VISIBLE);
        }else{
            selectIv.setVisibility(View.GONE);
        }


    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object t, Integer extra, CallbackBundle<String> callbaBundle) {
        ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder,t,extra,callbaBundle,position);
        // Returns the holder's root view so the list can hand it back for reuse later.
        return holder.getConvertView();
    }
}
