/*
 * Checkout screen for one course. initData parses the course from the "course" intent extra, which
 * is JSON, fills in the course labels and picture, and lists the pay options with a
 * PayTypeAdapter. The buy button shows a toast naming the pay method picked in the adapter.
 * Neither onReceive does anything.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class BuyCourseActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.viewCourseInfos)
    AutoLinearLayout viewCourseInfos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.ivCourse)
    ImageView ivCourse;

    /**
     * Same pay icons and titles as payTypeImages and payTypeTitles in the base class, kept as
     * separate copies.
     */
    private int[] imagesId = {R.mipmap.icon_weixin, R.mipmap.icon_zhifubao, R.mipmap.icon_yue};
    private String[] texts = UiUtils.getStringArray(R.array.course_pay_type);
    private PayTypeAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String courseStr = getIntent().getStringExtra("course");
        // Precondition: the "course" extra holds TeacherListBean JSON. Gson returns null for a
        // null string, and the lines below use the result directly.
        HomeCourseDetails.TeacherListBean courseListsBean = new Gson().fromJson(courseStr, HomeCourseDetails.TeacherListBean.class);
        // Type 0 shows 云名师, and any other value shows 云辅导.
        tvType.setText(courseListsBean.getType() == 0 ? "云名师" : "云辅导");
        // Example: a standard_price of 99 is shown as "￥99".
        tvPrice.setText("￥" + courseListsBean.getStandard_price());
        // Shown as class name, four spaces, subject name, then the press name in full-width
        // brackets.
        tvClass.setText(courseListsBean.getClass_name() + "    " + courseListsBean.getSubject_name() + "（" + courseListsBean.getPress_name() + "）");
        tvCourseName.setText(courseListsBean.getClass_name());
        CommonUtils.adapterShowImage(App.getContext(), courseListsBean.getPic_url(), ivCourse);

        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(imagesId, texts);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onReceive(Object data) {
    }

    @Override
    public void onReceive(Object data, int type) {

    }


    @OnClick(R.id.btnBuy)
    public void onViewClicked() {
        // Positions 0, 1 and 2 follow the order of imagesId and texts given to the adapter. Any
        // other value shows nothing.
        int position = adapter.getSelectedPosition();
        switch (position) {
            case 0:
                AppToast.makeToast("微信支付");
                break;
            case 1:
                AppToast.makeToast("支付宝支付");
                break;
            case 2:

                AppToast.makeToast("余额支付");

                break;
        }
    }
}
