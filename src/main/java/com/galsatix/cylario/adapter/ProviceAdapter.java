/*
 * Shows each string of an array as one label row, and rows whose string is empty stay in place but
 * are hidden. Rows are recycled through a holder kept in the view's tag. When the array has more
 * than 33 entries, text colours depend on position: indexes 0 to 9 and 34 onward get one colour,
 * and 10 to 33 get another.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.ArrayUtils;
import util.StringUtils;

public class ProviceAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mProvinceStrs;
    private int mSelectionPosition = 0;
    private boolean isChange = false;

    public ProviceAdapter(Context context, String[] provice) {
        this.mContext = context;
        this.mProvinceStrs = provice;
    }

    @Override
    public int getCount() {
        // An empty array gives zero rows, so getView is not asked for any position.
        return ArrayUtils.isEmpty(mProvinceStrs) ? 0 : mProvinceStrs.length;
    }

    @Override
    public Object getItem(int arg0) {
        return mProvinceStrs[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setSeclection(int position) {
        this.mSelectionPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_popup_window_province_new, null);
            holder.mTvProvince = (TextView) view.findViewById(R.id.tv_privice);
            view.setTag(holder);
            // Colour is chosen only when a row is inflated, and a recycled row keeps the colour it
            // got then. For a 40-entry array, index 5 or 35 gets #00afd1 and index 20 gets
            // #222222. With 33 or fewer entries no colour is set here.
            if (mProvinceStrs.length > 33) {
                if (position < 10) {
                    holder.mTvProvince.setTextColor(Color.parseColor("#00afd1"));
                } else if (position > 9 && position < 34) {
                    holder.mTvProvince.setTextColor(Color.parseColor("#222222"));
                } else {
                    holder.mTvProvince.setTextColor(Color.parseColor("#00afd1"));
                }
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null entry throws NullPointerException at toString. INVISIBLE, unlike GONE, keeps the
        // label's space, and VISIBLE is set again for recycled rows.
        if (!StringUtils.isEmpty(mProvinceStrs[position].toString())) {
            holder.mTvProvince.setVisibility(View.VISIBLE);
            holder.mTvProvince.setText(mProvinceStrs[position].toString());
        } else {
            holder.mTvProvince.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class ViewHolder {
        public TextView mTvProvince;
    }
}
