/*
 * Binds software product entries into list rows for a BaseQuickAdapter-backed RecyclerView.
 * createBaseViewHolder scales each newly inflated row with AutoUtils, then convert fills the name,
 * price and image for the item that row shows.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ProductData;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SoftwareProductAdapter extends BaseQuickAdapter<ProductData.SoftwareListBean, BaseViewHolder> {


    public SoftwareProductAdapter(@LayoutRes int layoutResId, @Nullable List<ProductData.SoftwareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scaling runs only when a row view is first inflated; recycled rows keep the layout that
        // was already scaled.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ProductData.SoftwareListBean item) {
        // Clicks on the autoLinearLayout child go to the adapter's item-child click listener, not
        // its item click listener. The price is shown as its bare number with no currency sign.
        helper.setText(R.id.des, item.getGoodName())
                .addOnClickListener(R.id.autoLinearLayout)
                .setText(R.id.price, String.valueOf(item.getGoodPrice()));
        helper.getView(R.id.freight).setVisibility(View.GONE);
        CommonUtils.showProdutImage(mContext, item.getPicUrl(), helper.getView(R.id.imageView));
    }
}
