/*
 * Drives the home screen of a residential community app: on bind it sets up the greeting, an image
 * banner and a vertically scrolling announcement banner, then refreshes its views from event beans
 * handled in onEvent and from presenter results in successAction and failAction. Door opening runs
 * two ways, remote requests through RemoteOpenLogic and Bluetooth commands through JsBleClient;
 * both go through showOpenStatusDialog, whose start animation triggers the actual request. The
 * fields mUserAreaAndEquipList, mCurrentAreaInfo and openDoorList are shared state: showCustomOpen
 * or showNetWorkConnected fill them, and shouDoorUi, the click handlers and BlueDoorOpen read
 * them. With no network, area data cached by UserAreaAndEquipEDao is used.
 */
package com.galsatix.cylario.home.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseEventbusBean;
import base.PermissionCheckerFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.opendoor.PhoneDoorOpeningActivity;
import com.galsatix.cylario.adapter.AnnouncementAdapter;
import com.galsatix.cylario.adapter.BannerImageAdapter;
import com.galsatix.cylario.adapter.ReminderMultipleEntity;
import com.galsatix.cylario.adapter.home.RecycleFuncAdapter;
import com.galsatix.cylario.entity.BannerImageDataBean;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.home.HomeActivityPresenter;
import com.galsatix.cylario.home.IntentStartManager;
import com.galsatix.cylario.home.ServiceTabClickManager;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncMenuResp;
import com.galsatix.cylario.http.response.LoadingDataResp;
import com.galsatix.cylario.http.response.MonthlyCardExpNoticeResp;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.mvp.home.QueryArrearsResponse;
import com.galsatix.cylario.utils.L;
import com.galsatix.cylario.widgets.CustomGridLayoutManager;
import com.galsatix.cylario.widgets.TouristsItemLayout;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jsvoip.mvp.jvideo.response.BannerInfoEntity;
import com.galsatix.jsvoip.mvp.jvideo.response.ListBannerResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.ListUserCustomFuncResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.QueryIsOwingCallEntity;
import com.galsatix.jsvoip.mvp.jvideo.response.UserCustomFuncInfoEntity;
import com.cylario.opendoor.data.AreaEquipQueryResponse;
import com.cylario.opendoor.data.EquipCard;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.dbDao.UserAreaAndEquipEDao;
import com.cylario.opendoor.dialog.OpenActionDialog;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.ui.doorConfig.OpeningCodeActivity;
import com.ruffian.library.widget.RImageView;
import com.vise.baseble.model.BluetoothLeDevice;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import common.CallbackBundle;

import config.CommonConfig;
import config.UserConfig;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.client.JsBleClient;
import js.ble.service.client.JsBleResultCallBack;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.BluetoothUtils;
import js.ble.service.utils.PackgeUtil;

import net.exception.ResponeThrowable;
import net.util.FastJsonTools;

import util.GlideTools;
import util.ListUtils;
import util.NetUtil;
import util.StringUtils;

import widget.StandardDialog;

//首页
public class MainFragment extends PermissionCheckerFragment implements HomeMainView, View.OnClickListener {

    /**
     * Created in onBindView before any view work. It runs the arrears, banner and custom-menu
     * requests whose results return through successAction and failAction, and it owns the loading
     * dialog that startScanBlue shows and the area-equipment event dismisses.
     */
    private HomeMainPresenter homeMainPresenter;
    private AppCompatTextView tvNick;
    private AppCompatTextView tvCommunityName;
    private ConstraintLayout clVipContainer;
    private TouristsItemLayout tilTouristsContainer;
    private ConstraintLayout clPropertyNews;
    private ConstraintLayout clLifeServicesNews;
    private Banner banner;
    private Banner bannerAnnouncement;
    private RelativeLayout announcementRight;
    private BannerImageAdapter bannerAdapter;
    private RImageView img_property_news_ad;
    private RImageView img_life_services_news_ad;
    private AppCompatTextView tv_property_news_content;
    private AppCompatTextView tv_property_news_detail;//物业动态详情
    private AppCompatTextView tv_life_services_news_content;
    private AppCompatTextView tv_life_services_news_detail; //生活服务详情
    private AppCompatTextView tvMonthCarReminderDate;
    private AppCompatTextView tvPropertyPayReminderDate;
    private ConstraintLayout clMonthCarReminder;
    private ConstraintLayout clPropertyPayReminder;
    private LinearLayoutCompat llReminder;
    private RecyclerView recycleFunc;
    private AppCompatImageView imgHome;
    private AppCompatImageView imgCommonAccessMore;
    private AppCompatImageView imgCommonAccessMore2;
    private AppCompatImageView imgFuncMore;

    private AppCompatTextView tv_property_news_title;
    private AppCompatTextView tv_life_services_news_title;
    private ConstraintLayout cl_access_big;
    private AppCompatTextView tv_big_msg;
    private AppCompatTextView tv_big_name;
    private LinearLayoutCompat ll_access_mid;
    private AppCompatTextView tv_access_mid_name;
    private AppCompatTextView tv_access_mid_desc;
    private LinearLayoutCompat ll_access_right;
    private AppCompatTextView tv_access_right_desc;
    private AppCompatTextView tv_access_right_name;
    private LinearLayoutCompat ll_access_blue;
    private ConstraintLayout qrCodeCustomOpen;
    private LinearLayoutCompat blueCustomOpen;
    private LinearLayoutCompat commonDoorMenuOpen;
    private AppCompatImageView imgDoorOpenType;
    private AppCompatImageView imgDoorOpenQrcodeType;
    private AppCompatImageView imageNewsTop;
    private ConstraintLayout clTopArea;

    /**
     * Assigned only in touristsVipShow. showCustomOpen, the announcement click, onClick and the
     * default-menu fallbacks in successAction and failAction all read it, so they follow whichever
     * mode was set last; before the first call it is false, the member mode.
     */
    private boolean userType;//true:游客状态 否则为vip用户状态

    /**
     * Shared by reference with bannerAnnouncementAdapter below. Every writer clears and refills
     * this same list object and then calls setDatas, so the list is never reassigned and the
     * adapter and this field stay the same list.
     */
    private List<CommunityNoticesResp> announcementList = new ArrayList<>();
    /**
     * Door-category devices of the current area. showCustomOpen and showNetWorkConnected clear and
     * refill it, and the equipment-query event reassigns it to a new list. showFirstDoor and
     * showTwoAndThreeDoor read its first three entries.
     */
    private List<EquipDevice> openDoorList = new ArrayList<>();

    private final AnnouncementAdapter bannerAnnouncementAdapter = new AnnouncementAdapter(announcementList);
    private ServiceTabClickManager serviceTabClickManager = new ServiceTabClickManager();
    //用户对应小区门禁列表
    private List<UserAreaAndEquip> mUserAreaAndEquipList = new ArrayList<>();
    /**
     * Area whose doors the screen shows, picked from mUserAreaAndEquipList by the saved community
     * id, or the first area when none matches. shouDoorUi, directDoorOpening, dealUserDoorData and
     * BlueDoorOpen read its support flags, equipment list and keys.
     */
    private UserAreaAndEquip mCurrentAreaInfo;
    /**
     * The single scanned device matched by dealUserDoorData; BlueDoorOpen sends the open command
     * to it once the dialog's start animation has finished.
     */
    private BluetoothLeDevice mOpenBlueDoorDevice = null;

    /**
     * Last opening dialog created; showOpenStatusDialog moves it to a new state while it is
     * showing and builds a new one otherwise.
     */
    private OpenActionDialog actionDialog;
    private final List<ReminderMultipleEntity> data = new ArrayList<>();

    /**
     * Home menu grid adapter; initFuncMenu, the saved-menu event and both presenter callbacks
     * replace its contents, and its current data is sent as JSON to FuncManageActivity from the
     * more icon.
     */
    private RecycleFuncAdapter usualAdapter = new RecycleFuncAdapter();
    /**
     * Latest property-news item, opened by the property-news clicks. The property-news event sets
     * it to null when it carries no items, and those clicks then do nothing. lifeNoticesResp below
     * works the same way for life services.
     */
    private CommunityNoticesResp houseNoticesResp = new CommunityNoticesResp();
    private CommunityNoticesResp lifeNoticesResp = new CommunityNoticesResp();

    public MainFragment() {
    }

