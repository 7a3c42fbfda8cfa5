/*
 * Fills a grid of door devices from the item_door_equip_detail layout, using the standard
 * convertView and holder-tag pattern. A non-null device shows the open-door icon and splits its
 * name into a two-character title and the remaining description. A null entry in the list is drawn
 * as an empty white cell, so the list may hold null placeholders to pad the grid.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.DoorDevice;

import common.CallbackBundle;

import java.util.List;

public class DoorAllEquipAdapter extends BaseAdapter {

    private List<DoorDevice> doorDeviceList;
    private LayoutInflater mInflater;

    public DoorAllEquipAdapter(Context context, List<DoorDevice> doorDeviceList) {
        mInflater = LayoutInflater.from(context);
        this.doorDeviceList = doorDeviceList;
    }

    /**
     * Stores the same state as the two-argument constructor; the callbackBundle argument is not
     * stored.
     */
    public DoorAllEquipAdapter(Context context, List<DoorDevice> doorDeviceList, CallbackBundle<Bundle> callbackBundle) {
        mInflater = LayoutInflater.from(context);
        this.doorDeviceList = doorDeviceList;
    }

    @Override
    public int getCount() {
        return doorDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return doorDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with attachToRoot set to false and its holder is kept in the view
        // tag; recycled rows get their holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_door_equip_detail, parent, false);
            viewHolder.mImageDoor = (ImageView) convertView.findViewById(R.id.iv_door_bg);
            viewHolder.mDoorEquipName = (TextView) convertView.findViewById(R.id.tv_door_device_name);
            viewHolder.mDoorEquipDesc = (TextView) convertView.findViewById(R.id.tv_door_device_desc);
            viewHolder.mLayoutView = (LinearLayout) convertView.findViewById(R.id.ll_door_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the background and the visibility of the content block, so a recycled
        // cell never keeps the look of a placeholder or of a device.
        if (doorDeviceList.get(position) != null) {
            convertView.setBackgroundResource(R.drawable.gridview_item_bg);
            viewHolder.mLayoutView.setVisibility(View.VISIBLE);
            viewHolder.mImageDoor.setBackgroundResource(R.mipmap.ic_remote_open_door);
            String deviceName = doorDeviceList.get(position).getDoorDeviceName();
            // For example, "AB1234" shows "AB" as the title and "1234" as the description, while a
            // name of two characters or fewer goes whole into the title with an empty description.
            // A null name would fail at length().
            if(deviceName.length()>2){
                viewHolder.mDoorEquipName.setText(deviceName.substring(0,2));
                viewHolder.mDoorEquipDesc.setText(deviceName.substring(2,deviceName.length()));
            }else {
                viewHolder.mDoorEquipName.setText(deviceName);
                viewHolder.mDoorEquipDesc.setText("");
            }

        } else {
            // Placeholder cells hide the whole content block rather than clearing the texts.
            convertView.setBackgroundResource(R.color.white);
            viewHolder.mLayoutView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the four child views of one cell so getView does not look them up again on reuse.
     */
    private class ViewHolder {
        private ImageView mImageDoor;
        private TextView mDoorEquipName;
        private TextView mDoorEquipDesc;
        private LinearLayout mLayoutView;
    }

}
