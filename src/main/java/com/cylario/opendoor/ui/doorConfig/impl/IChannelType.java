package com.cylario.opendoor.ui.doorConfig.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.DoorChannelAdapter;

/**
 * One view type of DoorChannelAdapter: each implementation creates and binds the holder for its type.
 */
public interface IChannelType {

    DoorChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(DoorChannelAdapter.ChannelViewHolder holder, int position, ProjectDeviceBean projectDeviceBean);
}
