/*
 * Shows one channel entry of the other-door list by its device name and passes taps to the
 * handler's clickRecChannel with the list, holder and bean. No edit status or tab type is checked,
 * and a non-null handler is the only condition.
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

public class MyOtherDoorWidget implements IChannelType {

    private EditModeHandler editModeHandler;
    private RecyclerView mRecyclerView;

    /**
     * The last holder created. setViewStatus changes only its title.
     */
    private RecChannelHeaderViewHolder holder;

    public MyOtherDoorWidget(EditModeHandler editModeHandler){
        this.editModeHandler = editModeHandler;
    }


    /**
     * 显示控制
     */
    public void setViewStatus(boolean isShowNoDataView){
        // Does nothing until createViewHolder has run. Rows created earlier keep their visibility.
        if(holder!=null){
            holder.mChannelTitleTv.setVisibility(isShowNoDataView?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public DoorChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mRecyclerView = (RecyclerView) parent;
        holder = new RecChannelHeaderViewHolder(inflater.inflate(R.layout.my_other_door_widget, parent, false));
        return holder;
    }

    @Override
    public void bindViewHolder( final DoorChannelAdapter.ChannelViewHolder holder, final int position, final ProjectDeviceBean data) {
        final RecChannelHeaderViewHolder rHolder = (RecChannelHeaderViewHolder) holder;
        String channelName = data.getDevice().getEquipName();
        rHolder.mChannelTitleTv.setText(channelName);
        rHolder.mChannelTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editModeHandler!=null){
                    // Passes the holder given to this bind, not the stored field, so the handler
                    // receives the tapped row.
                    editModeHandler.clickRecChannel(mRecyclerView, holder, data);
                }
            }
        });

    }

    private class RecChannelHeaderViewHolder extends DoorChannelAdapter.ChannelViewHolder {

        private TextView mChannelTitleTv;

        private RecChannelHeaderViewHolder(View itemView) {
            super(itemView);
            mChannelTitleTv = (TextView) itemView.findViewById(R.id.id_channel_title);
        }
    }
}
