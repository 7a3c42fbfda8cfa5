/*
 * Lists CommunityInfo area names as a single-choice list, drawing the selected area in a highlight
 * color and the rest in the normal color. A tap moves the selection to the tapped item, refreshes
 * only the old and new rows, then reports the item and its position to the listener.
 */
package com.galsatix.cylario.adapter.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

public class ProjectInfoAdapter extends BaseQuickAdapter<CommunityInfo, BaseViewHolder> {
    private OnPropertyMenuItemClickListener itemClickListener;

    public ProjectInfoAdapter() {
        super(R.layout.layout_project_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityInfo item) {
        TextView tvTitle = helper.getView(R.id.text);
        tvTitle.setText(item.getAreaName());
        // The normal color is reset before the selection check so a recycled view that was
        // highlighted does not keep the highlight.
        tvTitle.setTextColor(Color.parseColor("#19163D"));
        if (item.isSelect()) {
            tvTitle.setTextColor(Color.parseColor("#FFAA2C"));
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CommunityInfo> data = getData();
                // If no item was selected, index stays 0, so row 0 is refreshed along with the new
                // one; if several were flagged, only the last one found is refreshed.
                int index = 0;
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        CommunityInfo info = data.get(i);
                        if (info.isSelect()) {
                            index = i;
                        }
                        info.setSelect(false);
                    }
                }
                item.setSelect(true);
                notifyItemChanged(index);
                notifyItemChanged(getItemPosition(item));

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, getItemPosition(item));
                }
            }
        });
    }

    public interface OnPropertyMenuItemClickListener {
        void onItemClick(View v, CommunityInfo object, int position);
    }

    public void setOnClickCallBack(OnPropertyMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
