/*
 * Never calls setTimeoutTipView or onAudioDBChanged and sets no limit on a recording's length,
 * unlike the audio library's manager, which reports the microphone level while recording and
 * counts down the last seconds before its maximum length.
 */
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for the audio library's AudioRecordManager: records from the microphone through the
 * platform's MediaRecorder into an AMR file in the cache folder and hands the file and its length
 * in seconds to the listener. A recording that is cancelled, or shorter than a second, is dropped.
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final long MIN_DURATION_MS = 1000;
    private static AudioRecordManager instance;
    private final Context context;
    private IAudioRecordListener listener;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean cancel;

    private AudioRecordManager(Context context) {
        this.context = context;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    /** Starts a recording; when the device can't record, the tip view is closed. */
    public void startRecord() {
        destroyRecord();
        cancel = false;
        audioFile = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "can't record", e);
            destroyRecord();
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
    }

    public void willCancelRecord() {
        cancel = true;
        if (listener != null && recorder != null) {
            listener.setCancelTipView();
        }
    }

    public void continueRecord() {
        cancel = false;
        if (listener != null && recorder != null) {
            listener.setRecordingTipView();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "nothing recorded", e);
        }
        destroyRecord();
        if (listener == null) {
            return;
        }
        if (cancel || elapsed < MIN_DURATION_MS) {
            audioFile.delete();
            if (cancel) {
                listener.destroyTipView();
            } else {
                listener.setAudioShortTipView();
            }
        } else {
            listener.destroyTipView();
            listener.onFinish(Uri.fromFile(audioFile), (int) (elapsed / 1000));
        }
    }

    public void destroyRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
