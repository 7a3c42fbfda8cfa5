/*
 * Lets a user renew a monthly community card by choosing a card, a month package and a payment
 * type, then creating and pre-paying a delay order. The card query fills a gallery with only
 * renewable cards. The selected card's PARK service price JSON becomes a sorted row of packages.
 * After the cards load, a pay-type query sets the default payment, enables the confirm button and
 * checks whether the first card's subsystem is online. mSelectedPos, mSelectMonth, mTotalMoney and
 * mSelectPayType are written by the selection handlers and read when the order is generated. Pull
 * refresh and refreshNessaryData both restart from the card query.
 */
package com.galsatix.cylario.activity.minicommunity;

import adapter.MiltilViewListAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewPullRefreshActivity;
import com.galsatix.cylario.activity.homepage.HomePageFragment;
import com.galsatix.cylario.activity.userinfo.ConsumeRecordActivity;
import com.galsatix.cylario.adapter.CarLifePayPayMethodSelectAdapter;
import com.galsatix.cylario.adapter.FilterMonthlyCardViewProvider;
import com.galsatix.cylario.adapter.MontlyCardPackageProvider;
import com.galsatix.cylario.http.responseBean.OrderDelayGenerateResponse;
import com.galsatix.cylario.http.responseBean.PayTypeResponse;
import com.galsatix.cylario.http.responseBean.QuerySubsystemStatusResponse;
import com.galsatix.cylario.httpLogic.CardsLogic;
import com.galsatix.cylario.httpLogic.OrderBillLogic;
import com.galsatix.cylario.httpLogic.SupportPayTypeLogic;
import com.galsatix.cylario.utils.DefaultConfig;
import com.galsatix.cylario.widgets.CustomGallery;
import com.galsatix.cylario.widgets.HorizontalListView;
import com.galsatix.cylario.widgets.PayWaysWindow;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.PackageInfo;
import com.galsatix.jslifemodule.entity.PayConfig;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;

import common.CommCallBack;
import common.RefreshNessaryDataInterface;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.QueryCardResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import threadPool.ThreadPoolManager;

import util.FastClick;
import util.L;
import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;
import util.TimeUtils;

import widget.JSCommonDialog;
import widget.PullToRefreshLayout;

public class MonthlyCardPaymentActivity extends BaseCylaRioScrollViewPullRefreshActivity implements RefreshNessaryDataInterface {

	private Button mBtnSure;
	/**
	 * Pay types from the last successful pay-type query, rebuilt in place by dealPayWays on a pool
	 * thread and handed to PayWaysWindow; tidyPayTypeMethod may replace its contents.
	 */
	private ArrayList<PayConfig> mPayConfigList;
	/**
	 * Starts from DefaultConfig, is matched against mPayConfigList, and is then changed by the
	 * popup; it is the pay type sent to the pre-pay call.
	 */
	private String mSelectPayType;
	private CustomGallery mCardInfoGallery;
	private HorizontalListView mMonthlyPaymentGridview;
	private View menoView;
	private TextView mTvOnlineDesc;
	private MiltilViewListAdapter<String, Integer> mMontlyCardFilterAdapter;
	private MiltilViewListAdapter<String, Integer> mMontlyCardPackageAdapter;
	/**
	 * Compared for equality with the whole flags word of the launching intent in fromCardInfo;
	 * only on an exact match does the "card" extra pick the first gallery card.
	 */
	public static final int FLAG_NOTIFI_TO_PAY = 10;
	private List<CommunityCard> mUserCardInfoList;
	/**
	 * Same instance is bound to the gallery adapter, so it is cleared and refilled rather than
	 * replaced; mSelectedPos indexes into it.
	 */
	private ArrayList<CommunityCard> mFilterUserCardInfoList;
	/**
	 * Same instance is bound to the package adapter; it is swapped only on the main thread after
	 * parsing.
	 */
	private ArrayList<PackageInfo> mPackageInfoList;
	private ArrayList<String> mPayFeeTypeList;
	private View payWaysView;
	private TextView payNameTv;
	private PayWaysWindow payWaysWindow;
	/**
	 * Months and price of the selected package, set by getDelayDate and sent unchanged to order
	 * generation.
	 */
	private int mSelectMonth;
	private double mTotalMoney;
	private View payView;
	/**
	 * End date of the first service of the selected card, in TimeUtils.DATE_FORMAT_DATE; the base
	 * that getDelayDate adds months to.
	 */
	private String dateString;
	private String delayDate;
	private int mSelectedPos;
	private String phoneNumber;
	private String paymentStyle;
	/**
	 * When non-null, dealPayWays opens the pay-way popup after the pay types reload; the refresh
	 * paths set it to null so a background reload does not pop it up.
	 */
	private CommCallBack payWaysCallBack;
	private RelativeLayout mRlOnlineDesc;
	private TextView mTvNotSupportOnlinePay;
	/**
	 * Result code for which the order reply still carries an order, shown through
	 * showOrderNoEffect instead of a plain toast.
	 */
	private final static String ORDER_NO_EFFECT_3149 = "3149";
	private boolean isWXAppInstalledAndSupported;
	/**
	 * Set by tidyPayTypeMethod and passed as-is to PrePayLogic.queryPrePay.
	 */
	private boolean isJSJKorder = false ;

