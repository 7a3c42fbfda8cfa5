/*
 * Shows the page's pay types as rows with a name, a logo and a selected mark. getView reuses row
 * holders, takes the display name from StringUtils.getPayTypeDesc and the logo from
 * getPayMethodLogo by substring match. It marks only the row whose pay type equals the value given
 * to setSelectedPayType.
 */
package com.galsatix.jspayfee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.R;

import java.util.List;

import util.L;
import util.StringUtils;

/**
 * 类说明：支付方式选择适配器
 */
public class ConfirmPayTypeSelectAdapter extends BaseAdapter {

    private String TAG = "CarLifePayPayMethodSelectAdapter";
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so rows reflect the caller's changes the next time the list is drawn.
     */
    protected List<PayTypeInfo> payTypeList;
    private StringBuilder sb;
    private String selectedPayType;
    public ConfirmPayTypeSelectAdapter(Context context, List<PayTypeInfo> PayTypeList) {
        this.payTypeList = PayTypeList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the value: rows pick it up the next time getView runs, so the list has to be
     * redrawn for the mark to move. A value that matches no row leaves every row unmarked.
     */
    public  void setSelectedPayType(String payType) {
        this.selectedPayType = payType;
    }

    @Override
    public int getCount() {
        return payTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view is inflated only when none is recycled; a recycled view brings its holder
        // back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_monthly_pay_type, null);
            viewHolder.imgLogo= (ImageView) convertView.findViewById(R.id.aclpcfpmi_iv_pay_type_icon);
            viewHolder.tvPayMethodName = (TextView) convertView.findViewById(R.id.aclpcfpmi_tv_pay_name) ;

            //选中的标识
            viewHolder.imgSelectPayType = (ImageView) convertView.findViewById(R.id.aclpcfpmi_iv_pay_type_select_icon );

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        sb = new StringBuilder();
        sb.append("");
        L.d(sb.toString());
        String payType = payTypeList.get(position).getPayType();
        viewHolder.tvPayMethodName.setText(StringUtils.getPayTypeDesc(payType));

        viewHolder.imgLogo.setBackgroundResource(getPayMethodLogo(payType)) ;

        // An exact match, unlike the substring tests used to pick the logo.
        if (StringUtils.isEquals(selectedPayType, payType )) {
            viewHolder.imgSelectPayType.setBackgroundResource(R.drawable.ic_pay_type_select);
        } else {
            viewHolder.imgSelectPayType.setBackgroundResource(R.drawable.ic_pay_type_unselect);
        }
        return convertView;
    }
    //根据支付方式返回对应的LOGO，后面的匹配优先
    private int getPayMethodLogo(String payType) {
        // Starts with the JST logo as the fallback for unknown types. The checks run in order and
        // a later match overwrites an earlier one; for example, a type containing both WX and JYF
        // gets the galsatix logo.
        int imgLogo = R.drawable.pay_fee_ic_jst_pay_logo ;
        if (payType.contains("JST")) {
            imgLogo = R.drawable.pay_fee_ic_jst_pay_logo;
        }
        if (payType.contains("ZFB")) {
            imgLogo = R.drawable.pay_fee_user_car_pay_alipay;
        }
        if (payType.contains("WX")) {
            imgLogo = R.drawable.ic_content_logo03_cust;
        }
        if (payType.contains("YL")) {
            imgLogo = R.drawable.pay_fee_ic_content_logo04_cust;
        }
        if (payType.contains("CFT")) {
            imgLogo = R.drawable.pay_fee_ic_content_logo05;
        }
        if (payType.contains("YFB")) {
            imgLogo = R.drawable.pay_fee_ic_content_logo06;
        }
        // YFB and YZF share one image.
        if (payType.contains("YZF")) {
            imgLogo = R.drawable.pay_fee_ic_content_logo06;
        }
        // JSJK and its local name JYF get the same logo, so both naming schemes display alike.
        if (payType.contains("JYF") || payType.contains("JSJK")) {
            imgLogo = R.drawable.pay_fee_user_car_pay_galsatix_pay;
        }
        return imgLogo;
    }

    class ViewHolder {
        public TextView tvPayMethodName;
        public ImageView imgLogo;
        public ImageView imgSelectPayType;

    }
}
