/*
 * Shows hardware products as cells with name, price, freight and picture, and forwards taps on the
 * cell container as child clicks. Unlike the other BaseQuickAdapter subclasses here, it does not
 * override createBaseViewHolder, so its cells are not rescaled by AutoUtils.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ProductData;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;

import java.util.List;

/**
 * commodity
 */

public class HardwareProductAdapter extends BaseQuickAdapter<ProductData.HardwareListBean,BaseViewHolder> {

    public HardwareProductAdapter(@LayoutRes int layoutResId, @Nullable List<ProductData.HardwareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductData.HardwareListBean item) {
        helper.setText(R.id.des,item.getGoodName())
                .addOnClickListener(R.id.autoLinearLayout)
                .setText(R.id.price,String.valueOf(item.getGoodPrice()))
                .setText(R.id.freight,new StringBuffer().append("运费:").append(item.getFreight()==0?"包邮":item.getFreight()));
        // Uses showProdutImage rather than adapterShowImage for the product picture.
        CommonUtils.showProdutImage(mContext,item.getPicUrl(),helper.getView(R.id.imageView));
    }
}
