package com.veldavan.face.config;

/**
 * Where and with which temporary credentials the face check uploads its files, as the
 * verification server's init answer gives it.
 */
public class OSSConfig {
    /**
     * Only chameleonFileNamePrefix has a default; the other strings are null until set.
     */
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
    /** Prefix of the colour-frame (chameleon) image names. */
    public String chameleonFileNamePrefix = "";
    public boolean useOSSAsPossible;
}
