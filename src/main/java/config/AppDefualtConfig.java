/*
 * Keeps small UI flags through PreferencesUtils, using keys from AppDefualtConstants plus one
 * literal key. getOpenDoorShowStyle picks and saves a default display style the first time it
 * finds none stored, based on UserConfig.isHaveOpenDoorByList, and later reads return the saved
 * value. The guide flags use the app-level methods, while the style and the update reminder use
 * the user-level ones.
 */
package config;

import android.content.Context;

import util.PreferencesUtils;
import util.StringUtils;

/**
 * 本地配置，缓存用
 **/
public class AppDefualtConfig {

    /**
     * One of the two values stored under OPEN_DOOR_SHOW_STYLE.
     */
    public static final String OPEN_DOOR_SHOW_STYLE_LIST = "OPEN_DOOR_SHOW_STYLE_LIST";
    public static final String OPEN_DOOR_SHOW_STYLE_QCODE = "OPEN_DOOR_SHOW_STYLE_QCODE";

    /**
     * 开门显示方式
     * @param mContext
     * @return OPEN_DOOR_SHOW_STYLE_LIST  OPEN_DOOR_SHOW_STYLE_QCODE
     */
    public static String getOpenDoorShowStyle(Context mContext) {
        // Runs only while nothing is stored. Once a style is written it stays the same even if
        // list opening becomes available later.
        if (StringUtils.isEmpty(PreferencesUtils.getUserString(mContext, AppDefualtConstants.OPEN_DOOR_SHOW_STYLE))) {
            if (UserConfig.isHaveOpenDoorByList(mContext)) {
                setOpenDoorShowStyle(mContext, OPEN_DOOR_SHOW_STYLE_LIST);
            }else {
                setOpenDoorShowStyle(mContext, OPEN_DOOR_SHOW_STYLE_QCODE);
            }
        }
        // Reads the value back from storage, so the result is always what is persisted.
        return PreferencesUtils.getUserString(mContext, AppDefualtConstants.OPEN_DOOR_SHOW_STYLE);
    }

    public static void setOpenDoorShowStyle(Context mContext, String style) {
        PreferencesUtils.putUserString(mContext, AppDefualtConstants.OPEN_DOOR_SHOW_STYLE, style);
    }

    /**
     * 设置/获取是否显示二维码开门引导界面
     * @param mContext
     */
    public static boolean isShowOpenGuideByQCode(Context mContext) {
        return PreferencesUtils.getAppBoolean(mContext, AppDefualtConstants.IS_SHOW_OPEN_GUIDE_QCODE);
    }

    public static void setShowOpenGuideByQCode(Context mContext, boolean show) {
        PreferencesUtils.putAppBoolean(mContext, AppDefualtConstants.IS_SHOW_OPEN_GUIDE_QCODE, show);
    }

    /**
     * 设置/获取是否显示列表开门引导界面
     * @param mContext
     */
    public static boolean isShowOpenGuideByList(Context mContext) {
        return PreferencesUtils.getAppBoolean(mContext, AppDefualtConstants.IS_SHOW_OPEN_GUIDE_LIST);
    }

    public static void setShowOpenGuideByList(Context mContext, boolean show) {
        PreferencesUtils.putAppBoolean(mContext, AppDefualtConstants.IS_SHOW_OPEN_GUIDE_LIST, show);
    }

    /**
     * 获取是否下次提醒更新
     * @param mContext
     * @return
     */
    public static boolean isNextRemindUpdate(Context mContext) {
        // This literal key is shared with putNextRemindUpdate, so both must keep the same
        // spelling.
        return PreferencesUtils.getUserBoolean(mContext, "VERSION_IS_NEXT_RMIND");
    }

    /**
     * 保存是否下次提醒更新
     * @param mContext
     */
    public static void putNextRemindUpdate(Context mContext, boolean isRemind) {
        PreferencesUtils.putUserBoolean(mContext, "VERSION_IS_NEXT_RMIND", isRemind);
    }
}
