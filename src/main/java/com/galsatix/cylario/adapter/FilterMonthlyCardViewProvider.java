/*
 * Builds one card of a gallery of monthly cards from the item_montly_card_delay layout. It sizes
 * each card from the screen width, shows the selected community's area name, and walks the card's
 * services to fill the plate or card number, an overdue status text and the end date.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import util.ScreenUtils;
import util.StringUtils;

public class FilterMonthlyCardViewProvider implements IViewProvider<String, Integer> {
    private GlobalApplication mContext;
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer integer, CallbackBundle<String> callbackBundle) {
        // The application context is cast to GlobalApplication, which the convert step needs for
        // the selected community.
        mContext = (GlobalApplication) context.getApplicationContext();
        ViewHolder viewHolder = getViewHolder(context,position,convertView,parent);
        convert(viewHolder,object,integer,callbackBundle,position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context,convertView,parent,R.layout.item_montly_card_delay,position);
    }

    private void convert(ViewHolder viewHolder, Object object, Integer integer, CallbackBundle<String> callbackBundle, int position) {
        int card_width_screen = ScreenUtils.getScreenW(mContext);
        // The height keeps a 320:660 ratio to the full screen width with integer division; for
        // example, width 1080 gives 1080*320/660 = 523 px.
        int card_height = card_width_screen*320/660;
        // The card width is the screen width minus 50 dp converted to pixels, while the height
        // uses the full screen width, so the card is slightly wider in proportion than 660:320.
        viewHolder.getConvertView().setLayoutParams(new Gallery.LayoutParams(card_width_screen- ScreenUtils.dip2px(mContext,50.0F),card_height));
        CommunityCard item = (CommunityCard) object;
        viewHolder.setText(R.id.tv_card_village_name, mContext.getSelectedCommunity().getAreaName());

        // Each service whose type is not DOOR (case-insensitive) overwrites the same three fields,
        // so with several such services the last one wins; if there are none, those fields keep
        // whatever the recycled view held.
        for(int i=0; i< item.getCardServiceList().size(); i++){
            CardService cardService = item.getCardServiceList().get(i);
            if(!cardService.getServiceType().equalsIgnoreCase("DOOR")){
                String data = cardService.getVehicleNo();
                // The plate number is shown first; without one, the facade number is used, and
                // without that, the physical card number.
                if (StringUtils.isNotEmpty(data)) {
                    viewHolder.setText(R.id.tv_car_no, data);
                } else {
                    if (StringUtils.isNotEmpty(item.getFacadeNo())) {
                        viewHolder.setText(R.id.tv_car_no, item.getFacadeNo());
                    } else {
                        viewHolder.setText(R.id.tv_car_no, item.getPhysicsCardNo());
                    }
                }
                //过期状态
                if(cardService.isOverdue()){
                    viewHolder.setText(R.id.tv_card_park_service_status,"过期");
                }else{
                    viewHolder.setText(R.id.tv_card_park_service_status,"正常");
                }
                String endDate = cardService.getEndDate();
                // Only the first ten characters of the end date are kept, for example "2020-01-31
                // 23:59:59" becomes "2020-01-31"; a value of ten characters or fewer, even a valid
                // date, shows an empty text.
                if(StringUtils.isNotEmpty(endDate) && endDate.length()>10){
                    viewHolder.setText(R.id.tv_delay_date_to,cardService.getEndDate().substring(0,10));
                }else{
                    viewHolder.setText(R.id.tv_delay_date_to,"");
                }
            }
        }

    }
}
