/*
 * Lets a user write a notice with a title and content, pick the target classes, attach at most one
 * image, voice recording or MP4 video, and send it through the shared presenter. Classes come back
 * from ChooseClassGroupActivity as an EventBus event that fills ids and the class label.
 * Attachments arrive from the photo picker, the system video chooser or a touch-driven recorder,
 * and each one replaces mNoticeFiles' single item. Sending without an attachment publishes
 * straight away with type 4. With one, it first uploads the file, and onReceive(Object) then
 * publishes with the returned file URL and the saved uploadType, while onReceive(Object, int)
 * shows the server message and closes.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioPlayListener;
import com.lqr.audio.IAudioRecordListener;
import com.nanchen.compresshelper.CompressHelper;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventChooseGroup;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.SendNoticeFile;
import com.garsavo.kxcloudclassroom.ui.adapter.SendNoticeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UriUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发送通知
 */

public class SendNoticeActivity extends BaseActivity {

    /**
     * Request code for the system video chooser, matched in onActivityResult.
     */
    private static final int REQ_CODE_PICK_VIDEO_2 = 2;
    /**
     * Presenter type set before each publishMessage call, as opposed to type 0 used for uploads.
     */
    private static final int TYPE_SEND_NOTIFY = 1;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnChooseClass)
    AutoLinearLayout btnChooseClass;
    @BindView(R.id.btnAudio)
    RadioButton btnAudio;
    @BindView(R.id.btnImage)
    RadioButton btnImage;
    @BindView(R.id.btnVideo)
    RadioButton btnVideo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    private SendNoticeAdapter adapter;
    /**
     * Backs the adapter directly, so edits here show after notifyDataSetChanged; every add is
     * preceded by clear, so it holds zero or one attachment.
     */
    private List<SendNoticeFile> mNoticeFiles = new ArrayList<>();
    private AlertDialog recordDialog;

    /**
     * 当前录音的时间
     */
    private int audioTime = 0;
    /**
     * Created on each press of the record button and cancelled and nulled on release.
     */
    Timer timer;
    private TextView tvAudioTime;
    /**
     * Class ids from the last EventChooseGroup; null until the user has chosen, which the send
     * handler checks first.
     */
    private Set<Integer> ids;
    /**
     * 压缩后的图片
     */
    private File imageFile;
    /**
     * Uri of the last finished recording, played when the audio item is tapped.
     */
    private Uri mAudioPath = null;
    /**
     * Type of the attachment being uploaded, kept for the publish after the upload answers.
     */
    private int uploadType;
    /**
     * Holds only the most recently picked photo path, which the image preview opens.
     */
    private ArrayList<String> mImages = new ArrayList<>();


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_notice);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so the class choice can reach onMainThread
        // while this screen lives.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Classes are validated first, so no title, content or upload work happens until
                // at least one class is chosen.
                if (null == ids || ids.isEmpty()) {
                    AppToast.makeToast("请选择要通知的班级");
                    return;
                } else {
                    String title = etTitle.getText().toString();
                    String content = etContent.getText().toString();
                    // The field's hint text doubles as the error message for an empty title or
                    // content.
                    if (TextUtils.isEmpty(title)) {
                        AppToast.makeToast(etTitle.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        AppToast.makeToast(etContent.getHint().toString());
                        return;
                    }
                    // Title and content go into the shared params before branching, so both the
                    // direct publish and the later publish in onReceive carry them.
                    params.put("messageTitle", title);
                    params.put("messageContent", content);

                    // No attachment means the notice is published at once with type 4 and no
                    // fileUrl.
                    if (mNoticeFiles.size() == 0) {
                        params.put("classIds", ids);
                        params.put("type", 4);
                        presenter.setType(TYPE_SEND_NOTIFY).publishMessage(params);

                    } else {
                        // Only the first item is read, which is the whole list since it never
                        // holds more than one.
                        SendNoticeFile sendNoticeFile = mNoticeFiles.get(0);
                        // Saved in a field because the publish happens later in onReceive, after
                        // the upload answers.
                        uploadType = sendNoticeFile.getType();
                        switch (uploadType) {
                            case 0:
                                String filePath = sendNoticeFile.getFilePath();
                                // Images are compressed before upload; the compressed file is kept
                                // so onReceive can delete it afterwards.
                                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(filePath));
                                presenter.setType(0).uploadPhoto(CommonUtils.convertImage(imageFile));
                                break;
                            default:
                                // Audio (type 1) and video (type 2) are uploaded as they are,
                                // without compression.
                                presenter.setType(0).uploadPhoto(CommonUtils.convertFile(sendNoticeFile.getFilePath()));
                                break;
                        }
                    }
                }
            }
        });
        // Attachments scroll horizontally.
        setLinearLayoutManagerHorizontal(recyclerView);
        adapter = new SendNoticeAdapter(R.layout.item_send_notice, mNoticeFiles);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView:
                        // The preview always opens index 0 of mImages, the last picked photo,
                        // whichever row was tapped.
                        startPreview(mImages, 0);

                        break;
                    case R.id.btnDel:
                        // Clearing the whole list removes the single attachment; releasing all
                        // players stops a video that may be playing in the row.
                        mNoticeFiles.clear();
                        adapter.notifyDataSetChanged();
                        JZVideoPlayer.releaseAllVideos();
                        break;
                    case R.id.audioFile:
                        // Plays the stored recording Uri; the listener callbacks do nothing.
                        AudioPlayManager.getInstance().startPlay(SendNoticeActivity.this, mAudioPath, new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri uri) {


                            }

                            @Override
                            public void onStop(Uri uri) {

                            }

                            @Override
                            public void onComplete(Uri uri) {

                            }
                        });

                        break;
                    // Removing the audio attachment also stops any playback in progress.
                    case R.id.btnDelAudio:
                        mNoticeFiles.clear();
                        adapter.notifyDataSetChanged();
                        AudioPlayManager.getInstance().stopPlay();
                        break;
                }
            }
        });
    }

    /**
     * This expects the upload response. It turns its data into a ResponseFile, then publishes with
     * the uploaded attachment's type: 0 image, 1 audio, 2 video, even if the attachment was deleted
     * or replaced while it uploaded.
     */
    @Override
    public void onReceive(Object data) {
        // The compressed temporary image is removed first; imageFile is still null when no image
        // has been uploaded yet.
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
        BaseResponse response = (BaseResponse) data;
        // Whatever object getData returns is written to JSON and parsed back, which turns it into
        // a ResponseFile.
        String json = new Gson().toJson(response.getData());
        ResponseFile responseFile = new Gson().fromJson(json, ResponseFile.class);
        String filePath = responseFile.getFilePath();
        int type = uploadType;
        // Overwrites any type left in params with the uploaded attachment's type, and adds the
        // classes and the uploaded file URL.
        params.put("type", type);
        params.put("classIds", ids);
        params.put("fileUrl", filePath);
        presenter.setType(TYPE_SEND_NOTIFY).publishMessage(params);
    }

    @Override
    public void onReceive(Object data, int type) {
        // Shows the server's message and closes the screen.
        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        finish();
    }

    @OnClick({R.id.btnChooseClass, R.id.btnAudio, R.id.btnImage, R.id.btnVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChooseClass:
                // The chosen classes come back through the EventBus subscriber below, not through
                // an activity result.
                startActivity(new Intent(this, ChooseClassGroupActivity.class));
                break;
            case R.id.btnAudio:
                // Recording needs both microphone and storage permission; a refusal shows the
                // permissions dialog instead of the recorder.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            View dialogView = View.inflate(SendNoticeActivity.this, R.layout.dialog_audio, null);
                            recordDialog = new AlertDialog.Builder(SendNoticeActivity.this).
                                    setView(dialogView).show();

                            // Closing only dismisses the dialog; it does not stop a recording in
                            // progress.
                            dialogView. findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    recordDialog.dismiss();
                                }
                            });
                            tvAudioTime = dialogView.findViewById(R.id.tvAudioTime);
                            //录音按钮
                            dialogView.findViewById(R.id.btnRecord).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            AudioRecordManager.getInstance(SendNoticeActivity.this).startRecord();
                                            KLog.e("开始录音");
                                            timer = new Timer();
                                            //开始计时
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    audioTime++;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tvAudioTime.setText(new StringBuffer().append("\"").append(audioTime).append("\""));
                                                        }
                                                    });
                                                }
                                            }, 0, 1000);
                                            // The listener is attached after each start so that
                                            // onFinish delivers this recording's file.
                                            addAudioLisenter();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            // Stop and destroy end the recording; the counter is
                                            // reset so the next recording starts from zero.
                                            AudioRecordManager.getInstance(SendNoticeActivity.this).stopRecord();
                                            AudioRecordManager.getInstance(SendNoticeActivity.this).destroyRecord();
                                            KLog.e("结束录音");
                                            //录音结束
                                            audioTime = 0;
                                            timer.purge();
                                            timer.cancel();
                                            timer = null;
                                           recordDialog.dismiss();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // The recorder is told on every move whether the
                                            // finger is in the cancel zone, so moving back inside
                                            // resumes normal recording.
                                            if (isCancelled(v, event)) {
                                                AudioRecordManager.getInstance(SendNoticeActivity.this).willCancelRecord();
                                            } else {
                                                AudioRecordManager.getInstance(SendNoticeActivity.this).continueRecord();
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });

                        } else {
                            showPermissionsDialog();
                        }
                    }
                });

                break;
            case R.id.btnImage:
                openPhoto(1,true,false);
                break;
            case R.id.btnVideo:
                // Video picking needs storage permission and goes through a system chooser for any
                // video type; the MP4 and size checks happen in onActivityResult.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {//授予了
                            //选择视频
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            Intent wrapperIntent = Intent.createChooser(intent, null);
                            startActivityForResult(wrapperIntent, REQ_CODE_PICK_VIDEO_2);
                        } else {
                            showPermissionsDialog();
                        }
                    }
                });

                break;
        }
    }

    /**
     * 是否取消
     */
    private boolean isCancelled(View view, MotionEvent event) {

        // Reports cancel when the finger's raw screen X is left or right of the view, or its raw Y
        // is more than 40 px above the view's top. With the view at x 100, width 200, top 800, a
        // finger at (150, 750) cancels since 750 < 760, while (150, 770) does not. Moving below
        // the view never cancels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the current attachment in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_PICK_VIDEO_2://视频
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        KLog.e("uri" + uri);
                        // The content Uri from the chooser is turned into a file path so it can be
                        // uploaded and its suffix checked.
                        String absoluteVideoPath = UriUtils.getPath(this, uri);
                        // Only a lowercase or all-uppercase .mp4 suffix passes; other cases such
                        // as ".Mp4" are rejected.
                        if (absoluteVideoPath.endsWith(".mp4") || absoluteVideoPath.endsWith(".MP4")) {
                            KLog.e("absoluteVideoPath" + absoluteVideoPath);
                            File file = new File(absoluteVideoPath);
                            // Bytes divided by 1048576 gives the size in MiB; 104,857,600 bytes
                            // gives 100 and passes, since only sizes above 100 are rejected.
                            double mb = CommonUtils.getFileSize(file) / 1048576;
                            if (mb > 100) {
                                AppToast.makeToast("暂时只支持100M以下文件");
                            } else {
                                // The new video replaces any previous attachment of any type.
                                mNoticeFiles.clear();
                                adapter.notifyDataSetChanged();

                                SendNoticeFile noticeFile = new SendNoticeFile();
                                noticeFile.setType(2);
                                noticeFile.setFilePath(absoluteVideoPath);
                                mNoticeFiles.add(noticeFile);
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            AppToast.makeToast("暂时支支持MP4格式视频");
                        }
                        KLog.e("absoluteVideoPath" + absoluteVideoPath);
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    // PhotoPickUtils handles the result; only the success callback does anything,
                    // and it keeps just the first picked path.
                    PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                        @Override
                        public void onPickSuccess(ArrayList<String> photos, int requestCode) {
                            KLog.e("mPhotos:" + photos);
                            String picPath=photos.get(0);
                            // mImages is reset so the preview shows only this photo.
                            mImages.clear();
                            mImages.add(picPath);
                            mNoticeFiles.clear();
                            adapter.notifyDataSetChanged();
                            SendNoticeFile file = new SendNoticeFile();
                            file.setType(0);
                            file.setFilePath(picPath);
                            mNoticeFiles.add(file);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPreviewBack(ArrayList<String> photos, int requestCode) {

                        }

                        @Override
                        public void onPickFail(String error, int requestCode) {

                        }

                        @Override
                        public void onPickCancle(int requestCode) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 添加录音监听
     */
    private void addAudioLisenter() {
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {

            }

            @Override
            public void setTimeoutTipView(int counter) {

            }

            @Override
            public void setRecordingTipView() {

            }

            @Override
            public void setAudioShortTipView() {

            }

            @Override
            public void setCancelTipView() {

            }

            /**
             * destroy提示控件
             */
            @Override
            public void destroyTipView() {

            }

            /**
             * 录音开始时的回调
             */
            @Override
            public void onStartRecord() {

            }

            /**
             * 录音结束回调
             * @param audioPath  录音文件存储的Uri
             * @param duration  录音时间
             */
            @Override
            public void onFinish(Uri audioPath, int duration) {
                // The dialog may already be closed by the release handler, so it is dismissed only
                // if still showing.
                if (recordDialog.isShowing()){
                    recordDialog.dismiss();
                }
                // Saved so tapping the audio item can play this recording.
                mAudioPath = audioPath;
                KLog.e("录音结束audioPath" + audioPath.getPath());
                KLog.e("录音结束duration" + duration);

                mNoticeFiles.clear();
                adapter.notifyDataSetChanged();
                SendNoticeFile sendNoticeFile=new SendNoticeFile();
                sendNoticeFile.setType(1);
                // The Uri's path is what gets uploaded later through convertFile; the duration is
                // kept on the item with it.
                sendNoticeFile.setFilePath(audioPath.getPath());
                sendNoticeFile.setAudioDuration(duration);
                mNoticeFiles.add(sendNoticeFile);
                adapter.notifyDataSetChanged();
            }

            /**
             * 录音时声音的分贝值
             */
            @Override
            public void onAudioDBChanged(int db) {

            }
        });
    }
    @Subscribe
    public void onMainThread(EventChooseGroup chooseGroup) {
        // Each event replaces the previous class choice.
        ids = chooseGroup.getIds();
        Set<String> names = chooseGroup.getNames();
        // Set.toString gives "[A, B]", and removing both brackets leaves "A, B" for the label.
        String className = names.toString().replace("[", "").replace("]", "");
        tvClassName.setText(className);
    }
    @Override
    public void onBackPressed() {
        // If the video player handles back, for example to leave its own full screen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is handed to the video player first; only when it does not consume it does
                // the screen finish.
                if (JZVideoPlayer.backPress()){
                    return false;
                }
                KLog.d("按下返回键");
                finish();
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in setContentView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
