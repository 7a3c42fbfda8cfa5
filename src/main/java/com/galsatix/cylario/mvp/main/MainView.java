/*
 * Callbacks the main screen implements: finishing the default community selection with a flag, and
 * handling the version info that MainPresenter passes.
 */
package com.galsatix.cylario.mvp.main;

import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.VersionInfo;

import presenter.BaseView;

public interface MainView extends BaseView {

    /**
     *  初始化用户默认选择小区
     */
    public  void  selectDefualtCommunityFinish(int  flag , CommunityInfo info);


    /**
     * 处理版本更新
     */
    public void dealAppVersion(VersionInfo versionInfo);
}
