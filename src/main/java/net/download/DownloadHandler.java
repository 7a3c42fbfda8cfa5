package net.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.melsatia.IError;
import net.melsatia.IFailure;
import net.melsatia.IRequest;
import net.melsatia.ISuccess;
import net.torvirio.RestCreator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.MainHandler;

/**
 * Downloads URL through RestService.download and writes the body to DOWNLOAD_DIR (under the app's
 * files dir) as NAME, or as a time-stamped name with EXTENSION. ISuccess gets the file's path.
 */
public class DownloadHandler {

    private final Context CONTEXT;
    private final String BASE_URL;
    private final String URL;
    private final Map<String, Object> HEAD_PARAMS;
    private final Map<String, Object> PARAMS;
    private final IRequest REQUEST;
    private final String DOWNLOAD_DIR;
    private final String EXTENSION;
    private final String NAME;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;

    public DownloadHandler(Context context, String baseUrl, String url, Map<String, Object> headParams,
                           Map<String, Object> params, Map<String, Object> pathParams, IRequest request,
                           String downloadDir, String extension, String name,
                           ISuccess success, IFailure failure, IError error) {
        this.CONTEXT = context;
        this.BASE_URL = baseUrl;
        this.URL = url;
        this.HEAD_PARAMS = headParams;
        this.PARAMS = params;
        this.REQUEST = request;
        this.DOWNLOAD_DIR = downloadDir;
        this.EXTENSION = extension;
        this.NAME = name;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
    }

    public final void handleDownload() {
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        RestCreator.getRestService(BASE_URL).download(URL, PARAMS, HEAD_PARAMS)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            final ResponseBody body = response.body();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    saveFile(body);
                                }
                            }).start();
                        } else {
                            fail(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        fail(t);
                    }
                });
    }

    private void saveFile(ResponseBody body) {
        File dir = new File(CONTEXT.getFilesDir(), DOWNLOAD_DIR == null ? "download" : DOWNLOAD_DIR);
        String fileName = NAME;
        if (fileName == null) {
            fileName = "DOWN_" + System.currentTimeMillis() + (EXTENSION == null ? "" : "." + EXTENSION);
        }
        final File file = new File(dir, fileName);
        InputStream in = body.byteStream();
        OutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("can not create " + dir);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (SUCCESS != null) {
                        SUCCESS.onSuccess(file.getPath());
                    }
                    if (REQUEST != null) {
                        REQUEST.onRequestEnd();
                    }
                }
            });
        } catch (IOException e) {
            fail(e);
        } finally {
            body.close();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void fail(Throwable t) {
        final ResponeThrowable error = ExceptionHandler.handlerException(t);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ERROR != null) {
                    ERROR.onError(error.getCode(), error.getMessage());
                }
                if (FAILURE != null) {
                    FAILURE.onFailure();
                }
                if (REQUEST != null) {
                    REQUEST.onRequestEnd();
                }
            }
        });
    }
}