    /**
     * Builds the fragment with an empty arguments bundle; the code here never reads any argument.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // Layout resource id handed to the base class.
        return R.layout.fragment_main;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        regEvent = true;
        // The presenter is created first so it exists before any event or Bluetooth callback
        // registered afterwards can reach startScanBlue, successAction or the loading-dialog
        // dismissal in onEvent.
        homeMainPresenter = new HomeMainPresenter(this);
        // initView runs before the banners are configured; offline it already fills
        // announcementList and calls setDatas, and announcementBanner then attaches that same
        // adapter to its view.
        initView(view);
        // Greeting is set once here and refreshed again on resume and on becoming visible, so the
        // time-of-day part stays current.
        getHiShow(tvNick);
        homeBanner();
        announcementBanner();
    }

    /**
     * Finds every view, makes this fragment the click listener for the door tiles, reminders, news
     * entries and header, then binds the Bluetooth service and, when offline, fills the door area
     * from cache. Clicks on door views are routed through checkOpenDoor inside onClick.
     */
    private void initView(View rootView) {
        clTopArea = rootView.findViewById(R.id.cl_top_area);
        clTopArea.setOnClickListener(this);
        cl_access_big = rootView.findViewById(R.id.cl_access_big);
        cl_access_big.setOnClickListener(this);
        tv_big_name = rootView.findViewById(R.id.tv_big_name);
        tv_big_msg = rootView.findViewById(R.id.tv_big_msg);
        ll_access_mid = rootView.findViewById(R.id.ll_access_mid);
        ll_access_mid.setOnClickListener(this);
        tv_access_mid_name = rootView.findViewById(R.id.tv_access_mid_name);
        tv_access_mid_desc = rootView.findViewById(R.id.tv_access_mid_desc);
        ll_access_right = rootView.findViewById(R.id.ll_access_right);
        ll_access_right.setOnClickListener(this);
        tv_access_right_name = rootView.findViewById(R.id.tv_access_right_name);
        tv_access_right_desc = rootView.findViewById(R.id.tv_access_right_desc);
        blueCustomOpen = rootView.findViewById(R.id.cl_common_door_custom_blue);
        blueCustomOpen.setOnClickListener(this);
        ll_access_blue = rootView.findViewById(R.id.ll_access_blue);
        ll_access_blue.setOnClickListener(this);

        tvMonthCarReminderDate = rootView.findViewById(R.id.tv_month_car_reminder_date);
        tvPropertyPayReminderDate = rootView.findViewById(R.id.tv_property_pay_reminder_date);

        clMonthCarReminder = rootView.findViewById(R.id.cl_month_car_reminder);
        clPropertyPayReminder = rootView.findViewById(R.id.cl_property_pay_reminder);
        clMonthCarReminder.setOnClickListener(this);
        clPropertyPayReminder.setOnClickListener(this);

        tv_property_news_title = rootView.findViewById(R.id.tv_property_news_title);
        tv_property_news_content = rootView.findViewById(R.id.tv_property_news_content);
        tv_property_news_detail = rootView.findViewById(R.id.tv_property_news_detail);
        img_property_news_ad = rootView.findViewById(R.id.img_property_news_ad);
        tv_property_news_title.setOnClickListener(this);
        tv_property_news_content.setOnClickListener(this);
        tv_property_news_detail.setOnClickListener(this);
        img_property_news_ad.setOnClickListener(this);

        tv_life_services_news_title = rootView.findViewById(R.id.tv_life_services_news_title);
        tv_life_services_news_content = rootView.findViewById(R.id.tv_life_services_news_content);
        tv_life_services_news_detail = rootView.findViewById(R.id.tv_life_services_news_detail);
        img_life_services_news_ad = rootView.findViewById(R.id.img_life_services_news_ad);
        tv_life_services_news_title.setOnClickListener(this);
        tv_life_services_news_content.setOnClickListener(this);
        tv_life_services_news_detail.setOnClickListener(this);
        img_life_services_news_ad.setOnClickListener(this);
        recycleFunc = rootView.findViewById(R.id.recycleFunc);
        imgFuncMore = rootView.findViewById(R.id.img_func_more);
        imgFuncMore.setOnClickListener(this);
        llReminder = rootView.findViewById(R.id.ll_reminder);
        qrCodeCustomOpen = rootView.findViewById(R.id.cl_common_door_custom_qr_code);
        commonDoorMenuOpen = rootView.findViewById(R.id.ll_common_door_menu);
        clVipContainer = rootView.findViewById(R.id.cl_vip_container);
        tilTouristsContainer = rootView.findViewById(R.id.til_tourists_container);
        banner = rootView.findViewById(R.id.banner);
        bannerAnnouncement = rootView.findViewById(R.id.banner_announcement);
        announcementRight = rootView.findViewById(R.id.rl_right);
        clMonthCarReminder.setOnClickListener(this);

        imgDoorOpenType = rootView.findViewById(R.id.img_open_type_bg);
        imgDoorOpenQrcodeType = rootView.findViewById(R.id.img_open_type_qrcode_bg);
        imgDoorOpenType.setOnClickListener(this);
        imgDoorOpenQrcodeType.setOnClickListener(this);

        imageNewsTop = rootView.findViewById(R.id.image_top);

        imgCommonAccessMore = rootView.findViewById(R.id.img_common_access_more);
        imgCommonAccessMore2 = rootView.findViewById(R.id.img_common_access_more2);
        imgHome = rootView.findViewById(R.id.img_home);
        tvNick = rootView.findViewById(R.id.tv_nick);
        tvCommunityName = rootView.findViewById(R.id.tv_community_name);
        clPropertyNews = rootView.findViewById(R.id.cl_property_news_title_bar);
        clLifeServicesNews = rootView.findViewById(R.id.cl_life_services_news_title_bar);

        announcementRight.setOnClickListener(this);
        imgCommonAccessMore.setOnClickListener(this);
        imgCommonAccessMore2.setOnClickListener(this);
        imgHome.setOnClickListener(this);
        tvNick.setOnClickListener(this);
        tvCommunityName.setOnClickListener(this);
        clPropertyNews.setOnClickListener(this);
        clLifeServicesNews.setOnClickListener(this);
        // The tourist layout's right-hand button skips the click switch and goes straight to
        // check-in.
        tilTouristsContainer.setOnRightClickListener(new TouristsItemLayout.OnRightClickListener() {
            @Override
            public void onRightClick() {
                IntentStartManager.startCheckIn(getActivity());
            }
        });

        // Binds the Bluetooth service with the callbacks every later scan reports to;
        // startScanBlue only starts a scan and relies on this binding having happened.
        initScanBlue();
        showNetWorkConnected();

        // A logged-in user (non-empty user id) with no network is shown in member mode.
        // touristsVipShow also builds the menu grid, then, seeing no network, calls
        // showNetWorkConnected again.
        if (StringUtils.isNotEmpty(UserConfig.getUserId(getActivity())) && !NetUtil.isNetWorkConnected(getActivity())) {
            touristsVipShow(false);
        }
    }


