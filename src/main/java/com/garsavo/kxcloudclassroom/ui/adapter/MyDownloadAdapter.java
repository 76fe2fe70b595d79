/*
 * Lists download tasks kept in the app's database and drives them with FileDownloader. Each bind
 * draws the row from the item's finished and pause flags and wires the open, pause, resume and
 * delete buttons. When the item is neither finished nor paused and has a URL, the bind also starts
 * the transfer. The listener in downFile writes progress, size, task id and flags back into the
 * same item object, saves it to the database at key points and refreshes the list, so the next
 * bind shows the new state.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hyphenate.easeui.ui.VideoPayActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.MyDownLoad;
import com.garsavo.kxcloudclassroom.uitls.Constants;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class MyDownloadAdapter extends BaseQuickAdapter<MyDownLoad, BaseViewHolder> {


    public MyDownloadAdapter(@LayoutRes int layoutResId, @Nullable List<MyDownLoad> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDownLoad item) {
        helper.setText(R.id.tvFileName, item.getFileName());
        boolean finished = item.getFinished();
        NumberProgressBar numberProgressBar = helper.getView(R.id.numberProgressBar);
        helper.addOnClickListener(R.id.btnDel);//注册删除按钮
        helper.getView(R.id.btnDel);
        ImageView imageView = helper.getView(R.id.imageView);
        TextView textView = helper.getView(R.id.textView);
        TextView tvFileSize = helper.getView(R.id.tvFileSize);
        // Both flags are read once per bind and the click handler below uses these copies, so each
        // state change calls notifyItemChanged to rebind and refresh them.
        final boolean pause = item.getPause();

        //删除文件
        helper.getView(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setTitle("删除").setMessage("确定删除当前任务及文件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks FileDownloader to drop the task and its file, then removes the row
                        // from the list and the database before refreshing.
                        FileDownloader.getImpl().clear(item.getTaskId(), item.getFilePath());//删除文件
                        mData.remove(item);
                        App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().delete(item);//删除数据库
                        notifyDataSetChanged();//刷新列表
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        //打开文档/暂停/继续下载
        helper.getView(R.id.btnOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    KLog.e("打开文件：" + item.getFilePath());
                    int i;
                    String filePath = item.getFilePath();
                    // With no dot, lastIndexOf returns -1 and the whole path becomes fileType,
                    // which falls to the default branch.
                    int indexOf = filePath.lastIndexOf(".");
                    String fileType = filePath.substring(indexOf + 1, filePath.length());
                    KLog.e("---------fileType:" + fileType);
                    // Matching is case-sensitive and lists only all-lowercase and all-uppercase
                    // forms, so "clip.Mp4" yields "Mp4" and goes to the external viewer instead of
                    // the video screen.
                    switch (fileType) {
                        case "mp4":
                            i = 1;
                            break;
                        case "avi":
                            i = 2;
                            break;
                        case "mov":
                            i = 3;
                            break;
                        case "MP4":
                            i = 4;
                            break;
                        case "AVI":
                            i = 5;
                            break;
                        case "MOV":
                            i = 6;
                            break;
                        default:
                            i = -1;
                    }
                    switch (i) {
                        case -1:
                            // Other files open in the app that views their type, through the
                            // file provider.
                            Intent mIntent = new Intent();
                            mIntent.setAction(Intent.ACTION_VIEW);
                            // The file is exposed under the Constants.APP.AUTHORITY provider
                            // authority, with a MIME type looked up from the extension; the
                            // read-permission flag lets the receiving app open the URI.
                            mIntent.setDataAndType(FileProvider.getUriForFile(mContext, Constants.APP.AUTHORITY, new File(filePath)),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType));
                            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(mIntent);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // All six video extensions open in VideoPayActivity, which receives
                            // the local path under the "url" extra.
                            Intent intent = new Intent(mContext, VideoPayActivity.class);
                            intent.putExtra("url", filePath);
                            mContext.startActivity(intent);
                            break;
                    }
                } else if (pause) {
                    // Clears and saves the flag before restarting the transfer, so the rebound row
                    // shows the pause button.
                    item.setPause(false);
                    App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().update(item);//更新数据库
                    notifyItemChanged(helper.getLayoutPosition());
                    downFile(helper, item);
                } else {
                    // Pauses the running task by the id saved from the listener callbacks, then
                    // records the paused state.
                    FileDownloader.getImpl().pause(item.getTaskId());
                    item.setPause(true);
                    App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().update(item);//更新数据库
                    notifyItemChanged(helper.getLayoutPosition());
                }
            }

        });
        if (finished) {
            helper.setText(R.id.tvStatus, "已完成");
            // A max and progress of 1 fill the bar for finished items, whatever size was stored.
            numberProgressBar.setMax(1);
            numberProgressBar.setProgress(1);
            imageView.setImageResource(R.mipmap.icon_dakai_1);
            textView.setText("打开");
        } else if (pause) {
            numberProgressBar.setMax((int) item.getFileSize());
            numberProgressBar.setProgress((int) item.getProgress());
            imageView.setImageResource(R.mipmap.icon_bofang_2);
            textView.setText("继续");
        } else {
            imageView.setImageResource(R.mipmap.icon_zanting_1);
            textView.setText("暂停");
        }


        // Runs on every bind of an active item, including the rebinds that the download callbacks
        // trigger through notifyDataSetChanged.
        if (!pause && !finished && !TextUtils.isEmpty(item.getUrl())) {   //开始下载
            KLog.e("下载文件：" + item.getUrl());
            downFile(helper, item);
        }

        int progress = (int) item.getProgress();
        int fileSize = (int) item.getFileSize();
        // Draws stored progress for unfinished items once both values are nonzero; this also
        // covers active rows, which the branch above left without a max.
        if ((!finished) && progress != 0 && fileSize != 0) {
            numberProgressBar.setMax(fileSize);
            numberProgressBar.setProgress(progress);
        }
        // Converts bytes to mebibytes and keeps one decimal by truncation: 1,500,000 bytes gives
        // 1.4305..., shown as "1.4M", and zero gives "0.0M". toPlainString keeps tiny sizes out of
        // exponent form, so the cut still finds the dot.
        double size = fileSize / 1048576.00;
        String fileSizeStr = BigDecimal.valueOf(size).toPlainString();
        int indexOf = fileSizeStr.indexOf(".");
        fileSizeStr = fileSizeStr.substring(0, indexOf + 2);
        tvFileSize.setText(new StringBuffer().append(fileSizeStr).append("M"));
    }

    /**
     * 下载文件
     */
    private void downFile(final BaseViewHolder helper, final MyDownLoad item) {
        // Each task writes to the item's file path and carries the row's holder as its tag.
        BaseDownloadTask task = FileDownloader.getImpl().create(item.getUrl())
                .setPath(item.getFilePath())
                .setTag(helper)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        KLog.e("文件大小：" + totalBytes);
                        // The first callback reports the total size and task id; the saved id is
                        // what later pause and delete calls use.
                        item.setProgress(soFarBytes);
                        item.setFileSize(totalBytes);
                        item.setTaskId(task.getId());
                        App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().update(item);//更新数据库
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        KLog.e("正在下载" + soFarBytes);
                        // Progress updates change only the in-memory item; the database copy is
                        // written at pending, pause and completion.
                        item.setProgress(soFarBytes);
                        item.setFileSize(totalBytes);
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Marks the item finished and not paused, so the next bind shows the open
                        // button and a full bar.
                        item.setFinished(true);
                        item.setPause(false);
                        App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().update(item);//更新数据库
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Saves where the transfer stopped, so the row can show partial progress
                        // and resume from it later.
                        item.setPause(true);
                        item.setTaskId(task.getId());
                        item.setProgress(soFarBytes);
                        item.setFileSize(totalBytes);

                        App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().update(item);//更新数据库
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        task.start();
    }
}
