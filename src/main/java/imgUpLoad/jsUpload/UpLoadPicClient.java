/*
 * Uploads a list of pictures to OSS one at a time. For each picture it first asks the backend for
 * fresh settings through ImgUpLoadLogic, builds the key "CYLARIO/<type>/<key>.jpg", stores the
 * endpoint in UserConfig and puts the local file with OSSImgClient. Only after that upload
 * succeeds does it advance upLoadIndex and start the next picture, so the work is a chain of
 * callbacks, not a loop. Any failure stops the chain, calls upLoadFail and closes the dialog. When
 * the index passes the end, upLoadFinish receives the keys that were collected. Call addData
 * before startUpLoad.
 */
package imgUpLoad.jsUpload;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import config.UserConfig;

import entity.ServicePic;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import imgUpLoad.aliOss.OSSImgClient;
import imgUpLoad.aliOss.OSSImgData;
import imgUpLoad.aliOss.OssUpLoadRequest;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.LoadingProgressMsgDialog;

/**
 * 管理上传阿里云图片
 */

public class UpLoadPicClient {
    /**
     * Filled by addData; each picture's uploaded flag is changed in place on these shared
     * ServicePic objects.
     */
    private List<ServicePic> imgList = new ArrayList<>();
    /**
     * Used to run callbacks on the UI thread, to show toasts and dialogs, and as the context for
     * OSSImgClient and UserConfig.
     */
    private Activity activity;
    private UpLoadPicClientCallBack callBack;
    private LoadingProgressMsgDialog mLoadingDialog;
    /**
     * Grows by one object key per picture stored, in upload order. startUpLoad does not reset
     * it.
     */
    private List<String> upLoadUrl = new ArrayList<>();
    /**
     * Position of the picture in progress; the skip step in getPicOssInfoAction and the success
     * handler both advance it.
     */
    private int upLoadIndex = 0;
    /**
     * Becomes the middle part of the object key; a non-empty constructor argument replaces this
     * default.
     */
    private String imgType = "CYLARIO";

    /**
     * Type values callers can pass; FEEDBACK also hides the progress dialog.
     */
    public static final String REPAIR_REPORT = "REPAIR_REPORT";
    public static final String FEEDBACK = "FEEDBACK";
    public static final String HEAD = "HEAD";

    public UpLoadPicClient(Activity activity, String imgType, UpLoadPicClientCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // A null or empty type keeps the default.
        if (StringUtils.isNotEmpty(imgType)) {
            this.imgType = imgType;
        }
        // Built up front so showLoadingDialog normally reuses this one configured instance.
        initDialog();
    }

    public void addData(List<ServicePic> imgList) {
        // Replaces the list instead of appending to it; upLoadUrl is left untouched.
        this.imgList.clear();
        this.imgList.addAll(imgList);
    }

    public void startUpLoad() {
        // With no pictures nothing starts and no callback is called.
        if (ListUtils.isNotEmpty(imgList)) {
            // Restarts from the first picture; pictures already flagged as uploaded are skipped
            // further on.
            upLoadIndex = 0;
            getPicOssInfoAction(upLoadIndex);
        }
    }

    /**
     * 获取阿里云服务器信息
     */
    private void getPicOssInfoAction(int upLoadIndex) {
        // For any type other than FEEDBACK, the message is refreshed for every picture reached,
        // skipped ones included, and shows a one-based number.
        if (!UpLoadPicClient.FEEDBACK.equalsIgnoreCase(UpLoadPicClient.this.imgType)) {
            showLoadingDialog("上传第 " + (upLoadIndex + 1) + " 图片...");
        }

        // Reads the parameter; UpLoadPicClient.this.upLoadIndex below is the field of the same
        // name.
        final ServicePic pic = imgList.get(upLoadIndex);
        L.d("http", " 上传 pic.isUpload() = " + pic.isUpload());
        // An uploaded picture is skipped only while it is not the last one; with 3 pictures all
        // flagged, indexes 0 and 1 are skipped and index 2 is sent again, so the chain ends with a
        // real upload whose success calls upLoadFinish.
        if (pic.isUpload() && UpLoadPicClient.this.upLoadIndex < imgList.size() - 1) { //已经上传过
            // Pre-increment moves the field before the recursive call so the success handler
            // carries on from here; skipped pictures add no key to upLoadUrl.
            getPicOssInfoAction(++UpLoadPicClient.this.upLoadIndex);
        } else {
            final String newImgUrl = pic.getPicLocalUrl();
            // Settings are fetched anew for every picture, so each picture gets its own server key
            // and credentials.
            ImgUpLoadLogic.getOssInfoAciton(activity, new QueryLogicCallBack<OssInfoResponse>() {
                @Override
                public void finishEnd(OssInfoResponse response) {
                    L.d("http", " 上传返回 finishEnd response = " + response.toString());
                    // Needs success equal to "true" in any letter case and a non-null respData;
                    // anything else goes to the failure branch.
                    if (response.getSuccess().equalsIgnoreCase("true") && response.getRespData() != null) {
                        String objectKey = response.getRespData().getObjectKey();
                        // Example: with type HEAD and a server key abc, the result is
                        // "CYLARIO/HEAD/abc.jpg".
                        objectKey = "CYLARIO/" + UpLoadPicClient.this.imgType + "/" + objectKey + ".jpg";
                        L.d("http", " 上传返回 finishEnd objectKey = " + objectKey);
                        OSSImgData ossImgData = response.getRespData();
                        // Writes the full path back into the response object, so the upload and
                        // the finish callback both see it.
                        ossImgData.setObjectKey(objectKey);
                        UserConfig.saveOssEndPointUrl(UpLoadPicClient.this.activity, ossImgData.getEndpoint());
                        upLoadImgByOss(newImgUrl, ossImgData, pic);
                    } else {
                        // The chain stops here: upLoadIndex stays on this picture and no further
                        // request is made.
                        if (callBack != null) {
                            callBack.upLoadFail();
                        }
                        dismissLoadingDialog();
                        T.showShort(UpLoadPicClient.this.activity, "上传失败");
                    }
                }

                @Override
                public void errorEnd(JsHttpException exception) {
                    L.d("http", " 上传返回 errorEnd exception = " + exception.toString());
                    if (callBack != null) {
                        callBack.upLoadFail();
                    }
                    dismissLoadingDialog();
                    T.showShort(UpLoadPicClient.this.activity, exception.getMessage(UpLoadPicClient.this.activity));
                }
            });
        }
    }

