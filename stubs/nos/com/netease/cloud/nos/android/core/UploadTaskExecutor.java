// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android): one upload, copied into local
// storage chunk by chunk; an upload context resumes after the chunks already stored.
package com.netease.cloud.nos.android.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Unlike the NOS SDK, which sends each chunk over HTTPS to the object store, this stub appends the
 * chunks to a local file. The success result's callback message is built here from a fresh request
 * id and the file size, not returned by a server.
 */
public final class UploadTaskExecutor {
    private final File source;
    private final File target;
    private final Object fileParam;
    private final String uploadContext;
    private final int chunkSize;
    private final Callback callback;
    private volatile boolean canceled;
    private CallRet result;

    UploadTaskExecutor(File source, File target, Object fileParam, String uploadContext, int chunkSize, Callback callback) {
        this.source = source;
        this.target = target;
        this.fileParam = fileParam;
        this.uploadContext = uploadContext;
        this.chunkSize = chunkSize;
        this.callback = callback;
    }

    public void cancel() {
        canceled = true;
    }

    /** Runs the upload once and returns its outcome; later calls return the same outcome. */
    public synchronized CallRet get() {
        // The copy runs only on the first get(), on the caller's thread. In the NOS SDK the upload
        // is already running in the background once putFileByHttps returns, and get() just waits
        // for it.
        if (result == null) {
            result = run();
        }
        return result;
    }

    private CallRet run() {
        String context = uploadContext;
        if (context == null || context.isEmpty()) {
            context = UUID.randomUUID().toString();
            callback.onUploadContextCreate(fileParam, uploadContext, context);
        }
        if (!source.isFile()) {
            CallRet ret = new CallRet(fileParam, context, 400, "", "", "no such file: " + source, null);
            callback.onFailure(ret);
            return ret;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = source.length();
        boolean resume = uploadContext != null && !uploadContext.isEmpty() && target.exists() && target.length() <= total;
        long done = resume ? target.length() : 0;
        try (RandomAccessFile in = new RandomAccessFile(source, "r");
             FileOutputStream out = new FileOutputStream(target, resume)) {
            in.seek(done);
            byte[] chunk = new byte[chunkSize];
            while (done < total) {
                if (canceled) {
                    CallRet ret = new CallRet(fileParam, context, 0, "", "", "canceled", null);
                    callback.onCanceled(ret);
                    return ret;
                }
                int n = in.read(chunk);
                if (n < 0) {
                    break;
                }
                out.write(chunk, 0, n);
                done += n;
                callback.onProcess(fileParam, done, total);
            }
        } catch (IOException e) {
            CallRet ret = new CallRet(fileParam, context, 500, "", "", e.toString(), e);
            callback.onFailure(ret);
            return ret;
        }
        String requestId = UUID.randomUUID().toString();
        CallRet ret = new CallRet(fileParam, context, 200, requestId,
                "{\"requestId\":\"" + requestId + "\",\"size\":" + total + "}", "", null);
        callback.onSuccess(ret);
        return ret;
    }
}
