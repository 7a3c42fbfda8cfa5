// Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp; the old
// com.tencent.mm.sdk package is not served by the registry).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * The command type the response answers (e.g. 5 = pay).
     */
    public abstract int getType();
}
