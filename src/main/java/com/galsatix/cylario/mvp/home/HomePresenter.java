/*
 * Presenter for the home screen: it builds JSON request beans from the stored community selection,
 * device details and optional GPS location, posts them with RxRestClient, and passes parsed
 * results or errors to the attached IHomeView through successAction and failAction, tagged with
 * the request codes below. The community list flow stores the returned areas, picks or re-marks
 * the selected community in UserConfig, and posts a community-change event before the view is
 * told. The home data flow joins the keys gathered by the setLoad* helpers into a service type
 * list, stores parts of the response, and refreshes either every home section or only the
 * requested ones. The function menu flow reshapes the server's menu tree into header and item
 * sections for display.
 */
package com.galsatix.cylario.mvp.home;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.dbConfig.UserAreaDao;
import com.galsatix.cylario.http.request.FunMenuReq;
import com.galsatix.cylario.http.request.SelfCollectCfgReq;
import com.galsatix.cylario.http.requestBean.LoadingDataRequest;
import com.galsatix.cylario.http.requestBean.QueryVisitVersionRequest;
import com.galsatix.cylario.http.requestBean.UserAreaRequest;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuHead;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.FuncMenuResp;
import com.galsatix.cylario.http.response.HomeFuncMenu;
import com.galsatix.cylario.http.response.LoadingDataResp;
import com.galsatix.cylario.http.response.QueryVisitVersionResp;
import com.galsatix.cylario.http.response.SelfCfgResp;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponseData;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.cylario.opendoor.data.ActionEvent;
import com.orhanobut.logger.Logger;

import config.CommonConfig;
import config.PermissionConfig;
import config.UserConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.HttpUrl;
import net.ParamsUtil;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.mivetra.L;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenter;

import util.ListUtils;
import util.NetUtil;
import util.ObjectUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;

