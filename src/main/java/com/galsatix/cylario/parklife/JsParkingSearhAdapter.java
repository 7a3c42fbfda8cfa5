/*
 * Shows JsParkingHis search results as list rows by plugging a row holder into ParkDefaultAdapter.
 * That adapter's getView calls getViewHolder here only when it is given no recycled view. The
 * nested holder inflates the search item layout and keeps its name and address text views. It
 * fills them from each item's POI name and address.
 */
package com.galsatix.cylario.parklife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.JSBaseViewHolder;

import common.CallbackBundle;

import java.util.ArrayList;

public class JsParkingSearhAdapter extends ParkDefaultAdapter<JsParkingHis> {

	public JsParkingSearhAdapter(Context context, ArrayList<JsParkingHis> listData) {
		super(context, listData);
	}

	public JsParkingSearhAdapter(Context context, ArrayList<JsParkingHis> listData,
			CallbackBundle<String> callbackBundle) {
		super(context, listData, callbackBundle);
	}

	@Override
	protected JSBaseViewHolder getViewHolder(Context context) {
		return new JsParkingSearhViewHolder(context);
	}

    static class JsParkingSearhViewHolder extends JSBaseViewHolder<JsParkingHis> {
        private TextView tvName;
        private TextView tvAddress;

        public JsParkingSearhViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            System.out.println("************initItemView**************");
            // The item is inflated with no parent, so the root's layout attributes are not
            // resolved against the list. The two text views are looked up once here and reused on
            // every refresh.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.park_map_view_jsparking_search_item, null);
            tvName = (TextView) convertView.findViewById(R.id.vjsi_tv_name);
            tvAddress = (TextView) convertView.findViewById(R.id.vjsi_tv_address);
            return convertView;
        }

        @Override
        public void refreshView(JsParkingHis JsParkingHis, final int position, CallbackBundle<String> callback) {
            tvName.setText(JsParkingHis.getPoiName());
            tvAddress.setText(JsParkingHis.getPoiAddress());
        }
    }
}
