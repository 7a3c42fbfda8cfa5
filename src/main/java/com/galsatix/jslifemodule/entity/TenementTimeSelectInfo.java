/*
 * Holds one selectable time entry in two text forms, a Chinese-format string and an English-format
 * string, storable through LitePal and shown by a fixed list provider.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class TenementTimeSelectInfo extends LitePalSupport implements Serializable, IItemBean {

    private int id;
    private String timesChineseFormat;
    private String timesEnglishFormat;

    public String getTimesChineseFormat() {
        return timesChineseFormat;
    }

    public void setTimesChineseFormat(String timesChineseFormat) {
        this.timesChineseFormat = timesChineseFormat;
    }

    public String getTimesEnglishFormat() {
        return timesEnglishFormat;
    }

    public void setTimesEnglishFormat(String timesEnglishFormat) {
        this.timesEnglishFormat = timesEnglishFormat;
    }

    /**
     * Ignores the position i and names the same provider for every item of this type.
     */
    @Override
    public String getViewProviderClass(int i) {
        return "TenementTimeProvider";
    }
}