    /**
     * 无网络时使用本地缓存的小区门禁数据
     */
    private void showNetWorkConnected() {
        // Does nothing with a detached fragment or a live network. Offline it rebuilds the door
        // area from the local cache and replaces the announcement banner with a single no-network
        // entry.
        if (getActivity() != null && !NetUtil.isNetWorkConnected(getActivity())) {
            List<UserAreaAndEquip> userAreaAndEquips = UserAreaAndEquipEDao.getUserAreaAndEquipAll();
            if (userAreaAndEquips != null && userAreaAndEquips.size() > 0) {
                openDoorList.clear();
                // equals is called on the saved community id, so it must not be null. Every cached
                // area with that id is flagged default and the last match becomes current; with no
                // match the first cached area is used.
                String lastSelect = UserConfig.getSelectCommunityId(getActivity());
                UserAreaAndEquip currentAreaInfo = null;
                for (UserAreaAndEquip item : userAreaAndEquips) {
                    if (lastSelect.equals(item.getAreaId())) {
                        item.setDefault(true);
                        currentAreaInfo = item;
                    }
                }
                if (currentAreaInfo == null) {
                    currentAreaInfo = userAreaAndEquips.get(0);
                }
                mCurrentAreaInfo = currentAreaInfo;

                // Keeps only category "0" devices, the door category according to praseListByType,
                // in the order the cache stores them; unlike praseListByType there is no limit of
                // three and no sorting.
                for (EquipDevice item : mCurrentAreaInfo.getEquipList()) {
                    if (item.getEquipCategory().equalsIgnoreCase("0")) {
                        openDoorList.add(item);
                    }
                }
                tvCommunityName.setText(mCurrentAreaInfo.getAreaName());

                // The in-memory area list is replaced with the cache so directDoorOpening and
                // goToDoorOpeningPage see the same areas while offline.
                mUserAreaAndEquipList.clear();
                mUserAreaAndEquipList.addAll(userAreaAndEquips);

                shouDoorUi(mCurrentAreaInfo);
            }
            // The list is cleared first, so the no-network entry replaces whatever announcementList
            // held. The member container is forced visible.
            announcementList.clear();
            CommunityNoticesResp communityNoticesResp = new CommunityNoticesResp();
            communityNoticesResp.setSubject("暂无网络");
            announcementList.add(communityNoticesResp);
            bannerAnnouncementAdapter.setDatas(announcementList);
            imageNewsTop.setVisibility(View.GONE);
            clVipContainer.setVisibility(View.VISIBLE);
            tilTouristsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "Hi~，<name>，<greeting>" into the given view. The nickname comes from UserConfig; an
     * empty one is replaced by the fixed honorific "尊敬的业主".
     */
    private void getHiShow(AppCompatTextView textView) {
        String userNickName = UserConfig.getUserNickName(getActivity());
        String name = "尊敬的业主";
        if (!StringUtils.isEmpty(userNickName)) {
            name = userNickName;
        }
        String hintShow = "Hi~，" + name + "，";
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        // Hours 0–10 give morning, 11–12 noon, 13–17 afternoon, 18–23 evening. Example: hour 12
        // fails hour < 11, passes hour < 13, so "中午好！" is shown. HOUR_OF_DAY stays within 0–23, so
        // the last branch takes every remaining hour.
        if (hour < 11) {
            //早上好
            textView.setText(hintShow + "早上好！");
        } else if (hour < 13) {
            //中午好
            textView.setText(hintShow + "中午好！");
        } else if (hour < 18) {
            //下午好
            textView.setText(hintShow + "下午好！");
        } else if (hour < 24) {
            //晚上好
            textView.setText(hintShow + "晚上好！");
        }
    }

    /**
     * Returns a fresh four-entry menu for the given mode; it is also the fallback when no custom
     * menu can be built in successAction or when that request fails.
     */
    private List<FuncChildrenMenuInfo> getDefaultFuncMenu(boolean isTouristsStatus) {
        List<FuncChildrenMenuInfo> menuList = new ArrayList<>();
        // Tourists get registration, visitor appointment, temporary parking payment and scan
        // charging; members get call property, repair reporting, property fees and scan charging.
        // setSetTitle is false only for the call-property entry.
        if (isTouristsStatus) {
            //入住登记
            FuncChildrenMenuInfo registration = new FuncChildrenMenuInfo();
            registration.setName("入住登记");
            registration.setSetTitle(true);
            registration.setFuncNo("FUNCNO_REGISTRATION");
            registration.setUrl(HttpUrl.RuzhuUrl);
            registration.setDrawable(R.mipmap.icon_menu_registration);
            menuList.add(registration);

            //访客预约
            FuncChildrenMenuInfo visitReserve = new FuncChildrenMenuInfo();
            visitReserve.setName("访客预约");
            visitReserve.setSetTitle(true);
            visitReserve.setFuncNo("JSH0000017");
            visitReserve.setUrl(HttpUrl.VisitReserveUrl);
            visitReserve.setDrawable(R.mipmap.icon_menu_visitor_appointment);
            menuList.add(visitReserve);

            //临停缴费
            FuncChildrenMenuInfo jtcLinTing = new FuncChildrenMenuInfo();
            jtcLinTing.setName("临停缴费");
            jtcLinTing.setSetTitle(true);
            jtcLinTing.setFuncNo("JSH0000040");
            jtcLinTing.setUrl(HttpUrl.JtcLinTingUrl);
            jtcLinTing.setDrawable(R.mipmap.icon_service_suspended_payment);
            menuList.add(jtcLinTing);

            //扫码充电
            FuncChildrenMenuInfo scanCharge = new FuncChildrenMenuInfo();
            scanCharge.setName("扫码充电");
            scanCharge.setSetTitle(true);
            scanCharge.setFuncNo("JSH0000047");
            scanCharge.setUrl(HttpUrl.ScanCodeElectronUrl);
            scanCharge.setDrawable(R.mipmap.icon_scan_charge);
            menuList.add(scanCharge);
        } else {
            //呼叫物业
            FuncChildrenMenuInfo registration = new FuncChildrenMenuInfo();
            registration.setName("呼叫物业");
            registration.setSetTitle(false);
            registration.setFuncNo("JSH0000052");
            registration.setUrl(HttpUrl.WEB_CALL_PROPERTY);
            registration.setDrawable(R.mipmap.icon_call_property);
            menuList.add(registration);

            //报事报修
            FuncChildrenMenuInfo visitReserve = new FuncChildrenMenuInfo();
            visitReserve.setName("报事报修");
            visitReserve.setSetTitle(true);
            visitReserve.setFuncNo("JSH0000064");
            visitReserve.setUrl(HttpUrl.RepairUrl);
            visitReserve.setDrawable(R.mipmap.icon_report_repair_menu);
            menuList.add(visitReserve);

            //物业缴费
            FuncChildrenMenuInfo propertyPayment = new FuncChildrenMenuInfo();
            propertyPayment.setName("物业缴费");
            propertyPayment.setSetTitle(true);
            propertyPayment.setFuncNo("JSH0000062");
            propertyPayment.setUrl(HttpUrl.PropertyFeeUrl);
            propertyPayment.setDrawable(R.mipmap.icon_property_payment);
            menuList.add(propertyPayment);

            //扫码充电
            FuncChildrenMenuInfo scanCharge = new FuncChildrenMenuInfo();
            scanCharge.setName("扫码充电");
            scanCharge.setSetTitle(true);
            scanCharge.setFuncNo("JSH0000047");
            scanCharge.setUrl(HttpUrl.ScanCodeElectronUrl);
            scanCharge.setDrawable(R.mipmap.icon_scan_charge);
            menuList.add(scanCharge);
        }

        return menuList;
    }

    /**
     * Runs on each mode switch: installs a new four-column grid, replaces the adapter contents
     * with the defaults for that mode and sets the click listener. A custom menu arriving later
     * replaces these defaults.
     */
    private void initFuncMenu(boolean isTouristsStatus) {
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getActivity(), 4);
        recycleFunc.setLayoutManager(gridLayoutManager);
        usualAdapter.setNewInstance(getDefaultFuncMenu(isTouristsStatus));
        recycleFunc.setAdapter(usualAdapter);
        // Every menu tap goes through ServiceTabClickManager.checkShowPoyCostDialog with the
        // tapped entry; the fragment does no routing itself.
        usualAdapter.setOnClickCallBack(new RecycleFuncAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, FuncChildrenMenuInfo note, int position) {
                serviceTabClickManager.checkShowPoyCostDialog(getActivity(), note);
            }
        });
    }

    /**
     * Switches the header, announcement and door area between tourist and member layouts. userType
     * and the menu are updated before the network check, so even offline the flag and default menu
     * follow the new mode.
     */
    @SuppressLint("SetTextI18n")
    private void touristsVipShow(boolean isTourists) {
        this.userType = isTourists;
        initFuncMenu(isTourists);
        // Offline, the cached view from showNetWorkConnected wins and the tourist or member layout
        // below is never applied.
        if (!NetUtil.isNetWorkConnected(getActivity())) {
            showNetWorkConnected();
            return;
        }
        if (isTourists) {
            tvCommunityName.setText("请入住登记绑定社区");
            tilTouristsContainer.setVisibility(View.VISIBLE);
            clVipContainer.setVisibility(View.GONE);

            // Tourists always see one placeholder announcement asking for check-in, whatever
            // announcementList held.
            announcementList.clear();
            CommunityNoticesResp communityNoticesResp = new CommunityNoticesResp();
            communityNoticesResp.setSubject("请先入住登记，登记后自动绑定社区");
            announcementList.add(communityNoticesResp);
            bannerAnnouncementAdapter.setDatas(announcementList);
            imageNewsTop.setVisibility(View.GONE);
        } else {
            tvCommunityName.setText(UserConfig.getSelectCommunityName(getActivity()));
            tilTouristsContainer.setVisibility(View.GONE);
            clVipContainer.setVisibility(View.VISIBLE);
            // Members keep whatever announcementList already holds; it is re-sent to the adapter
            // and the door area is rebuilt by showCustomOpen.
            bannerAnnouncementAdapter.setDatas(announcementList);
            imageNewsTop.setVisibility(View.VISIBLE);
            showCustomOpen();
        }
    }

    /**
     * isUsual true shows the common door menu and hides both the Bluetooth and QR panels; false
     * only hides the common menu and leaves the other panels as they were.
     */
    private void showUsualDoorList(boolean isUsual, boolean isBigType) {
        if (isUsual) {
            blueCustomOpen.setVisibility(View.GONE);
            qrCodeCustomOpen.setVisibility(View.GONE);

            commonDoorMenuOpen.setVisibility(View.VISIBLE);
            // Big type pairs the big tile with the Bluetooth tile and hides the middle and right
            // tiles. The other branch shows those two tiles and hides the Bluetooth tile, but
            // leaves the big tile's visibility unchanged.
            if (isBigType) {
                cl_access_big.setVisibility(View.VISIBLE);
                ll_access_blue.setVisibility(View.VISIBLE);
                ll_access_mid.setVisibility(View.GONE);
                ll_access_right.setVisibility(View.GONE);
            } else {
                ll_access_blue.setVisibility(View.GONE);
                ll_access_mid.setVisibility(View.VISIBLE);
                ll_access_right.setVisibility(View.VISIBLE);
            }
            //显示更多门禁按钮
            imgCommonAccessMore.setVisibility(View.VISIBLE);
        } else {
            commonDoorMenuOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the common door menu and Bluetooth panel and shows the QR-code container; isCustom
     * picks which of its two images is visible, the open-type image when true and the QR image
     * when false.
     */
    private void showCustomDoorOrQrcode(boolean isCustom) {
        showUsualDoorList(false, false);
        qrCodeCustomOpen.setVisibility(View.VISIBLE);
        blueCustomOpen.setVisibility(View.GONE);
        if (isCustom) {
            imgDoorOpenQrcodeType.setVisibility(View.GONE);
            imgDoorOpenType.setVisibility(View.VISIBLE);
        } else {
            imgDoorOpenQrcodeType.setVisibility(View.VISIBLE);
            imgDoorOpenType.setVisibility(View.GONE);
        }
    }

    //刷新大门
    private void showFirstDoor() {
        // openDoorList must not be empty here; shouDoorUi calls this only from branches where its
        // size is above zero. The device is stored as the tile's tag for openDoorClick to read
        // back.
        EquipDevice devive = openDoorList.get(0);
        cl_access_big.setEnabled(true);
        cl_access_big.setTag(devive);
        String equipName = devive.getEquipName();
        // The first two characters go to the name view and the rest to the message view. Example:
        // a four-character name puts characters 1–2 in tv_big_name and 3–4 in tv_big_msg; a name
        // of two characters or fewer fills the name view and clears the message.
        if (equipName.length() > 2) {
            tv_big_name.setText(equipName.substring(0, 2));
            tv_big_msg.setText(equipName.substring(2, equipName.length()));
        } else {
            tv_big_name.setText(equipName);
            tv_big_msg.setText("");
        }

    }

    //刷新2号和3号门
    private void showTwoAndThreeDoor() {
        // Fills the middle and right tiles from the second and third door devices, hiding a tile
        // when its device is absent. Example: with two devices the middle tile shows device two
        // and the right tile is GONE; with one device both are hidden.
        EquipDevice devive2 = null;
        EquipDevice devive3 = null;
        if (openDoorList.size() > 1) {
            devive2 = openDoorList.get(1);
        }
        if (openDoorList.size() > 2) {
            devive3 = openDoorList.get(2);
        }

        if (devive2 != null) {
            ll_access_mid.setVisibility(View.VISIBLE);
            ll_access_mid.setEnabled(true);
            ll_access_mid.setTag(devive2);
            String equipName = devive2.getEquipName();
            if (equipName.length() > 2) {
                tv_access_mid_name.setText(equipName.substring(0, 2));
                tv_access_mid_desc.setText(equipName.substring(2, equipName.length()));
            } else {
                tv_access_mid_name.setText(equipName);
                tv_access_mid_desc.setText("");
            }
        } else {
            ll_access_mid.setVisibility(View.GONE);
        }

        if (devive3 != null) {
            ll_access_right.setVisibility(View.VISIBLE);
            ll_access_right.setEnabled(true);
            ll_access_right.setTag(devive3);
            String equipName = devive3.getEquipName();
            if (equipName.length() > 2) {
                tv_access_right_name.setText(equipName.substring(0, 2));
                tv_access_right_desc.setText(equipName.substring(2, equipName.length()));
            } else {
                tv_access_right_name.setText(equipName);
                tv_access_right_desc.setText("");
            }
        } else {
            ll_access_right.setVisibility(View.GONE);
        }
    }

    //根据权限显示不同门禁方式
    private void showCustomOpen() {
        // Nothing is done in tourist mode or before any area list exists. Otherwise the current
        // area is chosen the same way as in showNetWorkConnected.
        if (userType) {
            return;
        }
        if (mUserAreaAndEquipList.size() == 0) {
            return;
        }
        String lastSelect = UserConfig.getSelectCommunityId(getActivity());
        UserAreaAndEquip currentAreaInfo = null;
        for (UserAreaAndEquip item : mUserAreaAndEquipList) {
            if (lastSelect.equals(item.getAreaId())) {
                item.setDefault(true);
                currentAreaInfo = item;
            }
        }
        if (currentAreaInfo == null) {
            currentAreaInfo = mUserAreaAndEquipList.get(0);
        }

        // openDoorList is rebuilt here from the area's category "0" equipment, so the three-device
        // list stored by the equipment-query event only survives when the area list is empty or
        // the user is a tourist.
        openDoorList.clear();
        if (ListUtils.isNotEmpty(currentAreaInfo.getEquipList())) {
            for (EquipDevice item : currentAreaInfo.getEquipList()) {
                if (item.getEquipCategory().equalsIgnoreCase("0")) {
                    openDoorList.add(item);
                }
            }
        }
        mCurrentAreaInfo = currentAreaInfo;
        shouDoorUi(mCurrentAreaInfo);
    }

    /**
     * Chooses the door panel from the door-device count and the current area's remote, Bluetooth
     * and scan support flags. The flags are read from mCurrentAreaInfo; every caller passes that
     * same object as the parameter.
     */
    private void shouDoorUi(UserAreaAndEquip currentAreaInfo) {
        // isXiaQU is true only when the area has no equipment of any category, so an area holding
        // only non-door equipment gives an empty openDoorList but false isXiaQU, which leads to
        // the Bluetooth panel in the first and fifth branches.
        boolean isXiaQU = ListUtils.isEmpty(currentAreaInfo.getEquipList());

        //没有设备，支持远程开门，支持蓝牙开门 显示小区蓝牙权限
        if (openDoorList.size() == 0 && mCurrentAreaInfo.getSupportRemoteOpen() == 1 && mCurrentAreaInfo.getSupportBluetoothOpen() == 1) {

            //小区下没有门禁设备
            if (isXiaQU) {
                showCustomDoorOrQrcode(true);
            } else {
                //有蓝牙门禁设备权限
                blueCustomOpen.setVisibility(View.VISIBLE);
                qrCodeCustomOpen.setVisibility(View.GONE);
                commonDoorMenuOpen.setVisibility(View.GONE);
            }
            // Runs after both inner branches and hides the common door menu again; for the isXiaQU
            // case showCustomDoorOrQrcode has already done the same.
            showUsualDoorList(false, false);
        } else if (openDoorList.size() == 0 && mCurrentAreaInfo.getSupportRemoteOpen() == 1 && mCurrentAreaInfo.getSupportBluetoothOpen() == 0) {
            //没有设备，不支持蓝牙，支持远程开门  蓝牙门禁模块隐藏，二维码、自定义模式显示
            showCustomDoorOrQrcode(true);
        } else if (openDoorList.size() > 0 && mCurrentAreaInfo.getSupportRemoteOpen() == 1 && mCurrentAreaInfo.getSupportBluetoothOpen() == 1) {
            //有设备，支持远程开门，支持蓝牙开门 有设备显示设备，显示小区蓝牙权限
            showUsualDoorList(true, true);
            // With Bluetooth also supported, only the first door fills the big tile and the
            // Bluetooth tile sits beside it; the middle and right tiles stay hidden.
            showFirstDoor();
        } else if (openDoorList.size() > 0 && mCurrentAreaInfo.getSupportRemoteOpen() == 1 && mCurrentAreaInfo.getSupportBluetoothOpen() == 0) {
            //有设备，支持远程开门，不支持蓝牙 显示设备，隐藏小区蓝牙权限
            showUsualDoorList(true, false);
            showFirstDoor();
            // Example: three door devices with remote 1 and Bluetooth 0 put device one in the big
            // tile's texts and devices two and three in the middle and right tiles; with two
            // devices the right tile is hidden.
            showTwoAndThreeDoor();
        } else if (mCurrentAreaInfo.getSupportBluetoothOpen() == 1) {
            //不支持远程开门，支持蓝牙 显示小区蓝牙权限
            if (isXiaQU) {
                showCustomDoorOrQrcode(true);
            } else {
                // This and the following branches run only when remote support is not 1; with door
                // devices present, those devices are then never shown as tiles.
                blueCustomOpen.setVisibility(View.VISIBLE);
                qrCodeCustomOpen.setVisibility(View.GONE);
                commonDoorMenuOpen.setVisibility(View.GONE);
            }
        } else if (mCurrentAreaInfo.getSupportScanOpen() == 1) {
            //不支持蓝牙支持二维码
            showCustomDoorOrQrcode(false);
        } else {
            //不支持蓝牙，不支持远程开门，不支持二维码
            showCustomDoorOrQrcode(true);
        }
    }

    /**
     * type 1 drives the monthly-card row, type 2 the property-fee row, and any other type hides
     * both rows and the container.
     */
    private void reminderList(boolean isVisible, int type, String date) {
        if (type == 1) {//月卡提醒
            clMonthCarReminder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (StringUtils.isNotEmpty(date)) {
                // Each hyphen in the date becomes a slash. An empty date leaves the month-card
                // row's previous text in place, while the property-fee row below is cleared.
                tvMonthCarReminderDate.setText(date.replace("-", "/"));
            }
        } else if (type == 2) {//物业费提醒
            clPropertyPayReminder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (StringUtils.isNotEmpty(date)) {
                tvPropertyPayReminderDate.setText(date.replace("-", "/"));
            } else {
                tvPropertyPayReminderDate.setText("");
            }
        } else {
            llReminder.setVisibility(View.GONE);
            clMonthCarReminder.setVisibility(View.GONE);
            clPropertyPayReminder.setVisibility(View.GONE);
        }

        // The container's visibility is recomputed from both rows, so hiding one reminder keeps
        // the container shown while the other is still visible.
        if (clMonthCarReminder.getVisibility() == View.GONE &&
                clPropertyPayReminder.getVisibility() == View.GONE) {
            llReminder.setVisibility(View.GONE);
        } else {
            llReminder.setVisibility(View.VISIBLE);
        }
    }

    private void homeBanner() {
        // Starts with the placeholder images from BannerImageDataBean.getTestData; successAction
        // or failAction for the banner request replaces them through updateData.
        bannerAdapter = new BannerImageAdapter(BannerImageDataBean.getTestData());
        bannerAdapter.setCallbackBundle(new CallbackBundle<BannerImageDataBean>() {
            @Override
            public void callback(BannerImageDataBean imageDataBean) {
                // Only a banner with a non-empty directUrl opens BaseWebActivity with that url;
                // others ignore the tap.
                if (StringUtils.isNotEmpty(imageDataBean.directUrl)) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("url", imageDataBean.directUrl);
                    intent.setClass(getActivity(), BaseWebActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new RectangleIndicator(getActivity()));
        //指示器居中
        banner.setIndicatorGravity(1);
        // Pages advance every 5000 ms, that is every five seconds.
        banner.setLoopTime(5000);
    }

    private void announcementBanner() {
        // Vertical announcement ticker with an alpha transition over bannerAnnouncementAdapter,
        // whose list is announcementList.
        bannerAnnouncement.setAdapter(bannerAnnouncementAdapter)
                .setOrientation(Banner.VERTICAL)
                .setPageTransformer(new AlphaPageTransformer())
                .setOnBannerListener((data, position) -> {
                    CommunityNoticesResp communityNoticesResp = (CommunityNoticesResp) data;
                    if (!userType) {
                        // The placeholder is recognised by its subject text, so this string must
                        // stay equal to the one set in the announcement event; getSubject is
                        // called with equals, so each item needs a subject. Members open the
                        // notice list for the placeholder and the detail page otherwise; tourists
                        // always go to check-in.
                        if (communityNoticesResp.getSubject().equals("暂无社区公告")) {
                            IntentStartManager.startNoticeList(getContext(), "COM_NOTICE");
                        } else {
                            IntentStartManager.startNoticeDetail(getContext(), "COM_NOTICE", communityNoticesResp);
                        }
                    } else {
                        IntentStartManager.startCheckIn(getActivity());
                    }
                });
    }


    private void disMissActionDialog() {
        // Safe to call before any dialog exists; it only dismisses the last created one.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * 开门回调刷新状态
     *
     * @param type    0:开始开门 1:开门失败 2:开门成功
     * @param failTip
     */
    protected void showOpenStatusDialog(int type, EquipDevice clickDevice, String failTip, boolean isBlue) {
        // A dialog that is already showing just moves to the new state, whatever the type. With no
        // dialog on screen, only ACTION_DOADING creates one, so a failure or success that arrives after the
        // dialog is gone is dropped.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.setActionType(type, failTip);
        } else {
            if (type == OpenActionDialog.ACTION_DOADING) {//开始开门动画
                // The actual opening starts only when the dialog's start animation finishes:
                // Bluetooth goes to BlueDoorOpen with mOpenBlueDoorDevice, remote goes to
                // clickOpenDoorAction, and a null device starts no request.
                actionDialog = new OpenActionDialog(getActivity(), new OpenActionDialog.OpenActionDialogCallBack() {
                    @Override
                    public void againAction(Dialog dialog) {
                        // Retry re-enters with ACTION_DOADING and the same device and mode; since
                        // the dialog is still showing, only its state changes and the request is
                        // not started by this call.
                        showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, clickDevice, failTip, isBlue);
                    }

                    @Override
                    public void startAnminFinish() {
                        if (isBlue) {
                            BlueDoorOpen();
                        } else {
                            if (clickDevice != null) {
                                clickOpenDoorAction(clickDevice);
                            }
                        }
                    }

                    @Override
                    public void outAnimFinish() {

                    }
                });
                // The state is set before show so the dialog opens already in the loading state.
                actionDialog.setActionType(type, failTip);
                actionDialog.show();
            }
        }
    }

    /*
     * 远程开门
     * */
    private void clickOpenDoorAction(EquipDevice clickDevice) {
        // Uses the first card's id when the device has cards, otherwise sends a null card id.
        List<EquipCard> alllist = clickDevice.getCards();
        String cardId = null;
        if (ListUtils.isNotEmpty(alllist)) {
            cardId = alllist.get(0).getCardId();
        }
        // A success response shows ACTION_SUC, an unsuccessful one shows ACTION_FAIL with the
        // server message, and a transport error shows ACTION_FAIL with an empty tip.
        RemoteOpenLogic.openDoorActionRequest(getActivity(), clickDevice.getEquipId(), cardId, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                if (response.isSuccess()) {
                    showOpenStatusDialog(OpenActionDialog.ACTION_SUC, clickDevice, "", false);
                } else {
                    showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, clickDevice, response.getMessage(), false);
                }
            }

            @Override
            public void errorEnd(JsHttpException jsHttpException) {
                showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, clickDevice, "", false);
            }
        });
    }

    protected void checkOpenDoor(View v) {
        // Only the door tiles, Bluetooth panels, more-door icons and open-type images take part;
        // every other view skips this check.
        if (v.getId() == R.id.cl_access_big || v.getId() == R.id.cl_common_door_custom_blue ||
                v.getId() == R.id.ll_access_blue || v.getId() == R.id.img_common_access_more ||
                v.getId() == R.id.img_common_access_more2 || v.getId() == R.id.img_open_type_bg ||
                v.getId() == R.id.img_open_type_qrcode_bg ||
                v.getId() == R.id.ll_access_mid || v.getId() == R.id.ll_access_right) {

            List<String> funcList = new ArrayList<>();
            //开门
            funcList.add("JSH000002");
            //开门
            funcList.add("JSH0000054");
            // Both function codes are passed to IntentStartManager.checkFuncNoShowDialog; only
            // when it returns false does the click go on to openDoorClick.
            if (!IntentStartManager.checkFuncNoShowDialog(getActivity(), funcList)) {
                openDoorClick(v);
            }
        }
    }

    private void openDoorClick(View v) {
        switch (v.getId()) {
            case R.id.cl_access_big: {
                // The tag is the device stored by showFirstDoor or showTwoAndThreeDoor; an
                // untagged tile gives null, and the dialog then starts no remote request.
                EquipDevice clickDevice = (EquipDevice) cl_access_big.getTag();
                showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, clickDevice, "", false);
                break;
            }
            case R.id.ll_access_mid: {
                EquipDevice clickDevice = (EquipDevice) ll_access_mid.getTag();
                showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, clickDevice, "", false);
                break;
            }
            case R.id.ll_access_right: {
                EquipDevice clickDevice = (EquipDevice) ll_access_right.getTag();
                showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, clickDevice, "", false);
                break;
            }
            case R.id.cl_common_door_custom_blue:
            case R.id.ll_access_blue: {
                directDoorOpening();
                break;
            }
            case R.id.img_common_access_more:
            case R.id.img_common_access_more2:
            case R.id.img_open_type_bg: {
                goToDoorOpeningPage();
                break;
            }
            case R.id.img_open_type_qrcode_bg: {
                // Scanning a code needs a network, so offline the user only gets a hint dialog.
                if (!NetUtil.isNetWorkConnected(getActivity())) {
                    showDialogHint("提示", "扫码开门需开启网络");
                    return;
                }

                Intent doorOpenQrcode = new Intent();
                doorOpenQrcode.setClass(getActivity(), OpeningCodeActivity.class);
                startActivity(doorOpenQrcode);
                break;
            }
        }
    }

    private void goToDoorOpeningPage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PhoneDoorOpeningActivity.class);
        // The whole area list is passed as a Serializable extra; the field is an ArrayList, which
        // satisfies the cast.
        intent.putExtra("user_area_and_equipList", (Serializable) mUserAreaAndEquipList);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One intent carrying the clear-top flag and the loading, user-info and area-info extras
        // is prepared for every click, but only the month-card and more-menu cases start it.
        Intent intent = new Intent();
        //清除目标页面之上的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);

        // Door clicks are handled here before the switch; their ids have no case below and fall
        // into default.
        checkOpenDoor(v);
        switch (v.getId()) {
            case R.id.cl_month_car_reminder: {
                intent.putExtra("url", HttpUrl.JtcMonthCardFee);
                intent.setClass(getActivity(), BaseWebActivity.class);
                intent.putExtra("title", "月卡续费");
                intent.putExtra("SET_USER_INFO", true);
                intent.putExtra("setUserInfo", true);
                intent.putExtra("setAreaInfo", true);
                getContext().startActivity(intent);
                break;
            }
            case R.id.cl_top_area:
            case R.id.img_home:
            case R.id.tv_community_name:
            case R.id.tv_nick: {
                // A tourist with no stored communities goes to check-in; a tourist with
                // communities continues to project selection like a member.
                if (userType) {//visitor
                    List<CommunityInfo> allCommunity = UserConfig.getAllCommunity();
                    if (!ListUtils.isNotEmpty(allCommunity)) {
                        IntentStartManager.startCheckIn(getActivity());
                        break;
                    }
                }
                // Without fine location permission, a user who refused it before still reaches
                // project selection, and otherwise the host HomeActivity shows its permission
                // tips; the cast requires that host.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    boolean refuseLocationPermission = CommonConfig.getRefuseLocationPermission(getActivity());
                    if (refuseLocationPermission) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CURRENT_AREA_KEY", tvCommunityName.getText().toString().trim());
                        startActivity(ProjectSelectionActivity.class, bundle);
                    } else {
                        ((HomeActivity) getActivity()).showDialogTips();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("CURRENT_AREA_KEY", tvCommunityName.getText().toString().trim());
                    startActivity(ProjectSelectionActivity.class, bundle);
                }
                break;
            }
            case R.id.rl_right: {
                IntentStartManager.startNoticeList(getContext(), "COM_NOTICE");
                break;
            }
            case R.id.img_func_more: {
                intent.setClass(getActivity(), FuncManageActivity.class);
                // The current menu is serialised with fastjson so FuncManageActivity can edit it;
                // the saved result comes back through the saved-menu event.
                intent.putExtra("usualFunc", JSON.toJSONString(usualAdapter.getData()));
                getContext().startActivity(intent);
                break;
            }
            case R.id.tv_property_news_title: {
                IntentStartManager.startNoticeList(getContext(), "HOUSE_NOTICE");
                break;
            }
            case R.id.img_property_news_ad:
            case R.id.tv_property_news_content:
            case R.id.tv_property_news_detail: {
                // houseNoticesResp is null after an empty property-news event, so the click then
                // opens nothing.
                if (houseNoticesResp == null) {
                    break;
                }
                IntentStartManager.startNoticeDetail(getContext(), "HOUSE_NOTICE", houseNoticesResp == null ? new CommunityNoticesResp() : houseNoticesResp);
                break;
            }
            case R.id.tv_life_services_news_title: {
                IntentStartManager.startNoticeList(getContext(), "LIFE_SERVICE");
                break;
            }
            case R.id.img_life_services_news_ad:
            case R.id.tv_life_services_news_content:
            case R.id.tv_life_services_news_detail: {
                if (lifeNoticesResp == null) {
                    break;
                }
                IntentStartManager.startNoticeDetail(getContext(), "LIFE_SERVICE", lifeNoticesResp == null ? new CommunityNoticesResp() : lifeNoticesResp);
                break;
            }
            default:
                break;
        }
    }

    private void showDialogHint(String title, String content) {
        // One-button dialog that cannot be cancelled by touching outside; the button only cancels
        // it.
        StandardDialog dialog = new StandardDialog(getActivity(), true);
        dialog.setTitleStr(title);
        dialog.setContentStr(content);
        dialog.setOkBtnStr("我知道了");
        dialog.setIsCanOutSideCancel(false);
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void directDoorOpening() {
        // Does nothing until an area list exists, and relies on mCurrentAreaInfo having been set
        // by showCustomOpen or showNetWorkConnected. The equipment counted below is all of the
        // area's equipment, not only openDoorList.
        if (mUserAreaAndEquipList.size() > 0) {
            if (mCurrentAreaInfo.getSupportBluetoothOpen() == 0 && mCurrentAreaInfo.getSupportRemoteOpen() == 0) {
                ToastUtils.showShort("未配置远程开门以及蓝牙权限，暂不支持开门");
                goToDoorOpeningPage();
            } else {
                // Example: one device, remote 1, network on, online status "1" opens remotely
                // through the dialog; status null or "0" scans Bluetooth when supported, else
                // opens the door page. One device without remote support or without a network
                // always scans.
                if (mCurrentAreaInfo.getEquipList().size() == 1) {
                    if (mCurrentAreaInfo.getSupportRemoteOpen() == 1 && NetUtil.isNetWorkConnected(getActivity())) {//单个设备并支持远程
                        if (mCurrentAreaInfo.getEquipList().get(0).getEquipOnlineStatus() == null ||
                                mCurrentAreaInfo.getEquipList().get(0).getEquipOnlineStatus().equals("0")) {//设备离线
                            if (mCurrentAreaInfo.getSupportBluetoothOpen() == 1) {
                                //支持蓝牙离线状态
                                startScanBlue();
                            } else {
                                //不支持蓝牙
                                goToDoorOpeningPage();
                            }
                        } else {//在线
                            showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, mCurrentAreaInfo.getEquipList().get(0), "", false);
                        }
                    } else {
                        //不支持远程、无网络，走离线
                        startScanBlue();
                    }
                } else if (mCurrentAreaInfo.getEquipList().size() > 1) {//多个设备
                    // With several devices, Bluetooth support starts a scan and otherwise the full
                    // door page opens; no device at all also opens the door page.
                    if (mCurrentAreaInfo.getSupportBluetoothOpen() == 1) {
                        //支持蓝牙离线状态
                        startScanBlue();
                    } else {
                        //不支持蓝牙
                        goToDoorOpeningPage();
                    }
                } else {//没有设备
                    goToDoorOpeningPage();
                }
            }
        }
    }

    private void initScanBlue() {
        // setResult and setV2Result report the outcome of a Bluetooth open command, and
        // deviceFound delivers the list from a scan started by startScanBlue.
        JsBleClient.bindService(getActivity(), new JsBleResultCallBack() {
            @Override
            public void setResult(int i) {

                // Any code other than 1000 dismisses the dialog and opens the door page instead;
                // 1000 shows success.
                if (i != 1000) {//开门失败
                    disMissActionDialog();
                    goToDoorOpeningPage();
                } else {
                    showOpenStatusDialog(OpenActionDialog.ACTION_SUC, null, "", true);
                }
            }

            @Override
            public void setV2Result(int i) {
                android.util.Log.d("APPBle", "*** 开门结果 code ***" + i);
                // 0 is success; each listed code shows ACTION_FAIL with its string resource as the
                // tip, and any other code shows "未知错误".
                switch (i) {
                    case 0:
                        showOpenStatusDialog(OpenActionDialog.ACTION_SUC, null, "", true);
                        break;
                    case 4097:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_remote_close), true);
                        break;
                    case 4100:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_card_invalid), true);
                        break;
                    case 4101:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_card_undue), true);
                        break;
                    case 4102:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_card_overdue), true);
                        break;
                    case 4103:
                    case 4149:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_no_rights), true);
                        break;
                    case 4113:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_reenter_violate), true);
                        break;
                    case 4114:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_each_lock_violate), true);
                        break;
                    case 4120:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_open_mode_mismatch), true);
                        break;
                    case 4121:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_door_timegrp_inval), true);
                        break;
                    case 4128:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_holiday_no_rights), true);
                        break;
                    case 4132:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_local_no_rights), true);
                        break;
                    case 4135:
                    case 4151:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_request_timeout), true);
                        break;
                    case 4147:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_timer_err), true);
                        break;
                    case 4163:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_no_fire_brush_card), true);
                        break;
                    case 4193:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_brush_close), true);
                        break;
                    case 4231:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, getString(R.string.str_area_full), true);
                        break;
                    default:
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, "未知错误", true);
                        break;
                }
            }

            @Override
            public void bindServiceSuccess() {

            }

            @Override
            public void bindServiceFail() {

            }

            @Override
            public void deviceFound(List<BluetoothLeDevice> list) {
                Log.d("Blue_open", "*** 蓝牙列表 ***" + list.toString());
                // Every scan result, including an empty list, goes to dealUserDoorData, which
                // decides between opening and showing the door page.
                dealUserDoorData(list);
            }

            @Override
            public void itemDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                Log.d("Blue_open", "*** 搜索到的蓝牙item ***" + bluetoothLeDevice.getAddress());
            }
        });
    }

    //一个蓝牙过滤蓝牙搜索到重复蓝牙mac 的问题
    private boolean checkIsExist(List<EquipDevice> list, BluetoothLeDevice bluetoothLeDevice) {
        // Linear search of the already matched devices for one with this scanned address.
        boolean isExist = false;
        for (int i = 0; i < list.size(); i++) {
            if (bluetoothLeDevice.getAddress().equals(list.get(i).getEquipBlueToothMAC())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /*
     * 最终去开门数据
     *
     * @param list
     */
    private void dealUserDoorData(List<BluetoothLeDevice> list) {
        // Matches scanned addresses against the current area's equipment MACs, counting a MAC only
        // once. No scan result or no current area opens the door page.
        List<EquipDevice> dealList = new ArrayList<>();
        BluetoothLeDevice openDoor = null;
        if (list == null || list.size() <= 0 || mCurrentAreaInfo == null) {
            //没有搜索到蓝牙设备，进入开门页面
            goToDoorOpeningPage();
            return;
        }
        for (BluetoothLeDevice bluetoothLeDevice : list) {
            // Every equipment entry is compared, so two entries sharing a MAC still add only one
            // device because of checkIsExist.
            for (EquipDevice equipDevice : mCurrentAreaInfo.getEquipList()) {
                if (bluetoothLeDevice.getAddress().equals(equipDevice.getEquipBlueToothMAC())) {
                    if (!checkIsExist(dealList, bluetoothLeDevice)) {
                        dealList.add(equipDevice);
                        openDoor = bluetoothLeDevice;
                    }
                }
            }
        }
        // Exactly one match is opened over Bluetooth through the dialog. Example: a scan that
        // matches two area doors gives a size of 2, so the user picks on the door page instead; no
        // match does the same.
        if (dealList.size() == 1) {
            mOpenBlueDoorDevice = openDoor;
            showOpenStatusDialog(OpenActionDialog.ACTION_DOADING, null, "", true);
        } else {
            goToDoorOpeningPage();
        }
    }

    private void startScanBlue() {
        // With Bluetooth off, only the hint dialog appears and no scan starts.
        if (!BluetoothUtils.checkBlueToothIsOpen()) {
            showDialogHint("打开蓝牙", "您手机蓝牙未开启，请先打开蓝牙，或重新打开");
            return;
        }
        homeMainPresenter.showDefaultLoadingDialog(getActivity());
        // The loading dialog is dismissed after 1000 ms, matching the scan time set below; the
        // Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                homeMainPresenter.dismissLoadingDialog();
            }
        }, 1000);
        // The scan lasts 1000 ms and keeps only devices allowed by the filters from
        // PhoneDoorOpeningActivity; results come back through deviceFound.
        BluetoothOptions options = new BluetoothOptions.Builder()
                .setScanTime(1000)//设置搜索时间
                .setFilters(PhoneDoorOpeningActivity.getSearchFilters()) // 过滤的蓝牙
                .build();
        JsBleClient.scanDevices(options, getActivity());
    }

    private void BlueDoorOpen() {
        //蓝牙开门
        if (mCurrentAreaInfo != null) {
            // getDynamicKeyInfo is called without a null check, so the current area must carry
            // dynamic key info. Nothing happens without a current area or a chosen device.
            String secretKey = mCurrentAreaInfo.getSecretKey();
            String dynamicKey = mCurrentAreaInfo.getDynamicKeyInfo().getDynamicKey();
            String physicalNo = mCurrentAreaInfo.getDynamicKeyInfo().getPhysicalNo();
            String operateMode = mCurrentAreaInfo.getOperateMode();
            if (mOpenBlueDoorDevice != null) {
                // The scan record bytes become an upper-case hex string; the filter names are
                // compared against it below.
                String deviceName = PackgeUtil.byteArrayToHexStr(mOpenBlueDoorDevice.getScanRecord()).toUpperCase();
                boolean isNoWiring = UserConfig.getNoWiring(getActivity());
                // Offline-card mode ("0" with the no-wiring setting off) needs both dynamic key
                // and physical number and sends a card command; the later checks are skipped.
                if (operateMode.equals("0") && !isNoWiring) {
                    //离线卡模式
                    if (StringUtils.isEmpty(dynamicKey) || StringUtils.isEmpty(physicalNo)) {
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, "未配置蓝牙开门参数，蓝牙开门失败", true);
                        return;
                    }
                    CardModel cardModel = new CardModel(dynamicKey, physicalNo);
                    JsBleClient.openCardDoor(getActivity(), mOpenBlueDoorDevice, cardModel);
                    return;
                }
                boolean isMac = false;
                // Each non-empty filter name is turned into hex and looked for in the scan record;
                // a hit starting within the first 20 characters of that hex string selects the
                // physical-number command.
                if (!ListUtils.isEmpty(PhoneDoorOpeningActivity.getSearchFilters())) {
                    for (String item : PhoneDoorOpeningActivity.getSearchFilters()) {
                        if (!js.ble.service.utils.StringUtils.isEmpty(item)) {
                            String hex16Str = BluetoothUtils.str2HexStr(item);
                            //判断广播数据前段是否包含过滤名
                            if (deviceName.contains(hex16Str)) {
                                if (deviceName.indexOf(hex16Str) < 20) {
                                    isMac = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The physical-number command needs physicalNo and the other path needs secretKey;
                // a missing value shows a failure without sending anything. The result returns
                // through setResult or setV2Result.
                if (isMac) {
                    //使用physicalNo开门
                    if (StringUtils.isEmpty(physicalNo)) {
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, "未配置蓝牙开门参数，蓝牙开门失败", true);
                        return;
                    }
                    PersonModel personModel = new PersonModel(physicalNo);
                    JsBleClient.openDoor(getActivity(), mOpenBlueDoorDevice, personModel);
                } else {
                    if (StringUtils.isEmpty(secretKey)) {
                        showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, null, "未配置蓝牙开门参数，蓝牙开门失败", true);
                        return;
                    }
                    PersonModel personModel = new PersonModel(secretKey);
                    JsBleClient.openDoor(getActivity(), mOpenBlueDoorDevice, personModel);
                }
            }
        }
    }

    @Override
    protected void onEvent(BaseEventbusBean baseEventbusBean) {
        super.onEvent(baseEventbusBean);
        String key = baseEventbusBean.getType();
        if ("EVENT_BUS_TOURISTS_SHOW_KEY".equals(key)) {
            // The tourist flag arrives as a boxed Boolean; the cast fails for any other payload.
            boolean isTourists = (boolean) baseEventbusBean.getObj();
            L.d("http MainFragment 接收到游客状态显示通知" + isTourists);
            touristsVipShow(isTourists);
        } else if ("EVENT_BUS_AREA_LIST_KEY".equals(key)) {
            L.d("http MainFragment 接收到小区列表通知");
            UserAreaResponse userAreaResponse = (UserAreaResponse) baseEventbusBean.getObj();
            // A new area list triggers the arrears query and a banner reload; the payload itself
            // is not used here.
            homeMainPresenter.queryArrears(getActivity());
            homeMainPresenter.getHomepageBanner(getActivity());
        } else if ("EVENT_BUS_LOADING_DATA_KEY".equals(key)) {
            L.d("http MainFragment 接收到loadingData社区公告通知");
            LoadingDataResp loadingDataResp = (LoadingDataResp) baseEventbusBean.getObj();
        } else if ("EVENT_BUS_LOADING_DATA_FOR_APP_KEY".equals(key)) {
            L.d("http MainFragment 接收到loadingDataForApp通知");
            homeMainPresenter.getListUserCustomFunc(getActivity());
        } else if ("EVENT_BUS_EQUIP_QUERY_KEY".equals(key)) {
            L.d("http MainFragment 接收到常用门禁设备通知");
            EquipQueryResponse equipQueryResponse = (EquipQueryResponse) baseEventbusBean.getObj();
            // Keeps up to three sorted door devices, but showCustomOpen right after rebuilds
            // openDoorList from the area list when one exists.
            openDoorList = praseListByType(equipQueryResponse.getObj().getData());
            showCustomOpen();
        } else if ("EVENT_BUS_AREA_CHANGE_KEY".equals(key)) {
            L.d("http MainFragment 接收到小区切换通知");
            CommunityInfo communityInfo = (CommunityInfo) baseEventbusBean.getObj();
            // The header shows the new area at once, and the banner is reloaded for it.
            tvCommunityName.setText(communityInfo.getAreaName());
            homeMainPresenter.getHomepageBanner(getActivity());
        } else if ("EVENT_BUS_MONTHLY_CAR_EXP_NOTICE_KEY".equals(key)) {
            L.d("http MainFragment 接收到月卡是否过期通知");
            MonthlyCardExpNoticeResp monthlyCardExpNoticeResp = (MonthlyCardExpNoticeResp) baseEventbusBean.getObj();
            // An expired card shows the month-card reminder with its end date; otherwise the
            // reminder is hidden.
            if (monthlyCardExpNoticeResp.getExp()) { //过期
                reminderList(true, 1, monthlyCardExpNoticeResp.getToDate());
            } else {
                reminderList(false, 1, "");
            }
        } else if ("EVENT_BUS_QUERY_BILLINFO_NOTICE_KEY".equals(key)) {
            L.d("http MainFragment 接收到物业缴费通知");
            String bill = (String) baseEventbusBean.getObj();
            // The payload is a JSON string with a numeric "total" and an "obj" array. A positive
            // total shows the first bill's "payTimeTo"; a positive total with an empty array
            // leaves the reminder unchanged.
            JSONObject jsonObject = JSONObject.parseObject(bill);
            if (jsonObject.getFloatValue("total") > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("obj");
                if (jsonArray.size() > 0) {
                    JSONObject billDetail = jsonArray.getJSONObject(0);
                    reminderList(true, 2, billDetail.getString("payTimeTo"));
                }
            } else {
                reminderList(false, 2, "");
            }
        } else if ("EVENT_BUS_HOUSE_NOTICE_KEY".equals(key)) {
            L.d("http MainFragment 接收到物业动态通知");
            List<CommunityNoticesResp> noticeList = (List<CommunityNoticesResp>) baseEventbusBean.getObj();
            if (noticeList != null && noticeList.size() > 0) {
                // Only the first notice is shown and kept for clicks; an empty list clears the
                // kept notice and shows the default image.
                houseNoticesResp = noticeList.get(0);
                tv_property_news_content.setText(houseNoticesResp.getSubject());
                tv_property_news_detail.setVisibility(View.VISIBLE);
                GlideTools.setImgByGlide(getActivity(), houseNoticesResp.getImageUrl(), R.mipmap.icon_property_news_ad, img_property_news_ad);
            } else {
                houseNoticesResp = null;
                tv_property_news_content.setText("暂无物业动态");
                tv_property_news_detail.setVisibility(View.INVISIBLE);
                GlideTools.loadImage(R.mipmap.icon_property_news_ad, img_property_news_ad);
            }
        } else if ("EVENT_BUS_LIFE_SERVICE_NOTICE_KEY".equals(key)) {
            L.d("http MainFragment 接收到生活服务通知");
            List<CommunityNoticesResp> noticeList = (List<CommunityNoticesResp>) baseEventbusBean.getObj();
            if (noticeList != null && noticeList.size() > 0) {
                lifeNoticesResp = noticeList.get(0);
                tv_life_services_news_content.setText(lifeNoticesResp.getSubject());
                tv_life_services_news_detail.setVisibility(View.VISIBLE);
                GlideTools.setImgByGlide(getActivity(), lifeNoticesResp.getImageUrl(), R.mipmap.icon_life_services_news_ad,
                        img_life_services_news_ad);
            } else {
                lifeNoticesResp = null;
                tv_life_services_news_content.setText("暂无生活服务");
                tv_life_services_news_detail.setVisibility(View.INVISIBLE);
                GlideTools.loadImage(R.mipmap.icon_life_services_news_ad, img_life_services_news_ad);
            }
        } else if ("EVENT_BUS_ANNOUNCEMENT_NOTICE_KEY".equals(key)) {
            L.d("http MainFragment 接收到社区公告通知");
            // Members get all received notices or the "暂无社区公告" placeholder that the ticker click
            // recognises; tourists always get the check-in prompt.
            announcementList.clear();
            if (!userType) {
                List<CommunityNoticesResp> noticeList = (List<CommunityNoticesResp>) baseEventbusBean.getObj();
                if (noticeList != null && noticeList.size() > 0) {
                    announcementList.addAll(noticeList);
                }
                if (announcementList.size() == 0) {
                    CommunityNoticesResp communityNoticesResp = new CommunityNoticesResp();
                    communityNoticesResp.setSubject("暂无社区公告");
                    announcementList.add(communityNoticesResp);
                }
            } else {
                CommunityNoticesResp communityNoticesResp = new CommunityNoticesResp();
                communityNoticesResp.setSubject("请先入住登记，登记后自动绑定社区");
                announcementList.add(communityNoticesResp);
            }
            bannerAnnouncementAdapter.setDatas(announcementList);
        } else if ("EVENT_BUS_PAY_COST_KEY".equals(key)) {
            L.d("http MainFragment 接收到催缴回调通知");
            String needShow = (String) baseEventbusBean.getObj();
            // Any pay-cost event re-runs the arrears query; the payload is not used.
            homeMainPresenter.queryArrears(getActivity());
        } else if ("EVENT_BUS_USUAL_FUNC_SAVE_KEY".equals(key)) {
            L.d("http MainFragment 接收到设置常用菜单通知");
            String menuObj = (String) baseEventbusBean.getObj();
            // The saved menu arrives as a JSON list and replaces the grid directly, without the
            // defaults fallback.
            List<FuncChildrenMenuInfo> childrenList = (List) FastJsonTools.createJsonToListBean(menuObj, FuncChildrenMenuInfo.class);
            usualAdapter.setNewInstance(childrenList);
        } else if ("EVENT_BUS_AREA_EQUIP".equals(key)) {
            AreaEquipQueryResponse response = (AreaEquipQueryResponse) baseEventbusBean.getObj();
            if (response.isSuccess()) {
                // On success the cache is emptied before saving the new list, so it never mixes
                // old and new areas. The loading dialog is dismissed and the door area redrawn
                // whether or not the response succeeded.
                UserAreaAndEquipEDao.deleteAll();
                List<UserAreaAndEquip> userAreaAndEquips = response.getObj();
                UserAreaAndEquipEDao.saveList(userAreaAndEquips);

                mUserAreaAndEquipList.clear();
                mUserAreaAndEquipList.addAll(userAreaAndEquips);
            }
            homeMainPresenter.dismissLoadingDialog();
            showCustomOpen();
        } else if ("EVENT_BUS_NET_WORK_FAIL".equals(key)) {
            // A network failure switches to the cached offline view.
            showNetWorkConnected();
        }
    }

    @Override
    public void successAction(int flag, Object obj) {
        // Each flag from HomeMainPresenter names the request whose result obj carries, and the
        // cast depends on it.
        switch (flag) {
            case HomeMainPresenter.HTTP_Query_Is_Owing_Call: {
                QueryIsOwingCallEntity entity = (QueryIsOwingCallEntity) obj;
                IntentStartManager.handlePayCost(getActivity(), entity);
                // The pay-cost result is handled at once and also saved as JSON in UserConfig.
                UserConfig.savePayCostInfo(getActivity(), JSON.toJSONString(entity));
                break;
            }
            case HomeMainPresenter.HTTP_List_User_Custom: {
                List<FuncChildrenMenuInfo> childrenList = new ArrayList<>();
                ListUserCustomFuncResponse response = (ListUserCustomFuncResponse) obj;
                // The full menu is built from the saved loading data through
                // HomeActivityPresenter.handleFuncMenuData, then filtered by the user's choices.
                String funcDataStr = UserConfig.getSelectLoadingData(getActivity());
                if (StringUtils.isNotEmpty(funcDataStr)) {
                    String funcBeanStr = FastJsonTools.getObjJsonFromBaseResponse(funcDataStr);
                    FuncMenuResp funcMenuResp = FastJsonTools.createJsonBean(funcBeanStr, FuncMenuResp.class);
                    List<FuncChildrenMenuInfo> funcList = HomeActivityPresenter.handleFuncMenuData(funcMenuResp);
                    // The user's order is kept and choices without a match are dropped. Example:
                    // user codes A and C against a full list holding A and B give a menu of just
                    // A; no match at all falls back to the defaults.
                    if (funcList.size() > 0 && response.getObj() != null && response.getObj().size() > 0) {
                        for (UserCustomFuncInfoEntity item : response.getObj()) {
                            for (FuncChildrenMenuInfo funcChildrenMenuInfo : funcList) {
                                if (item.getFuncNo().equals(funcChildrenMenuInfo.getFuncNo())) {
                                    childrenList.add(funcChildrenMenuInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (childrenList.size() == 0) {
                    childrenList = getDefaultFuncMenu(userType);
                }
                usualAdapter.setNewInstance(childrenList);
                break;
            }
            case HomeMainPresenter.HTTP_HOMEPAGE_BANNER: {
                ListBannerResponse bannerResponse = (ListBannerResponse) obj;
                List<BannerImageDataBean> dataArray = new ArrayList<>();
                // Each banner becomes an image bean with its picture and link; an empty or missing
                // list falls back to the placeholder images.
                if (bannerResponse != null && bannerResponse.getObj() != null &&
                        bannerResponse.getObj().size() > 0) {
                    for (BannerInfoEntity item : bannerResponse.getObj()) {
                        BannerImageDataBean imageDataBean = new BannerImageDataBean(item.getPicUrl(), item.getDirectUrl(),
                                null, 1);
                        dataArray.add(imageDataBean);
                    }
                }
                if (dataArray.size() == 0) {//判断没有数据时候使用默认的
                    dataArray = BannerImageDataBean.getTestData();
                }
                bannerAdapter.updateData(dataArray);
                break;
            }
            case HomeMainPresenter.HTTP_Query_Is_Query_Arrears: {
                QueryArrearsResponse queryArrears = (QueryArrearsResponse) obj;
                // Arrears are stored only when non-empty, so an empty response leaves the earlier
                // list in IntentStartManager.
                if (ListUtils.isNotEmpty(queryArrears.getRespData())) {
                    IntentStartManager.arrearsEntities = queryArrears.getRespData();
                }
                break;
            }
        }
    }

    @Override
    public void failAction(int flag, ResponeThrowable exception) {
        // The pay-cost failure is only logged; menu and banner failures fall back to the defaults
        // and placeholders.
        switch (flag) {
            case HomeMainPresenter.HTTP_Query_Is_Owing_Call: {
                L.e("http 查询是否在催缴中 flag" + flag + " exception:" + exception.getMessage());
                break;
            }
            case HomeMainPresenter.HTTP_List_User_Custom: {
                L.e("http 常用菜单请求异常 flag" + flag + " exception:" + exception.getMessage());
                if (usualAdapter != null) {
                    usualAdapter.setNewInstance(getDefaultFuncMenu(userType));
                }
                break;
            }
            case HomeMainPresenter.HTTP_HOMEPAGE_BANNER: {
                L.e("http 查询首页banner列表 flag" + flag + " exception:" + exception.getMessage());
                if (bannerAdapter != null) {
                    bannerAdapter.updateData(BannerImageDataBean.getTestData());
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // tvNick is null until the view has been bound, hence the check before refreshing the
        // greeting.
        super.onResume();
        L.e("http>>>>>MainFragment onResume");
        if (tvNick != null) {
            getHiShow(tvNick);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the greeting when the fragment becomes visible to the user, with the same null
        // check as onResume.
        super.setUserVisibleHint(isVisibleToUser);
        L.e("http>>>>>MainFragment setUserVisibleHint");
        if (isVisibleToUser) {
            if (tvNick != null) {
                getHiShow(tvNick);
            }
        }
    }

    private List<EquipDevice> praseListByType(List<EquipDevice> list) {
        // Keeps category "0" devices, the door category, in the order received.
        List<EquipDevice> newList = new ArrayList<EquipDevice>();
        if (list != null && list.size() > 0) {
            for (EquipDevice equipDevice : list) {
                if (equipDevice.getEquipCategory().equalsIgnoreCase("0")) {//0-门禁，用"0"表示
                    // The limit of three is applied before sorting. Example: five door devices
                    // keep the first three received, which are then sorted, not the three that
                    // sort first.
                    if (newList.size() < 3) {
                        newList.add(equipDevice);
                    }
                }
            }
        }

        if (ListUtils.isNotEmpty(newList)) {
            // Sorting uses EquipDevice's own ordering, so EquipDevice must be Comparable.
            Collections.sort(newList);
        }

        return newList;
    }

    @Override
    public void onDestroy() {
        // The Bluetooth client is closed before the base class tears the fragment down.
        JsBleClient.close(getActivity());
        super.onDestroy();
    }

}
