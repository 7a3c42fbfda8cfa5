package util;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import entity.ServicePic;
import imgUpLoad.aliOss.OSSImgData;
import imgUpLoad.jsUpload.UpLoadPicClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picture uploads: the avatar servlet of the legacy server (multipart POST), and one picture
 * through the OSS upload client.
 */
public class UploadUtils {

    private static final String TAG = "UploadUtils";

    /**
     * Told when upLoadImgAction has stored the picture: its local path and its object key on the
     * server.
     */
    public interface UpLoadImageCallback {
        void upLoadFinishAction(String localPath, String serverPath);
    }

    /**
     * Posts the avatar as JPEG (form fields "userId" and "file") to url and returns the reply body
     * ("success" when stored); "" when the request fails. Blocks.
     */
    public static String uploadHeadFile(Bitmap bitmap, String userId, String url) {
        if (bitmap == null || StringUtils.isBlank(url)) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", StringUtils.nullStringToDefault(userId))
                .addFormDataPart("file", StringUtils.nullStringToDefault(userId) + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()))
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                L.w(TAG, "avatar upload answered " + response.code());
                return "";
            }
            return response.body().string().trim();
        } catch (IOException e) {
            L.w(TAG, "avatar upload failed: " + e.getMessage());
            return "";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Uploads one local picture of the given type (e.g. "HEAD") through UpLoadPicClient and hands
     * its server object key to callback; a failed upload does not call back.
     */
    public static void upLoadImgAction(Activity activity, String imgType, final String localPath,
                                       final UpLoadImageCallback callback) {
        ServicePic pic = new ServicePic();
        pic.setPicLocalUrl(localPath);
        pic.setFileSize((int) FileUtils.getFileSize(localPath));
        pic.setPicIndex(1);
        List<ServicePic> list = new ArrayList<ServicePic>();
        list.add(pic);
        UpLoadPicClient client = new UpLoadPicClient(activity, imgType, new UpLoadPicClient.UpLoadPicClientCallBack() {
            @Override
            public void upLoadFinish(OSSImgData imgData, List<String> upLoadUrl) {
                if (callback != null && ListUtils.isNotEmpty(upLoadUrl)) {
                    callback.upLoadFinishAction(localPath, upLoadUrl.get(upLoadUrl.size() - 1));
                }
            }

            @Override
            public void upLoadFail() {
                L.w(TAG, "picture upload failed: " + localPath);
            }

            @Override
            public void notifyItem(int position) {
            }
        });
        client.addData(list);
        client.startUpLoad();
    }
}
