package com.galsatix.cylario.http.response;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.io.Serializable;

/**
 * One row of the sectioned function menu: a header (object is a FuncGroupMenuHead) or an item
 * (object is a FuncChildrenMenuInfo).
 */
public class FuncGroupMenuSection extends JSectionEntity implements Serializable {

    private boolean isHeader;

    private Object object;

    public FuncGroupMenuSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
