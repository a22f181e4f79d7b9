/*
 * Declares a provider that takes a single callback, through which it can read wish and voice
 * configuration and getBizId, start the wish process, and toggle voice.
 */
package com.veldavan.face.ui.elder;

import com.veldavan.face.config.VoiceConfig;
import com.veldavan.face.config.WishConfig;

public interface WishControlProvider {


    void setWishControlCallback(WishControlCallback callback);


    interface WishControlCallback {

        WishConfig getWishConfig();

        void startWishProcess();

        VoiceConfig getVoiceConfig();

        void setVoiceEnabled(boolean enabled);

        String getBizId();


    }
}
