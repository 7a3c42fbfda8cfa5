package com.galsatix.cylario.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.galsatix.cylario.http.requestBean.GetNewsVersionRequest;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import config.AppConfig;
import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import util.PreferencesUtils;
import util.StringUtils;
import widget.JSCommonDialog;

/**
 * App update: learns the newest version (from the home page data through dealVersion, or asked
 * for with queryVersion on /app/get_news_version), remembers it, offers the update in a dialog,
 * downloads the APK with progress reported to the callback and starts its installation.
 */
public class UpdateApkLogic {

    private static final String KEY_VERSION_NO = "NEW_VERSION_NO";
    private static final String KEY_VERSION_NAME = "NEW_VERSION_NAME";
    private static final String KEY_DOWNLOAD_URL = "NEW_VERSION_DOWNLOAD_URL";
    private static final String KEY_VERSION_INFO = "NEW_VERSION_INFO";

    public interface UpdateApkLogicCallBack {
        void showToast(String des);

        void showDefaultLoadingDialog();

        void dismissLoadingDialog();

        void updateProgress(int progress, String des);

        void noUpdateAction();
    }

    private final Activity mActivity;
    private final UpdateApkLogicCallBack mCallBack;
    private volatile boolean mDownloading;
    private volatile boolean mStopDownload;
    private File mApkFile;

    public UpdateApkLogic(Activity activity, UpdateApkLogicCallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * true when the newest known version code is above the installed one.
     */
    public static boolean isHaveNewVersion(Context context) {
        return StringUtils.string2Int(PreferencesUtils.getAppString(context, KEY_VERSION_NO, ""))
                > AppConfig.getInstance().getVersionNo();
    }

    /**
     * Takes the newest version; when it is newer the update is offered (right away when forced),
     * otherwise noUpdateAction; on the UI thread, whichever thread calls.
     */
    public void dealVersion(final VersionInfo versionInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                offerVersion(versionInfo);
            }
        });
    }

    private void offerVersion(VersionInfo versionInfo) {
        if (versionInfo == null || versionInfo.getVersionNo() == null) {
            mCallBack.noUpdateAction();
            return;
        }
        PreferencesUtils.putAppString(mActivity, KEY_VERSION_NO, versionInfo.getVersionNo());
        PreferencesUtils.putAppString(mActivity, KEY_VERSION_NAME, versionInfo.getName());
        PreferencesUtils.putAppString(mActivity, KEY_DOWNLOAD_URL, versionInfo.getDownloadUrl());
        PreferencesUtils.putAppString(mActivity, KEY_VERSION_INFO, versionInfo.getVerionInfo());
        if (!isHaveNewVersion(mActivity)) {
            mCallBack.noUpdateAction();
            return;
        }
        if ("1".equals(versionInfo.getIsForced())) {
            initLoadingCommonDialog();
        } else {
            mCallBack.updateProgress(0, versionInfo.getVerionInfo());
        }
    }

    /**
     * Asks the server for the newest version. manual: the user asked, so "already newest" is
     * told too.
     */
    public void queryVersion(final boolean manual) {
        mCallBack.showDefaultLoadingDialog();
        BaseProtocol.postConnection(mActivity, new GetNewsVersionRequest(), new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.dismissLoadingDialog();
                        if (!"0".equals(jsonData.optString("resultCode"))) {
                            mCallBack.showToast(jsonData.optString("message", "获取版本信息失败"));
                            return;
                        }
                        JSONObject obj = jsonData.optJSONObject("obj");
                        VersionInfo versionInfo = obj == null ? null : new Gson().fromJson(obj.toString(), VersionInfo.class);
                        dealVersion(versionInfo);
                        if (manual) {
                            if (!isHaveNewVersion(mActivity)) {
                                mCallBack.showToast("当前已是最新版本");
                            } else if (versionInfo == null || !"1".equals(versionInfo.getIsForced())) {
                                // a forced update has already been offered by dealVersion
                                initLoadingCommonDialog();
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.dismissLoadingDialog();
                        if (manual) {
                            mCallBack.showToast(exception.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Offers the known new version; "立即更新" starts the download.
     */
    public void initLoadingCommonDialog() {
        if (mActivity.isFinishing() || mDownloading) {
            return;
        }
        String versionName = PreferencesUtils.getAppString(mActivity, KEY_VERSION_NAME, "");
        String info = PreferencesUtils.getAppString(mActivity, KEY_VERSION_INFO, "");
        new JSCommonDialog.Builder(mActivity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(info == null ? "" : info)
                .setMessageGravity(android.view.Gravity.START)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startDownload();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void startDownload() {
        final String url = PreferencesUtils.getAppString(mActivity, KEY_DOWNLOAD_URL, "");
        if (url == null || url.length() == 0) {
            mCallBack.showToast("下载地址无效");
            return;
        }
        File dir = mActivity.getExternalFilesDir(null) != null ? mActivity.getExternalFilesDir(null) : mActivity.getFilesDir();
        mApkFile = new File(dir, "update.apk");
        mDownloading = true;
        mStopDownload = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    private void postProgress(final int progress, final String des) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallBack.updateProgress(progress, des);
            }
        });
    }

    private void download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        boolean finished = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(mApkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while (!mStopDownload && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(Math.min(percent, 99), "正在下载");
                }
            }
            finished = !mStopDownload;
        } catch (IOException e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallBack.showToast("下载失败，请稍后重试");
                }
            });
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            mDownloading = false;
        }
        if (finished) {
            postProgress(100, "下载完成");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    installApk();
                }
            });
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    /**
     * Opens the package installer on the downloaded APK.
     */
    public void installApk() {
        if (mApkFile == null || !mApkFile.exists()) {
            mCallBack.showToast("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mApkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mApkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    /**
     * Stops a running download and shows the update badge without progress again.
     */
    public void stopDownloadAndRefreshUI() {
        mStopDownload = true;
        mCallBack.updateProgress(0, "已取消下载");
    }
}
