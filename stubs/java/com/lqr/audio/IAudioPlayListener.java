package com.lqr.audio;

import android.net.Uri;

/**
 * Stand-in for the audio library's IAudioPlayListener: told when a clip starts, is stopped or
 * completes.
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
