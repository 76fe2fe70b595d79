/*
 * Loads the student list once and, when the title bar's right button is tapped, passes the ids
 * picked in ChooseFirendsAdapter to onChoose. The adapter is only created when the response
 * arrives, so a tap before then reports that nothing is chosen. Subclasses override onChoose to
 * use the selection in other ways. EventCloseChooseContact closes the screen, and the EventBus
 * registration made in setContentView is released in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ChooseFriends;
import com.garsavo.kxcloudclassroom.bean.EventCloseChooseContact;
import com.garsavo.kxcloudclassroom.ui.adapter.ChooseFirendsAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择好友（学生）创建辅导班级，选好后进入CreateGroupActivity；班级创建后关闭
 */
public class ChooseFriendsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Protected and null until onReceive builds it from the response.
     */
    protected ChooseFirendsAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_friends);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing adapter and an empty selection both show the same toast.
                if (adapter == null || adapter.getSelectIds().isEmpty()) {
                    AppToast.makeToast("请选择好友");
                    return;
                }
                onChoose(adapter.getSelectIds());
            }
        });
        // Tag 0 routes the list reply to onReceive(Object).
        presenter.setType(0).studentData(params);
    }

    /**
     * 已选好友的处理：进入创建班级
     */
    protected void onChoose(ArrayList<Integer> selectIds) {
        // The ids become strings because CreateGroupActivity receives them as a string list extra.
        ArrayList<String> userIds = new ArrayList<>();
        for (Integer id : selectIds) {
            userIds.add(String.valueOf(id));
        }
        startActivity(new Intent(this, CreateGroupActivity.class).putStringArrayListExtra("userIds", userIds));
    }

    @Override
    public void onReceive(Object data) {
        // The untyped data field is written back to JSON and parsed again into ChooseFriends.
        String json = new Gson().toJson(((BaseResponse) data).getData());
        ChooseFriends chooseFriends = new Gson().fromJson(json, ChooseFriends.class);
        // A new adapter replaces any earlier one, along with its selection.
        adapter = new ChooseFirendsAdapter(R.layout.item_choose_friends, chooseFriends.getStudentData());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    /**
     * No threadMode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onMainThread(EventCloseChooseContact eventCloseChooseContact) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
