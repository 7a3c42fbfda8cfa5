package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;

import config.AppConfig;

/**
 * Image loading through Glide: into views, into callbacks, and downloads to local files (the
 * synchronous methods block and must run off the main thread).
 */
public class GlideTools {

    private static final String TAG = "GlideTools";

    /**
     * Told when a bitmap load of setImgByGlide(..., GlideCallBack) ends.
     */
    public interface GlideCallBack {
        void loadFinish(Bitmap bitmap);

        void loadError(Exception e);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * Loads url (a web address or local path) into the view; placeholder shows while loading and
     * on failure or an empty url.
     */
    public static void setImgByGlide(Context context, String url, int placeholder, ImageView imageView) {
        setImgByGlide(context, url, placeholder, imageView, true);
    }

    /**
     * As above; useCache false loads the picture afresh, bypassing the memory and disk caches.
     */
    public static void setImgByGlide(Context context, String url, int placeholder, ImageView imageView, boolean useCache) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .skipMemoryCache(!useCache)
                .diskCacheStrategy(useCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Loads url as a bitmap of at most width x height and hands it to callBack (on the main
     * thread).
     */
    public static void setImgByGlide(Context context, String url, int placeholder, int width, int height,
                                     final GlideCallBack callBack) {
        Glide.with(context).asBitmap().load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callBack != null) {
                            callBack.loadFinish(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callBack != null) {
                            callBack.loadError(new Exception("image load failed"));
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                    }
                });
    }

    /**
     * Loads a full-screen picture (e.g. the start-page advert) cropped to fill the view.
     */
    public static void setImgByGlideScreen(Context context, String path, int placeholder, ImageView imageView) {
        Glide.with(context).load(path)
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Downloads url through Glide's disk cache and copies it into the advert picture folder;
     * returns the local path, "" on failure. Blocks.
     */
    public static String saveImageAndGetPathByGlide(Context context, String url) {
        try {
            File cached = Glide.with(context).downloadOnly().load(url).submit().get();
            String folder = AppConfig.getInstance().getPicADPath();
            if (StringUtils.isBlank(folder)) {
                return cached.getAbsolutePath();
            }
            FileUtils.makeFolders(folder);
            File target = new File(folder, localName(url));
            copy(cached, target);
            return target.getAbsolutePath();
        } catch (Exception e) {
            L.e(TAG, "save " + url + " failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Downloads url scaled to the screen size and saves it as JPEG in the advert picture folder;
     * returns the local path, "" on failure. Blocks.
     */
    public static String saveImageByTargetSize(Context context, String url) {
        try {
            int width = ScreenUtils.getScreenW(context);
            int height = ScreenUtils.getScreenH(context);
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit(width, height).get();
            String folder = AppConfig.getInstance().getPicADPath();
            if (StringUtils.isBlank(folder)) {
                folder = context.getCacheDir().getAbsolutePath();
            }
            String path = new File(folder, localName(url)).getAbsolutePath();
            return BitmapUtil.saveBitmap(folder, path, bitmap) ? path : "";
        } catch (Exception e) {
            L.e(TAG, "save " + url + " failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The picture at url as a bitmap, null on failure. Blocks.
     */
    public static Bitmap getBitmapImage(Context context, String url) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            L.e(TAG, "load " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The bitmap as PNG bytes; null for no bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * File name for a downloaded url: its own name, or a hash of it when it has none.
     */
    private static String localName(String url) {
        String name = GeneralUtil.getFileNameFromUrl(url);
        if (StringUtils.isBlank(name) || !BitmapUtil.isSupportedImage(name)) {
            name = Integer.toHexString(url.hashCode()) + ".jpg";
        }
        return name;
    }

    private static void copy(File from, File to) throws java.io.IOException {
        java.io.FileInputStream in = null;
        java.io.FileOutputStream out = null;
        try {
            in = new java.io.FileInputStream(from);
            out = new java.io.FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            FileUtils.closeIO(in);
            FileUtils.closeIO(out);
        }
    }
}
