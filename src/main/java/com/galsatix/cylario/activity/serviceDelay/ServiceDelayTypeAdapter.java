/*
 * Lists delay packages as grid items showing a month count and a total price. The price is the
 * package's per-period money times the car-space count given through setCarPlaceCount. The
 * position in selectPostion, set by the caller, is drawn with the selected background. Changes to
 * either value show only when the list rebinds its items.
 */
package com.galsatix.cylario.activity.serviceDelay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.serviceDelay.bean.DelayWay;

import java.util.List;

import util.StringUtils;

public class ServiceDelayTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<DelayWay> mPackageInfoList ;
    /**
     * Defaults to 0, so the first item is highlighted until the caller picks another; no range
     * check is made.
     */
    private int selectPostion = 0;
    /**
     * Stays 0 until set, so every total reads 0.0 before setCarPlaceCount is called.
     */
    private double carPlaceCount;

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    public void setCarPlaceCount(double carPlaceCount){
        this.carPlaceCount=carPlaceCount;
    }

    public ServiceDelayTypeAdapter(Context mContext,List<DelayWay> list) {
        this.mContext = mContext;
        this.mPackageInfoList = list;
    }

    @Override
    public int getCount() {
        return mPackageInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackageInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (null==convertView) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_montly_card_package,null);
            holder.monthTv = (TextView)view.findViewById(R.id.tv_delay_month_count);
            holder.moneyTv = (TextView)view.findViewById(R.id.tv_delay_total_fee);
            holder.rootView = view.findViewById(R.id.rlayout_montly_card_package);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (Holder)view.getTag();
        }
        // Both branches set a background on every bind, so a recycled view never keeps the
        // highlight from its previous position.
        if(selectPostion == position){
        	holder.rootView.setBackgroundResource(R.drawable.ic_bg_gv_item_select);
        }else{
        	holder.rootView.setBackgroundResource(R.drawable.ic_bg_gv_item);
        }
        DelayWay info = mPackageInfoList.get(position);
        holder.monthTv.setText(info.getMonthPeriod()+"个月");
        String moneyStr = info.getPeriodMoney();
        // E.g. 2 car spaces and a period money of 150 give 300.0, which is appended after the
        // currency sign as the double's default text.
        double totalMoney = carPlaceCount* StringUtils.string2Double(moneyStr);
        holder.moneyTv.setText(mContext.getString(R.string.rmb_flag)+totalMoney);
        return view;
    }

    private static class Holder {
        private TextView monthTv;
        private TextView moneyTv;
        private View rootView;
    }

}
