package com.android.jieyi.nfc;

import static org.junit.Assert.assertEquals;

import android.nfc.tech.IsoDep;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowIsoDep;

import stubs.card.StandInPbocCard;

/** The NFC e-cash load request (DE55 for the online load) against a stand-in card. */
@RunWith(RobolectricTestRunner.class)
public class CardManagerEcashLoadTest {

    @Test
    public void loadRequestBuildsField55FromTheCard() throws Exception {
        StandInPbocCard card = new StandInPbocCard("6228480012345678901", 1000);
        IsoDep isoDep = ShadowIsoDep.newInstance();
        Shadows.shadowOf(isoDep).setTransceiveResponseQueue(card.loadRequestAnswers());
        isoDep.connect();

        String json = CardManager.sendIcEarMarkReq(isoDep, "00261217093000", 500);

        Gson gson = new Gson();
        Map<?, ?> result = gson.fromJson(json, Map.class);
        assertEquals(card.pan, result.get("field2"));
        Map<?, ?> de55 = gson.fromJson((String) result.get("field55"), Map.class);
        assertEquals(StandInPbocCard.AC, de55.get("9F26"));
        assertEquals(StandInPbocCard.CID, de55.get("9F27"));
        assertEquals(StandInPbocCard.ATC, de55.get("9F36"));
        assertEquals(StandInPbocCard.IAD, de55.get("9F10"));
        assertEquals(StandInPbocCard.AIP, de55.get("82"));
        assertEquals("261217", de55.get("9A"));
        assertEquals("000000001500", de55.get("9F02"));     // balance 10.00 + load 5.00
    }
}
