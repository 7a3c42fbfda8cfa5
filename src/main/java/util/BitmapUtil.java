package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Bitmap decode and save helpers.
 */
public class BitmapUtil {

    /** Longest side, in px, of pictures decoded for upload. */
    private static final int OPTIMAL_MAX_SIDE = 1280;
    /** Side, in px, of saved avatars. */
    private static final int AVATAR_SIDE = 200;

    /**
     * Writes the bitmap as JPEG to filePath, creating folderPath first; true on success.
     */
    public static boolean saveBitmap(String folderPath, String filePath, Bitmap bitmap) {
        if (bitmap == null || StringUtils.isBlank(filePath)) {
            return false;
        }
        FileUtils.makeFolders(folderPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(filePath));
            Bitmap.CompressFormat format = filePath.toLowerCase(Locale.US).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            L.e("BitmapUtil", "save " + filePath + " failed: " + e.getMessage());
            return false;
        } finally {
            FileUtils.closeIO(out);
        }
    }

    /**
     * Scales the avatar to AVATAR_SIDE square, saves it to filePath and returns the scaled one.
     */
    public static Bitmap saveAvatarBitmap(Bitmap bitmap, String folderPath, String filePath) {
        if (bitmap == null) {
            return null;
        }
        Bitmap avatar = Bitmap.createScaledBitmap(bitmap, AVATAR_SIDE, AVATAR_SIDE, true);
        saveBitmap(folderPath, filePath, avatar);
        return avatar;
    }

    /**
     * Decodes a local picture scaled down (by powers of two) until its longest side is at most
     * OPTIMAL_MAX_SIDE; null when it cannot be decoded.
     */
    public static Bitmap getOptimalBitmapFromLocal(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / sample > OPTIMAL_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * True for file names of pictures the app shows (jpg, jpeg, png, gif, bmp, webp).
     */
    public static boolean isSupportedImage(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * Decodes a Base64 picture (a "data:image/...;base64," prefix is skipped); null when it is
     * not a picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
