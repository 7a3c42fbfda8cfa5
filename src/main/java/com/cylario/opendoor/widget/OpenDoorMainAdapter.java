/*
 * Shows the main list of door devices as fixed-height cells, each with a device icon and a name
 * split over two text lines. The list and click listener are passed in once through the
 * constructor, and getItemCount reads that same list. onCreateViewHolder sizes each cell, and
 * onBindViewHolder fills it and attaches a click handler that passes the bound position back to
 * the listener.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.widget.IRecyclerView.IViewHolder;

import java.util.List;

/***
 *@description: 主界面设备列表
 */
public class OpenDoorMainAdapter extends RecyclerView.Adapter<OpenDoorMainAdapter.BaseViewHolder> {
    //保存上下文
    private Context mContext;
    //保存数据
    private List<EquipDevice> mNewsListNormalBeanList;

    /**
     * The only view type getItemViewType ever returns, so every cell uses the same layout.
     */
    private static final int BIG_IMG = 0;

    private OnItemClickListener listener;

    /**
     * Cell height in pixels, applied to every inflated cell; with the default 0 the cells would
     * have no height.
     */
    private int itemHeigth = 0;

    /***
     * @param itemHeigth 每一项的高度
     * @param listener 点击事件
     */
    public OpenDoorMainAdapter(Context context, List<EquipDevice> newsListNormalBeanList,
                               int itemHeigth, OnItemClickListener listener) {
        this.mContext = context;
        this.mNewsListNormalBeanList = newsListNormalBeanList;
        this.listener = listener;
        this.itemHeigth = itemHeigth;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so it gets no layout params from the XML root and
        // the next line must set width and height explicitly.
        View view = View.inflate(mContext, R.layout.door_device_fragment_adapter_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeigth));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        EquipDevice bean = mNewsListNormalBeanList.get(position);
        String equipName =  bean.getEquipName();
       // Names longer than two characters are split after the second character: "Gate01" gives
       // "Ga" on top and "te01" below, while "AB" stays whole on top with an empty bottom line; a
       // null name throws here.
       if(equipName.length()>2){
           holder.topTv.setText(equipName.substring(0,2));
           holder.bottomTv.setText(equipName.substring(2,equipName.length()));
       }else{
           holder.topTv.setText(equipName);
           holder.bottomTv.setText("");
       }
        holder.imageView.setImageResource(bean.getDeviceIconByEquipFlag());
        final BaseViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so a recycled cell reports the
        // position from its latest bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(finalHolder.rootView,position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return BIG_IMG;
    }

    @Override
    public int getItemCount() {
        return mNewsListNormalBeanList.size();
    }


    /**
     * Looks up the four child views once per cell so that binding does not search the layout
     * again.
     */
    class BaseViewHolder extends IViewHolder {
        private View rootView;
        private ImageView imageView;
        private TextView topTv;
        private TextView bottomTv;

        public BaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.door_device_fragment_adapter_item_view);
            imageView = (ImageView) itemView.findViewById(R.id.door_device_fragment_adapter_item_img);
            topTv = (TextView) itemView.findViewById(R.id.door_device_fragment_adapter_item_top_tv);
            bottomTv = (TextView) itemView.findViewById(R.id.door_device_fragment_adapter_item_bottom_tv);
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position);
    }
}
