package net.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

/** Server replies and transport failures of the Retrofit stack all end as a ResponeThrowable. */
public class ExceptionHandlerTest {

    @Test
    public void verifyPassesSuccessAndFlagsServerErrors() {
        assertNull(ExceptionVerify.verify("{\"resultCode\":\"0\",\"obj\":{\"token\":\"t\"}}"));
        assertNull(ExceptionVerify.verify("{\"uuid\":\"u\"}"));
        assertNull(ExceptionVerify.verify("<html>502</html>"));

        ExceptionHandler.ServerException e = ExceptionVerify.verify(
                "{\"resultCode\":\"3217\",\"message\":\"账号异常\",\"obj\":{\"telephone\":\"13800000000\"}}");
        assertEquals("3217", e.code);
        assertEquals("账号异常", e.message);

        ResponeThrowable t = ExceptionHandler.handlerException(e);
        assertEquals("3217", t.getCode());
        assertEquals("账号异常", t.getMessage());
        assertEquals("{\"telephone\":\"13800000000\"}", t.getObj());
    }

    @Test
    public void transportFailuresGetTheirOwnCodes() {
        assertEquals(ExceptionHandler.ERROR.TIMEOUT_ERROR,
                ExceptionHandler.handlerException(new SocketTimeoutException()).getCode());
        assertEquals(ExceptionHandler.ERROR.NETWORD_ERROR,
                ExceptionHandler.handlerException(new ConnectException()).getCode());
        assertEquals(ExceptionHandler.ERROR.PARSE_ERROR,
                ExceptionHandler.handlerException(new com.alibaba.fastjson.JSONException("bad")).getCode());
        assertEquals(ExceptionHandler.ERROR.UNKNOWN,
                ExceptionHandler.handlerException(new IllegalStateException()).getCode());

        Response<String> notFound = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), ""));
        assertEquals(ExceptionHandler.ERROR.HTTP_ERROR,
                ExceptionHandler.handlerException(new HttpException(notFound)).getCode());

        ResponeThrowable already = new ResponeThrowable(new Throwable(), "3137");
        assertSame(already, ExceptionHandler.handlerException(already));
        assertEquals("", already.getObj());
    }
}
