/*
 * Implements the upload flow on top of the WanAccelerator library. uploadFile first makes sure it
 * has a token, bucket and object name, running a blocking init POST when the given UploadInfo is
 * incomplete. It then starts a chunked upload and blocks the calling thread until task.get() has
 * returned and a terminal callback has fired. NosUploadCallback and uploadFile share executor and
 * the callback's done flag under lock; this is how cancelTask finds the running task and how
 * uploadFile knows when to stop waiting. Library callbacks are re-posted to the main thread, while
 * uploadQuery runs asynchronously and answers from the HTTP engine's callback.
 */
package com.netease.vcloudnosupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.cloud.nos.android.core.AcceleratorConf;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.UploadTaskExecutor;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.netease.cloud.nos.android.utils.Util;
import com.netease.vcloudnosupload.http.HttpWrapper;
import com.netease.vcloudnosupload.http.VcloudHttpEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VcloudUploadIml extends VcloudUpload{

    private static final String LOGTAG="VcloudUpload";

    private UploadBuilder builder;
    private WanNOSObject wanNOSObject;
    private Context mContext;
    private UploadTaskExecutor executor;

    private Handler mainThreadHandler;
    /**
     * Guards executor and each NosUploadCallback.done, and is also the monitor that the uploading
     * thread waits on.
     */
    private Object lock;

    /**
     * Prefix of the address that uploadFile returns on success.
     */
    private final String HOST_NOS = "http://nos.netease.com/";
    private final String HOSTNAME = "https://vcloud.163.com";
    private final String UPLOADINIT = "/app/vod/upload/init";
    private final String UPLOADQUERY = "/app/vod/video/query";


    /**
     * Writes a static config through WanAccelerator.setConf, so the most recently created upload
     * object decides the settings for all of them. A rejected chunk size or parameter is only
     * printed, and any conf steps after it in the same try block are skipped. The refresh interval
     * is 2*60*60*1000 = 7,200,000 and the monitor interval is 2*60*1000 = 120,000.
     */
    protected VcloudUploadIml(Context context, UploadBuilder builder) {
        mContext = context;
        this.builder = builder;
        VcloudHttpEngine.getInstance().init(context);
        mainThreadHandler = new Handler(Looper.getMainLooper());
        lock = new Object();
        AcceleratorConf conf = new AcceleratorConf();
        try {
            conf.setChunkSize(builder.chunkSize);
        } catch (InvalidChunkSizeException e) {
            e.printStackTrace();
        }
        try {
            conf.setChunkRetryCount(builder.chunkRetryTime);
            conf.setConnectionTimeout(builder.connectionTimeout);
            conf.setSoTimeout(builder.soTimeout);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }
        conf.setRefreshInterval(2 * 60 * 60 * 1000L);
        conf.setMonitorInterval(2 * 60 * 1000L);
        WanAccelerator.setConf(conf);
    }

    /**
     * Builds the init request body from the builder. originFileName is always present and falls
     * back to the file's own name, while the other keys appear only when set. For example, with
     * only typeId set to 3 and a file named a.mp4, the body holds originFileName=a.mp4 and
     * typeId=3.
     */
    private Map<String, Object> getVideoParamBody(File file) {
        Map<String, Object> paramBody = new HashMap<String, Object>();
        String originFileName = builder.originFileName;
        if (originFileName != null) {
            paramBody.put("originFileName", originFileName);
        } else {
            paramBody.put("originFileName", file.getName());
        }
        String uploadCallbackUrl = builder.uploadCallbackUrl;
        if (uploadCallbackUrl != null) {
            paramBody.put("uploadCallbackUrl", uploadCallbackUrl);
        }
        String callbackUrl = builder.callbackUrl;
        if (callbackUrl != null) {
            paramBody.put("callbackUrl", callbackUrl);
        }
        String userFileName = builder.userFileName;
        if (userFileName != null) {
            paramBody.put("userFileName", userFileName);
        }
        int typeId = builder.typeId;
        if (typeId != -1) {
            paramBody.put("typeId", typeId);
        }
        int presetId = builder.presetId;
        if (presetId != -1) {
            paramBody.put("presetId", presetId);
        }
        String discription = builder.description;
        if (discription != null) {
            paramBody.put("description", discription);
        }
        int watermarkId = builder.watermarkId;
        if (watermarkId != -1) {
            paramBody.put("watermarkId", watermarkId);
        }
        String userDefInfo = builder.userDefInfo;
        if (userDefInfo != null) {
            paramBody.put("userDefInfo", userDefInfo);
        }
        return paramBody;
    }

    /**
     * Reports an init failure asynchronously on the main thread, using a CallRet that carries only
     * the code and the message. uploadFile returns null right after calling this.
     */
    private void sendInitError(final UploadCallBack callBack,final int httpCode,final String msg){
        if (callBack == null) {
            return;
        }
        mainThreadHandler.post(new Runnable(){
            @Override
            public void run() {
                callBack.onFailure(new CallRet(null, "", httpCode, "", "", msg, null));
            }
        });
    }

    @Override
    public String uploadFile(final File file, String uploadContext,UploadInfo initInfo,final UploadCallBack uploadCb) throws JSONException,InvalidParameterException {
        CallRet fileObj;
        UploadInfo uploadInfo;
        // An UploadInfo supplied by the caller is updated in place with the init result.
        if(initInfo!=null){
            uploadInfo = initInfo;
        }else{
            uploadInfo = new UploadInfo();
        }
        // TextUtils.isEmpty treats null and "" alike, so any missing or empty field triggers init.
        if(TextUtils.isEmpty(uploadInfo.uploadToken)||TextUtils.isEmpty(uploadInfo.uploadBucketName)||TextUtils.isEmpty(uploadInfo.uploadObjectName)){
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("AppKey", builder.appkey);
            headers.put("Accid", builder.accid);
            headers.put("Token", builder.token);
            headers.put("Content-Type", "application/json");
            // This request runs synchronously on the calling thread.
            HttpWrapper.HttpResult result = VcloudHttpEngine.getInstance().postDataToServer(
                    HOSTNAME + UPLOADINIT, headers, getVideoParamBody(file));
            // This is the transport-level status. A non-200 status reports the HTTP code with an
            // empty message.
            if (result.code != 200) {
                sendInitError(uploadCb,result.code,"");
                return null;
            }
            String body = (String) result.obj;
            if (TextUtils.isEmpty(body)) {
                sendInitError(uploadCb,result.code,"upload init error, response empty");
                return null;
            }
            JSONObject resultObj = new JSONObject(body);
            // The response body has its own status code. A missing code, msg or ret key throws
            // JSONException out of uploadFile instead of going to a callback.
            int code = resultObj.getInt("code");
            if (code != 200) {
                sendInitError(uploadCb,code,resultObj.getString("msg"));
                return null;
            }
            JSONObject ret = resultObj.getJSONObject("ret");
            // Keys absent from ret leave the earlier values, possibly still empty, in uploadInfo.
            if(ret.has("xNosToken")){
                uploadInfo.uploadToken = ret.getString("xNosToken");
            }
            if(ret.has("bucket")){
                uploadInfo.uploadBucketName = ret.getString("bucket");
            }
            if(ret.has("object")){
                uploadInfo.uploadObjectName = ret.getString("object");
            }
        }
        wanNOSObject = new WanNOSObject();
        wanNOSObject.setNosBucketName(uploadInfo.uploadBucketName);
        wanNOSObject.setUploadToken(uploadInfo.uploadToken);
        wanNOSObject.setNosObjectName(uploadInfo.uploadObjectName);
        // Called directly rather than posted, so it runs on this thread before the upload starts.
        if(uploadCb!=null){
            uploadCb.onUploadInit(uploadInfo);
        }
        NosUploadCallback nosCb = new NosUploadCallback(uploadCb,file);
        UploadTaskExecutor task = WanAccelerator.putFileByHttps(mContext, file, file.getAbsolutePath(),
                uploadContext, wanNOSObject, nosCb);
        // Publish the task for cancelTask only if no terminal callback has run yet. A finished
        // callback has already nulled executor, so assigning afterwards would leave a finished
        // task there.
        synchronized (lock) {
            if (!nosCb.done) {
                executor = task;
            }
        }
        // Blocks until the library returns the task's result.
        fileObj = task.get();
        // 等待上传回调结束
        synchronized (lock) {
            // A callback that has already run marks done. That skips the wait, so no
            // notify is waited for twice.
            if (!nosCb.done) {
                try {
                    // An interrupt ends the wait, and execution continues with whatever fileObj
                    // holds.
                    lock.wait();
                } catch (InterruptedException e) {
    
                }
            }
        }
        if (fileObj!=null) {
            // Success needs both an OK result and a non-empty callback message. For example,
            // bucket b and object o.mp4 give HOST_NOS + "b/o.mp4".
            if(fileObj.isOK()&&!TextUtils.isEmpty(fileObj.getCallbackRetMsg())){
                return HOST_NOS + uploadInfo.uploadBucketName+"/"+uploadInfo.uploadObjectName;
            }else{
                if(fileObj.getHttpCode()==403){
                    // On a 403 the whole upload restarts with no context and no UploadInfo,
                    // forcing a new init and a new token. Each further 403 recurses again.
                    return uploadFile(file,null, null,uploadCb);
                }

            }
        }
        return null;
    }

    @Override
    public void cancelTask() {
        // Copied to a local so that a callback nulling the field between the check and cancel()
        // cannot cause a NullPointerException. Before the task is published, for example during
        // init, this call does nothing.
        UploadTaskExecutor executor = this.executor;
        if (executor != null) {
            executor.cancel();
        }
    }

    @Override
    public void uploadQuery(List<String> objectList, final QueryCallBack callBack) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("AppKey", builder.appkey);
        headers.put("Accid", builder.accid);
        headers.put("Token", builder.token);
        headers.put("Content-Type", "application/json");
        // The request body is objectNames holding the given names.
        JSONArray jsonarray = new JSONArray(objectList);
        JSONObject body = new JSONObject();
        try {
            body.put("objectNames", jsonarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VcloudHttpEngine.getInstance().execute(HOSTNAME+UPLOADQUERY, headers, body.toString(), new VcloudHttpEngine.VcloudHttpCallback() {
            @Override
            public void onResponse(String content, int responseCode, Throwable error) {
                if (responseCode == 200 && null == error) {
                    try {
                        JSONObject resultObj = new JSONObject(content);
                        if(resultObj.getInt("code") == 200){
                            JSONObject ret = resultObj.getJSONObject("ret");
                            List<Integer> fileList = new ArrayList<Integer>();
                            JSONArray array = ret.getJSONArray("list");
                            for(int i = 0;i<array.length();i++){
                                // A non-object element throws ClassCastException, which is caught
                                // below and reported through onFail.
                                JSONObject obj = (JSONObject) array.opt(i);
                                if(obj != null){
                                    // imgId wins when an entry has both ids, and entries with
                                    // neither are skipped.
                                    if(obj.has("imgId")){
                                        fileList.add(obj.optInt("imgId"));
                                    }else if(obj.has("vid")){
                                        fileList.add(obj.optInt("vid"));
                                    }
                                }
                            }
                            callBack.onSuc(fileList);
                        }else{
                            String msg = resultObj.getString("msg");
                            callBack.onFail(msg);
                        }
                    } catch (Exception e) {
                        callBack.onFail(e.toString());
                    }
                } else {
                    // Prefers the throwable's text. For example, status 500 with no error gives
                    // "http code: 500".
                    callBack.onFail(error != null ? error.toString() : "http code: " + responseCode);
                }
            }
        });
    }
    
    /**
     * Forwards library callbacks to the caller on the main thread. Each terminal callback clears
     * executor, sets done and notifies under lock before posting. As a result, uploadFile can
     * return before the caller's onSuccess, onFailure or onCanceled has run.
     */
    private class NosUploadCallback implements Callback{
        UploadCallBack uploadCb;
        File file;
        boolean done;
        
        public NosUploadCallback(UploadCallBack uploadCb, File file) {
            super();
            this.uploadCb = uploadCb;
            this.file = file;
        }

        @Override
        public void onCanceled(final CallRet ret) {
            synchronized (lock) {
                executor = null;
                done = true;
                lock.notify();
            }
            if (uploadCb != null) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCb.onCanceled(ret);
                    }
                });
            }
        }

        @Override
        public void onFailure(final CallRet ret) {
            int httpCode = ret.getHttpCode();
            // 除403、799、520外，清除已保存的上传上下文
            if (httpCode != 403 && httpCode != 799&& httpCode != 520) {
                // The saved context is keyed by the file's absolute path. Clearing it means a
                // later upload of this file starts over, while the listed codes keep the context
                // for resuming.
                Util.setData(mContext, file.getAbsolutePath(), "");
            }
            synchronized (lock) {
                executor = null;
                done = true;
                lock.notify();
            }
            if (uploadCb != null) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCb.onFailure(ret);
                    }
                });
            }
        }

        @Override
        public void onProcess(final Object fileParam, final long current, final long total) {
            if (uploadCb != null) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCb.onProcess(fileParam, current, total);
                    }
                });
            }
        }

        @Override
        public void onSuccess(final CallRet ret) {
            synchronized (lock) {
                executor = null;
                done = true;
                lock.notify();
            }
            if (uploadCb != null) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCb.onSuccess(ret);
                    }
                });
            }
        }

        @Override
        public void onUploadContextCreate(final Object fileParam, final String oldUploadContext, final String newUploadContext) {
            // Stored via Util.setData under fileParam.toString() before the caller is notified.
            Util.setData(mContext, fileParam.toString(), newUploadContext);
            if (uploadCb != null) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCb.onUploadContextCreate(fileParam,oldUploadContext,newUploadContext);
                    }
                });
            }
        }
        
    }
}
