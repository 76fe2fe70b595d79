/*
 * Binds each shipping address entry to a list row, with name, phone and detailed address in text
 * views and a radio image showing the entry's status. Four buttons per row are registered as child
 * clicks. The owning screen therefore handles edit, select, set-default and delete through the
 * adapter's child-click listener rather than here.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Address;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 收货地址 适配器
 */
public class AddressAdapter extends BaseQuickAdapter<Address.AddressBean, BaseViewHolder> {
    public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<Address.AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scales the freshly inflated row to the screen once, when the holder is created, instead
        // of on every rebind.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address.AddressBean item) {
        helper.setText(R.id.textViewName,item.getReceiptName())
                .setText(R.id.textViewNumber,item.getReceiptPhone())
                .setText(R.id.textViewAddress,item.getDetailsAddress())
                .addOnClickListener(R.id.btnEdit)
                .addOnClickListener(R.id.btnItem)
                .addOnClickListener(R.id.btnDefaultAddress)
                .addOnClickListener(R.id.btnDel)
        ;

        ImageView imageView=helper.getView(R.id.imageView);
        int status = item.getStatus();
        // Status 0 shows the unselected radio and 1 the selected one; any other value leaves the
        // image as it already was.
        switch (status) {
            case 0:
                imageView.setImageResource(R.mipmap.radio_normal);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.radio_selected);

                break;
            default:
                break;
        }
    }
}
