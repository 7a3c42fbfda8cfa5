// Stand-in for the old WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq; the old
// com.tencent.mm.sdk package is not served by the registry).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /**
     * The command type (e.g. 2 = send message, 5 = pay).
     */
    public abstract int getType();
}
