/*
 * Binds one order per row: unit price, a status label taken from the order_type string array,
 * buttons and total fields chosen by status, and a description block chosen by good type. Both
 * total fields receive the same text, and status decides which one is visible. The pay button
 * opens MyOrderDetailsActivity with the order serialized to JSON.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.MyOrder;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderDetailsActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrder.OrderBean, BaseViewHolder> {

    public MyOrderAdapter(@LayoutRes int layoutResId, @Nullable List<MyOrder.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder.OrderBean item) {
        double freight = item.getFreight();
        if (freight != 0) {
            new StringBuilder().append("合计：￥").append(item.getPayMoney()).append("（含运费").append("￥").append(freight).append("）");
        } else {
            new StringBuilder().append("合计：￥").append(item.getPayMoney());
        }
        helper.setText(R.id.tvUnitPrice, new StringBuffer().append("单价：").append(item.getPrice()));

        int status = item.getStatus();
        Button btnRight = helper.getView(R.id.btnRight);
        TextView textViewRight = helper.getView(R.id.textViewRight);
        TextView textViewLeft = helper.getView(R.id.textViewLeft);
        // Status is used directly as an index into R.array.order_type, so it must lie within that
        // array's length.
        helper.setText(R.id.textViewState, UiUtils.getStringArray(R.array.order_type)[status]);
        // Rows are recycled, so each handled status sets every view it touches; any other status
        // value leaves visibility as the previous binding set it.
        switch (status) {
            case 1://待支付
                textViewRight.setVisibility(View.GONE);
                textViewLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("去支付");
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MyOrderDetailsActivity.class);
                        // The details screen receives the whole order as Gson JSON under the
                        // "data" extra.
                        intent.putExtra("data", new Gson().toJson(item));
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                textViewLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                textViewRight.setVisibility(View.VISIBLE);
                break;
            case 3://已发货
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("确认收件");
                // Clears the pay handler that a recycled pending-payment row may have left, so
                // tapping this confirm button does nothing here.
                btnRight.setOnClickListener(null);
                textViewLeft.setVisibility(View.VISIBLE);
                textViewRight.setVisibility(View.GONE);
                break;
            case 4:
                btnRight.setVisibility(View.GONE);
                textViewLeft.setVisibility(View.GONE);
                textViewRight.setVisibility(View.VISIBLE);
                break;
        }

        // Good type 0 shows a quantity and a freight line; type 1 hides the quantity and uses
        // tvDateLong for a duration in months. Other types leave these fields as previously bound.
        int goodType = item.getGoodType();
        switch (goodType) {
            case 0:
                helper.getView(R.id.textViewNum).setVisibility(View.VISIBLE);     //显示 “数量”
                helper.setText(R.id.textViewDes, item.getGoodName()).
                        setText(R.id.textViewLeft, new StringBuffer().append("合计：").append(item.getPayMoney())).
                        setText(R.id.textViewRight, new StringBuffer().append("合计：").append(item.getPayMoney())).
                        setText(R.id.textViewNum, new StringBuffer().append("数量：").append(item.getGoodCount())).
                        setText(R.id.tvDateLong, new StringBuffer().append("运费：").append(item.getFreight() == 0 ? "包邮" : item.getFreight())).
                        setText(R.id.tvOrderNum,new StringBuffer().append("订单编号：").append(item.getOrderNum()));
                break;
            case 1:
                helper.getView(R.id.textViewNum).setVisibility(View.GONE);     //隐藏 “数量”
                helper.setText(R.id.textViewDes, item.getGoodName()).
                        setText(R.id.textViewLeft, new StringBuffer().append("合计：").append(item.getPayMoney())).
                        setText(R.id.textViewRight, new StringBuffer().append("合计：").append(item.getPayMoney())).
                        setText(R.id.tvDateLong, new StringBuffer().append(item.getTimeLong()).append("个月")).
                        setText(R.id.tvOrderNum,new StringBuffer().append("订单编号：").append(item.getOrderNum()));
                break;
        }
        CommonUtils.adapterShowImage(mContext, item.getPicUrl(), helper.getView(R.id.imageViewUrl));

    }
}
