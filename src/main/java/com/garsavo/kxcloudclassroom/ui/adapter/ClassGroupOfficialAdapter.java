/*
 * Displays formal class groups without selection. Each row shows a title made from class name and
 * grade number, and the subject with a head-teacher mark when getClassTeacher() is 1.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ClassGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 群管理 正式班  适配器
 */
public class ClassGroupOfficialAdapter extends BaseQuickAdapter<ClassGroup.OfficialClassBean, BaseViewHolder> {
    public ClassGroupOfficialAdapter(@LayoutRes int layoutResId, @Nullable List<ClassGroup.OfficialClassBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassGroup.OfficialClassBean item) {
        int classTeacher = item.getClassTeacher();

        // Name and grade number are joined with no separator between them.
        helper.setText(R.id.tvClassName,new StringBuffer().append(item.getClassName()).append(item.getGradeNo()));
        // Value 1 appends the bracketed 班主任 label. Every other value, such as 0, falls to the
        // default and shows the subject alone, which also resets recycled rows.
        switch (classTeacher){
            case 1:
                helper.setText(R.id.tvSubject,new StringBuffer().append(item.getSubjectName()).append("（").append("班主任").append("）"));

                break;
        default:
               helper .setText(R.id.tvSubject,item.getSubjectName());
        }
    }
}
