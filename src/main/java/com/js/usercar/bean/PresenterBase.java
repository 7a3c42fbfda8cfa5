/*
 * View contract: show or dismiss a loading dialog and display a toast.
 */
package com.js.usercar.bean;

public interface PresenterBase {
    void showDefaultLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String info);
}
