/*
 * Image helpers for shrinking and saving photos to external storage. Scaling takes two passes: a
 * bounds-only decode reads the size, an integer inSampleSize is derived against a target box, then
 * the real decode runs. compressImage then lowers JPEG quality in steps until the data fits about
 * 300 KB. Saved files go under a galsatix folder in the path from getSDCardPath, named either by
 * timestamp or with the fixed auth_img name that each save overwrites.
 */
package com.js.usercar.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.ScreenUtils;

public class ImageTools {
    /**
     * 按屏幕尺寸缩放并压缩照片，保存后返回保存路径
     *
     * @param path 照片路径
     */
    public static String getCompressedImgPath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // The target box is 70% of the screen; on a 1080x1920 screen that is 756x1344.
        float hh = ScreenUtils.getScreenH(context) * .7f;
        float ww = ScreenUtils.getScreenW(context) * .7f;
        int be = 1;
        // A 4000x3000 landscape photo on that screen gives be = (int)(4000/756) = 5; square
        // images, or ones already inside the box, keep be = 1.
        if (w > h && w > ww) {
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / hh);
        }
        if (be <= 0) be = 1;

        // BitmapFactory rounds inSampleSize down to a power of two, so a value of 5 decodes at a
        // quarter of each side.
        options.inSampleSize = be;
        b = BitmapFactory.decodeFile(path, options);
        // The result is then quality-compressed and written to the fixed auth_img file; the return
        // is that path, or an empty string if writing failed.
        return ImageTools.saveBitmap(ImageTools.compressImage(b));
    }

    /**
     * 保存相机拍照后的照片地址
     * @param bitmap
     * @return
     */
    public static String saveCompressBitmapFile(Bitmap bitmap) {
        // Names are unique only to the second, so two saves within one second share a name and the
        // later overwrites the earlier.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        String newFilePath = getSDCardPath() + "/galsatix/file/temp/"+filename+".jpeg";
        File imgFile = new File(newFilePath);
        // If the folder cannot be created, the stream below throws an IOException and an empty
        // string is returned.
        imgFile.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgFile);
            // Quality 100 with no resizing, so the file keeps full detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Callers get an empty string on failure, not null.
            return "";
        }
        return newFilePath;
    }

    public static String saveBitmap(Bitmap bmp) {
        // A hidden .temp folder with one fixed file name, so each call replaces the previous
        // image.
        String newFilePath = getSDCardPath() + "/galsatix/file/.temp/";
        File file = null;
        FileOutputStream out = null;
        try {
            file = new File(newFilePath + "auth_img" + ".jpeg");// 将要保存图片的路径
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取压缩后的图片
     *
     * @param activity Activity
     * @param uri      uri地址
     * @return bitmap
     * @throws IOException
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        // The stream is opened twice because the bounds-only decode consumes it.
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 means the decoder could not read the data, so null is returned without a second read.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // For example, 1920x1080 gives be = (int)(1920/480) = 4, and a 1080x1920 portrait gives
        // (int)(1920/800) = 2.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // A fresh stream for the full decode at the chosen sample size.
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 质量压缩方法
     *
     * @param bitmapOut
     * @return
     */
    public static Bitmap compressImage(Bitmap bitmapOut) {
        // Starts at quality 100, then while the JPEG exceeds the limit re-encodes at 100, 80, 60,
        // 40, 20 and 0. The check uses whole kilobytes, so anything under 308224 bytes passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapOut.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 300 && options >= 0) {  //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmapOut.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 20;//每次都减少20
        }
        // The returned bitmap carries the lossy artefacts but keeps the same pixel dimensions.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * 根据Uri获取File
     *
     * @param context 当前Activity
     * @param uri     uri地址
     * @return
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        // Content URIs are resolved through the _data column of a resolver query, and file URIs
        // map straight to their path; any other scheme gives null.
        if (uri.getScheme().toString().compareTo("content") == 0) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);// 根据Uri从数据库中找
            if (cursor != null) {
                int index = cursor.getColumnIndex("_data");
                // This is null when the cursor is empty or has no _data column, and the method
                // then falls through to return null.
                String filePath = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;// 获取图片路径
                cursor.close();
                if (filePath != null) {
                    return new File(filePath);
                }
            }
        } else if (uri.getScheme().toString().compareTo("file") == 0) {
            return new File(uri.getPath());
        }
        return null;
    }

    public static String getSDCardPath() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // External storage is used when mounted or when it is built in rather than removable;
        // otherwise the internal data directory is used.
        if (sdCardExist || !Environment.isExternalStorageRemovable()) {//sd卡存在
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return getPhoneCardPath();//手机内存
    }

    /**
     * 手机内存
     */
    public static String getPhoneCardPath() {
        File path = Environment.getDataDirectory();
        String sFormat = path.getPath().toString();
        return sFormat;
    }
}
