/*
 * Response bean whose obj holds two self-registration switches as raw strings. Neither the
 * switches nor obj get a default.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class SelfCfgResponse  extends ResponseBase {

    /**
     * This is a non-static inner class, so each instance needs an enclosing SelfCfgResponse.
     */
    public class SelfCfgEntity{
        private String enableFaceSelfCollect;//是否打开人脸自注册，0否，1是
        private String enableFamilySelfCollect;//是否打开亲情关怀自注册，0否，1是

        public String getEnableFaceSelfCollect() {
            return enableFaceSelfCollect;
        }

        public void setEnableFaceSelfCollect(String enableFaceSelfCollect) {
            this.enableFaceSelfCollect = enableFaceSelfCollect;
        }

        public String getEnableFamilySelfCollect() {
            return enableFamilySelfCollect;
        }

        public void setEnableFamilySelfCollect(String enableFamilySelfCollect) {
            this.enableFamilySelfCollect = enableFamilySelfCollect;
        }
    }

    private SelfCfgEntity obj;

    public SelfCfgEntity getObj() {
        // Returns null when obj was never set. Beans here that substitute an empty holder behave
        // differently.
        return obj;
    }

    public void setObj(SelfCfgEntity obj) {
        this.obj = obj;
    }
}