import widget.LoadingProgressDialog;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Request codes passed as the first argument of successAction and failAction, so a single pair
     * of view callbacks can tell which request finished.
     */
    public static final int HTTP_GET_USER_AREA = 0x30;   //获取用户下的小区列表
    public static final int HTTP_GET_FUN_MENU = 0x31;   //获取普通用户功能菜单
    public static final int HTTP_GET_HOME_PAGE = 0x32;
    public static final int HTTP_GET_AREA_LIST = 0x33;
    public static final int HTTP_QUERY_VISIT_VERSION = 0x34;  //访客版本信息
    public static final int HTTP_GET_SELF_CFG = 0x35;  //人脸采集配置
    public static final int HTTP_LOADING_DATA = 0x36;  //首页loadingData
    public static final int HOME_PAGE_INIT_DATA = 0x65;
    public static final int HOME_PAGE_REFRESH = 0x66;
    public static final int HOME_PAGE_AREA_SELECT = 0x67;
    public static final int HOME_PAGE_SWITCH = 0x68;


    /**
     * The view is attached at construction; every HTTP callback in this class reports back through
     * mvpView from BasePresenter.
     */
    public HomePresenter(IHomeView homeView) {
        attachView(homeView);
    }


    /**
     * 菜单信息
     */
    public void getFunMenu(Activity mActivity) {
        // The menu request carries the device brand and the currently selected community's
        // subsystem code and area id, so the menu returned depends on which community is selected
        // when this runs.
        FunMenuReq funMenuReq = new FunMenuReq();
        funMenuReq.setBrand(Build.BRAND);
        funMenuReq.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(mActivity));
        funMenuReq.setAreaId(UserConfig.getSelectCommunityId(mActivity));

        // Shared request fields are filled by ParamsUtil before the location is added.
        ParamsUtil.commonParams(mActivity, funMenuReq);

        // Coordinates are attached only when GPS is on and location permission is granted;
        // otherwise the request is sent without them.
        if (GpsTools.checkGPSIsOpen(mActivity)) {
            if (PermissionUtil.isHasLocationPermission(mActivity)) {
                funMenuReq.setCurrentLocationLatitude(UserConfig.getLocationLatitude(mActivity));
                funMenuReq.setCurrentLocationLongitude(UserConfig.getLocationLongitude(mActivity));
            }
        }

        Gson gson = new Gson();
        String raw = gson.toJson(funMenuReq);
        // Posts the JSON body with a loading dialog on the activity; the result comes back in the
        // BaseObserver callbacks below.
        RxRestClient.builder()
                .raw(raw)
                .url(HttpUrl.loading_data_for_app)
                .loader(mActivity, new LoadingProgressDialog(mActivity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("HTTP_GET_FUN_MENU 请求成功：" + s);
                        try {
                            // Parses the obj part of the base response into FuncMenuResp and
                            // reshapes it; an exception thrown here is turned by ExceptionHandler
                            // into a failAction with the same request code, so a parse error still
                            // reaches the view as a failure.
                            FuncMenuResp listData = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(s), FuncMenuResp.class);
                            HomeFuncMenu homeFuncMenu = handleHomeFuncMenu(listData);
                            mvpView.successAction(HTTP_GET_FUN_MENU, homeFuncMenu);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_FUN_MENU, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_GET_FUN_MENU 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        mvpView.failAction(HTTP_GET_FUN_MENU, throwable);
                    }
                });
    }

    /**
     * Builds the HomeFuncMenu from entries whose funcNo equals "JSH000001", ignoring case, and
     * skips all others. If such an entry has children of its own, they are flattened into the
     * all-children list and lists 1 and 2 stay empty. Otherwise its groups' children are sorted by
     * sortNumber and the first two groups become menu 1 and menu 2. Any exception, including a
     * null funcNo, is printed and the menu built so far is returned, so a bad response yields a
     * partly filled or empty menu instead of an error.
     */
    private HomeFuncMenu handleHomeFuncMenu(FuncMenuResp listData) {
        HomeFuncMenu homeFuncMenu = new HomeFuncMenu();
        List<FuncGroupMenuSection> funcMenuListGroup1 = new ArrayList(); //所有子菜单
        List<FuncGroupMenuSection> funcMenuListAll = new ArrayList(); //含分组头的所有列表
        List<FuncGroupMenuSection> funcMenuList1 = new ArrayList(); //第一组菜单
        List<FuncGroupMenuSection> funcMenuList2 = new ArrayList(); //第二组菜单
        try {
            List<FuncMenuResp.FuncListBean> funcListData = listData.getFuncList();
            if (!ListUtils.isEmpty(funcListData)) {
                for (FuncMenuResp.FuncListBean model : funcListData) {

                    //功能菜单0-基础服务菜单
                    if (model.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        //计算3级菜单情况
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> itemFuncListBeans = model.getChildrenList();
                        // Direct children path: each child becomes a non-header section in
                        // funcMenuListGroup1 in server order, with no sorting and no headers.
                        if (ListUtils.isNotEmpty(itemFuncListBeans)) {
                            for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean secondMenu : itemFuncListBeans) {
                                FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                funcChildrenMenuInfo.setId(secondMenu.getId());
                                funcChildrenMenuInfo.setName(secondMenu.getName());
                                funcChildrenMenuInfo.setFuncNo(secondMenu.getFuncNo());
                                funcChildrenMenuInfo.setIconUrl(secondMenu.getIconUrl());
                                funcChildrenMenuInfo.setUrl(secondMenu.getUrl());
                                funcChildrenMenuInfo.setIconUrlGray(secondMenu.getIconUrlGray());
                                funcChildrenMenuInfo.setIsValidateArea(secondMenu.getIsValidateArea());
                                funcChildrenMenuInfo.setSortNumber(secondMenu.getSortNumber());
                                FuncGroupMenuSection section = new FuncGroupMenuSection(false, funcChildrenMenuInfo);
                                funcMenuListGroup1.add(section);
                            }

                        }
                        else {
                            //计算二级菜单情况
                            List<FuncMenuResp.FuncListBean.FuncGroupListBean> secondFuncListBeans = model.getFuncGroupList();
                            // Group path: each group's children are first sorted in place, so
                            // every list filled in the next loop keeps ascending sortNumber order.
                            if (!ListUtils.isEmpty(secondFuncListBeans)) {
                                for (FuncMenuResp.FuncListBean.FuncGroupListBean firstMenu : secondFuncListBeans) {
                                    List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> firstFuncListBeans = firstMenu.getChildrenList();
                                    if (!ListUtils.isEmpty(firstFuncListBeans)) {
                                        // Compares sortNumber values as Integers in ascending
                                        // order; Collections.sort is stable, so equal numbers keep
                                        // their response order.
                                        Collections.sort(firstFuncListBeans, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                            public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                                Integer a = Integer.valueOf(o1.getSortNumber());
                                                Integer b = Integer.valueOf(o2.getSortNumber());
                                                return a.compareTo(b);
                                            }
                                        });
                                    }
                                }

                                // Only groups 0 and 1 get headers and their own lists; children of
                                // a third or later group go only into the all-children list.
                                // Example: groups with 2, 3 and 1 children give 6 entries in the
                                // all-children list, 2 in list 1 and 3 in list 2, and a grouped
                                // list of header, 2 items, header, 3 items.
                                for (int j = 0; j < secondFuncListBeans.size(); j++) {
                                    FuncMenuResp.FuncListBean.FuncGroupListBean firstMenu = secondFuncListBeans.get(j);
                                    // The first header hides its top line and shows the more link;
                                    // the second header does the reverse.
                                    if (j == 0) {
                                        homeFuncMenu.setFuncMenu1ParentName(firstMenu.getName());
                                        FuncGroupMenuHead head = new FuncGroupMenuHead();
                                        head.setId(firstMenu.getId());
                                        head.setName(firstMenu.getName());
                                        head.setShowName(firstMenu.getName());
                                        head.setShowTopLine(false);
                                        head.setShowMore(true);
                                        homeFuncMenu.setFuncMenu1ParentMenuSection(new FuncGroupMenuSection(true, head));
                                    }
                                    else if (j == 1) {
                                        homeFuncMenu.setFuncMenu2ParentName(firstMenu.getName());
                                        FuncGroupMenuHead head = new FuncGroupMenuHead();
                                        head.setId(firstMenu.getId());
                                        head.setName(firstMenu.getName());
                                        head.setShowName(firstMenu.getName());
                                        head.setShowTopLine(true);
                                        head.setShowMore(false);
                                        homeFuncMenu.setFuncMenu2ParentMenuSection(new FuncGroupMenuSection(true, head));
                                    }
                                    if (!ListUtils.isEmpty(firstMenu.getChildrenList())) {
                                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> firstFuncListBeans = firstMenu.getChildrenList();
                                        for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean secondMenu : firstFuncListBeans) {
                                            FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                            funcChildrenMenuInfo.setId(secondMenu.getId());
                                            funcChildrenMenuInfo.setName(secondMenu.getName());
                                            funcChildrenMenuInfo.setFuncNo(secondMenu.getFuncNo());
                                            funcChildrenMenuInfo.setIconUrl(secondMenu.getIconUrl());
                                            funcChildrenMenuInfo.setUrl(secondMenu.getUrl());
                                            funcChildrenMenuInfo.setIconUrlGray(secondMenu.getIconUrlGray());
                                            funcChildrenMenuInfo.setIsValidateArea(secondMenu.getIsValidateArea());
                                            funcChildrenMenuInfo.setSortNumber(secondMenu.getSortNumber());
                                            // The same section object is added to the all-children
                                            // list and, for the first two groups, to list 1 or
                                            // list 2, so both lists hold shared instances.
                                            FuncGroupMenuSection section = new FuncGroupMenuSection(false, funcChildrenMenuInfo);
                                            funcMenuListGroup1.add(section);

                                            if (j == 0) {
                                                funcMenuList1.add(section);
                                            }
                                            else if (j == 1) {
                                                funcMenuList2.add(section);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The grouped list is assembled in a fixed order: header 1, list 1 items,
                        // header 2, list 2 items.
                        funcMenuListAll.add(homeFuncMenu.getFuncMenu1ParentMenuSection());
                        funcMenuListAll.addAll(funcMenuList1);
                        funcMenuListAll.add(homeFuncMenu.getFuncMenu2ParentMenuSection());
                        funcMenuListAll.addAll(funcMenuList2);

                        // The header-bearing list is stored as the group-all list and the flat
                        // children list as the all list.
                        homeFuncMenu.setFuncMenuListGroupAll(funcMenuListAll);
                        homeFuncMenu.setFuncMenuListAll(funcMenuListGroup1);
                        homeFuncMenu.setFuncMenuList1(funcMenuList1);
                        homeFuncMenu.setFuncMenuList2(funcMenuList2);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeFuncMenu;
    }

    /**
     * Flattens every group of the "JSH000001" entry into one list: a header section for each group
     * that has children, followed by those children sorted by sortNumber. Example: groups with 0,
     * 2 and 1 children give five entries: header of the second group (more link, no top line), its
     * two items, header of the third group (top line, no more link), its one item. Exceptions are
     * printed and the list built so far is returned.
     */
    private List<FuncGroupMenuSection> handleHomeFuncMenuData(FuncMenuResp listData) {
        List<FuncGroupMenuSection> funcMenuListAll = new ArrayList();
        try {
            List<FuncMenuResp.FuncListBean> funcListData = listData.getFuncList();
            if (!ListUtils.isEmpty(funcListData)) {
                for (FuncMenuResp.FuncListBean model : funcListData) {
                    if (!model.getFuncNo().equalsIgnoreCase("JSH000001")) {//功能菜单0-基础服务菜单
                        continue;
                    }

                    // An entry without groups adds nothing; if several entries match, each appends
                    // its own headers and items in turn.
                    List<FuncMenuResp.FuncListBean.FuncGroupListBean> list = model.getFuncGroupList();
                    if (ListUtils.isEmpty(list)) {
                        continue;
                    }

                    for (FuncMenuResp.FuncListBean.FuncGroupListBean firstMenu : list) {
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> itemFuncListBeans = firstMenu.getChildrenList();
                        if (!ListUtils.isEmpty(itemFuncListBeans)) {
                            Collections.sort(itemFuncListBeans, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                    Integer a = Integer.valueOf(o1.getSortNumber());
                                    Integer b = Integer.valueOf(o2.getSortNumber());
                                    return a.compareTo(b);
                                }
                            });
                        }
                    }

                    // i walks every group, while shown counts only the headers actually added and
                    // drives the flags below.
                    for (int i = 0, shown = 0; i < list.size(); i++) {
                        FuncMenuResp.FuncListBean.FuncGroupListBean firstMenu = list.get(i);
                        if (ListUtils.isEmpty(firstMenu.getChildrenList())) {
                            continue;
                        }

                        FuncGroupMenuHead head = new FuncGroupMenuHead();
                        head.setId(firstMenu.getId());
                        head.setName(firstMenu.getName());
                        head.setShowName(firstMenu.getName());
                        // The flags count only the headers added, so the first shown header gets
                        // "more" and no top line even when group 0 is empty.
                        head.setShowTopLine(shown != 0);
                        head.setShowMore(shown++ == 0);
                        funcMenuListAll.add(new FuncGroupMenuSection(true, head));

                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> itemFuncListBeans = firstMenu.getChildrenList();
                        for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean secondMenu : itemFuncListBeans) {
                            FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                            funcChildrenMenuInfo.setId(secondMenu.getId());
                            funcChildrenMenuInfo.setName(secondMenu.getName());
                            funcChildrenMenuInfo.setFuncNo(secondMenu.getFuncNo());
                            funcChildrenMenuInfo.setIconUrl(secondMenu.getIconUrl());
                            funcChildrenMenuInfo.setUrl(secondMenu.getUrl());
                            funcChildrenMenuInfo.setIconUrlGray(secondMenu.getIconUrlGray());
                            funcChildrenMenuInfo.setIsValidateArea(secondMenu.getIsValidateArea());
                            funcChildrenMenuInfo.setSortNumber(secondMenu.getSortNumber());
                            funcMenuListAll.add(new FuncGroupMenuSection(false, funcChildrenMenuInfo));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return funcMenuListAll;
    }


    /**
     * 获取用户所有的小区
     */
    public void queryCommunityAction(MainFragmentActivity mActivity, GlobalApplication context) {
        // Sends the shared params plus, when GPS is on and permission is granted, the current
        // coordinates to fetch the user's communities.
        UserAreaRequest userAreaRequest = new UserAreaRequest();
        ParamsUtil.commonParams(mActivity, userAreaRequest);
        if (GpsTools.checkGPSIsOpen(mActivity)) {
            if (PermissionUtil.isHasLocationPermission(mActivity)) {
                userAreaRequest.setCurrentLocationLatitude(UserConfig.getLocationLatitude(mActivity));
                userAreaRequest.setCurrentLocationLongitude(UserConfig.getLocationLongitude(mActivity));
            }
        }
        Gson gson = new Gson();
        String raw = gson.toJson(userAreaRequest);
        RxRestClient.builder()
                .raw(raw)
                .url(HttpUrl.user_area_url)
                .loader(mActivity, new LoadingProgressDialog(mActivity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("HTTP_GET_USER_AREA 请求成功：" + s);
                        try {
                            // The whole response string is parsed here, not its obj part as in the
                            // other requests. The steps then run in order: store obj through
                            // UserAreaDao, settle the selected community, post the change event,
                            // and only then call successAction; an exception in any step stops the
                            // rest and reports failAction with this request code.
                            UserAreaResponse response = FastJsonTools.createJsonBean(s, UserAreaResponse.class);
                            //保存小区地址到数据库
                            UserAreaDao.save(response.getObj());
                            communityResponse(context, response.getUserArea());
                            requestOtherInfo();
                            mvpView.successAction(HTTP_GET_USER_AREA, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_USER_AREA, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_GET_USER_AREA 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        mvpView.failAction(HTTP_GET_USER_AREA, throwable);
                    }
                });
    }


    /**
     * 清除已选小区信息
     */
    public void clearCommunity(Activity mActivity) {
        // Empties the stored selection; afterwards communityResponse finds an empty id and selects
        // the first community of the next list it receives.
        UserConfig.setSelectCommunitySubsystemCode(mActivity, "");
        UserConfig.setSelectCommunityId(mActivity, "");
        UserConfig.setSelectCommunityName(mActivity, "");
    }


    /**
     * 请求小区返回的数据
     */
    public synchronized void communityResponse(GlobalApplication context, List<CommunityInfo> userArea) {
        // Synchronized on the presenter, so two responses cannot interleave their flag updates and
        // saves.
        List<CommunityInfo> dataList = userArea;
        // An empty list returns at once, so neither the selection nor the saved community list
        // changes.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        // With no selected id, the first community becomes the selection; otherwise every entry is
        // reset and only the one whose areaId equals the stored id is flagged default. Example:
        // stored id "A2" and areas A1, A2, A3 leave only A2 flagged; if no area matches, none is
        // flagged and the stored selection stays as it was.
        if (StringUtils.isEmpty(UserConfig.getSelectCommunityId(context))) {
            //未绑定小区
            selectDefaultCommunity(context, dataList);
        } else {
            String selectCommunityId = UserConfig.getSelectCommunityId(context);
            for (int i = 0; i < dataList.size(); i++) {
                CommunityInfo info = dataList.get(i);
                info.setDefault(false);
                if (StringUtils.isEquals(info.getAreaId(), selectCommunityId)) {
                    dataList.get(i).setDefault(true);
                }
            }
        }
        // In both branches the list, with its default flags, is saved under the user id from
        // getUserId_2.
        UserConfig.saveAllCommunity(context.getUserId_2(), dataList);
    }


    /**
     * Picks the first community in the list as the selection; an empty list does nothing.
     */
    private void selectDefaultCommunity(GlobalApplication context, List<CommunityInfo> dataList) {
        L.d("selectDefaultCommunity ---> ");
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        saveSelectAction(context, dataList.get(0));
    }


    /**
     * Public entry for choosing a community: flags it default, stores its door-opening and
     * activation settings, then its selection details. info must not be null, since its area name
     * is read for the log first.
     */
    public void saveSelectAction(GlobalApplication context, CommunityInfo info) {
        L.d("saveSelectAction ---> " + info.getAreaName());
        info.setDefault(true);

        saveCacheData(context, info);

        //保存信息
        saveSelectCommunityInfo(context, info);
    }

    /**
     * 保存点击点击所需初始化的数据
     */
    private void saveCacheData(GlobalApplication context, CommunityInfo info) {
        // Copies the community's door-opening fields into UserConfig; operateMode is written both
        // as the operate mode and as the Bluetooth operate mode.
        L.d("saveCacheData ---> " + JSON.toJSONString(info));
        //蓝牙开门参数
        UserConfig.saveNoWiring(context, info.isNoWiring());
        UserConfig.saveNewDynamicKey(context, info.getSecretKey());
        // The sub-person id is stored as the decimal text of its hex value. Example: "1A" is
        // stored as "26"; an empty id is stored as "-1".
        UserConfig.saveBlueUserId(context, String.valueOf(decodeHEX(info.getSubPersonId())));
        UserConfig.setOperateMode(context, info.getOperateMode());
        UserConfig.setBlueToothOperateMode(context, info.getOperateMode());

        UserConfig.setIsAuth(context, info.getIsAuth()); //是否激活设备
        UserConfig.setIsAuthFlag(context, info.getIsAuthFlag()); //是否需要弹出激活
        UserConfig.setDelayMode(context, info.getDelayMode());
    }

    /**
     * Parses input as base 16 through BigInteger and returns intValue, which keeps only the low 32
     * bits of larger values; "ff" gives 255. Text that is not valid hex throws
     * NumberFormatException to the caller, and an empty input returns -1.
     */
    public int decodeHEX(String input) {
        if (!StringUtils.isEmpty(input)) {
            BigInteger bi = new BigInteger(input, 16);
            return bi.intValue();
        }
        return -1;
    }

    /**
     * 保存信息
     */
    private void saveSelectCommunityInfo(GlobalApplication context, CommunityInfo info) {
        // Writes the selected community's subsystem code, area id and name, person and auth ids,
        // person name and feature switches to preferences.
        Log.d("cxz", "saveSelectCommunityInfo ---> ");
        info.setDefault(true);

        // isMoveCar and isOpenDoor are stored as true only when the community field equals "1";
        // any other value stores false.
        PreferencesUtils.putUserBoolean(context, "isMoveCar", StringUtils.isEquals(info.getIsMoveCar(), "1"));
        PreferencesUtils.putUserBoolean(context, "isOpenDoor", StringUtils.isEquals(info.getIsOpenDoor(), "1"));
        UserConfig.setSelectCommunitySubsystemCode(context, info.getSubsystemCode());
        UserConfig.setSelectCommunityId(context, info.getAreaId());
        UserConfig.setSelectCommunityName(context, info.getAreaName());
        UserConfig.saveSelectPersonId(context, info.getPersonId());
        UserConfig.saveSelectAuthPersonId(context, info.getAuthPersonId());
        UserConfig.saveSelectAuthUserId(context, info.getAuthUserId());

        UserConfig.saveSelectPersonName(context, info.getPersonName());
        PermissionConfig.setIsSupportPayPropertyFees(context, info.getIsSupportPayPropertyFees());

        // Every selection resets the application's need-input-name flag to false.
        context.setNeedInputName(false);
        UserConfig.saveOpenDoorWay(context, info.getOpenDoorWay());
    }


    /**
     * 访客版本信息
     */
    public void queryVisitVersion(Activity mActivity) {
        // Unlike the other requests, coordinates are set here without the GPS and permission
        // checks.
        QueryVisitVersionRequest request = new QueryVisitVersionRequest();
        request.setCurrentLocationLatitude(UserConfig.getLocationLatitude(mActivity));
        request.setCurrentLocationLongitude(UserConfig.getLocationLongitude(mActivity));
        request.setBrand(Build.BRAND);
        request.setAreaId(UserConfig.getSelectCommunityId(mActivity));
        request.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(mActivity));
        request.setUserId(UserConfig.getUserId(mActivity));
        ParamsUtil.commonParams(mActivity, request);

        Gson gson = new Gson();
        String raw = gson.toJson(request);
        RxRestClient.builder()
                .raw(raw)
                .url(HttpUrl.query_visit_version)
                .loader(mActivity, new LoadingProgressDialog(mActivity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("访客版本 请求成功：" + s);
                        // The obj part is parsed as a list of QueryVisitVersionResp and passed to
                        // the view unchanged.
                        mvpView.successAction(HTTP_QUERY_VISIT_VERSION, FastJsonTools.createJsonToListBean(FastJsonTools.getObjJsonFromBaseResponse(s), QueryVisitVersionResp.class));
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.d("访客版本 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        mvpView.failAction(HTTP_QUERY_VISIT_VERSION, throwable);
                    }
                });
    }


    /**
     * 人脸采集信息
     */
    public void getSelfCollectCfg(GlobalApplication context, Activity mActivity) {
        SelfCollectCfgReq req = new SelfCollectCfgReq();
        ParamsUtil.commonParams(mActivity, req);
        Gson gson = new Gson();
        String raw = gson.toJson(req);
        // The selected community's subsystem code goes into the URL path as subsystemCode, while
        // the body carries only the shared params.
        RxRestClient.builder()
                .raw(raw)
                .path("subsystemCode", UserConfig.getSelectCommunitySubsystemCode(context))
                .url(HttpUrl.get_self_cfg)
                .loader(mActivity, new LoadingProgressDialog(mActivity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("人脸采集 请求成功：" + s);
                        // Parses the obj part into SelfCfgResp and passes it to the view.
                        SelfCfgResp cfgResp = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(s), SelfCfgResp.class);
                        mvpView.successAction(HTTP_GET_SELF_CFG, cfgResp);
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.d("人脸采集 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        mvpView.failAction(HTTP_GET_SELF_CFG, throwable);
                    }
                });
    }


    /**
     * 缴费车辆信息
     */
    public void setLoadPaymentCarData(Map<String,String> paramsMap) {
        // Each setLoad* helper adds a key naming one home section; only the key matters, because
        // loadingHomeData joins the keys into the service type list. A null map is ignored.
        if(null!=paramsMap) {
            paramsMap.put("PAYMENT_CAR", "PAYMENT_CAR");
        }
    }

    /**
     * 月卡延期信息
     */
    public static void setLoadMonthData(Map<String,String> paramsMap) {
        // Static, unlike the other helpers, so it can be called without a presenter instance.
        if(null!=paramsMap) {
            paramsMap.put("MONTH_CARD_DELAY", "MONTH_CARD_DELAY");
        }
    }

    /**
     * 投票信息
     */
    public void setLoadVoteData(Map<String,String> paramsMap) {
        if(null!=paramsMap) {
            paramsMap.put("VOTE", "VOTE");
        }
    }

    /**
     * 物业通知
     */
    public void setLoadManagerData(Map<String,String> paramsMap) {
        if(null!=paramsMap) {
            paramsMap.put("MANAGER_NOTIFY", "MANAGER_NOTIFY");
        }
    }

    /**
     * 周边商圈请求
     */
    public void setLoadBusinessData(Map<String,String> paramsMap) {
        if(null!=paramsMap) {
            paramsMap.put("BUSINESS_NOTIFY", "BUSINESS_NOTIFY");
        }
    }

    /**
     * 获取蓝牙信道
     */
    public void setLoadMacAddressData(Map<String,String> paramsMap) {
        // callBackType has no view update for this key; the mac address from the response is only
        // stored by loadingHomeData.
        if(null!=paramsMap) {
            paramsMap.put("EQUIP_MAC_INFO", "EQUIP_MAC_INFO");
        }
    }

    /**
     * 动态密钥
     */
    public void setLoadDynamicKey(Map<String,String> paramsMap) {
        // callBackType has no view update for this key either; the dynamic key from the response
        // is stored through saveDynamicKey.
        if(null!=paramsMap) {
            paramsMap.put("DYNAMIC_KEY_INFO", "DYNAMIC_KEY_INFO");
        }
    }


    /**
     * 首页信息初始化和刷新
     * @param activity
     * @param paramsMap
     * @param isAreaSelect
     * @param homePageSwitch
     */
    public void loadingHomeData(GlobalApplication mContext,final Activity activity, Map<String,String> paramsMap, boolean isAreaSelect, boolean homePageSwitch) {

        // Without a network the user gets a short toast and nothing is sent; paramsMap keeps its
        // keys.
        if(!NetUtil.isNetWorkConnected(activity)){
            util.T.showShort(activity,"请打开网络再继续");
            return;
        }

        final LoadingDataRequest request = getHomePageRequesParm(mContext,activity);
        // Keys are joined with a trailing comma in the map's iteration order. Example: VOTE and
        // PAYMENT_CAR give "VOTE,PAYMENT_CAR," or the reverse, depending on the map. A null or
        // empty map leaves the type unset, which later selects callBackAll.
        if(null!=paramsMap && paramsMap.size()>0) {
            StringBuilder stringBuilder = new StringBuilder();
            for(String key:paramsMap.keySet())
            {
                stringBuilder.append(key).append(",");
            }
            request.setInvokeServiceType(stringBuilder.toString());
        }



        Gson gson = new Gson();
        String raw = gson.toJson(request);
        // No loader is set, so this request shows no progress dialog.
        RxRestClient.builder()
                .raw(raw)
                .url(HttpUrl.loading_data)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("首页loadingData 请求成功：" + s);


                        LoadingDataResp responseBeans = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(s), LoadingDataResp.class);
                        // When homePageSwitch is true nothing is stored; page data and the dynamic
                        // key are saved only on normal loads, and the mac address only when the
                        // load is also not an area selection.
                        if(!homePageSwitch)
                            UserAreaDao.savePageData(responseBeans);

                        if(!homePageSwitch)
                            saveDynamicKey(mContext,responseBeans.getDynamicKeyInfo());

                        if(!isAreaSelect && !homePageSwitch)
                            UserConfig.saveMacAddress(activity, responseBeans.getEquipMacInfo());

                        // The type is read back from the same request object that was sent, so the
                        // refresh covers what was asked for.
                        String invokeServiceType = request.getInvokeServiceType();

                        // successAction runs before the per-section updates, so the view gets the
                        // whole response first.
                        mvpView.successAction(HTTP_LOADING_DATA, responseBeans);

                        // An empty type refreshes every section; otherwise only sections whose key
                        // appears in the list are refreshed.
                        if(StringUtils.isEmpty(invokeServiceType)) {
                            callBackAll(responseBeans);
                        }else {
                            callBackType(invokeServiceType, responseBeans);
                        }

                        //请求完毕源数据清空重置
                        if(null!=paramsMap) {
                            // The map is cleared only after a success, so the next load starts
                            // with no keys; after a failure the keys remain and a later call sends
                            // them again.
                            paramsMap.clear();
                        }

                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.d("首页loadingData 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        mvpView.failAction(HTTP_LOADING_DATA, throwable);
                    }
                });
    }

    /**
     * 保存动态密钥
     * @param queryUserDynamicKeyResponseData
     */
    private void saveDynamicKey(GlobalApplication context, QueryUserDynamicKeyResponseData queryUserDynamicKeyResponseData) {
        // Null key data leaves the previously stored values untouched. Otherwise it saves the
        // current time in milliseconds as text under TIME, the dynamic key as the old key, and the
        // physical and face card numbers, with null fields stored as empty strings.
        if (queryUserDynamicKeyResponseData != null) {
            PreferencesUtils.putUserString(context,"TIME",System.currentTimeMillis()+"");
            UserConfig.saveOldDynamicKey(context, ObjectUtils.nullStrToEmpty(queryUserDynamicKeyResponseData.getDynamicKey()));
            PreferencesUtils.putUserString(context,"PHYSICAL_NO",ObjectUtils.nullStrToEmpty(queryUserDynamicKeyResponseData.getPhysicalNo()));
            PreferencesUtils.putUserString(context,"FACE_CARD_NO",ObjectUtils.nullStrToEmpty(queryUserDynamicKeyResponseData.getFaceCardNo()));
        }
    }


    /**
     * 全部请求
     * @param response
     */
    private void callBackAll(LoadingDataResp response) {
        // A null response does nothing; otherwise all seven sections are pushed to the view in a
        // fixed order.
        if (null==response) {
            return;
        }
        mvpView.updateMonthCarDelayView(response.getMonthCarDelayInfo());
        mvpView.updatePaymentCarView(response.getPaymentCarList());
        mvpView.updateVoteView(response.getVoteData());

        mvpView.updateMediaView(response.getBannerAdvertisementList());
        mvpView.updateManagerNotifyView(response.getManagerNotifyList());
        mvpView.updateJieMessageView(response.getNoticeInfoList());
        mvpView.updateShareArrountView(response.getBusinessNotifyList());

    }

    /**
     * 分别进行分类刷新
     * @param responseBeans
     */
    private void callBackType(String invokeServiceType, LoadingDataResp responseBeans){

        // Keys are matched by substring anywhere in the comma list; each section is updated at
        // most once, in the same order as callBackAll, whatever the key order in the list.
        if(null!=responseBeans && invokeServiceType!=null) {
            if(invokeServiceType.contains("MONTH_CARD_DELAY")) {
                mvpView.updateMonthCarDelayView(responseBeans.getMonthCarDelayInfo());
            }
            if(invokeServiceType.contains("PAYMENT_CAR")) {
                mvpView.updatePaymentCarView(responseBeans.getPaymentCarList());
            }
            if(invokeServiceType.contains("VOTE")) {
                mvpView.updateVoteView(responseBeans.getVoteData());
            }
            if(invokeServiceType.contains("MEDIA_INFO")) {
                mvpView.updateMediaView(responseBeans.getBannerAdvertisementList());
            }
            if(invokeServiceType.contains("MANAGER_NOTIFY")) {
                mvpView.updateManagerNotifyView(responseBeans.getManagerNotifyList());
            }
            if(invokeServiceType.contains("NOTICE_INFO")) {
                mvpView.updateJieMessageView(responseBeans.getNoticeInfoList());
            }
            if(invokeServiceType.contains("BUSINESS_NOTIFY")) {
                mvpView.updateShareArrountView(responseBeans.getBusinessNotifyList());
            }
        }
    }

    /**
     * 小区切换
     */
    private void requestOtherInfo() {
        L.d("ooo", "切换小区了 ----");
        // Broadcasts the community change on the default EventBus as an ActionEvent with action
        // EVENT_CHANGE_COMMUNITY_ID and view index -1, for any registered subscriber.
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setAction("EVENT_CHANGE_COMMUNITY_ID");
        actionEvent.setOpenViewIndex(-1);
        EventBus.getDefault().post(actionEvent);
    }

    /**
     * Collects the home request fields: selected person and area ids, client id, phone number from
     * the user name, screen size as width*height (for example "1080*2340"), carrier name, network
     * type and brand.
     */
    public LoadingDataRequest getHomePageRequesParm(GlobalApplication mContext, Activity activity) {
        LoadingDataRequest request = new LoadingDataRequest();
        ParamsUtil.commonParams(activity, request);
        request.setPersonId(UserConfig.getSelectPersonId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setCid(CommonConfig.getClientCID(mContext));
        request.setMobile(UserConfig.getUserName(mContext));
        request.setDisplayRatio(ScreenUtils.getScreenW(mContext) + "*" + ScreenUtils.getScreenH(mContext));
        request.setNetProvider(SystemUtils.getPhoneInfo(mContext).getCompanyName());
        request.setNetType(NetUtil.GetNetworkType(mContext));
        request.setBrand(Build.BRAND);
        // The park code comes from UserConfig's selected community and the subsystem code from the
        // application's selected community, so both must be set when this runs.
        request.setParkCode(UserConfig.getSelectCommunity(mContext).getParkCode());
        request.setSubsystemCode(mContext.getSelectedCommunity().getSubsystemCode());

        // Coordinates are added only when GPS is on and location permission is granted, as in the
        // other requests.
        if (GpsTools.checkGPSIsOpen(mContext)) {
            if (PermissionUtil.isHasLocationPermission(mContext)) {
                request.setCurrentLocationLatitude(UserConfig.getLocationLatitude(mContext));
                request.setCurrentLocationLongitude(UserConfig.getLocationLongitude(mContext));
            }
        }

        return request;
    }
}
