/*
 * Binds Notice items to list rows, filling date, title and content text, a sender name and avatar
 * chosen by notifyType, and an attachment area chosen by the item's type and fileType. Tapping the
 * audio view plays the attachment: a copy already in external storage plays at once, otherwise
 * FileDownloader first saves it there and playback starts when the download completes. While audio
 * plays, the single adapter-wide downTimer writes the remaining seconds into that row's
 * tvAudioTime. Audio and video never run together: starting audio releases all video players, and
 * touching a video's thumbnail or start button stops audio and cancels the timer.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Notice;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    /**
     * Chooses where convert takes the sender name and avatar from: 0 school, 1 teacher, 2 a fixed
     * label, 3 the logged-in user. It is read on every bind, so it must be set before rows are
     * bound.
     */
    private int notifyType;
    /**
     * One countdown shared by all rows. Every path that stops audio cancels and clears it, so at
     * most one timer updates a duration label. It is public, so code holding the adapter can
     * cancel it as well.
     */
    public CountDownTimer downTimer;


    /**
     * Affects only rows bound afterwards; rows already on screen change only when they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public NoticeAdapter(@LayoutRes int layoutResId, @Nullable List<Notice> data) {
        super(layoutResId, data);
    }

    /**
     * Runs AutoUtils.autoSize once on each newly inflated row before the base class wraps it, so
     * sizing happens per holder and not on every bind.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    /**
     * Called on every bind, including recycled rows. For this reason each listed type and fileType
     * case below sets the visibility of all three attachment views. Click ids added here are
     * delivered through the base adapter's child-click listener.
     */
    @Override
    protected void convert(BaseViewHolder helper, final Notice item) {
        helper.setText(R.id.tvDate, item.getCreateTime())
                .setText(R.id.tvTitle, item.getMessageTitle())
                .addOnClickListener(R.id.viewHead)
                .addOnClickListener(R.id.ivHeadImage)
                .addOnClickListener(R.id.viewContent)
                .addOnClickListener(R.id.imageView)
                .setText(R.id.tvContent, item.getMessageContent());
        final View viewAudio = helper.getView(R.id.viewAudio);
        View viewVideo = helper.getView(R.id.viewVideo);
        final TextView tvAudioTime = helper.getView(R.id.tvAudioTime);
        final ImageView imageView = helper.getView(R.id.imageView);
        final JZVideoPlayerStandard videoPlayer = helper.getView(R.id.videoplayer);
        // A new listener replaces the old one on each bind, so the closure always refers to the
        // item now shown in this row.
        helper.getView(R.id.viewAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio is cached locally under kxCloudClassroom/audio, downloaded on first play
                String mAudioPath = CommonUtils.getFilePath(item.getFileUrl());
                // The slash is kept: for a path ending in /x/abc.mp3, fileName is /abc.mp3 and the
                // local file is kxCloudClassroom/audio/abc.mp3 under external storage. The path
                // must contain a slash, because lastIndexOf returns -1 otherwise and substring(-1)
                // throws.
                int indexOf = mAudioPath.lastIndexOf("/");
                String fileName = mAudioPath.substring(indexOf, mAudioPath.length());
                String filePath = new StringBuffer().append("kxCloudClassroom/audio").append(fileName).toString();
                File mAudioFile = new File(Environment.getExternalStorageDirectory(), filePath);

                // Any audio already playing, from this row or another, is stopped and its
                // countdown cancelled first. A tap on the row that is playing therefore restarts
                // its audio from the beginning.
                boolean playing = AudioPlayManager.getInstance().isPlaying();
                if (playing) {
                    AudioPlayManager.getInstance().stopPlay();
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                }

                // The cached copy plays directly, with no network access.
                if (mAudioFile.exists()) {
                    KLog.e("文件存在");
                    Uri audioUri = Uri.fromFile(mAudioFile);
                    AudioPlayManager.getInstance().startPlay(mContext, audioUri, new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri uri) {
                            // Releases every video player so that video stops when audio begins.
                            JZVideoPlayer.releaseAllVideos();
                            // Duration is in milliseconds, the unit CountDownTimer takes. For
                            // 65000 the label first shows 65, and each one-second tick then shows
                            // the remaining whole seconds: 64, 63, and so on.
                            final int duration = AudioPlayManager.getInstance().getDuration();
                            KLog.e("--------duration" + duration);
                            tvAudioTime.setVisibility(View.VISIBLE);
                            tvAudioTime.setText(String.valueOf(duration / 1000));
                            // Stored in the shared field so that a later tap or a video start can
                            // cancel it. onFinish is empty, so the label keeps the value from the
                            // last tick.
                            downTimer = new CountDownTimer(duration, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvAudioTime.setText(String.valueOf(millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                }
                            }.start();

                        }

                        @Override
                        public void onStop(Uri uri) {
                        }

                        @Override
                        public void onComplete(Uri uri) {
                        }
                    });
                } else {
                    // With no cached file, the download is written straight to the cache path, so
                    // the next tap takes the cached branch. Only completed and error do any work;
                    // the other callbacks are empty.
                    FileDownloader.getImpl().create(mAudioPath).setPath(mAudioFile.getAbsolutePath())
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void blockComplete(BaseDownloadTask task) {

                                }

                                @Override
                                protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // Playback uses the task's target path, which is the cache
                                    // file set by setPath above.
                                    String path = task.getPath();
                                    String targetFilePath = task.getTargetFilePath();
                                    KLog.e("下载完成：" + targetFilePath);
                                    KLog.e("下载完成：" + path);
                                    Uri audioUri = Uri.fromFile(new File(targetFilePath));
                                    // Same start logic as the cached branch: release video, show
                                    // the duration, start the countdown (cancelling the one
                                    // running).
                                    AudioPlayManager.getInstance().startPlay(mContext, audioUri, new IAudioPlayListener() {
                                        @Override
                                        public void onStart(Uri uri) {
                                            JZVideoPlayer.releaseAllVideos();
                                            final int duration = AudioPlayManager.getInstance().getDuration();
                                            tvAudioTime.setVisibility(View.VISIBLE);
                                            tvAudioTime.setText(String.valueOf(duration / 1000));
                                            if (downTimer != null) {
                                                downTimer.cancel();
                                            }
                                            downTimer = new CountDownTimer(duration, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    tvAudioTime.setText(String.valueOf(millisUntilFinished / 1000));
                                                }

                                                @Override
                                                public void onFinish() {
                                                }
                                            }.start();
                                        }

                                        @Override
                                        public void onStop(Uri uri) {
                                        }

                                        @Override
                                        public void onComplete(Uri uri) {
                                        }
                                    });
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // A failed download shows a toast with the exception message,
                                    // and no playback starts.
                                    AppToast.makeToast("播放失败：" + e.getMessage());
                                    KLog.e("------" + e.getMessage());
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();

                }

            }
        });
        // Cases 1 and 2 set no avatar, so ivHeadImage keeps what the layout or an earlier bind put
        // there. A notifyType outside 0 to 3 leaves both the name and the avatar untouched.
        switch (notifyType) {
            case 0:
                CommonUtils.adapterShowImage(mContext, item.getSchoolPic(), helper.getView(R.id.ivHeadImage));
                helper.setText(R.id.tvName, item.getSchoolName());
                break;
            case 1:
                helper.setText(R.id.tvName, item.getTeacherName());
                break;
            case 2:
                helper.setText(R.id.tvName, "系统");
                break;
            case 3:
                // Reads the stored user on every bind, so every row in this mode shows the same
                // name and photo.
                helper.setText(R.id.tvName, SPUtils.getUser().getName());
                CommonUtils.adapterShowImage(mContext, SPUtils.getUser().getPhoto(), helper.getView(R.id.ivHeadImage));
                break;
        }
        int type = item.getType();
        int fileType = item.getFileType();
        // Only type 0 shows an attachment, picked by fileType: 0 image, 1 audio, 2 video, 3 none.
        // Types 1 and 2 hide all three views, and other values change nothing.
        switch (type) {
            case 0:
                switch (fileType) {
                    case 0:
                        viewAudio.setVisibility(View.GONE);
                        viewVideo.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // Passes the raw fileUrl, while the audio and video paths go through
                        // CommonUtils.getFilePath first.
                        CommonUtils.adapterShowImage(mContext, item.getFileUrl(), imageView);
                        break;
                    case 1:
                        viewVideo.setVisibility(View.GONE);
                        viewAudio.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewVideo.setVisibility(View.VISIBLE);
                        viewAudio.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        KLog.e("播放视频：" + CommonUtils.getFilePath(item.getFileUrl()));
                        // Both click listeners below replace the player's own. Each stops any
                        // audio and cancels the shared timer, then hands the click to
                        // videoPlayer.onClick so the player's normal handling still runs.
                        videoPlayer.setUp(CommonUtils.getFilePath(item.getFileUrl()), 0, "");
                        videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean playing = AudioPlayManager.getInstance().isPlaying();
                                if (playing) {
                                    AudioPlayManager.getInstance().stopPlay();
                                    if (downTimer != null) {
                                        downTimer.cancel();
                                        downTimer = null;
                                    }
                                }
                                videoPlayer.onClick(v);
                            }
                        });
                        videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean playing = AudioPlayManager.getInstance().isPlaying();
                                if (playing) {
                                    AudioPlayManager.getInstance().stopPlay();
                                    if (downTimer != null) {
                                        downTimer.cancel();
                                        downTimer = null;
                                    }
                                }
                                AudioPlayManager.getInstance().stopPlay();
                                videoPlayer.onClick(v);
                            }
                        });
                        break;
                    case 3:
                        viewVideo.setVisibility(View.GONE);
                        viewAudio.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1:
                viewAudio.setVisibility(View.GONE);
                viewVideo.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
            case 2:
                viewAudio.setVisibility(View.GONE);
                viewVideo.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
        }


    }
}
