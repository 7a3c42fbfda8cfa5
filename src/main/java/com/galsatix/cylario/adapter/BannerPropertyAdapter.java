/*
 * Shows property manager entries as banner pages, each with a name, a responsible building, a
 * phone number, a head image and a dial icon. onCreateHolder inflates the item layout, and the
 * holder looks up its views once. onBindView then fills them for each page and attaches a click
 * handler that passes that page's data to the dial listener. The listener is a single field read
 * only when a click happens, so one set by setOnPhoneDialListener after binding still reaches
 * pages that are already bound.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.PropertyManagerInfo;
import com.galsatix.cylario.utils.PhoneUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import util.GlideTools;
import util.StringUtils;

public class BannerPropertyAdapter extends BannerAdapter<PropertyManagerInfo, BannerPropertyAdapter.BannerPhoneHolder> {

    public BannerPropertyAdapter(List<PropertyManagerInfo> mData) {
        super(mData);
    }

    @Override
    public BannerPhoneHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerPhoneHolder(BannerUtils.getView(parent, R.layout.layout_property_manager_item));
    }


    @Override public void onBindView(BannerPhoneHolder holder, PropertyManagerInfo data, int position, int size) {
        holder.propertyManagerName.setText(data.getName());
        holder.responsibleBuilding.setText(data.getResponsibleBuilding());

        // The title is made INVISIBLE, not GONE, so it keeps its space in the layout when the
        // building text is empty.
        if (StringUtils.isEmpty(data.getResponsibleBuilding())) {
            holder.responsibleBuildingTitle.setVisibility(View.INVISIBLE);
        } else {
            holder.responsibleBuildingTitle.setVisibility(View.VISIBLE);
        }
        holder.phone.setText(data.getPhone());
        // The dial icon is shown only when the phone is non-empty and PhoneUtils.isNumeric accepts
        // it. Otherwise it is hidden but still takes up its space.
        if (StringUtils.isNotEmpty(data.getPhone()) && PhoneUtils.isNumeric(data.getPhone())){
            holder.imgDialPhone.setVisibility(View.VISIBLE);
        }else{
            holder.imgDialPhone.setVisibility(View.INVISIBLE);
        }
        // Without a head image URL the bundled default icon is set, so a recycled holder never
        // keeps the previous page's image.
        if (StringUtils.isNotEmpty(data.getHeadImg())) {
            GlideTools.loadImage(data.getHeadImg(),
                    holder.imgPropertyCenter);
        } else {
            holder.imgPropertyCenter.setImageResource(R.mipmap.icon_property_center_head);
        }

        // A new listener is attached on each bind and captures this page's data. If no dial
        // listener is registered when the click happens, the click does nothing.
        holder.imgDialPhone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (listener != null){
                    listener.onPhoneDial(data);
                }
            }
        });
    }

    /**
     * Holds the six views found in layout_property_manager_item, so each bind avoids repeated
     * findViewById calls.
     */
    class BannerPhoneHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView responsibleBuildingTitle,responsibleBuilding,propertyManagerName,phone;
        public AppCompatImageView imgPropertyCenter,imgDialPhone;

        public BannerPhoneHolder(View view) {
            super(view);
            responsibleBuildingTitle = (AppCompatTextView) view.findViewById(R.id.tv_responsible_building_title);
            responsibleBuilding = (AppCompatTextView) view.findViewById(R.id.tv_responsible_building);
            propertyManagerName = (AppCompatTextView) view.findViewById(R.id.tv_property_manager_name);
            phone = (AppCompatTextView) view.findViewById(R.id.tv_phone);
            imgPropertyCenter = (AppCompatImageView)view.findViewById(R.id.img_property_center);
            imgDialPhone = (AppCompatImageView) view.findViewById(R.id.img_dial_phone);
        }
    }

    /**
     * Stays null until setOnPhoneDialListener is called. The click handler checks it for null each
     * time.
     */
    private OnPhoneDialListener listener;

    public void setOnPhoneDialListener(OnPhoneDialListener l){
        this.listener = l;
    }

    public interface OnPhoneDialListener{
        void onPhoneDial(PropertyManagerInfo data);
    }
}
