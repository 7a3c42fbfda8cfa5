/*
 * Binds nearby parking lots into list rows for a JSDefaultAdapter. The base class gets a
 * NearParkingViewHolder from getViewHolder, which inflates its row once and refreshes it from a
 * JSCarLifeParking on each bind. Rows show the name, address, free spaces, first-hour price and
 * distance, with coloured spans. A tap on the navigation area converts the item and hands it, with
 * the stored Activity, to ParkNavi.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.parklife.ParkNavi;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.cylario.utils.carlife.ModuleChangeUtils;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import common.CallbackBundle;

import java.util.ArrayList;

/**
 * @desc : 停车场列表适配器
 */

public class ParkingListAdapter extends JSDefaultAdapter<JSCarLifeParking> {
    /**
     * Passed to ParkNavi when the navigation area of a row is tapped.
     */
    private Activity mActivity;

    public ParkingListAdapter(Activity activity, GlobalApplication global, ArrayList<JSCarLifeParking> list) {
        super(global, list);
        mActivity = activity;
    }

    /**
     * Also hands a delete callback to the base adapter.
     */
    public ParkingListAdapter(Activity activity, GlobalApplication global, ArrayList<JSCarLifeParking> list, CallbackBundle<String> deleteCallback) {
        super(global, list, deleteCallback);
        mActivity = activity;
    }

    @Override
    protected JSBaseViewHolder getViewHolder(Context context) {
        return new NearParkingViewHolder(context);
    }

    /**
     * Every row's navigation click goes through here.
     */
    private void startParkItemNavi(JSCarLifeParking item) {
        // ParkNavi.startParkNavi takes a CylaRioParking, so the list entity is converted first.
        CylaRioParking cylaRioParking = ModuleChangeUtils.JSCarLifeParking2CylaRioParking(item);
        ParkNavi.startParkNavi(cylaRioParking, mActivity);
    }

    class NearParkingViewHolder extends JSBaseViewHolder<JSCarLifeParking> {
        private TextView tvName, tvDistance, tvPrice, tvSites, tvSitesTitle;
        private LimitTextView tvAddress;
        private RelativeLayout navigationLayout;

        public NearParkingViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            // Inflated without a parent; the views are looked up once and then reused across
            // binds.
            View mContentView = LayoutInflater.from(mContext).inflate(R.layout.view_parking_list_item, null);
            tvName = (TextView) mContentView.findViewById(R.id.vmnpi_tv_name);
            tvAddress = (LimitTextView) mContentView.findViewById(R.id.vmnpi_tv_address);
            tvSites = (TextView) mContentView.findViewById(R.id.vmnpi_tv_sites);
            tvSitesTitle = (TextView) mContentView.findViewById(R.id.vmnpi_tv_sites_title);
            tvPrice = (TextView) mContentView.findViewById(R.id.vmnpi_tv_price);
            tvDistance = (TextView) mContentView.findViewById(R.id.vmnpi_tv_distance);
            navigationLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_navigation);
            return mContentView;
        }

        @Override
        public void refreshView(final JSCarLifeParking objectInfos, int position, CallbackBundle<String> bundle) {
            tvName.setText(objectInfos.getName());
            tvAddress.setLimitText(objectInfos.getAddress());


            // Zero or fewer free spaces hide the count and show the no-space string in orange;
            // otherwise the count shows under a grey title. Both branches set visibility because
            // rows are reused.
            int sites = objectInfos.getAvailableNumbers();

            //无可用停车位
            if (sites <= 0) {
                tvSitesTitle.setText(mContext.getText(R.string.no_parking_postion));
                tvSitesTitle.setTextColor(Color.parseColor("#ff7e38"));
                tvSites.setVisibility(View.GONE);
            } else {
                tvSites.setVisibility(View.VISIBLE);
                tvSites.setText(sites + "");
                tvSitesTitle.setText("空车位");
                tvSitesTitle.setTextColor(Color.parseColor("#959595"));
            }

            //停车价格
            SpannableString ss = SpannableString.valueOf(CarLifeUtils.getFmtPrice(objectInfos.getPrice()) + "元/首小时");
            // The orange span covers the formatted price plus one more character, the "元". For
            // example, a formatted price "5" gives "5元/首小时" with "5元" coloured.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e38")), 0, CarLifeUtils.getFmtPrice(objectInfos.getPrice()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);

            //距离
            SpannableString ss2 = SpannableString.valueOf(CarLifeUtils.changeDistanceDisplay((int)objectInfos.getDistance()) + CarLifeUtils.changeDistanceUnion(Double.valueOf(objectInfos.getDistance())));
            // Only the number part is coloured, and the unit text keeps the view's own colour. The
            // number is built from the distance cast to int, while the unit helper gets the full
            // double.
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, String.valueOf(CarLifeUtils.changeDistanceDisplay((int)objectInfos.getDistance())).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDistance.setText(ss2);


            // Set on every bind so that the reused row navigates to the lot it now shows.
            navigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startParkItemNavi(objectInfos);
                }
            });


        }
    }
}
