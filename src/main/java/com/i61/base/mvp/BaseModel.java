/*
 * Static helpers that models use to build Retrofit services and request bodies. Before a JSON body
 * is serialized, RequestUtil first adds the common fields to the request object. File uploads are
 * wrapped one file at a time into a multipart body. Every service comes from BaseRetrofitBuilder's
 * shared Retrofit instance.
 */
package com.i61.base.mvp;

import com.braririo.util.RequestBodyUtil;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.base.FrameModel;
import com.i61.base.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseModel<P extends IPresenter> extends FrameModel {

    public static <T extends BaseRequest> RequestBody toJsonRequestBodyNoEscape(T request) {
        // This runs before serialization so that whatever RequestUtil adds to the request is
        // included in the JSON.
        addCommonRequest(request);
        return RequestBodyUtil.createJsonRequestBodyWithDisableHtmlEscaping(request);
    }


    public static MultipartBody toMultipartBody(File file) {
        // The file goes into a one-element list because the multipart helper takes a list of
        // files.
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        return RequestBodyUtil.createFileMutiPart(fileList);
    }

    public static <T extends BaseRequest> RequestBody toJsonRequestBody(T request) {
        addCommonRequest(request);
        return RequestBodyUtil.createJsonRequestBody(request);
    }

    public static <T> T createApi(Class<T> service) {
        return BaseRetrofitBuilder.getRetrofit().create(service);
    }

    /**
     * Alias of createApi, so both names give services built by the same Retrofit builder.
     */
    public static <T> T createService(Class<T> service) {
        return createApi(service);
    }

    /**
     * Alias of toJsonRequestBody, with HTML escaping left at the serializer's default.
     */
    public static <T extends BaseRequest> RequestBody createRequestBody(T request) {
        return toJsonRequestBody(request);
    }


    private static void addCommonRequest(BaseRequest request) {
        RequestUtil.addCommonRequest(request);
    }

}
