/*
 * Binds service-delay records to card-shaped rows sized from the screen width. Each row shows the
 * selected community name, the parking count, the first car number with the rest listed
 * separately, the end date and a status word. getView reuses rows through a Holder stored in the
 * view tag. getStatus turns an end date into 正常 or 过期 by comparing strings with today's date.
 */
package com.galsatix.cylario.activity.serviceDelay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDelayResponse;

import config.UserConfig;

import java.util.Date;
import java.util.List;

import util.DateUtil;
import util.ScreenUtils;
import util.StringUtils;

public class ServiceDelayAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference as passed in; getCount and getView read it directly, so a null list fails
     * at the first getCount.
     */
    private List<ServiceDelayResponse.ServiceDelayResponseData> list;

    public ServiceDelayAdapter(Context context,List<ServiceDelayResponse.ServiceDelayResponseData> list) {
        this.context =context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when none is offered for reuse; its views are looked up once and
        // kept in the tag, so recycled rows skip findViewById.
        if (null==convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_delay_adapter_item,null);
            holder = new Holder();
            holder.areaNameTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_areaName_tv);
            holder.parkingNumTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_parkingNum_tv);
            holder.carNoTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_car_no_tv);
            holder.carOtherTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_car_other_no_tv);
            holder.delayDateTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_delay_date_tv);
            holder.statusTv = (TextView)convertView.findViewById(R.id.service_delay_adapter_item_status_tv);

            convertView.setTag(holder);
        }else {
            holder = (Holder)convertView.getTag();
        }
        
        //屏幕宽度
        int mediaW = ScreenUtils.getScreenW(context);
        //高度按 320:660 的比例随宽度变化
        int mediaH = 320 * mediaW / 660;
        // Width is the screen width minus 50dp, while height follows the full screen width, e.g. a
        // 1080px screen gives 320*1080/660 = 523 after integer division.
        convertView.setLayoutParams(new Gallery.LayoutParams(mediaW -ScreenUtils.dip2px(context, 50), mediaH));
        
        
        ServiceDelayResponse.ServiceDelayResponseData mInfo = list.get(position);
        
        
        // Every row shows the same community name, read from user settings rather than from the
        // record.
        holder.areaNameTv.setText(UserConfig.getSelectCommunityName(context));

        holder.parkingNumTv.setText("可停车位数：" + mInfo.getCarPlaceCount());

        // Car numbers arrive as one comma-separated string: for A,B,C the first entry A goes to
        // carNoTv and the remainder becomes "B | C" in carOtherTv.
        if (StringUtils.isNotEmpty(mInfo.getCarNo())) {
        	int index = mInfo.getCarNo().indexOf(",");
        	// With no comma, or a comma at position 0, the whole string is shown as the main
        	// number and the other field is cleared.
        	if (index > 0) {
        		String curr = mInfo.getCarNo().substring(0, index);
        		if (StringUtils.isEmpty(curr)) {
        			holder.carNoTv.setText(mInfo.getCarNo());
        			holder.carOtherTv.setText("");
        		} else {
        			holder.carNoTv.setText(curr);
        			String other = mInfo.getCarNo().substring(index+1, mInfo.getCarNo().length());
        			other = other.replace(",", " | ");
        			holder.carOtherTv.setText(other);
        		}
        	} else {
        		holder.carNoTv.setText(mInfo.getCarNo());
        		holder.carOtherTv.setText("");
        	}
        } else {
        	holder.carNoTv.setText(mInfo.getCarNo());
            holder.carOtherTv.setText("");
        }
        
        
        holder.delayDateTv.setText(mInfo.getEndTime() + "");

        // Status stays blank when there is no end date, so getStatus is never called with null
        // from here.
        holder.statusTv.setText(mInfo.getEndTime() == null ? "" : getStatus(mInfo.getEndTime()));

        
        return convertView;
    }

    /**
     * Caches the six text views of one row so recycled rows can be refilled without lookups.
     */
    private static final class Holder {

        private TextView areaNameTv;// 小区名称

        private TextView parkingNumTv;// 可停车位数目

        private TextView carNoTv;// 车牌号
        
        private TextView carOtherTv;// 其它车牌号

        private TextView delayDateTv;// 延期到期

        private TextView statusTv;// 状态
        
    }

    
    //到期日不早于今天为正常，否则为过期
    public String getStatus(String endTime){
        String satatus = "正常";
        Date date = new Date();
        String currentDate =DateUtil.getDate2(date);
        // The comparison is on strings, so endTime must use the same format as DateUtil.getDate2
        // for it to order dates; an end date equal to today's string still counts as 正常.
        if(currentDate.compareTo(endTime)<=0){
            satatus = "正常";
        }else{
            satatus = "过期";
        }

        return satatus;
    }

}
