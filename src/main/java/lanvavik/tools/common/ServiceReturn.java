package lanvavik.tools.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务返回：返回码、返回信息和按名存放的返回对象
 */
public class ServiceReturn {

	public static final String SUCCESS = "0";

	private String code;

	private String message;

	private final Map<String, Object> values = new HashMap<String, Object>();

	public ServiceReturn(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
