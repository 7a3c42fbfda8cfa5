package js.ble.service.domain;

/**
 * 开门配置项
 */
public class OpenDoorEntity {
}
