/*
 * Main door-opening screen built on the QR-code fragment: it fetches the user's door devices,
 * spreads them over up to three paged device fragments plus an overflow "more" fragment in a
 * ViewPager, and runs a remote-open dialog. queryAllDoorDevice resets state and calls
 * RemoteOpenLogic; on success checkDeviceList runs praseDeviceList, which sorts devices into
 * lists, rebuilds fragmentsList and notifies the adapter and indicator. A device tap stores
 * clickDevice and opens a loading dialog, whose start-animation callback sends the open request
 * and whose result updates the same dialog. BLE shake-to-open is turned off while that dialog flow
 * runs.
 */
package com.cylario.opendoor.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.dialog.OpenActionDialog;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.widget.FixedPagerAdapter;
import com.cylario.opendoor.widget.indicator.TabPageIndicator;

import config.PermissionConfig;
import config.UserConfig;
import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;
import java.util.Collections;

import util.L;
import util.ListUtils;
import util.NetUtil;

public class OpenDoorMainFragment extends OpenDoorMainQcodeFragment {

	/**
	 * Page indexes given to the four child fragments and matched against getIndex() in
	 * refreshAllFinished.
	 */
	public static final int OpenDoorMainFragment_01 = 1;
	public static final int OpenDoorMainFragment_02 = 2;
	public static final int OpenDoorMainFragment_03 = 3;
	public static final int OpenDoorMainFragment_04 = 4;
	
	private FixedPagerAdapter fixedPagerAdapter;

	private TabPageIndicator indicator;

