/*
 * Builds a centered dialog that lists coupons, lets the user pick at most one, and reports the
 * choice through CouponCallback. initDialog must run before notifyDataChanged, because it creates
 * the adapter. Tapping an unselected coupon clears every other selection, reports its position and
 * pay-type list, then dismisses. Tapping the selected coupon again clears it, and a later
 * dismissal sends -1 with an empty list. The coupon list is shared with the adapter, and its
 * selection flags are changed in place.
 */
package com.galsatix.jspayfee.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galsatix.jslifemodule.entity.payfee.CouponInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.adapter.ConfirmCouponSelectsAdapter;
import com.galsatix.jspayfee.common.CouponCallback;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class ConfirmCouponSelectDialog {
	private Activity activity;
	private Dialog mDialog;
	private List<CouponInfo> couponsList;
	private CouponCallback callbackBundle;

	/**
	 * Handed unchanged to the adapter that initDialog builds.
	 */
	private List<PayTypeInfo> mNoSelectCouponPayTypeList;//不参与加勒比的平台
	private ConfirmCouponSelectsAdapter mConfirmCouponSelectsAdapter;

	/**
	 * True after the last counted tap selected a coupon, false after it deselected one. Together
	 * with isClickItem it decides whether dismissal reports a cancel.
	 */
	private boolean isSelect = false;

	/**
	 * Throws NullPointerException if initDialog has not yet created the adapter.
	 */
	public void notifyDataChanged() {
		mConfirmCouponSelectsAdapter.notifyDataSetChanged();
	}

	public ConfirmCouponSelectDialog(Activity activity, List<CouponInfo> couponsList, List<PayTypeInfo> noSelectCouponPayTypeList,
			CouponCallback callbackBundle) {
		this.activity = activity;
		this.couponsList = couponsList;
		this.callbackBundle = callbackBundle;
		this.mNoSelectCouponPayTypeList = noSelectCouponPayTypeList;
	}

	/**
	 * 选择优惠卷
	 */
	public Dialog initDialog() {
		mDialog = new Dialog(activity, R.style.pay_fee_dialog_common_style);

		ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.confirm_fee_coupon_item_select, null);

		RelativeLayout closeLayout = (RelativeLayout) rootLayout.findViewById(R.id.close);
		ListView mListView = (ListView) rootLayout.findViewById(R.id.listView);

		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// No cancel is sent right after a selection, because isSelect is then true and the
				// selection callback has already fired. None is sent either when no eligible item
				// was ever tapped.
				if (isSelect == false && isClickItem) {//在外面点击，或者点击二次，取消所有优惠券
					callbackBundle.callback(-1, new ArrayList<PayTypeInfo>());//type:-1,cancelCouponsCallback
				}
			}
		});

		ListViewOnItemClickListener itemClickListener = new ListViewOnItemClickListener(mDialog);
		// The adapter gets the same couponsList, so the setSelect changes made in the item
		// listener appear after notifyDataSetChanged.
		mListView.setAdapter(mConfirmCouponSelectsAdapter = new ConfirmCouponSelectsAdapter(activity.getApplicationContext(), couponsList,
				mNoSelectCouponPayTypeList));
		mListView.setOnItemClickListener(itemClickListener);

		ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		rootLayout.setLayoutParams(frameParams);

		mDialog.getWindow().setGravity(Gravity.CENTER);

		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.cl_00000000)));
		// 透明背景，重要 否则导致显示狭窄的边框
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setWindowAnimations(R.style.pay_fee_dialog_coupon_anim);

		mDialog.setContentView(rootLayout);
		// The back key and outside touches cannot dismiss the dialog. It closes only through the
		// close layout or a selection.
		mDialog.setCancelable(false);

		return mDialog;
	}

	/**
	 * Set on the first eligible tap and never reset in this class.
	 */
	private boolean isClickItem;

	private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		private Dialog dialog = null;

		public ListViewOnItemClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// position indexes couponsList directly, which assumes the adapter shows the list in
			// the same order with no header rows.
			CouponInfo couponInfo = couponsList.get(position);

			/**捷顺优惠券没有支付方式说明时不可选**/
			boolean isGalsaTix = StringUtils.isEquals("GALSATIX", couponInfo.getCouponsType());
			// A GALSATIX coupon whose pay-type description from the adapter is empty ignores the
			// tap, leaving every flag and selection unchanged.
			if (isGalsaTix) {
				String couponPayTypeDesc = mConfirmCouponSelectsAdapter.getCouponPayTypeDesc(couponInfo);
				if (!StringUtils.isNotEmpty(couponPayTypeDesc)) {
					return;
				}
			}

			isClickItem = true;

			// 在做优惠券类型的控制
			if (couponInfo.isSelect()) {
				// Deselecting keeps the dialog open and sends no callback now. The cancel is
				// reported later, in onDismiss.
				isSelect = false;
				couponInfo.setSelect(false);//二次点击，直接取消
				mConfirmCouponSelectsAdapter.notifyDataSetChanged();
			} else {
				isSelect = true;

				for (int i = 0; i < couponsList.size(); i++) {//点击，一次只能选择一个
					couponsList.get(i).setSelect(false);
				}
				couponInfo.setSelect(true);
				mConfirmCouponSelectsAdapter.notifyDataSetChanged();

				List<PayTypeInfo> payTypeLists = couponInfo.getPayTypeList();
				// The callback runs before dismiss, so onDismiss sees isSelect as true and sends
				// no cancel.
				callbackBundle.callback(position, payTypeLists);//加勒比的列表
				dialog.dismiss();
			}
		}

	}
}
