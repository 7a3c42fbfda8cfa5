/*
 * Carries two video connection counts, a per-household maximum and the current number, as a
 * LitePal-saveable, Serializable bean. Nothing here checks that the current count stays within the
 * maximum.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CurrentVideoConnectionsInfo extends LitePalSupport implements Serializable, IItemBean {

    /**
     * 当前单户最大连接数
     **/
    private int maxVideoConnections;
    /**
     * 当前视频连接数
     **/
    private int currentVideoConnections;

    public int getMaxVideoConnections() {
        return maxVideoConnections;
    }

    public void setMaxVideoConnections(int maxVideoConnections) {
        this.maxVideoConnections = maxVideoConnections;
    }

    public int getCurrentVideoConnections() {
        return currentVideoConnections;
    }

    public void setCurrentVideoConnections(int currentVideoConnections) {
        this.currentVideoConnections = currentVideoConnections;
    }

    @Override
    public String getViewProviderClass(int viewType) {
        // Returns null for every view type.
        return null;
    }
}
