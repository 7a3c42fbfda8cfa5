package com.galsatix.jspushlibrary;

import android.content.Context;
import android.content.Intent;

import entity.VoipInfo;

public class TestTalk {

    /**
     * Starts TalkService directly with fixed sample data under "talkInfo", with no notification
     * involved.
     */
    public static void toTalkActivity(Context mContext){
        VoipInfo info = new VoipInfo();
        info.setEventCode("123456");
        info.setMediaId("123456");
        info.setEquipId("2222");
        info.setEquipName("44444");
        info.setEventId("55555");
        info.setVersion("V2.0.0");



        Intent intent = new Intent();
        intent.putExtra("talkInfo",info);
        intent.setClassName(mContext, "com.galsatix.jsvoip.service.TalkService");
        mContext.startService(intent);
    }
}
