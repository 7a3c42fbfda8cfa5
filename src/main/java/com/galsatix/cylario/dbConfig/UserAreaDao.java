/*
 * Keeps the user-area record in LitePal: each save method deletes all existing rows before saving,
 * leaving at most one row, and the getter returns the first row or null. All public methods are
 * synchronized on the class, so one delete-then-save cannot interleave with another save or read.
 */
package com.galsatix.cylario.dbConfig;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.http.response.LoadingDataResp;
import com.galsatix.cylario.http.responseBean.LoadingDataResponse;
import com.galsatix.cylario.http.responseBean.UserAreaResponseData;

import java.util.List;

import org.litepal.LitePal;

import util.L;
import util.ListUtils;

public class UserAreaDao {


    public synchronized static void save(UserAreaResponseData data) {
        L.d("cxd", "baocun -- data = " + JSON.toJSONString(data));
        deleteAll();
        data.save();
        // Reads the record back only for its debug log; the returned value is discarded.
        getUserAreaResponseData();
    }



    /**
     * Copies the four area fields from the response's obj section into a new record that replaces
     * the stored one; the overload below does the same from a flat response.
     */
    public synchronized static void savePageData (LoadingDataResponse response){
        LoadingDataResponse.ObjBean objBean  = response.getObj();

        UserAreaResponseData data = new UserAreaResponseData();
        data.setIsNeedModifyTelephone(objBean.getIsNeedModifyTelephone());
        data.setModifyAreaNames(objBean.getModifyAreaNames());
        data.setNotModifyAreaNames(objBean.getNotModifyAreaNames());
        data.setRecordIds(objBean.getRecordIds());
        deleteAll();
        data.save();
    }
    public synchronized static void savePageData (LoadingDataResp resp){

        UserAreaResponseData data = new UserAreaResponseData();
        data.setIsNeedModifyTelephone(resp.getIsNeedModifyTelephone());
        data.setModifyAreaNames(resp.getModifyAreaNames());
        data.setNotModifyAreaNames(resp.getNotModifyAreaNames());
        data.setRecordIds(resp.getRecordIds());
        deleteAll();
        data.save();
    }
    private static void deleteAll() {
        LitePal.deleteAll(UserAreaResponseData.class);
    }



    public synchronized static UserAreaResponseData getUserAreaResponseData () {
        List<UserAreaResponseData> list = LitePal.findAll(UserAreaResponseData.class);
        L.d("cxd","list.size === "+JSON.toJSONString(list));

        if(ListUtils.isNotEmpty(list)){
            return list.get(0);
        }else {
            // An empty table yields null, so callers must check before use.
            return null;
        }

    }


}
