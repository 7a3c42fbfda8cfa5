/*
 * Login callback on BaseView that delivers the response as a raw JSONObject.
 */
package com.galsatix.cylario.mvp.login;

import org.json.JSONObject;

import presenter.BaseView;

public interface LoginView extends BaseView {
    void loginSuccessAction(int requestId, JSONObject response);
}
