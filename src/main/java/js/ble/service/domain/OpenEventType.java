package js.ble.service.domain;

/**
 * 开门方式
 */
public enum OpenEventType {
    BY_CARD, BY_PERSON
}
