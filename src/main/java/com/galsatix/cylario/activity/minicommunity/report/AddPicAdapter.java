/*
 * Feeds a grid from a list of LocalPhoto entries, showing at most three cells and treating the
 * list's last entry as an add-picture tile rather than a photo. getView reuses recycled cells
 * through a Holder stored in the view tag and loads local images through GlideTools.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import java.util.List;

import util.GlideTools;
import util.StringUtils;

public class AddPicAdapter extends BaseAdapter {

    private List<LocalPhoto> list;

    private Context context;

    /**
     * Stores the caller's list itself, not a copy, so getCount and getView always read its current
     * contents.
     */
    public AddPicAdapter(Context context, List<LocalPhoto> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * GridView展示的图片数量
     */
    public int getCount() {
        // Counts every entry, including the trailing add tile and any entries past position 2 that
        // getView hides.
        return list.size();
    }


    public Object getItem(int item) {
        return list.get(item);
    }

    public long getItemId(int id) {
        return id;
    }


    public View getView(int index, View view, ViewGroup parent) {
        Holder holder = null;
        // A new cell is inflated and tagged only when no recycled view is offered; otherwise the
        // tagged Holder supplies the ImageView without another lookup.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_selected_photo, null);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        LocalPhoto localPhoto = list.get(index);
        // Positions 3 and up collapse, and visibility is reset each time because cells are
        // recycled. With four entries, positions 0 to 2 show photos and the add tile at 3 is
        // hidden; with three entries, position 2 shows the add icon.
        if (index >= 3) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            if (index == list.size() - 1) {
                GlideTools.setImgByGlide(context,"",R.mipmap.ic_add_pic, holder.imageView);
            } else {
                // An entry with no path gets the loading placeholder directly instead of a Glide
                // request.
                if (StringUtils.isNotEmpty(localPhoto.getImagePath())) {
                    String url = "file://" + localPhoto.getImagePath();
                    GlideTools.setImgByGlide(context,url,R.drawable.ic_photo_loading_default, holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.ic_photo_loading_default);
                }
            }
        }
        return view;
    }

    private static final class Holder {
        private ImageView imageView;
    }
}
