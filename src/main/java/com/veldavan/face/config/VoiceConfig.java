package com.veldavan.face.config;

/**
 * Voice prompts of the wish (spoken consent) step.
 */
public class VoiceConfig {
    /**
     * Off unless the server turns it on.
     */
    public boolean enabled;
}
