/*
 * Sends this SDK's face-verification traffic: an HTTP PUT of a file to object storage through a
 * presigned URL, and signed action calls through PopNetHelper for device init, ID-card OCR,
 * verification upload, NFC verification and log reporting. Each handler builds a string map of
 * request fields, copies host, key and secret from env into PopNetHelper's static fields just
 * before the call, and picks the plain or "Security" action name from the certify id. It then
 * turns the JSON reply into a callback carrying either a map with "data" or an error code. The
 * init handler stores an OSSConfig in AppSession whose fields match what the upload handler reads
 * from its "ossConfig" parameter. Request and response bodies are saved through LogUtils when
 * logging is on.
 */
package com.veldavan.face.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.network.PopNetHelper;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.callback.ZimValidateCallback;
import com.veldavan.face.network.image.ImageStore;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.ZimInitRes;
import com.veldavan.face.network.model.ZimOcrIdentifyRes;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.network.request.ValidateParams;
import com.veldavan.face.utils.JsonUtils;
import com.veldavan.face.utils.LogUtils;
import face.verify.photinus.AppSession;
import face.verify.photinus.ErrorCodes;
import face.verify.photinus.state.DeviceState;
import facadeverify.OssPresigner;
import facadeverify.PopNetCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each ApiHandler method to one remote operation. Handlers mostly return true once work is
 * dispatched or done, and false when params is null. Results reach the caller through the
 * callback.
 */
public class ZimNetworkClient implements ApiHandler {

    /**
     * Endpoint and credential set read by every request. It is public and replaceable through
     * init, so its values at call time decide where each request goes.
     */
    public NetworkEnv env;

    /**
     * Starts with a default NetworkEnv so handlers have a non-null env even when init is never
     * called or passes no environment.
     */
    public ZimNetworkClient() {
        env = new NetworkEnv();
    }

    @Override
    public void init(Context context, Map<String, Object> params) {
        // Replaces env only when params holds a NetworkEnv under "networkEnv". Any other value or
        // a missing key keeps the current env, and the context is not used.
        if (params != null) {
            Object obj = params.get("networkEnv");
            if (obj != null && obj instanceof NetworkEnv) {
                env = (NetworkEnv) obj;
            }
        }
    }

