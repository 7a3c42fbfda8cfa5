/*
 * Fetches the self-service configuration for the currently selected community's subsystem and
 * hands it to an attached view. getSelfCollectCfg posts a request through BaseProtocol. On success
 * it parses the JSON into SelfCfgResponse, and on failure it forwards the exception, both on the
 * activity's UI thread. Every outcome reaches the view tagged with HTTP_GET_SELF_CFG.
 */
package com.galsatix.cylario.mvp.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.responseBean.SelfCfgResponse;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.RequestBase;

import org.json.JSONObject;

import presenter.BasePresenter;
import presenter.BaseView;

public class HomePageMorePresenter extends BasePresenter<BaseView> {

    /**
     * Request code passed with each result so a view handling several requests can tell this one
     * apart.
     */
    public static final int HTTP_GET_SELF_CFG = 10;

    public HomePageMorePresenter(BaseView view) {
        attachView(view);
    }

    /**
     * 获取所选小区子系统的自助配置，结果在UI线程回调给视图
     */
    public void getSelfCollectCfg(final GlobalApplication mContext, final Activity activity) {
        BaseProtocol.postConnection(activity, new RequestBase() {

            @Override
            public String getUrl() {
                // Fixed prefix plus the subsystem code, so a community must already be selected.
                return HttpUrl.get_self_cfg + mContext.getSelectedCommunity().getSubsystemCode();
            }

            @Override
            public String getLogTag() {
                return null;
            }
        }, new HttpCallBack() {

            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // Gson parsing runs on the UI thread here; any parse error is caught
                            // below and reported as a failure instead of a success.
                            SelfCfgResponse result = gson.fromJson(object.toString(),
                                    SelfCfgResponse.class);
                            mvpView.successAction(HTTP_GET_SELF_CFG, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Wrapping keeps the failure type the same as the network errors
                            // delivered through failAction.
                            mvpView.failAction(HTTP_GET_SELF_CFG, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_SELF_CFG, exception);
                    }
                });
            }
        });

    }
}
