/*
 * Wraps a single flag string inside the ResponseBase envelope; a missing payload yields a new,
 * empty data object rather than null.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.ResponseBase;

import util.StringUtils;

public class ServiceDalayExistsResponse extends ResponseBase {
    private ServiceDalayExistsResponseData obj;

    public ServiceDalayExistsResponseData getObj() {
        return obj == null ? new ServiceDalayExistsResponseData() : obj;
    }

    public void setObj(ServiceDalayExistsResponseData obj) {
        this.obj = obj;
    }

    public class ServiceDalayExistsResponseData{
        private String flag;

        /**
         * Uses isBlank where the sibling beans use isEmpty, so a flag made only of whitespace also
         * comes back as "".
         */
        public String getFlag() {
            return StringUtils.isBlank(flag)?"":flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
