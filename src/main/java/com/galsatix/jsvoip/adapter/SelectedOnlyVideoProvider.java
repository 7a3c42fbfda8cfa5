/*
 * Fills one grid cell for a piece of video equipment. It recycles the view through ViewHolder with
 * item_gridview_video, sets the formatted equipment name, and picks a selected or unselected video
 * icon from the item's select flag. getItemView fetches the holder, then fills it. The item must
 * be a CommonVideoEquipsInfo, since it is cast without a check.
 */
package com.galsatix.jsvoip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.CommonVideoEquipsInfo;
import com.galsatix.jsvoip.R;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import util.StringUtils;

public class SelectedOnlyVideoProvider implements IViewProvider<String, Integer> {

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_gridview_video, position);
    }

    private void convert(ViewHolder holder, Object item, Integer viewType, CallbackBundle<String> call, int position) {
        CommonVideoEquipsInfo commonVideoEquipsInfo = (CommonVideoEquipsInfo) item;
        TextView tv_video_name = holder.getView(R.id.tv_video_name);
        ImageView iv_image = holder.getView(R.id.iv_image);
        tv_video_name.setText(StringUtils.nameFormatChange(commonVideoEquipsInfo.getEquipName()));
        // Both branches set a background. A recycled cell therefore always shows this item's
        // state, never the icon of the item it showed before.
        if (commonVideoEquipsInfo.isSelect()) {
            iv_image.setBackgroundResource(R.drawable.ic_video_is_select);
        } else {
            iv_image.setBackgroundResource(R.drawable.ic_video_no_select);
        }
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object item, Integer viewType, CallbackBundle<String> call) {
        ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, item, viewType, call, position);
        return holder.getConvertView();
    }
}
