/*
 * Runs the home tab: it binds the header views, two banners and two menu grids, then asks the
 * presenter for the user's communities and reacts to every network result in successAction and
 * failAction, told apart by request code. All menu taps go through one listener that maps a
 * function number to an Intent, or to a side request whose answer navigates later. The fields tag
 * and isClickVisitVersion, with the inherited isQueryVisitVersion and visitorFuncEntity, carry a
 * tap across to the response that finishes it. onBindView must run first, since it sets mContext,
 * mActivity and homePresenter, which nearly every other method reads.
 */
package com.galsatix.cylario.activity.homepage;

import adapter.base.OnRecyclerViewItemClickListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.activity.homepage.guest.InviteFragmentActivity;
import com.galsatix.cylario.activity.minicommunity.ConnectPropertyManagementActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportListActivity;
import com.galsatix.cylario.activity.userinfo.OpenDoorAuthorizationWebViewActivity;
import com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity;
import com.galsatix.cylario.adapter.home.AnnouncementAdapter;
import com.galsatix.cylario.adapter.home.GroupMenuAdapter;
import com.galsatix.cylario.adapter.home.UsualMenuAdapter;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.HomeFuncMenu;
import com.galsatix.cylario.http.response.QueryVisitVersionResp;
import com.galsatix.cylario.http.response.SelfCfgResp;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.httpLogic.MessageLogic;
import com.galsatix.cylario.mvp.home.HomePresenter;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.cylario.utils.MockDataUtils;
import com.galsatix.cylario.utils.RecyclerViewUtil;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import common.AreaSelectOptionsCallBack;

import config.UserConfig;

import httpClient.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.exception.ResponeThrowable;
import net.mivetra.L;

import org.json.JSONException;
import org.json.JSONObject;

import ui.web.FullWebViewActivity;

import util.AESUtil;
import util.ListUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.StringUtils;

import widget.CylaRioCommonDialog;

/**
 * The presenter, adapters, visitor-version state and helpers such as refreshComData come from
 * HomeCallBackFragment; this class fills them in and handles the clicks on the community selector,
 * the expand toggle and the scan icon.
 */
