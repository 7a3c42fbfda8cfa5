/*
 * Lists nearby parking lots in a RecyclerView, one row per list entry with no footer.
 * onCreateViewHolder inflates the parking row layout and fills the holder's view fields itself.
 * onBindViewHolder then sets each row's name, address, favourite star, online-pay badge, free
 * spaces, price and distance. Tapping a row sends its bind-time position to the CallbackBundle as
 * a text message. The navigation area passes the lot and Activity to ParkNavi.
 */
package com.galsatix.cylario.parklife;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import common.CallbackBundle;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.StringUtils;

public class NearParkingRVAdapter extends RecyclerView.Adapter<NearParkingRVAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<CylaRioParking> mDatas;
    private GlobalApplication mApplicationContext;
    /**
     * The hosting Activity, used for colour lookups and as the context ParkNavi starts navigation
     * from.
     */
    private Activity mContext;
    /**
     * Called on every row tap without a null check, so it must be non-null before a row can be
     * clicked.
     */
    CallbackBundle<String> mCallbackBundle;
    public  NearParkingRVAdapter(Activity context, GlobalApplication applicationContext,List<CylaRioParking> dataList,
                                 CallbackBundle<String> callbackBundle)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mApplicationContext = applicationContext;
        this.mDatas = dataList;
        this.mContext = context;
        this.mCallbackBundle = callbackBundle;
    }



    @Override
    public int getItemCount()
    {
        // The count is exactly the list size, so an empty list shows no rows. The list is the
        // caller's own reference, so changes to it only appear after the adapter is notified.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)    {
        // Each child view is looked up once per created holder and stored on it, so binding never
        // searches the tree. The holder's own constructor leaves these fields unset.
        View v = mInflater.inflate(R.layout.park_map_view_parks_list_item, parent , false);
        ViewHolder vh = new ViewHolder(v);
        vh.tvName =  v.findViewById(R.id.vmnpi_tv_name);
        vh.tv_park_num = v.findViewById(R.id.tv_park_num);
        vh.tvAddress = v.findViewById(R.id.vmnpi_tv_address);
        vh.tvParkPrice =  v.findViewById(R.id.tv_park_price);
        vh.tvDistance = v.findViewById(R.id.vmnpi_tv_distance);
        vh.navigationLayout = v.findViewById(R.id.layout_navigation);

        vh.iv_item_start = v.findViewById(R.id.iv_item_start);
        vh.rl_pay_type_bg = v.findViewById(R.id.rl_pay_type_bg);
        vh.tv_pay_style = v.findViewById(R.id.tv_pay_style);

        vh.rlContainer = v.findViewById(R.id.vnpti_container);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)    {
        final CylaRioParking objectInfo = mDatas.get(position);
        // index is a final copy of position so the anonymous row-click listener below can capture
        // it.
        final int index = position;
        if (objectInfo != null) {
            // Unlike NearParkRecycleViewAdapter, the full park name is shown here with no length
            // limit.
            holder.tvName.setText(objectInfo.getParkName());
            holder.tvAddress.setLimitText(objectInfo.getAddress());

            if(StringUtils.isEquals(objectInfo.getIsCollect(),"1")){
                holder.iv_item_start.setVisibility(View.VISIBLE);
            }else{
                holder.iv_item_start.setVisibility(View.GONE);
            }

            boolean isOnlinePay = false;

            ArrayList<String> functionList = objectInfo.getFunctionList();
            // Every entry is checked with no early exit, so isOnlinePay becomes true if
            // "ONLINEPAY" appears anywhere, as in ["A", "B", "ONLINEPAY"].
            if (functionList != null) {
                for (int i = 0; i < functionList.size(); i++) {
                    if (StringUtils.isEquals(functionList.get(i), "ONLINEPAY")) {
                        isOnlinePay = true;
                    }
                }
            }

            // The badge is shown and labelled for online payment and hidden otherwise, so a
            // recycled row is reset.
            if(isOnlinePay){
                holder.rl_pay_type_bg.setVisibility(View.VISIBLE);
                if(isOnlinePay){
                    holder.tv_pay_style.setText("手机缴费");
                }
            }else{
                holder.rl_pay_type_bg.setVisibility(View.GONE);
            }

            String str = objectInfo.getEmptySpaces();
            L.d("AAA","str  == "+str);
            // Null, empty or non-numeric text is treated as zero free spaces.
            int space = StringUtils.string2Int(str);
            // Zero or a negative count, such as one parsed from "-1", shows "0空车位" and greys both
            // labels. A count of 5 shows "5空车位" with the count in orange and the price in the dark
            // colour.
            if (space <= 0) {
                holder.tv_park_num.setText("0空车位");
                holder.tv_park_num.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
                holder.tvParkPrice.setText(" · "+objectInfo.getParkQh()+ "元/首小时");
                holder.tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
            } else {
                holder.tv_park_num.setText(space + "空车位");
                holder.tv_park_num.setTextColor(mContext.getResources().getColor(R.color.cl_ff955b));
                holder.tvParkPrice.setText(" · "+objectInfo.getParkQh() + "元/首小时");
                holder.tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_161616));

            }

            // Only an exact empty string shows the grey "未知". Any other value is parsed twice,
            // once for the displayed number and once for its unit.
            if("".equals(objectInfo.getDistance())){
                holder.tvDistance.setText("未知");
                holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
            }else{
                holder.tvDistance.setText(CarLifeUtils.changeDistanceDisplay(StringUtils.string2Int(objectInfo.getDistance()))+ CarLifeUtils.changeDistanceUnion(StringUtils.string2Int(objectInfo.getDistance())));
                holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_161616));
            }

            //设置导航事件
            holder.navigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkNavi.startParkNavi(objectInfo, mContext);
                }
            });

            //点击事件
            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d("AAA","search_park_index:"+index);
                    // For the first row this sends "search_park_index:0".
                    mCallbackBundle.callback("search_park_index:"+index);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder  {

        TextView tvName;
        TextView tvDistance;
        LimitTextView tvAddress;

        TextView tv_park_num;
        TextView tvParkPrice;

        LinearLayout navigationLayout;
        ImageView iv_item_start;
        TextView tv_pay_style;

        RelativeLayout rl_pay_type_bg;
        RelativeLayout rlContainer;

        /**
         * The constructor only passes the view up; the fields stay null until onCreateViewHolder
         * assigns them.
         */
        public ViewHolder(View view) {
            super(view);

        }
    }
}
