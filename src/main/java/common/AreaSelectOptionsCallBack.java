/*
 * Callback pair that is notified when a popup window opens and when it closes.
 */
package common;

public interface AreaSelectOptionsCallBack {
    /**
     * 弹出窗口打开时的回调
     */
    void openAction();

    /**
     * 弹出窗口关闭时的回调
     */
    void closeAction();
}
