package faceverify;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays the spoken prompts of the large-text face screen. One shared SoundPool; init makes a new
 * one, as the screen releases it when it closes.
 */
public class AudioPlayer {
    public static SoundPool soundPool;
    public static int streamId;

    /**
     * setMaxStreams(1) lets only one prompt play at a time.
     */
    public static synchronized void init() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .build();
        // 0 means nothing is playing; SoundPool.play returns 0 on failure, so 0 never names a live
        // stream.
        streamId = 0;
    }

    /** Stops the prompt playing now, if any. */
    public static synchronized void stop() {
        if (soundPool != null && streamId != 0) {
            soundPool.stop(streamId);
            // Reset so a second stop does nothing.
            streamId = 0;
        }
    }
}
