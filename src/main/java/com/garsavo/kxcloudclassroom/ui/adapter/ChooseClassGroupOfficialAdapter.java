/*
 * Lists formal class groups for selection. The class title joins class name and grade number, and
 * the subject is marked when getClassTeacher() is 1. A tick image mirrors the item's check flag,
 * which this adapter only reads and never changes.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ClassGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 群管理 选择群  适配器
 */
public class ChooseClassGroupOfficialAdapter extends BaseQuickAdapter<ClassGroup.OfficialClassBean, BaseViewHolder> {
    public ChooseClassGroupOfficialAdapter(@LayoutRes int layoutResId, @Nullable List<ClassGroup.OfficialClassBean> data) {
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

        // getClassName() is followed directly by getGradeNo() with no separator, so a name "A" and
        // grade 3 read "A3".
        helper.setText(R.id.tvClassName,new StringBuffer().append(item.getClassName()).append(item.getGradeNo()));
        // Only 1 adds the full-width bracketed 班主任 label after the subject; every other value
        // shows the subject alone.
        switch (classTeacher){
            case 1:
                helper.setText(R.id.tvSubject,new StringBuffer().append(item.getSubjectName()).append("（").append("班主任").append("）"));

                break;
        default:
               helper .setText(R.id.tvSubject,item.getSubjectName());
        }

        ImageView imageView=helper.getView(R.id.imageView);
        boolean check = item.isCheck();
        // Setting both states keeps recycled rows from showing a stale tick.
        if (check){
            imageView.setImageResource(R.mipmap.btn_gou_1);
        }else {
            imageView.setImageResource(R.mipmap.btn_gou_2);

        }
    }
}
