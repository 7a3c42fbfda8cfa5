/*
 * Broadcast action names sent when the app moves to the foreground or to the background.
 */
package com.galsatix.jsvoip;

public class BroadcastAction {
    // 应用切换到前台
    public static final String ACTION_FRONT_DESK = "ACTION_FRONT_DESK";
    // 应用切换到后台
    public static final String ACTION_BACK_DESK = "ACTION_BACK_DESK";
}
