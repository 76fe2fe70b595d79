/*
 * Fills payment record rows: the pay type label is looked up in a string array, and the amount and
 * durations are shown with yuan and month suffixes. The gift-duration field is hidden when there
 * is no gift.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CheckBuyRecord;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 支付记录列表 适配器
 */
public class CheckBuyRecordAdapter extends BaseQuickAdapter<CheckBuyRecord.BuyRecordBean, BaseViewHolder> {
    public CheckBuyRecordAdapter(@LayoutRes int layoutResId, @Nullable List<CheckBuyRecord.BuyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckBuyRecord.BuyRecordBean item) {
        // getPayType() is used directly as an index into course_pay_type, so 0 picks the first
        // label and a value outside the array throws.
        helper.setText(R.id.tvPayType,UiUtils.getStringArray(R.array.course_pay_type)[item.getPayType()])
                .setText(R.id.tvPayDate,item.getBuyTime())
                .setText(R.id.tvPayAmount,item.getPayMonry()+"元")
                .setText(R.id.tvOpenDate,item.getOpenLong()+"个月")
                .setText(R.id.tvGiveDate,item.getGiveLong()+"个月");
        int giveLong = item.getGiveLong();

        // Both branches set visibility because rows are reused: a row hidden for a zero gift must
        // be shown again when it is bound to a record with, say, 2 months.
        if (giveLong==0){
            helper.getView(R.id.tvGiveDate).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tvGiveDate).setVisibility(View.VISIBLE);
        }
    }
}
