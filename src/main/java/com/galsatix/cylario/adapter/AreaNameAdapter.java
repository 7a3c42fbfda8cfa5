/*
 * Lists community areas by name on top of JSDefaultAdapter, which holds the data list and the
 * callback. Here only the holder is supplied: it inflates the area-name row and shows each item's
 * area name after StringUtils.parkingNameChange has converted it.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import common.CallbackBundle;

import java.util.ArrayList;

import util.StringUtils;

public class AreaNameAdapter extends JSDefaultAdapter<CommunityInfo> {
    public AreaNameAdapter(GlobalApplication application, ArrayList<CommunityInfo> dataList) {
        super(application, dataList);
    }

    public AreaNameAdapter(GlobalApplication application, ArrayList<CommunityInfo> dataList, CallbackBundle<String> callbackBundle) {
        super(application, dataList, callbackBundle);
    }


    @Override
    protected JSBaseViewHolder getViewHolder(Context context) {
        // A new holder instance is returned on every call, each with its own cached text view.
        return new AreaNameViewHolder(context);
    }

    static class AreaNameViewHolder extends JSBaseViewHolder<CommunityInfo> {

        private TextView tvName;

        public AreaNameViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            System.out.println("************initItemView**************");
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_parking_name_info,null);
            tvName = (TextView) view.findViewById(R.id.tv_area_name);
            return view;
        }

        @Override
        public void refreshView(CommunityInfo item, int itemIndex, CallbackBundle<String> callbackBundle) {
            // The area name is displayed only after parkingNameChange converts it, not as stored.
            tvName.setText(StringUtils.parkingNameChange(item.getAreaName()));
        }
    }
}
