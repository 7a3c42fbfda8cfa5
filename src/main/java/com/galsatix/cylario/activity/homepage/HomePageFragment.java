/*
 * Runs the home tab: it fills three function grids, a banner carousel and a vertical notice
 * marquee, and turns presenter callbacks (successAction, failAction, queryFail, the update*View
 * methods) into view changes and screen launches. Every load goes through the static typeMap: a
 * refresh path clears it, lets presenter setLoad* calls mark what to fetch, then calls
 * loadingHomeData with a start type (101 first load, 102 pull refresh, 103 community switch, 104
 * return to the tab). The first load waits for a location answer or runs at once without
 * permission, and EventBus events later trigger reloads. A tap on a function item is routed by its
 * function number to a native screen, to a web page with extras, or to a server lookup whose
 * answer opens the page later. Banner lists are shown at once and cached on a worker thread, and a
 * generation counter lets only the newest list be saved.
 */
package com.galsatix.cylario.activity.homepage;

import adapter.base.OnRecyclerViewItemClickListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.activity.common.BaseCylaRioPullLayoutAndPushRefreshFragment;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.activity.homepage.guest.InviteFragmentActivity;
import com.galsatix.cylario.activity.minicommunity.ConnectPropertyManagementActivity;
import com.galsatix.cylario.activity.minicommunity.MyCommunityActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportListActivity;
import com.galsatix.cylario.activity.userinfo.OpenDoorAuthorizationWebViewActivity;
import com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity;
import com.galsatix.cylario.adapter.home.FuncAdapter;
import com.galsatix.cylario.adapter.home.UsualFuncAdapter;
import com.galsatix.cylario.dbConfig.PushInfoDao;
import com.galsatix.cylario.event.UpdateAPPConfigEvent;
import com.galsatix.cylario.home.main.GdLocationManager;
import com.galsatix.cylario.http.responseBean.FuncEntity;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.PaymentCarData;
import com.galsatix.cylario.http.responseBean.QueryVisitVersionResponse;
import com.galsatix.cylario.http.responseBean.SelfCfgResponse;
import com.galsatix.cylario.http.responseBean.VoteData;
import com.galsatix.cylario.httpLogic.MessageLogic;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.cylario.mvp.home.HomePageMorePresenter;
import com.galsatix.cylario.mvp.home.HomePagePresenter;
import com.galsatix.cylario.mvp.home.HomePageView;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.cylario.utils.MockDataUtils;
import com.galsatix.cylario.widgets.ImageCycleView;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.cylario.widgets.VerticalMarqueeLayout;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.http.responseBean.CarNoGenerateResponse;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeOrderErrorActivity;
import com.galsatix.jspayfee.utils.PayUtils;
import com.cylario.opendoor.data.ActionEvent;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;

import common.AreaSelectOptionsCallBack;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import threadPool.ThreadPoolManager;

import ui.web.FullWebViewActivity;

import util.AESUtil;
import util.GlideTools;
import util.L;
import util.ListUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;

import widget.JSCommonDialog;
import widget.CylaRioCommonDialog;
import widget.PullToRefreshLayout;

public class HomePageFragment extends BaseCylaRioPullLayoutAndPushRefreshFragment<HomePagePresenter> implements HomePageView {

    private String TAG = "HomePageFragment";

    /**
     * Set to true only in setUserVisibleHint, when the tab becomes visible while already resumed,
     * and never reset. onResume loads data only when this and isVisibleToUser are both true.
     */
    private boolean isCanLoadData = false;

    /**
     * Static, so it is shared by every instance and the static setLoadMonthData can mark month
     * data from outside. Presenter setLoad* calls put keys into it and loadingHomeData reads it.
     * Each refresh path and onPause clear it first.
     */
    private static Map<String, String> typeMap = new HashMap();

    /**
     * Cast from getActivity() in initData, so a host that is not a MainFragmentActivity fails with
     * ClassCastException there.
     */
    private MainFragmentActivity mActivity;

    private RelativeLayout mRlMsg;

    private VerticalMarqueeLayout<PushInfo> mVmLayout;

    private ImageCycleView mImgAdView;

    /**
     * Besides loading and saving cached banners, this object is the lock that keeps two banner
     * save tasks from interleaving.
     */
    private AdvertisingImgDao mImgDao;

    /**
     * Raised on each dealUpdateMediaView call. Each save task captures the value it was started
     * with and skips its work if the value has moved on. Example: lists A and B arrive quickly; A
     * captures 1 and B captures 2, so if A's task runs after B arrived, 1 != 2 and A neither
     * deletes nor saves. Marked volatile so the worker thread reads the latest value.
     */
    private volatile int mAdSaveGeneration = 0;

    /**
     * Banners on screen now; the carousel click listener looks up the tapped position in this
     * list.
     */
    private ArrayList<AdvertisingEvent> mPicList;

    /**
     * The JSH0000014 entry from the latest function list or visit-version answer. Null means
     * unknown, so goToVisitPage asks the server first.
     */
    private FuncEntity visitorFuncEntity;
    /**
     * True while a visit-version query is in flight. A tap on the visitor function in that window
     * only sets isClickVisitVersion, and the answer opens the page.
     */
    private boolean isQueryVisitVersion = false;

    /**
     * A pending visitor tap. successAction or failAction consume it and clear it.
     */
    private boolean isClickVisitVersion = false;

    /**
     * Chooses which self-collect flag is checked when HTTP_GET_SELF_CFG answers: 1 checks the
     * family flag, 2 the face flag. It is set just before the request is sent.
     */
    private int tag = 1;

    /**
     * The usual grid uses 4 columns and the two function grids use 5. Only recyclerViewFunc2 is
     * shown or hidden by the arrow.
     */
    RecyclerView recyclerViewUsul, recyclerViewFunc1, recyclerViewFunc2;

    LinearLayout lnExAndOpen;

    private ImageView mImgCommunityLogo;
    private LinearLayout mRlayoutSelectCommunity;

    private LimitTextView mTvSelectCommunity;

    NestedScrollView nestedScrollView;

    ImageView imgArrowDown, mImgScan;

    UsualFuncAdapter usualFuncAdapter;

