package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galsatix.cylario.activity.common.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Notices and news (list, detail), the month-card and unpaid-bill reminders, and the arrears gate on functions. */
@RunWith(AppRunner.class)
public class HomeNoticeReminderTest {

    @Test
    public void noticesNewsAndBillReminder() {
        String soon = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        String end = Backend.get().store().setField("cars", "carId", "C501", "endDate", soon); // the month card ends within 7 days
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        Backend.get().store().setField("cars", "carId", "C501", "endDate", end);
        assertEquals(View.VISIBLE, d.find("cl_month_car_reminder").getVisibility());
        assertEquals(soon.replace("-", "/"), d.text("tv_month_car_reminder_date"));
        d.tap("cl_month_car_reminder");
        assertEquals(httpClient.HttpUrl.JtcMonthCardFee, url(d));
        d.current().finish();
        d.settle();

        String ticker = d.text("tv_message"); // the notice ticker turns over
        assertTrue(ticker, !ticker.isEmpty() && Backend.get().store().records("notices").toString().contains(ticker));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"payTimeTo\":\"([0-9-]+)\"")
                .matcher(Backend.get().store().records("bills").toString());
        assertTrue(m.find());
        String due = m.group(1);
        assertEquals(View.VISIBLE, d.find("cl_property_pay_reminder").getVisibility());
        assertEquals(due.replace("-", "/"), d.text("tv_property_pay_reminder_date"));

        d.tap("rl_right");
        assertEquals(BaseWebActivity.class, d.current().getClass());
        assertTrue(url(d), url(d).contains("mainType=COM_NOTICE"));
        d.current().finish();
        d.settle();

        d.tap("tv_property_news_content");
        assertEquals(BaseWebActivity.class, d.current().getClass());
        assertTrue(url(d), url(d).contains("mainType=HOUSE_NOTICE&msgId="));
    }

    @Test
    public void overdueBillStopsTheCommunitysFunctions() {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        String old = Backend.get().store().setField("bills", "feeId", "FEE202612", "payTimeTo", yesterday);
        try {
            AppDriver d = new AppDriver();
            d.loginWithPassword("13800000001", "abc12345");
            HomeFuncMenuTest.tapFunc(d, "recycleFunc", "开门"); // A001 stops JSH000002 while a bill is overdue
            assertEquals(HomeActivity.class, d.current().getClass());
            assertEquals("权益已暂停，请尽快缴清物业费用。", ShadowToast.getTextOfLatestToast());
            HomeFuncMenuTest.tapFunc(d, "recycleFunc", "物业缴费"); // not stopped
            assertEquals(d.describe(), "PropertyPayWebActivity", d.current().getClass().getSimpleName());
        } finally {
            Backend.get().store().setField("bills", "feeId", "FEE202612", "payTimeTo", old);
            IntentStartManager.arrearsEntities.clear(); // a static that outlives this test's app in the shared sandbox
        }
    }

    private static String url(AppDriver d) {
        return d.current().getIntent().getStringExtra("url");
    }
}
