/*
 * Pairs a description text with an action to run when clicked.
 */
package com.galsatix.jslifemodule.common;

public interface PushMagHandleCallBack {
    String getDesc();

    void clickAction();
}
