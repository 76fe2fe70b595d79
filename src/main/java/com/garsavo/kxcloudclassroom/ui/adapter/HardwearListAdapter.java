/*
 * Lists hardware goods for sale, one per row, with name, price prefixed by ￥, freight and picture.
 * convert first chooses the freight text from the numeric freight, then fills the remaining
 * fields. Rows are rescaled by AutoUtils when created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HardwearList;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 智能硬件商品 列表
 */

public class HardwearListAdapter extends BaseQuickAdapter<HardwearList.HardwareListBean,BaseViewHolder>{

    public HardwearListAdapter(@LayoutRes int layoutResId, @Nullable List<HardwearList.HardwareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, HardwearList.HardwareListBean item) {

        // Freight is held as a double, so appending it prints a decimal form: 8 becomes 运费：8.0元.
        double freight = item.getFreight();
        // Only an exact 0 selects the 包邮 text. Any nonzero value, including a negative one, takes
        // the else branch.
        if(freight==0){
            helper.setText(R.id.tvFreight,new StringBuffer().append("运费：").append("包邮"));

        }else{
            helper.setText(R.id.tvFreight,new StringBuffer().append("运费：").append(freight).append("元"));
        }
        helper.setText(R.id.tvProductName,item.getGoodName())
                .setText(R.id.tvPrice,new StringBuilder().append("￥").append(item.getGoodPrice()));
        CommonUtils.adapterShowImage(mContext,item.getPicUrl(),helper.getView(R.id.ivProduct));
    }
}
