/*
 * One lazily built OSS client uploads files to the fixed bucket, fetching credentials from the STS
 * path under AppConfig's base URL. NameUtil builds public URLs from the same bucket and endpoint.
 */
package com.braririo.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads files to the log bucket on OSS; credentials come from the gateway's STS endpoint.
 */
public class StorageHelper {
    /**
     * Package-private so NameUtil can build object URLs.
     */
    static final String ENDPOINT = "oss.example";
    static final String BUCKET = "app-log";
    private static final String STS_PATH = "/ailesson/app/oss/stsToken";

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile StorageHelper sInstance;
    private final OSSClient client;

    private StorageHelper(Context context) {
        // The base URL is read once here, so this instance does not see a later override.
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(AppConfig.getBaseUrl() + STS_PATH);
        client = new OSSClient(context.getApplicationContext(), "https://" + ENDPOINT, provider);
    }

    /**
     * Only the first call's context is used.
     */
    public static StorageHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StorageHelper.class) {
                if (sInstance == null) {
                    sInstance = new StorageHelper(context);
                }
            }
        }
        return sInstance;
    }

    public PutObjectResult upload(String ossPath, String localPath, ObjectMetadata metadata)
            throws ClientException, ServiceException {
        PutObjectRequest request = new PutObjectRequest(BUCKET, ossPath, localPath);
        if (metadata != null) {
            request.setMetadata(metadata);
        }
        // putObject is the synchronous call, so this blocks until the upload ends or throws.
        return client.putObject(request);
    }
}
