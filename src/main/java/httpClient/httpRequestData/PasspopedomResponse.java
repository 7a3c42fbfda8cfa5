package httpClient.httpRequestData;

import httpClient.ResponseBase;

/**
 * Door pass rights of the user in an area (ac_estate_passpopedom).
 */
public class PasspopedomResponse extends ResponseBase {
    private PassPopeDomData obj;

    public PassPopeDomData getObj() {
        return obj;
    }

    public void setObj(PassPopeDomData obj) {
        this.obj = obj;
    }

    public static class PassPopeDomData {
        /**
         * 人员ID
         */
        private String personId;
        /**
         * 用户账号
         */
        private String userId;
        /**
         * 通行权限
         */
        private String passPopeDom;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPassPopeDom() {
            return passPopeDom;
        }

        public void setPassPopeDom(String passPopeDom) {
            this.passPopeDom = passPopeDom;
        }
    }
}
