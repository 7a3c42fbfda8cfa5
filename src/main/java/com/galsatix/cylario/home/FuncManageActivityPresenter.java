/*
 * Builds requests for three home-page calls, posts each one as JSON through RxRestClient, and
 * reports the result to the attached JSBaseView through successAction or failAction. Each report
 * carries one of the request-code constants, so a single view can tell the calls apart.
 * loadingdataForApp stores the raw home-page response, then passes the parsed menu to
 * handleHomeFuncMenuData, which flattens nested groups into a list of header and child sections.
 * getListUserCustomFunc and saveListUserCustomFunc read and write the user's custom navigation
 * functions for the selected community area.
 */
package com.galsatix.cylario.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.galsatix.cylario.http.request.FunMenuReq;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuHead;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.FuncMenuResp;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.jsvoip.mvp.jvideo.request.ListUserCustomFuncRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.SaveUserCustomFuncRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.ListUserCustomFuncResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.SaveUserCustomFuncResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.UserCustomFuncInfoEntity;
import com.orhanobut.logger.Logger;

import config.UserConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.HttpUrl;
import net.ParamsUtil;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import presenter.BasePresenter;
import presenter.JSBaseView;

import util.ListUtils;
import util.PermissionUtil;

public class FuncManageActivityPresenter extends BasePresenter<JSBaseView> {


    /**
     * Request codes passed back as the first argument of successAction and failAction; each
     * network method reports only under its own code.
     */
    public final static int HTTP_LOADING_DATA_FOR_APP = 55; // 首页加载
    public final static int HTTP_LIST_USER_CUSTOM = 56; // 查询自定义导航功能列表
    public final static int HTTP_SAVE_USER_CUSTOM = 57; // 保存自定义导航功能列表


    /**
     * The view is attached here, so mvpView is set before any request method can deliver a
     * callback.
     */
    public FuncManageActivityPresenter(JSBaseView mvpView) {
        attachView(mvpView);
    }

