package config;

/**
 * 本地配置,常量Key用
 */
public interface AppDefualtConstants {

    //是否显示二维码开门引导界面
    String IS_SHOW_OPEN_GUIDE_QCODE = "IS_SHOW_OPEN_GUIDE_QCODE";
    //是否显示列表开门引导界面
    String IS_SHOW_OPEN_GUIDE_LIST = "IS_SHOW_OPEN_GUIDE_LIST";
    //开门显示方式
    String OPEN_DOOR_SHOW_STYLE = "OPEN_DOOR_SHOW_STYLE";
}
