/*
 * Builds one row of the card trade record list by reusing or inflating the item_trade_record_list
 * layout through common.ViewHolder, then filling it from a CardTradeRecord. The amount arrives as
 * a string of hundredths and is shown in yuan, with a text color picked from the trade
 * description. Date and time strings are cut at fixed positions into one timestamp.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.CardTradeRecord;

import common.CallbackBundle;
import common.IViewProvider;

/**
 * Description：查询一卡通流水列表
 */

public class JSTCardTradeRecordViewProvider implements IViewProvider<String, Integer> {

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater,
                            Object itemdata, Integer callbackParameter,
                            CallbackBundle<String> callbackBundle) {
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, itemdata, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_trade_record_list, position);
    }

    private void convert(common.ViewHolder holder, Object itemdata, int position) {
        CardTradeRecord cardTradeRecord = (CardTradeRecord) itemdata;
        /**
         * 设置商户名称。
         */
        holder.setText(R.id.txt_merchant_name, cardTradeRecord.getMerchantName());
        /**
         * 设置交易金额
         */
        TextView txtTradeMoney;
        // intmoney keeps the raw string until parsing succeeds, so a failed parse below leaves the
        // raw text on screen.
        String intmoney = cardTradeRecord.getTradeMoney();
        String tradeDesc = cardTradeRecord.getTradeDesc();
        txtTradeMoney = holder.getView(R.id.txt_trade_money);
        // Both branches build the same text and differ only in color; for example "1250" gives
        // 1250 / 100.00 = 12.5, shown as "¥12.5". A null description or a non-numeric amount
        // throws before setTextColor, so the row keeps whatever color its recycled view last had.
        try {
            /**
             * [账户消费]、[联机电子现金消费] 金额颜色为“ff5a00”，
             * 其余交易金额颜色为“00afd1”
             */
            if (tradeDesc.contains("账户消费") || tradeDesc.contains("联机电子现金消费")) {
                intmoney = "¥" + (Integer.valueOf(intmoney) / 100.00);
                txtTradeMoney.setTextColor(Color.parseColor("#ff5a00"));
            } else {
                intmoney = "¥" + (Integer.valueOf(intmoney) / 100.00);
                txtTradeMoney.setTextColor(Color.parseColor("#00afd1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String date = cardTradeRecord.getTradeDate();
        String time = cardTradeRecord.getTradeTime();
        /**
         * 显示交易金额
         */
        holder.setText(R.id.txt_trade_money, intmoney);
        /**
         * 设置交易类型。
         */
        ((LimitTextView) holder.getView(R.id.txt_trade_desc)).setLimitText(tradeDesc);
        holder.setText(R.id.txt_trade_state, cardTradeRecord.getTradestatus());

        // The date is read as eight digits (year, month, day) and the time as six (hour, minute,
        // second), giving the form yyyy-MM-dd  HH:mm:ss with two spaces between the parts.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(date.substring(0, 4));
            sb.append("-");
            sb.append(date.substring(4, 6));
            sb.append("-");
            sb.append(date.substring(6, 8));
            sb.append("  ");
            sb.append(time.substring(0, 2));
            sb.append(":");
            sb.append(time.substring(2, 4));
            sb.append(":");
            sb.append(time.substring(4, 6));
        } catch (Exception e) {
            // If either string is too short or null, the partly built text is discarded and only
            // the date string is shown, without the time.
            sb = new StringBuffer();
            sb.append(date);
        }

        holder.setText(R.id.txt_trade_time, sb.toString());
    }
}
