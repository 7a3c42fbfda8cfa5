/*
 * Binds a list of PaymentCarData to list rows that show the plate, a cutoff time, the time parked,
 * the park name and a fee state, and passes taps on the lock and pay controls to a callback
 * supplied by the caller. getView reuses each row through a holder kept in the view's tag and
 * fills that row from the item at the given position. It also sets both click listeners again on
 * every bind, so a tap always reports the item the row shows at that moment. The adapter keeps the
 * caller's list by reference and reads it directly on each call.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.PaymentCarData;

import java.util.List;

import util.DateUtil;

public class PayListMainAdapter extends BaseAdapter{


    private Context context;
    private List<PaymentCarData> paymentCarList;
    /**
     * May be null; both click listeners check it before they call it, so a null callback makes the
     * taps do nothing.
     */
    private PayListMainAdapterCallBack callBack;

    public PayListMainAdapter(Activity activity,List<PaymentCarData> paymentCarLists, PayListMainAdapterCallBack callBack){
        this.context = activity;
        this.paymentCarList = paymentCarLists;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return paymentCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holher holher = null;
        if(convertView == null){
            holher = new Holher();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_list_main_adapter_item,null);
            holher.lockView = convertView.findViewById(R.id.pay_list_main_adapter_item_lock_btn);
            holher.lockItemView = convertView.findViewById(R.id.pay_list_main_adapter_item_lock_btn_tv);
            holher.payView = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_pay_btn);
            holher.titleTv = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_title_tv);
            holher.payTimeTv = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_pay_time_tv);
            holher.payAmountTv = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_pay_amount_tv);
            holher.payMenoLeftTv = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_pay_meno_tv01);
            holher.payMenoRightTv = (TextView) convertView.findViewById(R.id.pay_list_main_adapter_item_pay_meno_tv03);
            // The holder is stored in the tag so that a recycled convertView skips the
            // findViewById lookups and only gets new values.
            convertView.setTag(holher);
        }else{
            holher = (Holher) convertView.getTag();
        }

        final PaymentCarData carData = paymentCarList.get(position);
        holher.lockView.setVisibility(View.VISIBLE);
        holher.titleTv.setText(carData.getCarNo());
        // A value with exactly one space, a date part and a time part such as "<date> 12:30",
        // splits into two pieces and only "12:30" is shown. A value with no space or with several
        // spaces is shown whole.
        String[] strs = carData.getCurrentTime().split(" ");
        if(strs.length == 2){
            holher.payTimeTv.setText("截止" + strs[1] + "费用");
        }else{
            holher.payTimeTv.setText("截止" + carData.getCurrentTime() + "费用");
        }
        holher.payTimeTv.setVisibility(View.VISIBLE);
        holher.payMenoLeftTv.setTextColor(context.getResources().getColor(R.color.cl_424242));
        holher.payMenoLeftTv.setText("已停" + DateUtil.formatMinetus(carData.getParkingTime()));
        holher.payMenoRightTv.setText(carData.getParkName());
        // Status "1" has fees due, "2" is free time and "3" is already paid. Any other value
        // blanks the amount and the pay label.
        if (carData.getPayStatus().equalsIgnoreCase("1")){
            // The amount is the rmb_flag string resource followed by the total fee, joined with
            // string concatenation.
            holher.payAmountTv.setText(context.getString(R.string.rmb_flag) + carData.getTotalFee());
            holher.payView.setTextColor(context.getResources().getColor(R.color.cl_ff955b));
            holher.payView.setText("去缴费");
        }else if (carData.getPayStatus().equalsIgnoreCase("2")){
            //免费
            holher.payAmountTv.setText("\u00a50.00");
            holher.payView.setTextColor(context.getResources().getColor(R.color.cl_161616));
            holher.payView.setText("免费时长" + carData.getFreeMinute() + "分钟");
        }else if (carData.getPayStatus().equalsIgnoreCase("3")){
            // Paid rows drop the cutoff line and put a red reminder in the left memo where the
            // parked duration normally goes.
            holher.payTimeTv.setVisibility(View.GONE);
            holher.payAmountTv.setText("已缴费成功!");
            holher.payMenoLeftTv.setTextColor(context.getResources().getColor(R.color.cl_FF5F55));
            holher.payMenoLeftTv.setText("请尽快离场，超时将收费");
            holher.payView.setTextColor(context.getResources().getColor(R.color.cl_161616));
            holher.payView.setText("免费时长" + carData.getFreeMinute() + "分钟");
        }else{
            holher.payAmountTv.setText("");
            holher.payView.setText("");
        }

        // holher is assigned in both branches above, so it is not effectively final and the
        // anonymous listener cannot capture it. This final copy is what the listener uses.
        final Holher tempHold = holher;
        // Setting a new listener on each bind replaces the old one, so a recycled row reports the
        // item it shows now and not the one it was first built for.
        holher.lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    // The callback gets the inner lockItemView, not the clicked lockView, together
                    // with the row's data.
                    callBack.lockCarAction(tempHold.lockItemView,carData);
                }
            }
        });

        holher.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.payCarAction(carData);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the views found once for each inflated row; it is reused for every later bind of that
     * row.
     */
    private static final class Holher{
        private TextView titleTv;
        private TextView payTimeTv;
        private TextView payAmountTv;
        private TextView payView;//付款或者免费时长
        private TextView payMenoLeftTv;//车是否在停车
        private TextView payMenoRightTv;

        private View lockView;//解绑或者锁车
        private View lockItemView;//解绑或者锁车
    }

    /**
     * Implemented by the host. lockCarAction receives the row's lockItemView and its item, and
     * payCarAction receives only the item.
     */
    public interface PayListMainAdapterCallBack{
        void lockCarAction(View lockView, PaymentCarData paymentCarData);
        void payCarAction(PaymentCarData paymentCarData);
    }
}
