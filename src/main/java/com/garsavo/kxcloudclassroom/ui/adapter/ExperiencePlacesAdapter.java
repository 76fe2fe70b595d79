/*
 * Lists people added to trial places, showing each student's name, the time they were added and
 * their photo. Rows are rescaled by AutoUtils when created, then convert binds one record per row.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ExperiencePlaces;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 只能化地图 定位 搜索框体验名额
 */

public class ExperiencePlacesAdapter extends BaseQuickAdapter<ExperiencePlaces.PlacesGetBean,BaseViewHolder>{

    public ExperiencePlacesAdapter(@LayoutRes int layoutResId, @Nullable List<ExperiencePlaces.PlacesGetBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperiencePlaces.PlacesGetBean item) {
        helper.setText(R.id.tvName,item.getStudentName())

                .setText(R.id.tvDate,new StringBuffer().append("添加时间:").append(item.getAddTime()));
        // The photo is loaded into ivHeadImage through the same helper the other adapters use for
        // list images.
        CommonUtils.adapterShowImage(mContext,item.getPhotoUrl(),helper.getView(R.id.ivHeadImage));
    }
}
