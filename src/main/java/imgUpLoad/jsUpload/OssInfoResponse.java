/*
 * Target type that Gson fills from the storage-settings response. It holds a response code, a
 * boolean respMsg, a success flag kept as text and the nested OSSImgData. UpLoadPicClient compares
 * success with "true", ignoring case, and also checks respData for null before it reads the
 * credentials and the key.
 */
package imgUpLoad.jsUpload;

import imgUpLoad.aliOss.OSSImgData;

/**
 * 获取阿里云图片服务器返回信息bean
 */

public class OssInfoResponse {

    private String respCode;
    private boolean respMsg;
    /**
     * Kept as a string, so callers compare text rather than test a boolean.
     */
    private String success;//true false

    /**
     * The initializer gives a non-null default for an object built with the no-arg constructor.
     */
    private OSSImgData respData = new OSSImgData();

    @Override
    public String toString() {
        return "OssInfoResponse{" +
                "respCode='" + respCode + '\'' +
                ", respMsg=" + respMsg +
                ", success='" + success + '\'' +
                ", respData=" + respData +
                '}';
    }

    public OSSImgData getRespData() {
        return respData;
    }

    public void setRespData(OSSImgData respData) {
        this.respData = respData;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public boolean isRespMsg() {
        return respMsg;
    }

    public void setRespMsg(boolean respMsg) {
        this.respMsg = respMsg;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
