/*
 * Declares the public upload API: uploadFile, cancelTask and uploadQuery, plus the callback types
 * they report through. UploadInfo carries the upload token, bucket name and object name produced
 * by upload init. A caller can keep the copy passed to onUploadInit and hand it back to uploadFile
 * to skip the init request. An incomplete UploadInfo makes the implementation request fresh values
 * instead.
 */
package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public abstract class VcloudUpload {

    /**
     * The implementation calls these methods directly from its HTTP callback, not through the
     * main-thread handler that it uses for upload callbacks.
     */
    public static interface QueryCallBack {

        /**
         * query失败时调用
         * @param errorMsg 错误信息
         */
        public void onFail(String errorMsg);

        /**
         * query成功时调用
         * @param list 已上传完成的文件id，对应视频的vid和图片的imgId
         */
        public void onSuc(List<Integer> list);
    }

    /**
     * Counts as complete only when all three strings are non-empty. Otherwise uploadFile writes
     * the missing values from the init response into this same object.
     */
    public static class UploadInfo{
        String uploadToken;
        String uploadBucketName;
        String uploadObjectName;

        public String getUploadBucketName() {
            return uploadBucketName;
        }

        public String getUploadObjectName() {
            return uploadObjectName;
        }

        public String getUploadToken() {
            return uploadToken;
        }

        public void setUploadBucketName(String uploadBucketName) {
            this.uploadBucketName = uploadBucketName;
        }

        public void setUploadObjectName(String uploadObjectName) {
            this.uploadObjectName = uploadObjectName;
        }

        public void setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
        }

        public UploadInfo(String uploadToken, String uploadBucketName, String uploadObjectName) {
            this.uploadToken = uploadToken;
            this.uploadBucketName = uploadBucketName;
            this.uploadObjectName = uploadObjectName;
        }

        /**
         * Leaves all three fields null, which makes uploadFile run upload init.
         */
        public UploadInfo() {
        }


    }

    /**
     * 上传文件，如果上传中断，并且contex不为空，可以使用上次的context继续上传未完的分片
     * @param file 文件
     * @param uploadContex 上传的上下文
     * @param uploadInfo 上传所需要的信息，如果传null或信息不全，sdk中会自己进行上传初始化
     * @param callback 回调接口
     * @return 上传成功后文件的地址，失败时返回null
     * @throws JSONException
     * @throws InvalidParameterException
     */
    public abstract String uploadFile(File file, String uploadContex, UploadInfo uploadInfo, UploadCallBack callback) throws JSONException, InvalidParameterException;

    /**
     * 取消上传
     */
    public abstract void cancelTask();

    /**
     * 查询文件是否已经上传完成
     * @param objectList 需要查询的文件id
     * @param callBack 回调接口
     */
    public abstract void uploadQuery(List<String> objectList,QueryCallBack callBack);

    /**
     * 包含上传初始化流程的上传回调接口
     */
    public interface UploadCallBack extends Callback {
        /**
         * Called on the thread running uploadFile, before any chunk is sent. A 403 retry calls it
         * again with the new info.
         */
        public void onUploadInit(UploadInfo uploadInfo);
    }
}
