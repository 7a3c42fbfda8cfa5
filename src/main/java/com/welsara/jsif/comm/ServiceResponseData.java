package com.welsara.jsif.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply to a service request: resultCode 0 means success; negative codes are set locally for
 * network trouble (see XMPPRequest).
 */
public class ServiceResponseData {

    private String serviceId;

    private String seqId;

    private int resultCode;

    private String message;

    private Map<String, Object> attributes = new HashMap<>();

    private List<TXDataObject> dataItems = new ArrayList<>();

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public List<TXDataObject> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<TXDataObject> dataItems) {
        this.dataItems = dataItems;
    }

    public void addDataItem(List<TXDataObject> items) {
        dataItems.addAll(items);
    }
}
