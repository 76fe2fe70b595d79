/*
 * Lists cloud coaching purchase records with buy time, pay type label, teacher, price and school,
 * and loads the teacher photo. A tap on the row's item view is reported as a child click.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseCloudCoach;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 云辅导的购买记录列表  适配器
 */
public class CourseCloudCoachAdapter extends BaseQuickAdapter<CourseCloudCoach.BuyRecordBean, BaseViewHolder> {
    public CourseCloudCoachAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCloudCoach.BuyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCloudCoach.BuyRecordBean item) {
        // getPayType() indexes course_pay_type directly, so it must lie within the array's bounds
        // or binding throws. Type 1 prefixes the money with 包年：, and any other type with 包月：, so
        // type 0 with 300 gives 包月：300.
        helper.setText(R.id.tvDate,item.getBuyTime())
        .setText(R.id.tvPayType, UiUtils.getStringArray(R.array.course_pay_type)[item.getPayType()])
                .setText(R.id.tvTeacherName,item.getTeacherName())
                .addOnClickListener(R.id.item)
                .setText(R.id.tvPrice,new StringBuffer().append(item.getType()==1?"包年：":"包月：").append(item.getMoney()))
                .setText(R.id.tvSchoolName,item.getSchoolName());


        CommonUtils.adapterShowImage(mContext,item.getPhotoUrl(),helper.getView(R.id.ivTeacher));

    }
}
