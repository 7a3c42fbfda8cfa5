package util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.welsara.jsif.comm.ServiceResponseData;

import common.InnerHandlerInterface;
import common.ResponseMessageInterface;

/**
 * Assorted helpers: url tests, QR code images, and main-thread handlers that forward messages
 * to the screen that made them (held weakly, so a closed screen is not kept alive).
 */
public class GeneralUtil {

    /**
     * True for an http:// or https:// url.
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The last path segment of a url, without query or fragment.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A QR code of the text, black on white, width x height px; null when it cannot be encoded.
     */
    public static Bitmap createImage(String text, int width, int height) {
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            L.e("GeneralUtil", "QR encode failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Main-thread handler that passes every message to its InnerHandlerInterface.
     */
    public static class InnerHandler extends Handler {
        private final WeakReference<InnerHandlerInterface> target;

        public InnerHandler(InnerHandlerInterface target) {
            super(Looper.getMainLooper());
            this.target = new WeakReference<InnerHandlerInterface>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            InnerHandlerInterface t = target.get();
            if (t != null) {
                t.innerHandlerDo(msg);
            }
        }
    }

    /**
     * Main-thread handler for XMPP replies: what -1 goes to handleErrorMsg, any other what to
     * handleMsg, and finallyDo runs after either. msg.obj is the ServiceResponseData.
     */
    public static class MainHandler1 extends Handler {
        private final WeakReference<ResponseMessageInterface> target;

        public MainHandler1(ResponseMessageInterface target) {
            super(Looper.getMainLooper());
            this.target = new WeakReference<ResponseMessageInterface>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            ResponseMessageInterface t = target.get();
            if (t == null || !(msg.obj instanceof ServiceResponseData)) {
                return;
            }
            ServiceResponseData data = (ServiceResponseData) msg.obj;
            try {
                if (msg.what == -1) {
                    t.handleErrorMsg(data);
                } else {
                    t.handleMsg(data);
                }
            } finally {
                t.finallyDo(data);
            }
        }
    }
}
