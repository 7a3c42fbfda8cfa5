/*
 * Describes the storage-settings request for BaseProtocol: which URL to post to and what tag to
 * log under.
 */
package imgUpLoad.jsUpload;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 获取阿里云图片服务器信息请求
 */

public class OssInfoRequest extends RequestBase {


    @Override
    public String getUrl() {
        return HttpUrl.ossInfo_upload;
    }

    @Override
    public String getLogTag() {
        return "获取阿里云图片服务器信息";
    }

}
