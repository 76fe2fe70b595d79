/*
 * Lists icon-and-label rows where row i shows images[i] as a drawable resource and texts[i] as its
 * label. Taps go to the listener set through setOnItemClickLisenter, with the row's adapter
 * position. The row count follows texts only, so images must have at least as many entries.
 * MoreItemAdapter reuses this class unchanged.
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
 * “我的”页面的功能项：图标和文字按位置一一对应
 */
public class MeFragemtItemAdapter extends RecyclerView.Adapter<MeFragemtItemAdapter.ViewHolder> {

    private OnItemClickLisenter onItemClickLisenter;
    /**
     * Drawable resource ids passed to setImageResource, matched to texts by index.
     */
    private int[] images;
    private String[] texts;

    public MeFragemtItemAdapter(int[] images, String[] texts) {
        this.images = images;
        this.texts = texts;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(images[position]);
        holder.textView.setText(texts[position]);
    }

    @Override
    public int getItemCount() {
        // A null texts array yields an empty list instead of a crash.
        return texts == null ? 0 : texts.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLisenter != null) {
                        // The position is read at tap time because holders are reused across rows.
                        onItemClickLisenter.onClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
