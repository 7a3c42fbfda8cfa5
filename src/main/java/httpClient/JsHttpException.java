/*
 * Wraps a request failure as a numeric category code plus a message for the user. The Exception
 * constructor sorts the cause by type in preaseException, and the String constructor always sets
 * code 400. Both getMessage variants return an empty string for the offline case, so forced
 * logouts show no text.
 */
package httpClient;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import util.L;
import util.NetUtil;
import util.StringUtils;

public class JsHttpException extends Exception {
    /**
     * Local category codes, not HTTP status codes; NO_OFFLINE is the only negative value.
     */
    public static final int JSON_ERROR = 500;
    public static final int NET_ERROR = 300;
    public static final int NET_TIMEOUT = 200;
    public static final int NET_NO = 100;
    public static final int NOT_FIND_SERVICE = 600;
    public static final int NO_DATA = 400;
    /**
     * 用户被挤下线
     */
    public static final int NO_OFFLINE = -9999;
    /**
     * 用户已离线
     */
    public static final String OFFLINE = "OFFLINE";

    private Exception exception;

    public int code;
    /**
     * Shadows Throwable's own message, which is never passed to super, so only the getMessage
     * overrides below expose it.
     */
    public String message;


    public JsHttpException() {
        code = JSON_ERROR;
        message = "数据异常";
    }

    public JsHttpException(Exception exception) {
        this.exception = exception;
        preaseException();
    }

    public JsHttpException(String message) {
        this.message = message;
        code = NO_DATA;
    }

    public boolean isNetConnected(Context context) {
        return NetUtil.isNetWorkConnected(context);
    }

    public boolean isNetError(Context context) {
        return !NetUtil.isNetWorkConnected(context);
    }

    /**
     * Order matters, because network and timeout types are tested before the RuntimeException
     * catch-all. The OFFLINE branch is reached only for a checked exception whose message is
     * exactly OFFLINE; new JsHttpException(OFFLINE) never comes here and keeps code 400. The cause
     * must be non-null, since toString is called on it first.
     */
    private void preaseException() {
        L.d("http", "JsHttpException exception ==>" + exception.toString());
        if (exception instanceof ConnectException || exception instanceof UnknownHostException) { //网络异常
            code = NET_NO;
            message = "网络异常,请检查下网络";
        } else if (exception instanceof UnknownServiceException){ //找不到服务了
            code = NOT_FIND_SERVICE;
            message = "服务出小差了，请稍后重试";
        } else if (exception instanceof SocketTimeoutException) { //连接超时
            code = NET_TIMEOUT;
            message = "网络超时,请重新试试";
        } else if ((exception.getMessage() != null && exception.getMessage().contains("json")) || (exception instanceof RuntimeException)) { //解析错误
            code = JSON_ERROR;
            message = "网络异常，请稍后重试";
        } else if(StringUtils.isEquals(exception.getMessage(), OFFLINE)){
            code = NO_OFFLINE;
            message = "";
        } else { //其他错误
            code = NET_ERROR;
            message = "网络异常,请检查下网络";
        }
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        if(code == NO_OFFLINE || StringUtils.isEquals(OFFLINE, message)){
            return "";
        }
        return message;
    }

    /**
     * Checks the live network state after the offline test: with no connection it always returns
     * the network message. With a connection, a code 100 cause such as a ConnectException is
     * reported as a service problem instead.
     */
    public String getMessage(Context context) {
        if(code == NO_OFFLINE || StringUtils.isEquals(OFFLINE, message)){
            return "";
        }
        if (!isNetConnected(context)){
            return "网络异常,请检查下网络";
        }
        if(code == NET_NO){
            return "服务出小差了，请稍后重试";
        }
        return message;
    }
}
