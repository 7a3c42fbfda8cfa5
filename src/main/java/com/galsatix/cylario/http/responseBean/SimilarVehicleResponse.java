/*
 * Response bean for a SimilarVehicleInfo list under obj.carList. getObj and getCarList substitute
 * fresh empty instances.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.SimilarVehicleInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class SimilarVehicleResponse extends ResponseBase {


    private ObjBean obj;

    public ObjBean getObj() {
        // getObj never returns null, but the fallback ObjBean is not stored.
        return obj == null ? new ObjBean() : obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private List<SimilarVehicleInfo> carList;

        public List<SimilarVehicleInfo> getCarList() {
            // When ListUtils.isEmpty flags carList, each call returns a new ArrayList. Items added
            // to that list are not kept on this bean.
            return ListUtils.isEmpty(carList) ? new ArrayList<>() : carList;
        }

        public void setCarList(List<SimilarVehicleInfo> carList) {
            this.carList = carList;
        }
    }
}