	@Override
	public String getTitleName() {
		return getString(R.string.title_monthly_card_payment) + "(按卡)";
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_community_monthly_card_payment);
		setCustomTitle(R.string.title_monthly_card_payment);
		setCustomImgDoMore(R.mipmap.ic_title_bar_list_01);
		setIsOpenPromptView(true, true, this, "没有月卡信息");
		mCardInfoGallery = (CustomGallery) findViewById(R.id.gallery_monthly_card_payment);
		mMonthlyPaymentGridview = (HorizontalListView) findViewById(R.id.gd_card_delay_month);
		mTvOnlineDesc = (TextView) findContentViewById(R.id.tv_online_desc);
		mTvNotSupportOnlinePay = (TextView) findContentViewById(R.id.tv_not_support_online_pay);
		payWaysView = (View) findContentViewById(R.id.pay_ways_view);
		menoView = (View) findViewById(R.id.activity_community_monthly_card_payment_meno_view);
		payView = (View) findViewById(R.id.activity_community_monthly_card_payment_pay_view);
		payNameTv = (TextView) findContentViewById(R.id.pay_way_name_tv);
		// Defaults to the pay view; queryPackageInfo switches to the memo view for cards with no
		// monthly money.
		menoView.setVisibility(View.GONE);
		payView.setVisibility(View.VISIBLE);
		mBtnSure = (Button) findViewById(R.id.btn_sure);
		mBtnSure.setOnClickListener(this);
		mCardInfoGallery.setParentScrollView(mPullToRefreshView);
		mRlOnlineDesc = (RelativeLayout) findContentViewById(R.id.rl_online_desc);
		// Pay-way tap: fast repeats are dropped, and nothing happens while the offline notice is
		// shown. Otherwise a pending callback is stored and the pay types are re-queried, so the
		// popup opens from dealPayWays with a fresh list rather than the cached one.
		payWaysView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(FastClick.isFastClick()){
					return;
				}
				if(mRlOnlineDesc.getVisibility() == View.VISIBLE){
					return;
				}
				payWaysCallBack = new CommCallBack() {
					@Override
					public void optAction() {
						payWaysWindow = new PayWaysWindow(MonthlyCardPaymentActivity.this, mPayConfigList, mSelectPayType,
								new PayWaysWindow.PayWaysWindowCallBack() {
									@Override
									public void selectAction(String payType) {
										// Picking in the popup only updates the field and the
										// label; the value is read later by
										// orderDelayGenerateAction.
										mSelectPayType = payType;
										showPayWayName();
									}
								});
						payWaysWindow.show(mContentView);
					}
				};
				queryPayType(true);
			}
		});
		
		// Forwards to the pay-way handler, so the same fast-click and offline guards apply.
		mTvNotSupportOnlinePay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				payWaysView.performClick();
			}});
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Lists are created before the adapters because each adapter is given these exact
		// instances.
		mPayConfigList = new ArrayList<PayConfig>();
		mUserCardInfoList = new ArrayList<CommunityCard>();
		mFilterUserCardInfoList = new ArrayList<CommunityCard>();
		mPackageInfoList = new ArrayList<PackageInfo>();
		ArrayList<Class<?>> providers = new ArrayList<Class<?>>();
		providers.add(FilterMonthlyCardViewProvider.class);
		mMontlyCardFilterAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mFilterUserCardInfoList, (ArrayList) providers, 4);
		mCardInfoGallery.setAdapter(mMontlyCardFilterAdapter);
		// Both tapping and selecting call initSelectPackageData. With callbacks during fling
		// enabled, each card that becomes selected while scrolling reloads its packages.
		mCardInfoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initSelectPackageData(position);
			}
		});
		mCardInfoGallery.setCallbackDuringFling(true);
		mCardInfoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				YouMengEvents.youMengOnEvent(MonthlyCardPaymentActivity.this, "month_delay_click_01");
				initSelectPackageData(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Package
		ArrayList<Class<?>> providers2 = new ArrayList<Class<?>>();
		providers2.add(MontlyCardPackageProvider.class);
		// The adapter's value is the index of the highlighted package; 0 preselects the first.
		mMontlyCardPackageAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mPackageInfoList, (ArrayList) providers2, null);
		mMonthlyPaymentGridview.setAdapter(mMontlyCardPackageAdapter);
		mMontlyCardPackageAdapter.setValue(0);
		mMonthlyPaymentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped package, redraws the row and recomputes months, total and
				// delayDate for it.
				mMontlyCardPackageAdapter.setValue(position);
				mMontlyCardPackageAdapter.notifyDataSetChanged();
				getDelayDate(position);
			}
		});
		isWXAppInstalledAndSupported = isWXAppInstalledAndSupported(this);
		// Confirm stays disabled until dealPayWays succeeds.
		setBtnSureStatus(false);
		// Everything else chains from this callback: card filter, packages, then pay types.
		queryCardInfo(true);
		phoneNumber = PreferencesUtils.getUserString(mContext, "USER_NAME");
	}

	/**
	 * Linear scan of the installed-package list for an exact package-name match; returns false
	 * when the list is null or has no match.
	 */
	public static boolean isWXAppInstalledAndSupported(Context context) {
		L.d("http", "getRunningAppProcess getPackageManager-->>");
		PackageManager packageManager = context.getPackageManager();
		List<android.content.pm.PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 查询用户卡片信息
	 * @return void
	 */
	private void queryCardInfo(boolean isShowDialog) {
		// Pull refresh passes false so only the pull indicator shows.
		if(isShowDialog){
			showDefaultLoadingDialog();
		}
		mDefaultCommunityId = mContext.getSelectCommunityId();
		L.d("http", "MonthlyCardPayMentActivity queryUserCars");
		CardsLogic.queryUserCars(this, new QueryLogicCallBack<QueryCardResponse>() {
					@Override
					public void finishEnd(QueryCardResponse response) {
						dismissLoadingDialog();
						setContentVisiable(true);
						// "0" (case-insensitive) is success. An empty card list shows the empty
						// view with a refresh hint. Cards that survive filtering load packages for
						// card 0 and then pay types; none surviving shows the empty view. Any
						// other code shows the error view. Every branch ends the pull refresh as
						// succeeded.
						if (response.getResultCode().equalsIgnoreCase("0")) {
							if (ListUtils.isEmpty(response.getCards())) {
								setEmptyVisiable(true, "没有月卡信息,点击刷新");
							} else {
								mUserCardInfoList = response.getCards();
								userCardExpridFilter();
								if(mFilterUserCardInfoList.size() > 0){
									queryPackageInfo(mFilterUserCardInfoList.get(0));
									queryPayType(true);
								}else{
									setEmptyVisiable(true);
								}
							}
						} else {
							setErrorVisiable(true);
						}
						refreshPullLayout(true);

					}

					@Override
					public void errorEnd(JsHttpException httpexception) {
						dismissLoadingDialog();
						showErrorFinish(httpexception.getCode());
					}
				});
	}

	/**
	 * Position is stored before the query because the posted update in queryPackageInfo reads
	 * dateString from the card at mSelectedPos.
	 */
	protected void initSelectPackageData(int position) {
		mSelectedPos = position;
		queryPackageInfo(mFilterUserCardInfoList.get(position));
	}

	/**
	 * Out-of-range or null positions leave the previous month, money and date untouched. Example:
	 * monthlyNumber "3" and packageMoney "300" give mSelectMonth 3 and mTotalMoney 300.0, and
	 * delayDate is dateString moved three months on. Both strings must be numeric. If dateString
	 * fails to parse, the current date is the base.
	 */
	private void getDelayDate(int position) {
		if (mPackageInfoList.size() > position) {
			if (mPackageInfoList.get(position) != null) {
				mSelectMonth = Integer.valueOf(mPackageInfoList.get(position).getMonthlyNumber());
				mTotalMoney = Double.valueOf(mPackageInfoList.get(position).getPackageMoney());
				Date startDate = new Date();
				try {
					startDate = TimeUtils.stringFormatToDate(dateString, TimeUtils.DATE_FORMAT_DATE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Date delayTime = TimeUtils.addMonth(startDate, mSelectMonth);
				delayDate = TimeUtils.dateFormatToString(delayTime, TimeUtils.DATE_FORMAT_DATE);
			}
		}
	}

	@Override
	protected void titleBarDoMore(View view) {
		YouMengEvents.youMengOnEvent(this, "month_delay_click_03");
		Intent intent = new Intent(getApplicationContext(), ConsumeRecordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("orderType", "2");
		intent.putExtra("PAY_TYPE", "monthlyPay");
		startActivity(intent);
		super.titleBarDoMore(view);
	}

	@Override
	public void onClick(View view) {
		// Guard runs before super.onClick, so a rapid second tap never reaches the base class or
		// creates a second order.
		if(FastClick.isFastClick()){
			return;
		}
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_sure:
			YouMengEvents.youMengOnEvent(this, "month_delay_click_02");
			becomeOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * 查询套餐信息
	 * @return void
	 */
	
	protected void queryPackageInfo(final CommunityCard communityCard) {
		// A card flagged "1" shows the memo view and keeps the old package list. Otherwise parsing
		// runs on a pool thread, and the result is posted back.
		if (communityCard.getMonthMoneyIsNull().equalsIgnoreCase("1")) {
			menoView.setVisibility(View.VISIBLE);
			payView.setVisibility(View.GONE);
		} else {
			menoView.setVisibility(View.GONE);
			payView.setVisibility(View.VISIBLE);
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					final ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
					String parkMonthStr = "";
					// If several services are PARK, the last one's month money wins.
					for (int j = 0; j < communityCard.getCardServiceList().size(); ++j) {
						if (StringUtils.isEquals(communityCard.getCardServiceList().get(j).getServiceType(), "PARK")) {
							parkMonthStr = communityCard.getCardServiceList().get(j).getMonthMoney();
						}
					}
					if(!StringUtils.isEmpty(parkMonthStr)){
						try {
							// monthMoney is a JSON object mapping month counts to package prices
							Map<String, Object> monthMoneyMap = (Map<String, Object>) JSON.parse(parkMonthStr);
							// Keys are sorted numerically, and the second loop uses its iterator
							// only to count, reading prices by sorted key. Example:
							// {"12":1000,"3":300,"6":550} gives packages (3,300), (6,550),
							// (12,1000) in that order.
							int[] monthKey = new int[monthMoneyMap.size()];
							int m = 0;
							for (Iterator<String> iterator = monthMoneyMap.keySet().iterator(); iterator.hasNext();) {
								String s = iterator.next();
								monthKey[m] = Integer.valueOf(s.toString());
								m++;
							}
							Arrays.sort(monthKey);
							int n = 0;
							for (Iterator<String> iterator = monthMoneyMap.keySet().iterator(); iterator.hasNext();) {
								String s = iterator.next();
								PackageInfo info = new PackageInfo();
								info.setPackageMoney(String.valueOf(monthMoneyMap.get(String.valueOf(monthKey[n]))));
								info.setMonthlyNumber(String.valueOf(monthKey[n]));
								packages.add(info);
								n += 1;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The adapter-bound list is changed only on the main thread. With no packages,
					// the highlight, months and total keep their previous values, and only
					// dateString is refreshed.
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							mPackageInfoList.clear();
							mPackageInfoList.addAll(packages);
							if(mPackageInfoList.size() > 0){
								mMontlyCardPackageAdapter.setValue(0);
								getDelayDate(0);
							}
							mMontlyCardPackageAdapter.notifyDataSetChanged();
							dateString = mFilterUserCardInfoList.get(mSelectedPos).getCardServiceList().get(0).getEndDate();
						}
					});
				}
			});
		}
	}

	/**
	 * 查询支付方式
	 * @return void
	 */
	
	protected void queryPayType(boolean isShowDialog) {
		// When shown, the dialog cannot be cancelled until the query ends.
		if(isShowDialog){
			showDefaultLoadingDialog();
			setLoadingDialogCancelable(false);
		}
		querySupportPayType();
	}

	/**
	 * 查询所支持的支付方式
	 * @return void
	 */
	private void querySupportPayType() {
		SupportPayTypeLogic.querySupportPayType(this, new QueryLogicCallBack<PayTypeResponse>() {
			@Override
			public void finishEnd(PayTypeResponse payTypeResponse) {
				dismissLoadingDialog();
				dealPayWays(payTypeResponse);
			}

			@Override
			public void errorEnd(JsHttpException exception) {
				// A failed query shows the message and disables confirm, so no order can use a
				// stale pay type.
				dismissLoadingDialog();
				T.showShort(MonthlyCardPaymentActivity.this, exception.getMessage());
				setContentVisiable(true);
				setBtnSureStatus(false);
				dismissLoadingDialog();
				refreshPullLayout(false);
			}
		});
	}

	private void dealPayWays(final PayTypeResponse payTypeResponse) {
		// Builds the pay list off the main thread. Failure paths go through showPayWaysFail, which
		// posts itself, and all view work is posted to mMainHandler.
		ThreadPoolManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (payTypeResponse.isSuccess()) {
					mPayConfigList.clear();
					for (PayTypeInfo payTypeInfo : payTypeResponse.getPayTypeList()) {
						PayConfig payConfig = new PayConfig();
						payConfig.setPayId(payTypeInfo.getPayTypeId());
						payConfig.setPayType(payTypeInfo.getPayType());
						mPayConfigList.add(payConfig);
					}
					if (mPayConfigList.size() == 0) {
						showPayWaysFail();
					} else {
						// mPayFeeTypeList keeps the server's types as they came, before
						// tidyPayTypeMethod may replace mPayConfigList.
						mPayFeeTypeList = new ArrayList<String>();
						for (int i = 0; i < mPayConfigList.size(); i++) {
							mPayFeeTypeList.add(mPayConfigList.get(i).getPayType());
						}
						tidyPayTypeMethod(mPayConfigList);	
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								// The stored default is passed through getSelectMethod with the
								// current list, and the label shows the result.
								mSelectPayType = DefaultConfig.getDefaultPay(MonthlyCardPaymentActivity.this);
								mSelectPayType = PayWaysWindow.getSelectMethod(mPayConfigList, mSelectPayType);
								showPayWayName();
								if (payWaysCallBack != null) {
									payWaysCallBack.optAction();
								}
								setBtnSureStatus(true);
								// Online status is checked for the first filtered card, and the
								// result can disable confirm again.
								if(ListUtils.isNotEmpty(mFilterUserCardInfoList)){
									String cardId = mFilterUserCardInfoList.get(0).getCardId();
									checkOnline(cardId, "", "");
								}
								
							}
						});
					}
				} else {
					showPayWaysFail();
				}
			}
		});
	}
	
	/**
	 * 校验线上收费
	 */
	private void checkOnline(String cardId, String bType,String pcode) {
		// Online hides the notice and leaves the button as it was. Offline or an error shows the
		// notice and disables confirm, which also blocks the pay-way popup.
		CardsLogic.querySubsystemStatus(this,cardId,bType,pcode,new QueryLogicCallBack<QuerySubsystemStatusResponse>() {

			@Override
			public void finishEnd(QuerySubsystemStatusResponse response) {
				dismissLoadingDialog();
				if(response.getObj().isOnline()){
					mRlOnlineDesc.setVisibility(View.GONE);
				}else{
					mRlOnlineDesc.setVisibility(View.VISIBLE);
					setBtnSureStatus(false);
				}
			}

			@Override
			public void errorEnd(JsHttpException httpexception) {
				dismissLoadingDialog();
				mRlOnlineDesc.setVisibility(View.VISIBLE);
				setBtnSureStatus(false);
			}
		});
		
	}

	@SuppressWarnings("deprecation")
	private void setBtnSureStatus(boolean clickable) {
		if (clickable) {
			mBtnSure.setClickable(true);
			mBtnSure.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
		} else {
			mBtnSure.setClickable(false);
			mBtnSure.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
		}
	}

	private void showPayWayName() {
		payNameTv.setText(CarLifePayPayMethodSelectAdapter.getPayMethodDesc(mSelectPayType));
	}

	@Override
	public void handleMsg(ServiceResponseData msg) {
		super.handleMsg(msg);
	}

	/**
	 * Posted so it can be called from the pool thread. It hides the pay-way row, shows the
	 * not-supported notice and disables confirm.
	 */
	private void showPayWaysFail() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				mTvNotSupportOnlinePay.setVisibility(View.VISIBLE);
				payWaysView.setVisibility(View.GONE);
				setBtnSureStatus(false);
			}
		});
	}
	
	/**
	 * Checks only that a renewable card exists; the package values are whatever getDelayDate last
	 * set.
	 */
	private void becomeOrder() {
		if (ListUtils.isEmpty(mFilterUserCardInfoList)) {
			T.showShort(mContext, "没有可用的缴费套餐");
		}else{
			orderDelayGenerateAction();
		}
	}

	/**
	 * 月卡延期生成订单
	 * @return void
	 */
	private void orderDelayGenerateAction() {
		// On success, after setLoadMonthData, the order number, park and businesser codes go to
		// the pre-pay call with the chosen type and isJSJKorder. The dialog stays up until pre-pay
		// ends. A missing order number or a failure shows a toast; code 3149 with an order shows
		// the dialog instead. The pull layout is finished only if it has been laid out.
		showDefaultLoadingDialog();
		OrderBillLogic.orderDelayGenerateAction(this, mFilterUserCardInfoList.get(mSelectedPos).getCardId(), 
				mSelectMonth,mTotalMoney, new QueryLogicCallBack<OrderDelayGenerateResponse>() {
					@Override
					public void finishEnd(OrderDelayGenerateResponse response) {
						String msg = "生成订单失败";
						if(response.isSuccess()){
							HomePageFragment.setLoadMonthData();
							PayOrderInfo orderDetail = response.getObj().getOrderDetail();
							if(orderDetail != null && StringUtils.isNotEmpty(orderDetail.getOrderNo())){
								PrePayLogic.queryPrePay(MonthlyCardPaymentActivity.this,
										orderDetail.getOrderNo(),orderDetail.getParkCode(),orderDetail.getBusinesserCode(),
										"",mSelectPayType,isJSJKorder, false, orderDetail,
										new QueryLogicCallBack<PrePayResponse>(){
											@Override
											public void finishEnd(PrePayResponse response) {
												dismissLoadingDialog();
											}
				
											@Override
											public void errorEnd(JsHttpException e) {
												dismissLoadingDialog();
											}});
							}else{
								dismissLoadingDialog();
								T.showShort(mContext, msg);
							}
						}else{
							if (StringUtils.isEquals(response.getResultCode(), ORDER_NO_EFFECT_3149)) {
								dismissLoadingDialog();
								PayOrderInfo orderDetail = response.getObj().getOrderDetail();
								if (orderDetail != null && StringUtils.isNotEmpty(orderDetail.getOrderNo())) {
									showOrderNoEffect(orderDetail);
								} else {
									T.showShort(mContext, msg);
								}
							} else {
								dismissLoadingDialog();
								T.showShort(mContext, StringUtils.isEmpty(response.getMessage()) ? msg: response.getMessage());
							}
						}
						if(mPullToRefreshView.isLayout()){
							mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					}

					@Override
					public void errorEnd(JsHttpException e) {
						dismissLoadingDialog();
						showToast(e.getMessage());
						refreshPullLayout(false);
					}

				});

	}

	private void showOrderNoEffect(final PayOrderInfo payOrderInfo) {
		// The check-record button opens the order detail screen by explicit class name with the
		// order as PARK_ORDER. The acknowledge button closes the dialog and finishes when at most
		// one renewable card exists.
		new JSCommonDialog.Builder(this).setMessage("您月卡的上次续费已成功\n只是有效期生效有延时噢\n若有疑问请联系客服400-555-0100")
				.setNegativeButton(R.string.check_record, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClassName("com.galsatix.cylario",
								"com.galsatix.jspayfee.ui.ConsumeOrderDetailActivity");
						intent.putExtra("PARK_ORDER", payOrderInfo);
						startActivity(intent);
					}
				}).setPositiveButton(R.string.I_known, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mFilterUserCardInfoList.size() <= 1) {
							finish();
						}
					}
				}).create().show();

	}

	/**
	 * 过滤用户到期卡片
	 * @return void
	 */
	private void userCardExpridFilter() {
		// Rebuilds the adapter-bound list from mUserCardInfoList. Sorting relies on
		// CommunityCard's natural order. fromCardInfo then picks the starting card.
		mFilterUserCardInfoList.clear();
		CommunityCard tempCard;
		for (Iterator<CommunityCard> cardIt = mUserCardInfoList.iterator(); cardIt.hasNext();) {
			tempCard = (CommunityCard) cardIt.next();
			List<CardService> cardServiceList = tempCard.getCardServiceList();
			if (ListUtils.isNotEmpty(cardServiceList)) {
				for (Iterator<CardService> cardServiceIt = cardServiceList.iterator(); cardServiceIt.hasNext();) {
					CardService cardService = (CardService) cardServiceIt.next();
					// A card is added once when any of its services can be delayed and carries a
					// monthly price, so only renewable cards reach the gallery.
					if (cardService.getNextOperation().contains("DELAY") && StringUtils.isNotEmpty(cardService.getMonthMoney())) {
						mFilterUserCardInfoList.add(tempCard);
						break;
					}
				}
			}
		}
		Collections.sort(mFilterUserCardInfoList);
		mMontlyCardFilterAdapter.notifyDataSetChanged();
		fromCardInfo();
	}

	/**
	 * Label fallback: the card's vehicle number, then the first service's vehicle number, then the
	 * physical card number.
	 */
	private String carNo(CommunityCard card) {
		String vehicleNo = card.getVehicleNo();
		if (StringUtils.isEmpty(vehicleNo)) {
			if (ListUtils.isNotEmpty(card.getCardServiceList())) {
				vehicleNo = card.getCardServiceList().get(0).getVehicleNo();
				if (StringUtils.isEmpty(vehicleNo)) {
					vehicleNo = card.getPhysicsCardNo();
				}
			} else {
				vehicleNo = card.getPhysicsCardNo();
			}
		}
		return vehicleNo;
	}

	/**
	 * Returns the first index whose card id equals cardNo, or -1 for an empty list or no match.
	 */
	private int checkCardExist(String cardNo) {
		int index = -1;
		int size = mFilterUserCardInfoList.size();
		if (ListUtils.isEmpty(mFilterUserCardInfoList)) {
			return index;
		}
		for (int i = 0; i < size; i++) {
			if (StringUtils.isEquals(cardNo, mFilterUserCardInfoList.get(i).getCardId())) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void fromCardInfo() {
		// Without the notify flag, the gallery starts at index 0. With it, a missing extra or an
		// unknown card shows the empty view, but the gallery is still set to 0.
		int curIndex = 0;
		Intent intent = getIntent();
		if (intent.getFlags() == FLAG_NOTIFI_TO_PAY) {
			String cardNo = intent.getStringExtra("card");
			if (StringUtils.isEmpty(cardNo)) {
				setEmptyVisiable(true);
			} else {
				int index = checkCardExist(cardNo);
				if (index == -1) {
					setEmptyVisiable(true);
				} else {
					curIndex = index;
					setEmptyVisiable(false);
				}
			}
		}
			mCardInfoGallery.setSelection(curIndex);
			mMontlyCardFilterAdapter.notifyDataSetChanged();
	}

	@Override
	public void finallyDo(ServiceResponseData msg) {
		// Both base-class result paths stop the pull indicator; the error path also drops the
		// loading dialog.
		refreshPullLayout(false);
	}

	@Override
	public void handleErrorMsg(ServiceResponseData msg) {
		dismissLoadingDialog();
		refreshPullLayout(false);
		super.handleErrorMsg(msg);
	}

	@Override
	protected void refreshData() {
		// Clears the pending popup callback before reloading so the pay-type reload does not open
		// the popup.
		payWaysCallBack = null;
		queryCardInfo(false);
	}

	@Override
	public void refreshNessaryData() {
		// Same reload as pull refresh, but with the loading dialog.
		payWaysCallBack =null;
		queryCardInfo(true);
	}
	
	/**
	 * Runs on the pool thread inside dealPayWays. If any entry is JSJK, the list is replaced by
	 * three entries, JYF, WX and ZFB, with only the pay type set and no pay id.
	 */
	private void tidyPayTypeMethod(List<PayConfig> list){
		isJSJKorder = false;
		if(ListUtils.isNotEmpty(list)){
			for(PayConfig config : list){
				// A single JSJK entry is enough to set isJSJKorder; it is reset before each
				// scan.
				if(config.getPayType().equals("JSJK")){
					isJSJKorder = true;
				}
			}
			String[] temp = {"JYF","WX","ZFB"};
			if(isJSJKorder){
				list.clear();
				for(int i = 0; i<temp.length;i++){
					PayConfig payConfig = new PayConfig();
					payConfig.setPayType(temp[i]);
					list.add(payConfig);
				}
			}
		}
	}

}
