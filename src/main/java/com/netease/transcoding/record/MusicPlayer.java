/*
 * Plays a background audio track on the music stream, from either a file path or a file-descriptor
 * range, and starts playback by itself once asynchronous preparation finishes. MediaRecordImpl
 * reaches into mediaPlayer and listener directly to stop and release it.
 */
package com.netease.transcoding.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.FileDescriptor;

public final class MusicPlayer {
    private FileDescriptor fileDescriptor;
    private long offset;
    private long length;
    private String path;
    private boolean looping;
    /**
     * Null until prepare runs, and set back to null when a player that is not playing fails or
     * when MediaRecordImpl releases it.
     */
    MediaPlayer mediaPlayer;
    PlayerCallback listener;

    public MusicPlayer(FileDescriptor fd, long offset, long length, boolean looping) {
        this.fileDescriptor = fd;
        this.offset = offset;
        this.length = length;
        this.looping = looping;
    }

    public MusicPlayer(String path, boolean looping) {
        this.path = path;
        this.looping = looping;
    }

    /**
     * Returns false when no source was given or when setting up the player throws. A return of
     * true means only that asynchronous preparation was queued, not that audio is playing.
     */
    public final boolean prepare() {
        if (path == null && fileDescriptor == null) {
            return false;
        }
        mediaPlayer = new MediaPlayer();
        try {
            // A path takes priority over a descriptor, although each constructor sets only one of
            // them.
            if (path != null) {
                mediaPlayer.setDataSource(path);
            } else if (fileDescriptor != null) {
                mediaPlayer.setDataSource(fileDescriptor, offset, length);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins here as soon as preparation completes, so no separate start
                    // call is needed.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Rewinds if playback is still running, otherwise releases the failed player.
                    // Returning false makes MediaPlayer also call the completion listener.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(0);
                    } else {
                        mp.release();
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Declares no methods; it is only stored in listener and cleared on release.
     */
    public interface PlayerCallback {
    }
}
