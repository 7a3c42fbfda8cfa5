/*
 * Mutable holder for one selectable work-order status entry: a display name, a status code,
 * message text, a background image and a selection flag. Nothing is computed; each field stays
 * null, or false for selected, until its setter is called, and the getters return exactly what was
 * stored.
 */
package com.galsatix.cylario.http.response;

import android.graphics.drawable.Drawable;

/**
 * 工单状态项 Response
 */
public class OrderStatusItem {
    /**
     * 字段
     */
    private String name;
    /**
     * 工单状态码
     */
    private String nodeStatusCode;
    /**
     * 消息内容
     */
    private String msgContent;
    /**
     * 背景图片
     */
    private Drawable itemSrc;
    /**
     * 是否选中
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeStatusCode() {
        return nodeStatusCode;
    }

    public void setNodeStatusCode(String nodeStatusCode) {
        this.nodeStatusCode = nodeStatusCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Returns an Android Drawable object, so the entry is tied to the display resources it was
     * built from and is not a Serializable value.
     */
    public Drawable getItemSrc() {
        return itemSrc;
    }

    public void setItemSrc(Drawable itemSrc) {
        this.itemSrc = itemSrc;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only stores this entry's flag; unselecting the other entries of a list needs a separate call
     * on each of them.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