    /**
     * 调用阿里云oss上传图片
     *
     * @param imgUrl   本地图片地址
     * @param ossImgData 阿里云服务器配置信息
     */
    private synchronized void upLoadImgByOss(String imgUrl, final OSSImgData ossImgData, final ServicePic pic) {
        // synchronized holds this client's lock while the request is built and handed to
        // OSSImgClient.
        OssUpLoadRequest request = new OssUpLoadRequest();
        request.setOssBucket(ossImgData.getBucket());
        request.setOssObjectKey(ossImgData.getObjectKey());
        request.setUploadFilePath(imgUrl);
        // A new OSS client is built for each picture from that picture's settings.
        OSSImgClient ossImgClient = new OSSImgClient(activity, ossImgData);
        ossImgClient.upLoadImgAction(request, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                L.d("http", " 上传到ali onSuccess  ");
                if (request != null) {
                    L.d("http", " 上传到ali onSuccess  PutObjectRequest: " + request.toString());
                }
                if (result != null) {
                    L.d("http", " 上传到ali onSuccess  PutObjectResult: " + result.toString());
                }
                // Bookkeeping and the next step run on the UI thread, the same thread where
                // getPicOssInfoAction's callbacks run.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Flagging the shared ServicePic lets a later startUpLoad on the same list
                        // skip this picture.
                        pic.setUpload(true);
                        upLoadUrl.add(ossImgData.getObjectKey());
                        if (callBack != null) {
                            L.d("http", " 上传到ali onSuccess  notifyItem");
                            // Passes the index before it is incremented, which is this picture's
                            // position in imgList.
                            callBack.notifyItem(upLoadIndex);
                        }
                        upLoadIndex++;
                        L.d("http", " 上传到ali onSuccess  (upLoadIndex >= imgList.size())： " + (upLoadIndex >= imgList.size()));
                        // With two pictures: after index 0 succeeds, 1 < 2 and the next upload
                        // starts; after index 1 succeeds, 2 >= 2 and the chain finishes.
                        if (upLoadIndex >= imgList.size()) {
                            dismissLoadingDialog();
                            if (callBack != null) {
                                L.d("http", " 上传到ali onSuccess  upLoadFinish");
                                // Passes the settings of the last uploaded picture together with
                                // every key collected so far.
                                callBack.upLoadFinish(ossImgData, upLoadUrl);
                            }
                        } else {
                            getPicOssInfoAction(upLoadIndex);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                L.d("http", " 上传到ali onFailure  ");
                if (request != null) {
                    L.d("http", " 上传到ali onFailure  putObjectRequest: " + request.toString());
                }
                if (clientException != null) {
                    L.d("http", " 上传到ali onFailure  ClientException: " + clientException.toString());
                }
                if (serviceException != null) {
                    L.d("http", " 上传到ali onFailure  ServiceException: " + serviceException.toString());
                }

                // After a failure, upLoadIndex and the flags stay as they were; a later
                // startUpLoad restarts at 0 and skips flagged pictures.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.upLoadFail();
                        }
                        T.showShort(activity, "图片上传失败");
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void initDialog() {
        mLoadingDialog = new LoadingProgressMsgDialog(activity);
        // Touches and the cancel action cannot close the dialog while an upload is running.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back press so it cannot reach the dialog's default handling;
                // repeats and other keys return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void showLoadingDialog(String msg) {
        // Nothing is shown once the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!activity.isFinishing()) {
            if (null != mLoadingDialog) { // 更新原有mLoadingDialog
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.show();
            } else {
                // A dialog created here does not get the cancel and back-key settings from
                // initDialog.
                mLoadingDialog = new LoadingProgressMsgDialog(activity);
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, and only while the activity is not finishing.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (!activity.isFinishing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Every method here is called from code run through runOnUiThread, so an implementation may
     * update views directly.
     */
    public interface UpLoadPicClientCallBack {
        /**
         * imgUrl carries the OSSImgData of the last uploaded picture, and upLoadUrl carries every
         * collected key.
         */
        void upLoadFinish(OSSImgData imgUrl, List<String> upLoadUrl);

        void upLoadFail();

        /**
         * position is an index into the list passed to addData.
         */
        void notifyItem(int position);
    }
}
