/*
 * Contract for one kind of row in the phone-opening list: the four constants tag common and all
 * headers and channels. Each implementation inflates its own holder and binds a ProjectDeviceBean
 * into it.
 */
package com.cylario.opendoor.ui.doorConfig.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;

public interface OpeningChannelType {


    // 常用板块
    int TYPE_COMMON_HEADER = 0;
    // 常用通道
    int TYPE_COMMON_CHANNEL = 1;
    // 所有板块
    int TYPE_ALL_HEADER = 2;
    // 所有通道
    int TYPE_ALL_CHANNEL = 3;

    PhoneOpeningAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(PhoneOpeningAdapter.ChannelViewHolder holder, int position, ProjectDeviceBean projectDeviceBean);
}
