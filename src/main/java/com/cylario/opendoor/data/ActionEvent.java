/*
 * Carries an action string and a view index as an event value, with HTTP_GET_LAT_LON as one action
 * it can hold.
 */
package com.cylario.opendoor.data;

import util.StringUtils;

public class ActionEvent {

    public final static String HTTP_GET_LAT_LON = "HTTP_GET_LAT_LON";

    public ActionEvent() {
    }

    public ActionEvent(String action) {
        this.action = action;
    }

    private String action = "";

    /**
     * When StringUtils.isEmpty reports the stored action empty, "" is returned in its place.
     */
    public String getAction() {
        if (StringUtils.isEmpty(action)) {
            return "";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private int openViewIndex;

    public int getOpenViewIndex() {
        return openViewIndex;
    }

    public void setOpenViewIndex(int openViewIndex) {
        this.openViewIndex = openViewIndex;
    }
}
