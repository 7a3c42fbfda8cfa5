package httpClient.httpResponseData;

import httpClient.ResponseBase;

/**
 * Title:LoginRefreshTokenResponse<br/>
 * Description:刷新token接口返回实体<br/>
 * PackageName: httpClient.httpResponseData<br/>
 */

public class LoginRefreshTokenResponse extends ResponseBase{

}
