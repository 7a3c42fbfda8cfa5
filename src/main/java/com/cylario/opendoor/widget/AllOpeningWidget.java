/*
 * Renders one door device cell in PhoneOpeningAdapter. The device name is split across two text
 * views, the add icon shows only for beans whose edit status is 1, and the status icon always uses
 * the online drawable. Clicks are routed by edit status: with status 1 the add icon hands the
 * RecyclerView, bound holder and bean to editModeHandler.clickRecChannel; with status 2 tapping
 * the cell calls itemClick with the device.
 */
package com.cylario.opendoor.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningChannelType;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningModeHandler;

public class AllOpeningWidget implements OpeningChannelType {
    private Activity context;
    private RecyclerView mRecyclerView;
    private OpeningModeHandler editModeHandler;
    /**
     * Holds only the most recently created holder; binding works on the holder passed in.
     */
    private RecChannelHeaderViewHolder holder;
    public AllOpeningWidget(Activity activity, OpeningModeHandler editModeHandler){
        this.context = activity;
        this.editModeHandler = editModeHandler;
    }

    @Override
    public PhoneOpeningAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; it is stored so add clicks can pass it to the
        // handler.
        mRecyclerView = (RecyclerView) parent;
        holder = new RecChannelHeaderViewHolder(inflater.inflate(R.layout.all_opening_widget, parent, false));
        return holder;
    }

    @Override
    public void bindViewHolder(PhoneOpeningAdapter.ChannelViewHolder holder, int position, final ProjectDeviceBean data) {
        RecChannelHeaderViewHolder myHolder = (RecChannelHeaderViewHolder) holder;
        String mEquipName = data.getDevice().getEquipName();
        // Names longer than two characters are split after the second: "ABCDE" shows "AB" on top
        // and "CDE" below; "AB" or shorter fills the top line and clears the bottom one so a
        // recycled view drops its old text.
        if (mEquipName.length() > 2){
            myHolder.mTvTopName.setText(mEquipName.substring(0 , 2));
            myHolder.mTvBottomName.setText(mEquipName.substring(2 , mEquipName.length()));
        }else {
            myHolder.mTvTopName.setText(mEquipName);
            myHolder.mTvBottomName.setText("");
        }
        //  可编辑时显示添加图标
        myHolder.mAddIv.setVisibility(data.getEditStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        //  设备状态
        myHolder.mIvDoorStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_opening_online));
        //  添加
        myHolder.mAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit status is read when the click happens, so a bean whose status changed after
                // binding is judged by its current value.
                if (editModeHandler != null && data.getEditStatus() == 1){
                    // holder here is the bound method parameter, which shadows the field of the
                    // same name.
                    editModeHandler.clickRecChannel(mRecyclerView,holder,data);
                }
            }
        });
        myHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 2 opens the device; taps on the body of a status 1 cell do nothing.
                if (editModeHandler != null && data.getEditStatus() == 2){
                    editModeHandler.itemClick(data.getDevice());
                }
            }
        });
    }


    private class RecChannelHeaderViewHolder extends PhoneOpeningAdapter.ChannelViewHolder {
        private RelativeLayout mRlItem;
        private TextView mTvTopName,mTvBottomName;
        private View mAddIv,mIvDoorStatus;

        private RecChannelHeaderViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mTvTopName = itemView.findViewById(R.id.tv_top_name);
            mTvBottomName = itemView.findViewById(R.id.tv_bottom_name);
            mAddIv = itemView.findViewById(R.id.id_add_icon);
            mIvDoorStatus = itemView.findViewById(R.id.iv_door_status);
        }
    }
}
