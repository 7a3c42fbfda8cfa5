/*
 * Turns any value into a plain-text UTF-8 request body through String.valueOf, so a null value is
 * sent as the text "null"; one shared instance serves every type.
 */
package net.synovel;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 转换器
 */
public class MyScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {

    static final MyScalarRequestBodyConverter<Object> INSTANCE = new MyScalarRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    private MyScalarRequestBodyConverter() {

    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }

}
