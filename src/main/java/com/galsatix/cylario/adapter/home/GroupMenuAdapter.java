/*
 * Shows function menus grouped under headers, inflating layout_group_menu_head for header sections
 * and item_func for child sections. Each header shows its name, an optional top divider and an
 * optional more link that calls MoreCallBack.more. Each child shows an icon and a name and reports
 * taps to the OnRecyclerViewItemClickListener set through setOnClickCallBack.
 */
package com.galsatix.cylario.adapter.home;

import adapter.base.OnRecyclerViewItemClickListener;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuHead;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;

import java.util.List;

import util.GlideTools;
import util.StringUtils;

public class GroupMenuAdapter extends BaseSectionQuickAdapter<FuncGroupMenuSection, BaseViewHolder> {
    private MoreCallBack callBack;
    private Activity activity;
    private OnRecyclerViewItemClickListener itemClickListener;

    public GroupMenuAdapter(Activity activity, List<FuncGroupMenuSection> data) {
        super(R.layout.layout_group_menu_head, R.layout.item_func, data);
        this.activity = activity;
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, FuncGroupMenuSection item) {
        if(item != null && item.getObject() instanceof FuncGroupMenuHead){
            FuncGroupMenuHead object = (FuncGroupMenuHead) item.getObject();
            helper.setText(R.id.tv_name,object.getName());
            // The divider is taken out of the layout with GONE when hidden, while tv_more and the
            // arrow are toggled together by the same isShowMore flag.
            helper.getView(R.id.top_line).setVisibility(object.isShowTopLine() ? View.VISIBLE : View.GONE);
            helper.setVisible(R.id.tv_more,object.isShowMore());
            helper.setVisible(R.id.arrow,object.isShowMore());
            // The more listener is attached only for headers that show the link.
            if(object.isShowMore()) {
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.more();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncGroupMenuSection item) {
        if(item != null && item.getObject() instanceof FuncChildrenMenuInfo) {
            FuncChildrenMenuInfo object = (FuncChildrenMenuInfo)item.getObject();
            ImageView imgFunc = helper.getView(R.id.imgFunc);
            TextView tvFuc = helper.getView(R.id.tvFunc);
            // Icon source order is a non-empty icon URL, else a non-zero drawable resource, else
            // the ic_face_photo placeholder.
            if (StringUtils.isEmpty(object.getIconUrl())) {
                if (object.getDrawable() == 0) {
                    GlideTools.loadImage(R.drawable.ic_face_photo, imgFunc);
                } else {
                    GlideTools.loadImage(object.getDrawable(), imgFunc);
                }
            } else {
                GlideTools.loadImage(object.getIconUrl(), imgFunc);
            }

            // An empty name skips setText, leaving the TextView's current text.
            if (StringUtils.isNotEmpty(object.getName())) {
                tvFuc.setText(object.getName());
            }
            helper.getView(R.id.lnCommFunc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is looked up with getItemPosition at tap time, so it
                        // reflects the item's place in the full data list, with section headers
                        // included in the count.
                        itemClickListener.onItemClick(v, item.getObject(), getItemPosition(item));
                    }
                }
            });
        }
    }

    /**
     * The more link does nothing until a callback is set here.
     */
    public void setMoreCallBack(MoreCallBack callBack) {
        this.callBack = callBack;
    }

    public interface MoreCallBack {
        void more();
    }

    public void setOnClickCallBack(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
