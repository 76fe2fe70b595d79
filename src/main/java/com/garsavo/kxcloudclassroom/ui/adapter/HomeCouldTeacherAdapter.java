/*
 * Fills home page cells for famous-teacher courses with the course name and picture, and passes
 * taps on the container on as child clicks. It has the same structure as the coaching adapter but
 * binds a different bean and uses a different image loader.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeData;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeCouldTeacherAdapter extends BaseQuickAdapter<HomeData.FameTeacherBean,BaseViewHolder> {

    public HomeCouldTeacherAdapter(@LayoutRes int layoutResId, @Nullable List<HomeData.FameTeacherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Rescales each new cell before the holder is built, so convert receives cells already
        // sized for the screen.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.FameTeacherBean item) {
        helper.setText(R.id.name,item.getCoursesName())
                .addOnClickListener(R.id.autoLinearLayout);
        // Uses CommonUtils.showProdutImage, the loader the hardware product cells also use, rather
        // than adapterShowImage.
        CommonUtils.showProdutImage(mContext,item.getCoursesPic(),helper.getView(R.id.imageView));

    }
}
