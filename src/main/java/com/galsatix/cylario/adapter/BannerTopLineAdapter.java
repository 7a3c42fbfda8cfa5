/*
 * Shows each BannerImageDataBean's title as one text line in a banner, using the
 * announcement_top_line_item layout. onCreateHolder inflates the layout, and onBindView only sets
 * the text.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.BannerImageDataBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerTopLineAdapter extends BannerAdapter<BannerImageDataBean, BannerTopLineAdapter.TopLineHolder> {

    public BannerTopLineAdapter(List<BannerImageDataBean> mData) {
        super(mData);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.announcement_top_line_item));
    }

    @Override
    public void onBindView(TopLineHolder holder, BannerImageDataBean data, int position, int size) {
        // Only the title is used. A null title simply leaves the text view empty.
        holder.message.setText(data.title);
    }

    /**
     * It is static because it uses no adapter state. It caches the single message view of the item
     * layout.
     */
    static class TopLineHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView message;

        public TopLineHolder(View view) {
            super(view);
            message = (AppCompatTextView) view.findViewById(R.id.tv_message);
        }
    }
}
