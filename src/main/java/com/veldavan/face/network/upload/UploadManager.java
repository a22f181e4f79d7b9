package com.veldavan.face.network.upload;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.HandlerChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the files of one verify, one after another, through the network handlers' file upload
 * (handleFace), on the calling thread.
 */
public class UploadManager {
    /**
     * One list is shared by every caller. Clear it before queuing the files of a new verify, or
     * the old items go up again, since upload never removes them.
     */
    public static final UploadManager instance = new UploadManager();

    /**
     * Changes should go through add and clear, which hold the instance lock.
     */
    public final List<UploadItem> items = new ArrayList<>();

    public static UploadManager getInstance() {
        return instance;
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized void add(UploadItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * Reports each file to callback and then onFinish(total, uploaded). A callback answering true
     * stops the run at once, without onFinish.
     */
    public void upload(String sessionId, UploadCallback callback) {
        List<UploadItem> run;
        synchronized (this) {
            // Works on a copy, so an add or clear during the run neither throws
            // ConcurrentModificationException nor changes what this run sends.
            run = new ArrayList<>(items);
        }
        int uploaded = 0;
        for (final UploadItem item : run) {
            // The arrays let the anonymous callback write results back. They are read as soon as
            // handleFace returns, so a callback that has not fired by then counts as a failure.
            final boolean[] ok = {false};
            final String[] error = {""};
            Map<String, Object> params = new HashMap<>();
            params.put("ossConfig", item.ossConfig);
            params.put("fileName", item.getObjectName());
            params.put("fileContent", item.content);
            HandlerChain.getInstance().handleFace(params, new APICallback<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    ok[0] = true;
                }

                @Override
                public void onError(String errCode, String errMsg, String errType) {
                    error[0] = errMsg;
                }
            });
            if (ok[0]) {
                uploaded++;
                // A true answer ends the run here: later items are not sent and onFinish is not
                // called.
                if (callback != null && callback.onUploadSuccess(item.type, item.ossDir, item.fileName)) {
                    return;
                }
            } else if (callback != null && callback.onUploadError(UploadCallback.ERROR_DEFAULT, item.ossDir, item.fileName, error[0])) {
                return;
            }
        }
        // Reached only when no callback asked to stop. For example, total 3 with uploaded 2 means
        // one file failed.
        if (callback != null) {
            callback.onFinish(run.size(), uploaded);
        }
    }

    /**
     * One file to upload: its type, folder and name in the bucket, its content and the upload
     * config it goes with.
     */
    public static class UploadItem {
        public int type;
        public String ossDir;
        public String fileName;
        public byte[] content;
        public OSSConfig ossConfig;

        public UploadItem(int type, String ossDir, String fileName, byte[] content, OSSConfig ossConfig) {
            // Keeps the content array itself, so changing it before upload changes what is sent.
            this.type = type;
            this.ossDir = ossDir;
            this.fileName = fileName;
            this.content = content;
            this.ossConfig = ossConfig;
        }

        /** "dir/name", or the name alone with no folder. */
        public String getObjectName() {
            // For example, dir "a/b" and name "x.jpg" give "a/b/x.jpg"; a null or empty dir gives
            // "x.jpg".
            return ossDir == null || ossDir.isEmpty() ? fileName : ossDir + "/" + fileName;
        }
    }

    /**
     * Progress of one upload run. Error kinds: 0 default, 1 timeout, 2 network, 5 auth,
     * 6 server.
     */
    public interface UploadCallback {
        int ERROR_DEFAULT = 0;

        /** True stops the run. */
        boolean onUploadSuccess(int fileCode, String ossDir, String fileName);

        /** True stops the run. */
        boolean onUploadError(int fileCode, String ossDir, String fileName, String errMsg);

        /** All files went up when uploaded equals total. */
        void onFinish(int total, int uploaded);
    }
}
