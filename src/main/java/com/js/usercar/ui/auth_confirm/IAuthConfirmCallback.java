/*
 * Declares the results the authentication and appeal flows report back to their screen, on top of
 * the loading and toast calls inherited from PresenterBase.
 */
package com.js.usercar.ui.auth_confirm;

import com.js.usercar.bean.PresenterBase;

public interface IAuthConfirmCallback extends PresenterBase {
    /**
     * 需要人工确认，弹出等待窗。
     */
    void showHuManVerifyDialog();

    /**
     * 认证或申诉成功。
     */
    void authSucAction();

    /**
     * 超过最大次数
     */
    void showMaxCountDialog();
}
