/*
 * Routes taps on service-menu entries to their screens and reports each tap. handleServiceTabClick
 * maps the entry's function number to an Intent, fills in url, title and flag extras, and starts
 * it unless the case launched something itself; it then sends a tracking event through
 * sendBuryingPoint. Some entries need a server answer first. The visitor entry resolves a cached
 * version record through queryVisitVersion. The family and face entries fetch the community's
 * self-collection config and pick a page by the tag field. Instance fields carry state from each
 * click to the network callbacks it starts.
 */
package com.galsatix.cylario.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.homepage.PropertyPayWebActivity;
import com.galsatix.cylario.activity.homepage.guest.InviteFragmentActivity;
import com.galsatix.cylario.activity.minicommunity.ConnectPropertyManagementActivity;
import com.galsatix.cylario.activity.opendoor.PhoneDoorOpeningActivity;
import com.galsatix.cylario.activity.userinfo.OpenDoorAuthorizationWebViewActivity;
import com.galsatix.cylario.home.monitoring.DoorMonitoringActivity;
import com.galsatix.cylario.http.request.SelfCollectCfgReq;
import com.galsatix.cylario.http.requestBean.BuryingPointRequest;
import com.galsatix.cylario.http.requestBean.QueryVisitVersionRequest;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.QueryVisitVersionResp;
import com.galsatix.cylario.http.response.SelfCfgResp;
import com.orhanobut.logger.Logger;

import config.UserConfig;

import httpClient.HttpUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ParamsUtil;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;
import net.util.RestNetUtil;

import org.json.JSONObject;

import util.AESUtil;
import util.DateUtil;
import util.ListUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

import widget.CylaRioCommonDialog;
import widget.LoadingProgressDialog;

/**
 * 服务模块的点击事件管理
 *
 */
public class ServiceTabClickManager {

    /**
     * Static, so every instance shares it. linkManage replaces it with either the split numbers or
     * a one-element array, and the call dialog reads its first entry.
     */
    private static String[] teleMana = new String[10];  // 拆分拨打电话号码
    /**
     * True from the start of queryVisitVersion until its callback runs. While it is true, a
     * visitor click only sets isClickVisitVersion, and the pending answer does the navigation.
     */
    private boolean isQueryVisitVersion = false;        // 是否正在查询版本
    /**
     * Set on every visitor click. The query callback clears it, so a finished query navigates only
     * when a click is waiting.
     */
    private boolean isClickVisitVersion = false;        // 点击访客模块
    /**
     * Cached visitor record from the last successful query. Null makes goToVisitPage query first,
     * and queryVisitVersion resets it to null before sending.
     */
    private QueryVisitVersionResp visitorFuncEntity;    // 访客功能信息：版本信息

    // 当前选择是人脸采集还是家人管理
    private int tag = 1;  // 1 家人管理 2 人脸采集

    /**
     * 处理订单缴费是否显示确认界面Dialog
     *
     * @param activity
     * @param childrenMenuInfo
     */
    public void checkShowPoyCostDialog(FragmentActivity activity, FuncChildrenMenuInfo childrenMenuInfo) {
        // A one-element list, because the dialog check takes a list of function numbers.
        List<String> funcNoList = new ArrayList<>();
        funcNoList.add(childrenMenuInfo.getFuncNo());

        // 检查是否显示费用确认Dialog
        if (!IntentStartManager.checkFuncNoShowDialog(activity, funcNoList)) {
            // The click is routed here only when checkFuncNoShowDialog returns false; otherwise
            // this method does nothing more.
            handleServiceTabClick(activity, childrenMenuInfo);
        }
    }

