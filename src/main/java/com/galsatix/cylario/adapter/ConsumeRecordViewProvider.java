/*
 * Binds one consume order to a row of the item_consume_list layout. It fills the parking name,
 * plate, pay time, a status label and the actual fee. The order-type label is shown only when the
 * isShow flag is set, and that flag is read from the row at position 0 and kept in a field for
 * later rows. Two lookup methods turn the order-type code and the numeric trade status into
 * display text, with a default label for unknown values.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.ConsumeOrder;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import util.StringUtils;

public class ConsumeRecordViewProvider implements IViewProvider<String,Integer> {

    private Context mContext;
    /**
     * Remembered across calls: it is reset only when position 0 is bound and is then reused for
     * every other row, so it relies on position 0 being bound before the others.
     */
    private boolean isShow = false;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer integer, CallbackBundle<String> callbackBundle) {
        this.mContext = context;
        ViewHolder viewHolder = getViewHolder(context,position,convertView,parent);
        convert(viewHolder,object,position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent,
                R.layout.item_consume_list, position);
    }

    private void convert(ViewHolder helper, Object object, int selectPosition) {
        ConsumeOrder consumeOrder = (ConsumeOrder) object;
        // Only the first order decides whether the list shows order types; isShow becomes true
        // only when its type-show value equals "1".
        if(selectPosition ==0){
            isShow = StringUtils.isEquals(consumeOrder.getOrderTypeShow(), "1");
        }
        if(isShow){
            helper.setText(R.id.tv_order_type,getOrderTypes(consumeOrder.getOrderType()));
        }else{
            helper.setText(R.id.tv_order_type,"");
        }
        helper.setText(R.id.tv_parking_name,consumeOrder.getParkName());
        helper.setText(R.id.tv_car_no,consumeOrder.getCarNo());
        helper.setText(R.id.tv_pay_time,consumeOrder.getPayTime());
        helper.setText(R.id.tv_order_state,getOrderStatus(consumeOrder.getTradeStatus()));
        // String concatenation turns the numeric fee into text, so it appears in Java's default
        // number formatting with no currency or rounding applied.
        helper.setText(R.id.tv_amount,consumeOrder.getActualFee()+"");
    }

    /**
     * 订单类型：代扣缴费/扫码缴费/物业缴费/车位预订/月卡续费/车牌缴费/代客缴费
     */
    private String getOrderTypes(String orderType) {
        String orderTypeStr;
        // A switch on a String throws NullPointerException when orderType is null; a code outside
        // the seven listed cases, such as "XX", gets the default label.
        switch (orderType) {
            case "DK":
                orderTypeStr = "\u4ee3\u6263\u7f34\u8d39";
                break;
            case "SP":
                orderTypeStr = "\u626b\u7801\u7f34\u8d39";
                break;
            case "WY":
                orderTypeStr = "\u7269\u4e1a\u7f34\u8d39";
                break;
            case "YD":
                orderTypeStr = "\u8f66\u4f4d\u9884\u8ba2";
                break;
            case "CDP":
                orderTypeStr = "\u6708\u5361\u7eed\u8d39";
                break;
            case "VNP":
                orderTypeStr = "\u8f66\u724c\u7f34\u8d39";
                break;
            case "VISITOR":
                orderTypeStr = "\u4ee3\u5ba2\u7f34\u8d39";
                break;
            default:
                orderTypeStr = "\u5176\u4ed6\u7f34\u8d39";
                break;
        }
        return orderTypeStr;
    }

    private String getOrderStatus(int orderStatus) {
        String status;
        // Maps the numeric trade status to a label; the codes fall into groups (-1 to 1, 100, 300
        // to 302, 400, 500, 600), and any other number, such as 200, gets the default label.
        switch (orderStatus) {
            case -1:
                status = "\u672a\u652f\u4ed8";
                break;
            case 0:
                status = "\u4ea4\u6613\u6210\u529f";
                break;
            case 1:
                status = "\u652f\u4ed8\u5931\u8d25";
                break;
            case 100:
                status = "\u652f\u4ed8\u6210\u529f";
                break;
            case 300:
                status = "\u5df2\u9000\u6b3e";
                break;
            case 301:
                status = "\u9000\u6b3e\u4e2d";
                break;
            case 302:
                status = "\u9000\u6b3e\u5ba1\u6279\u4e0d\u901a\u8fc7";
                break;
            case 400:
                status = "\u901a\u77e5\u5931\u8d25";
                break;
            case 500:
                status = "\u4ea4\u6613\u5173\u95ed";
                break;
            case 600:
                status = "\u65e0\u6548\u8ba2\u5355";
                break;
            default:
                status = "\u672a\u77e5";
        }
        return status;
    }
}
