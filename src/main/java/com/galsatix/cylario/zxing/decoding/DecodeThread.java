package com.galsatix.cylario.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.galsatix.cylario.activity.homepage.ScanActivity;
import com.galsatix.cylario.widgets.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Thread that decodes preview frames (through its DecodeHandler) off the UI thread. Without
 * asked formats it looks for QR codes.
 */
final class DecodeThread extends Thread {

    private final ScanActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        hints = new Hashtable<DecodeHintType, Object>();
        Vector<com.google.zxing.BarcodeFormat> formats = new Vector<com.google.zxing.BarcodeFormat>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            formats.add(com.google.zxing.BarcodeFormat.QR_CODE);
        } else {
            for (BarcodeFormat format : decodeFormats) {
                formats.add(format.toZxing());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
