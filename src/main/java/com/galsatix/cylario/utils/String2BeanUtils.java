/*
 * Parses JSON text with fastjson into app entities. Json2LockCarList walks the vehiclePark array
 * and turns each object into a LockCarInfo, replacing null fields with empty strings. It keeps
 * entries according to their isMonthcardcar and authenStatus values. isParkingLock reads the first
 * element of the parkInfo array into a ParkingDetailInfo.
 */
package com.galsatix.cylario.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsatix.cylario.entity.LockCarInfo;
import com.galsatix.cylario.entity.ParkingDetailInfo;

import java.util.ArrayList;

import util.ObjectUtils;
import util.StringUtils;

/**
 * @describe 字符串转bean的工具类
 **/
public class String2BeanUtils {


    //解析sdk返回的凭证类型数据为锁车的实体LockCarInfo
    public static ArrayList<LockCarInfo> Json2LockCarList(String jsonString){
        // A null parse result, a missing vehiclePark array or an empty array all yield this empty
        // list, never null.
        ArrayList<LockCarInfo> lockCarlist=new ArrayList<LockCarInfo>();
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        if(jsonObject!=null){
            JSONArray jsonArray = jsonObject.getJSONArray("vehiclePark");
            if(jsonArray!=null){
                for(int i=0;i<jsonArray.size();i++){
                    LockCarInfo lockCarInfo = new LockCarInfo();
                    JSONObject json = jsonArray.getJSONObject(i);
                    if(json!=null){
                        lockCarInfo.setCarId(ObjectUtils.nullStrToEmpty(json.getString("carId")));
                        lockCarInfo.setCarNo(ObjectUtils.nullStrToEmpty(json.getString("carNo")));
                        lockCarInfo.setParkCode(ObjectUtils.nullStrToEmpty(json.getString("parkCode")));
                        lockCarInfo.setInTime(ObjectUtils.nullStrToEmpty(json.getString("inTime")));
                        lockCarInfo.setIs_monthcardcar(ObjectUtils.nullStrToEmpty(json.getString("isMonthcardcar")));
                    }
                    // A null array element is skipped, so a LockCarInfo with unset fields is never
                    // added.
                    if(json==null){
                        continue;
                    }
                    // Entries whose isMonthcardcar is "0" are kept only when authenStatus is "2";
                    // any other isMonthcardcar value keeps the entry. E.g. isMonthcardcar "0" with
                    // authenStatus "1" is dropped, and isMonthcardcar "1" is kept.
                    if(StringUtils.isEquals(json.getString("isMonthcardcar"),"0")){
                        if(StringUtils.isEquals(json.getString("authenStatus"),"2")){
                            lockCarlist.add(lockCarInfo);
                        }
                    }else {
                        lockCarlist.add(lockCarInfo);
                    }
                }
            }
        }
        return lockCarlist;
    }

    /**
     * Without a "parkInfo" array the result is returned as newly constructed, with isLock never
     * set. When the array is present and non-empty, only its first element is read and isLock becomes 1.
     */
    public static ParkingDetailInfo isParkingLock(String jsonString){
        ArrayList<String> parkinglockcarinfos=new ArrayList<String>();
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        ParkingDetailInfo parkingDetailInfo = new ParkingDetailInfo();
        if(jsonObject!=null){
            JSONArray jsonArray = jsonObject.getJSONArray("parkInfo");
            if(jsonArray!=null && !jsonArray.isEmpty()){
                JSONObject json = jsonArray.getJSONObject(0);
                parkingDetailInfo.setIsLock(1);
                // name, parkCode and parkId are copied as returned, so they can be null, unlike
                // the emptied strings in Json2LockCarList.
                parkingDetailInfo.setName(json.getString("name"));
                parkingDetailInfo.setParkCode(json.getString("parkCode"));
                parkingDetailInfo.setParkId(json.getString("parkId"));
            }
        }

        return parkingDetailInfo;
    }
}
