// Stand-in for the old WeChat SDK's callback handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
// the old com.tencent.mm.sdk package is not served by the registry).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
