/*
 * Formats payment records into list rows. convert maps the numeric pay type to a label and writes
 * the date, a signed amount, the payment method and the order number. It then overrides the sign
 * for certain transaction types and looks up the type's text in a string array resource.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Transaction;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TransactionAdapter extends BaseQuickAdapter<Transaction.TransactionRecordBean, BaseViewHolder> {

    public TransactionAdapter(@LayoutRes int layoutResId, @Nullable List<Transaction.TransactionRecordBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Transaction.TransactionRecordBean item) {
        int payType = item.getPayType();
        // Pay types 0, 1 and 2 each pick a fixed label; any other value leaves it empty, so the
        // row shows only the '付款方式：' prefix.
        String typeText = "";
        switch (payType) {
            case 0:
                typeText = "微信";
                break;
            case 1:
                typeText = "支付宝";
                break;
            case 2:
                typeText = "余额";
                break;
        }

        helper.setText(R.id.date, item.getPayTime())
                .setText(R.id.amount, new StringBuffer().append("- ").append(item.getPayPrice()))
                .setText(R.id.payType, new StringBuffer().append("付款方式：").append(typeText))
                .setText(R.id.content3, new StringBuffer().append("订单编号：").append(item.getOrderNum()));

        int transactionType = item.getTransactionType();
        // Amounts are first written with '- ' and replaced here with '+ ' for types 6 and 8, so a
        // price of 30 under type 8 shows '+ 30'.
        switch (transactionType) {
            case 6:
            case 8:
                helper.setText(R.id.amount, new StringBuffer().append("+ ").append(item.getPayPrice()));
                break;
        }

        // The transaction type value is used directly as an index into R.array.transactions.
        helper.setText(R.id.transactionType, new StringBuffer().append("交易类型：")
                .append(UiUtils.getStringArray(R.array.transactions)[transactionType]));
    }
}
