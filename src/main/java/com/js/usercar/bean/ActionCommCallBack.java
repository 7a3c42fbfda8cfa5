/*
 * Reports an action's outcome: success, or failure carrying the HTTP exception.
 */
package com.js.usercar.bean;

import httpClient.JsHttpException;

public interface ActionCommCallBack {
    void actionSuc();
    void actionFail(JsHttpException e);
}
