package js.ble.service.domain;

/**
 * 开门信息model的基类
 */
public abstract class BaseModel {
}
