/*
 * Binds CloudTeacher items into rows that show only the teacher's name. Each new row is rescaled
 * by AutoUtils before convert fills it.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CloudTeacher;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<CloudTeacher,BaseViewHolder> {

    public HomeAdapter(@LayoutRes int layoutResId, @Nullable List<CloudTeacher> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudTeacher item) {
        // Only the name view is bound. Any other view in the row keeps what the layout defines or
        // what an earlier binding set.
        helper.setText(R.id.name,item.getName());
    }
}
