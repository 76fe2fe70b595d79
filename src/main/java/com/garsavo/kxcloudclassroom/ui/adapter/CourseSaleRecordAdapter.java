/*
 * Lists sales of courses. convert fills in the payment time, the amount with a leading plus sign
 * and the buyer name. It then switches on the transaction type to decide whether the course-name
 * row is visible and which type label to show. Finally it maps the pay type to text through a
 * string array.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseSaleRecord;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 课程出售记录adapter
 */

public class CourseSaleRecordAdapter extends BaseQuickAdapter<CourseSaleRecord.SaleRecordBean,BaseViewHolder> {

    public CourseSaleRecordAdapter(@LayoutRes int layoutResId, @Nullable List<CourseSaleRecord.SaleRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSaleRecord.SaleRecordBean item) {
        // The amount is shown as income, so a pay price of 99 becomes +99.
        helper.setText(R.id.tvPayDate,item.getPayTime())
                .setText(R.id.tvMoney,new StringBuffer().append("+").append(item.getPayPrice()))
                .setText(R.id.tvBuyers,item.getUserName());
        int i=item.getTransactionType();
        View view = helper.getView(R.id.llCourseName);
        // Type 0 shows the course-name row with its name and the label 云名师. Type 1 hides that row
        // and shows 云辅导. Visibility is set in both branches because holders are reused for other
        // records.
        switch (i){
            case 0:
                view.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvCourseName,item.getCourseName());
                helper.setText(R.id.tvCourseType,"云名师");
                break;
            case 1:
                view.setVisibility(View.GONE);
                helper.setText(R.id.tvCourseType,"云辅导");

                break;
            // Any other transaction type changes neither the row visibility nor the name and type
            // texts. These keep whatever an earlier binding of this holder left.
            default:

                break;
        }
        // The pay type indexes sale_course_pay_type directly and must fall within that array's
        // bounds.
        helper.setText(R.id.tvPayType,UiUtils.getStringArray(R.array.sale_course_pay_type)[item.getPayType()]);
    }
}
