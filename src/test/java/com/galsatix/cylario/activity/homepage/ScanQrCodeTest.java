package com.galsatix.cylario.activity.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galsatix.cylario.activity.ScanResultActivity;
import com.galsatix.cylario.activity.minicommunity.OpenCommunityErrorActivity;
import com.galsatix.cylario.parklife.CarNoPayActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import httpClient.HttpUrl;
import run.AppDriver;
import run.AppRunner;

/**
 * Scanning a QR code from a picture in the album (the camera is a device; the ZXing decoder reads the
 * picture the album holds). The scan screen is opened as the old home's scan icon builds it.
 */
@RunWith(AppRunner.class)
public class ScanQrCodeTest {

    @Test
    public void parkingQrOpensPlatePayment() throws Exception {
        AppDriver d = loggedIn();
        scan(d, "https://app.example/qr?key=S1,P001");
        d.settle();
        assertEquals(d.describe(), CarNoPayActivity.class, d.current().getClass());
        assertEquals("P001", d.current().getIntent().getStringExtra("Scan_Park_Code"));
    }

    @Test
    public void otherCodesAndUnreadablePicture() throws Exception {
        AppDriver d = loggedIn();
        // A share link of the app's site goes to the browser, with the user's phone added.
        scan(d, HttpUrl.WEB_BASE_URL + "/s?type=SHARE&id=7");
        Intent view = d.leftApp.get(d.leftApp.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(HttpUrl.WEB_BASE_URL + "/s?type=SHARE&id=7&tel=13800000001", String.valueOf(view.getData()));
        d.run("back");

        // A picture with no code: the failure screen.
        scan(d, null);
        d.settle();
        assertEquals(d.describe(), OpenCommunityErrorActivity.class, d.current().getClass());
        assertEquals("未能识别二维码图片", d.text("tv_open_community_error_prompt"));
        d.run("back");
        d.run("back");

        // Authorised login on another device.
        scan(d, "{\"type\":\"authorLogin\",\"qrcodeDeviceId\":\"PC01\",\"timestamp\":\"" + System.currentTimeMillis() + "\"}");
        d.settle();
        assertEquals(d.describe(), "AuthCodeActivity", d.current().getClass().getSimpleName());
    }

    /** An advert code of another site shows as an unknown code: the phone number is not sent there. */
    @Test
    public void advertCodeOfAnotherSiteShowsAsText() throws Exception {
        AppDriver d = loggedIn();
        int left = d.leftApp.size();
        scan(d, "https://shop.example/a?type=ADVERT&id=8");
        d.settle();
        assertEquals(d.describe(), ScanResultActivity.class, d.current().getClass());
        assertEquals(left, d.leftApp.size());
    }

    static AppDriver loggedIn() {
        // The beep's media (a device) plays as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        return d;
    }

    /** Opens the scan screen; the phone's album holds a picture of text (none: a blank picture); the album button picks it. */
    static void scan(AppDriver d, String text) throws Exception {
        d.current().startActivity(new Intent(d.current(), ScanPayActivity.class));
        d.settle();
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m != null && m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(img, "png", d.galleryPhoto());
        d.tap("btn_album");
    }
}