	// 开门动画对话框
	private OpenActionDialog actionDialog;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		PermissionConfig.setIsCanUseBleShakeNow(getActivity(), true);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Capacity 4 fits at most three device pages plus the more page.
		fragmentsList = new ArrayList<>(4);
		deviceFragment01 = DoorDeviceFragment.newInstance();
		deviceFragment01.setIndex(OpenDoorMainFragment_01);
		deviceFragment02 = DoorDeviceFragment.newInstance();
		deviceFragment02.setIndex(OpenDoorMainFragment_02);
		deviceFragment03 = DoorDeviceFragment.newInstance();
		deviceFragment03.setIndex(OpenDoorMainFragment_03);
		deviceMoreFragment = DoorDeviceMoreFragment.newInstance();
		deviceMoreFragment.setIndex(OpenDoorMainFragment_04);
		deviceFragment01.setCallBack(deviceFragmentCallBack);
		deviceFragment02.setCallBack(deviceFragmentCallBack);
		deviceFragment03.setCallBack(deviceFragmentCallBack);
		deviceMoreFragment.setCallBack(deviceFragmentCallBack);
		// The adapter is built on the still-empty fragmentsList; praseFragmentsByList later clears
		// and refills that list and notifies the adapter.
		setViewPagerAdapter();
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			showNetErrerView(true);
		}
		// The query runs even when offline; the error callback then picks the network or service
		// error view.
		queryAllDoorDevice(true);
	}
	
	private void reSetAll() {
		if (!isAdded()) return;
		setHardTypeEnable(false);
		if (deviceMoreFragment != null) {
			deviceMoreFragment.clearSearchDate();
		}
		resetBrightness();
	}

	@Override
	public synchronized void queryAllDoorDevice(final boolean isShowLoadingDialog) {
		// The page shown at query time is kept so checkIndicatorPoint can hide the BLE view when
		// that page was the more page.
		refreshPageIndex = viewPager.getCurrentItem();
		L.d("cxd", "刷新下标-----> " + (refreshPageIndex));
		reSetAll();
		if (isShowLoadingDialog)
			showDefaultLoadingDialog(); // 显示等待框
		// The QR bitmap is cleared before every query, but the adapter is redrawn only for queries
		// that show the loading dialog.
		if (qcViewAdapter != null) {
			qcViewAdapter.setQcodeImgbitmap(null);
			if (isShowLoadingDialog) {
				qcViewAdapter.notifyDataSetChanged();
			}
		}
		L.d("http", "门禁设备查询 111 ");

		RemoteOpenLogic.queryAllDoorDevice(getActivity(),new QueryLogicCallBack<EquipQueryResponse>() {
					@Override
					public void finishEnd(EquipQueryResponse response) {
						// 关闭等待弹窗
						dismissLoadingDialog();
						setContentVisiable(true);
						// 重置开门方式
						reSetOpenStyle();
						if (response.isSuccess()) {
							// deviceList is replaced only on a successful response; a failed
							// response keeps the previous list.
							deviceList = response.getObj().getData();
							L.d("cxd", "门禁设备查询 deviceList.size = "+ deviceList.size());
							checkDeviceList(isShowLoadingDialog);
						} else {
							setNoOpenPrimissViewStatus(true);
						}
					}

					@Override
					public void errorEnd(JsHttpException e) {
						dismissLoadingDialog();
						setContentVisiable(true);
						// When isNetConnected returns false, the network error view is shown;
						// otherwise the service exception view is shown.
						if (!e.isNetConnected(getActivity())) {
							showNetErrerView(true);
						} else {
							showServiceException(true);
						}
						// Still notifies so the adapter, the indicator and the pull-to-refresh
						// state of the current page are updated after an error.
						notifyDataChanged(isShowLoadingDialog);
					}
				});
	}

	@Override
	public void itemClickActin(EquipDevice value) {
		YouMengEvents.youMengOnEvent(getActivity(), "open_door_click_07");
		// Kept so the open request and the retry callback both know which device was tapped.
		clickDevice = value;
		showOpenStatusDialog(OpenActionDialog.ACTION_DOADING);
	}

	/**
	 * 发送远程开门请求
	 */
	private void clickOpenDoorAction() {
		// cardId stays null when the device has no cards; otherwise the first card's id is sent.
		String cardId = null;
		if (ListUtils.isNotEmpty(clickDevice.getCards())) {
			cardId = clickDevice.getCards().get(0).getCardId();
		}
		RemoteOpenLogic.openDoorActionRequest(getActivity(),clickDevice.getEquipId(), cardId,new QueryLogicCallBack<DefaultResponse>() {
			@Override
			public void finishEnd(DefaultResponse response) {
				if (response.isSuccess()) {
					showOpenStatusDialog(OpenActionDialog.ACTION_SUC);
				} else {
					showOpenStatusDialog(OpenActionDialog.ACTION_FAIL);
				}
			}

			@Override
			public void errorEnd(JsHttpException e) {
				showOpenStatusDialog(OpenActionDialog.ACTION_FAIL);
			}
		});
	}

	/** 检查所有设备的列表 **/
	private void checkDeviceList(boolean isShowLoadingDialog) {
		if (ListUtils.isEmpty(deviceList))
			setNoOpenPrimissViewStatus(true);
		else {
			setNoOpenPrimissViewStatus(false);
			praseDeviceList(isShowLoadingDialog); // 解析设备列表
			if (UserConfig.isSupportBlueTooth(getActivity())  && callBack != null){
				callBack.refresBleData(false);
			}
			// The QR pass permission is queried only when the device list is not shown and the
			// user may open doors by QR code.
			if (!isShowDeviceList && UserConfig.isHaveOpenDoorByQCode(getActivity())) {
				L.d("http", "查询通行二维码权限 111 isShowDeviceList = " + isShowDeviceList);
				queryPasspopedom(isShowLoadingDialog);
			}
			if (UserConfig.isHaveOpenDoorByList(getActivity())) {
				showOpenGuideImg(); //显示引导动画
			}
		}
	}

	/** 解析设备列表 **/
	private synchronized void praseDeviceList(boolean isShowLoadingDialog) {
		praseListByType(); // 解析属性
		praseFragmentsByList(); // 解析界面
		notifyDataChanged(isShowLoadingDialog); // 刷新界面
	}

	/** 解析属性 **/
	private void praseListByType() {
		comDeviceList.clear(); // 清空数据
		notComDeviceList.clear(); // 清空数据
		// Reset to -1 so no page counts as the search page until praseFragmentsByList adds the
		// more page.
		fixedPagerAdapter.setSearchViewIndex(-1);
		for (EquipDevice device : deviceList) {
			// Category "0" devices fill the paged list up to 24; later ones and all other
			// categories go to the more list. Example: 30 category-0 and 5 other devices give 24
			// paged and 11 in the more list.
			if (device.getEquipCategory().equalsIgnoreCase("0")) {
				if (comDeviceList.size() < 24) // 最多显示24
					comDeviceList.add(device);
				else
					notComDeviceList.add(device);
			} else {
				notComDeviceList.add(device);
			}
		}
	}

	/** 解析界面 **/
	private void praseFragmentsByList() {
		fragmentsList.clear();
		if (ListUtils.isNotEmpty(comDeviceList)) {
			// Sorted by EquipDevice's natural order before slicing, so pages follow that order.
			Collections.sort(comDeviceList);
			try {
				// Devices are split eight per page; example: 20 devices give pages of 0–8, 8–16
				// and 16–20 on the three device fragments.
				if (comDeviceList.size() > 0 && comDeviceList.size() <= 8) {
					deviceFragment01.setList(comDeviceList.subList(0, comDeviceList.size()));
					fragmentsList.add(deviceFragment01);
				} else if (comDeviceList.size() > 8 && comDeviceList.size() <= 16) {
					deviceFragment01.setList(comDeviceList.subList(0, 8));
					fragmentsList.add(deviceFragment01);
					deviceFragment02.setList(comDeviceList.subList(8, comDeviceList.size()));
					fragmentsList.add(deviceFragment02);
				} else if (comDeviceList.size() > 16) {
					deviceFragment01.setList(comDeviceList.subList(0, 8));
					fragmentsList.add(deviceFragment01);
					deviceFragment02.setList(comDeviceList.subList(8, 16));
					fragmentsList.add(deviceFragment02);
					// The end is capped at 24, matching the cap applied in praseListByType.
					deviceFragment03.setList(comDeviceList.subList(16, comDeviceList.size() < 24 ? comDeviceList.size() : 24));
					fragmentsList.add(deviceFragment03);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (ListUtils.isNotEmpty(notComDeviceList)) {
			deviceMoreFragment.setList(notComDeviceList);
			// The search index is the more page's position, which equals the number of device
			// pages; with 12 paged devices it is 2.
			fixedPagerAdapter.setSearchViewIndex(fragmentsList.size()); // 设置 搜索界面
			fragmentsList.add(deviceMoreFragment);
		}else{
			// With no overflow devices the more fragment is not added, and its data is cleared.
			deviceMoreFragment.clearAllData();
		}
		checkIndicatorPoint(); // 检查下标点
	}

	/** 检查下标点 **/
	private void checkIndicatorPoint() {
		// A single page needs no indicator; otherwise the BLE view is hidden if the refresh
		// started on the last page and that page is the more page.
		if (fragmentsList.size() == 1) {
			indicator.setVisibility(View.GONE);
		} else {
			indicator.setVisibility(View.VISIBLE);
			if (fragmentsList.contains(deviceMoreFragment)&& refreshPageIndex == fragmentsList.size() - 1) {
				setBleViewStatusInListViewByStatus(false); // 隐藏
			}
		}
	}

	/** 设置适配器 **/
	private void setViewPagerAdapter() {
		fixedPagerAdapter = new FixedPagerAdapter(getChildFragmentManager(),viewPager);
		fixedPagerAdapter.setFragments(fragmentsList);
		viewPager.setAdapter(fixedPagerAdapter);
		// A limit of 4 keeps all possible pages (three device pages plus more) alive.
		viewPager.setOffscreenPageLimit(4);
		indicator = (TabPageIndicator) findContentViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						setIndicatorNotify(position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	/** 设置 默认下标 **/
	private void setIndicatorNotify(int index) {
		// On the more page the BLE view is hidden when device pages exist too; when the more page
		// is the only page, or a device page is selected, the BLE list and overall status are set
		// again.
		if (fragmentsList.contains(deviceMoreFragment)
				&& index == fragmentsList.size() - 1) {
			if (fragmentsList.size() == 1) {
				setBleViewStatusInListView(); // 设置 蓝牙的全部列表数据状态
				setBleViewStatus(); // 设置 蓝牙的全部状态
			} else {
				setBleViewStatusInListViewByStatus(false); // 隐藏
			}
		} else {
			setBleViewStatusInListView(); // 设置 蓝牙的全部列表数据状态
			setBleViewStatus(); // 设置 蓝牙的全部状态
		}
	}

	private void notifyDataChanged(boolean isShowLoadingDialog) {
		if (isAdded()) {
			if (fixedPagerAdapter != null) {
				fixedPagerAdapter.notifyDataSetChanged();
				if (isShowLoadingDialog) {
					// Only loading-dialog queries jump back to the first page; a pull-to-refresh
					// stays on the current page.
					changeViewPageToFirst();
				}
			}
			if (indicator != null) {
				indicator.notifyDataSetChanged();
			}
			refreshAllFinished();
		}
	}

	private void refreshAllFinished() {
		LogOpen.i("http ---- 下拉刷新坐标---> "+ getIndex());
		// Ends the pull-to-refresh on the child fragment whose index matches getIndex(); any other
		// value ends none.
		switch (getIndex()) {
			case OpenDoorMainFragment_01:
				deviceFragment01.refreshFinish();
				break;
			case OpenDoorMainFragment_02:
				deviceFragment02.refreshFinish();
				break;
			case OpenDoorMainFragment_03:
				deviceFragment03.refreshFinish();
				break;
			case OpenDoorMainFragment_04:
				deviceMoreFragment.refreshFinish();
				break;
		}
	}


	/** 开门动画对话框 **/
	protected void showOpenStatusDialog(int action) {
		// Shake-to-open over BLE is blocked for the whole dialog flow and is re-enabled in
		// outAnimFinish, or at once when the action is dropped.
		PermissionConfig.setIsCanUseBleShakeNow(getActivity(), false);
		// While the dialog is showing, later actions such as ACTION_SUC or ACTION_FAIL only change
		// its state.
		if (actionDialog != null && actionDialog.isShowing()) {
			actionDialog.setActionType(action,"");
		} else {
			if (action == OpenActionDialog.ACTION_DOADING) {
				actionDialog = new OpenActionDialog(getActivity(),new OpenActionDialog.OpenActionDialogCallBack() {
							@Override
							public void startAnminFinish() {
								// The open request is sent only after the start animation ends,
								// and its result updates this dialog through showOpenStatusDialog.
								clickOpenDoorAction();
							}

							@Override
							public void outAnimFinish() {
								PermissionConfig.setIsCanUseBleShakeNow(getActivity(), true);
							}

							@Override
							public void againAction(Dialog dialog) {
								// Retry restarts the whole flow with the stored device.
								if (clickDevice != null) {
									itemClickActin(clickDevice);
								}
							}
						});
				actionDialog.setActionType(action, "");
				actionDialog.show();
			} else {
				PermissionConfig.setIsCanUseBleShakeNow(getActivity(), true);
			}
		}
	}

	@Override
	protected void show() {

	}

	@Override
	public String getTitleName() {
		return "开门(新)";
	}

}
