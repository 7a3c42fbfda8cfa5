/*
 * Guards screens that need a user name and a selected community. Its checks read flags from the
 * GlobalApplication and UserConfig, and when a name is missing they open an InputNameWindowView
 * popup built with the Activity and LoadingCallBack passed at construction. The popup is created
 * eagerly in the constructor, set to null when closed, and rebuilt by the next showInputNameDialog
 * call.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.galsatix.cylario.utils.T;
import com.galsatix.cylario.widgets.InputNameWindowView;

import config.UserConfig;

import util.StringUtils;

public class InputNameActions {

    private InputNameWindowView mInputNameWindowView = null;
    private Activity activity;
    private LoadingCallBack callBack;

    public InputNameActions(Activity activity, LoadingCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The popup is built up front, so isShowing can be asked right after construction.
        mInputNameWindowView = new InputNameWindowView(activity,callBack);
    }

    public void showInputNameDialog(){
        // After closeInputNameDialog has cleared the field, the popup is rebuilt here with the
        // same activity and callBack.
        if(mInputNameWindowView == null){
            mInputNameWindowView = new InputNameWindowView(activity,callBack);
        }
        mInputNameWindowView.showPromptPop();
    }

    public void closeInputNameDialog(){
        if (mInputNameWindowView != null){
            // Dismisses the popup and drops the reference, so the next show creates a fresh popup.
            mInputNameWindowView.dismiss();
            mInputNameWindowView = null;
        }
    }

    public boolean isShowing(){
        // Returns false after a close as well as while the popup is hidden.
        return mInputNameWindowView!=null && mInputNameWindowView.isShowing();
    }


    /**
     * 名字为空，或者没有小区 true
     * @return
     */
    public boolean isNeedInputNameOrNotHaveCommunity(){
        boolean isNeedShow = false;
        GlobalApplication globalApplication = (GlobalApplication) activity.getApplication();
        // A missing name wins: the dialog is shown and true is returned without looking at the
        // community.
        if(globalApplication.isNeedInputName()){
            isNeedShow = true;
            //名字为空
            showInputNameDialog();
        }else {
            // With a name present, an empty selected community id or an authenticated user both
            // show the same no-community toast and return true.
            if (StringUtils.isEmpty(globalApplication.getSelectCommunityId())) {
                isNeedShow = true;
                T.showLong(globalApplication, R.string.toast_no_community);
            } else if(UserConfig.isAuth(globalApplication)){
                isNeedShow = true;
                T.showLong(globalApplication, R.string.toast_no_community);
            }
        }
        return isNeedShow;
    }

    /**
     * 名字为空 true
     * @return
     */
    public boolean isNeedInputName(){
        boolean isNeedShow = false;
        GlobalApplication globalApplication = (GlobalApplication) activity.getApplication();
        if(globalApplication.isNeedInputName()){
            isNeedShow = true;
            //名字为空
            showInputNameDialog();
        }
        return isNeedShow;
    }

    /**
     * 没有小区
     * @return
     */
    public boolean isNotHaveCommunity(){
        // Applies the same community rule as isNeedInputNameOrNotHaveCommunity but shows no toast;
        // the local flag stays false, so false is returned only when a community is selected and
        // the user is not authenticated.
        boolean isNotHaveCommunity  = false;
        GlobalApplication globalApplication = (GlobalApplication) activity.getApplication();
        if(StringUtils.isEmpty(globalApplication.getSelectCommunityId())){
            return  true;
        }else if(UserConfig.isAuth(globalApplication)){
            //认证用户也按没有小区处理
            return true;
        }
        return isNotHaveCommunity;
    }
}
