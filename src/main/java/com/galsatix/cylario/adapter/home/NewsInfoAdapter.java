/*
 * Binds NewsInfo items into rows showing a title, a date and a picture, and reports row taps to an
 * OnPropertyMenuItemClickListener set through setOnClickCallBack.
 */
package com.galsatix.cylario.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.NewsInfo;

import util.GlideTools;
import util.StringUtils;

public class NewsInfoAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    private OnPropertyMenuItemClickListener itemClickListener;

    public NewsInfoAdapter() {
        super(R.layout.layout_news_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        ImageView imgFunc = helper.getView(R.id.img_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());

        // Picture source order is a non-empty icon URL, else a non-zero drawable resource, else
        // the ic_face_photo placeholder; an item with neither URL nor drawable shows the
        // placeholder.
        if (StringUtils.isEmpty(item.getIconUrl())) {
            if (item.getDrawable() == 0) {
                GlideTools.loadImage(R.drawable.ic_face_photo, imgFunc);
            } else {
                GlideTools.loadImage(item.getDrawable(), imgFunc);
            }
        } else {
            GlideTools.loadImage(item.getIconUrl(), imgFunc);
        }

        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows.
        helper.getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is looked up at tap time, so it stays correct if items were
                    // inserted or removed after binding.
                    itemClickListener.onItemClick(v, item, getItemPosition(item));
                }
            }
        });
    }

    public interface OnPropertyMenuItemClickListener {
        void onItemClick(View v, NewsInfo object, int position);
    }

    public void setOnClickCallBack(OnPropertyMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
