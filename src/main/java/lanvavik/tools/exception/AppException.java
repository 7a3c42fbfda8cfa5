package lanvavik.tools.exception;

/**
 * 业务异常，message 为 AppErrorcode 中的错误键
 */
public class AppException extends Exception {

	public AppException(String errorKey) {
		super(errorKey);
	}
}
