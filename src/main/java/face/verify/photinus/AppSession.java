/*
 * Holds the state of the running face check in one shared instance, so every step sees the same
 * values. Steps write through setters or straight into the public fields, and read back through
 * getters, several of which return the same field. needUseOss and getPhotinusConfig answer from
 * the stored configs and give false or null while those are unset.
 */
package face.verify.photinus;

import android.content.Context;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Upload;

/**
 * State of the running face check, shared by its screens and steps: the certify id, the client
 * and upload configuration the verification server sent, and the application context.
 */
public class AppSession {
    /**
     * Made when the class loads; getInstance and get both return this same object.
     */
    public static final AppSession instance = new AppSession();

    public Context context;
    public String sessionId;
    public String bizId;
    public String metaInfo;
    public AndroidClientConfig clientConfig;
    public OSSConfig ossConfig;
    public IDTUIListener uiListener;
    /**
     * These start as empty strings rather than null, so their getters give "" until set.
     */
    public String certName = "";
    public String certNo = "";
    public String chameleonSuffix = "";
    public boolean chameleonFrameEnable;
    public int uploadFaceCount;

    public static AppSession getInstance() {
        return instance;
    }

    public static AppSession get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeping the application context means this long-lived singleton does not hold on to an
        // Activity passed in.
        this.context = context != null ? context.getApplicationContext() : null;
        // If getApplicationContext gave null, the context passed in is kept; a null argument
        // leaves null.
        if (this.context == null) {
            this.context = context;
        }
    }

    /** The certify id of the running check. */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public AndroidClientConfig getClientConfig() {
        return clientConfig;
    }

    public void setClientConfig(AndroidClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    /**
     * Another name for getOssConfig; both return the same field.
     */
    public OSSConfig getOSSConfig() {
        return ossConfig;
    }

    /**
     * Also returns ossConfig, like getOssConfig.
     */
    public OSSConfig getConfig() {
        return ossConfig;
    }

    public void setOssConfig(OSSConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    public boolean needUseOss() {
        // Gives false while no OSS config is set; otherwise gives the config's useOSSAsPossible
        // flag.
        return ossConfig != null && ossConfig.useOSSAsPossible;
    }

    /** The colour-flash settings, present only when the server's client config carries them. */
    public Upload getPhotinusConfig() {
        return clientConfig != null ? clientConfig.getPhotinusCfg() : null;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public IDTUIListener getUiCustomListener() {
        // Returns the same listener as getUiListener.
        return uiListener;
    }

    public void setUiListener(IDTUIListener uiListener) {
        this.uiListener = uiListener;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getChameleonSuffix() {
        return chameleonSuffix;
    }

    public void setChameleonFrameEnable(boolean enable) {
        chameleonFrameEnable = enable;
    }

    /** The colour-frame (chameleon) capture runs only when the server's config turned it on. */
    public boolean isFaceVerifyEnabled() {
        return chameleonFrameEnable;
    }

    public int getUploadFaceCount() {
        // Starts at 0, and this class has no setter for it; it changes only by writing the public
        // field.
        return uploadFaceCount;
    }
}
