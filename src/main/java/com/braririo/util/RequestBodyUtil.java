/*
 * Turns objects into JSON request bodies with Gson, and files into a multipart form.
 */
package com.braririo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    public static RequestBody createJsonRequestBody(Object request) {
        return RequestBody.create(JSON, new Gson().toJson(request));
    }

    public static RequestBody createJsonRequestBodyWithDisableHtmlEscaping(Object request) {
        return RequestBody.create(JSON, new GsonBuilder().disableHtmlEscaping().create().toJson(request));
    }

    public static MultipartBody createFileMutiPart(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every part has the form name "file" and the file's own name; OkHttp's build throws
        // IllegalStateException for an empty list, since a multipart body needs at least one part.
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        }
        return builder.build();
    }
}
