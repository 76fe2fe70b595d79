/*
 * Lets the user pick classes from two lists, tutoring classes and school classes, and posts the
 * choice on EventBus. initData wires the title bar's right button and requests the class list;
 * onReceive re-parses the response into a ClassGroup and builds one adapter per non-empty list.
 * Each adapter gets a header row with a select-all toggle. Both lists add to and remove from the
 * same id and name sets. A per-list counter tracks how many rows are checked, so the header label
 * can switch between select-all and deselect-all.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ClassGroup;
import com.garsavo.kxcloudclassroom.bean.EventChooseGroup;
import com.garsavo.kxcloudclassroom.ui.adapter.ChooseClassGroupCoachAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.ChooseClassGroupOfficialAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChooseClassGroupActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerViewSchoolClass)
    RecyclerView recyclerViewSchoolClass;
    @BindView(R.id.recyclerViewCoachClass)
    RecyclerView recyclerViewCoachClass;

    private ChooseClassGroupOfficialAdapter officialAdapter;
    private ChooseClassGroupCoachAdapter coachAdapter;

    /**
     * Both lists share these sets, and duplicate adds collapse. A name is removed only when the
     * string rebuilt on uncheck equals the one added, so both sides must build it the same way.
     */
    private Set<Integer> mCoachSelectIds = new HashSet<>();
    private Set<String> mCoachSelectName = new HashSet<>();
    /**
     * checkSize counts checked school-class rows and checkSize1 counts checked tutoring-class
     * rows; each is compared with its list size to set the header label.
     */
    private int checkSize = 0;
    private int checkSize1 = 0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_class_group);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Confirming with nothing selected only shows a toast. Otherwise both sets are posted in
        // one EventChooseGroup and the screen closes.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCoachSelectIds.isEmpty()){
                    AppToast.makeToast("请选择班级");
                }else {
                    EventChooseGroup eventChooseGroup = new EventChooseGroup();
                    eventChooseGroup.setIds(mCoachSelectIds);
                    eventChooseGroup.setNames(mCoachSelectName);
                    EventBus.getDefault().post(eventChooseGroup);
                    finish();
                }
            }
        });
        setLinearLayoutManagerVertical(recyclerViewSchoolClass);
        addItemDecoration(recyclerViewSchoolClass);
        setLinearLayoutManagerVertical(recyclerViewCoachClass);
        addItemDecoration(recyclerViewCoachClass);
        // The response is handled in onReceive, which builds both lists.
        presenter.classList(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        ClassGroup classGroup = new Gson().fromJson(json, ClassGroup.class);
        List<ClassGroup.CoachClassBean> coachClass = classGroup.getCoachClass();
        List<ClassGroup.OfficialClassBean> officialClass = classGroup.getOfficialClass();

        // An empty tutoring list gets no adapter or header, so its RecyclerView stays blank.
        if (!coachClass.isEmpty()){
            View headView = View.inflate(this,R.layout.head_view_choose_all,null);
            TextView textView = headView.findViewById(R.id.textView);
            coachAdapter = new ChooseClassGroupCoachAdapter(R.layout.item_choose_class_group,coachClass);

            TextView tvAll = headView.findViewById(R.id.tvAll);
            ImageView ivAll = headView.findViewById(R.id.ivAll);
            headView.findViewById(R.id.btnChooseAll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header's own label holds the toggle state, so the case strings must
                    // match the texts set below exactly.
                    String tvAllText = tvAll.getText().toString();
                    switch (tvAllText){
                        case "全选":
                            // Only rows not yet checked are added, and the counter jumps to the
                            // full size. For example, with 2 of 3 rows checked, one row is added
                            // and checkSize1 becomes 3.
                            for (ClassGroup.CoachClassBean classBean :coachClass){
                                if (!classBean.isCheck()){
                                    classBean.setCheck(true);
                                    mCoachSelectIds.add(classBean.getGradeId());
                                    mCoachSelectName.add(new StringBuffer().append(classBean.getGradeName()).toString());
                                }
                            }
                            checkSize1 = coachClass.size();
                            tvAll.setText("全不选");
                            ivAll.setImageResource(R.mipmap.btn_gou_1);
                            break;
                        case "全不选":
                            // Every row is unchecked and its id and name removed, whether or not
                            // it was checked, and the counter is reset to 0.
                            for (ClassGroup.CoachClassBean classBean :coachClass){
                                classBean.setCheck(false);
                                mCoachSelectIds.remove(classBean.getGradeId());
                                mCoachSelectName.remove(new StringBuffer().append(classBean.getGradeName()).toString());

                            }
                            checkSize1 = 0;
                            tvAll.setText("全选");
                            ivAll.setImageResource(R.mipmap.btn_gou_2);
                            break;
                    }
                    // A full refresh is used because every row, plus the header offset, may have
                    // changed.
                    coachAdapter.notifyDataSetChanged();

                }
            });

            textView.setText("辅导班");
            coachAdapter.setHeaderView(headView);
            recyclerViewCoachClass.setAdapter(coachAdapter);
            coachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position is the data index, while the adapter row is one further
                    // down because of the header.
                    coachClass.get(position).setCheck(!coachClass.get(position).isCheck());
                    adapter.notifyItemChanged(position+1);  //需要加多一头布局的长度
                    boolean check = coachClass.get(position).isCheck();
                    if (check){
                        mCoachSelectIds.add(coachClass.get(position).getGradeId());
                        mCoachSelectName.add(new StringBuffer().append(coachClass.get(position).getGradeName()).toString());
                        // Checking the last unchecked row makes the count equal the list size.
                        // With 3 rows, the third check brings checkSize1 to 3 and the header flips
                        // to deselect-all.
                        checkSize1 ++;
                        if (checkSize1 == coachClass.size()){
                            tvAll.setText("全不选");
                            ivAll.setImageResource(R.mipmap.btn_gou_1);
                        }

                    }else {
                        // Unchecking any row means not all rows are checked, so the header always
                        // goes back to select-all.
                        mCoachSelectIds.remove(coachClass.get(position).getGradeId());
                        mCoachSelectName.remove(new StringBuffer().append(coachClass.get(position).getGradeName()).toString());
                        tvAll.setText("全选");
                        ivAll.setImageResource(R.mipmap.btn_gou_2);
                        checkSize1 --;
                    }

                }
            });
        }

        // Same construction as the tutoring list, but a school class's display name is its class
        // name followed by its grade number.
        if (!officialClass.isEmpty()){
            View headView = View.inflate(this,R.layout.head_view_choose_all,null);
            TextView textView = headView.findViewById(R.id.textView);
            textView.setText("校内班级");

            officialAdapter = new ChooseClassGroupOfficialAdapter(R.layout.item_choose_class_group,officialClass);
            officialAdapter.setHeaderView(headView);
            recyclerViewSchoolClass.setAdapter(officialAdapter);

            TextView tvAll = headView.findViewById(R.id.tvAll);
            ImageView ivAll = headView.findViewById(R.id.ivAll);


            officialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    officialClass.get(position).setCheck(!officialClass.get(position).isCheck());
                    adapter.notifyItemChanged(position + 1); //需要加多一头布局的长度
                    boolean check = officialClass.get(position).isCheck();
                    if (check) {
                        mCoachSelectIds.add(officialClass.get(position).getGradeId());
                        // The name is class name plus grade number, and the uncheck branch and
                        // header toggle rebuild it the same way so removal matches.
                        mCoachSelectName.add(new StringBuffer().append(officialClass.get(position).getClassName()).append(officialClass.get(position).getGradeNo()).toString());
                        checkSize ++;
                        if (checkSize == officialClass.size()){
                            tvAll.setText("全不选");
                            ivAll.setImageResource(R.mipmap.btn_gou_1);
                        }
                    }else {
                        mCoachSelectIds.remove(officialClass.get(position).getGradeId());
                        mCoachSelectName.remove(new StringBuffer().append(officialClass.get(position).getClassName()).append(officialClass.get(position).getGradeNo()).toString());
                        tvAll.setText("全选");
                        ivAll.setImageResource(R.mipmap.btn_gou_2);
                        checkSize --;
                    }

                }
            });
            // Mirrors the tutoring-list toggle, working on checkSize and the school-class rows.
            headView.findViewById(R.id.btnChooseAll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tvAllText = tvAll.getText().toString();
                    switch (tvAllText) {
                        case "全选":
                            for (ClassGroup.OfficialClassBean classBean : officialClass) {
                                if (!classBean.isCheck()) {
                                    classBean.setCheck(true);
                                    mCoachSelectIds.add(classBean.getGradeId());
                                    mCoachSelectName.add(new StringBuffer().append(classBean.getClassName()).append(classBean.getGradeNo()).toString());
                                }
                            }
                            // Only unchecked rows were added in the loop, but the counter is set
                            // to the full size because every row is now checked.
                            checkSize = officialClass.size();
                            tvAll.setText("全不选");
                            ivAll.setImageResource(R.mipmap.btn_gou_1);
                            break;
                        case "全不选":
                            for (ClassGroup.OfficialClassBean classBean : officialClass) {
                                classBean.setCheck(false);
                                mCoachSelectIds.remove(classBean.getGradeId());
                                mCoachSelectName.remove(new StringBuffer().append(classBean.getClassName()).append(classBean.getGradeNo()).toString());
                            }
                            checkSize = 0;
                            tvAll.setText("全选");
                            ivAll.setImageResource(R.mipmap.btn_gou_2);
                            break;
                    }
                    // Refreshes every row and the header after a bulk change.
                    officialAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }

}
