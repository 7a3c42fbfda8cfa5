package imgUpLoad.aliOss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads pictures to Aliyun OSS with the temporary (STS) credentials and endpoint the server
 * handed out in OSSImgData.
 */
public class OSSImgClient {

    private OSS mOss;

    public OSSImgClient(Context context, OSSImgData ossImgData) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossImgData.getAccessKeyId(), ossImgData.getAccessKeySecret(), ossImgData.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        mOss = new OSSClient(context.getApplicationContext(), ossImgData.getEndpoint(), credentialProvider, conf);
    }

    /**
     * Puts the request's file under its bucket and object key; progress and result come back on
     * the SDK's threads.
     */
    public void upLoadImgAction(OssUpLoadRequest request,
                                OSSProgressCallback<PutObjectRequest> progressCallback,
                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest put = new PutObjectRequest(request.getOssBucket(), request.getOssObjectKey(),
                request.getUploadFilePath());
        upLoadImgAction(put, progressCallback, completedCallback);
    }

    public void upLoadImgAction(PutObjectRequest put,
                                OSSProgressCallback<PutObjectRequest> progressCallback,
                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        put.setProgressCallback(progressCallback);
        mOss.asyncPutObject(put, completedCallback);
    }
}
