/*
 * Shows a single-choice list of payment rows, each with an icon, a title and a radio image.
 * selectedPosition is the only state, and the page reads it through getSelectedPosition. A tap
 * stores that row's position and redraws the whole list, so only one row shows the selected radio
 * image.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 支付方式单选列表：0 微信，1 支付宝，2 余额，默认选中第一项
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {

    private int[] images;
    private String[] titles;
    /**
     * Starts at 0, so the first row is preselected before any tap.
     */
    private int selectedPosition = 0;

    public PayTypeAdapter(int[] images, String[] titles) {
        this.images = images;
        this.titles = titles;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(images[position]);
        holder.textView.setText(titles[position]);
        // Each bind picks the radio image from this comparison. For example, after row 2 is
        // tapped, rows 0 and 1 get radio_normal and row 2 gets radio_selected.
        holder.ivCheck.setImageResource(position == selectedPosition ? R.mipmap.radio_selected : R.mipmap.radio_normal);
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // A full refresh is needed because the previously selected row must also be
                    // rebound to clear its radio.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
