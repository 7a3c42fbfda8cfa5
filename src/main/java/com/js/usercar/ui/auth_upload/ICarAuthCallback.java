/*
 * The view-side reactions CarAuthLogic drives: recognition outcomes, the daily-limit and human
 * verification dialogs, and three view states, with loading and toast calls inherited from
 * PresenterBase.
 */
package com.js.usercar.ui.auth_upload;

import com.js.usercar.bean.OrcRecognitionResponseData;
import com.js.usercar.bean.PresenterBase;

public interface ICarAuthCallback extends PresenterBase {
	/**
	 * 识别验证通过
	 */
	void authSucAction();
	/**
	 * 识别验证未通过
	 */
	void authFailAction(OrcRecognitionResponseData messageObj);

	/**
	 * 日超
	 */
	void showMaxCountDialog();
	/**
	 * 显示无人核身验证窗口
	 */
	void showHuManVerifyDialog();
	
	/**
	 * 切换到正在上传图片界面
	 */
	void changeUpLoadView();
	/**
	 * 切换到加载图片失败界面
	 */
	void changeLoadImgAgainView();
	/**
	 * 复位上传界面
	 */
	void changeResetView();
}
