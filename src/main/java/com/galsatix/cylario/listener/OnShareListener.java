/*
 * Receives a share action with its activity, app info and the content to share.
 */
package com.galsatix.cylario.listener;

import android.app.Activity;

import com.galsatix.cylario.entity.AppInfo;
import com.galsatix.jslifemodule.entity.ShareInfo;

public interface OnShareListener {
    void onShare(Activity activity, AppInfo appInfo, ShareInfo shareInfo);
}
