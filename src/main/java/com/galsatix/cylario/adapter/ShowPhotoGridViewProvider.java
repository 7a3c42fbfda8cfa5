/*
 * Draws one cell of a display-only photo grid from a list of URL strings, reusing the
 * selected-photo cell layout. Blank entries hide the image, and other entries are loaded with
 * ImageLoader.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.common.MyDisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.CallbackBundle;
import common.ViewHolder;
import common.ViewProvider;

import httpClient.Constants;

import java.util.List;

import util.StringUtils;

public class ShowPhotoGridViewProvider implements ViewProvider<Integer,String> {

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, List<?> mList, String extras,
                            CallbackBundle<Integer> callbacks) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent,
                R.layout.item_gridview_selected_photo, position);
        String imgUrl = (String) mList.get(position);
        ImageView imgPhoto = viewHolder.getView(R.id.iv_photo);
        if (!StringUtils.isEmpty(imgUrl)) {
            // Set back to visible because a reused cell may have been hidden by the blank-entry
            // branch.
            imgPhoto.setVisibility(View.VISIBLE);
            // 相对路径拼接图片服务器地址
            if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                ImageLoader.getInstance().displayImage(imgUrl, imgPhoto, MyDisplayImageOptions.getInstance());
            } else {
                ImageLoader.getInstance().displayImage(Constants.FTP_PIC_URL + imgUrl, imgPhoto, MyDisplayImageOptions.getInstance());
            }
        } else {
            imgPhoto.setVisibility(View.GONE);
        }

        return viewHolder.getConvertView();
    }

}
