/*
 * Chooses the model holder by open type with the same rule as ProtocolFactory: BY_CARD gives
 * CardOpenHandler, and every other value, null included, gives PersonOpenHandler.
 */
package door.handler;

import js.ble.service.domain.OpenEventType;

/**
 * Model处理工厂
 */
public class OpenHandlerFactory {

    /**
     * 根据开门类型，返回对应的Model处理仓库
     */
    public static BaseOpenHandler createHandler(OpenEventType type){
        if (type == OpenEventType.BY_CARD){
            return new CardOpenHandler();
        }else {
            return new PersonOpenHandler();
        }
    }

}
