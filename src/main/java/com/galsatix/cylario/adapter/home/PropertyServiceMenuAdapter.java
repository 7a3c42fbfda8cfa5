/*
 * Shows each menu entry as a row of layout_property_service_func_item with an icon and a name, and
 * forwards row taps to one optional listener. Rows are filled in convert and the listener is set
 * through setOnClickCallBack. The listener is read only when a tap happens, so it may be set
 * before or after rows are bound.
 */
package com.galsatix.cylario.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;

import util.GlideTools;
import util.StringUtils;

public class PropertyServiceMenuAdapter extends BaseQuickAdapter<FuncChildrenMenuInfo, BaseViewHolder> {

    /**
     * Stays null until setOnClickCallBack is called; taps are then ignored.
     */
    private OnPropertyMenuItemClickListener itemClickListener;

    public PropertyServiceMenuAdapter() {
        super(R.layout.layout_property_service_func_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, FuncChildrenMenuInfo funcItem) {
        ImageView img = helper.getView(R.id.img);
        TextView txtFunc = helper.getView(R.id.tv_func);
        // The icon is chosen in this order: a non-empty icon URL, then a non-zero drawable id,
        // then ic_face_photo. A drawable id of 0 counts as no drawable.
        if (StringUtils.isEmpty(funcItem.getIconUrl())) {
            if (funcItem.getDrawable() == 0) {
                GlideTools.loadImage(R.drawable.ic_face_photo, img);
            } else {
                GlideTools.loadImage(funcItem.getDrawable(), img);
            }
        } else {
            GlideTools.loadImage(funcItem.getIconUrl(), img);
        }
        // An empty name clears the text view.
        if (StringUtils.isNotEmpty(funcItem.getName())) {
            txtFunc.setText(funcItem.getName());
        } else {
            txtFunc.setText("");
        }

        // Each bind attaches a new listener to property_menu, which replaces the one left by the
        // row's previous item.
        helper.getView(R.id.property_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is looked up from the item when the tap happens, not stored at
                    // bind time, so it follows later changes to the list.
                    itemClickListener.onItemClick(v, funcItem, getItemPosition(funcItem));
                }
            }
        });
    }

    public void setOnClickCallBack(OnPropertyMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPropertyMenuItemClickListener {
        void onItemClick(View v, FuncChildrenMenuInfo funcInfo, int pos);
    }
}
