/*
 * Response for an image verification code, whose payload pairs a uuid with the image as Base64
 * text.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import util.StringUtils;

public class GraphicIdentifyingCodeResponse extends ResponseBase {
    private ObjBean obj;

    public ObjBean getObj() {
        // A missing obj yields a new empty ObjBean on each call; it is not stored, so values set
        // on it are lost.
        return obj == null? new ObjBean() :obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * uuid :
         * imgBase64 :
         */

        private String uuid;
        private String imgBase64;

        public String getUuid() {
            // A null or empty uuid comes back as "", so callers never see null; getImgBase64 does
            // the same for the image text.
            return StringUtils.isEmpty(uuid)?"":uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getImgBase64() {
            return StringUtils.isEmpty(imgBase64)?"":imgBase64;
        }

        public void setImgBase64(String imgBase64) {
            this.imgBase64 = imgBase64;
        }
    }
}
