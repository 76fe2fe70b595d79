package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Stand-in for the chat UI kit's video screen: plays the video file or address given as the
 * "url" extra, with the platform's VideoView and its playback controls.
 */
public class VideoPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
