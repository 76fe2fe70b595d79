/*
 * Renders software goods as list rows. AutoUtils scales each row view as its holder is created,
 * and convert writes the name, a yen-prefixed price and the picture for each bound item.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SoftwearGoods;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SoftwearListAdapter extends BaseQuickAdapter<SoftwearGoods.SoftwareGoodsBean, BaseViewHolder> {

    public SoftwearListAdapter(@LayoutRes int layoutResId, @Nullable List<SoftwearGoods.SoftwareGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SoftwearGoods.SoftwareGoodsBean item) {
        // The price gets a '￥' prefix by string concatenation, so a price of 12.5 shows as ￥12.5.
        // The freight label is then hidden on every row.
        helper.setText(R.id.tvProductName, item.getGoodName())
                .setText(R.id.tvPrice, "￥" + item.getPrice());
        helper.getView(R.id.tvFreight).setVisibility(View.GONE);
        CommonUtils.adapterShowImage(mContext, item.getPicUrl(), helper.getView(R.id.ivProduct));
    }
}
