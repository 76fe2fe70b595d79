/*
 * Renders a list of online courses, one course per row. convert derives the status, type and price
 * shown from numeric flags on each course. It also joins class, subject and press into one label
 * and loads the cover picture. createBaseViewHolder rescales each new row with AutoUtils before
 * any binding happens.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *  线上课程 ，adapter
 */

public class CourseListAdapter extends BaseQuickAdapter<CourseList.CourseManageListBean,BaseViewHolder> {

    public CourseListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseList.CourseManageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseList.CourseManageListBean item) {

        // Status 1 reads 上架 and any other value reads 下架. Type 0 uses the standard price and any
        // other type uses the monthly price, both prefixed with ￥, so a type-0 course priced 30
        // shows ￥30. Class, subject and press are joined with four spaces and full-width brackets
        // around the press.
        helper.setText(R.id.tvUppdateTime,"更新于："+item.getCreate_time())
                .setText(R.id.tvStatus,item.getStatus()==1?"上架":"下架")
                .setText(R.id.tvType,item.getType()==0?"云名师":"云辅导")
                .setText(R.id.tvPrice,item.getType()==0?"￥"+item.getStandard_price():"￥"+item.getMonthly_price())
                .setText(R.id.tvClass,item.getClassName()+"    "+item.getSubjectName()+"（"+item.getPressName()+"）")
                .setText(R.id.tvCourseName,item.getCourses_name());
        // The cover picture goes into ivCourse through the same shared image helper the other
        // course adapters use.
        CommonUtils.adapterShowImage(mContext,item.getPic_url(),helper.getView(R.id.ivCourse));
    }

}
