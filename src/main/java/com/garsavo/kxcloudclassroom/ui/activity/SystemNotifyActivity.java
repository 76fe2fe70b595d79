/*
 * Shows the notices of one category, chosen by the "type" extra, and loads older messages above
 * the ones already shown. initData uses that type to pick the item layout, the click routing and
 * the title, and stores it in params. loadData sends params through the presenter, and onReceive
 * prepends each returned batch to mNotices, the list the adapter was built with. Taps on an item's
 * image, head image or content open an image preview, a school or teacher page, or a vote-result
 * screen. Back handling and onPause stop video, audio and the adapter's countdown before leaving.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lqr.audio.AudioPlayManager;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Notice;
import com.garsavo.kxcloudclassroom.ui.adapter.NoticeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统消息
 */
public class SystemNotifyActivity extends BaseTopRefrshActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private NoticeAdapter adapter;
    /**
     * Given to the adapter at creation; onReceive adds to this same list in place and then tells
     * the adapter which range was inserted.
     */
    private List<Notice> mNotices = new ArrayList<>();
    /**
     * Reused for every image tap and cleared first, so the preview always gets exactly one URL.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_notify);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Storage permissions are requested on every initData; a refusal only shows a dialog and
        // does not stop the screen from loading.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted)  {
                            showPermissionsDialog();
                        }
                    }
                });

        // Category index, defaulting to 0; it selects the layout, the click targets and the title,
        // so it must be a valid index into R.array.notifys.
        int type = getIntent().getIntExtra("type", 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Because items stack from the end, the newest sit at the bottom and older batches
        // inserted at position 0 appear above them.
        manager.setStackFromEnd(true); //true：recyclerView从底部开始展示  false：从顶部开始展示
        recyclerView.setLayoutManager(manager);

        // Type 3 uses the right-aligned item layout; every other type uses the left-aligned one.
        if (type == 3) {
            adapter = new NoticeAdapter(R.layout.item_right_notify, mNotices);
        } else {
            adapter = new NoticeAdapter(R.layout.item_left_notify, mNotices);
        }

        adapter.setNotifyType(type);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView:
                        mImages.clear();
                        // An empty URL stops here with a toast, so no preview opens.
                        if (mNotices.get(position).getFileUrl().isEmpty()) {
                            AppToast.makeToast("图片地址不存在！");
                            return;
                        }

                        // A URL containing "http" is used as is; any other is prefixed with
                        // App.file_service, so "img/a.png" becomes App.file_service followed by
                        // "img/a.png".
                        if (mNotices.get(position).getFileUrl().contains("http")) {
                            mImages.add(mNotices.get(position).getFileUrl());
                        } else {
                            mImages.add(new StringBuffer().append(App.file_service).append(mNotices.get(position).getFileUrl()).toString());
                        }

                        startPreview(mImages, 0);
                        break;
                    case R.id.ivHeadImage:
                        // Only types 0 and 1 open a page from the head image; other types ignore
                        // the tap.
                        switch (type) {
                            case 0:
                                startActivity(new Intent(SystemNotifyActivity.this, SchoolHomeActivity.class).putExtra("id", mNotices.get(position).getSchoolId()));
                                break;
                            case 1:
                                Intent intent = new Intent(SystemNotifyActivity.this, TeacherDetailsActivity.class);
                                intent.putExtra("id", mNotices.get(position).getTeacherId());
                                startActivity(intent);
                                break;
                        }
                        break;
                    case R.id.viewContent:
                        // Only notices whose own type is 1 open a vote screen; category 3 goes to
                        // the teacher results and every other category to the student screen, both
                        // with the message id and title.
                        if (mNotices.get(position).getType() == 1) {
                            Intent in = null;
                            switch (type) {
                                case 3: //老师
                                    in = new Intent(SystemNotifyActivity.this, TeacherVoteMessageActivity.class);
                                    in.putExtra("id", mNotices.get(position).getMessageId());
                                    in.putExtra("title", mNotices.get(position).getMessageTitle());
                                    break;
                                case 1://学生
                                    in = new Intent(SystemNotifyActivity.this, StudentVoteMessageActivity.class);
                                    in.putExtra("id", mNotices.get(position).getMessageId());
                                    in.putExtra("title", mNotices.get(position).getMessageTitle());
                                    break;
                                default: //学生
                                    in = new Intent(SystemNotifyActivity.this, StudentVoteMessageActivity.class);
                                    in.putExtra("id", mNotices.get(position).getMessageId());
                                    in.putExtra("title", mNotices.get(position).getMessageTitle());
                                    break;
                            }
                            if (in != null) {
                                startActivity(in);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The title is entry number type of R.array.notifys; only type 0 gets a right-hand button,
        // and the other types clear that text.
        titleBar.setPageTitleText(UiUtils.getStringArray(R.array.notifys)[type]);
        if (type == 0) {
            titleBar.setPageRightText("学校主页");
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SystemNotifyActivity.this, SchoolWebActivity.class));
                }
            });
        } else {
            titleBar.setPageRightText("");
        }
        // Kept in params for loadData, which sends this same map with every request.
        params.put("type", type);
    }

    @Override
    protected void loadData(int page) {
        // The page argument is not read here; the request carries only what initData placed in
        // params.
        presenter.messageList(params);
    }

    @Override
    public void onReceive(Object data) {

        // The refresh indicator is stopped before parsing, whatever the result.
        disRefresh();
        BaseResponse response = (BaseResponse) data;

        // The untyped data is serialised back to JSON and parsed again to get a typed list of
        // Notice.
        String json = new Gson().toJson(response.getData());
        List<Notice> notices = new Gson().fromJson(json, new TypeToken<List<Notice>>() {
        }.getType());

        // An empty batch marks loading as finished and shows a toast instead of changing the list.
        if (notices.isEmpty()) {
            isLoadFinished = true;
            AppToast.makeToast("没有更多消息");
        } else {
            int lastSize = mNotices.size();
            // Each batch is reversed and prepended. For example, with 5 notices shown and a batch
            // of n1, n2, n3, the list becomes n3, n2, n1 followed by the old 5, and items 0 to 2
            // are reported as inserted (8 - 5 = 3).
            Collections.reverse(notices);
            mNotices.addAll(0, notices);
            int currentSize = mNotices.size();
            adapter.notifyItemRangeInserted(0, currentSize - lastSize);
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {//释放
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // If the player handled back, return without finishing; otherwise the adapter's
                // countdown is cancelled and cleared, audio stops and the activity finishes before
                // the default key handling runs.
                if (JZVideoPlayer.backPress()) {//释放
                    return false;
                }
                if (adapter.downTimer != null) {
                    adapter.downTimer.cancel();
                    adapter.downTimer = null;
                }
                AudioPlayManager.getInstance().stopPlay();
                KLog.d("按下返回键");
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All video players are released whenever the screen pauses.
        JZVideoPlayer.releaseAllVideos();
    }
}
