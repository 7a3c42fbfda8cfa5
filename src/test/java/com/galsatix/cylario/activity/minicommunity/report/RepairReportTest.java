package com.galsatix.cylario.activity.minicommunity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Repairs and complaints (native screens, opened as the old home's JSH000004 tile opens them). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized screen, as the start command has: the rating form shows whole
public class RepairReportTest {

    @Test
    public void fileRepairWithPhoto() {
        AppDriver d = openList();
        d.tap("iv_more");
        d.type("et_infoContent", "楼道灯不亮");

        // "+" slot -> 拍照: the camera app hands back a small picture.
        AdapterView<?> grid = (AdapterView<?>) d.find("gridview_photo");
        d.tap(grid.getChildAt(grid.getChildCount() - 1));
        d.tapText("拍照");

        d.tap("btn_submit_info");
        assertEquals("上报成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        String repairs = String.valueOf((List<?>) Backend.get().store().records("repairs"));
        assertTrue(repairs, repairs.contains("楼道灯不亮") && repairs.contains("REPAIR_REPORT/"));
        assertTrue(String.valueOf(Backend.get().store().log()).contains("[upload] "));
        assertEquals(RepairReportListActivity.class, d.current().getClass());
    }

    @Test
    public void detailProgressAndRating() {
        AppDriver d = openList();
        openItem(d, "楼下单元门闭门器松动");
        assertEquals("BX202612050002", d.text("tv_report_code"));
        d.tap("btn_task_trace");
        assertEquals(d.describe(), TaskTraceActivity.class, d.current().getClass());
        d.run("back");

        d.tap("btn_repair_evaluate");
        ((RatingBar) d.find("ratingBar_evaluate")).setRating(5);
        d.tap("radioBtn_attitudeGood");
        d.tap("radioBtn_efficientlyQuick");
        d.tap("radioBtn_effeckGood");
        d.type("etx_input", "师傅很专业");
        d.tap("btn_submit");
        assertEquals("任务评价成功!", String.valueOf(ShadowToast.getTextOfLatestToast()));
        String repairs = String.valueOf((List<?>) Backend.get().store().records("repairs"));
        assertTrue(repairs, repairs.contains("态度很好,效率很好,效果很满意,师傅很专业"));
    }

    @Test
    public void reopenWhenNotSatisfied() {
        AppDriver d = openList();
        openItem(d, "地下车库照明灯闪烁");
        d.tap("btn_repair_dissatisfy");
        assertEquals(d.describe(), TaskDissatisfyActivity.class, d.current().getClass());
        d.type("etx_input", "门还是关不上");
        d.tap("btn_submit");
        assertEquals("任务处理不满意打回提交成功!", String.valueOf(ShadowToast.getTextOfLatestToast()));
        String repairs = String.valueOf((List<?>) Backend.get().store().records("repairs"));
        assertTrue(repairs, repairs.contains("\"rejectContent\":\"门还是关不上\""));
    }

    @Test
    public void refreshAfterLastReportRemovedEmptiesList() {
        AppDriver d = openList();
        assertTrue(d.describe(), d.describe().contains("楼下单元门闭门器松动"));
        List<?> seed = Backend.get().store().records("repairs");
        try {
            // the property removed the reports on the server
            Backend.get().store().clear("repairs");
            d.run("pull:down");
            assertFalse(d.describe(), d.describe().contains("楼下单元门闭门器松动"));
        } finally {
            Backend.get().store().clear("repairs");
            for (Object r : seed) {
                Backend.get().store().addRecord("repairs", r.toString());
            }
        }
    }

    // ---- helpers

    /** Logged in on the home screen, the repair list is opened with the Intent the old home's tile builds. */
    static AppDriver openList() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000003", "abc12345"); // 陈默, a resident of 绿荫花园 with two finished repairs
        Activity home = d.current();
        home.startActivity(new Intent(home, RepairReportListActivity.class));
        d.settle();
        return d;
    }

    static void openItem(AppDriver d, String content) {
        d.tapText(content); // its row
        assertEquals(d.describe(), RepairReportDetailActivity.class, d.current().getClass());
    }
}
