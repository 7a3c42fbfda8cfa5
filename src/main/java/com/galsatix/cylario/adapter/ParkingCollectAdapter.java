/*
 * Binds saved parking lots into list rows for a JSParkAdapter. The base class asks getViewHolder
 * for a ParkingCollectViewHolder, which inflates its row once in initItemView and then fills it
 * from a CylaRioParking on each refreshView. Each row shows the name, the address, a saved star,
 * an online-pay badge, the free spaces with the first-hour price, and the distance. The Activity
 * given to either constructor is kept so that tapping the navigation area can start route guidance
 * to that lot.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.parklife.JSParkAdapter;
import com.galsatix.cylario.parklife.JSParkBaseViewHolder;
import com.galsatix.cylario.parklife.ParkNavi;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import common.CallbackBundle;

import config.YouMengEvents;

import java.util.ArrayList;

import util.L;
import util.StringUtils;

/**
 * @desc : 收藏停车场适配器
 */
public class ParkingCollectAdapter extends JSParkAdapter<CylaRioParking> {

    /**
     * Kept only for ParkNavi.startParkNavi, which is handed an Activity rather than the row's
     * Context.
     */
    private Activity mActivity;

    /**
     * 地图收藏停车场适配器
     *
     * @param activity
     * @param resources       global资源
     * @param list            数据
     * @param deletCallback   回调
     */
    public ParkingCollectAdapter(Activity activity, GlobalApplication resources, ArrayList<CylaRioParking> list, CallbackBundle<View> deletCallback) {
        // This variant also hands a delete callback to the base adapter.
        super(resources, list, deletCallback);
        this.mActivity = activity;
    }

    /**
     * 停车场收藏列表
     *
     * @param activity
     * @param resources global资源
     * @param list      数据
     */
    public ParkingCollectAdapter(Activity activity, GlobalApplication resources, ArrayList<CylaRioParking> list) {
        super(resources, list);
        this.mActivity = activity;
    }

    @Override
    protected JSParkBaseViewHolder getViewHolder(Context context) {
        // The base adapter calls this for each new row; the holder reads mActivity from this outer
        // adapter when its navigation area is tapped.
        return new ParkingCollectViewHolder(context);
    }


    class ParkingCollectViewHolder extends JSParkBaseViewHolder<CylaRioParking> {
        TextView tvName;
        TextView tvParkNum;
        LimitTextView tvAddress;
        TextView tvParkPrice;
        ImageView ivItemStart;
        RelativeLayout rlPayTypeBg;//是否开启在线支付图标
        TextView tvPayStyle;
        TextView tvDistance;
        RelativeLayout navigationLayout;

        public ParkingCollectViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            // Inflated without a parent, so the root layout parameters of the layout are not
            // applied here; the views are looked up once and kept in fields for reuse.
            View mContentView = LayoutInflater.from(mContext).inflate(R.layout.park_map_item_collect_park, null);
            tvName = (TextView) mContentView.findViewById(R.id.vmnpi_tv_name);
            tvParkNum = (TextView) mContentView.findViewById(R.id.tv_park_num);
            tvAddress = (LimitTextView) mContentView.findViewById(R.id.vmnpi_tv_address);
            tvParkPrice = (TextView) mContentView.findViewById(R.id.tv_park_price);
            tvDistance = (TextView) mContentView.findViewById(R.id.vmnpi_tv_distance);
            navigationLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_navigation);
            ivItemStart = (ImageView) mContentView.findViewById(R.id.iv_item_start);
            rlPayTypeBg = (RelativeLayout) mContentView.findViewById(R.id.rl_pay_type_bg);
            tvPayStyle = (TextView) mContentView.findViewById(R.id.tv_pay_style);
            return mContentView;
        }

        @Override
        public void refreshView(final CylaRioParking objectInfo, int position, CallbackBundle<View> bundle) {
            // The name is shortened through stringAddEllipsis with a limit of 10.
            tvName.setText(StringUtils.stringAddEllipsis(objectInfo.getParkName(), 10));

            tvAddress.setLimitText(StringUtils.isEmpty(objectInfo.getAddress()) ? "" : objectInfo.getAddress());

            // The star shows only when isCollect equals "1"; any other value hides it.
            if (StringUtils.isEquals(objectInfo.getIsCollect(), "1")) {
                ivItemStart.setVisibility(View.VISIBLE);
            } else {
                ivItemStart.setVisibility(View.GONE);
            }

            // Set when any entry of the function list equals "ONLINEPAY"; the loop keeps scanning
            // after a match, and a null list leaves the flag false.
            boolean has_pay_for_mobile_of_support = false;
            ArrayList<String> functionList = objectInfo.getFunctionList();
            if (functionList != null) {
                for (int i = 0; i < functionList.size(); i++) {
                    String pay_style = functionList.get(i);
                    if (StringUtils.isEquals(pay_style, "ONLINEPAY")) {
                        has_pay_for_mobile_of_support = true;
                    }
                }
            }

            // Visibility is set in both branches because the row is reused for other lots.
            if (has_pay_for_mobile_of_support) {
                rlPayTypeBg.setVisibility(View.VISIBLE);
                if (has_pay_for_mobile_of_support) {
                    tvPayStyle.setText("手机缴费");
                }
            } else {
                rlPayTypeBg.setVisibility(View.GONE);
            }

            //判断可用车位
            String str = objectInfo.getEmptySpaces();
            L.d("AAA", "str  == " + str);
            // Free spaces of zero or less show as "0空车位" in grey; a value such as "12" gives
            // "12空车位" in orange. The first-hour price text is the same in both branches; only its
            // colour changes.
            int count2Num = StringUtils.string2Int(str);
            if (count2Num <= 0) {
                tvParkNum.setText("0空车位");
                tvParkNum.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));

                tvParkPrice.setText(" · " + objectInfo.getParkQh() + "元/首小时");
                tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
            } else {
                tvParkNum.setText(count2Num + "空车位");
                tvParkNum.setTextColor(mContext.getResources().getColor(R.color.cl_ff955b));

                tvParkPrice.setText(" · " + objectInfo.getParkQh() + "元/首小时");
                tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_161616));
            }

            // Only an exact empty string counts as an unknown distance; any other text is
            // converted with string2Int and shown through the display and unit helpers in
            // CarLifeUtils.
            if ("".equals(objectInfo.getDistance())) {
                tvDistance.setText("未知");
                tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
            } else {
                tvDistance.setText(CarLifeUtils.changeDistanceDisplay(StringUtils.string2Int(objectInfo.getDistance())) + CarLifeUtils.changeDistanceUnion(StringUtils.string2Int(objectInfo.getDistance())));
                tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_161616));
            }


            // The listener is replaced on every refresh, so a reused row navigates to the lot it
            // currently shows, captured through the final objectInfo.
            navigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event before navigation starts.
                    YouMengEvents.youMengOnEvent(mContext, "parking_collection_click_01");

                    ParkNavi.startParkNavi(objectInfo, mActivity);
                }
            });


        }
    }
}
