package com.welsara.jsif.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A service request: the service id, a sequence id unique to this request, attributes and data
 * objects. The reply carries the same service and sequence ids.
 */
public class ServiceRequestParam {

    private String serviceId;

    private String seqId;

    private ServiceType requestType = ServiceType.DATA;

    private Map<String, Object> attributes = new HashMap<>();

    private List<TXDataObject> dataItems = new ArrayList<>();

    public ServiceRequestParam() {
        this.seqId = UUID.randomUUID().toString();
    }

    public ServiceRequestParam(String serviceId) {
        this();
        this.serviceId = serviceId;
    }

    /**
     * 创建与本请求对应的返回对象
     */
    public ServiceResponseData createServiceResponse() {
        ServiceResponseData responseData = new ServiceResponseData();
        responseData.setServiceId(serviceId);
        responseData.setSeqId(seqId);
        return responseData;
    }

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

    public ServiceType getRequestType() {
        return requestType;
    }

    public void setRequestType(ServiceType requestType) {
        this.requestType = requestType;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public List<TXDataObject> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<TXDataObject> dataItems) {
        this.dataItems = dataItems;
    }

    @Override
    public String toString() {
        return "ServiceRequestParam{serviceId=" + serviceId + ", seqId=" + seqId + ", requestType=" + requestType
                + ", attributes=" + attributes + ", dataItems=" + dataItems.size() + "}";
    }
}
