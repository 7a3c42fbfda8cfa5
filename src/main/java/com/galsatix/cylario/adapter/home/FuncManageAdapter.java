/*
 * Renders a sectioned list of function menus: header sections show a group name, and child
 * sections show an icon, a name and an add or delete badge. The type passed to the constructor
 * picks the badge, with the usual list showing delete and the total list showing add. Taps on the
 * tile, the add badge and the delete badge each go to the one OnMenuItemClickListener set through
 * setOnMenuItemClickListener, carrying the child's FuncChildrenMenuInfo. hideAddAndDel sets a flag
 * on every child and redraws, and that flag overrides the type-based badges.
 */
package com.galsatix.cylario.adapter.home;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuHead;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;

import java.util.List;

import util.GlideTools;
import util.StringUtils;

public class FuncManageAdapter extends BaseSectionQuickAdapter<FuncGroupMenuSection, BaseViewHolder> {


    /**
     * These are the type values compared with equals in convert; any other string leaves both
     * badges at whatever visibility the view already had.
     */
    public static final String USUAL_ADAPTER = "UsualAdapter";// 常用功能
    public static final String TOTAL_ADAPTER = "TOTAL_ADAPTER";// 全部功能

    private  String type;
    private OnMenuItemClickListener itemClickListener;

    public FuncManageAdapter(String type, List<FuncGroupMenuSection> data) {
        super(R.layout.view_func_manage_group_head, R.layout.view_normal_func_manage, data);
        this.type = type;
    }

    /**
     * The flag is written into each FuncChildrenMenuInfo rather than kept in the adapter, so it
     * persists in the data and convert reads it per row; headers and null sections are skipped.
     */
    public void hideAddAndDel(boolean hideAddAndDel){
        for (FuncGroupMenuSection section:getData()){
            if(section != null && section.getObject() instanceof FuncChildrenMenuInfo){
                FuncChildrenMenuInfo menuInfo = (FuncChildrenMenuInfo)section.getObject();
                menuInfo.setHideAddDel(hideAddAndDel);
            }
        }
        // Every row, headers included, is refreshed so the new flag takes effect on the items
        // already on screen.
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncGroupMenuSection item) {
        if(item != null && item.getObject() instanceof FuncChildrenMenuInfo) {
            final FuncChildrenMenuInfo data = (FuncChildrenMenuInfo)item.getObject();
            final ImageView icAddIcon = helper.getView(R.id.icAddIcon);
            final ImageView icDeleteIcon = helper.getView(R.id.icDeleteIcon);
            final AppCompatImageView img = helper.getView(R.id.img);
            final AppCompatTextView text = helper.getView(R.id.text);

            // Icon source order is a non-empty URL first, then a non-zero drawable resource, else
            // the ic_face_photo placeholder; for example an empty URL with drawable 0 loads the
            // placeholder.
            if (StringUtils.isEmpty(data.getIconUrl())) {
                if (data.getDrawable() == 0) {
                    GlideTools.loadImage(R.drawable.ic_face_photo, img);
                } else {
                    GlideTools.loadImage(data.getDrawable(), img);
                }
            } else {
                GlideTools.loadImage(data.getIconUrl(), img);
            }

            if (StringUtils.isNotEmpty(data.getName())) {
                text.setText(data.getName());
            }

            if(type.equals(USUAL_ADAPTER)){
                //常用
                icAddIcon.setVisibility(View.GONE);
                icDeleteIcon.setVisibility(View.VISIBLE);
            }else if(type.equals(TOTAL_ADAPTER)){
                //全部
                icAddIcon.setVisibility(View.VISIBLE);
                icDeleteIcon.setVisibility(View.GONE);
            }

            // Checked after the type branch so a hidden flag overrides both badges whichever list
            // this is.
            if(data.isHideAddDel()){
                icAddIcon.setVisibility(View.GONE);
                icDeleteIcon.setVisibility(View.GONE);
            }

            // Listeners are reassigned on every bind, so a recycled view always reports the item
            // it currently shows.
            helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(data);
                    }
                }
            });

            helper.getView(R.id.icAddIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAddAction(data);
                    }
                }
            });

            helper.getView(R.id.icDeleteIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteAction(data);
                    }
                }
            });
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, FuncGroupMenuSection item) {
        // Only headers wrapping a FuncGroupMenuHead get their text set; other objects leave the
        // header as inflated.
        if(item != null && item.getObject() instanceof FuncGroupMenuHead){
            FuncGroupMenuHead header = (FuncGroupMenuHead) item.getObject();
            helper.setText(R.id.tv_group_name,header.getName());
        }
    }

    /**
     * Each callback receives the child object itself rather than its position.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(FuncChildrenMenuInfo menuInfo);

        void onAddAction(FuncChildrenMenuInfo menuInfo);

        void onDeleteAction(FuncChildrenMenuInfo menuInfo);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
