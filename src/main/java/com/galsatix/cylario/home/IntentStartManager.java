/*
 * Opens the home screen's feature pages and holds some of them back when the user's arrears block
 * them. Most start methods build an Intent with FLAG_ACTIVITY_CLEAR_TOP and the same set of
 * boolean extras, put a page URL under "url" and open BaseWebActivity; the door-monitoring entry
 * opens DoorMonitoringActivity instead. The ...Check variants first pass a list of function codes
 * to checkFuncNoShowDialog, which compares them with the shared static arrearsEntities list and
 * shows a toast instead of opening the page when one matches. handlePayCost reads a
 * QueryIsOwingCallEntity and decides whether and how to show the pay-cost dialog through
 * showPayCostDialog, whose confirm action can open the property-fee page or end the process. The
 * parking and month-card entries append an AES-encrypted, URL-encoded user payload built by
 * getDataParams.
 */
package com.galsatix.cylario.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.home.monitoring.DoorMonitoringActivity;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.galsatix.cylario.http.response.ListOrderHistoryRecordInfo;
import com.galsatix.cylario.mvp.home.QueryArrearsResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.QueryIsOwingCallEntity;
import com.sdk.base.framework.utils.app.AppUtils;

import config.UserConfig;

import httpClient.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.AESUtil;
import util.DateUtil;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

import widget.dialog.DialogUtils;
import widget.dialog.PayCostDialog;

/**
 * 启动页面管理类
 */
public class IntentStartManager {

    /**
     * Shared arrears list, held statically so every caller sees the same contents; each entry
     * carries a function code that is compared in checkFuncNoShowDialog. This class only reads it,
     * and an empty list means nothing is blocked, so every ...Check method opens its page.
     */
    public static List<QueryArrearsResponse.ArrearsEntity> arrearsEntities = new ArrayList<>();//欠费列表


