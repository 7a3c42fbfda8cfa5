package httpClient.httpResponseData;

import httpClient.ResponseBase;

/**
 * <b>Title:</b> DefaultResponse <br/>
 * <b>Description:</b>解析不包含数据的默认返回. <br/>
 * <b>PackageName:</b> httpClient.httpResponseData <br/>
 */
public class DefaultResponse extends ResponseBase {
}
