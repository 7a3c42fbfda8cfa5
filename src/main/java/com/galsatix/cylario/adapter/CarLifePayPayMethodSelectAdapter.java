/*
 * Drives a list of payment methods for a selection screen. Each row shows a logo, a display name
 * and a selected or unselected mark. Rows are maps that must carry a "pay_method_name" entry.
 * getPayMethodLogo and getPayMethodDesc turn that code into a drawable and a display name by
 * substring matching. The selected code is held in one field and compared with each row's code in
 * getView. Changing it with setSelectedPayMethod affects only rows drawn afterwards, so the caller
 * must refresh the list to show the new selection.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.L;

import java.util.List;
import java.util.Map;

public class CarLifePayPayMethodSelectAdapter extends BaseAdapter {


    /**
     * Each row map must hold a non-null "pay_method_name" value, because getView calls toString on
     * it.
     */
    protected List<Map<String, Object>> list;
    private String TAG = "CarLifePayPayMethodSelectAdapter";
    private LayoutInflater layoutInflater;
    private StringBuilder sb;

    /**
     * It must be non-null, because getView calls equals on it for every row.
     */
    private String selectedPayMethod;

    public CarLifePayPayMethodSelectAdapter(Context context,
                                            List<Map<String, Object>> list, String selectedPayMethod) {
        super();
        this.list = list;
        this.selectedPayMethod = selectedPayMethod;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setSelectedPayMethod(String selectedPayMethod) {
        this.selectedPayMethod = selectedPayMethod;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views cached in the tag only when there is no recycled
        // view; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_monthly_pay_type,
                    null);
            holder.imgLogo = (ImageView) convertView
                    .findViewById(R.id.aclpcfpmi_iv_pay_type_icon);
            holder.tvPayMethodName = (TextView) convertView
                    .findViewById(R.id.aclpcfpmi_tv_pay_name);
            holder.imgSelectPayType = (ImageView) convertView
                    .findViewById(R.id.aclpcfpmi_iv_pay_type_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        sb = new StringBuilder();
        sb.append("");
        L.d(sb.toString());

        // The code read here feeds three things: the display name, the logo and the selection
        // check.
        String payMethodName = list.get(position).get("pay_method_name").toString();
        String payMothodDesc = getPayMethodDesc(payMethodName);
        holder.tvPayMethodName.setText(payMothodDesc);
        int id = getPayMethodLogo(payMethodName);
        holder.imgLogo.setBackgroundResource(id);
        // A row is marked selected only on an exact, case-sensitive match with the selected code.
        if (selectedPayMethod.equals(payMethodName)) {
            holder.imgSelectPayType.setBackgroundResource(R.mipmap.ic_pay_type_select);
        } else {
            holder.imgSelectPayType.setBackgroundResource(R.mipmap.ic_pay_type_unselect);
        }


        return convertView;
    }

    /**
     * Each check overwrites the previous result, so the last matching code in this order wins. For
     * example, a name containing both "WX" and "JYF" gets the JYF drawable. A name that matches
     * nothing falls back to the JST logo, and "YFB" and "YZF" share one image.
     */
    private int getPayMethodLogo(String payMethodName) {
        int logo = R.mipmap.ic_jst_pay_logo;
        if (payMethodName.contains("JST")) {
            logo = R.mipmap.ic_jst_pay_logo;
        }
        if (payMethodName.contains("ZFB")) {
            logo = R.drawable.user_car_pay_alipay;
        }
        if (payMethodName.contains("WX")) {
            logo = R.mipmap.ic_content_logo03_cust;
        }
        if (payMethodName.contains("YL")) {
            logo = R.mipmap.ic_content_logo04_cust;
        }
        if (payMethodName.contains("CFT")) {
            logo = R.mipmap.ic_content_logo05;
        }
        if (payMethodName.contains("YFB")) {
            logo = R.mipmap.ic_content_logo06;
        }
        if (payMethodName.contains("YZF")) {
            logo = R.mipmap.ic_content_logo06;
        }
        if (payMethodName.contains("JYF")) {
            logo = R.drawable.user_car_pay_galsatix_pay;
        }
        return logo;
    }

    /**
     * It uses the same last-match-wins order as getPayMethodLogo. A code that matches nothing
     * gives an empty string. It is static, so it can be called without an adapter instance.
     */
    public static String getPayMethodDesc(String payMethodName) {
        String desc = "";
        if (payMethodName.contains("JST")) {
            desc = "捷顺通";
        }
        if (payMethodName.contains("ZFB")) {
            desc = "支付宝";
        }
        if (payMethodName.contains("WX")) {
            desc = "微信支付";
        }
        if (payMethodName.contains("YL")) {
            desc = "银联在线";
        }
        if (payMethodName.contains("CFT")) {
            desc = "财付通";
        }
        if (payMethodName.contains("YFB")) {
            desc = "易付宝";
        }
        if (payMethodName.contains("YZF")) {
            desc = "易支付";
        }
        if (payMethodName.contains("JYF")) {
            desc = "余额";
        }

        return desc;
    }

    class ViewHolder {
        public ImageView imgLogo;
        public TextView tvPayMethodName;
        public ImageView imgSelectPayType;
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
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }


}
