package com.galsatix.cylario.http.response;

public class GraphicIdentifyingCodeResp {
    private String uuid;
    private String imgBase64;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImgBase64() {
        return imgBase64;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }
}
