/*
 * Shows a two-column list of editable fields where row i takes its label from leftText[i] and its
 * value from rightText.get(i). When the value is an http or https address the row shows it as an
 * image instead of text. The row count comes from leftText alone, so rightText must hold at least
 * as many entries. Taps are passed to the listener set through setOnItemClickLisenter, together
 * with the row's adapter position.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 可点击编辑的资料项：左侧为名称，右侧为值；值为网络地址时（如头像）显示为图片
 */
public class EditItemAdapter extends RecyclerView.Adapter<EditItemAdapter.ViewHolder> {

    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickLisenter onItemClickLisenter;
    private Context context;
    /**
     * Sets the row count; null gives an empty list.
     */
    private String[] leftText;
    private List<String> rightText;

    public EditItemAdapter(Context context, String[] leftText, List<String> rightText) {
        this.context = context;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewLeft.setText(leftText[position]);
        String value = rightText.get(position);
        boolean isImage = URLUtil.isNetworkUrl(value);
        // Both visibilities are set on every bind because a recycled holder may still carry the
        // state of the other kind of row.
        holder.imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
        holder.textViewRight.setVisibility(isImage ? View.GONE : View.VISIBLE);
        if (isImage) {
            CommonUtils.adapterShowImage(context, value, holder.imageView);
        } else {
            holder.textViewRight.setText(value);
        }
    }

    @Override
    public int getItemCount() {
        return leftText == null ? 0 : leftText.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLeft;
        TextView textViewRight;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            textViewLeft = itemView.findViewById(R.id.textViewLeft);
            textViewRight = itemView.findViewById(R.id.textViewRight);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLisenter != null) {
                        // The position is read at tap time rather than stored in the constructor,
                        // because one holder is reused for many positions.
                        onItemClickLisenter.onClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
