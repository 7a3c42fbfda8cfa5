package com.galsatix.cylario.widgets.selectContacts;

import android.content.Context;
import android.provider.CallLog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the call log: name (or the number when the name is unknown), then number, call kind and
 * date.
 */
public class CallAdapter extends BaseAdapter {

    private Context mContext;
    private List<Contact> mList;

    public CallAdapter(Context context, List<Contact> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static String typeName(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "呼入";
            case CallLog.Calls.OUTGOING_TYPE:
                return "呼出";
            case CallLog.Calls.MISSED_TYPE:
                return "未接";
            default:
                return "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView name;
        TextView detail;
        if (convertView == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(15), dp(10), dp(15), dp(10));
            name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(0xff333333);
            detail = new TextView(mContext);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            detail.setTextColor(0xff999999);
            row.addView(name);
            row.addView(detail);
        } else {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            detail = (TextView) row.getChildAt(1);
        }
        Contact item = mList.get(position);
        name.setText(item.name != null && item.name.length() > 0 ? item.name : item.number);
        detail.setText(item.number + "  " + typeName(item.type) + "  " + item.date);
        return row;
    }
}