    /**
     * 判断功能是否因欠费被暂停，被暂停时提示并返回true
     */
    public static boolean checkFuncNoShowDialog(FragmentActivity activity, List<String> funcCodeArray) {
        // Any exception, such as a null funcCodeArray while the list is non-empty, is caught and
        // treated as not blocked, so the caller goes on to open the page.
        try {
            if (arrearsEntities.size() > 0) {
                for (int i = 0; i < arrearsEntities.size(); i++) {
                    // Every arrears entry is compared against every requested code; the first
                    // match ends the search with a toast and true.
                    for (int j = 0; j < funcCodeArray.size(); j++) {
                        String code = funcCodeArray.get(j);
                        // Both codes are folded into JSH0000063 before comparing, so an arrears
                        // entry for JSH0000063 also blocks callers that ask for JSH000004 or
                        // JSH0000064. Example: codes [JSH000004] and an entry whose functionCode
                        // is JSH0000063 give a match and return true.
                        if (StringUtils.isEquals(code, "JSH0000064") || StringUtils.isEquals(code, "JSH000004")) {
                            code = "JSH0000063";
                        }
                        if (StringUtils.isEquals(code, arrearsEntities.get(i).getFunctionCode())) {
                            T.showShort(activity, "权益已暂停，请尽快缴清物业费用。");
                            return true;
                        }
                    }
                }
            } else {
                //没有欠费不显示
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Reached when the list is non-empty but no requested code matched any entry.
        return false;
    }


    /**
     * Shortcut with no function codes and actionPay false: only the stop-code, noticeType "1" and
     * noticeType "2" paths can show a dialog here, since the last branch needs a non-empty
     * funcCodeArray.
     */
    public static boolean handlePayCost(FragmentActivity activity, QueryIsOwingCallEntity entity) {
        return handlePayCost(activity,null,entity,false);
    }

    /**
     * Returns true when at least one pay-cost dialog was requested. With needCall "1" one of the
     * paths below is chosen; "0" dismisses whatever DialogUtils is showing; any other value does
     * nothing and returns false.
     */
    public static boolean handlePayCost(FragmentActivity activity, List<String> funcCodeArray, QueryIsOwingCallEntity entity, boolean actionPay) {
        boolean isAlert = false;
        if (entity.getNeedCall().equals("1")) {
            String type = entity.getIsBillReceiver();
            List<QueryIsOwingCallEntity.QueryIsCallingStrategyResp> strategyRespList = entity.getStopFunctions();
            //停用功能中包含JSH987654时直接弹出停用提示
            boolean isStop = false;
            // A stop function with code JSH987654 takes priority over every notice type: the
            // dialog is shown in stop mode and the remaining entries are not examined.
            if (strategyRespList != null && strategyRespList.size() > 0) {
                for (QueryIsOwingCallEntity.QueryIsCallingStrategyResp respEntity : strategyRespList) {
                    String funCode = respEntity.getFunctionCode();
                    if (funCode.equals("JSH987654")) {
                        isStop = true;
                        isAlert = true;
                        showPayCostDialog(activity, type, true, actionPay);
                        break;
                    }
                }
            }
            if (!isStop) {
                String noticeType = entity.getNoticeType();
                // noticeType "1" limits the reminder to once per day per user by comparing against
                // the record returned by UserConfig.getPayCostInfo.
                if (noticeType.equals("1")) {
                    //同一用户每天只提示一次
                    String curDateStr = DateUtil.stampToDate(System.currentTimeMillis());
                    //是否显示过欠费公告
                    String payCostInfo = UserConfig.getPayCostInfo(activity);
                    // With no stored record both stay empty, so a non-empty current user id falls
                    // into the else branch below and the dialog is shown.
                    String oldDateStr = "";
                    String oldUserId = "";
                    if (StringUtils.isNotEmpty(payCostInfo)) {
                        QueryIsOwingCallEntity oldEntity = JSON.parseObject(payCostInfo, QueryIsOwingCallEntity.class);
                        oldUserId = oldEntity.getUserId();
                        // Both stamps go through DateUtil.stampToDate, so two stamps that format
                        // to the same string count as the same day.
                        oldDateStr = DateUtil.stampToDate(oldEntity.getTime());
                    }
                    Log.e("http", "userId：" + UserConfig.getUserId(activity));
                    Log.e("http", "oldUserId：" + oldUserId);
                    Log.e("http", "curDateStr：" + curDateStr);
                    Log.e("http", "oldDateStr：" + oldDateStr);

                    // Same user: show only when today's formatted date differs from the stored
                    // one. Different user, or nothing stored: show right away.
                    if (oldUserId.equals(UserConfig.getUserId(activity))) {

                        if (!curDateStr.equals(oldDateStr)) {
                            isAlert = true;
                            showPayCostDialog(activity, type, false, actionPay);
                        }

                    } else {
                        isAlert = true;
                        showPayCostDialog(activity, type, false, actionPay);
                    }
                    // When the daily limit held the dialog back but the call came with actionPay,
                    // show it anyway so that request still gets a dialog.
                    if (!isAlert && actionPay) {
                        showPayCostDialog(activity, type, false, actionPay);
                        isAlert = true;
                    }

                } else if (noticeType.equals("2")) {
                    // noticeType "2" shows the dialog on every call, with no daily limit.
                    isAlert = true;
                    showPayCostDialog(activity, type, false, actionPay);
                } else {
                    // Any other notice type shows the dialog only for requested codes that also
                    // appear among the stop functions. No break is taken, so each matching pair
                    // calls showPayCostDialog; for example two requested codes that are both
                    // listed as stopped give two calls.
                    if (funcCodeArray != null && funcCodeArray.size() > 0) {
                        for (String string : funcCodeArray) {
                            if (strategyRespList != null && strategyRespList.size() > 0) {
                                for (QueryIsOwingCallEntity.QueryIsCallingStrategyResp respEntity : strategyRespList) {
                                    String funCode = respEntity.getFunctionCode();
                                    if (funCode.equals(string)) {
                                        isAlert = true;
                                        showPayCostDialog(activity, type, false, actionPay);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else if (entity.getNeedCall().equals("0")) {
            DialogUtils.getInstance().dismissDialog();
        }
        return isAlert;
    }


    /**
     * Maps type and the two flags to the status passed to DialogUtils: stop with type "1" gives
     * "1", stop with any other type "3"; without stop, type "1" gives "1" when isClick and "2"
     * otherwise, and any other type gives "3" when isClick and "4" otherwise. type must be
     * non-null because equals is called on it.
     */
    public static void showPayCostDialog(FragmentActivity activity, String type, boolean isStop, boolean isClick) {

        String status = "3";
        if (isStop) {
            if (type.equals("1")) {
                status = "1";
            } else {
                status = "3";
            }
        } else {
            if (type.equals("1")) {
                if (isClick) {
                    status = "1";
                } else {
                    status = "2";
                }

            } else {
                if (isClick) {
                    status = "3";
                } else {
                    status = "4";
                }
            }
        }

        // status is reassigned above, so it is copied into a final local that the anonymous
        // listener can capture.
        final String dialogStatus = status;
        DialogUtils.getInstance().showPayCostDialog(activity, status, new PayCostDialog.OnCheckListener() {
            @Override
            public void onConfirm() {
                // Type "1": confirm opens the property-fee page; a stop-mode dialog is not
                // dismissed afterwards, any other dialog is.
                if (type.equals("1")) {
                    startPropertyFee(activity);
                    if (!isStop) {
                        DialogUtils.getInstance().dismissDialog();
                    }
                } else {
                    DialogUtils.getInstance().dismissDialog();
                    // Status "3" with isClick false only arises from the stop path with a type
                    // other than "1", so confirming that dialog ends the app: background processes
                    // for the package are killed, then the JVM exits and the process is killed.
                    if (dialogStatus.equals("3")&&!isClick) {
                        //此时应杀后台
                        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        manager.killBackgroundProcesses(AppUtils.getPackageName());
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }


            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog and opens nothing, whatever the status.
                DialogUtils.getInstance().dismissDialog();
            }
        });
    }

    /**
     * Checks code JSH0000011 before opening the travel record page. The context must be a
     * FragmentActivity, or the cast throws ClassCastException; the same holds for every ...Check
     * method.
     */
    public static void startTraficRecordCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH0000011");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startTraficRecord(context);
        }
    }

    /**
     * 进入出行记录界面
     */
    public static void startTraficRecord(Context context) {
        // Shared shape of the web entries: CLEAR_TOP plus the showLoading, setUserInfo,
        // setAreaInfo and SET_USER_INFO flags passed to BaseWebActivity, with the page chosen only
        // by the url extra.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.TraficRecordUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * All three codes are folded into JSH0000063 by checkFuncNoShowDialog, so an arrears entry for
     * JSH0000063 blocks this page.
     */
    public static void startRepairRecordCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH000004");
        funcCodes.add("JSH0000064");
        funcCodes.add("JSH0000063");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startRepairRecord(context);
        }

    }


    /**
     * 进入报修记录界面
     */
    public static void startRepairRecord(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.RepairUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入报修记录详情
     */
    public static void startRepairRecordDetail(Context context, ListOrderHistoryRecordInfo mListOrderHistoryRecordInfo) {
        // A null record opens nothing; the order number is appended as the orderNo query parameter
        // exactly as returned, without URL encoding.
        if (mListOrderHistoryRecordInfo != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("showLoading", true);
            intent.putExtra("setUserInfo", true);
            intent.putExtra("setAreaInfo", true);
            intent.putExtra("SET_USER_INFO", true);
            intent.putExtra("SET_USER_INFO", true);
            intent.putExtra("url", HttpUrl.RepairRecordDetailUrl + "?orderNo=" + mListOrderHistoryRecordInfo.getOrderNo());
            intent.setClass(context, BaseWebActivity.class);
            context.startActivity(intent);
        }

    }


    /**
     * 进入来电记录界面
     */
    public static void startCallRecord(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.IncomingCallUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入呼叫设置界面
     */
    public static void startAnswerVoip(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.CallAnswerSettingUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入视频大屏配置界面
     */
    public static void startVideoPhoneConfig(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.WEB_VIDEO_PHONE_CONFIG);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入家庭系统界面
     */
    public static void startFamilyManage(Context context) {
        // The burying point is sent before the Intent is built, so it is sent on every call
        // regardless of what the page does.
        ServiceTabClickManager.sendBuryingPoint(context, "JSH0000023");
        Intent intent = new Intent();
        // The selected person id is concatenated directly after WEB_FAMILY_SYSTEM, so that
        // constant has to end where the value belongs, followed by &userId=. Unlike most entries,
        // no showLoading extra is set.
        String url = HttpUrl.WEB_FAMILY_SYSTEM + UserConfig.getSelectPersonId(context) + "&userId=" + UserConfig.getUserId(context);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入住户登记界面
     */
    public static void startCheckIn(Context context) {
        // Sends burying point JSH0000036 before opening the check-in page; there is no arrears
        // check on this entry.
        ServiceTabClickManager.sendBuryingPoint(context, "JSH0000036");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.RuzhuUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same codes and check as startRepairRecordCheck, and both end at HttpUrl.RepairUrl.
     */
    public static void startReportRepairCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH000004");
        funcCodes.add("JSH0000064");
        funcCodes.add("JSH0000063");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startReportRepair(context);
        }
    }

    /**
     * 进入我要报修
     */
    public static void startReportRepair(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.RepairUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入物业缴费页
     */
    public static void startPropertyFee(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.PropertyFeeUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * Checks code JSH0000052 before opening the call-property page.
     */
    public static void startCallPropertyCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH0000052");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startCallProperty(context);
        }
    }

    public static void startCallProperty(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.WEB_CALL_PROPERTY);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 公告列表
     */
    public static void startNoticeList(Context context, String mainType) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        // mainType is placed into the query text passed to getComUrl as given, without encoding.
        intent.putExtra("url", HttpUrl.getComUrl(HttpUrl.PropertyStyleUrl, "mainType=" + mainType));
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 公告详情
     */
    public static void startNoticeDetail(Context context, String mainType, CommunityNoticesResp CommunityNoticesResp) {
        // CommunityNoticesResp must be non-null, since getMsgId is called on it; its msgId and
        // mainType form the query passed to getComUrl.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.getComUrl(HttpUrl.PropertyStyleDetailUrl, "mainType=" + mainType + "&msgId=" + CommunityNoticesResp.getMsgId()));
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * Any of the three visitor codes found in the arrears list blocks the visitor reservation
     * page.
     */
    public static void startVisitReserveCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH0000016");
        funcCodes.add("JSH0000017");
        funcCodes.add("JSH0000015");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startVisitReserve(context);
        }
    }


    /**
     * 访客预约
     */
    public static void startVisitReserve(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.VisitReserveUrl);
        // Besides the shared flags, this entry passes a fixed title extra along with the URL.
        intent.putExtra("title", "访客预约");
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 扫码充电
     */
    public static void startScanCodeElectron(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.ScanCodeElectronUrl);
        intent.putExtra("title", "扫码充电");
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * 门禁监控
     */
    public static void startDoorMonitoring(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        // Opens DoorMonitoringActivity directly instead of BaseWebActivity, so no url extra is
        // set.
        intent.setClass(context, DoorMonitoringActivity.class);
        context.startActivity(intent);
    }


    /**
     * 代收代缴协议签署
     */
    public static void startCollectSigningUrl(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);
        intent.putExtra("url", HttpUrl.CollectionSigningUrl);
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks code JSH0000040 before opening the temporary-parking payment page.
     */
    public static void startJtcLinTingPaymentCheck(Context context) {
        List<String> funcCodes = new ArrayList<>();
        funcCodes.add("JSH0000040");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startJtcLinTingPayment(context);
        }
    }

    /**
     * 进入临停缴费界面
     */
    public static void startJtcLinTingPayment(Context context) {
        String url = HttpUrl.JtcLinTingUrl;
        // If the base URL already carries query parameters, data is joined with &, otherwise it
        // starts the query with ?. Example: a base ending in pay?a=1 gives pay?a=1&data=..., while
        // a base ending in pay gives pay?data=....
        if (StringUtils.getParameters(HttpUrl.JtcLinTingUrl).size() > 0) {
            url = url + "&data=" + getDataParams(context);
        } else {
            url = url + "?data=" + getDataParams(context);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);

        intent.putExtra("url", url);
        intent.putExtra("title", "临停缴费");
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    public static void startMonthCarFeeCheck(Context context) {
        // Unlike the other check methods, the burying point is sent before the arrears check, so
        // it is sent even when the page is then blocked.
        ServiceTabClickManager.sendBuryingPoint(context, "JSH0000045");
        List<String> funcCodes = new ArrayList<>();
        //月卡续费
        funcCodes.add("JSH0000045");
        boolean isShow = checkFuncNoShowDialog((FragmentActivity) context, funcCodes);
        if (!isShow) {
            startMonthCarFee(context);
        }
    }

    /**
     * 月卡续费
     */
    public static void startMonthCarFee(Context context) {
        //进入月卡续费页面
        String url = HttpUrl.JtcMonthCardFee;
        // Same joining rule as the parking entry: & when JtcMonthCardFee already has parameters, ?
        // otherwise.
        if (StringUtils.getParameters(HttpUrl.JtcMonthCardFee).size() > 0) {
            url = url + "&data=" + getDataParams(context);
        } else {
            url = url + "?data=" + getDataParams(context);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showLoading", true);
        intent.putExtra("setUserInfo", true);
        intent.putExtra("setAreaInfo", true);
        intent.putExtra("SET_USER_INFO", true);

        intent.putExtra("url", url);
        intent.putExtra("title", "月卡续费");
        intent.setClass(context, BaseWebActivity.class);
        context.startActivity(intent);
    }


    /**
     * Builds a JSON object {src, id, mobile} from the stored user name and the user id,
     * AES-encrypts its text and URL-encodes the result in UTF-8 so it can sit in a query string.
     * On a JSON or encoding exception it returns an empty string, leaving the URL ending in data=.
     */
    private static String getDataParams(Context context) {
        String mobile = PreferencesUtils.getUserString(context, "USER_NAME");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("src", "JSH");
            jsonObject.put("id", UserConfig.getUserId(context));
            jsonObject.put("mobile", mobile);
            return URLEncoder.encode(AESUtil.encrypt(jsonObject.toString()),"UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Single no-argument callback type declared inside this class for callers to implement.
     */
    public interface OnClickListener {
        void onClick();
    }

}
