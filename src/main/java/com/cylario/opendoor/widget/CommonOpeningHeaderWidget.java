/*
 * Header row for the common-openings section of PhoneOpeningAdapter. It inflates its layout, keeps
 * the last holder, and on each bind shows an empty-state view when editModeHandler's
 * getComChannelItems is empty, hiding it otherwise or when no handler was given.
 * setAddTagViewStatus lets callers flip that view later.
 */
package com.cylario.opendoor.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningChannelType;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningModeHandler;

import util.ListUtils;

public class CommonOpeningHeaderWidget implements OpeningChannelType {
    private RecyclerView mRecyclerView;
    private OpeningModeHandler editModeHandler;
    private CommonWidgetViewHolder holder;
    public CommonOpeningHeaderWidget(OpeningModeHandler editModeHandler){
        this.editModeHandler = editModeHandler;
    }

    @Override
    public PhoneOpeningAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent must be a RecyclerView for this cast to succeed.
        mRecyclerView = (RecyclerView) parent;
        holder = new CommonWidgetViewHolder(inflater.inflate(R.layout.common_opening_widget, parent, false));
        return holder;
    }

    @Override
    public void bindViewHolder(PhoneOpeningAdapter.ChannelViewHolder holder, int position, final ProjectDeviceBean data) {
        CommonWidgetViewHolder myHolder = (CommonWidgetViewHolder) holder;
        if (editModeHandler != null && ListUtils.isEmpty(editModeHandler.getComChannelItems())){
            setAddTagViewStatus(true);
        }else {
            setAddTagViewStatus(false);

        }
    }

    public void  setAddTagViewStatus(boolean isShow){
        // No effect until createViewHolder has stored a holder; it always targets that
        // last-created holder.
        if (holder != null){
            holder.noAddView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    public class CommonWidgetViewHolder extends PhoneOpeningAdapter.ChannelViewHolder {
        private View noAddView;
        public CommonWidgetViewHolder(View itemView) {
            super(itemView);
            noAddView = itemView.findViewById(R.id.open_door_view_add_no_data_rootView);
            // Hidden until the first bind decides.
            noAddView.setVisibility(View.GONE);
        }

    }


}
