/*
 * Shows function menu entries in layout_recycle_func rows, with an icon in img and a name in text.
 * A tap on ll_parent goes to a listener registered through setOnClickCallBack. Icon choice and tap
 * handling work the same way as in PropertyServiceMenuAdapter, but this adapter uses its own
 * layout, view ids and listener type.
 */
package com.galsatix.cylario.adapter.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;

import util.GlideTools;
import util.StringUtils;

public class RecycleFuncAdapter extends BaseQuickAdapter<FuncChildrenMenuInfo, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private RecycleFuncAdapter.OnPropertyMenuItemClickListener itemClickListener;


    public RecycleFuncAdapter() {
        super(R.layout.layout_recycle_func);
    }


    @Override
    protected void convert(BaseViewHolder helper, FuncChildrenMenuInfo funcItem) {
        AppCompatImageView img = helper.getView(R.id.img);
        AppCompatTextView txtFunc = helper.getView(R.id.text);
        // An icon URL takes priority. Without one, a drawable id of 0 falls back to ic_face_photo,
        // and any other id is loaded as a resource.
        if (StringUtils.isEmpty(funcItem.getIconUrl())) {
            if (funcItem.getDrawable() == 0) {
                GlideTools.loadImage(R.drawable.ic_face_photo, img);
            } else {
                GlideTools.loadImage(funcItem.getDrawable(), img);
            }
        } else {
            GlideTools.loadImage(funcItem.getIconUrl(), img);
        }
        // When the name is empty the text is cleared.
        if (StringUtils.isNotEmpty(funcItem.getName())) {
            txtFunc.setText(funcItem.getName());
        } else {
            txtFunc.setText("");
        }
        // Setting the listener again on every bind keeps the tap tied to the item now shown in
        // this recycled row.
        helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getItemPosition looks up the item's place in the data at tap time, so the
                    // reported index matches the list even after inserts or removals.
                    itemClickListener.onItemClick(v, funcItem, getItemPosition(funcItem));
                }
            }
        });
    }

    public void setOnClickCallBack(RecycleFuncAdapter.OnPropertyMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener receives the tapped view, the entry and its current index.
     */
    public interface OnPropertyMenuItemClickListener {
        void onItemClick(View v, FuncChildrenMenuInfo funcInfo, int pos);
    }
}
