package com.welsara.jsif.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One data object of a service request or reply: an id, its attributes and nested objects.
 */
public class TXDataObject {

    private String objectId;

    private Map<String, Object> attributes = new HashMap<>();

    private List<TXDataObject> subItems = new ArrayList<>();

    public TXDataObject() {
    }

    public TXDataObject(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public List<TXDataObject> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<TXDataObject> subItems) {
        this.subItems = subItems;
    }
}
