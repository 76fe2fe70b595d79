/*
 * Shows the user's class groups in two vertical lists, school classes and coaching classes, both
 * built from a single classList response. initData sets up the lists and sends the request with
 * type 0. onReceive(Object) turns the response into a ClassGroup and builds one adapter per list.
 * Tapping a row opens ClassGroupDetailsActivity with the group id, a title and the grade id. The
 * activity stays registered with EventBus from setContentView until onDestroy, and each
 * EventCloseChooseContact event reloads the lists, which replaces both adapters.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ClassGroup;
import com.garsavo.kxcloudclassroom.bean.EventCloseChooseContact;
import com.garsavo.kxcloudclassroom.ui.adapter.ClassGroupCoachAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.ClassGroupOfficialAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassGroupActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerViewSchoolClass)
    RecyclerView recyclerViewSchoolClass;
    @BindView(R.id.recyclerViewCoachClass)
    RecyclerView recyclerViewCoachClass;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_group);
        ButterKnife.bind(this);
        // Registering here, after binding, is what lets onMainThread receive refresh events;
        // onDestroy undoes it, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        // Opening ChooseFriendsActivity does not refresh this screen by itself; the lists reload
        // only when an EventCloseChooseContact event arrives, such as the one
        // ClassGroupDetailsActivity posts after a sign-out.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassGroupActivity.this, ChooseFriendsActivity.class));
            }
        });
        setLinearLayoutManagerVertical(recyclerViewSchoolClass);
        addItemDecoration(recyclerViewSchoolClass);
        setLinearLayoutManagerVertical(recyclerViewCoachClass);
        addItemDecoration(recyclerViewCoachClass);
        // Of the two overloads here, only onReceive(Object) handles a response; the two-argument
        // onReceive ignores its input.
        presenter.setType(0).classList(params);
    }


    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The untyped getData() payload is written back to JSON and parsed again, so it ends up as
        // a typed ClassGroup bean.
        String json = new Gson().toJson(response.getData());
        ClassGroup classGroup = new Gson().fromJson(json, ClassGroup.class);
        // Both lists are used without null checks, so the response must carry both arrays, even
        // when they are empty.
        List<ClassGroup.CoachClassBean> coachClass = classGroup.getCoachClass();
        List<ClassGroup.OfficialClassBean> officialClass = classGroup.getOfficialClass();
        // The adapter is attached in both branches so that an empty list still replaces any older
        // adapter; the header, which holds the section title, is added only when there are rows to
        // head.
        final ClassGroupCoachAdapter coachAdapter = new ClassGroupCoachAdapter(R.layout.item_class_group, coachClass);
        if (!coachClass.isEmpty()) {
            View headView = View.inflate(this, R.layout.head_view_item, null);
            TextView textView = headView.findViewById(R.id.textView);
            textView.setText("辅导班");
            coachAdapter.setHeaderView(headView);
            recyclerViewCoachClass.setAdapter(coachAdapter);
            coachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ClassGroupActivity.this, ClassGroupDetailsActivity.class);
                    // position is used directly as an index into coachClass, the list the adapter
                    // was built from.
                    intent.putExtra("groupId", coachClass.get(position).getGroupId());
                    // A coaching class title is its grade name alone, and it sends no classTeacher
                    // extra, so the details screen falls back to -1 for it.
                    intent.putExtra("title", coachClass.get(position).getGradeName());
                    intent.putExtra("id", coachClass.get(position).getGradeId());
                    startActivity(intent);
                }
            });
        } else {
            recyclerViewCoachClass.setAdapter(coachAdapter);
            coachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ClassGroupActivity.this, ClassGroupDetailsActivity.class);
                    intent.putExtra("groupId", coachClass.get(position).getGroupId());
                    intent.putExtra("title", coachClass.get(position).getGradeName());
                    intent.putExtra("id", coachClass.get(position).getGradeId());
                    startActivity(intent);
                }
            });
        }
        final ClassGroupOfficialAdapter officialAdapter = new ClassGroupOfficialAdapter(R.layout.item_class_group, officialClass);
        if (!officialClass.isEmpty()) {
            View headView = View.inflate(this, R.layout.head_view_item, null);
            TextView textView = headView.findViewById(R.id.textView);
            textView.setText("校内班级");
            officialAdapter.setHeaderView(headView);
            recyclerViewSchoolClass.setAdapter(officialAdapter);
            officialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ClassGroupActivity.this, ClassGroupDetailsActivity.class);
                    intent.putExtra("groupId", officialClass.get(position).getGroupId());
                    // The title joins the class name and the grade number with no separator, so a
                    // class name "A" with grade number 3 gives "A3".
                    intent.putExtra("title", new StringBuffer().append(officialClass.get(position).getClassName()).append(officialClass.get(position).getGradeNo()).toString());
                    // Only school classes send classTeacher; the details screen uses it to choose
                    // its right-hand action and whether to show the check button.
                    intent.putExtra("classTeacher", officialClass.get(position).getClassTeacher());
                    intent.putExtra("id", officialClass.get(position).getGradeId());
                    startActivity(intent);
                }
            });
        } else {
            recyclerViewSchoolClass.setAdapter(officialAdapter);
            officialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ClassGroupActivity.this, ClassGroupDetailsActivity.class);
                    intent.putExtra("groupId", officialClass.get(position).getGroupId());
                    intent.putExtra("title", new StringBuffer().append(officialClass.get(position).getClassName()).append(officialClass.get(position).getGradeNo()).toString());
                    intent.putExtra("classTeacher", officialClass.get(position).getClassTeacher());
                    intent.putExtra("id", officialClass.get(position).getGradeId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Left empty because this screen makes only the type-0 list request.
     */
    @Override
    public void onReceive(Object data, int type) {

    }

    @Subscribe
    public void onMainThread(EventCloseChooseContact eventCloseChooseContact) {
        // Sends the same request as initData, so onReceive builds fresh adapters for both lists.
        presenter.setType(0).classList(params);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event can reach the activity after it has
        // been torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
