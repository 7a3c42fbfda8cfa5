package com.galsatix.cylario.utils;

/**
 * State of the app-update download, shared by the screens that show it.
 * Status: -1 none, 0 finished, 1 failed, 2 started, 3 in progress.
 */
public class DownloadFileUtils {

    public static final int STATUS_NONE = -1;
    public static final int STATUS_FINISHED = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_DOWNLOADING = 3;

    private static volatile DownloadFileUtils instance;

    private int downLoadStatus = STATUS_NONE;
    private int downLoadPercent;

    private DownloadFileUtils() {
    }

    public static DownloadFileUtils getInstance() {
        if (instance == null) {
            synchronized (DownloadFileUtils.class) {
                if (instance == null) {
                    instance = new DownloadFileUtils();
                }
            }
        }
        return instance;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    /** 0-100. */
    public int getDownLoadPercent() {
        return downLoadPercent;
    }
}
