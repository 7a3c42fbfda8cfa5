/*
 * Fills one row of the user's feedback history with the message text, the time and a status icon.
 * getItemView reuses or inflates a row through the shared ViewHolder helper and then binds the
 * item in convert. Only answered feedback gets an icon, read or unread.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.OpinionInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import util.StringUtils;

public class OpinionInfoViewProvider implements IViewProvider<String,Integer> {

    private ViewHolder getViewHolder(Context context, int position,
                                     View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_my_opinion, position);
    }

    /**
     * The item must be an OpinionInfo, or the cast throws ClassCastException.
     */
    private void convert(ViewHolder viewHolder, final Object itemObject, int position) {
        final OpinionInfo opinionInfo = (OpinionInfo) itemObject;

        //显示反馈信息
        String content = opinionInfo.getContent();
        viewHolder.setText(R.id.txt_opinion_msg, content);

        //显示反馈时间
        String createTime = opinionInfo.getCreateTime();
        viewHolder.setText(R.id.txt_time, createTime);

        // An empty or null status is treated as UNDEAL, so it takes the no-icon branch below.
        String status = StringUtils.isEmpty(opinionInfo.getStatus()) ? "UNDEAL" : opinionInfo.getStatus();
        if(StringUtils.isEquals(status, "RESPONDED")) {
            boolean isRead = opinionInfo.isRead();
            if(isRead) {
                //已回复且已读
                viewHolder.setImageByResourceId(R.id.imgview_state, R.mipmap.ic_content_read);
            } else {
                // Answered but not yet read.
                viewHolder.setImageByResourceId(R.id.imgview_state, R.mipmap.ic_content_unread);
            }
        } else {
            //未回复 不显示任何图片
            viewHolder.setImageByResourceId(R.id.imgview_state, 0);
        }
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent
            , LayoutInflater inflater, Object itemObject, Integer entityObject, CallbackBundle<String> callback) {
        ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, itemObject, position);
        return holder.getConvertView();
    }

}
