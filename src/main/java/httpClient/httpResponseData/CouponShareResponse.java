/*
 * Holds the share-callback reply. Gson fills obj with a shareUrlInfo carrying shareUrl, and
 * getMessage swaps the server text for a fixed fallback message whenever isSuccess reports
 * failure.
 */
package httpClient.httpResponseData;

import httpClient.ResponseBase;

/**
 * <b>Title:</b> CouponShareResponse <br/>
 * <b>Description:</b> 分享回调. <br/>
 * <b>PackageName:</b> httpClient.httpResponseData <br/>
 */
public class CouponShareResponse extends ResponseBase {

    private shareUrlInfo obj;

    public shareUrlInfo getObj() {
        return obj;
    }

    public void setObj(shareUrlInfo obj) {
        this.obj = obj;
    }

    /**
     * Static so Gson can create it on its own, without an enclosing response instance.
     */
    public static class shareUrlInfo {
        private String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    @Override
    public String getMessage() {
        if (!isSuccess()) {
            return "服务出小差了，请稍后再试";
        }
        return super.getMessage();
    }
}
