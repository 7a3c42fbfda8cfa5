package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.galsatix.cylario.dbConfig.UserAreaDao;
import com.galsatix.cylario.home.main.ProjectSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import config.UserConfig;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** After login the home loads the user's communities, picks one, caches the home bundle; a switch reloads it. */
@RunWith(AppRunner.class)
public class HomeCommunityTest {

    @Test
    public void loginLoadsCommunitiesAndSwitchReloadsHome() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertEquals(2, UserConfig.getAllCommunity().size());
        assertEquals("A001", UserConfig.getSelectCommunityId(d.app()));
        // the home bundle: MAC list in the settings, the phone-change flags in the database
        assertFalse(UserConfig.getDeviceMacAddress(d.app()).isEmpty());
        assertNotNull(UserAreaDao.getUserAreaResponseData());
        assertEquals("绿荫花园", d.text("tv_community_name"));

        d.tap("tv_community_name");
        d.tap("btn_negative"); // no location: the list is asked without a position
        d.tap("tv_community_name");
        assertEquals(d.describe(), ProjectSelectionActivity.class, d.current().getClass());
        int before = Backend.get().store().log().size();
        d.tapText("滨海苑");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertEquals("A002", UserConfig.getSelectCommunityId(d.app()));
        assertEquals("滨海苑", d.text("tv_community_name"));
        List<String> log = Backend.get().store().log();
        String after = String.join("\n", log.subList(before, log.size()));
        assertTrue(after, after.contains("/homepage/loading_data ") && after.contains("A002"));
    }
}