    /**
     * 首页加载
     */
    public void loadingdataForApp(final Activity mContext) {

        // The request carries the device brand and the selected community's subsystem code and
        // area id.
        FunMenuReq request = new FunMenuReq();
        request.setBrand(Build.BRAND); // 设备品牌
        request.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(mContext)); // 子系统编号
        request.setAreaId(UserConfig.getSelectCommunityId(mContext)); // 区域id
        // Runs after the specific fields are set and before Gson serializes the request below, so
        // whatever commonParams puts on the request goes out in the JSON body.
        ParamsUtil.commonParams(mContext, request);
        //地图定位权限
        if (GpsTools.checkGPSIsOpen(mContext) && PermissionUtil.isHasLocationPermission(mContext)) {
            // Coordinates from UserConfig are sent only when GPS is on and location permission is
            // granted; otherwise both fields are left as the request object had them.
            request.setCurrentLocationLatitude( UserConfig.getLocationLatitude(mContext));
            request.setCurrentLocationLongitude( UserConfig.getLocationLongitude(mContext));
        }

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.loading_data_for_app)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("首页loadingDataForApp 请求成功 params=" + new Gson().toJson(request) + "\n首页loadingDataForApp 请求成功：" + response);
                        List<FuncGroupMenuSection> newList;
                        try {
                            /*保存首页加载的原数据*/
                            UserConfig.setSelectLoadingData(mContext, response);

                            // Only the object JSON extracted from the response wrapper is parsed
                            // into FuncMenuResp; the other two requests parse the whole response
                            // instead.
                            String json = FastJsonTools.getObjJsonFromBaseResponse(response);
                            FuncMenuResp funcMenuResp = FastJsonTools.createJsonBean(json, FuncMenuResp.class);
                            // handleHomeFuncMenuData catches its own exceptions and returns a
                            // possibly empty list, so this catch only sees failures from storing,
                            // extracting, parsing or the view's successAction.
                            newList = handleHomeFuncMenuData(funcMenuResp);
                            mvpView.successAction(HTTP_LOADING_DATA_FOR_APP, newList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LOADING_DATA_FOR_APP, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable mException) {
                        Logger.e("HTTP_GET_FUN_MENU 请求失败 code:" + mException.getCode() + "\nmessage:" + mException.getMessage());
                        // Unlike the other two requests, the failure is forwarded as received
                        // instead of going through ExceptionHandler.handlerException.
                        mvpView.failAction(HTTP_LOADING_DATA_FOR_APP, mException);
                    }
                });
    }

    /**
     * 把功能菜单的数据转换成【Fragment需要的类型】
     */
    public static List<FuncGroupMenuSection> handleHomeFuncMenuData(FuncMenuResp data) {

        // The list is created outside the try so it is still returned when an exception stops the
        // conversion midway; a null data or null funcNo yields an empty or partial list, with the
        // exception only printed.
        List<FuncGroupMenuSection> newList = new ArrayList<>();
        try {
            List<FuncMenuResp.FuncListBean> funcListBeans = data.getFuncList();
            if(!ListUtils.isEmpty(funcListBeans)){

                for (FuncMenuResp.FuncListBean json1 : funcListBeans) {
                    // Only top-level entries whose funcNo matches this code, ignoring case, are
                    // converted. If several match, their sections are appended in turn, and since
                    // shown is declared inside the loop, each restarts its count at 0.
                    if (json1.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean> groupListBeans = json1.getFuncGroupList();
                        if (!ListUtils.isEmpty(groupListBeans)) {

                            /*将每个二级菜单下的数据按顺序排序*/
                            for (FuncMenuResp.FuncListBean.FuncGroupListBean listBean : groupListBeans) {

                                List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>  childrenListBeans= listBean.getChildrenList();
                                if(!ListUtils.isEmpty(childrenListBeans)){
                                    // Children are ordered ascending by their sortNumber as an
                                    // Integer, so sort numbers 10, 2, 1 come out as 1, 2, 10; an
                                    // exception from Integer.valueOf ends the whole conversion
                                    // through the outer catch.
                                    Collections.sort(childrenListBeans, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                        @Override
                                        public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                            Integer sort1 = Integer.valueOf(o1.getSortNumber());
                                            Integer sort2 = Integer.valueOf(o2.getSortNumber());
                                            return sort1.compareTo(sort2);
                                        }
                                    });
                                }

                            }

                            // i indexes every group, including ones skipped for having no
                            // children. shown counts the headers actually added, so the first
                            // visible header gets showMore and no top line.
                            for (int i=0, shown=0;i<groupListBeans.size();i++) {
                                FuncMenuResp.FuncListBean.FuncGroupListBean go = groupListBeans.get(i);
                                List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> cl = go.getChildrenList();

                                // A group with no children adds neither header nor items. Example:
                                // groups A (2 children), B (none), C (1 child) give header A with
                                // no top line and showMore, A's two items, then header C with a
                                // top line and no showMore, then C's item.
                                if (!ListUtils.isEmpty(cl)) {
                                    FuncGroupMenuHead headBean = new FuncGroupMenuHead();
                                    headBean.setId(go.getId());
                                    headBean.setName(go.getName());
                                    headBean.setShowName(go.getName());  //展示的是后台本身返回的名字
                                    headBean.setShowTopLine(shown != 0);  // 第一个不显示间隔线
                                    // The post-increment compares the old count with 0 before
                                    // raising it, so only the first header added gets showMore.
                                    headBean.setShowMore(shown++ == 0); //第一个显示更多
                                    newList.add(new FuncGroupMenuSection(true, headBean));

                                    // Each child is copied field by field into a
                                    // FuncChildrenMenuInfo in its sorted order, carrying its
                                    // group's name as headName.
                                    for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean xx : go.getChildrenList()) {
                                        FuncChildrenMenuInfo bean = new FuncChildrenMenuInfo();
                                        bean.setId(xx.getId());
                                        bean.setName(xx.getName());
                                        bean.setFuncNo(xx.getFuncNo());
                                        bean.setIconUrl(xx.getIconUrl());
                                        bean.setUrl(xx.getUrl());
                                        bean.setIconUrlGray(xx.getIconUrlGray());
                                        bean.setIsValidateArea(xx.getIsValidateArea());
                                        bean.setSortNumber(xx.getSortNumber());
                                        bean.setHeadName(go.getName());
                                        newList.add(new FuncGroupMenuSection(false, bean));
                                    }
                                }
                            }

                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newList;
    }



    /**
     * 查询自定义导航功能列表
     */
    public void getListUserCustomFunc(Context context) {

        ListUserCustomFuncRequest request = new ListUserCustomFuncRequest();
        // The query is scoped to the selected community's area id, plus the common parameters
        // added before serialization.
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        ParamsUtil.commonParams(context, request);


        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.http_list_user_custom_func)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e(" HTTP_List_User_Custom 查询自定义导航功能列表 请求成功："+response);
                        try {
                            // The whole response body is parsed into ListUserCustomFuncResponse
                            // and handed to the view; a parse error is reported under the same
                            // code.
                            ListUserCustomFuncResponse funcMenuResp = FastJsonTools.createJsonBean(response, ListUserCustomFuncResponse.class);
                            mvpView.successAction(HTTP_LIST_USER_CUSTOM, funcMenuResp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LIST_USER_CUSTOM, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable mException) {
                        Logger.e("56HTTP_List_User_Custom 查询自定义导航功能列表 请求失败 code:" + mException.getCode() + "\nmessage:" + mException.getMessage());
                        // Transport failures are converted through
                        // ExceptionHandler.handlerException before reaching the view.
                        mvpView.failAction(HTTP_LIST_USER_CUSTOM, ExceptionHandler.handlerException(mException));
                    }
                });
    }


    /**
     * 保存自定义导航功能列表
     */
    public void saveListUserCustomFunc(Context context, List<UserCustomFuncInfoEntity> userCustomFuncList ){
        SaveUserCustomFuncRequest request = new SaveUserCustomFuncRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        // The caller's list is placed in the request as given and serialized with it by Gson, so
        // its order and contents are what is posted.
        request.setFuncInfoList(userCustomFuncList);
        ParamsUtil.commonParams(context, request);



        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.http_save_user_custom_func)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e(" HTTP_SAVE_USER_CUSTOM 保存自定义导航功能列表 请求成功："+response);
                        try {
                            // A parse failure and a transport failure both reach failAction under
                            // HTTP_SAVE_USER_CUSTOM, the same code used for success.
                            SaveUserCustomFuncResponse  funcMenuResp = FastJsonTools.createJsonBean(response, SaveUserCustomFuncResponse.class);
                            mvpView.successAction(HTTP_SAVE_USER_CUSTOM, funcMenuResp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_SAVE_USER_CUSTOM, ExceptionHandler.handlerException(e));
                        }

                    }

                    @Override
                    public void onFailure(ResponeThrowable mException) {
                        Logger.e("57HTTP_SAVE_USER_CUSTOM 保存自定义导航功能列表 请求失败 code:" + mException.getCode() + "\nmessage:" + mException.getMessage());
                        mvpView.failAction(HTTP_SAVE_USER_CUSTOM, ExceptionHandler.handlerException(mException));
                    }
                });

    }




}
