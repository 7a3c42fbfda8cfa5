/*
 * Draws one cell of a grid of picked local photos: every entry except the last is shown as a
 * photo, and the last cell acts as the add button.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.common.MyDisplayImageOptions;
import com.galsatix.jslifemodule.entity.LocalPhoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.CallbackBundle;
import common.ViewHolder;
import common.ViewProvider;

import java.util.List;

public class SelectedPhotoGridViewProvider implements ViewProvider<Integer,DisplayImageOptions> {


    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, List<?> mList, DisplayImageOptions extras,
                            CallbackBundle<Integer> callbacks) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent,
                R.layout.item_gridview_selected_photo, position);
        LocalPhoto localPhoto = (LocalPhoto) mList.get(position);
        ImageView imgPhoto = viewHolder.getView(R.id.iv_photo);
        // Reset to visible on each bind, because the branch below may have hidden a reused view.
        imgPhoto.setVisibility(View.VISIBLE);

        if (position != mList.size() - 1) {
            if(localPhoto.getImagePath()!=null){
                ImageLoader.getInstance().displayImage("file://"+localPhoto.getImagePath(), imgPhoto, MyDisplayImageOptions.getInstance());
            }else{
                imgPhoto.setImageResource(R.mipmap.ic_photo_loading_default);
            }
        } else {
            // 最后一个添加图标隐藏当有四张图
            if (mList.size() == 4){
                imgPhoto.setVisibility(View.GONE);
            }else{
                imgPhoto.setImageResource(R.mipmap.ic_add_pic);
            }

        }
        return viewHolder.getConvertView();
    }

}
