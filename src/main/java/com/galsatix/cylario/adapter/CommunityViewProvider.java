/*
 * Binds one community to a recycled row of a selection list built from the item_community_name
 * layout. The row shows the area name and a check mark when its position equals the selected
 * position passed in. Tapping the row reports the community's name, id and position to the caller
 * through a Bundle.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

public class CommunityViewProvider implements IViewProvider<Bundle,Integer> {
    @Override
    public View getItemView(Context context, int i, View view, ViewGroup viewGroup, LayoutInflater inflater, Object data, Integer integer, CallbackBundle<Bundle> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context,i,view,viewGroup);
        convert(viewHolder,data,integer,i,callbackBundle);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent,
                R.layout.item_community_name, position);
    }

    private void convert(ViewHolder helper, Object object, final Integer selectPosition, final int position, final CallbackBundle<Bundle> callbackBundle) {
        final CommunityInfo communityInfo = (CommunityInfo) object;
        helper.setText(R.id.tv_community_name,communityInfo.getAreaName());
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rlayout_select_cummunity);
        final ImageView imgViewSelect = (ImageView) helper.getView(R.id.imgview_select);
        // The Integer selectPosition is unboxed for this comparison, so it must not be null; for
        // example, selectPosition 2 shows the mark only on row 2.
        if(selectPosition == position){
            imgViewSelect.setVisibility(View.VISIBLE);
        }else{
            imgViewSelect.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row reports its current position.
        // The click shows this row's mark at once and leaves other rows alone, so clearing the old
        // mark depends on the caller rebinding the list with the new selectPosition.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgViewSelect.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                // The bundle keys are spelled exactly as written here, and the receiver must read
                // them with the same spelling.
                bundle.putString("selectCommuntiyName", communityInfo.getAreaName());
                bundle.putString("selectCommuntiyId", communityInfo.getAreaId());
                bundle.putInt("selectPosition", position);
                callbackBundle.callback(bundle);
            }
        });

    }
}
