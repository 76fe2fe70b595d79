/*
 * Lists coaching class groups for selection, showing grade and subject in each row and a tick
 * image that reflects the item's check flag. This adapter only reads the flag, so code that
 * toggles it must refresh the adapter for the tick to change.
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
public class ChooseClassGroupCoachAdapter extends BaseQuickAdapter<ClassGroup.CoachClassBean, BaseViewHolder> {
    public ChooseClassGroupCoachAdapter(@LayoutRes int layoutResId, @Nullable List<ClassGroup.CoachClassBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassGroup.CoachClassBean item) {
        helper.setText(R.id.tvClassName,item.getGradeName())
                .setText(R.id.tvSubject,item.getSubjectName());
        ImageView imageView=helper.getView(R.id.imageView);
        boolean check = item.isCheck();
        // Both images are set explicitly so that a reused row never keeps the previous item's
        // tick.
        if (check){
            imageView.setImageResource(R.mipmap.btn_gou_1);
        }else {
            imageView.setImageResource(R.mipmap.btn_gou_2);

        }
    }
}
