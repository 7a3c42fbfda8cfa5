/*
 * Attaches a click action and a button label to an incoming push message based on its subtype, so
 * the message UI can open the related screen. prasePushMagData compares pushInfo.getSubType()
 * case-insensitively against fixed event codes and sets at most one PushMagHandleCallBack on
 * pushInfo; a subtype that matches no branch gets no callback. Each callback reads its identifiers
 * from msgJson only when clicked, using optString, so a missing key gives an empty string rather
 * than an exception. Any exception during setup, including one from a null subtype, is printed and
 * rethrown wrapped in a plain Exception.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;
import android.content.Intent;

import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportDetailActivity;
import com.galsatix.cylario.activity.userinfo.usercars.ConfirmPayBuckleUpActivity;
import com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity;
import com.galsatix.jslifemodule.common.PushMagHandleCallBack;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.ui.ConsumeOrderDetailActivity;

import config.UserConfig;

import httpClient.HttpUrl;

import org.json.JSONObject;

import ui.web.FullWebViewActivity;

public class PushMsgPraseHandle {

    /**
     * context and msgJson are captured by the anonymous callbacks and used later, at click time,
     * so the Activity must still be able to start activities when the user taps.
     */
    public static void prasePushMagData(final Activity context, PushInfo pushInfo, final JSONObject msgJson) throws Exception {
        try {

            final String eventCode = pushInfo.getSubType();
            // These two codes and the next branch all open UserCarsNewActivity; they differ only
            // in the label that getDesc returns.
            if (eventCode.equalsIgnoreCase("PARK_OUT_DK_FAIL")
                    || eventCode.equalsIgnoreCase("PARK_IN_SIGN_FAIL_UNPAID")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        Intent intent = new Intent(context, UserCarsNewActivity.class);
                        context.startActivity(intent);
                    }

                    @Override
                    public String getDesc() {
                        return "去补缴";
                    }
                });

            } else if (eventCode.equalsIgnoreCase("PARK_IN_SIGN_FAIL_JTC_ZFB")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        Intent intent = new Intent(context, UserCarsNewActivity.class);
                        context.startActivity(intent);
                    }
                    @Override
                    public String getDesc() {
                        return "去开通";
                    }
                });

            } else if (eventCode.equalsIgnoreCase("MONTH_CARD_RENEW_BY_CARD_SUCC")
                    || eventCode.equalsIgnoreCase("MONTH_CARD_RENEW_BY_SERVICE_SUCC")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        // Only orderNo and parkCode are filled in; the order detail screen
                        // receives this object under the "PARK_ORDER" extra.
                        PayOrderInfo parkOrderVO = new PayOrderInfo();
                        parkOrderVO.setOrderNo(msgJson.optString("orderNo"));
                        parkOrderVO.setParkCode(msgJson.optString("parkCode"));
                        Intent intent = new Intent();
                        intent.setClass(context,
                                ConsumeOrderDetailActivity.class);
                        intent.putExtra("PARK_ORDER", parkOrderVO);
                        context.startActivity(intent);
                    }

                    @Override
                    public String getDesc() {
                        return "查看订单";
                    }
                });

            } else if (eventCode.equalsIgnoreCase("COMPLAINT_DIAPATCH_WORKING")
                    || eventCode.equalsIgnoreCase("REPAIR_DIAPATCH_WORKING")
                    || eventCode.equalsIgnoreCase("COMPLAINT_ACCOMPLISH_TASKS_USER")
                    || eventCode.equalsIgnoreCase("REPAIR_ACCOMPLISH_TASKS_USER")
                            ) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        // The event code picks the record type. For example,
                        // COMPLAINT_ACCOMPLISH_TASKS_USER gives "COMPLAINT", and
                        // REPAIR_DIAPATCH_WORKING fails both checks and gives "REPAIR".
                        String typeCode = ((eventCode.equalsIgnoreCase("COMPLAINT_DIAPATCH_WORKING")) || (eventCode.equalsIgnoreCase("COMPLAINT_ACCOMPLISH_TASKS_USER")) ? "COMPLAINT" : "REPAIR");

                        // recordId is sent under the key "RecordId", alongside typeCode, to the
                        // detail screen.
                        String recordId = msgJson.optString("recordId");
                        Intent intent = new Intent(context, RepairReportDetailActivity.class);
                        intent.putExtra("typeCode", typeCode);
                        intent.putExtra("RecordId", recordId);
                        context.startActivity(intent);
                    }

                    @Override
                    public String getDesc() {
                        // The two dispatch codes get the progress label; the two accomplish codes
                        // fall into the else branch and get the other label.
                        if (eventCode.equalsIgnoreCase("COMPLAINT_DIAPATCH_WORKING")
                                || eventCode.equalsIgnoreCase("REPAIR_DIAPATCH_WORKING")) {
                            return  "查看进展";
                        } else {
                            return "去评价";
                        }
                    }
                });
            }

            else if (eventCode.equalsIgnoreCase("COMMUNITY_ISSUE_NOTICE")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        // MessageLogic builds the notice page URL from msgId; if the message has
                        // no msgId key, an empty string is passed.
                        String msgId = msgJson.optString("msgId");
                        Intent intent = new Intent(context, FullWebViewActivity.class);
                        intent.putExtra("WEB_URL", MessageLogic.getAreaNoticeDetailUrl(context, msgId));
                        context.startActivity(intent);
                    }

                    @Override
                    public String getDesc() {
                        return "去查看";
                    }
                });

            } else if (eventCode.equalsIgnoreCase("COMMUNITY_VOTE_START")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        // The vote URL is built the same way, from voteNo.
                        String voteNo = msgJson.optString("voteNo");
                        Intent intent = new Intent(context, FullWebViewActivity.class);
                        intent.putExtra("WEB_URL", MessageLogic.getVoteDetailUrl(context, voteNo));
                        context.startActivity(intent);
                    }

                    @Override
                    public String getDesc() {
                        return "去投票";
                    }
                });

            } else if (eventCode.equalsIgnoreCase("COUPON_ARRIVE")) {
                pushInfo.setCallBack(new PushMagHandleCallBack() {
                    @Override
                    public void clickAction() {
                        Intent intent = new Intent(context, BaseWebActivity.class);
                        // The user id is appended directly after HttpUrl.WEB_MY_COUPON with no
                        // separator, so that constant has to end where the id value begins. The
                        // token, the source parameter and the page fragment follow.
                        intent.putExtra("url", HttpUrl.WEB_MY_COUPON + UserConfig.getUserId(context) + "&token=" + UserConfig.getUserToken(context) + "&h5Source=App#/temporaryCoupons");
                        context.startActivity(intent);

                    }

                    @Override
                    public String getDesc() {
                        return "去查看";
                    }
                });

            }

        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so callers can still inspect it.
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    private static void gotoBackUpAction(Activity context, String orderNo, String parkCode){
        Intent intent = new Intent(context, ConfirmPayBuckleUpActivity.class);
        intent.putExtra("ConfirmPayBuckleUpActivity_orderNo", orderNo);
        intent.putExtra("ConfirmPayBuckleUpActivity_parkCode", parkCode);
        intent.putExtra("PAY_STYLE", "PAY_STYLE_CAR_NO");
        context.startActivity(intent);
    }
}
