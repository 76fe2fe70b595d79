/*
 * Loads one vote message by the id in the Intent, lists its choices and lets a student pick one
 * and submit it. initData hides the page and requests the message, and onReceive(Object) fills the
 * text and choice list. It then checks whether any choice already has voteFlag 1: if so, a dialog
 * says the vote was cast and closes the screen; otherwise the submit button is shown. Submitting
 * sends noticeNum and the chosen choice's voteId with R.id.btnSubmit as the request type, and that
 * response shows its message and closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.StudentVoteMsg;
import com.garsavo.kxcloudclassroom.ui.adapter.StudentVoteDetailsAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

/**
 * <p>描述：学生投票详细页面</p>
 */
public class StudentVoteMessageActivity extends BaseActivity {

	@BindView(R.id.titleBar)
	TitleBar titleBar;
	@BindView(R.id.container)
	MyScrollView container;
	@BindView(R.id.tvContent)
	TextView tvContent;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.btnSubmit)
	Button btnSubmit;

	private StudentVoteDetailsAdapter mAdapter;
	private StudentVoteMsg studentVoteMsg;
	/**
	 * A missing "id" extra gives 0, which is still sent as messageId.
	 */
	private int messageId;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_student_vote_message);
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		String title = getIntent().getStringExtra("title");
		messageId = getIntent().getIntExtra("id", 0);
		titleBar.setPageTitleText(title);
		// Page and submit button stay hidden until the message arrives and the already-voted check
		// has run.
		container.setVisibility(View.GONE);
		btnSubmit.setVisibility(View.GONE);

		params.put("messageId", messageId);
		presenter.setType(0).voteMessageStudent(params);

	}

	@Override
	public void onReceive(Object data) {

		BaseResponse response = (BaseResponse) data;
		String json = new Gson().toJson(response.getData());
		studentVoteMsg = new Gson().fromJson(json, StudentVoteMsg.class);

		tvContent.setText(studentVoteMsg.getMessageContent());

		setLinearLayoutManagerVertical(recyclerView);
		addItemDecoration(recyclerView);
		mAdapter = new StudentVoteDetailsAdapter(R.layout.item_student_vote_details, studentVoteMsg.getVoteChooses());
		recyclerView.setAdapter(mAdapter);

		// A click stores the position in the adapter and redraws every row, so the rows can
		// reflect the new selection.
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				mAdapter.setSelectPosition(position);
				mAdapter.notifyDataSetChanged();
			}
		});

		// One choice with voteFlag 1 is enough to treat the student as having voted, so the loop
		// stops at the first one.
		boolean isVote = false;
		for (StudentVoteMsg.VoteChoosesBean voteChooses : studentVoteMsg.getVoteChooses()) {
			if (voteChooses.getVoteFlag() == 1) {
				isVote = true;
				break;
			}
		}
		if (isVote) {
			btnSubmit.setVisibility(View.GONE);
			// The dialog cannot be cancelled, and its only button closes the screen, so a student
			// who has voted cannot stay on the page.
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("你已经投过票啦")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).show();
		} else {
			btnSubmit.setVisibility(View.VISIBLE);
		}

		container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceive(Object data, int type) {
		BaseResponse response = (BaseResponse) data;
		switch (type) {
			// The submit button's view id doubles as the request type, so only the vote request's
			// response is handled here.
			case R.id.btnSubmit:
				AppToast.makeToast(response.getMsg());
				finish();
				break;
		}
	}

	@OnClick(R.id.btnSubmit)
	public void onViewClicked() {
		// noticeNum is put before the selection check, so it stays in params even when nothing is
		// selected.
		params.put("noticeNum", studentVoteMsg.getNoticeNum());
		int selectPosition = mAdapter.getSelectPosition();
		// -1 means no choice is selected, and the vote is not sent.
		if (selectPosition == -1) {
			AppToast.makeToast("请选择一个选项进行投票");
		} else {
			params.put("voteId", studentVoteMsg.getVoteChooses().get(selectPosition).getVoteId());
			presenter.setType(R.id.btnSubmit).vote(params);
		}
	}
}
