/*
 * Callback through which a RelativeLayoutView reports a quick tap on itself.
 */
package com.galsatix.jsvoip.widget;

public interface OnViewClickCallback {

    void clickBack();
}
