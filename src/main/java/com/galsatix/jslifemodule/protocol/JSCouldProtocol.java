package com.galsatix.jslifemodule.protocol;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.TXDataObject;

import java.util.List;
import java.util.Map;

/**
 * Packs the parameters of a cloud (XMPP) service request: the service id, its top-level
 * attributes and its list of data objects.
 */
public class JSCouldProtocol {

    public static ServiceRequestParam dataRequestParamPack(String serviceId, Map<String, Object> attributes,
                                                           List<TXDataObject> dataItems) {
        ServiceRequestParam param = new ServiceRequestParam(serviceId);
        if (attributes != null) {
            param.setAttributes(attributes);
        }
        if (dataItems != null) {
            param.setDataItems(dataItems);
        }
        return param;
    }

    public static TXDataObject dataObjectPack(String objectId, String objectType, Map<String, Object> attributes,
                                              List<TXDataObject> subItems) {
        TXDataObject dataObject = new TXDataObject(objectId);
        if (attributes != null) {
            dataObject.setAttributes(attributes);
        }
        if (subItems != null) {
            dataObject.setSubItems(subItems);
        }
        return dataObject;
    }
}
