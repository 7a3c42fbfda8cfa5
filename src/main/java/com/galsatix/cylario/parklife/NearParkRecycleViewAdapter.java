/*
 * Lists nearby parking lots in a RecyclerView and adds one footer row after the data. getItemCount
 * adds one for the footer, and getItemViewType marks that last position as type 1.
 * onCreateViewHolder then inflates either a parking row or the footer layout by type.
 * onBindViewHolder fills only data rows, through showItemDetail, which sets name, address,
 * favourite star, online-pay badge, free spaces, price and distance and attaches two click
 * handlers. A row tap reports its position to the CallbackBundle as text, and the navigation area
 * hands the lot to ParkNavi.
 */
package com.galsatix.cylario.parklife;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import common.CallbackBundle;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.StringUtils;

public class NearParkRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater mInflater;
	private List<CylaRioParking> mDatas;
	private GlobalApplication mApplicationContext;
	/**
	 * The hosting Activity, used for colour lookups and as the context from which ParkNavi starts
	 * navigation.
	 */
	private Activity mContext;
	/**
	 * Receives the "search_park_index:<position>" message on each row tap. The handler calls it
	 * without a null check, so it must be set before any row is clicked.
	 */
	CallbackBundle<String> mCallbackBundle;
	public NearParkRecycleViewAdapter(Activity context, GlobalApplication applicationContext, List<CylaRioParking> dataList,
									  CallbackBundle<String> mCallbackBundle) {
		this.mInflater = LayoutInflater.from(context);
		this.mApplicationContext = applicationContext;
		this.mDatas = dataList;
		this.mContext = context;
		this.mCallbackBundle = mCallbackBundle;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// getItemViewType yields only 0 or 1, so one of these two branches always replaces the
		// null start value.
		if (viewType == 0) {
			View v = mInflater.inflate(R.layout.park_map_view_parks_list_item, parent, false);
			viewHolder = new MyViewHolder(v);
		} else if (viewType == 1) {
			View v = mInflater.inflate(R.layout.park_map_list_foot_view, parent, false);
			viewHolder = new FootViewHolder(v);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The guard skips the footer position, which equals the list size, so the footer keeps its
		// inflated contents. A null entry is also left unbound.
		if(position < mDatas.size()){
			CylaRioParking item = mDatas.get(position);
			if(holder instanceof  MyViewHolder){
				MyViewHolder viewHolder = (MyViewHolder) holder;
				if (item != null) {
					showItemDetail(item, viewHolder, position);
				}
			}
		}

	}

	//在getItemCount方法内，数据的数目应该加1，因为增加了footView
	@Override
	public int getItemCount() {
		// With three lots this returns 4: positions 0 to 2 are parking rows and position 3 is the
		// footer. An empty list still yields the single footer row.
		return mDatas.size() + 1;
	}

	//在这个方法中，footView以外的view为0
	@Override
	public int getItemViewType(int position) {
		// mDatas.size() is the first index past the data, for example 3 for three lots, so only
		// that position gets type 1. Every other position falls through to the default type 0.
		if (position == mDatas.size()) {
			return 1;
		}

		return super.getItemViewType(position);
	}

	/**
	 * 停车场信息
	 */
	private void showItemDetail(final CylaRioParking objectInfo, final MyViewHolder v, final int position) {
		if (objectInfo != null) {
			// The park name is shortened by StringUtils.stringAddEllipsis with a limit of 10. The
			// address is handed to LimitTextView's own setLimitText.
			v.tvName.setText(StringUtils.stringAddEllipsis(objectInfo.getParkName(),10));
			v.tvAddress.setLimitText(objectInfo.getAddress());

			// Only the exact collect flag "1" shows the star icon. Any other value hides it, which
			// also clears a star left over on a recycled row.
			if(StringUtils.isEquals(objectInfo.getIsCollect(),"1")){
				v.iv_item_start.setVisibility(View.VISIBLE);
			}else{
				v.iv_item_start.setVisibility(View.GONE);
			}

			// sb collects function names only for the debug log below. The loop stops at the first
			// "ONLINEPAY", so for ["A", "ONLINEPAY", "B"] it logs "A , ONLINEPAY , " and sets
			// isOnlinePay.
			StringBuffer sb = new StringBuffer();
			boolean isOnlinePay = false;
			ArrayList<String> functionList = objectInfo.getFunctionList();
			if (functionList != null) {
				for (int i = 0; i < functionList.size(); i++) {
					sb.append(functionList.get(i) + " , ");
					if (StringUtils.isEquals(functionList.get(i), "ONLINEPAY")) {
						isOnlinePay = true;
						break;
					}
				}
			}

			L.d("item_aaa"," item name = " + objectInfo.getParkName() + " ; isOnlinePay = " + isOnlinePay + " ; functionStr = " + sb.toString());

			// The pay badge is shown with the mobile-payment label only for lots offering online
			// payment. It is hidden otherwise, so a recycled row does not keep it.
			if(isOnlinePay){
				v.rl_pay_type_bg.setVisibility(View.VISIBLE);
				if(isOnlinePay){
					v.tv_pay_style.setText("手机缴费");
				}
			}else{
				v.rl_pay_type_bg.setVisibility(View.GONE);
			}

			String str = objectInfo.getEmptySpaces();
			L.d("AAA","str  == "+str);
			// string2Int gives 0 when the text is null, empty or not a number, so such a value is
			// treated as a count of zero.
			int space = StringUtils.string2Int(str);
			// A count of zero or less shows "0空车位" with both labels in grey. A positive count such
			// as "12" shows "12空车位" with the count in orange and the price in the dark colour. The
			// price text itself is built the same way in both branches, from getParkQh.
			if (space <= 0) {
				v.tvParkNum.setText("0空车位");
				v.tvParkNum.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
				v.tvParkPrice.setText(" · "+objectInfo.getParkQh()+ "元/首小时");
				v.tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
			} else {
				v.tvParkNum.setText(space + "空车位");
				v.tvParkNum.setTextColor(mContext.getResources().getColor(R.color.cl_ff955b));
				v.tvParkPrice.setText(" · "+objectInfo.getParkQh() + "元/首小时");
				v.tvParkPrice.setTextColor(mContext.getResources().getColor(R.color.cl_161616));

			}

			// Only an exact empty string shows "未知" in grey. Any other value goes to the else
			// branch, where it is parsed to an int once for the number and again for the unit.
			if("".equals(objectInfo.getDistance())){
				v.tvDistance.setText("未知");
				v.tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_96969f));
			}else{
				v.tvDistance.setText(CarLifeUtils.changeDistanceDisplay(StringUtils.string2Int(objectInfo.getDistance()))+ CarLifeUtils.changeDistanceUnion(StringUtils.string2Int(objectInfo.getDistance())));
				v.tvDistance.setTextColor(mContext.getResources().getColor(R.color.cl_161616));
			}




			//设置导航事件
			v.navigationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ParkNavi.startParkNavi(objectInfo, mContext);
				}
			});

			//点击事件
			v.rlContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					L.d("AAA","search_park_index:"+position);
					// Sends the position captured at bind time; for example, tapping the third row
					// sends "search_park_index:2".
					mCallbackBundle.callback("search_park_index:"+position);
				}
			});
		}
	}

	/**
	 * 通用脚布局viewHolder
	 */
	static class FootViewHolder extends RecyclerView.ViewHolder {
		/**
		 * This adapter never writes to the footer's text view, so the footer shows whatever its
		 * layout defines.
		 */
		TextView tv_foot_desc;

		public FootViewHolder(View view) {
			super(view);
			tv_foot_desc = (TextView) view.findViewById(R.id.tv_foot_desc);
		}
	}


	/**
	 * 停车场ViewHolder
	 */
	static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		TextView tvDistance;
		LimitTextView tvAddress;

		TextView tvParkNum;
		TextView tvParkPrice;

		LinearLayout navigationLayout;
		ImageView iv_item_start;
		TextView tv_pay_style;

		RelativeLayout rl_pay_type_bg;
		RelativeLayout rlContainer;

		/**
		 * All child views are found once here, so binding only sets values and never searches the
		 * view tree.
		 */
		public MyViewHolder(View view) {
			super(view);
			tvName = view.findViewById(R.id.vmnpi_tv_name);
			tvParkNum = view.findViewById(R.id.tv_park_num);
			tvAddress = view.findViewById(R.id.vmnpi_tv_address);
			tvParkPrice =  view.findViewById(R.id.tv_park_price);
			tvDistance = view.findViewById(R.id.vmnpi_tv_distance);
			navigationLayout = view.findViewById(R.id.layout_navigation);

			iv_item_start = view.findViewById(R.id.iv_item_start);
			rl_pay_type_bg = view.findViewById(R.id.rl_pay_type_bg);
			tv_pay_style = view.findViewById(R.id.tv_pay_style);

			rlContainer = view.findViewById(R.id.vnpti_container);

		}
	}
}
