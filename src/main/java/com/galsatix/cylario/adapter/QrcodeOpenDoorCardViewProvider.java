/*
 * Renders a CommunityCard row: the selected community's area name from the application object, the
 * card number and, when the card has a "PARK" service, that service's status and end date.
 * getItemView takes the application from the context, gets or creates the common.ViewHolder, and
 * passes the work to convert.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

public class QrcodeOpenDoorCardViewProvider implements IViewProvider<String,Integer> {

	private GlobalApplication mContext;


	@Override
	public View getItemView(Context context, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, 
			Object itemObject, Integer itemIndex, CallbackBundle<String> callbackBundle) {
		// The application context is cast to GlobalApplication, so any other application class
		// makes this throw ClassCastException.
		mContext = (GlobalApplication) context.getApplicationContext();

		common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
		convert(viewHolder, itemObject, itemIndex, callbackBundle, position);
		return viewHolder.getConvertView();
	}

	private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
		return common.ViewHolder.get(context, convertView, parent,R.layout.item_montly_card_delay, position);
	}

	private void convert(common.ViewHolder viewHolder, Object object, Integer itemIndex, CallbackBundle<String> callbackBundle, int position) {
		CommunityCard communityCard = (CommunityCard) object;
		CardService cardServiceShow = null;
		// Scans the whole list without breaking out, so when several services have type "PARK" the
		// last one is kept. When there is none the value stays null.
		for (int j = 0; j < communityCard.getCardServiceList().size(); j++) {
			if (communityCard.getCardServiceList().get(j).getServiceType().equals("PARK")) {
				cardServiceShow = communityCard.getCardServiceList().get(j);
			}
		}

		viewHolder.setText(R.id.tv_card_village_name, mContext.getSelectedCommunity().getAreaName());
		// The facade number is shown, or the physical card number when the facade number is empty.
		viewHolder.setText(R.id.tv_card_number, StringUtils.isEmpty(communityCard.getFacadeNo()) ? communityCard.getPhysicsCardNo() : communityCard.getFacadeNo());
		// When no PARK service was found, nothing is written to the status and end-date views.
		if (cardServiceShow != null && StringUtils.isEquals(cardServiceShow.getServiceType(),"PARK")) {
			//车位服务
			if(cardServiceShow.isOverdue()){
				((TextView)viewHolder.getView(R.id.tv_card_park_service_status)).
				setTextColor(mContext.getResources().getColor(R.color.red));
				viewHolder.setText(R.id.tv_card_park_service_status, "过期");
			}else{
				((TextView)viewHolder.getView(R.id.tv_card_park_service_status)).
				setTextColor(mContext.getResources().getColor(R.color.common_font_color));
				viewHolder.setText(R.id.tv_card_park_service_status, "正常");
			}
			// Shows the first ten characters of the end date, so an end date shorter than ten
			// characters throws StringIndexOutOfBoundsException.
			viewHolder.setText(R.id.tv_delay_date_to, cardServiceShow.getEndDate().substring(0,10));
		}
	}
}
