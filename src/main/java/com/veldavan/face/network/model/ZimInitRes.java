package com.veldavan.face.network.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The verification server's answer to InitDevice: Code 200 with a ResultObject is a valid answer;
 * Code 2003 is an error the server reports.
 */
public class ZimInitRes {
    public int Code;
    public String Message;
    @JSONField(name = "ResultObject")
    public ResultObject resultObject;

    public boolean isValid() {
        // Only Code 200 with a ResultObject is valid, so a 2003 answer, or a 200 without
        // ResultObject, is not.
        return Code == 200 && resultObject != null;
    }

    /**
     * These getters return null when there is no ResultObject, so callers need not check it first.
     */
    public String getAccessKeyId() {
        return resultObject != null ? resultObject.AccessKeyId : null;
    }

    public String getAccessKeySecret() {
        return resultObject != null ? resultObject.AccessKeySecret : null;
    }

    public String getSecurityToken() {
        return resultObject != null ? resultObject.SecurityToken : null;
    }

    public String getBucketName() {
        return resultObject != null ? resultObject.BucketName : null;
    }

    public String getFileName() {
        return resultObject != null ? resultObject.FileName : null;
    }

    public String getOssEndPoint() {
        return resultObject != null ? resultObject.OssEndPoint : null;
    }

    public String getWishContent() {
        return resultObject != null ? resultObject.WishContent : null;
    }

    public String getControlConfig() {
        return resultObject != null ? resultObject.ControlConfig : null;
    }

    public static class ResultObject {
        /**
         * CertifyId, ClientCfg and ProtocolContent have no getter on ZimInitRes; they are read
         * through resultObject.
         */
        public String CertifyId;
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String BucketName;
        public String FileName;
        public String OssEndPoint;
        public String WishContent;
        public String ControlConfig;
        /** The client configuration (AndroidClientConfig) as a JSON string. */
        public String ClientCfg;
        public String ProtocolContent;
        /** Filled in by the client: the parsed wish config, as JSON. */
        public String wishControlBiz;
        /** Filled in by the client: the upload config, as JSON. */
        public String ossConfigBiz;
    }
}
