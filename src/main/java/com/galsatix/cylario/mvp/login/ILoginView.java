/*
 * Login view that LoginPresenter casts to, receiving the request tag and parsed LoginResp.
 */
package com.galsatix.cylario.mvp.login;

import com.galsatix.cylario.http.response.LoginResp;

import presenter.JSBaseView;

public interface ILoginView extends JSBaseView {
    void loginSuccessAction(int requestId, LoginResp response);
}
