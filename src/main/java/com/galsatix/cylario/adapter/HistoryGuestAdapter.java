/*
 * Grid adapter that shows history guest names, cut to 5 characters if the name holds any CJK
 * ideograph and to 10 characters otherwise. It uses the view-tag holder pattern to reuse cells.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryGuestAdapter extends BaseAdapter {
    List<GuestInfo> list;
    Context mContext;

    public HistoryGuestAdapter(List<GuestInfo> list, Context con) {
        this.list = list;
        mContext = con;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_history_guest_gridview, null);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The name must be non-null, since toString is called on it.
        String guestName = list.get(position).getGuestName().toString();
        // Matches one character in the basic CJK Unified Ideographs range; find() is true if any
        // character of the name is in that range.
        String regE = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regE);
        Matcher m = p.matcher(guestName);
        if(m.find()) {
            ///包含中文
            if(guestName.length() > 5){
                guestName = guestName.substring(0,5) + "...";
                holder.mTvName.setText(guestName);
            }else{
                holder.mTvName.setText(list.get(position).getGuestName());
            }
        } else{
            ///不包含中文
            if (guestName.length() > 10){
                guestName = guestName.substring(0,10)+"...";
                holder.mTvName.setText(guestName);
            }else {
                holder.mTvName.setText(list.get(position).getGuestName());
            }
        }
        return view;
    }

    class ViewHolder{
        TextView mTvName;
    }
}
