package com.galsatix.jspushlibrary.jgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.galsatix.cylario.activity.common.LoadingActivity;
import com.galsatix.cylario.home.HomeActivity;

import config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** JPush: registration bound to the account, each eventCode the receiver handles (push: step), and a notification tap. */
@RunWith(AppRunner.class)
public class PushTest {

    @Test
    public void registrationIdIsBoundToAccount() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String rid = JPushInterface.getRegistrationID(d.app());
        assertTrue(rid.length() > 0);
        assertEquals(rid, CommonConfig.getClientCID(d.app()));
        assertEquals(rid, Backend.get().store().userField("13800000001", "clientId"));
    }

    /** Each notice eventCode: the push posts a notification whose tap opens the page the receiver chose. */
    @Test
    public void noticeEventsOpenTheirPagesOnTap() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String[][] pushes = {
                {"COMMUNITY_ISSUE_NOTICE?msgId=77", "FullWebViewActivity"},
                {"COMMUNITY_VOTE_START?voteNo=V9", "FullWebViewActivity"},
                {"PARK_OUT_DK_FAIL", "UserCarsNewActivity"},
                {"PROPERTY_BILL_NOTICE", "MyInfoActivity"}};
        for (String[] p : pushes) {
            d.run("push:" + p[0]);
            d.run("notification");
            assertEquals(d.describe(), p[1], d.current().getClass().getSimpleName());
            if (p[0].contains("=")) {
                assertTrue(d.current().getIntent().getStringExtra("WEB_URL"), d.current().getIntent().getStringExtra("WEB_URL").contains(p[0].split("\\?")[1]));
            }
            d.run("back");
        }
    }

    /** A notice whose extras carry no funcCode, or that has no extras, still posts its notification. */
    @Test
    public void noticeWithoutFuncCodeOpensOnTap() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        for (String extras : new String[]{"{\"eventCode\":\"PROPERTY_BILL_NOTICE\"}", null}) {
            d.app().sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(d.app().getPackageName())
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "社区通知").putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息")
                    .putExtra(JPushInterface.EXTRA_EXTRA, extras));
            d.settle();
            d.run("notification");
            assertEquals(d.describe(), "MyInfoActivity", d.current().getClass().getSimpleName());
            d.run("back");
        }
    }

    /** APPLET_CALL_OWNER rings through PollingService; APPLET_CALL_OWNER_HANGUP ends the call. */
    @Test
    public void weChatCallPushRingsAndHangUpPushEndsIt() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("push:APPLET_CALL_OWNER?eventId=EVWX9&location=南大门&mediaId=V101&schedulingServiceIp=127.0.0.1"
                + "&schedulingServicePort=10988&equipmentId=E101&scenarios=1&isAuthByWY=0&imgClassify=0");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());
        d.run("push:APPLET_CALL_OWNER_HANGUP");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** A call push that opens the app (the loading screen's payload, then Home) starts its call service once. */
    @Test
    public void callPushThatOpensTheAppStartsItsCallOnce() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int started = d.startedServices.size();
        d.current().startActivity(new Intent(d.current(), LoadingActivity.class).putExtra("payload",
                "eventCode=APPLET_CALL_OWNER&eventId=EVWX9&location=南大门&mediaId=V101&schedulingServiceIp=127.0.0.1"
                        + "&schedulingServicePort=10988&equipmentId=E101&scenarios=1&isAuthByWY=0&imgClassify=0"));
        d.settle();
        d.run("wait:3000");
        int polling = 0;
        for (Intent i : d.startedServices.subList(started, d.startedServices.size())) {
            polling += i.getComponent().getClassName().endsWith(".PollingService") ? 1 : 0;
        }
        assertEquals(1, polling);
    }

    /** A call's own notification: its tap (NotifyClickReceiver) starts the call service again. */
    @Test
    public void callNotificationTapStartsCallService() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:v2");
        int started = d.startedServices.size();
        d.run("notification");
        assertEquals("com.galsatix.jsvoip.service.TalkService",
                d.startedServices.get(d.startedServices.size() - 1).getComponent().getClassName());
        assertEquals(started + 1, d.startedServices.size());
        d.run("hangup");
    }

    @Test
    public void offlineNoticeShowsOfflineDialog() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("push:JSH_OFFLINE_NOTICE?isShow=1");
        assertEquals(HomeActivity.class, d.current().getClass());
        assertTrue(d.describe(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
