package com.galsatix.jspushlibrary.jgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.galsatix.cylario.home.HomeActivity;

import config.CommonConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** JPush: registration bound to the account, each eventCode the receiver handles, and a notification tap. */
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

    @Test
    public void eventCodesAreRoutedAndTapOpensPage() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        assertEquals("com.galsatix.jsvoip.service.VoipService", arrive(d, "VOIP", "").getComponent().getClassName());
        assertEquals("com.galsatix.jsvoip.service.TalkService", arrive(d, "JSH_GATEKEEPER_VISITOR_CALL", "").getComponent().getClassName());
        assertEquals("com.galsatix.jsvoip.service.PollingService", arrive(d, "APPLET_CALL_OWNER", "").getComponent().getClassName());

        assertEquals("ui.web.FullWebViewActivity", tapTarget(d, "COMMUNITY_ISSUE_NOTICE", "msgId=77").getComponent().getClassName());
        assertTrue(tapTarget(d, "COMMUNITY_ISSUE_NOTICE", "msgId=77").getStringExtra("WEB_URL").contains("msgId=77"));
        assertTrue(tapTarget(d, "COMMUNITY_VOTE_START", "voteNo=V9").getStringExtra("WEB_URL").contains("voteNo=V9"));
        assertEquals("com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity",
                tapTarget(d, "PARK_OUT_DK_FAIL", "").getComponent().getClassName());
        assertEquals("com.galsatix.cylario.activity.minicommunity.MyInfoActivity",
                tapTarget(d, "PROPERTY_BILL_NOTICE", "").getComponent().getClassName());

        // the tap itself: the notice page opens
        arrive(d, "COMMUNITY_ISSUE_NOTICE", "msgId=77");
        try {
            lastNotification(d.app()).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        d.settle();
        assertEquals(d.describe(), "FullWebViewActivity", d.current().getClass().getSimpleName());
    }

    @Test
    public void callNotificationTapStartsCallService() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        arrive(d, "JSH_GATEKEEPER_VISITOR_CALL", "eventId=E5");
        while (Shadows.shadowOf(d.app()).getNextStartedService() != null) {
            // the service the arrival itself started
        }
        lastNotification(d.app()).contentIntent.send();   // tap: NotifyClickReceiver
        d.settle();
        assertEquals("com.galsatix.jsvoip.service.TalkService",
                d.startedServices.get(d.startedServices.size() - 1).getComponent().getClassName());
    }

    @Test
    public void offlineNoticeShowsOfflineDialog() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        arrive(d, "JSH_OFFLINE_NOTICE", "isShow=1");
        d.settle();
        assertEquals(HomeActivity.class, d.current().getClass());
        assertTrue(d.describe(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The JPush SDK's part: a notification arrives at the receiver; returns the service it started. */
    private static Intent arrive(AppDriver d, String eventCode, String fields) {
        Map<String, String> func = new LinkedHashMap<>();
        for (String kv : fields.isEmpty() ? new String[0] : fields.split("&")) {
            String[] p = kv.split("=", 2);
            func.put(p[0], p[1]);
        }
        ((NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        while (Shadows.shadowOf(d.app()).getNextStartedService() != null) {
            // services started before this push
        }
        push(d, eventCode, func);
        return Shadows.shadowOf(d.app()).getNextStartedService();
    }

    /** The JPush SDK's part: a notification for eventCode, its funcCode holding fields, arrives at the app's receiver. */
    public static void push(AppDriver d, String eventCode, Map<String, String> fields) {
        NotificationMessage m = new NotificationMessage();
        m.notificationTitle = "社区通知";
        m.notificationContent = "您有一条新消息";
        m.notificationId = 7;
        com.alibaba.fastjson.JSONObject extras = new com.alibaba.fastjson.JSONObject();
        extras.put("funcCode", new com.alibaba.fastjson.JSONObject(new LinkedHashMap<String, Object>(fields)).toJSONString());
        extras.put("eventCode", eventCode);
        m.notificationExtras = extras.toJSONString();
        new JGPushMessageReceiver().onNotifyMessageArrived(d.app(), m);
    }

    /** What a tap on the notification posted for that event would open. */
    private static Intent tapTarget(AppDriver d, String eventCode, String fields) {
        arrive(d, eventCode, fields);
        return Shadows.shadowOf(lastNotification(d.app()).contentIntent).getSavedIntent();
    }

    private static Notification lastNotification(Context app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Notification> all = Shadows.shadowOf(nm).getAllNotifications();
        assertTrue(!all.isEmpty());
        return all.get(all.size() - 1);
    }
}
