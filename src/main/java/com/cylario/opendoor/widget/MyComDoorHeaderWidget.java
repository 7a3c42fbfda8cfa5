/*
 * Header row for the common-door channel list that shows a no-data view while the handler reports
 * no common channels. createViewHolder inflates the header and keeps it in a field. bindViewHolder
 * checks the handler's list and sets the view's visibility through setAddTagViewStatus, which acts
 * on that stored holder.
 */
package com.cylario.opendoor.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.DoorChannelAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.EditModeHandler;
import com.cylario.opendoor.ui.doorConfig.impl.IChannelType;

import util.ListUtils;

public class MyComDoorHeaderWidget implements IChannelType {
    private EditModeHandler editModeHandler;
    private RecyclerView mRecyclerView;

    /**
     * The most recently created header holder. setAddTagViewStatus changes only this one, not the
     * holder passed to bind.
     */
    private MyComDoorHeaderWidgetViewHolder holder;

    public MyComDoorHeaderWidget(EditModeHandler editModeHandler){
        this.editModeHandler = editModeHandler;
    }

    @Override
    public DoorChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mRecyclerView = (RecyclerView) parent;
        holder = new MyComDoorHeaderWidgetViewHolder(inflater.inflate(R.layout.my_com_door_header_widget, parent, false));
        return holder;
    }

    @Override
    public void bindViewHolder(final DoorChannelAdapter.ChannelViewHolder holder, final int position, final ProjectDeviceBean data) {
        MyComDoorHeaderWidgetViewHolder addHolder = (MyComDoorHeaderWidgetViewHolder) holder;
        // A null handler counts as having channels, so the no-data view stays hidden.
        if(this.editModeHandler != null && ListUtils.isEmpty(this.editModeHandler.getComChannelItems())){
            setAddTagViewStatus(true);
        }else{
            setAddTagViewStatus(false);
        }
    }

    public class MyComDoorHeaderWidgetViewHolder extends DoorChannelAdapter.ChannelViewHolder {
        private TextView mEditModeTv;
        private View noAddView;

        public MyComDoorHeaderWidgetViewHolder(View itemView) {
            super(itemView);
            mEditModeTv = (TextView)itemView.findViewById(R.id.id_edit_mode);
            noAddView = itemView.findViewById(R.id.open_door_view_add_no_data_rootView);
            // Hidden from the start, so it appears only once a bind finds the list empty.
            noAddView.setVisibility(View.GONE);
        }
    }
    /**
     * 无本地数据显示控制
     * @param isShowNoDataView
     */
    public void setAddTagViewStatus(boolean isShowNoDataView){
        // Before createViewHolder has run there is no holder, and the call does nothing.
        if(holder!=null){
            holder.noAddView.setVisibility(isShowNoDataView?View.VISIBLE:View.GONE);
        }
    }

}
