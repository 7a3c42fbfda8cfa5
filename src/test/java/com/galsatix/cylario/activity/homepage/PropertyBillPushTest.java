package com.galsatix.cylario.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.minicommunity.MyInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import jst.com.paylibrary.activity.JsPayActivity;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** F1 from a push: the bill notification, the message centre's "去缴费", the order made for the unpaid bill, the payment hand-off. */
@RunWith(AppRunner.class)
public class PropertyBillPushTest {

    @Test
    public void billPushOpensConfirmWithOrderAndHandsOffToPayment() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // the property office's bill message, and JPush bringing its notification
        Backend.get().store().addRecord("messages", "{\"userId\":\"U1001\",\"recordId\":\"FEE202612\",\"msgId\":\"M9\","
                + "\"mainType\":\"NOTIFY\",\"subType\":\"MONTH_CARD_OTHER_BILL\",\"subject\":\"物业费待缴\","
                + "\"summary\":\"您有一笔2026年12月物业费待缴纳。\",\"areaIds\":\"A001\",\"pushTime\":\"2026-12-17 08:00:00\",\"isRead\":false}");
        d.run("push:PROPERTY_BILL_NOTICE?title=物业费待缴&content=您有一笔2026年12月物业费待缴纳。");
        d.run("notification");
        assertEquals(d.describe(), MyInfoActivity.class, d.current().getClass());

        View row = rowWith((ListView) d.find("content_view"), "物业费待缴");
        d.tap(row.findViewById(R.id.rl_item_click));
        d.settle();
        assertEquals(d.describe(), PropertyFeePayConfirmActivity.class, d.current().getClass());
        // 249.20 property fee + 36.50 water fee of bill FEE202612
        assertEquals("285.70", d.text("tv_total_fee"));
        assertEquals("3栋1单元1201", d.text("tv_house_no"));
        assertEquals("2026-12", d.text("tv_current_month"));

        d.tap("btn_pay");
        // the first channel (JYF, the JSJK cashier) takes over; the order stays unpaid
        assertEquals(d.describe(), JsPayActivity.class, d.current().getClass());
        String orders = String.valueOf((List<?>) Backend.get().store().records("orders"));
        String order = orders.substring(orders.indexOf(Backend.get().store().lastOrderNo()));
        assertTrue(order, order.contains("\"feeId\":\"FEE202612\"") && order.contains("\"prePayId\":\"PP")
                && order.contains("\"orderStatus\":\"-1\""));
    }


    /** The list row holding a text view with that text. */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
