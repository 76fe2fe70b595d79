/*
 * Feeds a horizontal teacher list that never runs out: the adapter reports Integer.MAX_VALUE rows
 * and maps each row back onto the shared list by remainder. Each bound row stores its real list
 * index as the view tag. The holder's click listener reads that tag, so callers receive an index
 * into datas, not the huge adapter position.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeData;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeTeacherAdapter extends RecyclerView.Adapter<HomeTeacherAdapter.ViewHolder> {

    /**
     * Read when a click happens, so a listener set after rows are created is still used.
     */
    private OnItemClickLisenter onItemClickLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    private Context context;
    private List<HomeData.TeacherRecommendBean> datas;

    public HomeTeacherAdapter(Context context, List<HomeData.TeacherRecommendBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (datas == null || datas.isEmpty())
            return;
        // Wraps the adapter position onto the list; with three teachers, position 7 gives 7 % 3 =
        // 1, the second teacher.
        int newPos = position % datas.size();
        CommonUtils.adapterShowImage(context, datas.get(newPos).getPhotoUrl(), holder.img);
        holder.tv.setText(datas.get(newPos).getTeacherName());
        holder.itemView.setTag(newPos);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; any non-empty list gives a count so large that scrolling
        // never reaches an end.
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            img = itemView.findViewById(R.id.headImage);
            tv = itemView.findViewById(R.id.name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLisenter != null) {
                        // The tag was set in onBindViewHolder, so the value passed on is an index
                        // into datas.
                        onItemClickLisenter.onClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
    }
}
