/*
 * Holds three request ids and checks membership. yunServiceJid returns true only for those three
 * exact strings and false for any other string.
 */
package common;

/**
 * 请求id管理
 */
public class ServiceIdConfig {

    /*** 登录签署云管家协议 **/
    public static final String JSCSP_USER_ACCOUT_SIGNED = "ac.dk.signatory";
    /*** 用户取消云管家协议签署切换黑名单一个月 ***/
    public static final String JSCSP_USER_REMOVE_SIGNED = "ac.dk.removesignatory";
    /*** 登录用户在云管家后台转到黑名单 **/
    public static final String JSCSP_REMOVE_BLACKLIST = "ac.dk.removeblacklist";

    //yunServiceJid(jid)  isAllowPass=true 模块合法开放方法
    public static boolean yunServiceJid(String jid) {
        boolean isAllowPass = false;
        // Switching on a String throws NullPointerException when jid is null, so callers must pass
        // a non-null id.
        switch (jid) {
            case JSCSP_REMOVE_BLACKLIST:
            case JSCSP_USER_REMOVE_SIGNED:
            case JSCSP_USER_ACCOUT_SIGNED:
                isAllowPass = true;
                break;
        }
        return isAllowPass;
    }

}