    /**
     * One listener is shared by all three grid adapters, so a function number behaves the same in
     * every grid.
     */
    OnRecyclerViewItemClickListener<FuncEntity> recyclerViewItemClickListener = new OnRecyclerViewItemClickListener<FuncEntity>() {
        @Override
        public void onItemClick(View view, FuncEntity entity, int position) {
            // These three flags become the setAreaInfo, setUserInfo and showLoading extras on the
            // intent at the end, even when that intent is not started.
            boolean isArea = false, isuser = false, showLoading = true;
            // isWebPage: open in BaseWebActivity; isStart: start the prepared intent afterwards
            boolean isWebPage = true, isStart = true;
            Intent intent = new Intent();
            // Unlisted function numbers fall to default and open the entity's own URL in
            // BaseWebActivity.
            switch (entity.getFuncNo()) {
                case "JSH000008":
                    isStart = false;
                    linkManage();
                    break;
                case "JSH000004":
                    // Clearing isWebPage keeps the class chosen here; otherwise the step after the
                    // switch would replace it with BaseWebActivity.
                    isWebPage = false;
                    intent.setClass(getActivity(), RepairReportListActivity.class);
                    break;
                case "JSH0000018":
                    isWebPage = false;
                    intent.setClass(getActivity(), PropertyPayWebActivity.class);
                    break;
                case "JSH0000020":
                    isWebPage = false;
                    intent = new Intent(mActivity, OpenDoorAuthorizationWebViewActivity.class);
                    break;
                case "JSH0000013":
                case "JSH0000027":
                case "JSH0000040":
                case "JSH0000046":
                case "JSH0000048":
                    showLoading = false;
                    String url = entity.getUrl();
                    // The encrypted data parameter is joined with & when the URL already has query
                    // parameters, else with ?. Example: a URL ending in ?a=1 gets &data=…
                    // appended, and one with no query gets ?data=….
                    if (StringUtils.getParameters(entity.getUrl()).size() > 0) {
                        // If encryption or encoding fails, getDataParams returns an empty string
                        // and the URL ends with an empty data value.
                        intent.putExtra("url", url + "&data=" + getDataParams());
                    } else {
                        intent.putExtra("url", url + "?data=" + getDataParams());
                    }
                    intent.putExtra("title", getTitle(entity.getFuncNo()));
                    break;
                case "JSH0000021":
                    // JSH0000021 and JSH0000023 both ask for the self-collect config. tag records
                    // which page to open when successAction receives the answer (2 face, 1
                    // family).
                    isStart = false;
                    tag = 2;
                    homePageMorePresenter.getSelfCollectCfg(mContext, getActivity());
                    break;
                case "JSH0000023":
                    isStart = false;
                    tag = 1;
                    homePageMorePresenter.getSelfCollectCfg(mContext, getActivity());
                    break;
                case "JSH0000026":
                    isuser = true;
                    // getSelectedCommunity() is dereferenced directly, so this branch assumes a
                    // community is selected.
                    intent.putExtra("url", HttpUrl.WEB_GOODS_RELEASE + mContext.getSelectedCommunity().getSubsystemCode() + "&name=" + mContext.getSelectedCommunity().getPersonName() + "&telephone=" + UserConfig.getUserName(mActivity) + "#/goodsRelease");
                    break;
                case "JSH0000037":
                    intent.putExtra("url", HttpUrl.WEB_CHECK_ATTENDANCE + mContext.getSelectedCommunity().getSubsystemCode() + "&personCode=" + mContext.getSelectedCommunity().getPersonCode() + "#/list");
                    intent.putExtra("tag", "Attendance");
                    break;
                case "JSH0000050":
                    intent.putExtra("url", HttpUrl.WEB_VIDEO_PHONE_CONFIG);
                    intent.putExtra("SET_USER_INFO", true);
                    break;
                case "JSH0000052":
                    intent.putExtra("url", HttpUrl.WEB_CALL_PROPERTY);
                    intent.putExtra("SET_USER_INFO", true);
                    break;
                case "JSH0000014":
                    isStart = false;
                    // With no query in flight, goToVisitPage opens the page or starts a query.
                    // During a query the tap is only recorded for the answer to handle.
                    if (!isQueryVisitVersion) {
                        goToVisitPage();
                    } else {
                        isClickVisitVersion = true;
                    }
                    break;
                case "JSH0000019":
                    // Only the person name is Uri-encoded; the user id and phone are appended as
                    // they are.
                    intent.putExtra("url", entity.getUrl() + "?userId=" + UserConfig.getUserId(mContext) + "&userName=" + Uri.encode(UserConfig.getSelectPersonName(mContext)) + "&tel=" + UserConfig.getUserName(mContext));
                    break;
                case "JSH0000011":
                case "JSH0000012":
                case "JSH0000015":
                case "JSH0000016":
                    isArea = true;
                    isuser = true;
                    intent.putExtra("url", entity.getUrl());
                    break;
                default:
                    intent.putExtra("url", entity.getUrl());
            }
            // Every intent started from this listener carries FLAG_ACTIVITY_CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isWebPage) {
                intent.setClass(mActivity, BaseWebActivity.class);
            }
            intent.putExtra("showLoading", showLoading);
            intent.putExtra("setUserInfo", isuser);
            intent.putExtra("setAreaInfo", isArea);
            if (isStart) {
                startActivity(intent);
            }
        }
    };

    /**
     * Picks the visitor screen from the stored entity's version. "V1.0" uses the mobile-visitor
     * URL with the class from isSupportMobileVisitor, "V2.0" uses the second web visitor page with
     * area info, and any other version opens the native invite screen. When the entity is unknown,
     * the tap is marked pending and a query is sent, and its answer calls back here.
     */
    private void goToVisitPage() {
        boolean isArea;
        Intent intent = new Intent();
        if (visitorFuncEntity == null) {
            isClickVisitVersion = true;
            queryVisitVersion();
            return;
        }
        if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V1.0")) {
            isArea = false;
            intent.putExtra("url", HttpUrl.WEB_MOBILE_VISITOR);
            intent.setClass(getActivity(), isSupportMobileVisitor());
        } else if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V2.0")) {
            isArea = true;
            intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
            intent.setClass(getActivity(), BaseWebActivity.class);
        } else {
            isArea = false;
            intent.setClass(getActivity(), InviteFragmentActivity.class);
        }
        intent.putExtra("setAreaInfo", isArea);
        intent.putExtra("setUserInfo", true);
        startActivity(intent);
    }

    /**
     * Titles for the five functions that share the encrypted-data URL branch. Any other number
     * gets an empty title.
     */
    private String getTitle(String funcNo) {
        switch (funcNo) {
            case "JSH0000013":
                return "月卡续费";
            case "JSH0000027":
                return "电子发票";
            case "JSH0000040":
                return "临停缴费";
            case "JSH0000046":
                return "车位预定";
            case "JSH0000048":
                return "无感支付";
            default:
                return "";
        }
    }

    /**
     * Returns early when the host reports that a name must be entered or that no community is
     * chosen. Comma-separated numbers open a list screen and a single number opens a call dialog.
     * Example: "a,b" splits into two entries for ConnectPropertyManagementActivity, and "a"
     * becomes {"a"} and the dialog.
     */
    private void linkManage() {
        if (((MainFragmentActivity) getActivity()).inputNameActions.isNeedInputNameOrNotHaveCommunity()) {
            return;
        }
        if (!StringUtils.isEmpty(mContext.getSelectedCommunity().getManaTelephone())) {
            String teleManager = mContext.getSelectedCommunity().getManaTelephone();
            if (teleManager.contains(",")) {
                teleMana = teleManager.split(",");
                Intent intent = new Intent(getActivity(), ConnectPropertyManagementActivity.class);
                intent.putExtra("teleMana", teleMana);
                startActivity(intent);
            } else {
                teleMana = new String[1];
                teleMana[0] = teleManager;
                telephoneContactProperty(teleManager);
            }
        } else {
            util.T.show(mContext, "未查询到管理处电话", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Holds the numbers parsed by the last linkManage call. The initial array of ten empty slots
     * is replaced each time a number is found.
     */
    private String[] teleMana = new String[10];

    /**
     * The dialog shows teleMana[0]. The call button returns without closing the dialog while call
     * permission is missing, and dials only when exactly one non-empty number is stored.
     */
    private void telephoneContactProperty(String teleManager) {
        CylaRioCommonDialog.Builder builder = new CylaRioCommonDialog.Builder(getActivity());
        builder.setMessage("物业联系方式：" + teleMana[0]);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!PermissionUtil.checkCallPhonePermission(getActivity())) {
                    return;
                }
                dialog.dismiss();
                if (teleMana.length == 1) {
                    if (!StringUtils.isEmpty(teleMana[0])) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teleManager));
                        startActivity(intent);
                        SystemClock.sleep(300);
                    }
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImgDao = new AdvertisingImgDao();
        setCustomView(R.layout.activity_home_page);
        // Second presenter, used only for the self-collect config request from the item click
        // listener.
        homePageMorePresenter = new HomePageMorePresenter(this);
        imgArrowDown = (ImageView) findContentViewById(R.id.imgArrowDown);
        recyclerViewUsul = (RecyclerView) findContentViewById(R.id.recyclerViewUsul);
        recyclerViewFunc1 = (RecyclerView) findContentViewById(R.id.recyclerViewFunc1);
        recyclerViewFunc2 = (RecyclerView) findContentViewById(R.id.recyclerViewFunc2);

        mRlayoutSelectCommunity = (LinearLayout) findContentViewById(R.id.rlayout_select_community);
        mRlayoutSelectCommunity.setOnClickListener(this);
        mImgCommunityLogo = (ImageView) findContentViewById(R.id.iv_community_logo);
        mTvSelectCommunity = (LimitTextView) findContentViewById(R.id.tv_select_community);

        mImgScan = (ImageView) findContentViewById(R.id.iv_scan);
        nestedScrollView = (NestedScrollView) findContentViewById(R.id.nestedScrollView);
        mImgScan.setOnClickListener(this);

        mRlMsg = (RelativeLayout) findContentViewById(R.id.rl_msg);

        mVmLayout = (VerticalMarqueeLayout) findContentViewById(R.id.vm_msg_info);
        mVmLayout.setOnClickListener(this);
        mImgAdView = (ImageCycleView) findContentViewById(R.id.ad_view);


        lnExAndOpen = (LinearLayout) findContentViewById(R.id.lnExAndOpen);
        viewBgLine = (View) findContentViewById(R.id.viewBgLine);

        // Height comes from getAdImgHeight, which keeps a 360:750 ratio to the screen width.
        mImgAdView.setAdViewHeight(getAdImgHeight());
        // Forwards the carousel's intercept request to setDisallowInterceptTouchEvent, so the
        // fragment decides whether parents may take the touch stream.
        mImgAdView.setCallBack(new TouchEventCallBack() {
            @Override
            public void setInterceptTouchEvent(boolean isIntercept) {
                setDisallowInterceptTouchEvent(isIntercept);
            }
        });

        // Looks up the ad view again and forces its width to MATCH_PARENT.
        initAdView();
        imgArrowDown.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeMap.clear();
        mActivity = (MainFragmentActivity) getActivity();
        mPicList = new ArrayList<>();

        EventBus.getDefault().register(this);

        initAllFuncList();

        // With location permission and GPS on, a location fix is started here; its answer stores
        // the position (a failed fix has none) and posts HTTP_GET_LAT_LON, and onEventMainThread
        // loads the data. Without them, data is loaded at once with a loading indicator and
        // location is requested.
        if (PermissionUtil.isHasLocationPermission(mActivity) && GpsTools.checkGPSIsOpen(mActivity)) {
            L.d("cxz", "homepage data has initDATA");
            GdLocationManager.getInstance().initLocation(mActivity, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        UserConfig.saveLocationLatitude(mActivity, String.valueOf(aMapLocation.getLatitude()));
                        UserConfig.saveLocationLongitude(mActivity, String.valueOf(aMapLocation.getLongitude()));
                    }
                    EventBus.getDefault().post(new ActionEvent(ActionEvent.HTTP_GET_LAT_LON));
                }
            });
        } else {
            L.d("cxz", "homepage data has no location permission");
            getHomePageData(true);
            PermissionUtil.requestLocation(getActivity());
        }
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // Pull-to-refresh is allowed only when scrolled to the top, so a pull further down
            // scrolls the content instead of refreshing.
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    mContentLayout.setCanPullDown(true);
                } else {
                    mContentLayout.setCanPullDown(false);
                }
            }
        });
    }

    /**
     * Starts with the open-function lists from MockDataUtils; getAreaListSuccess later picks the
     * list set from the community result. func2List starts empty.
     */
    private void initAllFuncList() {
        usualFuncList = MockDataUtils.getOpenUsualFuncList();
        func1List = MockDataUtils.getAllOpenFunc1List();
        recyclerViewUsul.setLayoutManager(new GridLayoutManager(mActivity, 4));
        usualFuncAdapter = new UsualFuncAdapter(mActivity, usualFuncList, R.layout.item_usual_func);
        recyclerViewUsul.setAdapter(usualFuncAdapter);

        recyclerViewFunc1.setLayoutManager(new GridLayoutManager(mActivity, 5));
        recyclerViewFunc2.setLayoutManager(new GridLayoutManager(mActivity, 5));
        func1Adapter = new FuncAdapter(mActivity, func1List, R.layout.item_func);
        func2Adapter = new FuncAdapter(mActivity, func2List, R.layout.item_func);
        recyclerViewFunc1.setAdapter(func1Adapter);
        recyclerViewFunc2.setAdapter(func2Adapter);

        usualFuncAdapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        func1Adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        func2Adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
    }

    List<FuncEntity> usualFuncList = new ArrayList<>();
    List<FuncEntity> func1List = new ArrayList<>();
    List<FuncEntity> func2List = new ArrayList<>();

    FuncAdapter func1Adapter, func2Adapter;

    /**
     * Builds a JSON object with src, id and mobile, encrypts it with AESUtil and URL-encodes the
     * result as UTF-8 so it fits in a query string. Either caught exception gives an empty string.
     */
    private String getDataParams() {
        String userName = PreferencesUtils.getUserString(mContext, "USER_NAME");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("src", "JSH");
            jsonObject.put("id", UserConfig.getUserId(mContext));
            jsonObject.put("mobile", userName);
            String encrypt = AESUtil.encrypt(jsonObject.toString());
            return URLEncoder.encode(encrypt, "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d("cxd", "HomePageFragment setUserVisibleHint isVisibleToUser = " + isVisibleToUser + ",isResumed = " + isResumed());
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isResumed()) {
            isCanLoadData = true;
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void successAction(int requestCode, ResponseBase response) {
        L.d("cxd", "successAction flag = " + requestCode);
        switch (requestCode) {
            case HomePagePresenter.HTTP_QUERY_VISIT_VERSION:
                QueryVisitVersionResponse visitVersionResponse = (QueryVisitVersionResponse) response;
                // The function list in the answer is scanned for JSH0000014, and the in-flight
                // flag is cleared before a pending tap is handled.
                visitorFuncEntity = getVisitorFunc(visitVersionResponse.getObj());
                isQueryVisitVersion = false;
                if (isClickVisitVersion) {
                    // A response with no JSH0000014 entry opens the version-2 web page, as the new
                    // home does.
                    if (visitorFuncEntity == null) {
                        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                        intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
                        intent.putExtra("setAreaInfo", true);
                        intent.putExtra("setUserInfo", true);
                        startActivity(intent);
                    } else {
                        goToVisitPage();
                    }
                    // Cleared after opening so a later answer does not open the page again.
                    isClickVisitVersion = false;
                }
                break;
            case HomePagePresenter.HTTP_GET_HOME_PAGE:
                Log.d("cxz", "showSelectAreaName ---> ");
                showSelectAreaName();
                break;
            case HomePageMorePresenter.HTTP_GET_SELF_CFG:
                SelfCfgResponse selfCfgResponse = (SelfCfgResponse) response;
                // A successful config answer opens the family page when tag is 1 and its family
                // flag is "1", or the face page when tag is 2 and the face flag is "1". Any other
                // mix shows a not-enabled toast, and a failed answer shows the server message.
                if (requestCode == HomePageMorePresenter.HTTP_GET_SELF_CFG && response.isSuccess()) {
                    if (tag == 1 && StringUtils.isEquals(selfCfgResponse.getObj().getEnableFamilySelfCollect(), "1")) {
                        toFamilyManage();
                        return;
                    }
                    if (tag == 2 && StringUtils.isEquals(selfCfgResponse.getObj().getEnableFaceSelfCollect(), "1")) {
                        toFacePage();
                        return;
                    }
                    com.galsatix.cylario.utils.T.showShort(mActivity, "所在社区未开通该功能，请咨询物业管理人员");
                } else {
                    com.galsatix.cylario.utils.T.showShort(mActivity, response.getMessage());
                }
                break;
        }
    }

    /**
     * Opens the family page in BaseWebActivity with the selected person id and the user id in its
     * URL.
     */
    private void toFamilyManage() {
        Intent intent = new Intent();
        intent.putExtra("url", HttpUrl.WEB_FAMILY_SYSTEM + UserConfig.getSelectPersonId(mActivity) + "&userId="
                + UserConfig.getUserId(mActivity));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(mActivity, BaseWebActivity.class);
        startActivity(intent);
    }

    /**
     * Like toFamilyManage, with the face URL and its collect-face fragment.
     */
    private void toFacePage() {
        Intent intent = new Intent();
        intent.putExtra("url", HttpUrl.WEB_NEW_FACE_RECOGNITION + UserConfig.getSelectPersonId(mActivity) + "&userId="
                + UserConfig.getUserId(mActivity) + "#/collectFace");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(mActivity, BaseWebActivity.class);
        startActivity(intent);
    }

    @Override
    public void failAction(int flag, JsHttpException ex) {
        switch (flag) {
            case HomePagePresenter.HTTP_QUERY_VISIT_VERSION:
                isQueryVisitVersion = false;
                if (isClickVisitVersion) {
                    goToVisitPage();
                    isClickVisitVersion = false;
                }
                break;
        }
    }

    @Override
    public void updatePaymentCarView(List<PaymentCarData> paymentList) {
    }

    @Override
    public void updateMonthCarDelayView(MonthCarDelayData monthCarDelayData) {
        dealUpdateMonthCarDelayView(monthCarDelayData);
    }

    /**
     * Does nothing if the data or the adapter is missing; otherwise the usual grid's tag text
     * comes from the delay status.
     */
    private void dealUpdateMonthCarDelayView(MonthCarDelayData monthCarDelayData) {
        if (monthCarDelayData != null && usualFuncAdapter != null) {
            usualFuncAdapter.setTagText(monthCarDelayData.getDelayTextByStatus());
        }
    }

    @Override
    public void updateVoteView(VoteData voteData) {
        L.d("cxd", "voteData = " + JSON.toJSONString(voteData));
    }

    @Override
    public void updateMediaView(final List<AdvertisingResponse.AdvertisingBean> mediaList) {
        if (null != mediaList) {
            dealUpdateMediaView(mediaList);
        } else {
            L.d("cxd", "首页轮播图为空---");
            initAd(new ArrayList<>());
        }
    }

    /**
     * Shows the converted list at once, then caches it on a pool thread. Type 2 is the same key
     * that deleteData clears and loadLocalImage reads back.
     */
    private void dealUpdateMediaView(final List<AdvertisingResponse.AdvertisingBean> mediaList) {
        L.d("cxd", "mediaList.size = " + JSON.toJSONString(mediaList));
        final int generation = ++mAdSaveGeneration;
        final List resultList = AdvertisingPresenter.TransBeanlistTo(mediaList, 2);
        initAd(resultList);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The lock plus the generation check keep one task's delete and saves from mixing
                // with another's, so the cache holds a single list.
                synchronized (mImgDao) {
                    if (generation != mAdSaveGeneration) {
                        return;
                    }
                    // Clearing before saving makes the cache match the latest list, and an empty
                    // list leaves it empty.
                    mImgDao.deleteData(2);
                    if (!ListUtils.isEmpty(mediaList)) {
                        L.d("cxd", "resultList.size = " + resultList.size());
                        for (AdvertisingEvent bean : (List<AdvertisingEvent>) resultList) {
                            if (StringUtils.isNotEmpty(bean.getPicPath())) {
                                L.d("cxd", "picPath = " + bean.getPicPath());
                                // Each picture is downloaded through Glide and its local path is
                                // stored, so loadLocalImage can show it from the cache later.
                                String localSrl = GlideTools.saveImageAndGetPathByGlide(getActivity(), bean.getPicPath());
                                L.d("cxd", "localSrl = " + localSrl);
                                bean.setLocalPath(localSrl);
                            }
                            mImgDao.save(bean);
                        }
                    }
                }
            }
        });

        // Posted right away, so the refresh indicator may stop before the cache task has finished.
        refreshFinishAction();

    }


    @Override
    public void updateManagerNotifyView(final List<PushInfo> pushInfos) {
        dealUpdateManagerNotifyView(pushInfos);
    }

    /**
     * Drops the stored manager notice and saves the first received item only if its type is
     * MANAGER_NOTIFY, ignoring case. At most one manager notice is kept, and the marquee is
     * rebuilt from the whole store.
     */
    private void dealUpdateManagerNotifyView(List<PushInfo> pushInfos) {
        PushInfoDao.deleteByObject(MANAGER_NOTIFY);
        if (ListUtils.isNotEmpty(pushInfos)) {
            PushInfo info = pushInfos.get(0);
            if (info.getMainType().equalsIgnoreCase(MANAGER_NOTIFY)) {
                info.save();
            }
        }
        startMsgInfoAnim();

        refreshFinishAction();

    }

    @Override
    public void updateShareArrountView(List<PushInfo> arroundInfos) {
    }

    /**
     * Marquee titles for the three notice types whose mainType values follow.
     */
    public static final String BUSINESS_NOTIFY_NOTICE_TITLE = "享周边";
    public static final String MANAGER_NOTIFY_NOTICE_TITLE = "公告";

    public static final String BUSINESS_NOTIFY = "BUSINESS_NOTIFY";
    public static final String JS_HEAD_NOTICE = "JS_HEAD_NOTICE";
    public static final String MANAGER_NOTIFY = "MANAGER_NOTIFY";

    @Override
    public void updateJieMessageView(List<NoticeInfoData> noticeInfos) {
        dealUpdateJieMessageView(noticeInfos);

    }

    public static final String JS_HEAD_NOTICE_TITLE = "捷头条";

    /**
     * Same replace-then-rebuild pattern for the JS_HEAD_NOTICE type. The converted list comes from
     * MessageLogic, and its first item is saved without a type check.
     */
    private void dealUpdateJieMessageView(List<NoticeInfoData> noticeInfos) {
        PushInfoDao.deleteByObject(JS_HEAD_NOTICE);
        ArrayList<PushInfo> infos = MessageLogic.praseNoticeInfoDataToPushInfo(noticeInfos);
        if (infos.size() > 0) {
            PushInfo info = infos.get(0);
            L.i(TAG + " -----------捷头条----------> " + info.getMainType());
            info.save();
        }
        startMsgInfoAnim();

        refreshFinishAction();
    }

    /**
     * 刷新完成操作
     */
    private void refreshFinishAction() {
        // Skipped once detached. Otherwise the pull layout is finished on mHandler, and only when
        // isLayout() is true.
        if (getActivity() == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshView.isLayout()) {
                    mPullToRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * 启动信息滚屏动画
     */
    private void startMsgInfoAnim() {
        // The marquee shows everything in PushInfoDao, not just the list that arrived, so notices
        // saved by the other update paths stay on screen.
        List<PushInfo> pushInfos = PushInfoDao.queryAllList();
        L.i("startMsgInfoAnim============================== " + pushInfos.size());
        startAnimAction(pushInfos);
    }

    @Override
    public void updateFuncList(List<FuncEntity> funcList) {
        L.d("http", "*****updateFuncList***** success");
        // Stores the visitor entry from the home function list, so a later visitor tap needs no
        // query.
        visitorFuncEntity = getVisitorFunc(funcList);
    }

    /**
     * Returns the first JSH0000014 entry, or null for a null or empty list or one without that
     * entry.
     */
    private FuncEntity getVisitorFunc(List<FuncEntity> funcList) {
        FuncEntity func14 = null;
        if (Objects.nonNull(funcList) && !funcList.isEmpty()) {
            for (FuncEntity funcEntity : funcList) {
                if (StringUtils.isEquals(funcEntity.getFuncNo(), "JSH0000014")) {
                    func14 = funcEntity;
                    break;
                }
            }
        }
        return func14;
    }

    @Override
    public void queryFail(String tag, JsHttpException ex) {
        loadLocalImage();
        if (StringUtils.isEmpty(tag) || tag.contains("NOTICE_INFO") || tag.contains(MANAGER_NOTIFY)) {
            startMsgInfoAnim();
        }

        refreshFinishAction();
    }

    @Override
    public void getAreaListError(String errorCode, String message) {
        doGetAreaListError(errorCode, message);
    }

    @Override
    public void getAreaListSuccess(List<CommunityInfo> communityList) {
        L.d("httpxx", "--getAreaListSuccess--");
        if (ListUtils.isNotEmpty(communityList)) {
            usualFuncList = MockDataUtils.getUsualFuncList();
            func1List = MockDataUtils.getAllFunc1List();
            usualFuncAdapter.addAll(usualFuncList);
            func1Adapter.addAll(func1List);
            func2Adapter.addAll(func2List);
        } else {
            usualFuncList = MockDataUtils.getOpenUsualFuncList();
            func1List = MockDataUtils.getAllOpenFunc1List();
            func2List.clear();
            usualFuncAdapter.addAll(usualFuncList);
            func1Adapter.addAll(func1List);
            func2Adapter.addAll(func2List);
        }
    }

    /**
     * Error "3047" clears the stored community and opens MyCommunityActivity, "3046" flags name
     * input and shows the host's name dialog, and any other code shows the message.
     */
    public void doGetAreaListError(String errorCode, String message) {
        if (errorCode.equalsIgnoreCase("3047")) {
            clearCommunity();
            startActivity(new Intent(getActivity(), MyCommunityActivity.class));
        } else if (errorCode.equalsIgnoreCase("3046")) {
            mContext.setNeedInputName(true);
            mActivity.inputNameActions.showInputNameDialog();
        } else {
            util.T.showShort(getActivity(), message);
        }
    }

    /**
     * Blanks the stored subsystem code, id and name of the selected community.
     */
    public void clearCommunity() {
        UserConfig.setSelectCommunitySubsystemCode(getActivity(), "");
        UserConfig.setSelectCommunityId(getActivity(), "");
        UserConfig.setSelectCommunityName(getActivity(), "");
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_section1);
    }

    /**
     * Sets the top spacer's height to the status bar height and lays the window out behind the
     * status bar with dark status-bar icons.
     */
    public void setStatusBarHeight() {
        View view = findContentViewById(R.id.titlebar_home_top_view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    private HomePageMorePresenter homePageMorePresenter;

    /**
     * Start type 101, used for the first load and for the area-list and location events.
     */
    private void getHomePageData(boolean isShowLoading) {
        getLoadMainData(101, isShowLoading);
    }


    @Override
    public void onResume() {
        super.onResume();
        L.d("cxd", "HomePageFragment onresume");
        setToast(false);
        L.d("cxd", " isVisibleToUser: " + isVisibleToUser + " ; isRefreshData: " + isRefreshData+",isCanLoadData = "+isCanLoadData);
        if (isVisibleToUser && isCanLoadData) {
            if (isRefreshData) {
                isRefreshData = false;
                switchAreaRefreshData();
            } else {
                backToHomePage();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        typeMap.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected boolean setRefreshHeadBlue() {
        return false;
    }

    private boolean isRefreshData = false;

    @Override
    protected void refreshData() {
        L.d("cxd", "HomePagePresenter refreshData ---- ");
        refreshComData();
    }

    /**
     * Lets other code mark month data in the shared map, so the next load fetches it.
     */
    public static void setLoadMonthData() {
        HomePagePresenter.setLoadMonthData(typeMap);
    }

    /**
     * 刷新通用数据
     */
    private void refreshComData() {
        typeMap.clear();
        mvpPresenter.setLoadPaymentCarData(typeMap);
        HomePagePresenter.setLoadMonthData(typeMap);
        mvpPresenter.setLoadVoteData(typeMap);

        mvpPresenter.setLoadManagerData(typeMap);
        mvpPresenter.setLoadBusinessData(typeMap);
        mvpPresenter.setLoadMacAddressData(typeMap);
        mvpPresenter.setLoadDynamicKey(typeMap);

        getLoadMainData(102);
    }

    /**
     * 显示选中小区名字
     */
    public void showSelectAreaName() {
        // Shows a fixed fallback text when no community name is stored.
        String name = UserConfig.getSelectCommunityName(getActivity());
        if (StringUtils.isEmpty(name)) {
            mTvSelectCommunity.setLimitText("未开通社区");
        } else {
            mTvSelectCommunity.setLimitText(name);
        }
    }

    @Override
    protected void show() {
    }



    /**
     * Two-button notice: the positive button only closes it, and the negative one also opens
     * UserCarsNewActivity.
     */
    private void showPrivacyDialog() {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(mActivity);
        builder.setTitle("隐私说明");
        builder.setMessage("为保护车主隐私，若车辆未认证，则停车场名称会脱敏处理。");
        builder.setMessageGravity(0);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), UserCarsNewActivity.class);
                startActivity(intent);
            }
        });

        builder.create().show();
    }

    /**
     * 跳转到支付
     *
     * @param response
     */
    private void dealCarNoGenerate(CarNoGenerateResponse response, PaymentCarData data) {
        if (response.isSuccess()) {
            PayOrderInfo parkPayFeeOrder = response.getObj();
            checkRetCode(parkPayFeeOrder, data.getCarNo());
            if (StringUtils.isEquals(parkPayFeeOrder.getRetcode(), "0")) {
                Intent intent = new Intent(getActivity(), ConfirmPayFeeActivity.class);
                intent.putExtra("inputPayNo", data.getCarNo());
                intent.putExtra("parkPayFeeOrder", parkPayFeeOrder);
                intent.putExtra("PAY_STYLE", "PAY_STYLE_CAR_NO");
                startActivity(intent);
            }
        } else {
            com.galsatix.cylario.utils.T.showShort(mContext, "车辆不在当前停车场,请确认车牌或停车场");
        }
    }

    /**
     * Returns for a null order or retcode "0". A retcode found in
     * PayUtils.noNeedPayFeeOrderRetCodeArray (ignoring case) opens the no-payment-needed screen,
     * and any other opens the error screen with the car number.
     */
    private void checkRetCode(PayOrderInfo response, String carNo) {
        if (null == response) {
            return;
        }
        if (StringUtils.isEquals("0", response.getRetcode())) {
            return;
        }
        Boolean isNoNeedPayFee = false;
        for (int i = 0; i < PayUtils.noNeedPayFeeOrderRetCodeArray.length; i++) {
            if (PayUtils.noNeedPayFeeOrderRetCodeArray[i].equalsIgnoreCase(response.getRetcode())) {
                isNoNeedPayFee = true;
                break;
            }
        }

        Intent intent = new Intent();
        if (isNoNeedPayFee) {
            intent.setClass(mActivity, ParkingConfirmPayFeeNoNeedActivity.class);
            intent.putExtra("isScanCodePay", false);
            intent.putExtra("parkPayFeeOrder", response);
        } else {
            intent.setClass(mActivity, ParkingConfirmPayFeeOrderErrorActivity.class);
            intent.putExtra("parkPayFeeOrder", response);
            intent.putExtra("inputPayNo", carNo);
        }
        startActivity(intent);
    }

    /**
     * Overload without a loading indicator, used by the refresh paths.
     */
    private void getLoadMainData(int startType) {
        getLoadMainData(startType, false);
    }

    private void getLoadMainData(int startType, boolean isShowLoading) {
        L.d("cxd", "HomePageFragment --- 开始请求数据 ---");
        // Every path passes the shared typeMap, so the keys marked just before this call decide
        // what is fetched.
        mvpPresenter.loadingHomeData(mContext,getActivity(), typeMap, startType, isShowLoading);
    }

    /**
     * Clears the entity and marks the query in flight before sending, so taps in between wait for
     * this answer.
     */
    private void queryVisitVersion() {
        visitorFuncEntity = null;
        isQueryVisitVersion = true;
        mvpPresenter.queryVisitVersion(getActivity());
    }


    private void initAdView() {
        mImgAdView = (ImageCycleView) findContentViewById(R.id.ad_view);
        ViewGroup.LayoutParams layoutParams = mImgAdView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mImgAdView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps a 360:750 height-to-width ratio with integer division. Example: a 1080 px wide screen
     * gives 360 × 1080 / 750 = 518.
     */
    public int getAdImgHeight() {
        return (360 * ScreenUtils.getScreenW(getActivity())) / 750;
    }

    private View viewBgLine;

    /**
     * Posted to mHandler so the marquee is built there. Each item's title follows its mainType; an
     * unknown type keeps the layout's default title. The notice row is hidden when the list is
     * empty.
     */
    private synchronized void startAnimAction(final List<PushInfo> pushInfos) {

        mHandler.post(new Runnable() {
            public void run() {
                mVmLayout.datas(pushInfos, R.layout.item_home_page_msg_anmi).builder(mVmLayout.new OnItemBuilder() {
                    @Override
                    public void assemble(View view, PushInfo pushInfo) {
                        TextView tvNoticeTitle = (TextView) view.findViewById(R.id.tv_notice_title);
                        TextView tvNoticeTime = (TextView) view.findViewById(R.id.tv_notice_time);
                        TextView tvNoticeContent = (TextView) view.findViewById(R.id.tv_notice_content);
                        if (StringUtils.isEquals(pushInfo.getMainType(), BUSINESS_NOTIFY)) {
                            tvNoticeTitle.setText(BUSINESS_NOTIFY_NOTICE_TITLE);
                        } else if (StringUtils.isEquals(pushInfo.getMainType(), JS_HEAD_NOTICE)) {
                            tvNoticeTitle.setText(JS_HEAD_NOTICE_TITLE);
                        } else if (StringUtils.isEquals(pushInfo.getMainType(), MANAGER_NOTIFY)) {
                            tvNoticeTitle.setText(MANAGER_NOTIFY_NOTICE_TITLE);
                        }
                        tvNoticeContent.setText(pushInfo.getSubject());
                        tvNoticeTime.setText(pushInfo.getPushTime());
                    }
                }).listener(new VerticalMarqueeLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the list captured when the marquee was built.
                        PushInfo mPushInfo = pushInfos.get(position);

                        if (null == mPushInfo) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Default target and URL, replaced for business and manager notices with
                        // FullWebViewActivity and a detail URL built from the message id.
                        intent.setClass(getActivity(), WebViewBaseActivity.class);

                        intent.putExtra("WEB_URL", mPushInfo.getNoteUrl());
                        intent.putExtra("mainType", mPushInfo.getMainType());

                        intent.putExtra("userMsgID", mPushInfo.getUserMsgId());
                        if (StringUtils.isEquals(mPushInfo.getMainType(), BUSINESS_NOTIFY)) {
                            YouMengEvents.youMengOnEvent(getActivity(), "home_click_12");
                            intent.setClass(getActivity(), FullWebViewActivity.class);
                            intent.putExtra("WEB_URL", MessageLogic.getShareSurroundDetailUrl(mContext, mPushInfo.getMsgId()));
                        } else if (StringUtils.isEquals(mPushInfo.getMainType(), JS_HEAD_NOTICE)) {
                            YouMengEvents.youMengOnEvent(getActivity(), "home_click_10");
                            intent.putExtra("WEB_TITLE", "捷头条详情");
                            intent.putExtra("isMyInfo", false);
                        } else if (StringUtils.isEquals(mPushInfo.getMainType(), MANAGER_NOTIFY)) {
                            YouMengEvents.youMengOnEvent(getActivity(), "home_click_09");
                            intent.setClass(getActivity(), FullWebViewActivity.class);
                            intent.putExtra("WEB_URL", MessageLogic.getAreaNoticeDetailUrl(mContext, mPushInfo.getMsgId()));
                        }
                        startActivity(intent);
                    }
                }).commit();

                if (ListUtils.isEmpty(pushInfos)) {
                    mRlMsg.setVisibility(View.GONE);
                } else {
                    mRlMsg.setVisibility(View.VISIBLE);
                }
                mVmLayout.startScroll();
            }
        });
    }

    /**
     * A banner with an ad URL opens it in WebViewBaseActivity. Without a URL, the first banner
     * title (given to the default image) opens the door flow through the host, and the third
     * banner title opens UserCarsNewActivity.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdvertisingEvent info, int postion, View imageView) {
            if (StringUtils.isNotEmpty(mPicList.get(postion).getAdvertisementUrl())) {
                Intent intent = new Intent(getActivity(), WebViewBaseActivity.class);
                intent.putExtra("WEB_TITLE", mPicList.get(postion).getAdvertisementName());
                intent.putExtra("WEB_URL", mPicList.get(postion).getAdvertisementUrl());
                intent.putExtra("isAdd", true);
                startActivity(intent);
            } else {
                if (info.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_01))) {
                    mActivity.gotoOpenDoor();
                } else if (!info.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_02))
                        && info.getAdvertisementName().equalsIgnoreCase(getString(R.string.main_banner_title_03))) {
                    Intent intent = new Intent(getActivity(), UserCarsNewActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Replaces the shown list. An empty list gets the default image and mode 2, a fresh list mode
     * 0, while loadLocalImage uses mode 1 for cached items.
     */
    private void initAd(List<AdvertisingEvent> advertisIngImgs) {
        L.i(getClass(), "更新图片信息！===========");
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mPicList.clear();
        mPicList.addAll(advertisIngImgs);
        L.d("cxd", "mPicList.size = " + mPicList.size());
        if (ListUtils.isEmpty(mPicList)) {
            setDefaultImage();
            mImgAdView.setImageResources(mPicList, mAdCycleViewListener, 2);
        } else {
            mImgAdView.setImageResources(mPicList, mAdCycleViewListener, 0);
        }
        // Starts at size × 100: three banners start at item 300, and the default image alone at
        // 100.
        mImgAdView.setCurrentItem(mPicList.size() * 100);
    }

    /**
     * Same display steps as initAd, fed from the type-2 cache.
     */
    private void loadLocalImage() {
        List<AdvertisingEvent> advertisIngImgs = mImgDao.getAdvertisingListByType(2);
        mPicList.clear();
        mPicList.addAll(advertisIngImgs);
        if (ListUtils.isEmpty(mPicList)) {
            setDefaultImage();
            mImgAdView.setImageResources(mPicList, mAdCycleViewListener, 2);
        } else {
            mImgAdView.setImageResources(mPicList, mAdCycleViewListener, 1);
        }
        mImgAdView.setCurrentItem(mPicList.size() * 100);
    }

    /**
     * The default banner's name is the first banner title, so tapping it opens the door flow
     * through the carousel listener.
     */
    private void setDefaultImage() {
        AdvertisingEvent advertisingEvent = new AdvertisingEvent();
        advertisingEvent.setAdvertisementName(getString(R.string.main_banner_title_01));
        advertisingEvent.setResourceId(R.mipmap.ic_default_banner);//默认广告图
        mPicList.add(advertisingEvent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rlayout_select_community:// 选择小区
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
            case R.id.iv_scan:
                YouMengEvents.youMengOnEvent(getActivity(), "home_click_13");
                intent = new Intent();
                intent.setClass(getActivity(), ScanPayActivity.class);
                break;
            case R.id.imgArrowDown:
                setFun2ListVisible();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /*func2的显示，隐藏，以及箭头旋转动画*/
    private void setFun2ListVisible() {
        if (recyclerViewFunc2.getVisibility() == View.VISIBLE) {
            imgArrowDown.animate().rotation(0f);
            recyclerViewFunc2.setVisibility(View.GONE);
        } else {
            imgArrowDown.animate().rotation(180f);
            recyclerViewFunc2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否支持移动访客
     */
    private Class isSupportMobileVisitor() {
        Class cls = null;
        CommunityInfo mCommunity = mContext == null ? null : mContext.getSelectedCommunity();
        String isSupportMobileVisit = mCommunity == null ? null : mCommunity.getIsSupportMobileVisit();
        if (mContext == null || mCommunity == null || StringUtils.isEmpty(isSupportMobileVisit)
                || !isSupportMobileVisit.equalsIgnoreCase("1")) {
            cls = InviteFragmentActivity.class;
        } else {
            cls = BaseWebActivity.class;
        }
        return cls;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_ACTIVITY_SELECT_COMUNITY_FLAG:
                if (null != data) {
                    mTvSelectCommunity.setLimitText(UserConfig.getSelectCommunityName(getActivity()));
                    EventBus.getDefault().post(new UpdateAPPConfigEvent("EVENT_UPDATE_COMMUNITY_DATA"));
                }
                break;
            default:
                break;
        }
    }

    private static final int START_ACTIVITY_SELECT_COMUNITY_FLAG = 100;

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the register in initData, and stops the marquee.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVmLayout != null) {
            mVmLayout.stopScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {
        L.d("cxz", "---> 主页 -- 收到通知 ----> " + event.getAction());
        switch (event.getAction()) {
            case "EVENT_UPDATE_AREALIST":
                getHomePageData(true);
                break;
            case "HTTP_GET_LAT_LON":
                getHomePageData(false);
                break;
            case "EVENT_CHANGE_COMMUNITY_ID":
                L.d("cxd", "---> 主页 -- 切换小区通知 ----" + event.getOpenViewIndex());
                if (event.getOpenViewIndex() == 0) {
                    switchAreaRefreshData();
                }
                queryVisitVersion();
                break;
        }
    }

    /**
     * Forgets the visitor entry, records the chosen community id in mDefaultCommunityId, and marks
     * month, vote, manager, business, MAC-address, dynamic-key and function-list data before
     * loading with type 103. Payment data is not marked.
     */
    private void switchAreaRefreshData() {
        visitorFuncEntity = null;
        mDefaultCommunityId = UserConfig.getSelectCommunityId(getActivity());
        showSelectAreaName();
        typeMap.clear();
        HomePagePresenter.setLoadMonthData(typeMap);
        mvpPresenter.setLoadVoteData(typeMap);

        mvpPresenter.setLoadManagerData(typeMap);
        mvpPresenter.setLoadBusinessData(typeMap);
        mvpPresenter.setLoadMacAddressData(typeMap);
        mvpPresenter.setLoadDynamicKey(typeMap);
        mvpPresenter.setLoadFuncListKey(typeMap);
        getLoadMainData(103);
    }

    /**
     * A lighter reload that marks only payment data, type 104.
     */
    private void backToHomePage() {
        typeMap.clear();
        mvpPresenter.setLoadPaymentCarData(typeMap);

        getLoadMainData(104);
    }

    @Override
    public void handleErrorMsg(ServiceResponseData data) {

    }

    @Override
    public void handleMsg(ServiceResponseData data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtil.REQUEST_CODE_LOCATION:
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                break;
        }
    }

    /**
     * The carousel calls this with its intercept request; initView forwards it to
     * setDisallowInterceptTouchEvent.
     */
    public interface TouchEventCallBack {
        void setInterceptTouchEvent(boolean isIntercept);
    }

}
