/*
 * Binds payment detail entries. Each row shows the creation time, the amount with a plus sign, and
 * the buyer name with the buyer id. It also shows a course kind chosen by transactionType and a
 * payment kind looked up by payType in a string array.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.PercentageDetails;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PercentageDetailsAdapter extends BaseQuickAdapter<PercentageDetails.DetailBean, BaseViewHolder> {
    public PercentageDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<PercentageDetails.DetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PercentageDetails.DetailBean item) {
        // Amounts get a plus prefix, so 12.5 becomes +12.5. The buyer text puts a labelled id in
        // parentheses after the name.
        helper.setText(R.id.tvPayDate, item.getCreateTime())
                .setText(R.id.tvMoney, new StringBuffer().append("+").append(item.getMoney()))
                .setText(R.id.tvBuyers, new StringBuffer().append(item.getBuyerName()).append("(").append("买家ID：").append(item.getBuyerId()).append(")"));
        int transactionType = item.getTransactionType();
        View llCourseName = helper.getView(R.id.llCourseName);
        // 0 shows the course name row and fills it, 1 hides that row. Any other value leaves the
        // row and tvCourseType as the recycled view had them.
        switch (transactionType) {
            case 0://云名师
                llCourseName.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvCourseName, item.getCoursesName());
                helper.setText(R.id.tvCourseType, "云名师");
                break;
            case 1://云辅导
                llCourseName.setVisibility(View.GONE);
                helper.setText(R.id.tvCourseType, "云辅导");
                break;
        }
        // payType is used directly as an index into sale_course_pay_type. It must lie between 0
        // and the array length minus one, or the bind throws.
        helper.setText(R.id.tvPayType, UiUtils.getStringArray(R.array.sale_course_pay_type)[item.getPayType()]);
    }
}
