package com.veldavan.face.config;

/**
 * The client configuration the verification server sends with its init answer.
 */
public class AndroidClientConfig {
    /**
     * navi, photinusCfg, upload and algorithm stay null when the answer leaves them out.
     */
    public Navi navi;
    /**
     * Starts empty, so a config without settings still gives an array.
     */
    public DeviceSetting[] deviceSettings = new DeviceSetting[0];
    public Upload photinusCfg;
    public Upload upload;
    public Algorithm algorithm;
    /**
     * Empty by default rather than null.
     */
    public String verifyMode = "";
    /** The large-text screen with spoken prompts (for older users) is shown instead of the usual one. */
    public boolean suitable;

    public Navi getNavi() {
        return navi;
    }

    /** Never null: no settings gives an empty array. */
    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings != null ? deviceSettings : new DeviceSetting[0];
    }

    public Upload getPhotinusCfg() {
        return photinusCfg;
    }

    public Upload getUpload() {
        return upload;
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public boolean isSuitable() {
        return suitable;
    }
}
