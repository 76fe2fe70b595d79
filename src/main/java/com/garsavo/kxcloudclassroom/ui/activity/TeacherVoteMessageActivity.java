/*
 * Shows a teacher's vote results for one message. The "title" extra forms the page title, and the
 * "id" extra is sent as messageId. onReceive fills the content text, the total vote count and the
 * list of choices before making the content visible.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.TeacherVote;
import com.garsavo.kxcloudclassroom.ui.adapter.TeacherVoteDetailsAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * 老师调查结果
 */
public class TeacherVoteMessageActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTotalVoteNum)
    TextView tvTotalVoteNum;
    @BindView(R.id.container)
    MyScrollView container;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_vote_message);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        String title = getIntent().getStringExtra("title");

        // StringBuffer turns a missing title into "null", which gives "null-投票结果".
        titleBar.setPageTitleText(new StringBuffer().append(title).append("-").append("投票结果").toString());

        int messageId = getIntent().getIntExtra("id", 0);

        // Hidden until onReceive has filled it.
        container.setVisibility(View.GONE);

        params.put("messageId", messageId);

        presenter.voteMessageTeacher(params);
    }

    @Override
    public void onReceive(Object data) {

        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());

        // Parsed through a Gson round trip of the untyped data.
        TeacherVote teacherVote = new Gson().fromJson(json, TeacherVote.class);

        tvContent.setText(teacherVote.getMessageContent());

        // The count is wrapped in a StringBuffer so setText gets text; a bare int would be read as
        // a resource id.
        tvTotalVoteNum.setText(new StringBuffer().append(teacherVote.getVoteNum()));

        setLinearLayoutManagerVertical(recyclerView);

        // Layout and decoration are set on each response, and the adapter for the vote choices is
        // attached after them.
        addItemDecoration(recyclerView);

        TeacherVoteDetailsAdapter adapter = new TeacherVoteDetailsAdapter(R.layout.item_teacher_vote_details, teacherVote.getVoteChooses());

        recyclerView.setAdapter(adapter);

        container.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
