/*
 * Shows each string of an array as one label row, with rows recycled through a holder kept in the
 * view's tag. It uses the same layout and logic as ProviceAdapter but sets no colours by position.
 * Empty entries keep their space and hide the label.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.ArrayUtils;
import util.StringUtils;

public class ProviceNewAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mProvinceStrs;
    private int mSelectionPosition = 0;
    private boolean isChange = false;

    public ProviceNewAdapter(Context context, String[] provice) {
        this.mContext = context;
        this.mProvinceStrs = provice;
    }

    @Override
    public int getCount() {
        // An empty array gives zero rows.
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
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null entry throws NullPointerException here. Visibility is set in both branches
        // because a recycled row may have been hidden for an earlier empty entry.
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
