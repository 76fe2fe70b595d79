/*
 * Lists vote options with their tallies. AutoUtils scales each row view when its holder is built,
 * and convert writes a numbered option line and a vote count.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.TeacherVote;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TeacherVoteDetailsAdapter extends BaseQuickAdapter<TeacherVote.VoteChoosesBean, BaseViewHolder> {

    public TeacherVoteDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherVote.VoteChoosesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherVote.VoteChoosesBean item) {
        // Option numbers follow layout position, so position 2 shows as '3、'. The count gets the
        // '票' suffix, so 5 votes read '5票'.
        helper.setText(R.id.tvVote, new StringBuffer().append(helper.getLayoutPosition() + 1).append("、").append(item.getChooseContent()))
                .setText(R.id.tvVoteNum, new StringBuffer().append(item.getChooseNum()).append("票"));
    }
}
