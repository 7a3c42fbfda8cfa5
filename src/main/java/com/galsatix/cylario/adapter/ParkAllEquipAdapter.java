/*
 * Lists park gate devices in a sticky-header grid grouped by the item's typeId, with the area name
 * as the header text. Each cell shows the device name and an in or out icon. A per-position
 * running flag decides whether the cell shows a DoorDeviceView countdown or stops and hides it.
 * Callers set that flag with initRuning or setRunning and then refresh the grid.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.DoorDeviceView;
import com.galsatix.jslifemodule.entity.ParkAllEquipInfo;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import common.CallbackBundle;

import java.util.HashMap;
import java.util.List;

public class ParkAllEquipAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater mInflater;
    private List<ParkAllEquipInfo> hasHeaderIdList;
    /**
     * Keyed by list position, not by device; reordering or replacing the list leaves the flags
     * tied to the old positions.
     */
    private HashMap<Integer,Boolean> mRunningMap;
    private  CallbackBundle<Bundle> callbackBundle;

    public ParkAllEquipAdapter(Context context, List<ParkAllEquipInfo> hasHeaderIdList, CallbackBundle<Bundle> callbackBundle) {
        this.mInflater = LayoutInflater.from(context);
        this.hasHeaderIdList = hasHeaderIdList;
        this.callbackBundle = callbackBundle;
        mRunningMap = new HashMap<>();
    }

    @Override
    public long getHeaderId(int position) {
        // The typeId is the group key: the header library groups consecutive items sharing it, so
        // the list should be ordered by typeId.
        return hasHeaderIdList.get(position).getTypeId();
    }

    public void initRuning(int position){
        mRunningMap.put(position,false);
    }

    public void setRunning(int position, boolean isRuning){
        mRunningMap.put(position, isRuning);
    }

    /**
     * Returns the live map, so any change a caller makes to it alters what getView draws.
     */
    public HashMap<Integer,Boolean> getRuningMap(){
        return mRunningMap;
    }

    @Override
    public int getCount() {
        return hasHeaderIdList.size();
    }


    @Override
    public Object getItem(int position) {
        return hasHeaderIdList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_park_equip_area_name, parent, false);
            mHeaderHolder.mTextView  = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }
        //step2.绑定数据
        mHeaderHolder.mTextView.setText(hasHeaderIdList.get(position).getAreaName());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        //step1.绑定视图
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_park_equip_detail, parent, false);
            mHolder.mImageView = (ImageView) convertView.findViewById(R.id.img_park_equip);
            mHolder.mParkEquipName = (TextView) convertView.findViewById(R.id.tv_park_equip_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //step2.绑定数据
        String equipName = hasHeaderIdList.get(position).getEquipName();
        mHolder.mParkEquipName.setText(equipName);
        // A name containing 入口 gets the entrance icon; every other name gets the exit icon.
        if (hasHeaderIdList.get(position).getEquipName().contains("入口")) {
            mHolder.mImageView.setImageResource(R.mipmap.ic_park_equip_in);
        } else {
            mHolder.mImageView.setImageResource(R.mipmap.ic_park_equip_out);
        }

        DoorDeviceView doorView = (DoorDeviceView) convertView.findViewById(R.id.view_park_equip);
        // The flag is unboxed directly, so every position must have an entry from initRuning or
        // setRunning before it is drawn.
        if(mRunningMap.get(position)){
            doorView.setVisibility(View.VISIBLE);
            int limitSecond = hasHeaderIdList.get(position).getLimitSecond();
            // Starts the countdown with the device's limitSecond and passes the position, so the
            // callback can tell which cell it comes from.
            doorView.setCallbackAndStartCount(callbackBundle,position, limitSecond);
        } else{
            // Stops any running count before hiding, since a recycled cell may still be counting
            // for another position.
            doorView.shutDown();
            doorView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class HeaderViewHolder {
        private TextView mTextView;
        private RelativeLayout mRelativeLayout;
    }

    private class ViewHolder {
        private TextView mParkEquipName;

        private ImageView mImageView;
    }
}
