/*
 * Shows the files attached to a notice being composed, one row per SendNoticeFile: type 0 is an
 * image loaded with Glide from its file path, 1 an audio entry with its duration, 2 a video
 * player. The delete buttons, the audio entry and the image are registered as child-click ids, so
 * the host handles removal and playback through the base adapter. Video clicks stop any audio
 * before the player handles them, so the two do not play at once.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lqr.audio.AudioPlayManager;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SendNoticeFile;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SendNoticeAdapter extends BaseQuickAdapter<SendNoticeFile,BaseViewHolder> {

    public SendNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<SendNoticeFile> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendNoticeFile item) {
        final View viewImageOrVideo = helper.getView(R.id.viewImageOrVideo);
        final View viewAudio = helper.getView(R.id.viewAudio);
        final ImageView imageView = helper.getView(R.id.imageView);
        TextView tvAudioTime = helper.getView(R.id.tvAudioTime);
        final JZVideoPlayerStandard videoPlayer = helper.getView(R.id.videoPlayer);
        // These ids have an effect only if the host sets an item child-click listener on this
        // adapter.
        helper.addOnClickListener(R.id.btnDel)
        .addOnClickListener(R.id.audioFile)
        .addOnClickListener(R.id.imageView)
        .addOnClickListener(R.id.btnDelAudio);
        int type = item.getType();
        // Each case sets only the views it needs. Case 1 hides viewImageOrVideo as a whole and
        // leaves the image and player inside it as they were. Other type values change nothing in
        // the row.
        switch (type){
            case 0:
                viewAudio.setVisibility(View.GONE);
                viewImageOrVideo.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                Glide.with(mContext).load(item.getFilePath()).into(imageView);
                break;
            case 1:
                viewImageOrVideo.setVisibility(View.GONE);
                viewAudio.setVisibility(View.VISIBLE);
                // The duration is appended as is, so 12 shows as 12, with no unit.
                tvAudioTime.setText(new StringBuffer().append(item.getAudioDuration()));
                break;
            case 2:
                viewAudio.setVisibility(View.GONE);
                viewImageOrVideo.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                videoPlayer.setUp(item.getFilePath(), 0, "");
                // Both handlers stop audio first, then pass the click to videoPlayer.onClick so
                // the player's own start logic still runs.
                videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioPlayManager.getInstance().stopPlay();
                        videoPlayer.onClick(v);
                    }
                });
                videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioPlayManager.getInstance().stopPlay();
                        videoPlayer.onClick(v);
                    }
                });
                break;
        }
    }
}
