/*
 * Shows students with avatar and name for picking friends, and keeps the ids of picked students in
 * mSelectIds alongside each item's checked flag. Tapping either the tick image or the whole row
 * flips the flag, adds or removes the id, and redraws every row so that the tick image follows the
 * flag. Callers read the picks through getSelectIds().
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ChooseFriends;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友  适配器
 */
public class ChooseFirendsAdapter extends BaseQuickAdapter<ChooseFriends.StudentDataBean, BaseViewHolder> {


    // 选择的好友Id
    private ArrayList<Integer> mSelectIds;
    public ChooseFirendsAdapter(@LayoutRes int layoutResId, @Nullable List<ChooseFriends.StudentDataBean> data) {
        super(layoutResId, data);
        // The list starts empty, so an item that arrives already checked has no id here until it
        // is unticked and ticked again.
        mSelectIds=new ArrayList<>();
    }

    /**
     * Returns the live list itself, so later taps keep changing what the caller holds.
     */
    public ArrayList<Integer> getSelectIds() {
        return mSelectIds;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChooseFriends.StudentDataBean item) {
        helper  .setText(R.id.name, item.getStudentName());
        CircleImageView headImage = helper.getView(R.id.avatar);
        final ImageView ivCheck = helper.getView(R.id.ivCheck);
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        CommonUtils.adapterShowImage(mContext,item.getPhotoUrl(),headImage);
        // Listeners are set again on every bind. This replaces those left from the row's previous
        // item, so each closure always toggles the item now shown.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = item.isChecked();
                if (!isChecked){
                    mSelectIds.add(item.getId());
                }else {
                    // Boxing the id makes this remove(Object), which drops the first equal id and
                    // does nothing if none is present; passing the int would call remove(int) and
                    // delete by position instead.
                    mSelectIds.remove(new Integer(item.getId()));
                }
                item.setChecked(!item.isChecked());
                // Rebinding all rows is what updates the tick image, since this handler changes
                // only the data.
                notifyDataSetChanged();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("点击");
                boolean isChecked = item.isChecked();
                if (!isChecked){
                    mSelectIds.add(item.getId());
                }else {
                    mSelectIds.remove(new Integer(item.getId()));
                }
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
            }
        });
        boolean isChecked = item.isChecked();
        if (isChecked){
            ivCheck.setImageResource(R.mipmap.icon_gou_1);
        }else {
            ivCheck.setImageResource(R.mipmap.icon_gou_2);
        }
    }
}
