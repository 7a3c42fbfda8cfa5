/*
 * Header row for one section of PhoneOpeningAdapter, implementing OpeningChannelType.
 * createViewHolder inflates the header layout and keeps the holder; bindViewHolder then shows the
 * no-data view when editModeHandler's getNotComChannelItems is empty and hides it otherwise.
 * setAddTagViewStatus lets callers toggle that view later, and the search-mode flag is only stored
 * for them to read.
 */
package com.cylario.opendoor.widget;

import android.app.Activity;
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

public class AllOpeningHeaderWidget implements OpeningChannelType {
    private Activity context;
    private RecyclerView mRecyclerView;
    /**
     * Only the most recently created holder is kept; setAddTagViewStatus changes that one, not
     * whichever holder is being bound.
     */
    private MyChannelHeaderViewHolder holder;
    private boolean isSearchMode = false;
    private OpeningModeHandler editModeHandler;

    public  boolean isSearchMode(){
        return  isSearchMode;
    }

    public  void  setSearchMode(boolean isSearchMode){
        this.isSearchMode = isSearchMode;
    }

    public MyChannelHeaderViewHolder getHolder() {
        return holder;
    }

    public AllOpeningHeaderWidget(Activity activity, OpeningModeHandler editModeHandler){
        this.context = activity;
        this.editModeHandler = editModeHandler;
    }
    @Override
    public PhoneOpeningAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {

        // The parent is cast to RecyclerView, so this type must only be used inside a
        // RecyclerView.
        mRecyclerView = (RecyclerView) parent;
        holder = new MyChannelHeaderViewHolder(inflater.inflate(R.layout.more_opening_widget, parent, false));
        return holder;
    }

    @Override
    public void bindViewHolder(PhoneOpeningAdapter.ChannelViewHolder holder, int position, ProjectDeviceBean data) {
        MyChannelHeaderViewHolder myHolder = (MyChannelHeaderViewHolder) holder;
        // With no handler, or with items present, the no-data view is hidden.
        if (editModeHandler != null && ListUtils.isEmpty(editModeHandler.getNotComChannelItems())){
            setAddTagViewStatus(true);
        }else {
            setAddTagViewStatus(false);
        }
    }

    public void setAddTagViewStatus(boolean isShow){
        // Does nothing before createViewHolder has run, since holder is still null then.
        if (holder != null){
            holder.noDataView.setVisibility(isShow ?  View.VISIBLE : View.GONE);
        }
    }

    public class MyChannelHeaderViewHolder extends PhoneOpeningAdapter.ChannelViewHolder {

        private View  noDataView;
        public View searchView;
        public MyChannelHeaderViewHolder(View v) {
            super(v);
            noDataView = v.findViewById(R.id.my_other_door_header_widget_search_view_no_data_view);
            // Starts hidden until the first bind decides.
            noDataView.setVisibility(View.GONE);
        }

    }
}
