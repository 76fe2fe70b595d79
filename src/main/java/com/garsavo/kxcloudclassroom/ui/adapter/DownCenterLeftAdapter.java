/*
 * Keeps the selected index inside the adapter. A click on a row stores that row's adapter
 * position, redraws every row so the backgrounds follow the new index, and then tells the
 * listener. A null titles array shows no rows.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 下载中心左侧分类列表，选中项以白底显示，默认选中第一项
 */
public class DownCenterLeftAdapter extends RecyclerView.Adapter<DownCenterLeftAdapter.ViewHolder> {

    public interface OnItemSelectLisenter {
        void onSelect(View v, int position);
    }

    private OnItemSelectLisenter onItemSelectLisenter;
    private String[] titles;
    /**
     * Starts at 0, so the first title is highlighted before any click.
     */
    private int selectedPosition = 0;

    public DownCenterLeftAdapter(String[] titles) {
        this.titles = titles;
    }

    public void setOnItemSelectLisenter(OnItemSelectLisenter onItemSelectLisenter) {
        this.onItemSelectLisenter = onItemSelectLisenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_center_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(titles[position]);
        // Every bind recomputes the background from selectedPosition, so a recycled row never
        // keeps an old highlight.
        holder.textView.setBackgroundColor(UiUtils.getColor(position == selectedPosition ? R.color.color_fff : R.color.color_dedede));
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // AutoLayout's autoSize adjusts the inflated row's dimensions to the screen.
            AutoUtils.autoSize(itemView);
            textView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the position known at bind time
                    // may have changed since.
                    selectedPosition = getAdapterPosition();
                    // A full refresh is needed because the previously highlighted row must be
                    // redrawn as well.
                    notifyDataSetChanged();
                    if (onItemSelectLisenter != null) {
                        // The listener receives the clicked view and the new index after the
                        // redraw has been requested.
                        onItemSelectLisenter.onSelect(v, selectedPosition);
                    }
                }
            });
        }
    }
}
