/*
 * Base handler for the door-channel edit screen. The edit-mode and touch, click and long-click
 * hooks on recycler items do nothing by default, so a subclass overrides only the ones it needs. A
 * subclass must supply the common-channel list, handle taps on non-common channels, apply or
 * cancel search results on the header widget, and show or dismiss a loading dialog.
 */
package com.cylario.opendoor.ui.doorConfig.impl;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.DoorChannelAdapter;
import com.cylario.opendoor.widget.MyOtherDoorHeaderWidget;

import java.util.List;

/**
 * Declares no fields, so any state these callbacks use lives in the subclass.
 */
public abstract class EditModeHandler {

    // UI相关, 编辑模式
    public void startEditMode(RecyclerView recyclerView) {
    }

    public void cancelEditMode(RecyclerView recyclerView) {
    }

    public void touchMyChannel(MotionEvent event, DoorChannelAdapter.ChannelViewHolder holder) {
    }

    /**
     * The default body ignores the holder, bean and position, so tapping a channel has no effect
     * unless a subclass overrides this.
     */
    public void clickMyChannel(RecyclerView recyclerView, DoorChannelAdapter.ChannelViewHolder holder,
                               ProjectDeviceBean newDoorBean, int position) {
    }

    public void clickLongMyChannel(RecyclerView recyclerView, DoorChannelAdapter.ChannelViewHolder holder) {

    }

    /**
     * 点击非常用门关联
     */
    public abstract void clickRecChannel(RecyclerView recyclerView, DoorChannelAdapter.ChannelViewHolder holder,
                                         ProjectDeviceBean doorBean);

    // 获取常用门列表
    public abstract List<ProjectDeviceBean> getComChannelItems();

    // 取消查询结果
    public abstract void cancelSearchResultAction(MyOtherDoorHeaderWidget headerWidget);

    // 设置搜索结果
    public abstract void setSearchResultAction(MyOtherDoorHeaderWidget headerWidget, List<ProjectDeviceBean> searchList,
                                               boolean canPullUp);

    public abstract void showDefaultLoadingDialog();
    public abstract void dismissLoadingDialog();
}
