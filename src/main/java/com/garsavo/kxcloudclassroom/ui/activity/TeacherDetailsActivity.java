/*
 * Shows one teacher's profile and course list, fetched using the "id" extra. initData hides the
 * content, puts the id into params as teacherId and asks the presenter for details. onReceive
 * fills the header views, builds the course adapter and only then shows the content. Tapping a
 * course opens its details screen.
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
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.TeacherDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.TeacherCourseAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 老师详情
 */
public class TeacherDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivHeadImage)
    CircleImageView ivHeadImage;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    MyScrollView container;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Hidden so that empty views are not shown before onReceive fills them.
        container.setVisibility(View.GONE);

        // Defaults to 0 when the launching intent carries no id.
        int id = getIntent().getIntExtra("id",0);

        params.put("teacherId", id);

        presenter.teacherDetails(params);
    }

    @Override
    public void onReceive(Object data) {

        BaseResponse response = (BaseResponse) data;

        // A Gson round trip turns the untyped data into a TeacherDetails.
        String json = new Gson().toJson(response.getData());

        TeacherDetails teacherDetails = new Gson().fromJson(json, TeacherDetails.class);

        tvTeacherName.setText(teacherDetails.getTeacherName());
        tvSchoolName.setText(teacherDetails.getSchoolName());
        // Province, city and region are joined with no separator, so "A", "B" and "C" show as
        // "ABC".
        tvLocation.setText((new StringBuilder().append(teacherDetails.getProvinceName()).append(teacherDetails.getCityName()).append(teacherDetails.getRegionName())));
        tvSubject.setText(teacherDetails.getSubjectName());

        CommonUtils.adapterShowImage(App.getContext(), teacherDetails.getPhoto(), ivHeadImage);

        setLinearLayoutManagerVertical(recyclerView);

        // A new adapter is built for each response from the teacher's course list.
        TeacherCourseAdapter adapter = new TeacherCourseAdapter(R.layout.item_teacher_course, teacherDetails.getList());

        recyclerView.setAdapter(adapter);

        container.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(TeacherDetailsActivity.this, HomeCourseDetailsActivity.class);
                // Course id and type are read at the tapped position from the same list the
                // adapter shows.
                in.putExtra("courseId", teacherDetails.getList().get(position).getCouresId());
                in.putExtra("type", teacherDetails.getList().get(position).getType());
                startActivity(in);
            }
        });
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
