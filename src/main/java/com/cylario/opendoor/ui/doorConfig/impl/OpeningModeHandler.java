/*
 * Base handler for the phone-opening channel list, parallel to the edit handler but typed to
 * PhoneOpeningAdapter holders. Edit-mode, touch, click, long-click and EquipDevice item-click
 * hooks default to no-ops. A subclass must provide both the common and non-common channel lists,
 * tap handling for non-common channels and the loading-dialog pair.
 */
package com.cylario.opendoor.ui.doorConfig.impl;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;

import java.util.List;

public abstract class OpeningModeHandler {

    // UI相关, 编辑模式
    public void startEditMode(RecyclerView recyclerView) {
    }

    public void cancelEditMode(RecyclerView recyclerView) {
    }

    public void touchMyChannel(MotionEvent event, PhoneOpeningAdapter.ChannelViewHolder holder) {
    }

    public void clickMyChannel(RecyclerView recyclerView, PhoneOpeningAdapter.ChannelViewHolder holder,
                               ProjectDeviceBean doorBean, int position) {
    }

    public void clickLongMyChannel(RecyclerView recyclerView, PhoneOpeningAdapter.ChannelViewHolder holder) {

    }

    /**
     * 点击非常用门关联
     */
    public abstract void clickRecChannel(RecyclerView recyclerView, PhoneOpeningAdapter.ChannelViewHolder holder,
                                         ProjectDeviceBean doorBean);

    // 获取常用门列表
    public abstract List<ProjectDeviceBean> getComChannelItems();
    // 获取非常用门列表
    public abstract List<ProjectDeviceBean> getNotComChannelItems();

    /**
     * No-op unless overridden; it receives the tapped EquipDevice, not a ProjectDeviceBean.
     */
    public void itemClick(EquipDevice equipDevice) {

    }

    public abstract void showDefaultLoadingDialog();
    public abstract void dismissLoadingDialog();
}
