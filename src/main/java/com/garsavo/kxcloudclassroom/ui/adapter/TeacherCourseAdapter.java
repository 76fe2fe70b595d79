/*
 * Renders a teacher's course list. Each row gets a layout scaled by AutoUtils when its holder is
 * created, then convert fills the course kind, price, class line, course name and cover image.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.TeacherDetails;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TeacherCourseAdapter extends BaseQuickAdapter<TeacherDetails.ListBean, BaseViewHolder> {

    public TeacherCourseAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherDetails.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherDetails.ListBean item) {
        // Type 0 picks the first kind label and any other type picks the second. The class line
        // joins class, four spaces, subject and the press name in full-width brackets, so class
        // "A", subject "B" and press "C" give "A    B（C）".
        helper.setText(R.id.tvType, item.getType() == 0 ? "云名师" : "云辅导")
                .setText(R.id.tvPrice, item.getType() == 0 ? "￥" + item.getPrice() : "￥" + item.getPrice())
                .setText(R.id.tvClass, new StringBuilder().append(item.getClassName()).append("    ")
                        .append(item.getSubjectName())
                        .append("（").append(item.getPressName()).append("）"))
                .setText(R.id.tvCourseName, item.getCoursesName());
        CommonUtils.adapterShowImage(mContext, item.getCoursesPic(), helper.getView(R.id.ivCourse));
    }
}
