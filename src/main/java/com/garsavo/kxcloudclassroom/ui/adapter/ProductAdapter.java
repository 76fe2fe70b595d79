/*
 * Binds Product items to rows showing description, price and freight text. AutoUtils sizes each
 * row when its holder is created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Product;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description:商品adapter
 */

public class ProductAdapter extends BaseQuickAdapter<Product,BaseViewHolder> {
    public ProductAdapter(@LayoutRes int layoutResId, @Nullable List<Product> data) {
        super(layoutResId, data);
    }

    /**
     * autoSize runs once per holder, so a recycled row keeps the sizing it got at creation.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.des,item.getDes())
        .setText(R.id.price,item.getPrice())
        .setText(R.id.freight,item.getFreight());
    }
}
