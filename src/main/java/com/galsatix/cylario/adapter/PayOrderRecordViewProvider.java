/*
 * Renders PayOrderInfo rows for a generic list through IViewProvider. getItemView gets or creates
 * a common.ViewHolder for item_consume_list, and convert then fills the park name, plate, time,
 * status, amount and, optionally, the order type. Order-type and status codes are mapped to
 * display labels through string switches. Whether order types are shown at all is decided from the
 * item at position 0 and stored in a field for the rows that follow, so the result depends on the
 * order in which rows are bound.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

public class PayOrderRecordViewProvider implements IViewProvider<String, Integer> {

    private Context mContext;
    /**
     * Shared by every row this provider renders. It changes only when position 0 is bound, and it
     * starts false, so rows bound before position 0 show an empty type.
     */
    private boolean isShow = false;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater,
                            Object itemObject, Integer itemIndex, CallbackBundle<String> callbackBundle) {
        mContext = context;
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, itemObject,position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_consume_list, position);
    }

    private void convert(common.ViewHolder viewHolder, Object bean,int position) {
        PayOrderInfo info = (PayOrderInfo) bean;
        // For example, if the first item has orderTypeShow "1", every later row shows its type
        // label until position 0 is bound again with a different value.
        if (position== 0){
            isShow = StringUtils.isEquals(info.getOrderTypeShow(),"1");
        }
        if (isShow){
            viewHolder.setText(R.id.tv_order_type,getOrderTypes(info.getOrderType()));
        }else{
            viewHolder.setText(R.id.tv_order_type,"");
        }
        viewHolder.setText(R.id.tv_parking_name, info.getParkName());
        viewHolder.setText(R.id.tv_car_no, info.getCarNo());
        viewHolder.setText(R.id.tv_pay_time, info.getCreateTime());
        viewHolder.setText(R.id.tv_order_state, getOrderStatus(info.getOrderStatus()));
        // Appending "" turns the total fee into a String whatever its type, so setText receives
        // text.
        viewHolder.setText(R.id.tv_amount, info.getTotalFee()+"");
    }

    /**
     * orderType must not be null, because a switch on a null String throws NullPointerException.
     * CDP and SDP share one label, and any code not listed gets the fallback label.
     */
    private String getOrderTypes(String orderType){
        switch (orderType) {
            case "DK":
                return "代扣缴费";
            case "SP":
                return "扫码缴费";
            case "WY":
                return "物业缴费";
            case "CDP":
            case "SDP":
                return "月卡续费";
            case "VNP":
                return "车牌缴费";
            case "YD":
                return "车位预订";
            case "VISITOR":
                return "代客缴费";
            default:
                return "其他缴费";
        }
    }
    /**
     * Codes are compared as exact strings, so "00" does not match "0"; any status not listed falls
     * through to the label returned after the switch.
     */
    private String getOrderStatus(String orderStatus){

        switch (orderStatus){
            case "0":
                return "交易成功";
            case "100":
                return "支付成功";
            case "1":
                return "支付失败";
            case "500":
                return "订单关闭";
            case "600":
                return "无效订单";
        }
        return "未知";
    }
}
