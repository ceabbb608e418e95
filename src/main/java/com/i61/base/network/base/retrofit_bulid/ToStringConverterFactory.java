/*
 * Converter factory that handles only the exact type String and returns null for every other type.
 * Retrofit asks its factories in the order they were added and uses the first non-null converter,
 * so this one must be added before a converter that accepts any type, or String bodies would be
 * parsed as JSON.
 */
package com.i61.base.network.base.retrofit_bulid;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Lets services take and return plain String bodies; other types go to the next factory.
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // ResponseBody.string() reads the whole body into memory and closes it.
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        // Null tells Retrofit to try the next factory.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // Every String request body is sent as text/plain in UTF-8.
            return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
        }
        return null;
    }
}
