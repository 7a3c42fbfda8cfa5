/*
 * Retrofit converter factory limited to String and the eight primitive types with their wrappers.
 * For request bodies every such type maps to the one shared MyScalarRequestBodyConverter, while
 * for response bodies each type maps to its own converter in MyScalarResponseBodyConverters. Any
 * other type gets null, which lets Retrofit try the next registered factory. Instances come only
 * from create, since the constructor is private.
 */
package net.synovel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 字符串及基本类型转换
 */
public final class MyScalarsConverterFactory extends Converter.Factory {

    /**
     * Returns a new factory on each call; the factory holds no state.
     */
    public static MyScalarsConverterFactory create() {
        return new MyScalarsConverterFactory();
    }

    private MyScalarsConverterFactory() {
    }

    /**
     * 请求体转换
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity, so a parameterized type never matches; for example,
        // List<String> falls through to null.
        if (type == String.class ||
                type == boolean.class || type == Boolean.class ||
                type == byte.class || type == Byte.class ||
                type == char.class || type == Character.class ||
                type == double.class || type == Double.class ||
                type == float.class || type == Float.class ||
                type == int.class || type == Integer.class ||
                type == long.class || type == Long.class ||
                type == short.class || type == Short.class) {
            return MyScalarRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // String is tested first, and the boxed and primitive forms of each type share one
        // converter, e.g. both int and Integer yield IntegerResponseBodyConverter.
        if (type == String.class) {
            return MyScalarResponseBodyConverters.StringResponseBodyConverter.INSTANCE;
        }
        if (type == Boolean.class ||
                type == boolean.class) {
            return MyScalarResponseBodyConverters.BooleanResponseBodyConverter.INSTANCE;
        }
        if (type == Byte.class ||
                type == byte.class) {
            return MyScalarResponseBodyConverters.ByteResponseBodyConverter.INSTANCE;
        }
        if (type == Character.class ||
                type == char.class) {
            return MyScalarResponseBodyConverters.CharacterResponseBodyConverter.INSTANCE;
        }
        if (type == Double.class ||
                type == double.class) {
            return MyScalarResponseBodyConverters.DoubleResponseBodyConverter.INSTANCE;
        }
        if (type == Float.class ||
                type == float.class) {
            return MyScalarResponseBodyConverters.FloatResponseBodyConverter.INSTANCE;
        }
        if (type == Integer.class ||
                type == int.class) {
            return MyScalarResponseBodyConverters.IntegerResponseBodyConverter.INSTANCE;
        }
        if (type == Long.class ||
                type == long.class) {
            return MyScalarResponseBodyConverters.LongResponseBodyConverter.INSTANCE;
        }
        if (type == Short.class ||
                type == short.class) {
            return MyScalarResponseBodyConverters.ShortResponseBodyConverter.INSTANCE;
        }
        // Null here declines the type, so Retrofit moves on to the next factory in its list.
        return null;
    }
}
