package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the video player library's JZVideoPlayer. Video rendering can't be had here: the
 * view shows the thumbnail, the title and a start button; a tap on either makes this the player
 * in use (the thumbnail hides, the button turns to pause) until the videos are released.
 */
public class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    private static JZVideoPlayer currentPlayer;
    public ImageView thumbImageView;
    public ImageView startButton;
    private final TextView titleTextView;
    public String url;
    private int currentScreen = SCREEN_WINDOW_NORMAL;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        thumbImageView.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /** Sets the video's address, the screen mode and, as the first of objects, the title. */
    public void setUp(String url, int screen, Object... objects) {
        if (currentPlayer == this) {
            releaseAllVideos();
        }
        this.url = url;
        currentScreen = screen;
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    @Override
    public void onClick(View v) {
        boolean wasCurrent = currentPlayer == this;
        releaseAllVideos();
        if (!wasCurrent) {
            currentPlayer = this;
            thumbImageView.setVisibility(INVISIBLE);
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /** Leaves a player that is not in the normal screen mode; true when one was left. */
    public static boolean backPress() {
        if (currentPlayer != null && currentPlayer.currentScreen != SCREEN_WINDOW_NORMAL) {
            currentPlayer.currentScreen = SCREEN_WINDOW_NORMAL;
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.thumbImageView.setVisibility(VISIBLE);
            currentPlayer.startButton.setImageResource(android.R.drawable.ic_media_play);
            currentPlayer = null;
        }
    }
}
