/*
 * Shows label and value pairs as rows of item_data. Labels come from a String array, and values
 * come from a list read at the same position. The row count depends on the label array alone. The
 * holder binds its two text views with ButterKnife and rescales the row with AutoUtils.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DataItemAdapter extends RecyclerView.Adapter<DataItemAdapter.ViewHolder> {

    /**
     * Left-column labels. Their length sets the item count.
     */
    private String[] leftText;
    /**
     * Right-column values, read by the same index as leftText. The list must be non-null and at
     * least as long as leftText whenever labels exist.
     */
    private List<String> rightText;

    public DataItemAdapter(Context context,String[] leftText,List<String> rightText){
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewLeft.setText(leftText[position]);
        holder.textViewRight.setText(rightText.get(position));
    }

    @Override
    public int getItemCount() {
        // A null label array gives an empty list, so onBindViewHolder is never reached.
        return leftText==null?0:leftText.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewLeft)
        TextView textViewLeft;
        @BindView(R.id.textViewRight)
        TextView textViewRight;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the fields are used in onBindViewHolder. Rescaling here
            // runs once for each created holder, not on every bind.
            ButterKnife.bind(this,itemView);
            AutoUtils.autoSize(itemView);
        }
    }
}