    /**
     * 处理服务模块的点击事件
     */
    public void handleServiceTabClick(FragmentActivity activity, FuncChildrenMenuInfo childrenMenuInfo) {
        // The flags below drive the shared tail of the method: the loading extra, whether to start
        // the intent here, whether to force BaseWebActivity as the target, and whether the menu
        // url still has to be copied in.
        Intent intent = new Intent();
        boolean isLoading = true;       // 是否显示页面加载框
        boolean isStartWeb = true;      // 是否在本方法中启动页面
        boolean isSetWebClass = true;   // 是否以BaseWebActivity打开
        boolean isWeb = false;          // 是否已设置url
        intent.putExtra("SET_USER_INFO", true);     // 设置公有参
        // A funcNo with no case keeps every default, so it opens BaseWebActivity with the menu
        // url; JSH0000045, which only sets a title, ends the same way. Cases that launch their own
        // screen clear isStartWeb, so the intent is dropped, but the tracking call still runs.
        switch (childrenMenuInfo.getFuncNo()) {
            case "JSH000002":
            case "JSH0000054":
                // isWeb is set here only to stop the menu url from being copied in; the target
                // stays PhoneDoorOpeningActivity.
                intent.setClass(activity, PhoneDoorOpeningActivity.class);
                isSetWebClass = false;
                isWeb = true;
                break;
            case "JSH000006":
                isWeb = true;
                intent.putExtra("url", HttpUrl.getComUrl(HttpUrl.PropertyStyleUrl, "mainType=COM_NOTICE"));
                break;
            case "JSH0000018":
                intent.setClass(activity, PropertyPayWebActivity.class);
                isSetWebClass = false;
                isWeb = true;
                break;
            case "JSH0000062":
                IntentStartManager.startPropertyFee(activity);
                isStartWeb = false;
                isSetWebClass = false;
                break;
            case "JSH000008":         // 联系物业
                linkManage(activity);
                isStartWeb = false;
                break;
            case "JSH000004":
            case "JSH0000064":
                IntentStartManager.startReportRepair(activity);
                isStartWeb = false;
                isSetWebClass = false;
                break;
            case "JSH0000063":
                IntentStartManager.startRepairRecord(activity);
                isStartWeb = false;
                isSetWebClass = false;
                break;
            case "JSH0000099":
                intent.setClass(activity, DoorMonitoringActivity.class);
                isSetWebClass = false;
                isWeb = true;
                break;
            case "JSH0000013":
            case "JSH0000027":
            case "JSH0000040":
            case "JSH0000046":
            case "JSH0000048":
                isWeb = true;
                isLoading = false;
                String url = childrenMenuInfo.getUrl();
                // The joiner depends on whether the menu url already has query parameters: if it
                // has one or more, the encrypted blob is added as &data=, and if it has none, as
                // ?data=. Only the chosen branch calls getDataParams.
                intent.putExtra("url", StringUtils.getParameters(childrenMenuInfo.getUrl()).size() > 0
                        ? url + "&data=" + getDataParams(activity)
                        : url + "?data=" + getDataParams(activity));
                // This fixed title can still be replaced after the switch when the menu entry asks
                // for its own title.
                intent.putExtra("title", getTitle(childrenMenuInfo.getFuncNo()));
                break;

            case "JSH0000015":
            case "JSH0000016":
            case "JSH0000017":
                isWeb = true;
                // Avoids adding h5Source=APP twice when the menu url already carries it.
                if (childrenMenuInfo.getUrl().contains("h5Source=APP")) {
                    intent.putExtra("url", childrenMenuInfo.getUrl());
                } else {
                    intent.putExtra("url", HttpUrl.getComUrl(childrenMenuInfo.getUrl(), "h5Source=APP"));
                }
                intent.putExtra("title", childrenMenuInfo.getName());
                break;
            case "JSH0000045":
                intent.putExtra("title", "月卡续费");
                break;
            case "JSH0000019":
                // Appends with '?', so the menu url is expected to have no query string.
                intent.putExtra("url", childrenMenuInfo.getUrl()
                        + "?userId=" + UserConfig.getUserId(activity)
                        + "&userName=" + Uri.encode(UserConfig.getSelectPersonName(activity))
                        + "&tel=" + UserConfig.getUserName(activity));

                // Marks the url as set, so the tail does not overwrite the one built above with
                // the raw menu url.
                isWeb = true;
                break;

            case "JSH0000020"://授权开门
                // Replaces the intent built so far, dropping the SET_USER_INFO extra put earlier;
                // the puts after the switch add it back.
                intent = new Intent(activity, OpenDoorAuthorizationWebViewActivity.class);
                isSetWebClass = false;
                isWeb = true;
                break;
            case "JSH0000021":
                // The config callback reads tag when the answer arrives, so it must be set before
                // the request is sent.
                tag = 2;
                getSelfCollectCfg(activity);
                isStartWeb = false;
                isSetWebClass = false;
                break;
            case "JSH0000023":
                tag = 1;
                getSelfCollectCfg(activity);
                isStartWeb = false;
                isSetWebClass = false;
                break;
            case "JSH0000014"://访客离访
                isStartWeb = false;
                // The flag is set even when navigation happens at once. If a version query is in
                // flight, its callback uses the flag to open the visitor page when the answer
                // arrives.
                isClickVisitVersion = true;
                //是否请求接口中，进行拦截，不然会拿不到版本信息，进入错误页面，
                if (!isQueryVisitVersion) {
                    goToVisitPage(activity);
                }
                break;
            case "FUNCNO_REGISTRATION":
                isStartWeb = false;
                isSetWebClass = false;
                IntentStartManager.startCheckIn(activity);

                break;
            case "JSH0000052"://呼叫物业
                isWeb = true;
                intent.putExtra("url", HttpUrl.WEB_CALL_PROPERTY);
                intent.putExtra("SET_USER_INFO", true);
                break;
            case "JSH0000050"://可视对讲设置
                isWeb = true;
                intent.putExtra("url", HttpUrl.WEB_VIDEO_PHONE_CONFIG);
                intent.putExtra("SET_USER_INFO", true);
                break;

            case "JSH0000037"://打卡签到
                isStartWeb = true;
                isWeb = true;
                // The subsystem code follows the constant directly, then personCode, then the
                // #/list fragment.
                intent.putExtra("url",
                        HttpUrl.WEB_CHECK_ATTENDANCE + UserConfig.getSelectCommunity(activity).getSubsystemCode()
                                + "&personCode=" + UserConfig.getSelectCommunity(activity).getPersonCode()
                                + "#/list");

                intent.putExtra("tag", "Attendance");
                break;

            case "JSH0000026":
                isWeb = true;
                intent.putExtra("url",
                        HttpUrl.WEB_GOODS_RELEASE + UserConfig.getSelectCommunity(activity).getSubsystemCode()
                                + "&name=" + UserConfig.getSelectCommunity(activity).getPersonName()
                                + "&telephone=" + UserConfig.getUserName(activity) + "#/goodsRelease");
                break;

            case "JSH0000030":
                isWeb = true;
                // Appends with '&', so the menu url is expected to already have a query string.
                intent.putExtra("url", childrenMenuInfo.getUrl() + "&h5Source=APP");
                break;

            case "JSH0000047":// 扫码领取电子码
                isStartWeb = false;
                isSetWebClass = false;
                IntentStartManager.startScanCodeElectron(activity);
                break;
        }

        // setFlags replaces any flags already on the intent. FLAG_ACTIVITY_CLEAR_TOP means that if
        // the target already runs in the task, the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isSetWebClass) {
            intent.setClass(activity, BaseWebActivity.class);
        }
        // Entries that set no url of their own fall back to the menu url here.
        if (!isWeb) {
            intent.putExtra("url", childrenMenuInfo.getUrl());
        }

