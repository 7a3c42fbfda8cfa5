package com.galsatix.cylario.activity.homepage.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.galsatix.cylario.widgets.selectContacts.selectCallActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Visitors: invite, share, history and detail, cancel, extend, reuse of past guests. */
@RunWith(AppRunner.class)
public class VisitorInviteTest {

    @Test
    public void inviteFriendThenShareToWeChat() {
        AppDriver d = new AppDriver();
        openInvite(d);
        addGuest(d, "张三", "13900000002");
        d.tap("btn_submit");
        d.tap("tvSend");
        assertEquals(d.describe(), InviteGuestInfoActivity.class, d.current().getClass());
        String visitors = String.valueOf((List<?>) Backend.get().store().records("visitors"));
        assertTrue(visitors, visitors.contains("13900000002"));

        // WeChat is on the phone (it answers text shares); the old WeChat SDK stand-in says it cannot send.
        installShareTarget(d, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信");
        d.tap("tv_share");
        d.tapText("微信"); // on the share popup
        assertEquals("无法分享，请检查是否安装微信或者微信版本是否支持", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** An invitation not yet used: its detail offers cancel only; once cancelled the visit has ended. */
    @Test
    public void historyDetailThenCancel() {
        Backend.get().store().setField("visitors", "recordId", "V900", "status", "0");
        AppDriver d = new AppDriver();
        openRecord(d, "周五");
        String end = d.text("tv_endTime");
        assertTrue(end, end.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertFalse(d.describe(), d.describe().contains("btn_overtime"));

        d.tap("btn_cancel");
        d.tapText("确定");
        assertEquals("取消成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("访问结束", d.text("tv_status"));
    }

    /** The seeded visitor 吴敏 is in: the detail offers to extend the visit. */
    @Test
    public void visitingInvitationIsExtended() {
        AppDriver d = new AppDriver();
        Activity detail = openRecord(d, "吴敏");
        assertEquals("访问中", d.text("tv_status"));
        d.tap("btn_overtime");
        assertEquals(d.describe(), OverTimeActivity.class, d.current().getClass());
        d.tap("btn_submit");
        assertEquals("续时成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.describe(), detail, d.current());
        assertTrue(String.valueOf((List<?>) Backend.get().store().records("visitors")).contains("extendTime"));
    }

    /** A courier's invitation that ends in a later year is listed with its end as month-day. */
    @Test
    public void courierRecordAcrossYearsListsEndDate() {
        String type = Backend.get().store().setField("visitors", "recordId", "V900", "visiterType", "1");
        try {
            AppDriver d = new AppDriver();
            openInvite(d);
            d.tap("iv_more");
            assertTrue(d.describe(), d.describe().contains("12-17 07:00 至 12-31 23:00"));
        } finally {
            Backend.get().store().setField("visitors", "recordId", "V900", "visiterType", type);
        }
    }

    /** The "更多" page's two hints show on its date and start-time rows. */
    @Test
    public void moreInviteHintsShowOnTheirRows() {
        AppDriver d = new AppDriver();
        openInvite(d);
        d.tapText("更多");
        MoreFragment more = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            more = f instanceof MoreFragment ? (MoreFragment) f : more;
        }
        more.showPopupWindowHint();
        d.settle();
        assertTrue(d.describe(), more.getDateShowHintPopupWindow().isShowing() && more.getTimeShowHintPopupWindow().isShowing());
    }

    /** Invitation -> records (title bar list icon) -> the record whose visitor is that name. */
    private static Activity openRecord(AppDriver d, String guestName) {
        openInvite(d);
        d.tap("iv_more");
        assertEquals(d.describe(), HistoryListActivity.class, d.current().getClass());
        AdapterView<?> list = (AdapterView<?>) d.find("content_view");
        int position = 0;
        while (!guestName.equals(((GuestInviteInfo) list.getItemAtPosition(position)).getGuestInfoList().get(0).getGuestName())) {
            position++;
        }
        d.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        assertEquals(d.describe(), GuestDetailActivity.class, d.current().getClass());
        return d.current();
    }

    @Test
    public void pickFromContactsThenReusePastGuest() {
        AppDriver d = new AppDriver();
        // The phone's address book (the Contacts provider) holds one person.
        MatrixCursor book = new MatrixCursor(new String[]{"display_name", "data1"});
        book.addRow(new Object[]{"王五", "139-0000-0004"});
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return book; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        openInvite(d);
        d.tap("llayout_guest_add_new");
        d.tap("llayout_contacts");
        d.run("allow"); // reading the address book
        d.tap("reContacts");
        d.tap("tv_more");
        assertEquals("13900000004", d.text("et_guest_detail_info_phone"));
        d.tap("btn_submit");
        d.tap("btn_submit");
        d.tap("tvSend");

        // Back home and into the invitation again: the guest is offered as a past guest.
        d.current().finish();
        d.settle();
        openInviteFromHome(d);
        assertEquals("王五", d.text("tv_guest1"));
        d.tap("tv_guest1");
        assertEquals("13900000004", d.text("tv_phone"));
    }

    @Test
    public void courierFromCallLog() {
        AppDriver d = new AppDriver();
        // The phone's call log (the CallLog provider) holds one call.
        MatrixCursor calls = new MatrixCursor(new String[]{"date", "number", "type", "name"});
        calls.addRow(new Object[]{System.currentTimeMillis(), "+86 139 0000 0006", 1, "顺丰快递"});
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return calls; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        openInvite(d);
        d.tapText("快递");
        d.settle();
        // No code starts the call-log picker; it is opened as it is declared.
        d.current().startActivity(new Intent(d.current(), selectCallActivity.class));
        d.settle();
        AdapterView<?> list = (AdapterView<?>) d.find("lv_call");
        d.tap(list.getChildAt(0));
        assertEquals(d.describe(), InviteFragmentActivity.class, d.current().getClass());
        assertEquals("13900000006", d.text("etx_phone"));
        d.tap("btn_submit"); // the courier page's, the page that shows
        d.tap("tvSend");
        assertEquals(d.describe(), InviteGuestInfoActivity.class, d.current().getClass());
        String visitors = String.valueOf((List<?>) Backend.get().store().records("visitors"));
        assertTrue(visitors, visitors.contains("\"visiterType\":\"1\"") && visitors.contains("13900000006"));
    }

    // ---- helpers: the person's taps the driver has no step for

    /** Home -> Property tab -> 访客邀请 in the 社区服务 group (community A001 has native visitors). */
    static Activity openInvite(AppDriver d) {
        d.loginWithPassword("13800000001", "abc12345");
        return openInviteFromHome(d);
    }

    static Activity openInviteFromHome(AppDriver d) {
        d.tapText("物业");
        View func = AppDriver.withText(d.find("menu_view_pager"), "访客邀请", false);
        d.tap(((ViewGroup) func.getParent()).findViewById(R.id.property_menu));
        d.settle();
        assertEquals(d.describe(), InviteFragmentActivity.class, d.current().getClass());
        return d.current();
    }

    /** Add-guest screen: one row, name and phone, submit; its result goes back to the invite screen. */
    static void addGuest(AppDriver d, String name, String phone) {
        d.tap("llayout_guest_add_new");
        d.tap("ll_guest_add");
        d.type("et_guest_detail_info_name", name);
        d.type("et_guest_detail_info_phone", phone);
        d.tap("btn_submit");
        assertEquals(d.describe(), InviteFragmentActivity.class, d.current().getClass());
    }

    static void installShareTarget(AppDriver d, String pkg, String activity, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = activity;
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.setType("text/*");
        Shadows.shadowOf(d.app().getPackageManager()).addResolveInfoForIntent(send, ri);
    }
}
