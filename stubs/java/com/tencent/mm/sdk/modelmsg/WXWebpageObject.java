// Stand-in for the old WeChat SDK's web page share object (com.tencent.mm.sdk.modelmsg.WXWebpageObject;
// the old com.tencent.mm.sdk package is not served by the registry).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
