/*
 * Shows community notice items as layout_news_info_item rows. The subject goes to tv_title and the
 * push time to tv_date. The image URL is loaded into img_pic through GlideTools, together with the
 * mipmap icon_property_news_ad. A tap on item_root is passed to the optional listener from
 * setOnClickCallBack, with the notice and its position.
 */
package com.galsatix.cylario.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.ruffian.library.widget.RImageView;

import util.GlideTools;

public class PropertyStyleDisplayAdapter extends BaseQuickAdapter<CommunityNoticesResp, BaseViewHolder> {
    private OnPropertyMenuItemClickListener itemClickListener;

    public PropertyStyleDisplayAdapter() {
        super(R.layout.layout_news_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityNoticesResp infoData) {
        RImageView imgView = helper.getView(R.id.img_pic);
        TextView tvShow = helper.getView(R.id.tv_title);
        helper.setText(R.id.tv_title, infoData.getSubject());
        helper.setText(R.id.tv_date, infoData.getPushTime());
        GlideTools.setImgByGlide(getContext(), infoData.getImageUrl(), R.mipmap.icon_property_news_ad, imgView);
        helper.getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The field is read on each tap, so a listener set after binding still
                    // receives taps. The position comes from the notice's place in the current
                    // data.
                    itemClickListener.onItemClick(v, infoData, getItemPosition(infoData));
                }
            }
        });
    }

    public void setOnClickCallBack(OnPropertyMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This interface belongs to this adapter, so it is a separate type from the interfaces of the
     * same name in the other adapters.
     */
    public interface OnPropertyMenuItemClickListener {
        void onItemClick(View v, CommunityNoticesResp infoData, int pos);
    }

}
