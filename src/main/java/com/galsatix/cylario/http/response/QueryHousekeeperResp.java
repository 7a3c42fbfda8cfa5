/*
 * Serializable response holding a list of housekeeper entries, each with a name, a mobile number,
 * an avatar image string and a list of building names. No getter substitutes a default, so both
 * the outer list and each entry's buildingNames are null when the response leaves them out.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;
import java.util.List;

public class QueryHousekeeperResp implements Serializable{

    /**
     * 管家信息集合
     */
    private List<HousekeeperRespVor> housekeeperRespVos;

    public List<HousekeeperRespVor> getHousekeeperRespVos() {
        return housekeeperRespVos;
    }

    public void setHousekeeperRespVos(List<HousekeeperRespVor> housekeeperRespVos) {
        this.housekeeperRespVos = housekeeperRespVos;
    }

    /**
     * Static nested class, so entries are created without an outer QueryHousekeeperResp instance;
     * it implements Serializable itself because Java serialization of the outer list fails on any
     * element that is not serializable.
     */
    public static class HousekeeperRespVor implements Serializable{

        /**
         * 1.管家账号(非必传)
         */
        private String housekeeperName;

        /**
         * 2.管家电话
         */
        private String housekeeperMobile;

        /**
         * 3.管家头像
         */
        private String housekeeperImg;

        /**
         * 4.楼栋名称
         */
        private List<String> buildingNames;

        public String getHousekeeperName() {
            return housekeeperName;
        }

        public void setHousekeeperName(String housekeeperName) {
            this.housekeeperName = housekeeperName;
        }

        public String getHousekeeperMobile() {
            return housekeeperMobile;
        }

        public void setHousekeeperMobile(String housekeeperMobile) {
            this.housekeeperMobile = housekeeperMobile;
        }

        public String getHousekeeperImg() {
            return housekeeperImg;
        }

        public void setHousekeeperImg(String housekeeperImg) {
            this.housekeeperImg = housekeeperImg;
        }

        public List<String> getBuildingNames() {
            return buildingNames;
        }

        public void setBuildingNames(List<String> buildingNames) {
            this.buildingNames = buildingNames;
        }
    }
}
