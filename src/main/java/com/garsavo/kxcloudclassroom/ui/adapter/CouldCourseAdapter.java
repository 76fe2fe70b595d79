/*
 * Lists cloud-classroom teacher offerings. The type flag picks both a label and how the price is
 * shown. Each row also carries teacher, class and subject text, the course name and a course
 * image.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 云课堂  的老师列表  适配器
 */
public class CouldCourseAdapter extends BaseQuickAdapter<HomeCourseDetails.TeacherListBean, BaseViewHolder> {
    public CouldCourseAdapter(@LayoutRes int layoutResId, @Nullable List<HomeCourseDetails.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourseDetails.TeacherListBean item) {
        // Type 0 reads 云名师 and any other value reads 云辅导. The class line joins class name, four
        // spaces, subject name and the press name in full-width brackets.
        helper.setText(R.id.tvType,item.getType()==0?"云名师":"云辅导")
                .setText(R.id.tvTeacherName,item.getTeacherName())
                .setText(R.id.tvClass,new StringBuilder().append(item.getClass_name()).append("    ").append(item.getSubject_name()).append("（").append(item.getPress_name()).append("）"))
                .setText(R.id.tvCourseName,item.getCourses_name());
        CommonUtils.adapterShowImage(mContext,item.getPic_url(), helper.getView(R.id.ivCourse));

        // Type 0 prices per session from getStandard_price() and type 1 per month from
        // getMonPrice(). Other types set no price and leave whatever text the row already held.
        switch (item.getType()){
            case 0:
                helper.setText(R.id.tvPrice,new StringBuilder().append("￥").append(item.getStandard_price()).append("/次"));

                break;
            case 1:
                helper.setText(R.id.tvPrice,new StringBuilder().append("￥").append(item.getMonPrice()).append("/月"));

                break;
        }
    }
}
