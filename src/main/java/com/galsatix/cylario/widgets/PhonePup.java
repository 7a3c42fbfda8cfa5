/*
 * Shows a full-width drop-down popup that lists users through a PhoneAdapter over the caller's
 * list. The constructor builds the whole view, so the popup can be shown right after creation, and
 * showPromptPop anchors it below a view. Tapping a row dismisses the popup and passes that user to
 * the PhoneItemClick callback. The adapter's delete action is passed on with the user and its
 * position. The class keeps the caller's list reference and reads rows from it by position, so
 * after the caller changes that list it should call adapterNotifyDataSetChanged.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.PhoneAdapter;
import com.galsatix.cylario.adapter.UserViewProvider;
import com.galsatix.jslifemodule.entity.User;

import java.util.ArrayList;
import java.util.List;

public class PhonePup extends PopupWindow {
	private Activity mActivity;
	private List<User> mLocalUserList;
	private PhoneAdapter mPhoneAdapter;
	private PhoneItemClick mPhoneItemClickCallback;

	public PhonePup(Activity activity, List<User> localUserList,
			PhoneItemClick phoneItemClickCallback) {
		this.mActivity = activity;
		this.mLocalUserList = localUserList;
		this.mPhoneItemClickCallback = phoneItemClickCallback;
		initPopuWindow();
	}

	/**
	 * Redraws the rows after the caller changes the shared user list. The adapter is assigned in
	 * the constructor, so the null check only matters for a call made before construction
	 * finishes.
	 */
	public void adapterNotifyDataSetChanged() {
		if (mPhoneAdapter != null) {
			mPhoneAdapter.notifyDataSetChanged();
		}
	}

	private void initPopuWindow() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.view_popup_window_user_phone,
				null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		final ListView listView = (ListView) view
				.findViewById(R.id.lv_user_names);
		// 创建多种布局模式的列表
		List<Class<?>> viewProviderList = new ArrayList<Class<?>>();
		viewProviderList.add(UserViewProvider.class);

		// 设置是否获得焦点
		setFocusable(true);
		// 设置是否能触摸
		setTouchable(true);
		// 设置点击外部是否能关闭
		setOutsideTouchable(true);
		// Gives the popup a translucent black background. A PopupWindow also needs a background
		// drawable for outside taps to close it on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0x44000000));
		listView.setAdapter(mPhoneAdapter = new PhoneAdapter(mActivity,
				mLocalUserList, new PhoneAdapter.DelCallback() {
					@Override
					public void delPhone(User user, int pos) {
						mPhoneItemClickCallback.delItem(user, pos);
					}
				}));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View itemView, int pos,
									long id) {
				dismiss();
				// The popup is dismissed first, then the user is looked up by the clicked position
				// in the shared list, so that list must still match the rows the adapter shows.
				mPhoneItemClickCallback.clickItem(mLocalUserList.get(pos));
			}
		});
	}

	/**
	 * Receives row taps and delete requests. clickItem gets only the user, while delItem also gets
	 * the row position.
	 */
	public interface PhoneItemClick {
		void clickItem(User user);

		void delItem(User user, int pos);
	}

	public void showPromptPop(View anchor) {
		showAsDropDown(anchor, 0, 0);
	}

}
