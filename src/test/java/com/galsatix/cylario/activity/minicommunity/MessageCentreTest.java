package com.galsatix.cylario.activity.minicommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ui.web.FullWebViewActivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** The message centre opened from a push notification: the list, unread marks, and a message opening its page. */
@RunWith(AppRunner.class)
public class MessageCentreTest {

    @Test
    public void listMarksReadAndOpensAVote() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // as PushInfoBroadcast.sendNotify builds it for a message notification
        Intent intent = new Intent(d.current(), MyInfoActivity.class);
        intent.putExtra("isMyInfo", true);
        intent.putExtra("userMsgID", "M2");
        d.current().startActivity(intent);
        d.settle();
        assertTrue(d.describe(), d.describe().contains("[text] tv_title '停车收费方案投票'"));
        // the first page marks the messages read
        assertTrue(Backend.get().store().records("messages").toString().contains("\"msgId\":\"M4\",\"mainType\":\"NOTIFY\",\"subType\":\"VOTE_START_NOTIFY\",\"subject\":\"停车收费方案投票\",\"summary\":\"绿荫花园停车收费方案投票已开始，请参与。\",\"refId\":\"VOTE2026002\",\"areaIds\":\"A001\",\"pushTime\":\"2026-12-15 09:00:00\",\"isRead\":true"));

        View vote = AppDriver.withText(d.current().getWindow().getDecorView(), "停车收费方案投票", true);
        while (!(vote.getParent() instanceof android.widget.AdapterView)) {
            vote = (View) vote.getParent();
        }
        d.tap(vote.findViewById(com.galsatix.cylario.R.id.rl_item_click)); // a vote opens its H5 page
        d.settle();
        assertEquals(d.describe(), FullWebViewActivity.class, d.current().getClass());
        assertTrue(d.current().getIntent().getStringExtra("WEB_URL"), d.current().getIntent().getStringExtra("WEB_URL").contains("VOTE2026002"));

    }
}
