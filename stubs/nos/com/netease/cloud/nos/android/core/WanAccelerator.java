// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android): NOS, the object store, can't
// be reached, so an upload is kept on this device: the file is copied chunk by chunk into the app's
// files folder under nos/<bucket>/<object>, with the SDK's events.
package com.netease.cloud.nos.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cloud.nos.android.exception.InvalidParameterException;

import java.io.File;

public final class WanAccelerator {
    private static AcceleratorConf conf = new AcceleratorConf();

    private WanAccelerator() {
    }

    public static void setConf(AcceleratorConf config) {
        conf = config == null ? new AcceleratorConf() : config;
    }

    public static AcceleratorConf getConf() {
        return conf;
    }

    /**
     * The upload runs when the returned task's get() is called, on that thread.
     */
    public static UploadTaskExecutor putFileByHttps(Context context, File file, Object fileParam, String uploadContext,
                                                    WanNOSObject object, Callback callback) throws InvalidParameterException {
        if (context == null || file == null || object == null || callback == null) {
            throw new InvalidParameterException("context, file, object and callback must not be null");
        }
        if (TextUtils.isEmpty(object.getNosBucketName()) || TextUtils.isEmpty(object.getNosObjectName())
                || TextUtils.isEmpty(object.getUploadToken())) {
            throw new InvalidParameterException("bucket, object and upload token must be set");
        }
        File target = new File(new File(new File(context.getFilesDir(), "nos"), object.getNosBucketName()),
                object.getNosObjectName());
        return new UploadTaskExecutor(file, target, fileParam, uploadContext, conf.getChunkSize(), callback);
    }
}