        // Runs after the switch, so a menu-supplied name wins over titles set in the cases.
        if (childrenMenuInfo.isSetTitle()) { // 设置标题
            intent.putExtra("title", childrenMenuInfo.getName());
        }

        intent.putExtra("showLoading", isLoading);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        // Cases that cleared isStartWeb have already launched or requested their own screen, so
        // this intent is not used for them.
        if (isStartWeb) {
            activity.startActivity(intent);
        }

        // 发送埋点数据
        sendBuryingPoint(activity, childrenMenuInfo.getFuncNo());
    }

    /**
     * 获取title
     *
     * @param funcNo
     * @return
     */
    private static String getTitle(String funcNo) {
        // Returns an empty title for any funcNo outside the five listed cases.
        String title = "";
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
        }
        return title;
    }

    /**
     * 跳转到管理处
     *
     * @param context
     */
    private static void linkManage(Context context) {
        // When no number is configured, a short toast is shown instead. The community lookup runs
        // twice, once for the check and once for the value.
        if (!StringUtils.isEmpty(UserConfig.getSelectCommunity(context).getManaTelephone())) {
            String teleManager = UserConfig.getSelectCommunity(context).getManaTelephone();
            // Several comma-separated numbers go to a picker screen that gets the split array; a
            // single number goes straight to the call dialog. For example, a value with one comma
            // yields a two-element array as the extra.
            if (teleManager.contains(",")) // 管理员电话号码多个
            {
                teleMana = teleManager.split(",");
                Intent intentLink = new Intent(context, ConnectPropertyManagementActivity.class);
                intentLink.putExtra("teleMana", teleMana);
                context.startActivity(intentLink);
            } else {
                // Stored in the shared array because the dialog message reads teleMana[0], not its
                // own argument.
                teleMana = new String[1];
                teleMana[0] = teleManager;
                telephoneContactProperty(context, teleManager);
            }
        } else {
            T.show(context, "未查询到管理处电话", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 拨打物业电话
     *
     * @param teleManager
     */
    private static void telephoneContactProperty(final Context context, final String teleManager) {
        new CylaRioCommonDialog.Builder(context)
                .setMessage("物业联系方式：" + teleMana[0])
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without call permission the click returns and leaves the dialog open.
                        if (!PermissionUtil.checkCallPhonePermission(context)) {
                            return;
                        }

                        dialog.dismiss();
                        // Dials only when the shared array holds exactly one non-empty number, as
                        // linkManage sets it just before showing this dialog. The number dialed is
                        // the teleManager argument.
                        if (teleMana.length == 1 && !StringUtils.isEmpty(teleMana[0])) {
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // which is why the call permission is checked first.
                            Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teleManager));
                            context.startActivity(intentCall);
                            SystemClock.sleep(300);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 参数
     */
    private static String getDataParams(Context context) {
        // Builds a JSON object holding a fixed src of JSH, the user id and the stored USER_NAME as
        // mobile. It AES-encrypts the text, then URL-encodes the result as UTF-8 so it fits in a
        // query string. On any exception it prints the trace and returns an empty string, so the
        // url then ends in data= with nothing after it.
        String userName = PreferencesUtils.getUserString(context, "USER_NAME");
        JSONObject params = new JSONObject();
        String encrypt;
        try {
            params.put("src", "JSH");
            params.put("id", UserConfig.getUserId(context));
            params.put("mobile", userName);
            encrypt = AESUtil.encrypt(params.toString());
            return URLEncoder.encode(encrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 访客逻辑扩展
    private void goToVisitPage(Activity activity) {
        Intent intent = new Intent();
        // Only the V2.0 page is opened with area info.
        boolean isSetAreaInfo = false;
        // With no cached record the method queries and returns. The query callback calls back into
        // this method once a record is found.
        if (visitorFuncEntity != null) {
            // Versions match exactly. V1.0 opens the mobile visitor url in the class that
            // isSupportMobileVisitor returns, V2.0 opens the second web page, and any other
            // version opens InviteFragmentActivity with no url.
            if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V1.0")) {
                intent.putExtra("url", HttpUrl.WEB_MOBILE_VISITOR);
                Class<?> visitClass = isSupportMobileVisitor(activity);
                intent.setClass(activity, visitClass);
            } else if (StringUtils.isEquals(visitorFuncEntity.getVersion(), "V2.0")) {
                intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
                intent.setClass(activity, BaseWebActivity.class);
                isSetAreaInfo = true;
            } else {
                intent.setClass(activity, InviteFragmentActivity.class);
            }
        } else {
            queryVisitVersion(activity);
            return;
        }

        intent.putExtra("setAreaInfo", isSetAreaInfo);
        intent.putExtra("setUserInfo", true);
        activity.startActivity(intent);
    }

    /**
     * 判断该小区是否是支持移动端访客
     *
     * @return 支持移动端访客时为BaseWebActivity，否则为InviteFragmentActivity
     */
    private static Class<?> isSupportMobileVisitor(Context context) {
        // Only the value 1, compared ignoring case, counts as supported. Empty or other values
        // fall back to InviteFragmentActivity, which still receives the url extra.
        String isSupportMobileVisit = UserConfig.getSelectCommunity(context).getIsSupportMobileVisit();
        if (!StringUtils.isEmpty(isSupportMobileVisit) && isSupportMobileVisit.equalsIgnoreCase("1")) {
            return BaseWebActivity.class;
        } else {
            return InviteFragmentActivity.class;
        }
    }

    /**
     * 访客逻辑扩展，判断是否开通了访客模块
     */
    private static QueryVisitVersionResp getVisitorFunc(List<QueryVisitVersionResp> entities) {
        // Returns the first entry whose funcNo is JSH0000014, or null for an empty list or when no
        // entry matches.
        if (ListUtils.isEmpty(entities)) {
            return null;
        }

        QueryVisitVersionResp entity = null;
        for (QueryVisitVersionResp funcEntity : entities) {
            if (StringUtils.isEquals(funcEntity.getFuncNo(), "JSH0000014")) {
                entity = funcEntity;
                break;
            }
        }
        return entity;
    }

    /**
     * 跳转家人管理页面
     *
     * @param activity
     */
    private static void toFamilyManage(Activity activity) {
        Intent intent = new Intent();
        // The selected person id is appended straight after the base url, then the user id.
        intent.putExtra("url", HttpUrl.WEB_FAMILY_SYSTEM
                + UserConfig.getSelectPersonId(activity)
                + "&userId=" + UserConfig.getUserId(activity));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, BaseWebActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转人脸采集页面
     *
     * @param activity
     */
    private static void toFacePage(Activity activity) {
        Intent intent = new Intent();
        // Same shape as the family url, with the #/collectFace fragment at the end.
        intent.putExtra("url", HttpUrl.WEB_NEW_FACE_RECOGNITION
                + UserConfig.getSelectPersonId(activity)
                + "&userId=" + UserConfig.getUserId(activity)
                + "#/collectFace");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, BaseWebActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 查询小区的访客功能版本
     */
    private void queryVisitVersion(Activity activity) {
        // Reset before sending so a failed query leaves no stale record. The busy flag makes
        // visitor clicks wait for this answer instead of calling goToVisitPage again.
        visitorFuncEntity = null;
        isQueryVisitVersion = true;
        QueryVisitVersionRequest req = new QueryVisitVersionRequest();
        req.setCurrentLocationLatitude(UserConfig.getLocationLatitude(activity));
        req.setCurrentLocationLongitude(UserConfig.getLocationLongitude(activity));
        req.setBrand(Build.BRAND);
        req.setAreaId(UserConfig.getSelectCommunityId(activity));
        req.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        req.setUserId(UserConfig.getUserId(activity));
        ParamsUtil.commonParams(activity, req);
        // Posts the request as raw JSON while a loading dialog is shown on the activity; the
        // observer handles the answer.
        RxRestClient
                .builder()
                .raw(new Gson().toJson(req))
                .url(net.HttpUrl.query_visit_version)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("访客版本 请求成功：" + response);
                        List<QueryVisitVersionResp> visitVersionEntityList = FastJsonTools
                                .createJsonToListBean(FastJsonTools.getObjJsonFromBaseResponse(response),
                                        QueryVisitVersionResp.class);
                        // The record is updated before the busy flag is cleared, so a later click
                        // sees the new record.
                        visitorFuncEntity = getVisitorFunc(visitVersionEntityList);
                        isQueryVisitVersion = false;
                        // queryVisitVersion is only reached from a visitor click, so a waiting
                        // click is normally present; clearing the flag first stops goToVisitPage
                        // from looping back here.
                        if (isClickVisitVersion) {
                            isClickVisitVersion = false;
                            if (visitorFuncEntity != null) {
                                goToVisitPage(activity);
                            } else {
                                // No visitor entry: the V2.0 web page, as on failure.
                                goToVisitorWebPage(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.d("访客版本 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        // On failure the cache stays null, so the next visitor click queries
                        // again.
                        isQueryVisitVersion = false;
                        if (isClickVisitVersion) {
                            isClickVisitVersion = false;
                            goToVisitorWebPage(activity);
                        }
                    }
                });
    }

    /**
     * Fallback visitor page: the same target, url and extras as the V2.0 branch of goToVisitPage.
     */
    private void goToVisitorWebPage(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("url", HttpUrl.WEB_VISITOR_2);
        intent.setClass(activity, BaseWebActivity.class);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("setUserInfo", true);
        activity.startActivity(intent);
    }


    /**
     * 获取当前社区配置，判断是否开通家人管理或人脸采集，
     * 开通则跳转H5
     */
    private void getSelfCollectCfg(final Activity activity) {

        // The subsystem code is passed as a path value alongside the raw JSON body.
        SelfCollectCfgReq req = new SelfCollectCfgReq();
        ParamsUtil.commonParams(activity, req);
        RxRestClient
                .builder()
                .raw(new Gson().toJson(req))
                .path("subsystemCode", UserConfig.getSelectCommunitySubsystemCode(activity))
                .url(net.HttpUrl.get_self_cfg)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("人脸采集 请求成功：" + response);
                        String main = FastJsonTools.getObjJsonFromBaseResponse(response);
                        SelfCfgResp collectCfgResp = FastJsonTools.createJsonBean(main,SelfCfgResp.class);
                        if (collectCfgResp != null) {
                            // Uses the tag value at the time the answer arrives. Each switch must
                            // equal the string 1 for its page to open.
                            if (tag == 1 && StringUtils.isEquals(collectCfgResp.getEnableFamilySelfCollect(),"1")){
                                toFamilyManage(activity);
                            } else if (tag == 2 && StringUtils.isEquals(collectCfgResp.getEnableFaceSelfCollect(),"1")){
                                toFacePage(activity);
                            } else {
                                T.showShort(activity, "所在社区未开通该功能，请咨询物业管理人员");
                            }
                        } else {
                            // A null parsed body shows a toast, while a network failure is only
                            // logged below.
                            T.showShort(activity, "人脸采集请求失败");
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.d("人脸采集 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                    }
                });
    }

    /**
     * 埋点
     *
     * @param context
     * @param funcNo
     */
    public static void sendBuryingPoint(Context context, String funcNo) {
        // Fills the event from the device and the selected community. The event name is open plus
        // the funcNo, so JSH0000062 gives openJSH0000062, and the start time is formatted from the
        // current date.
        BuryingPointRequest request = new BuryingPointRequest();
        request.setIp(RestNetUtil.getIPAddress(context));
        request.setOpSystemVersion(android.os.Build.VERSION.RELEASE);
        request.setProductVersion(SystemUtils.getAppVersion(context));
        request.setEventName("open" + funcNo);
        request.setEventStartTime(DateUtil.getDateTimeString3(new Date()));
        request.setProjectNo(UserConfig.getSelectCommunitySubsystemCode(context));
        request.setFunctionNo(funcNo);
        ParamsUtil.commonParams(context, request);
        // Sent with a loading dialog after each routed click. Success and failure are only logged,
        // so a failed send never changes navigation.
        RxRestClient
                .builder()
                .raw(new Gson().toJson(request))
                .path("subsystemCode", UserConfig.getSelectCommunitySubsystemCode(context))
                .url(net.HttpUrl.http_send_burying_point)
                .loader(context, new LoadingProgressDialog(context))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("发送埋点数据成功：" + response);
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.d("发送埋点数据失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                    }
                });
    }
}
