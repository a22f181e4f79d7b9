/*
 * Collects the credentials and upload options that VcloudUploadIml reads directly from this
 * builder's package-private fields. The constructor rejects null credentials and sets defaults: a
 * chunk size of 8*1024 on a 2G network and 32*1024 otherwise, two chunk retries, and 30*1000 for
 * both timeouts. Each setter returns the builder, so calls can be chained. build() passes this
 * same builder to the upload object. That object copies the chunk and timeout settings once, when
 * it is created, but reads the other options on every uploadFile call, so later setter calls
 * change only those other options.
 */
package com.netease.vcloudnosupload;

import android.content.Context;

import com.netease.vcloudnosupload.util.NetworkUtil;

public class UploadBuilder{

        /**
         * Sent in the upload init request only when it is non-null.
         */
        String userDefInfo;
        //用户上传回调
        String uploadCallbackUrl;
        //发放视频点播时使用的回调
        String callbackUrl;
        //用户自定义文件名
        String userFileName;
        //视频格式id
        int typeId=-1;
        //码率id
        int presetId=-1;
        //水印id
        int watermarkId=-1;
        //视频或者图片描述
        String description;

        /**
         * Set only by the constructor. Once it returns, context, appkey, accid and token are
         * non-null, although empty strings are accepted.
         */
        Context context;
        String appkey;
        String accid;
        String token;
        String originFileName;
        /**
         * The chunk and timeout values are copied into the global accelerator config when build()
         * creates the upload object, so changing them afterwards does not reach that object.
         */
        int chunkSize;
        int chunkRetryTime;
        int connectionTimeout;
        int soTimeout;

        /**
         * 构建上传任务
         * @param context 上下文
         * @param appkey   点播后台的appkey
         * @param accid   用户登陆的accid
         * @param token   用户登陆的token
         * @throws IllegalArgumentException 参数中有空时抛出异常
         */
        public UploadBuilder(Context context,String appkey,String accid,String token) throws IllegalArgumentException{
            if(context==null||appkey==null||accid==null||token==null){
                throw new IllegalArgumentException("UploadBuilder construct arguments must not be null");
            }
            this.context = context;
            this.appkey=appkey;
            this.accid=accid;
            this.token=token;
            // The network type is checked only once, here, so a later change of network does not
            // alter this default.
            if(NetworkUtil.is2G(context)){
                setChunkSize(8*1024);
            }else{
                setChunkSize(32*1024);
            }
            setChunkRetryTime(2);
            setConnectionTimeout(30*1000);
            setSoTimeout(30*1000);
        }

        /**
         * 构建上传任务，构建完需要调用VcloudUpload.uploadFile方法并传入File来开始上传
         * @return 上传任务
         */
        public VcloudUpload build(){
            // Each call returns a new upload object that shares this builder, and each new object
            // replaces the global accelerator config.
            return new VcloudUploadIml(context,this);
        }

        /**
         * 设置上传初始化时传给点播后台的回调地址
         */
        public UploadBuilder setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        /**
         * 在每个chunk上传失败时的重试次数
         */
        public UploadBuilder setChunkRetryTime(int chunkRetryTime) {
            this.chunkRetryTime = chunkRetryTime;
            return this;
        }

        /**
         * 设置分片大小
         */
        public UploadBuilder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        /**
         * 设置http链接超时时间
         */
        public UploadBuilder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * 设置视频描述
         */
        public UploadBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * 设置视频原始文件名，未设置时使用上传文件的文件名
         */
        public UploadBuilder setOriginFileName(String originFileName) {
            this.originFileName = originFileName;
            return this;
        }

        /**
         * 设置视频码率id
         */
        public UploadBuilder setPresetId(int presetId) {
            this.presetId = presetId;
            return this;
        }

        /**
         * 设置socket读取超时时间
         */
        public UploadBuilder setSoTimeout(int soTimeout) {
            this.soTimeout = soTimeout;
            return this;
        }

        /**
         * 设置视频格式id
         */
        public UploadBuilder setTypeId(int typeId) {
            // Passing -1 clears an id that was set earlier.
            this.typeId = typeId;
            return this;
        }

        /**
         * 设置用户上传回调地址
         */
        public UploadBuilder setUploadCallbackUrl(String uploadCallbackUrl) {
            this.uploadCallbackUrl = uploadCallbackUrl;
            return this;
        }

        /**
         * 设置开发者自定义信息
         */
        public UploadBuilder setUserDefInfo(String userDefInfo) {
            this.userDefInfo = userDefInfo;
            return this;
        }

        /**
         * 设置用户自定义文件名
         */
        public UploadBuilder setUserFileName(String userFileName) {
            this.userFileName = userFileName;
            return this;
        }

        /**
         * 设置视频使用的水印id
         */
        public UploadBuilder setWatermarkId(int watermarkId) {
            this.watermarkId = watermarkId;
            return this;
        }
    }
