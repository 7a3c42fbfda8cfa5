/*
 * Maps an open type to its protocol: BY_CARD gives CardProtocol, and any other value, null
 * included, gives PersonProtocol.
 */
package door.ble;

import js.ble.service.domain.OpenEventType;

/**
 * 根据开门类型，实例化对应的协议
 */
public class ProtocolFactory {

    public static OpenProtocol createProtocol(OpenEventType type){
        if (type == OpenEventType.BY_CARD){
            return new CardProtocol();
        }else {
            return new PersonProtocol();
        }
    }

}
