package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.activity.opendoor.PhoneDoorOpeningActivity;
import com.galsatix.cylario.home.main.FuncManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** The function catalogue, the common-functions grid and its editor, and the funcNo dispatcher. */
@RunWith(AppRunner.class)
public class HomeFuncMenuTest {

    @Test
    public void editCommonFunctionsAndOpenOne() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        assertEquals("[开门, 物业缴费, 访客邀请]", gridNames(d, "recycleFunc").toString());

        d.tap("img_func_more");
        assertEquals(d.describe(), FuncManageActivity.class, d.current().getClass());
        // "+" on 联系物业 in the catalogue, then save
        View row = (View) AppDriver.withText(d.find("mRecyclerView"), "联系物业", false).getParent();
        d.tap(row.findViewById(com.galsatix.cylario.R.id.icAddIcon));
        d.settle();
        d.tap("btn_save");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertEquals("[开门, 物业缴费, 访客邀请, 联系物业]", gridNames(d, "recycleFunc").toString());
        assertTrue(Backend.get().store().records("userCustomFuncs").toString().contains("JSH000008"));

        tapFunc(d, "recycleFunc", "开门");
        assertEquals(d.describe(), PhoneDoorOpeningActivity.class, d.current().getClass());
    }

    @Test
    public void editorRefusesDuplicatesAndAnEmptyList() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_func_more");
        // one common function removed: the "+" buttons hide while the list holds four (as after the other test's save)
        d.tap(d.find("mUsualRecyclerView").findViewById(com.galsatix.cylario.R.id.icDeleteIcon));
        int usual = gridNames(d, "mUsualRecyclerView").size();
        // "+" on a function already in the common list
        String first = gridNames(d, "mUsualRecyclerView").get(0);
        d.tap(((View) AppDriver.withText(d.find("mRecyclerView"), first, false).getParent()).findViewById(com.galsatix.cylario.R.id.icAddIcon));
        d.settle();
        assertEquals("菜单已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(usual, gridNames(d, "mUsualRecyclerView").size());
        // remove every common function, then save: refused, nothing sent
        for (int i = 0; i < usual; i++) {
            d.tap(d.find("mUsualRecyclerView").findViewById(com.galsatix.cylario.R.id.icDeleteIcon));
            d.settle();
        }
        int requests = Backend.get().store().log().size();
        d.tap("btn_save");
        assertEquals("请设置常用菜单", ShadowToast.getTextOfLatestToast());
        assertEquals(FuncManageActivity.class, d.current().getClass());
        assertTrue(String.join("\n", Backend.get().store().log().subList(requests, Backend.get().store().log().size()))
                .indexOf("saveUserCustomFunc") < 0);
    }

    /** Taps the grid item showing that name (its click area is the item's ll_parent). */
    static void tapFunc(AppDriver d, String grid, String name) {
        d.tap(((View) AppDriver.withText(d.find(grid), name, false).getParent()).findViewById(com.galsatix.cylario.R.id.ll_parent));
        d.settle();
    }

    private static List<String> gridNames(AppDriver d, String id) {
        List<String> out = new ArrayList<>();
        collect(d.find(id), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getId() == com.galsatix.cylario.R.id.text) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
