package com.galsatix.cylario.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One reminder row of the home page: title, brief text, date, type ("1" red, "2" green) and the
 * type's label. All rows use item type 0.
 */
public class ReminderMultipleEntity implements MultiItemEntity {

    private String title;
    private String brief;
    private String date;
    private String type;
    private String typeName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
