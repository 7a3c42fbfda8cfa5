/*
 * Requests the property housekeeper for the currently selected person and community subsystem and
 * reports the outcome to the attached view. The request object is filled from UserConfig, passed
 * through ParamsUtil, serialized with Gson and posted as a raw body. The response's business data
 * is parsed into QueryHousekeeperResp. Success, parse errors and HTTP failures all reach the view
 * tagged with HTTP_QUERY_HOUSE_KEEPER.
 */
package com.galsatix.cylario.home.property;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.QueryHousekeeperRequest;
import com.galsatix.cylario.http.response.QueryHousekeeperResp;
import com.orhanobut.logger.Logger;

import config.UserConfig;

import net.HttpUrl;
import net.ParamsUtil;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import presenter.JSBasePresenter;

public class HomePropertyPresenter extends JSBasePresenter<HomePropertyView> {
    /**
     * Request code passed to successAction and failAction so the view can tell which request a
     * callback answers.
     */
    public static final int HTTP_QUERY_HOUSE_KEEPER = 2000;

    public HomePropertyPresenter(HomePropertyView homePropertyFragmentView) {
        attachView(homePropertyFragmentView);
    }

    // 查询物业管理人员信息
    public void queryHousekeeper(Activity context) {
        QueryHousekeeperRequest requestParams = new QueryHousekeeperRequest();
        requestParams.setPersonItemId(UserConfig.getSelectPersonId(context));
        requestParams.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(context));

        // Runs before serialization, so any fields it sets on the request end up in the JSON body.
        ParamsUtil.commonParams(context, requestParams);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(requestParams);

        RxRestClient.builder().raw(jsonParams)
                .url(HttpUrl.http_query_house_keeper)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.d("HTTP_QUERY_HOUSE_KEEPER 查询物业管理人员信息 请求成功：" + data);
                        // An extraction or parse error is turned into a failAction through
                        // ExceptionHandler instead of escaping the observer.
                        try {
                            // 将返回数据转换成Json字符串
                            String businessDataJson = FastJsonTools.getObjJsonFromBaseResponse(data);
                            QueryHousekeeperResp queryHousekeeperResp = FastJsonTools.createJsonBean(businessDataJson, QueryHousekeeperResp.class);
                            mvpView.successAction(HTTP_QUERY_HOUSE_KEEPER, queryHousekeeperResp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_QUERY_HOUSE_KEEPER, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_QUERY_HOUSE_KEEPER 查询物业管理人员信息 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        // HTTP failures go to the view as the ResponeThrowable received, with no
                        // conversion.
                        mvpView.failAction(HTTP_QUERY_HOUSE_KEEPER, throwable);
                    }
                });
    }
}
