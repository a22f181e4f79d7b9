/*
 * Holds the inputs of one validation request as public mutable fields, with getters and setters
 * that mostly return the same instance so calls can be chained. NfcRequestBuilder reads zimId,
 * metaInfo, name, nfcInfo and protocolContent from it to build the request JSON, then writes that
 * JSON back into requestData, so one instance carries both the inputs and the serialized body. No
 * setter checks or copies its argument. Any field may be null, and arrays and lists are held by
 * reference, so a caller's later edits show through.
 */
package com.veldavan.face.network.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.model.NfcInfo;
import com.veldavan.face.network.model.OCRInfo;

import java.util.List;

/**
 * 封装验真请求参数
 */
public class ValidateParams {

    public float scale;

    /**
     * The Android Context is kept as given and stays referenced for as long as this object lives.
     */
    public Context context;

    public String sign;
    public String appId;
    public String deviceId;
    /**
     * buildValidateJson writes this as the zimId key at the top level of the request JSON.
     */
    public String zimId;
    public String bizToken;
    public String bizNo;
    /**
     * buildValidateJson sends this as meta_info inside the externParam object.
     */
    public String metaInfo;
    public byte[] faceImage;
    public byte[] imageBytes;
    /**
     * buildZimData reads this into the hash field of a RuntimeInfo.
     */
    public String name;
    public List<String> actions;
    public List<String> imageUrls;
    public Rect faceRect;
    public float rotation;
    public OCRInfo ocrInfo;
    /**
     * buildZimData sends this under the nfcInfo key of the meta collectInfo map, which is the only
     * place NFC data enters the request.
     */
    public NfcInfo nfcInfo;
    public List<String> fileNames;
    public byte[] livenessData;
    public List<String> warnings;
    /**
     * buildZimData takes token, sampleMode and type from this for the behaviour token, and token
     * again for bisToken. When this is null, those fields keep their defaults and bisToken is an
     * empty string.
     */
    public ProtocolContent protocolContent;
    public String bizData;
    /**
     * fillRequestData fills this with the finished request JSON and also puts the same string in
     * the params map under the data key.
     */
    public String requestData;
    public String verifyCode;
    public String requestToken;
    public String deviceToken;
    public String videoFileMd5;
    public String videoFileName;



    /**
     * Ignores its argument and returns this unchanged, as do useFlag, useRectF, useBytes and
     * useString below. None of them sets a field.
     */
    public ValidateParams useBitmap(Bitmap b) {
        return this;
    }

    public ValidateParams useFlag(boolean b) {
        return this;
    }

    public ValidateParams useRectF(RectF r) {
        return this;
    }

    public ValidateParams useBytes(byte[] b) {
        return this;
    }

    public ValidateParams useString(String s) {
        return this;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public float getScale() {
        return scale;
    }

    public Context getContext() {
        return context;
    }

    public String getRequestData() {
        return requestData;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public String getZimId() {
        return zimId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBizToken() {
        return bizToken;
    }

    public String getBizNo() {
        return bizNo;
    }

    public List<String> getActions() {
        return actions;
    }

    public OCRInfo getOcrInfo() {
        return ocrInfo;
    }

    public ProtocolContent getProtocolContent() {
        return protocolContent;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public float getRotation() {
        return rotation;
    }

    public byte[] getLivenessData() {
        return livenessData;
    }

    public NfcInfo getNfcInfo() {
        return nfcInfo;
    }

    public String getBizData() {
        return bizData;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Rect getFaceRect() {
        return faceRect;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public byte[] getFaceImage() {
        return faceImage;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * Stores the caller's array itself rather than a copy.
     */
    public ValidateParams setFaceImage(byte[] faceImage) {
        this.faceImage = faceImage;
        return this;
    }

    public ValidateParams setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public ValidateParams setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot appear in the middle of a setter chain.
     */
    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public ValidateParams setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public ValidateParams setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }

    public ValidateParams setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
        return this;
    }

    /**
     * fillRequestData overwrites this with the built JSON, so a value set beforehand does not
     * survive that call.
     */
    public ValidateParams setRequestData(String requestData) {
        this.requestData = requestData;
        return this;
    }

    public ValidateParams setActions(List<String> actions) {
        this.actions = actions;
        return this;
    }

    public ValidateParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ValidateParams setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
        return this;
    }

    public ValidateParams setProtocolContent(ProtocolContent protocolContent) {
        this.protocolContent = protocolContent;
        return this;
    }

    public ValidateParams setWarnings(List<String> warnings) {
        this.warnings = warnings;
        return this;
    }

    public ValidateParams setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ValidateParams setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public ValidateParams setLivenessData(byte[] livenessData) {
        this.livenessData = livenessData;
        return this;
    }

    public ValidateParams setNfcInfo(NfcInfo nfcInfo) {
        this.nfcInfo = nfcInfo;
        return this;
    }

    public ValidateParams setBizData(String bizData) {
        this.bizData = bizData;
        return this;
    }

    public ValidateParams setBizToken(String bizToken) {
        this.bizToken = bizToken;
        return this;
    }

    public ValidateParams setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public ValidateParams setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
        return this;
    }

    /**
     * The context is stored as passed, so passing an Activity keeps that Activity referenced by
     * this object.
     */
    public ValidateParams setContext(Context context) {
        this.context = context;

        return this;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns void like setFileNames, so it ends a setter chain.
     */
    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    public ValidateParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public ValidateParams setZimId(String zimId) {
        this.zimId = zimId;
        return this;
    }

    public ValidateParams setName(String name) {
        this.name = name;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public ValidateParams setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getVideoFileMd5() {
        return videoFileMd5;
    }

    public ValidateParams setVideoFileMd5(String videoFileMd5) {
        this.videoFileMd5 = videoFileMd5;
        return this;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public ValidateParams setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
        return this;
    }

}
