/*
 * Binds nearby parking lots into list rows through the JSDefaultAdapter and JSBaseViewHolder base
 * classes. getViewHolder supplies a NearParkingViewHolder. Its initItemView inflates and caches
 * the row's views, and refreshView fills them from a JSCarLifeParking. Tapping a row's navigation
 * area converts the lot to the navigation model and starts turn-by-turn routing with the adapter's
 * Activity.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import common.CallbackBundle;

import java.util.ArrayList;

public class ParkSearchListAdapter extends JSDefaultAdapter<JSCarLifeParking> {
    /**
     * Kept apart from the application object given to the base class, because starting navigation
     * needs an Activity.
     */
    private Activity mActivity;

    public ParkSearchListAdapter(Activity activity,GlobalApplication application, ArrayList<JSCarLifeParking> data) {
        super(application, data);
        this.mActivity = activity;
    }

    public ParkSearchListAdapter(Activity activity,GlobalApplication application, ArrayList<JSCarLifeParking> data,CallbackBundle<String> callback) {
        super(application, data, callback);
        this.mActivity = activity;
    }

    @Override
    protected JSBaseViewHolder getViewHolder(Context context) {
        return new NearParkingViewHolder(context);
    }

    /**
     * 开始停车导航
     */
    private void startParkItemNavi(JSCarLifeParking parking) {
        // ModuleChangeUtils maps the carlife parking entity to the model that ParkNavi accepts
        // before navigation starts.
        ParkNavi.startParkNavi(ModuleChangeUtils.JSCarLifeParking2CylaRioParking(parking), mActivity);
    }

    class NearParkingViewHolder extends JSBaseViewHolder<JSCarLifeParking> {
        private RelativeLayout navigationLayout;

        private LimitTextView tvAddress;
        private TextView tvName;
        private TextView tvSites;
        private TextView tvSitesTitle;
        private TextView tvDistance;
        private TextView tvPrice;

        public NearParkingViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            // Inflated with no parent, so the row takes its size from the list rather than from
            // the layout's root parameters.
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_parking_list_item, null);
            tvName = (TextView) rootView.findViewById(R.id.vmnpi_tv_name);
            tvAddress = (LimitTextView) rootView.findViewById(R.id.vmnpi_tv_address);
            tvSites = (TextView) rootView.findViewById(R.id.vmnpi_tv_sites);
            tvSitesTitle = (TextView) rootView.findViewById(R.id.vmnpi_tv_sites_title);
            tvPrice = (TextView) rootView.findViewById(R.id.vmnpi_tv_price);
            tvDistance = (TextView) rootView.findViewById(R.id.vmnpi_tv_distance);
            navigationLayout = (RelativeLayout) rootView.findViewById(R.id.layout_navigation);

            return rootView;
        }

        @Override
        public void refreshView(final JSCarLifeParking objectInfos, final int position, CallbackBundle<String> callback) {
            tvName.setText(objectInfos.getName());
            tvAddress.setLimitText(objectInfos.getAddress());

            int availableNumbers = objectInfos.getAvailableNumbers();
            // Zero or a negative count shows the no-spaces message in orange and hides the number.
            // A positive count shows the number with a grey title, and both colors are reset
            // because a recycled row may carry the other state.
            if (availableNumbers <= 0) {
                tvSitesTitle.setText(mContext.getText(R.string.no_parking_postion));
                tvSitesTitle.setTextColor(Color.parseColor("#ff7e38"));
                tvSites.setVisibility(View.GONE);
            } else {
                tvSites.setVisibility(View.VISIBLE);
                tvSites.setText(availableNumbers+"");
                tvSitesTitle.setText("空车位");
                tvSitesTitle.setTextColor(Color.parseColor("#959595"));
            }

            SpannableString spprice = SpannableString.valueOf(CarLifeUtils.getFmtPrice(objectInfos.getPrice()) + "元/首小时");
            // The orange span covers the formatted price plus one more character. For a formatted
            // price of "5", offsets 0–2 color "5" and the first character of the unit text.
            spprice.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e38")), 0, CarLifeUtils.getFmtPrice(objectInfos.getPrice()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spprice);

            SpannableString spdistance = SpannableString.valueOf(CarLifeUtils.changeDistanceDisplay((int) objectInfos.getDistance()) + CarLifeUtils.changeDistanceUnion
                    (objectInfos.getDistance()));
            // The span length comes from the number alone, so only the distance value is darkened.
            // For example, "350" followed by its unit colors offsets 0–3 and leaves the unit in
            // the default color.
            int lengthDistance = String.valueOf(CarLifeUtils.changeDistanceDisplay((int) objectInfos.getDistance())).length();
            spdistance.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, lengthDistance, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDistance.setText(spdistance);

            // A new listener is set on every bind so it captures the lot now shown, not one from
            // an earlier bind of this row.
            navigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startParkItemNavi(objectInfos);
                }
            });
        }
    }
}