public class HomeFragment extends HomeCallBackFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView universalRecyclerView;
    private RecyclerView recyclerViewFuncMenu;
    private GroupMenuAdapter funcMenuAdapter;
    /**
     * Both menu lists are replaced wholesale, never edited in place: first by the init methods,
     * then by successAction, and each new list is handed to its adapter with setNewInstance.
     */
    private List<FuncChildrenMenuInfo> usualFuncList = new ArrayList<>();
    private List<FuncGroupMenuSection> funcList = new ArrayList<>();
    private AppCompatTextView mTvSelectCommunity;
    private LinearLayoutCompat mRlayoutSelectCommunity;
    private ImageView imgArrowDown;
    private LinearLayoutCompat lnExAndOpen;
    private UsualMenuAdapter usualFuncAdapter;
    private Banner bannerAnnouncement;
    private Banner bannerAd;

    private ImageView mImgScan;
    /**
     * Set when the visitor item is tapped; successAction and failAction clear it as they consume
     * it, so one tap leads to at most one visitor page.
     */
    private boolean isClickVisitVersion = false;
    private MainFragmentActivity mActivity;
    private GlobalApplication mContext;
    // 1：家属登记 2：人脸采集
    private int tag = 1;
    /**
     * Starts as ten nulls; linkManage replaces it with the split phone list or a one-element
     * array, and the call dialog checks length == 1.
     */
    private String[] teleMana = new String[10];

    /**
     * 通告点击
     */
    OnBannerListener<PushInfo> bannerListener = new OnBannerListener<PushInfo>() {
        // Builds a web-view Intent from the notice, then lets the main type adjust it; a later
        // putExtra with the same key replaces the earlier value.
        @Override
        public void OnBannerClick(PushInfo data, int position) {
            // A null item opens nothing.
            if (data == null) {
                return;
            }
            Intent intent = new Intent();
            // The default target and URL remain for any main type not listed below; for example
            // JS_HEAD_NOTICE keeps WebViewBaseActivity and only adds a title and isMyInfo.
            intent.setClass(getActivity(), WebViewBaseActivity.class);
            intent.putExtra("WEB_URL", data.getNoteUrl());
            intent.putExtra("mainType", data.getMainType());
            intent.putExtra("userMsgID", data.getUserMsgId());
            if (StringUtils.isEquals(data.getMainType(), "BUSINESS_NOTIFY")) {
                // Business and manager notices switch both the screen and WEB_URL to a detail URL
                // built from the message id.
                intent.setClass(getActivity(), FullWebViewActivity.class);
                intent.putExtra("WEB_URL", MessageLogic.getShareSurroundDetailUrl(mContext, data.getMsgId()));
            } else if (StringUtils.isEquals(data.getMainType(), "JS_HEAD_NOTICE")) {
                intent.putExtra("WEB_TITLE", "捷头条详情");
                intent.putExtra("isMyInfo", false);
            } else if (StringUtils.isEquals(data.getMainType(), "MANAGER_NOTIFY")) {
                intent.setClass(getActivity(), FullWebViewActivity.class);
                intent.putExtra("WEB_URL", MessageLogic.getAreaNoticeDetailUrl(mContext, data.getMsgId()));
            }
            startActivity(intent);
        }
    };

    /**
     * The arguments bundle is empty; everything the fragment shows is loaded in onBindView.
     */
    public static HomeFragment newInstance() {
        final HomeFragment mFragment = new HomeFragment();
        final Bundle mBundleArgs = new Bundle();
        mFragment.setArguments(mBundleArgs);
        return mFragment;
    }

    @Override
    public Object setLayout() {
        // 返回一个布局文件
        return R.layout.fragment_home;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        regEvent = true;
        findView(rootView);
        mContext = (GlobalApplication) getActivity().getApplicationContext();
        mActivity = (MainFragmentActivity) getActivity();
        homePresenter = new HomePresenter(this);
        mImgDao = new AdvertisingImgDao();
        // Each ad item is shown from its local drawable resource id, with the list supplied by
        // advertisingImage().
        bannerImageAdapter = new BannerImageAdapter<AdvertisingEvent>(advertisingImage()) {
            @Override
            public void onBindView(BannerImageHolder holder, AdvertisingEvent data, int position, int size) {
                holder.imageView.setImageResource(data.getResourceId());
            }
        };
        announcementAdapter = new AnnouncementAdapter(getMsgInfo());
        // 设置点击事件
        mImgScan.setOnClickListener(this);
        lnExAndOpen.setOnClickListener(this);
        mRlayoutSelectCommunity.setOnClickListener(this);

        initRefreshLayout();
        showSelectAreaName();
        initUniversalMenu();
        initGroupMenu();
        // Starts the community query; its HTTP_GET_USER_AREA result then decides which usual menu
        // shows and whether the function menu is fetched.
        queryCommunityAction();
        setBannerAnnouncement();
        setBannerAd();
    }

    /**
     * The casts rely on the layout types in fragment_home; llNotice is an inherited field.
     */
    private void findView(View rootview) {
        refreshLayout = (SmartRefreshLayout) rootview.findViewById(R.id.refreshLayout);
        mTvSelectCommunity = (AppCompatTextView) rootview.findViewById(R.id.tv_select_community);
        universalRecyclerView = (RecyclerView) rootview.findViewById(R.id.universal_recyclerView);
        recyclerViewFuncMenu = (RecyclerView) rootview.findViewById(R.id.rl_menu);
        imgArrowDown = (ImageView) rootview.findViewById(R.id.imgArrowDown);
        mImgScan = (ImageView) rootview.findViewById(R.id.iv_scan);
        llNotice = (LinearLayoutCompat) rootview.findViewById(R.id.ll_notice);
        mRlayoutSelectCommunity = (LinearLayoutCompat) rootview.findViewById(R.id.rlayout_select_community);
        lnExAndOpen = (LinearLayoutCompat) rootview.findViewById(R.id.lnExAndOpen);
        bannerAnnouncement = (Banner) rootview.findViewById(R.id.banner_announcement);
        bannerAd = (Banner) rootview.findViewById(R.id.banner_ad);
    }


    private void initRefreshLayout() {
        // A pull calls refreshComData; successAction and failAction each call finishRefresh first,
        // so the spinner stops on every result code.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshComData();
            }
        });
    }

    /**
     * 通告
     */
    private void setBannerAnnouncement() {
        // Turning off nested scrolling keeps this banner from taking part in the parent's nested
        // scroll.
        bannerAnnouncement.setNestedScrollingEnabled(false);
        // Notices scroll vertically with an alpha page transition, and taps go to bannerListener.
        bannerAnnouncement.setAdapter(announcementAdapter)
                .setOrientation(Banner.VERTICAL)
                .setPageTransformer(new AlphaPageTransformer())
                .setOnBannerListener(bannerListener);
    }

    /**
     * 广告
     */
    private void setBannerAd() {
        bannerAd.setAdapter(bannerImageAdapter);
        // The listener is raw, so data arrives as Object and is cast to AdvertisingEvent.
        bannerAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final Object data, int position) {
                AdvertisingEvent entity = (AdvertisingEvent) data;
                // A non-empty ad URL always wins; only without one is the name compared,
                // case-insensitively, with the banner title strings: the first opens the door flow
                // through the activity, the third opens the user cars screen.
                if (StringUtils.isNotEmpty(entity.getAdvertisementUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewBaseActivity.class);
                    intent.putExtra("WEB_TITLE", entity.getAdvertisementName());
                    intent.putExtra("WEB_URL", entity.getAdvertisementUrl());
                    intent.putExtra("isAdd", true);
                    startActivity(intent);
                } else if (entity.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_01))) {
                    mActivity.gotoOpenDoor();

                } else if (entity.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_02))) {
                } else if (entity.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_03))) {
                    Intent intent = new Intent(getActivity(), UserCarsNewActivity.class);
                    startActivity(intent);
                }
            }

        });


    }


    /**
     * 获取测试数据
     */
    public static List<PushInfo> getTestData2() {
        List<PushInfo> list = new ArrayList<>();
        PushInfo pushInfo = new PushInfo();
        pushInfo.setSubject("社区公告");
        pushInfo.setMsg("深圳新安湖人气管家评比共收获邻居1350赞");
        pushInfo.setRead(false);
        pushInfo.setPushTime("2022-03-25 18:15:33");
        PushInfo pushInfo1 = new PushInfo();
        pushInfo1.setSubject("听风.赏雨");
        pushInfo1.setMsg("迪丽热巴.迪力木拉提");
        pushInfo1.setRead(true);
        pushInfo1.setPushTime("2022-03-28 18:15:33");
        list.add(pushInfo);
        list.add(pushInfo1);
        return list;
    }

    private void initUniversalMenu() {
        // A four-column grid starts from the open list; successAction swaps in the full list once
        // the user is found to have communities.
        usualFuncList = MockDataUtils.getOpenUsualFuncGroupMenuSectionList();
        universalRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        usualFuncAdapter = new UsualMenuAdapter();
        usualFuncAdapter.setNewInstance(usualFuncList);
        universalRecyclerView.setAdapter(usualFuncAdapter);
        usualFuncAdapter.setOnClickCallBack(recyclerViewItemClickListener);
    }

    private void initGroupMenu() {
        // A five-column grid; the expand toggle stays hidden until a menu reply with more than 15
        // entries arrives.
        funcList = MockDataUtils.getAllFuncList();
        recyclerViewFuncMenu.setLayoutManager(new GridLayoutManager(mActivity, 5));
        funcMenuAdapter = new GroupMenuAdapter(getActivity(), funcList);
        recyclerViewFuncMenu.setAdapter(funcMenuAdapter);
        // Both grids share recyclerViewItemClickListener, so a function number opens the same page
        // from either grid.
        funcMenuAdapter.setOnClickCallBack(recyclerViewItemClickListener);
        lnExAndOpen.setVisibility(View.GONE);
    }

    OnRecyclerViewItemClickListener<FuncChildrenMenuInfo> recyclerViewItemClickListener = new OnRecyclerViewItemClickListener<FuncChildrenMenuInfo>() {
        @Override
        public void onItemClick(View view, FuncChildrenMenuInfo entity, int position) {
            // After the switch the flags settle the Intent: unless keepTarget is set, the class
            // becomes BaseWebActivity, dropping any class set in a case; useFuncUrl overwrites any
            // url extra with the menu's own URL; toStart false means the case navigates on its own
            // or later. The default case therefore opens the menu URL in BaseWebActivity.
            Intent intent = new Intent();
            boolean toStart = true; // 是否启动 Activity
            boolean keepTarget = false; // 是否保留已设置的跳转页面（否则跳转web页）
            boolean useFuncUrl = false; // 是否使用菜单自带的url
            boolean showLoading = true;
            boolean setUserInfo = false;
            boolean setAreaInfo = false;
            switch (entity.getFuncNo()) {
                case "JSH000004": //我要报事
                    intent.setClass(getActivity(), RepairReportListActivity.class);
                    keepTarget = true;
                    break;
                case "JSH000008": //联系物业
                    // linkManage shows the phone list or call dialog itself, so the Intent built
                    // here is never started.
                    linkManage();
                    toStart = false;
                    useFuncUrl = true;
                    break;
                case "JSH0000011":
                case "JSH0000012":
                    useFuncUrl = true;
                    setUserInfo = true;
                    break;
                case "JSH0000013": //月卡续费
                case "JSH0000027": //电子发票
                case "JSH0000040": //临停缴费
                case "JSH0000046": //车位预定
                case "JSH0000048": { //无感支付
                    String url = entity.getUrl();
                    // A URL that already has parameters gets "&data=", otherwise "?data="; for
                    // example "pay" becomes "pay?data=X" and "pay?a=1" becomes "pay?a=1&data=X",
                    // where X is getDataParams(). Only one branch runs, so the encrypted block is
                    // built once.
                    intent.putExtra("url", StringUtils.getParameters(entity.getUrl()).size() > 0
                            ? url + "&data=" + getDataParams()
                            : url + "?data=" + getDataParams());
                    intent.putExtra("title", getTitle(entity.getFuncNo()));
                    showLoading = false;
                    break;
                }
                case "JSH0000014": //访客
                    // If no version query is in flight, goToVisitPage runs now; otherwise the flag
                    // lets the pending response open the page when it arrives.
                    isClickVisitVersion = true;
                    if (!isQueryVisitVersion) {
                        goToVisitPage();
                    }
                    toStart = false;
                    useFuncUrl = true;
                    break;
                case "JSH0000015":
                case "JSH0000016":
                    useFuncUrl = true;
                    setUserInfo = true;
                    setAreaInfo = true;
                    break;
                case "JSH0000018":
                    intent.setClass(getActivity(), PropertyPayWebActivity.class);
                    keepTarget = true;
                    break;
                case "JSH0000019":
                    // The URL is built without "?" detection, so the menu URL must not already
                    // contain a query.
                    String urlPar = entity.getUrl() + "?userId=" + UserConfig.getUserId(mContext)
                            + "&userName=" + Uri.encode(UserConfig.getSelectPersonName(mContext)) + "&tel=" + UserConfig.getUserName(mContext);
                    intent.putExtra("url", urlPar);
                    break;
                case "JSH0000020": //开门授权
                    // Replaces the whole Intent, but the flags and extras set after the switch
                    // still go onto the new one.
                    intent = new Intent(mActivity, OpenDoorAuthorizationWebViewActivity.class);
                    keepTarget = true;
                    break;
                case "JSH0000021": //人脸采集
                    // Only a request is sent here; successAction opens the face page if the
                    // community config allows it for tag 2.
                    tag = 2;
                    homePresenter.getSelfCollectCfg(mContext, getActivity());
                    keepTarget = true;
                    toStart = false;
                    useFuncUrl = true;
                    break;
                case "JSH0000023": //家属登记
                    // Same flow as face capture, with tag 1 selecting the family self-collect flag
                    // in the reply.
                    tag = 1;
                    homePresenter.getSelfCollectCfg(mContext, getActivity());
                    keepTarget = true;
                    toStart = false;
                    useFuncUrl = true;
                    break;
                case "JSH0000026": //社区好物
                    // Reads the selected community twice without a null check, so a selected
                    // community must be present.
                    intent.putExtra("url", HttpUrl.WEB_GOODS_RELEASE + mContext.getSelectedCommunity().getSubsystemCode()
                            + "&name=" + mContext.getSelectedCommunity().getPersonName() + "&telephone="
                            + UserConfig.getUserName(mActivity) + "#/goodsRelease");
                    setUserInfo = true;
                    break;
                case "JSH0000037": //考勤打卡
                    intent.putExtra("url", HttpUrl.WEB_CHECK_ATTENDANCE + mContext.getSelectedCommunity().getSubsystemCode() + "&personCode=" + mContext.getSelectedCommunity().getPersonCode() + "#/list");
                    intent.putExtra("tag", "Attendance");
                    break;
                case "JSH0000050": //可视对讲
                    intent.putExtra("url", HttpUrl.WEB_VIDEO_PHONE_CONFIG);
                    // This key is separate from the setUserInfo extra added after the switch,
                    // which stays false for this item.
                    intent.putExtra("SET_USER_INFO", true);
                    break;
                case "JSH0000052": //呼叫物业
                    intent.putExtra("url", HttpUrl.WEB_CALL_PROPERTY);
                    intent.putExtra("SET_USER_INFO", true);
                    break;
                default:
                    useFuncUrl = true;
                    break;
            }
            // setFlags replaces any earlier flags; with CLEAR_TOP, if the target activity is
            // already in the task, the activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!keepTarget) {
                intent.setClass(mActivity, BaseWebActivity.class);
            }
            if (useFuncUrl) {
                intent.putExtra("url", entity.getUrl());
            }
            // These three extras are written even when toStart is false and nothing is launched.
            intent.putExtra("showLoading", showLoading);
            intent.putExtra("setUserInfo", setUserInfo);
            intent.putExtra("setAreaInfo", setAreaInfo);
            if (toStart) {
                startActivity(intent);
            }
        }
    };

    /**
     * 根据访客功能版本跳转访客页面
     */
    private void goToVisitPage() {
        // With no version entity yet it starts queryVisitVersion and returns; the
        // HTTP_QUERY_VISIT_VERSION reply calls back in here if the tap is still pending. "V1.0"
        // opens the mobile visitor URL in whichever screen the community supports, "V2.0" opens
        // the second web visitor page with area info, and any other version opens the native
        // invite screen.
        Intent intent = new Intent();
        if (visitorFuncEntity == null) {
            queryVisitVersion();
            return;
        }
        boolean setAreaInfo;
        if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V1.0")) {
            intent.putExtra("url", HttpUrl.WEB_MOBILE_VISITOR);
            intent.setClass(getActivity(), isSupportMobileVisitor());
            setAreaInfo = false;
        } else if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V2.0")) {
            intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
            intent.setClass(getActivity(), BaseWebActivity.class);
            setAreaInfo = true;
        } else {
            intent.setClass(getActivity(), InviteFragmentActivity.class);
            setAreaInfo = false;
        }
        intent.putExtra("setAreaInfo", setAreaInfo);
        intent.putExtra("setUserInfo", true);
        startActivity(intent);
    }

    private Class isSupportMobileVisitor() {
        // A missing application context, community or flag falls through to
        // InviteFragmentActivity; only "1", in any case, selects the web screen.
        CommunityInfo selectedCommunity = mContext == null ? null : mContext.getSelectedCommunity();
        String isSupportMobileVisit = selectedCommunity == null ? null : selectedCommunity.getIsSupportMobileVisit();
        if (!StringUtils.isEmpty(isSupportMobileVisit) && isSupportMobileVisit.equalsIgnoreCase("1")) {
            return BaseWebActivity.class;
        }
        return InviteFragmentActivity.class;
    }

    /**
     * 生成加密后的用户参数
     */
    private String getDataParams() {
        // The mobile number comes from the USER_NAME preference, the id from UserConfig; the JSON
        // with src, id and mobile is AES-encrypted and then URL-encoded so it can sit in a query
        // string.
        String mobile = PreferencesUtils.getUserString(mContext, "USER_NAME");
        JSONObject object = new JSONObject();
        try {
            object.put("src", "JSH");
            object.put("id", UserConfig.getUserId(mContext));
            object.put("mobile", mobile);
            return URLEncoder.encode(AESUtil.encrypt(object.toString()), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a JSON or encoding exception, leaving the URL ending in "data=".
        return "";
    }

    private String getTitle(String funcNo) {
        // Its only caller is the five-item case in the menu listener, so every number it receives
        // matches one of the labelled cases.
        String title;
        switch (funcNo) {
            case "JSH0000013":
                title = "月卡续费";
                break;
            case "JSH0000027":
                title = "电子发票";
                break;
            case "JSH0000040":
                title = "临停缴费";
                break;
            case "JSH0000046":
                title = "车位预定";
                break;
            case "JSH0000048":
                title = "无感支付";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * 联系物业
     */
    private void linkManage() {
        // Stops early when the activity reports that a name must be entered or no community
        // exists.
        if (((MainFragmentActivity) getActivity()).inputNameActions.isNeedInputNameOrNotHaveCommunity()) {
            return;
        }
        if (!StringUtils.isEmpty(mContext.getSelectedCommunity().getManaTelephone())) {
            String manaTelephone = mContext.getSelectedCommunity().getManaTelephone();
            // A comma list such as "123,456" becomes {"123","456"} and opens the contact list
            // screen; a single number goes to the call dialog.
            if (manaTelephone.contains(",")) {
                teleMana = manaTelephone.split(",");
                Intent intent = new Intent(getActivity(), ConnectPropertyManagementActivity.class);
                intent.putExtra("teleMana", teleMana);
                startActivity(intent);
            } else {
                teleMana = new String[1];
                teleMana[0] = manaTelephone;
                telephoneContactProperty(manaTelephone);
            }
        } else {
            util.T.show(mContext, "未查询到管理处电话", Toast.LENGTH_SHORT);
        }
    }

    private void telephoneContactProperty(final String teleManager) {
        // The message shows teleMana[0] and the call uses the parameter; linkManage sets both from
        // the same number just before calling.
        new CylaRioCommonDialog.Builder(getActivity())
                .setMessage("物业联系方式：" + teleMana[0])
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without call permission the handler returns before dismissing, so the
                        // dialog stays open.
                        if (!PermissionUtil.checkCallPhonePermission(getActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        // ACTION_CALL places the call directly, then the calling thread sleeps for
                        // 300 ms.
                        if (teleMana.length == 1 && !StringUtils.isEmpty(teleMana[0])) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teleManager));
                            startActivity(intent);
                            SystemClock.sleep(300L);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * 查询小区列表
     */
    private void queryCommunityAction() {
        // A missing location permission or disabled GPS only triggers a request; the community
        // query still goes ahead at once without waiting for it.
        if (!PermissionUtil.isHasLocationPermission(mActivity) || !GpsTools.checkGPSIsOpen(mActivity)) {
            PermissionUtil.requestLocation(getActivity());
        }
        homePresenter.queryCommunityAction((MainFragmentActivity) getActivity(), (GlobalApplication) getActivity().getApplication());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_select_community:
                // Closing the area picker refreshes the header name; opening it does nothing.
                mActivity.selectAreaAction(0, new AreaSelectOptionsCallBack() {
                    @Override
                    public void closeAction() {
                        showSelectAreaName();
                    }

                    @Override
                    public void openAction() {

                    }
                });
                break;
            case R.id.lnExAndOpen://展开或者收起
                // The open state is kept by RecyclerViewUtil and reset in successAction when a new
                // menu arrives.
                RecyclerViewUtil.setFitHeight(recyclerViewFuncMenu, imgArrowDown);
                break;
            case R.id.iv_scan://扫码支付

                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanPayActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void showSelectAreaName() {
        String communityName = UserConfig.getSelectCommunityName(getActivity());
        // An empty stored name shows a placeholder instead.
        if (StringUtils.isEmpty(communityName)) {
            mTvSelectCommunity.setText("未开通社区");
        } else {
            mTvSelectCommunity.setText(communityName);
        }
    }

    /**
     * The parameter shadows the usualFuncList field; the first entry whose number is JSH0000014 is
     * returned, and null for a null or empty list or no match.
     */
    private QueryVisitVersionResp getVisitorFunc(List<QueryVisitVersionResp> usualFuncList) {
        if (ListUtils.isEmpty(usualFuncList)) {
            return null;
        }
        for (QueryVisitVersionResp resp : usualFuncList) {
            if (StringUtils.isEquals(resp.getFuncNo(), "JSH0000014")) {
                return resp;
            }
        }
        return null;
    }

    /**
     * 家属登记
     */
    private void toFamilyManage() {
        Intent intent = new Intent();
        // The URL joins the selected person id and user id, and both SET_USER_INFO and setUserInfo
        // are set so the web page gets the user.
        intent.putExtra("url", HttpUrl.WEB_FAMILY_SYSTEM + UserConfig.getSelectPersonId(mActivity)
                + "&userId=" + UserConfig.getUserId(mActivity));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.setClass(mActivity, BaseWebActivity.class);
        startActivity(intent);
    }

    /**
     * 人脸采集
     */
    private void toFacePage() {
        Intent intent = new Intent();
        // Same setup as toFamilyManage, with the face URL and its #/collectFace route.
        intent.putExtra("url", HttpUrl.WEB_NEW_FACE_RECOGNITION + UserConfig.getSelectPersonId(mActivity)
                + "&userId=" + UserConfig.getUserId(mActivity) + "#/collectFace");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.setClass(mActivity, BaseWebActivity.class);
        startActivity(intent);
    }

    @Override
    protected void dealUpdateMonthCarDelayView(MonthCarDelayData delayData) {
        // The delay text is shown on the usual menu only when both the data and the adapter exist.
        super.dealUpdateMonthCarDelayView(delayData);
        if (delayData != null && usualFuncAdapter != null) {
            usualFuncAdapter.setTagText(delayData.getDelayTextByStatus());
        }
    }


    @Override
    public void successAction(int requestCode, Object object) {
        refreshLayout.finishRefresh();
        if (requestCode == HomePresenter.HTTP_GET_USER_AREA) {
            showSelectAreaName();
            // A non-empty area list brings the full usual menu and a function-menu request,
            // answered later as HTTP_GET_FUN_MENU; an empty one keeps the open menu and makes no
            // such request.
            if (ListUtils.isNotEmpty(((UserAreaResponse) object).getUserArea())) {
                usualFuncList = MockDataUtils.getUsualFuncGroupMenuSectionList();
                homePresenter.getFunMenu(getActivity());
            } else {
                usualFuncList = MockDataUtils.getOpenUsualFuncGroupMenuSectionList();
            }
            usualFuncAdapter.setNewInstance(usualFuncList);
        } else if (requestCode == HomePresenter.HTTP_GET_FUN_MENU) {
            funcList = ((HomeFuncMenu) object).getFuncMenuListAll();
            // For example, 16 entries show the expand toggle and 15 hide it.
            if (funcList.size() > 15) {
                lnExAndOpen.setVisibility(View.VISIBLE);
            } else {
                lnExAndOpen.setVisibility(View.GONE);
            }
            funcMenuAdapter.setNewInstance(funcList);
            // The open flag is set again before fitting, so a new list does not inherit a state
            // toggled for the old one.
            RecyclerViewUtil.setIsOpen(true);
            RecyclerViewUtil.setFitHeight(recyclerViewFuncMenu, imgArrowDown);
        } else if (requestCode == HomePresenter.HTTP_QUERY_VISIT_VERSION) {
            // A pending tap opens the second web visitor page when no entry matches, and otherwise
            // goToVisitPage, which now has an entity and will not query again.
            visitorFuncEntity = getVisitorFunc((List<QueryVisitVersionResp>) object);
            isQueryVisitVersion = false;
            if (isClickVisitVersion) {
                isClickVisitVersion = false;
                if (visitorFuncEntity == null) {
                    goToVisitorWebPage();
                } else {
                    goToVisitPage();
                }
            }
        } else if (requestCode == HomePresenter.HTTP_GET_SELF_CFG) {
            SelfCfgResp resp = (SelfCfgResp) object;
            // The tag fixed at tap time picks which config flag must equal "1"; any other value
            // shows the not-enabled message.
            if (tag == 1 && StringUtils.isEquals(resp.getEnableFamilySelfCollect(), "1")) {
                toFamilyManage();
            } else if (tag == 2 && StringUtils.isEquals(resp.getEnableFaceSelfCollect(), "1")) {
                toFacePage();
            } else {
                util.T.showShort(mActivity, "所在社区未开通该功能，请咨询物业管理人员");
            }
        }
    }

    @Override
    public void failAction(int requestCode, ResponeThrowable responeThrowable) {
        refreshLayout.finishRefresh();
        if (requestCode == HomePresenter.HTTP_GET_USER_AREA) {
            L.e("获取小区列表失败code:" + responeThrowable.getCode() + " msg:" + responeThrowable.getMessage());
        } else if (requestCode == HomePresenter.HTTP_GET_FUN_MENU) {
            L.e("获取菜单列表失败code:" + responeThrowable.getCode() + " msg:" + responeThrowable.getMessage());
        } else if (requestCode == HomePresenter.HTTP_QUERY_VISIT_VERSION) {
            isQueryVisitVersion = false;
            if (isClickVisitVersion) {
                isClickVisitVersion = false;
                goToVisitorWebPage();
            }
        }
    }

    /**
     * Used when the version is unknown, because the query failed or had no visitor entry; it
     * matches the "V2.0" branch of goToVisitPage.
     */
    private void goToVisitorWebPage() {
        Intent intent = new Intent();
        intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
        intent.setClass(getActivity(), BaseWebActivity.class);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("setUserInfo", true);
        startActivity(intent);
    }
}