    /**
     * Reports the "logs" list through the UploadDeviceInfos action and, on success, echoes the
     * same params map back to the caller.
     */
    @Override
    public boolean handleFallback(Map<String, Object> params, final APICallback<Map<String, Object>> resultCallback) {
        if (params == null) {
            return false;
        }
        // Unchecked cast: "logs" is expected to be a list of comma-separated strings. If it is
        // missing, the save loop below throws and is recorded, and the request is still built and
        // sent.
        List<String> logs = (List<String>) params.get("logs");

        /** 云侧回传问题埋点 */
        try {
            if (LogUtils.needLog()) {
                try {
                    for (String l : logs) {
                        // Each line is split on commas and its sixteenth field (index 15) is the
                        // key under which LogUtils stores the whole line. A line with fewer fields
                        // throws, which ends the loop and is recorded as an exception.
                        String[] ll = l.split(",");
                        LogUtils.save(AppSession.getInstance().getSessionId(), ll[15], l);
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        } catch (Throwable e) {
        }
        final Map<String, String> request = new HashMap<>();
        request.put("BizType", "ALIYUN_CLOUD_AUTH");
        request.put("AppVersion", "2020-11-12");
        // UploadInfos carries the whole list as one JSON value, so a single call reports every
        // line.
        request.put("UploadInfos", JsonUtils.toJson(logs));

        // PopNetHelper holds host and credentials in static fields, so every handler here
        // reassigns them right before its request to make the call use this client's env.
        PopNetHelper.host = env.safHost;
        PopNetHelper.appKey = env.appKey;
        PopNetHelper.appSecret = env.appSecret;
        PopNetHelper.request(env, "UploadDeviceInfos", "2020-11-12", request, null, new PopNetCallback() {
            @Override
            public void onSuccess(int requestCode, String resp, Object extInfo) {
                // The response body is not parsed; success simply returns the input params.
                if (resultCallback != null) {
                    resultCallback.onSuccess(params);
                }
            }

            @Override
            public void onError(int requestCode, String errMsg, Object extInfo) {
                // Transport errors surface with the numeric request code converted to a string.
                if (resultCallback != null) {
                    resultCallback.onError(String.valueOf(requestCode), errMsg, null);
                }
            }
        });
        return true;
    }

    /**
     * Uploads fileContent under fileName with the credentials in an OSSConfig, synchronously on
     * the calling thread, and reports through the callback before returning. A missing or
     * wrong-typed "ossConfig" gives onError with message "NULL".
     */
    @Override
    public boolean handleFace(Map<String, Object> params, APICallback<Map<String, Object>> resultCallback) {
        if (params != null) {
            String ossErrorMsg = "";
            // Stays false unless the PUT answers 200. Missing content also leaves it false, with
            // the message "OSSFile Empty".
            boolean uploadSuccess = false;
            if (params.containsKey("ossConfig")) {
                Object obj = params.get("ossConfig");
                if (!(obj instanceof OSSConfig)) {
                    if (resultCallback != null) {
                        resultCallback.onError(null, "NULL", null);
                    }
                    return false;
                } else {
                    OSSConfig ossConfig = (OSSConfig) obj;
                    String ossFileName = (String) params.get("fileName");
                    byte[] ossFileContent = (byte[]) params.get("fileContent");
                    String EndPoint = ossConfig.OssEndPoint;
                    String AccessKeyId = ossConfig.AccessKeyId;
                    String AccessKeySecret = ossConfig.AccessKeySecret;
                    String SecurityToken = ossConfig.SecurityToken;
                    String BucketName = ossConfig.BucketName;
                    String httpEndPoint = EndPoint.trim();
                    if (!httpEndPoint.toLowerCase().startsWith("http")) {
                        httpEndPoint = "https://" + httpEndPoint;
                    }
                    long uploadStart = System.currentTimeMillis();
                    if (ossFileContent == null) {
                        ossErrorMsg = "OSSFile Empty";
                    } else {
                        // 上传oss
                        Calendar ca = Calendar.getInstance();
                        ca.add(Calendar.MINUTE, 15);// 15分钟后过期
                        Date expiration = ca.getTime();

                        String presignedUrl = "";

                        // -1 stands for "no response received". It stays -1 when presigning or
                        // connecting throws, so uploadSuccess is false and the logged code is -1.
                        int code = -1;
                        StringBuilder sb = new StringBuilder();
                        BufferedReader reader = null;
                        HttpURLConnection conn = null;
                        String headerFields = "";
                        try {
                            // The presigned URL carries the authorization for bucket, object name
                            // and expiry, which is why no auth header is added to the connection
                            // below.
                            presignedUrl = OssPresigner.presign(AccessKeyId, AccessKeySecret, SecurityToken, httpEndPoint, BucketName, ossFileName, expiration);

                            URL realUrl = new URL(presignedUrl);
                            conn = (HttpURLConnection) realUrl.openConnection();
                            conn.setReadTimeout(15000);
                            conn.setConnectTimeout(15000);

                            conn.setRequestMethod("PUT");    //设置请求模式
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", "");
                            // The whole file is written in one call. The request completes and its
                            // status is read only after the stream is closed.
                            OutputStream out = conn.getOutputStream();
                            out.write(ossFileContent);
                            out.flush();
                            out.close();
                            // 获取响应
                            code = conn.getResponseCode();
                            InputStream in;
                            // Only 200 reads the normal stream. Any other status reads the error
                            // stream so that the server's error body becomes the message; for
                            // example, a 403 reply's body ends up in ossErrorMsg.
                            if (code == 200) {
                                in = conn.getInputStream();
                            } else {
                                in = conn.getErrorStream();
                            }
                            // If the error stream is null, constructing the reader throws, and the
                            // catch below still leaves a stack trace in the message.
                            reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            // The header map is turned into a string only for the event recorded
                            // below.
                            Map<String, List<String>> headerFieldsMap = conn.getHeaderFields();
                            if (headerFieldsMap != null) {
                                headerFields = headerFieldsMap.toString();
                            }

                            reader.close();
                            in.close();
                            conn.disconnect();
                        } catch (Exception e) {
                            // Any failure in presign, connect, write or read appends the stack
                            // trace to the same buffer. The message can therefore combine a
                            // partial response body with exception text.
                            sb.append(Log.getStackTraceString(e));
                        }
                        ossErrorMsg = sb.toString();
                        // Success is decided by status code alone. On success the buffered body is
                        // only logged and is not passed to the callback.
                        uploadSuccess = code == 200;
                        // 签名参数含临时凭证，不写入埋点
                        int queryStart = presignedUrl.indexOf('?');
                        // Keeps only the part before '?', so the event shows the object path
                        // without signature parameters. A URL with no query is logged whole.
                        String loggedUrl = queryStart >= 0 ? presignedUrl.substring(0, queryStart) : presignedUrl;
                        // Cost is measured from before the content check, so it covers presigning,
                        // connecting, writing and reading.
                        long uploadCostTime = System.currentTimeMillis() - uploadStart;
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO,
                                uploadSuccess ? "ossHttpUploadSuccess" : "ossHttpUploadFileError",
                                "presignedUrl", loggedUrl, "endPoint", httpEndPoint, "bucketName", BucketName, "fileName", ossFileName,
                                "code", String.valueOf(code), "message", ossErrorMsg, "headerFields", headerFields,
                                "uploadCost", String.valueOf(uploadCostTime));
                    }
                    if (resultCallback != null) {
                        if (uploadSuccess) {
                            // onSuccess receives null rather than a map, so callers cannot read
                            // data from a successful upload.
                            resultCallback.onSuccess(null);
                        } else {
                            resultCallback.onError(null, ossErrorMsg, null);
                        }
                    }
                }
                // Returns true whenever an OSSConfig was present, even when the upload failed; the
                // failure is reported only through the callback.
                return true;
            } else {
                if (resultCallback != null) {
                    resultCallback.onError(null, "NULL", null);
                }
            }
        } else if (resultCallback != null) {
            resultCallback.onError(null, "NULL", null);
        }
        return false;
    }

    /**
     * Sends one side of an ID card for OCR. The image is referenced by ossFileName and may also
     * travel inline as base64, and the parsed OCR result comes back as JSON under "data".
     */
    @Override
    public boolean handleVerify(Map<String, Object> params, final APICallback<Map<String, Object>> resultCallback) {
        if (params == null) {
            return false;
        }

        final String zimId = (String) params.get("zimId");
        final String ossFileName = (String) params.get("ossFileName");
        // Must hold a Boolean, since it is unboxed in the side check below and a missing value
        // throws there.
        Boolean isFront = (Boolean) params.get("isFront");
        String ocrBitmap64 = (String) params.get("ocrBitmap64");

        final Map<String, String> ocrIdentifyRequest = new HashMap<>();
        // When an inline image is given, base64Info is a JSON object mapping the file name to the
        // base64 text. Otherwise only FileName identifies the image.
        if (ocrBitmap64 != null) {
            JSONObject base64Info = new JSONObject();
            base64Info.put(ossFileName, ocrBitmap64);
            ocrIdentifyRequest.put("base64Info", base64Info.toJSONString());
        }
        ocrIdentifyRequest.put("AppVersion", "2020-02-07");
        ocrIdentifyRequest.put("CertifyId", zimId);
        ocrIdentifyRequest.put("FileName", ossFileName);
        // True selects the face side, false the national-emblem side.
        if (isFront) {
            ocrIdentifyRequest.put("Side", "OCR_ID_FACE");
        } else {
            ocrIdentifyRequest.put("Side", "OCR_ID_NATIONAL_EMBLEM");
        }

        PopNetHelper.host = env.safHost;
        PopNetHelper.appKey = env.appKey;
        PopNetHelper.appSecret = env.appSecret;

        String action = "OcrDevice";
        // Certify ids that PopNetHelper does not treat as legacy switch to OcrDeviceSecurity. The
        // newer AppVersion replaces the one set above because both use the same map key; legacy
        // ids keep OcrDevice and the earlier AppVersion.
        if (!PopNetHelper.isLegacyCertifyId(zimId)) {
            ocrIdentifyRequest.put("AppVersion", "2021-07-01");
            action = "OcrDeviceSecurity";
        }

        // Taken before the request is logged, so ocrCost also includes the local log write.
        final long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(zimId, action, ocrIdentifyRequest.toString());
            }
        } catch (Throwable e) {
        }

        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables, and action is reassigned above.
        final String finalAction = action;
        PopNetHelper.request(env, action, "2019-03-07", ocrIdentifyRequest, null, new PopNetCallback() {
            @Override
            public void onSuccess(int requestCode, String content, Object extra) {
                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(zimId, finalAction, content);
                    }
                } catch (Throwable e) {
                }

                long costTime = System.currentTimeMillis() - startTime;
                RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "zimOCRIdentify", "status", "success", "ocrCost", String.valueOf(costTime));
                ZimOcrIdentifyRes ocrIdentifyRes = JsonUtils.fromJson(content, ZimOcrIdentifyRes.class);

                if (ocrIdentifyRes != null && ocrIdentifyRes.ResultObject != null) {
                    // Empty name and num are filled from certName and certNo, so callers can read
                    // one pair of fields whichever pair the reply used. The fill only reaches
                    // callers through the success map, because the 2003 branch returns the raw
                    // content.
                    OCRInfo ocrInfo = ocrIdentifyRes.ResultObject.OcrInfo;
                    if (ocrInfo != null) {
                        if (TextUtils.isEmpty(ocrInfo.name) && ocrInfo.certName != null) {
                            ocrInfo.name = ocrInfo.certName;
                        }
                        if (TextUtils.isEmpty(ocrInfo.num) && ocrInfo.certNo != null) {
                            ocrInfo.num = ocrInfo.certNo;
                        }
                    }
                }

                // Code 2003 is checked before validity and reported with code "2003", the raw
                // reply as message and "SERVER" as source.
                if (ocrIdentifyRes != null && 2003 == ocrIdentifyRes.Code) {
                    if (resultCallback != null) {
                        resultCallback.onError(String.valueOf(2003), content, "SERVER");
                    }
                    return;
                }

                if (resultCallback != null) {
                    // A valid reply returns the whole ResultObject re-serialized as JSON. An
                    // unparseable or invalid reply gives NET_RESPONSE_INVALID with the raw
                    // content.
                    if (ocrIdentifyRes != null && ocrIdentifyRes.isValid()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", JSON.toJSONString(ocrIdentifyRes.ResultObject));
                        resultCallback.onSuccess(map);
                    } else {
                        resultCallback.onError(ErrorCodes.NET_RESPONSE_INVALID, content, "SERVER");
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errMsg, Object extInfo) {
                // Transport failures are recorded with their code and message before being passed
                // on unchanged.
                RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "zimOCRIdentify", "status", "error", "code", String.valueOf(requestCode), "errMsg", errMsg);
                if (resultCallback != null) {
                    resultCallback.onError(String.valueOf(requestCode), errMsg, null);
                }
            }
        });
        return true;
    }

    /**
     * Submits the captured verification data as CertifyData, together with an ExtInfo JSON of
     * video MD5, confirmed cert name and number, video file name and meta info, and returns the
     * server's ResultObject as JSON.
     */
    @Override
    public boolean handleUpload(Map<String, Object> params, final APICallback<Map<String, Object>> resultCallback) {
        if (params == null) {
            return false;
        }

        DeviceState.setState(DeviceState.VERIFY, null);
        DeviceState.reset();

        // Must be present, since its getters are called below without a null check.
        final ValidateParams validateParams = (ValidateParams) params.get("validateParams");
        final Boolean ossErrorRetry = (Boolean) params.get("ossErrorRetry");

        final Map<String, String> verifyRequest = new HashMap<>();
        verifyRequest.put("CertifyId", validateParams.getZimId());
        String deviceToken = validateParams.getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            verifyRequest.put("DeviceToken", deviceToken);
        }
        verifyRequest.put("CertifyData", validateParams.getRequestData());
        JSONObject extInfos = new JSONObject();
        extInfos.put("videoFileMd5", validateParams.getVideoFileMd5());
        // Uses the name and num fields of the OCRInfo carried in validateParams, the same fields
        // handleVerify backfills from certName and certNo.
        if (validateParams.getOcrInfo() != null) {
            extInfos.put("confirmCertName", validateParams.getOcrInfo().name);
            extInfos.put("confirmCertNo", validateParams.getOcrInfo().num);
        }
        if (!TextUtils.isEmpty(validateParams.getVideoFileName())) {
            extInfos.put("videoFileName", validateParams.getVideoFileName());
        }

        String metaInfo = validateParams.getMetaInfo();
        if (!TextUtils.isEmpty(metaInfo)) {
            extInfos.put("metaInfo", metaInfo);
        }
        AndroidClientConfig clientConfig = AppSession.getInstance().getClientConfig();
        // With rare-character UI enabled in the navigation config, the session's cert name and
        // number are copied into ExtInfo and then cleared in AppSession, so they travel with this
        // one request.
        if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {
            extInfos.put("cert_name", AppSession.getInstance().getCertName());
            AppSession.getInstance().setCertName("");
            extInfos.put("cert_no", AppSession.getInstance().getCertNo());
            AppSession.getInstance().setCertNo("");
        }
        if (ossErrorRetry != null && ossErrorRetry) {
            // oss 重试时，base64字段需要附带图片内容
            JSONObject base64Info = new JSONObject();
            ArrayList<ImageStore.ImageInfo> images = ImageStore.getInstance().getImages();
            if (images != null && !images.isEmpty()) {
                // Only images of type 0, 3 or 4 whose name ends in ".jpeg" are added, keyed by
                // file name. For example, with a.jpeg type 0, b.jpeg type 1 and c.png type 3, only
                // a.jpeg is sent. base64Info is attached whenever the store holds any image, so it
                // can be an empty object when none match.
                for (int i = 0; i < images.size(); i++) {
                    int type = images.get(i).type;
                    if (type == 0 || type == 3 || type == 4) {
                        if(images.get(i).fileName != null && images.get(i).fileName.endsWith(".jpeg")) {
                            base64Info.put(images.get(i).fileName, JsonUtils.toBase64String(images.get(i).base64Data));
                        }
                    }
                }
                verifyRequest.put("base64Info", base64Info.toJSONString());
            }
        }
        // ExtInfo is serialized only after every optional key has been added.
        verifyRequest.put("ExtInfo", extInfos.toJSONString());
        PopNetHelper.host = env.safHost;
        PopNetHelper.appKey = env.appKey;
        PopNetHelper.appSecret = env.appSecret;

        String action = "VerifyDevice";
        // Same rule as in handleVerify: non-legacy ids use VerifyDeviceSecurity and the newer
        // AppVersion.
        if (!PopNetHelper.isLegacyCertifyId(validateParams.getZimId())) {
            verifyRequest.put("AppVersion", "2021-07-01");
            action = "VerifyDeviceSecurity";
        }

        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.getZimId(), action, verifyRequest.toString());
            }
        } catch (Throwable e) {
        }

        final long finalStartTime = startTime;
        final String finalAction = action;
        PopNetHelper.request(env, action, "2019-03-07", verifyRequest, null, new PopNetCallback() {
            @Override
            public void onSuccess(int requestCode, String content, Object extInfo) {
                long costTime = System.currentTimeMillis() - finalStartTime;
                // The event records the entire response body along with the elapsed time.
                RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "VerifyDeviceResOK", "status", "true", "content", content, "verifyCost", String.valueOf(costTime));

                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(validateParams.getZimId(), finalAction, content);
                    }
                } catch (Throwable e) {
                }
                ZimValidateRes validateRes = JsonUtils.fromJson(content, ZimValidateRes.class);
                // Code 2003 is reported with code "2003" and source "SERVER" before any validity
                // check.
                if (validateRes != null && 2003 == validateRes.Code) {
                    if (resultCallback != null) {
                        resultCallback.onError(String.valueOf(2003), content, "SERVER");
                    }
                    return;
                }

                if (validateRes != null && validateRes.isValid()) {
                    final Map<String, Object> map = new HashMap<>();
                    map.put("data", JSON.toJSONString(validateRes.ResultObject));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(map);
                    }
                } else {
                    // An invalid or unparseable reply reports ZIM_VALIDATE_FAIL with
                    // "NET_RESPONSE_INVALID" as the message and the raw content as the third
                    // argument. handleVerify uses a different layout for its failure.
                    if (resultCallback != null) {
                        resultCallback.onError(ErrorCodes.ZIM_VALIDATE_FAIL, "NET_RESPONSE_INVALID", content);
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errMsg, Object extInfo) {
                /** Http请求失败，返回刷脸Failed */
                if (resultCallback != null) {
                    resultCallback.onError(String.valueOf(requestCode), errMsg, null);
                }
            }
        });
        return true;
    }

    /**
     * Performs device init for a certify id by sending MetaInfo and an optional DeviceToken. On a
     * valid reply it builds the storage credentials and a WishConfig, stores the OSSConfig in
     * AppSession and returns the enriched result object under "data".
     */
    @Override
    public boolean handleResult(Map<String, Object> params, final APICallback<Map<String, Object>> resultCallback) {
        if (params == null) {
            return false;
        }
        final String zimId = (String) params.get("zimId");
        String metaInfo = (String) params.get("metaInfo");
        final String deviceToken = (String) params.get("deviceToken");
        final Map<String, String> initRequest = new HashMap<>();

        // With no env it returns true without calling the callback, so the caller receives no
        // result.
        if (env == null) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            initRequest.put("DeviceToken", deviceToken);
        }
        initRequest.put("CertifyId", zimId);
        initRequest.put("MetaInfo", metaInfo);
        PopNetHelper.host = env.safHost;
        PopNetHelper.appKey = env.appKey;
        PopNetHelper.appSecret = env.appSecret;

        String action = "InitDevice";
        if (!PopNetHelper.isLegacyCertifyId(zimId)) {
            initRequest.put("AppVersion", "2021-07-01");
            action = "InitDeviceSecurity";
        }

        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(zimId, action, initRequest.toString());
            }
        } catch (Throwable e) {
        }

        final long finalStartTime = startTime;
        final String finalAction = action;
        PopNetHelper.request(env, action, "2019-03-07", initRequest, null, new PopNetCallback() {
            @Override
            public void onSuccess(int requestCode, String content, Object extInfo) {
                // The INIT state is recorded with the certify id as soon as any reply arrives,
                // before parsing. A 2003 or invalid reply therefore still leaves the state at
                // INIT.
                DeviceState.setState(DeviceState.INIT, zimId);

                long initCostTime = System.currentTimeMillis() - finalStartTime;
                RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "InitDeviceResOK", "status", "success", "initCost", String.valueOf(initCostTime));

                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(zimId, finalAction, content);
                    }
                } catch (Throwable e) {
                }
                ZimInitRes initRes = JsonUtils.fromJson(content, ZimInitRes.class);
                // Code 2003 is reported with code "2003" and source "SERVER" before the validity
                // check.
                if (initRes != null && 2003 == initRes.Code) {
                    if (resultCallback != null) {
                        resultCallback.onError(String.valueOf(2003), content, "SERVER");
                    }
                    return;
                }

                if (initRes != null && initRes.isValid()) {
                    // The storage config is built and stored only when a callback is present, so
                    // without one AppSession's OSSConfig is not updated.
                    if (resultCallback != null) {
                        // Fields match what handleFace reads from its "ossConfig" parameter.
                        // FileNamePrefix takes the reply's file name, and useOSSAsPossible is set
                        // true.
                        OSSConfig ossConfig = new OSSConfig();
                        ossConfig.AccessKeyId = initRes.getAccessKeyId();
                        ossConfig.AccessKeySecret = initRes.getAccessKeySecret();
                        ossConfig.SecurityToken = initRes.getSecurityToken();
                        ossConfig.BucketName = initRes.getBucketName();
                        ossConfig.FileNamePrefix = initRes.getFileName();
                        ossConfig.OssEndPoint = initRes.getOssEndPoint();
                        ossConfig.useOSSAsPossible = true;

                        AppSession.getInstance().setOssConfig(ossConfig);

                        // WishConfig is parsed from the wish content and control config, and a
                        // null parse leaves wishControlBiz null. Both configs are written into
                        // resultObject as JSON strings before it is serialized, so the caller
                        // receives them embedded in "data".
                        WishConfig wishConfig = WishConfig.parse(initRes.getWishContent(), initRes.getControlConfig());
                        initRes.resultObject.wishControlBiz = wishConfig != null ? JSON.toJSONString(wishConfig) : null;
                        initRes.resultObject.ossConfigBiz = JSON.toJSONString(ossConfig);
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", JSON.toJSONString(initRes.resultObject));
                        resultCallback.onSuccess(map);
                    }
                } else {
                    if (resultCallback != null) {
                        // An invalid reply uses the literal code "NET_RESPONSE_INVALID" and the
                        // raw content as message.
                        resultCallback.onError("NET_RESPONSE_INVALID", content, null);
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errMsg, Object extInfo) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "InitDeviceResFail", "status", "error", "errMsg", errMsg);
                if (resultCallback != null) {
                    // A transport failure is reported as NETWORK_ERROR, and the numeric request
                    // code is not passed on.
                    resultCallback.onError(ErrorCodes.NETWORK_ERROR, errMsg, null);
                }
            }
        });
        return true;
    }

    /**
     * Sends NFC-based verification. CertifyData is only the "zimData" value taken from the request
     * data JSON, and the meta info gains a "zconfigId" from SgomInfoManager. Each outcome calls
     * the ZimValidateCallback, then writes a summary into FaceDataFrameInfo.info_cache and calls
     * SgomInfoManager.updateSgomInfo.
     */
    public void verifyNfcDevice(ValidateParams validateParams, final ZimValidateCallback zimValidateCallback) {
        final Map<String, String> verifyRequest = new HashMap<>();
        verifyRequest.put("CertifyId", validateParams.getZimId());
        String deviceToken = validateParams.getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            verifyRequest.put("DeviceToken", deviceToken);
        }
        try {
            // If the request data is not a JSON object, the exception is swallowed and CertifyData
            // is left out. A missing zimData key puts null instead.
            JSONObject jsonObject = (JSONObject) JSON.parse(validateParams.getRequestData());
            String zimData = jsonObject.getString("zimData");
            String nfcData = "zimData=" + zimData;
            verifyRequest.put("CertifyData", zimData);
        } catch (Exception e) {
        }

        JSONObject extInfos = new JSONObject();

        String metaInfo = validateParams.getMetaInfo();
        if (!TextUtils.isEmpty(metaInfo)) {
            // zconfigId is fetched before parsing. If metaInfo is not a JSON object the parse
            // throws, and the unmodified string goes into ExtInfo.
            String zconfigId = SgomInfoManager.updateSgomInfo(-1910231429, null);
            try {
                JSONObject metaInfoJo = JSON.parseObject(metaInfo);
                metaInfoJo.put("zconfigId", zconfigId);
                metaInfo = metaInfoJo.toJSONString();
            } catch (Exception e) {
            }
            extInfos.put("metaInfo", metaInfo);
        }


        verifyRequest.put("ExtInfo", extInfos.toJSONString());
        PopNetHelper.host = env.safHost;
        PopNetHelper.appKey = env.appKey;
        PopNetHelper.appSecret = env.appSecret;

        String action = "VerifyDevice";
        if (!PopNetHelper.isLegacyCertifyId(validateParams.getZimId())) {
            verifyRequest.put("AppVersion", "2021-07-01");
            action = "VerifyDeviceSecurity";
        }

        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.getZimId(), action, verifyRequest.toString());
            }
        } catch (Throwable e) {
        }

        final long finalStartTime = startTime;
        final String finalAction = action;
        PopNetHelper.request(env, action, "2019-03-07", verifyRequest, null, new PopNetCallback() {
            @Override
            public void onSuccess(int requestCode, String content, Object extInfo) {
                long costTime = System.currentTimeMillis() - finalStartTime;
                RecordService.getInstance().recordEvent(RecordLevel.LOG_DEBUG, "NfcVerifyDeviceResOK", "status", "true", "content", content, "verifyCost", String.valueOf(costTime));

                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(validateParams.getZimId(), finalAction, content);
                    }
                } catch (Throwable e) {
                }
                ZimValidateRes validateRes = JsonUtils.fromJson(content, ZimValidateRes.class);
                // Code 2003 goes to onServerError with the raw content, before any validity check.
                if (validateRes != null && 2003 == validateRes.Code) {
                    if (zimValidateCallback != null) {
                        zimValidateCallback.onServerError(String.valueOf(2003), content);
                    }
                    // info_cache joins certify id, code and detail with dots. For id c1 this
                    // branch writes "c1.2003." with an empty last part.
                    FaceDataFrameInfo.info_cache = validateParams.getZimId() + "." + "2003" + ".";
                    SgomInfoManager.updateSgomInfo(294245281, null);
                    return;
                }

                // Success needs a valid reply whose sub code equals VALIDATE_SUCCESS, ignoring
                // case. A valid reply with any other sub code is a validation failure, not a
                // server error.
                if (validateRes != null && validateRes.isValid() && ErrorCodes.VALIDATE_SUCCESS.equalsIgnoreCase(validateRes.getRetCodeSub())) {
                    if (zimValidateCallback != null) {
                        zimValidateCallback.onSuccess();
                    }
                    // On success the cache holds the id, ProductRetCode and ValidationRetCode, for
                    // example "c1.P.V".
                    FaceDataFrameInfo.info_cache = validateParams.getZimId() + "." + validateRes.ResultObject.ProductRetCode + "." + validateRes.ResultObject.ValidationRetCode;
                    SgomInfoManager.updateSgomInfo(294245281, null);
                } else {
                    // These defaults cover unparseable or invalid replies. A valid reply with a
                    // non-success sub code uses the server's sub code and sub message instead.
                    String errorCode = "NET_RESPONSE_INVALID";
                    String errorMsg = "NET_RESPONSE_INVALID";
                    if (validateRes != null && validateRes.isValid()) {
                        errorCode = validateRes.getRetCodeSub();
                        errorMsg = validateRes.getRetMessageSub();
                    }
                    if (zimValidateCallback != null) {
                        zimValidateCallback.onValidateFail(errorCode, errorMsg, content);
                    }
                    FaceDataFrameInfo.info_cache = validateParams.getZimId() + "." + errorCode + ".";
                    SgomInfoManager.updateSgomInfo(294245281, null);

                }
            }

            @Override
            public void onError(int requestCode, String errMsg, Object extInfo) {
                // http请求失败，返回校验Failed
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "NfcVerifyDeviceResError", "status", "false", "errMsg", errMsg);
                if (zimValidateCallback != null) {
                    // The numeric code is turned into a string by concatenation before being
                    // passed on.
                    zimValidateCallback.onError(requestCode + "", errMsg);
                }
                // A transport failure is cached as the id followed by NETWORK_ERROR and an empty
                // detail.
                FaceDataFrameInfo.info_cache = validateParams.getZimId() + "." + ErrorCodes.NETWORK_ERROR + ".";
                SgomInfoManager.updateSgomInfo(294245281, null);
            }
        });
    }

    /**
     * Runs NFC verification by taking validateParams and a ZimValidateCallback from params and
     * passing them to verifyNfcDevice. Results reach the caller through that callback, never
     * through resultCallback, and exceptions while extracting or dispatching are discarded.
     */
    @Override
    public boolean handleRequest(Map<String, Object> params, final APICallback<Map<String, Object>> resultCallback) {
        if (params == null) {
            return false;
        }
        try {
            ValidateParams validateParams = (ValidateParams) params.get("validateParams");
            ZimValidateCallback zimValidateCallback = (ZimValidateCallback) params.get("zimValidateCallback");
            verifyNfcDevice(validateParams, zimValidateCallback);
        } catch (Throwable th) {
        }
        return false;
    }
}
