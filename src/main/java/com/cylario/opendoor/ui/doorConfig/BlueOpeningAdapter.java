/*
 * Shows door devices in a list-type view. Each device's name is split across two text views, and a
 * tap on an item is passed to a listener set by the caller. getView inflates the item layout only
 * when no recycled view is offered, and it keeps the looked-up child views in a ViewHolder stored
 * as the view's tag. The list given to the constructor is kept by reference and read on every
 * call, so changes to it appear once the hosting view redraws.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;

import java.util.List;

public class BlueOpeningAdapter  extends BaseAdapter {
    private final Activity context;
    private final LayoutInflater mInflater;

    private List<EquipDevice> blueDeviceList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(EquipDevice bean);
    }

    public BlueOpeningAdapter(Activity context, List<EquipDevice> blueDeviceList) {
        this.blueDeviceList = blueDeviceList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return blueDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return blueDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is null when there is no view to reuse. Otherwise the holder saved in its
        // tag avoids repeating the findViewById lookups.
        ViewHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_opening_blue, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        //数据绑定
        String equipName = blueDeviceList.get(position).getEquipName();
        // Names longer than two characters are split. For example, a five-character name shows its
        // first two characters on top and the other three below. A name of two characters or fewer
        // goes wholly on top, and the bottom is cleared so a reused view drops the previous row's
        // text.
        if (equipName.length() > 2) {
            holder.tvTopName.setText(equipName.substring(0, 2));
            holder.tvBottomName.setText(equipName.substring(2, equipName.length()));
        } else {
            holder.tvTopName.setText(equipName);
            holder.tvBottomName.setText("");
        }
        // A fresh listener is set on every bind so it captures this position and replaces the one
        // left from the view's earlier position. With no listener registered, taps do nothing.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(blueDeviceList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the three child views for reuse. Here it lives only in the view's tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public TextView tvTopName;
        public TextView tvBottomName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvTopName = (TextView) itemView.findViewById(R.id.tv_top_name);
            tvBottomName = (TextView) itemView.findViewById(R.id.tv_bottom_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
