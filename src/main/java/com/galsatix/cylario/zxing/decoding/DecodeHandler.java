/*
 * Decodes camera preview frames on the thread whose looper it serves, and reports each outcome to
 * the scan activity's handler. A decode message carries the frame bytes in obj and the frame's
 * width and height in arg1 and arg2. The luminance plane is turned a quarter turn, wrapped in a
 * hybrid-binarized bitmap and passed to one MultiFormatReader built with the hints given at
 * construction. A quit message stops the looper, so no later frames are handled.
 */
package com.galsatix.cylario.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.ScanActivity;
import com.galsatix.cylario.zxing.camera.CameraManager;
import com.galsatix.cylario.zxing.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = "DecodeHandler";

    private final ScanActivity activity;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(ScanActivity activity,
                  Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Quits the current thread's looper, which is the one delivering these messages,
                // so the message loop ends.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle, and time how long it
     * took. For efficiency, reuse the same reader objects from one decode to
     * the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // Rotate the luminance plane 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The rotated image is height pixels wide and width pixels tall, so the luminance source
        // must be given the swapped sizes.
        int tmp = width; // Here we are swapping
        width = height;
        height = tmp;

        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // A ReaderException means no code was found; rawResult then stays null and the failure
            // branch runs.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Runs after every attempt, found or not, so the reused reader starts the next frame
            // fresh.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            // On success the Result goes in obj, and a greyscale render of the source goes in the
            // data bundle under the key barcode_bitmap.
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }

}
