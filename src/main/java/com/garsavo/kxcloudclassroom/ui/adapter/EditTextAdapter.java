/*
 * Drives a list of blank input rows, four by default, whose count the hosting page changes through
 * setCount. Every edit and every delete tap is reported back with the row's adapter position. The
 * constructor casts the given Context to both listener interfaces, so it must be a page
 * implementing OnSubmitLisenter and OnDelVoteLisenter. Binding sets only the numbered hint.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garsavo.kxcloudclassroom.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 投票选项输入列表，默认4个选项。输入内容通过OnSubmitLisenter交给页面，删除通过OnDelVoteLisenter，
 * 两者都由构造时传入的页面实现。
 */
public class EditTextAdapter extends RecyclerView.Adapter<EditTextAdapter.ViewHolder> {

    public interface OnSubmitLisenter {
        void submitEdit(int position, String string);
    }

    public interface OnDelVoteLisenter {
        void onDelVote(int position);
    }

    private OnSubmitLisenter onSubmitLisenter;
    private OnDelVoteLisenter onDelVoteLisenter;
    /**
     * Returned by getItemCount; setCount alone does not redraw, so the caller must notify the
     * adapter after changing it.
     */
    private int count = 4;

    public EditTextAdapter(Context context) {
        // Both casts apply to the same object; a Context lacking either interface fails here with
        // ClassCastException.
        this.onSubmitLisenter = (OnSubmitLisenter) context;
        this.onDelVoteLisenter = (OnDelVoteLisenter) context;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The cast assumes the RecyclerView's item animator is a SimpleItemAnimator, as the default
     * DefaultItemAnimator is; a null or different animator would throw here.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Rows are rebound in place after a delete, so each keeps the text of its own option.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The hint is one-based, so position 0 reads 选项1 and position 3 reads 选项4.
        holder.editText.setHint("选项" + (position + 1));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        EditText editText;

        ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            editText = itemView.findViewById(R.id.editText);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change with the whole current text, not just the change, so
                    // the page can overwrite its stored value for that position.
                    onSubmitLisenter.submitEdit(getAdapterPosition(), s.toString());
                }
            });
            itemView.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is reported; count is not changed here, so the row stays
                    // until the page updates count and notifies the adapter.
                    onDelVoteLisenter.onDelVote(getAdapterPosition());
                }
            });
        }
    }
}
