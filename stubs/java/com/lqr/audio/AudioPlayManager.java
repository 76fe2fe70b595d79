package com.lqr.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the audio library's AudioPlayManager: plays one clip at a time through the
 * platform's MediaPlayer and tells the listener of its start, stop and completion.
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static AudioPlayManager getInstance() {
        return instance;
    }

    /** Stops the clip playing, then plays uri; a clip that can't be played is reported stopped. */
    public void startPlay(Context context, final Uri uri, IAudioPlayListener listener) {
        stopPlay();
        playingUri = uri;
        playListener = listener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                IAudioPlayListener completed = playListener;
                release();
                if (completed != null) {
                    completed.onComplete(uri);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "can't play " + uri, e);
            release();
            listener.onStop(uri);
            return;
        }
        listener.onStart(uri);
    }

    public void stopPlay() {
        IAudioPlayListener stopped = playListener;
        Uri uri = playingUri;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release();
        if (stopped != null) {
            stopped.onStop(uri);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** The length of the clip playing in milliseconds, 0 when none plays. */
    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUri = null;
        playListener = null;
    }
}
