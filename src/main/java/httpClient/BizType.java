/*
 * Holds the business type code used by the parking system.
 */
package httpClient;

/**
 *  智慧停车系统中业务类型
 */
public class BizType {
	public static final String bizType_JSH = "CYLARIO";
}
