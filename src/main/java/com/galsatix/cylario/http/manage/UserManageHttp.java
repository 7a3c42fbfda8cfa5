/*
 * Turns server JSON responses and login results into app entities, and keeps the latest result of
 * each kind in a field that callers read back through getters. Each receive method first replaces
 * its field with a new User or empty list and then fills it, so an older result is lost even when
 * the input is null. preseMyMsgList parses notices the same way as receiveMyMsgList but returns a
 * new list and leaves the field alone. Missing required keys make getString, getJSONArray or
 * getJSONObject throw JSONException, which goes to the caller.
 */
package com.galsatix.cylario.http.manage;

import com.galsatix.cylario.entity.AuthorizeSearchInfo;
import com.galsatix.cylario.entity.VehicleAdmissionStatusInfo;
import com.galsatix.cylario.http.response.LoginResp;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.entity.PushSetInfo;
import com.galsatix.jslifemodule.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

public class UserManageHttp {
     /**
      * Replaced by either receiveUserLogin overload; it stays null until one of them or setUser
      * runs.
      */
     private User user;
    private String sort;
    /**
     * Filled only by receiveMyMsgList, not by preseMyMsgList.
     */
    private List<PushInfo>  myPushList;

    /**
     * Filled by receiveVehicleAdmissionStatusList with the entries that have a non-empty parkCode.
     */
    private List<VehicleAdmissionStatusInfo> mVehicleAdmissionStatusInfoList;
    private List<AuthorizeSearchInfo> authorizeSearchInfoList;
    /**
     * No parser here fills this list; it changes only through setPushSetInfoList.
     */
    private List<PushSetInfo> pushSetInfoList;


    public List<PushSetInfo> getPushSetInfoList() {
        return pushSetInfoList;
    }

    public void setPushSetInfoList(List<PushSetInfo> pushSetInfoList) {
        this.pushSetInfoList = pushSetInfoList;
    }


    public List<AuthorizeSearchInfo> getAuthorizeSearchInfoList() {
        return authorizeSearchInfoList;
    }

    public void setAuthorizeSearchInfoList(List<AuthorizeSearchInfo> authorizeSearchInfoList) {
        this.authorizeSearchInfoList = authorizeSearchInfoList;
    }

    public List<VehicleAdmissionStatusInfo> getVehicleAdmissionStatusInfoList() {
        return mVehicleAdmissionStatusInfoList;
    }

    public void setVehicleAdmissionStatusInfoList(List<VehicleAdmissionStatusInfo> vehicleAdmissionStatusInfoList) {
        mVehicleAdmissionStatusInfoList = vehicleAdmissionStatusInfoList;
    }

    public List<PushInfo> getMyPushList() {
        return myPushList;
    }

