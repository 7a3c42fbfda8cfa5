/*
 * Names the two protocol versions; VERSION_ONE has ordinal 0 and VERSION_TWO has ordinal 1.
 */
package js.ble.service.domain;

/**
 * 协议版本
 */
public enum ProtocolVersion {
	VERSION_ONE, VERSION_TWO
}
