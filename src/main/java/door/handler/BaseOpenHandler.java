/*
 * Base for holders of the model that an open request uses. Subclasses store the model. This class
 * stores the open type, which setEventType checks with ObjectHelper.requireNonNull; getEventType
 * returns null until it is set.
 */
package door.handler;

import js.ble.service.domain.BaseModel;
import js.ble.service.domain.OpenEventType;
import js.ble.service.utils.ObjectHelper;

/**
 * Model处理基类
 */
public abstract class BaseOpenHandler<T extends BaseModel> {

    private OpenEventType eventType;

    public abstract void setModel(T model);

    public abstract T getModel();

    public void setEventType(OpenEventType eventType){
        ObjectHelper.requireNonNull(eventType, "OpenEventType is null");
        this.eventType = eventType;
    }

    public OpenEventType getEventType(){
        return eventType;
    }

}