    public void setMyPushList(List<PushInfo> myPushList) {
        this.myPushList = myPushList;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**登录*/
    public void receiveUserLogin(JSONObject loginInfoJson) throws JSONException {
         // optString returns an empty string for a missing key, so this overload never fails on
         // absent fields. A response without "token" gives a User whose token is "", and null
         // input leaves a new User with nothing set. Unlike the LoginResp overload, it does not
         // set userName.
         user = new User();
        if (null != loginInfoJson) {
            user.setUserId(loginInfoJson.optString("userId"));
            user.setToken(loginInfoJson.optString("token"));
            user.setNickName(loginInfoJson.optString("nickName"));
            user.setUserType(loginInfoJson.optString("userType"));
            user.setBusinessId(loginInfoJson.optString("businessId"));
            user.setIsNeedValidateRealname(loginInfoJson.optString("isNeedValidateRealname"));
        }
    }
    /**登录*/
    public void receiveUserLogin(LoginResp loginResp) {
        // A null loginResp throws NullPointerException after the user field has already been
        // replaced. This overload also copies the telephone into userName.
        user = new User();
        user.setUserId(loginResp.getUserId());
        user.setToken(loginResp.getToken());
        user.setUserName(loginResp.getTelephone());
        user.setNickName(loginResp.getNickName());
        user.setUserType(loginResp.getUserType());
        user.setBusinessId(loginResp.getBusinessId());
        user.setIsNeedValidateRealname(loginResp.getIsNeedValidateRealname());
    }
    public void receiveMyMsgList(JSONObject responseJson) throws JSONException {

           // The field is assigned before parsing, so if a later key throws, it keeps the notices
           // added up to that point.
           myPushList = new ArrayList<>();
        if (null != responseJson) {
            // getJSONArray throws JSONException when "noticeInfo" is absent or is not an array.
            JSONArray jsonArray = responseJson.getJSONArray("noticeInfo");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PushInfo pushInfo = new PushInfo();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if(null != jsonObj) {
                        // All five keys are required in each notice. A missing one throws and
                        // stops the loop, so with three notices where the second lacks "link",
                        // only the first is kept.
                        String id = jsonObj.getString("id");//推送消息Id
                        String title = jsonObj.getString("title");//推送消息标题
                        String link = jsonObj.getString("link");//推送消息连接
                        String remark = jsonObj.getString("remark");//推送消息内容
                        String time = jsonObj.getString("beginTime");//推送消息时间

                        pushInfo.setMsgId(id);
                        pushInfo.setSubject(title);
                        pushInfo.setNoteUrl(link);
                        pushInfo.setMsg(remark);
                        // Every parsed notice gets this fixed main type, whatever the JSON holds.
                        pushInfo.setMainType("JS_HEAD_NOTICE");
                        pushInfo.setPushTime(time);
                        myPushList.add(pushInfo);
                    }
                }
            }
        }
    }
    /**
     * Same mapping as receiveMyMsgList, but the list is local and returned, and the myPushList
     * field is untouched. If any key is missing, the exception means nothing is returned, so
     * partial results are not kept. Two entries under "noticeInfo" give two PushInfo objects in
     * array order.
     */
    public ArrayList<PushInfo> preseMyMsgList(JSONObject responseJson) throws JSONException {

        ArrayList<PushInfo> myPushList = new ArrayList<>();
        if (null != responseJson) {
            JSONArray jsonArray = responseJson.getJSONArray("noticeInfo");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PushInfo pushInfo = new PushInfo();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if(null != jsonObj) {
                        String id = jsonObj.getString("id");//推送消息Id
                        String title = jsonObj.getString("title");//推送消息标题
                        String link = jsonObj.getString("link");//推送消息连接
                        String remark = jsonObj.getString("remark");//推送消息内容
                        String time = jsonObj.getString("beginTime");//推送消息时间

                        pushInfo.setMsgId(id);
                        pushInfo.setSubject(title);
                        pushInfo.setNoteUrl(link);
                        pushInfo.setMsg(remark);
                        pushInfo.setMainType("JS_HEAD_NOTICE");
                        pushInfo.setPushTime(time);
                        myPushList.add(pushInfo);
                    }
                }
            }
        }
        return myPushList;
    }

    public void receiveVehicleAdmissionStatusList(JSONObject responseJson) throws JSONException {
        // The field is replaced first, so with null input or a failure midway it holds an empty or
        // partly filled list.
        mVehicleAdmissionStatusInfoList = new ArrayList<>();
        VehicleAdmissionStatusInfo vehicleAdmissionInfo;
        if (null != responseJson) {
            JSONArray jsonArray = responseJson.getJSONArray("vehiclePark");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    vehicleAdmissionInfo = new VehicleAdmissionStatusInfo();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (null != jsonObj) {
                        vehicleAdmissionInfo.parkCode = jsonObj.getString("parkCode");//车库编号
                        // Only entries with a non-empty parkCode are added. The other four keys
                        // are read only for those entries, so a skipped entry may lack carId or
                        // inTime without throwing. For example, entries with parkCode "A1" and ""
                        // yield one item.
                        if (StringUtils.isNotEmpty(jsonObj.getString("parkCode"))) {
                            vehicleAdmissionInfo.parkCode = jsonObj.getString("parkCode");//车库编号
                            vehicleAdmissionInfo.carId = jsonObj.getString("carId");//车辆Id
                            vehicleAdmissionInfo.carNo = jsonObj.getString("carNo");//车牌号
                            vehicleAdmissionInfo.inTime = jsonObj.getString("inTime");//入场时间
                            // The card flag is kept as the raw string from the response and is not
                            // converted to a number.
                            vehicleAdmissionInfo.isMonthcardcar = jsonObj.getString("isMonthcardcar");//用户类型：0-访客，1-月卡，
                            mVehicleAdmissionStatusInfoList.add(vehicleAdmissionInfo);
                        }
                    }
                }
            }
        }
    }

    public void receiveAuthorizeSearchRecord(JSONObject responseJson) throws JSONException {
        // Like the other receive methods, the field is replaced before parsing, so any earlier
        // records are dropped even if parsing then fails.
        authorizeSearchInfoList = new ArrayList<>();
        AuthorizeSearchInfo authorizeSearchInfo;
        if (null != responseJson) {
            JSONArray jsonArray = responseJson.getJSONArray("infoList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    authorizeSearchInfo = new AuthorizeSearchInfo();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (null != jsonObj) {
                        // Every entry is mapped one to one with no filtering, and all thirteen
                        // keys are required. An entry missing "updateTime" throws after the
                        // earlier entries have been added to the list.
                        authorizeSearchInfo.areaAuthId= jsonObj.getString("areaAuthId");//记录id
                        authorizeSearchInfo.areaId= jsonObj.getString("areaId");//房屋Id
                        authorizeSearchInfo.areaName= jsonObj.getString("areaName");//房屋名称
                        authorizeSearchInfo.applicantPhone= jsonObj.getString("applicantPhone");//申请人手机号码
                        authorizeSearchInfo.applicantId= jsonObj.getString("applicantId");//申请人Id
                        authorizeSearchInfo.applicantName= jsonObj.getString("applicantName");//申请人姓名
                        authorizeSearchInfo.ownerId= jsonObj.getString("ownerId");//业主Id
                        authorizeSearchInfo.ownerPhone= jsonObj.getString("ownerPhone");//业主电话
                        authorizeSearchInfo.ownerName= jsonObj.getString("ownerName");//业主名称
                        authorizeSearchInfo.relationship= jsonObj.getString("relationship");//申请人与业主关系
                        authorizeSearchInfo.steps= jsonObj.getString("steps");//审批状态
                        authorizeSearchInfo.createTime= jsonObj.getString("createTime");//申请时间
                        authorizeSearchInfo.updateTime= jsonObj.getString("updateTime");//审批时间
                        authorizeSearchInfoList.add(authorizeSearchInfo);
                    }
                }
            }
        }
    }
}
