/*
 * Binds each purchase record of a cloud course into a list row. BaseQuickAdapter inflates the row
 * from the layout id given to the constructor and passes it through createBaseViewHolder, where
 * AutoUtils rescales it. It then calls convert for each record, which fills the texts and the
 * course picture and registers R.id.item so the hosting screen gets child clicks for that row.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseCloudTeacher;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *  课程 已购买 云名师 adapter
 */

public class CourseCloudTeacherAdapter extends BaseQuickAdapter<CourseCloudTeacher.BuyRecordBean,BaseViewHolder> {


    public CourseCloudTeacherAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCloudTeacher.BuyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scales each freshly inflated row once, before it is wrapped in a holder, so convert only
        // has to rebind data on recycled holders.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCloudTeacher.BuyRecordBean item) {
        helper.setText(R.id.tvDate,item.getBuyTime())
                .setText(R.id.tvPayType, UiUtils.getStringArray(R.array.course_pay_type)[item.getPayType()]);
        // Type 0 shows 云名师 and any other value shows 云辅导. The price is the standard price followed
        // by /次, so 50 becomes 50/次.
        helper.setText(R.id.tvType,item.getType()==0?"云名师":"云辅导")
                .setText(R.id.tvTeacherName,item.getTeacherName())
                .setText(R.id.tvPrice,new StringBuffer().append(item.getStandardPrice()).append("/次"))
                .setText(R.id.tvClass,item.getClassName()+" "+item.getSubjectName()+"（"+item.getPressName()+"）")
                .setText(R.id.tvCourseName,item.getCoursesName())
                .addOnClickListener(R.id.item);
        CommonUtils.adapterShowImage(mContext,item.getPicUrl(),helper.getView(R.id.ivCourse));
    }
}
