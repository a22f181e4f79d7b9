/*
 * Builds the request body for an NFC validation and the callback that turns its response into
 * ZimValidateCallback events. buildCallbackParams puts the ValidateParams, the optional
 * ZimValidateCallback and an APICallback into one map. fillRequestData then reads the params back
 * from that map, builds the JSON, and stores it both on the params and in the map under data. So
 * buildCallbackParams, or any code that sets the validateParams key, has to run first. The JSON
 * wraps a serialized ValidateContent (blob, meta carrying the NFC info, and an encoded behaviour
 * log) as a string inside a zimId/zimData/externParam object.
 */
package com.veldavan.face.nfc.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.api.IDTResponseCode;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.callback.ZimValidateCallback;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.network.model.ZimValidateResponse;
import com.veldavan.face.network.request.ValidateParams;
import com.veldavan.face.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 构造NFC验真时请求参数
 */
public class NfcRequestBuilder {

    /**
     * Returns a map with the keys validateParams and callback, plus zimValidateCallback only when
     * one is given.
     */
    public static Map<String, Object> buildCallbackParams(ValidateParams validateParams, ZimValidateCallback zimValidateCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("validateParams", validateParams);
        if (zimValidateCallback != null) {
            paramsMap.put("zimValidateCallback", zimValidateCallback);
        }

        // The anonymous callback reads this copy. When it is null, responses are still parsed and
        // errors still logged, but nobody is notified.
        final ZimValidateCallback callback = zimValidateCallback;

        paramsMap.put("callback", new APICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> paramsMap) {
                // A null or empty response map returns here before parsing, so the callback is
                // never told of that response.
                if (paramsMap == null || paramsMap.size() == 0) {
                    return;
                }
                // The raw response JSON is read from data. The cast sits outside the try, so a
                // non-String value throws to the caller.
                String zimValidateResponseJson = (String)paramsMap.get("data");
                // Pre-created so the catch still has an object if parseObject itself throws.
                ZimValidateResponse validateResponse = new ZimValidateResponse();
                try {
                    validateResponse = JSON.parseObject(zimValidateResponseJson, ZimValidateResponse.class);
                    validateResponse.fixParams();
                } catch (Throwable throwable) {

                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "NfcResponseException", Log.getStackTraceString(throwable));
                    // If parseObject yields null, the fixParams call throws with validateResponse
                    // null, and this branch replaces it with a default object.
                    if (validateResponse == null) {
                        validateResponse = new ZimValidateResponse();
                    }
                    // After any parse failure the response keeps default fields with
                    // validationRetCode cleared, so the check below compares the default
                    // retCodeSub.
                    validateResponse.validationRetCode = null;
                }
                if (callback == null) {
                    return;
                }

                JSON.toJSONString(validateResponse);

                // Success means retCodeSub equals ZIM_NET_VERIFY_SUCCESS, ignoring case. Any other
                // value, null included, goes to onValidateFail together with the raw response
                // JSON.
                if (!IDTResponseCode.ZIM_NET_VERIFY_SUCCESS.equalsIgnoreCase(validateResponse.retCodeSub)) {
                    callback.onValidateFail(validateResponse.retCodeSub, validateResponse.retMessageSub, zimValidateResponseJson);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errMsg, String errType) {

                // Every error is recorded before the callback is checked, so it is logged even
                // with no callback.
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceVerifyValidate", "status", "error", "errCode", errCode, "errMsg", errMsg);
                if (callback != null) {
                    // An errType of exactly SERVER routes to onServerError. Any other value, null
                    // included, routes to onError.
                    if ("SERVER".equals(errType)) {
                        callback.onServerError(errCode, errMsg);
                    } else {
                        callback.onError(errCode, errMsg);
                    }
                }
            }
        });
        return paramsMap;
    }

    /**
     * Throws NullPointerException at setRequestData when the map has no validateParams entry.
     */
    public static void fillRequestData(Map<String, Object> paramsMap) {
        ValidateParams validateParams = (ValidateParams)paramsMap.get("validateParams");
        validateParams.setRequestData(buildValidateJson(validateParams));
        paramsMap.put("data", validateParams.getRequestData());

    }

    protected static String buildValidateJson(ValidateParams validateParams) {
        String zimData = buildZimData(validateParams);

        // Example shape:
        // {"zimId":"...","zimData":"{\"bisToken\":...}","externParam":{"meta_info":"..."}}.
        // zimData is a string, so its JSON appears escaped rather than as a nested object.
        JSONObject zimRequest = new JSONObject();
        zimRequest.put("zimId", validateParams.getZimId());
        zimRequest.put("zimData", zimData);
        JSONObject externParam = new JSONObject();
        externParam.put("meta_info", validateParams.getMetaInfo());
        zimRequest.put("externParam", externParam);
        return zimRequest.toJSONString();
    }


    public static String buildZimData(ValidateParams validateParams) {
        // Describes exactly one face element at index 0 with subType Pano and version 1.0, and an
        // empty blobVersion.
        Blob blob = new Blob();
        BlobElem elem = new BlobElem();
        elem.subType = "Pano";
        elem.idx = 0;
        elem.version = "1.0";
        elem.type = "face";
        BlobElem[] elemArray = new BlobElem[1];
        elemArray[0] = elem;
        blob.blobElem = elemArray;
        blob.blobVersion = "";
        Meta meta = new Meta();
        meta.serialize = 1;
        meta.type = "zface";
        meta.collectInfo = new HashMap<>();
        // Any exception in this block is ignored, so the request is still built even if the NFC
        // info cannot be added.
        try {

            String hash = validateParams.getName();

            RuntimeInfo runtimeInfo = new RuntimeInfo();
            runtimeInfo.hash = hash;
            runtimeInfo.algVerison = "";
            meta.collectInfo.put("nfcInfo", validateParams.getNfcInfo());
        } catch (Exception e) {
        }

        ValidateData validateData = new ValidateData();
        validateData.blob = blob;
        validateData.meta = meta;

        ValidateContent content = new ValidateContent();
        // The blob and meta are serialized here into a string field, so they end up encoded twice
        // once content is serialized at the end.
        content.content = JSON.toJSONString(validateData);
        BisBehavLog bisBehavLog = new BisBehavLog();
        BisClientInfo clientInfo = new BisClientInfo();
        // Reports a fixed client version string together with the device model and Android release
        // from android.os.Build.
        clientInfo.setClientVer("2.3.11.1");
        clientInfo.setModel(android.os.Build.MODEL);
        clientInfo.setOs("android");
        clientInfo.setOsVer(android.os.Build.VERSION.RELEASE);
        ProtocolContent protocolContent = validateParams.getProtocolContent();
        BisBehavToken bisBehavToken = new BisBehavToken();
        // Without protocolContent the behaviour token keeps its default fields.
        if (protocolContent != null) {
            bisBehavToken.setToken(protocolContent.token);
            bisBehavToken.setSampleMode(protocolContent.sampleMode);
            bisBehavToken.setType(protocolContent.type);
        }
        BisBehavCommon bisBehavCommon = new BisBehavCommon();
        // The behaviour common fields are fixed values, and the task list below is always empty.
        bisBehavCommon.setInvtp("normal");
        bisBehavCommon.setTm("");
        bisBehavCommon.setRetry("0");
        ArrayList<BisBehavTask> tasks = new ArrayList<>();
        bisBehavLog.setBehavCommon(bisBehavCommon);
        bisBehavLog.setBehavTask(tasks);
        bisBehavLog.setBehavToken(bisBehavToken);
        bisBehavLog.setClientInfo(clientInfo);
        // The behaviour log is serialized to JSON and then passed through JsonUtils.encode before
        // it is stored.
        content.behavLog = JsonUtils.encode(JSON.toJSONString(bisBehavLog));
        // Both signature fields and the default bisToken are empty strings, not null.
        content.contentSig = "";
        content.behavLogSig = "";
        content.bisToken = "";
        if (protocolContent != null) {
            content.bisToken = protocolContent.token;
        }
        return JSON.toJSONString(content);
    }
}
