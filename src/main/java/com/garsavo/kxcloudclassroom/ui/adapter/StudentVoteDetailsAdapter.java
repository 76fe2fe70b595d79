/*
 * Shows a student's vote options as numbered rows and marks at most one as chosen. The selected
 * row index lives in selectPosition, which outside code reads and writes. convert compares it with
 * each row's layout position to pick the checked or unchecked tick image.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.StudentVoteMsg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class StudentVoteDetailsAdapter extends BaseQuickAdapter<StudentVoteMsg.VoteChoosesBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected; while it holds, convert leaves every row's image as it is.
     */
    private int selectPosition = -1;

    public StudentVoteDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<StudentVoteMsg.VoteChoosesBean> data) {
        super(layoutResId, data);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index; rows are not redrawn until the adapter is notified of a change.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentVoteMsg.VoteChoosesBean item) {
        // Numbering comes from the row's layout position, so position 0 shows as '1、' followed by
        // the option text.
        helper.setText(R.id.tvVote, new StringBuffer().append(helper.getLayoutPosition() + 1).append("、").append(item.getChooseContent()));
        ImageView imageView = helper.getView(R.id.imageView);
        if (item.isChecked()) {

        }
        if (selectPosition != -1) {
            if (selectPosition == helper.getLayoutPosition()) {
                imageView.setImageResource(R.mipmap.btn_gou_blue_checked);
            } else {
                imageView.setImageResource(R.mipmap.btn_gou_blue_unchecked);
            }
        }
    }
}
