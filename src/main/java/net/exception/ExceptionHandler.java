package net.exception;

import android.net.ParseException;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request (transport, HTTP status, parsing, or a server reply whose
 * resultCode is not "0") into a ResponeThrowable.
 */
public class ExceptionHandler {

    public static ResponeThrowable handlerException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        } else if (e instanceof ServerException) {
            // 服务端返回的错误，使用服务端的结果码和描述
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            ex.setObj(resultException.obj);
        } else if (e instanceof HttpException) {
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof org.json.JSONException || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "网络异常,请检查下网络";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络超时,请重新试试";
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "服务出小差了，请稍后重试";
        }
        return ex;
    }

    /**
     * 约定异常
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final String UNKNOWN = "1000";
        /**
         * 解析错误
         */
        public static final String PARSE_ERROR = "1001";
        /**
         * 网络错误
         */
        public static final String NETWORD_ERROR = "1002";
        /**
         * 协议出错
         */
        public static final String HTTP_ERROR = "1003";
        /**
         * 证书出错
         */
        public static final String SSL_ERROR = "1005";
        /**
         * 连接超时
         */
        public static final String TIMEOUT_ERROR = "1006";
    }

    /**
     * 服务端返回resultCode不为"0"时的错误
     */
    public static class ServerException extends RuntimeException {
        public String code;
        public String message;
        /**
         * JSON of the reply's "obj", null when it had none
         */
        public String obj;

        public ServerException(String code, String message, String obj) {
            super(message);
            this.code = code;
            this.message = message;
            this.obj = obj;
        }
    }
}
