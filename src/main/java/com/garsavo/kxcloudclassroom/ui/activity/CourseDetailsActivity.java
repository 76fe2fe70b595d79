/*
 * Reads the course id, type and list position from the launching intent, builds the three-tab
 * pager and the settings popup in initData, then asks the presenter for the course details. The
 * untyped onReceive fills mCourse, the video player and the popup's status label from the first
 * course in the reply. The typed onReceive handles status-change and delete replies and posts
 * EventBus events carrying the list position. The params map filled for the details request is
 * reused by the change-status and delete calls. Back presses and pausing go through the video
 * player first.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.bean.EventChangeCoachStutas;
import com.garsavo.kxcloudclassroom.bean.EventChangeCourseStutas;
import com.garsavo.kxcloudclassroom.bean.EventDelCoach;
import com.garsavo.kxcloudclassroom.bean.EventDelTeacher;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.CourseEvaluateFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.CourseIntroduceFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.CoursePointsFragment;
import com.garsavo.kxcloudclassroom.ui.widget.CustomViewPager;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.OssManager;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one course's video and three tabs (introduce, points, evaluate) plus a settings popup to
 * download, edit, change status or delete the course. mCourse stays null until the details reply
 * arrives, and the popup, whose actions read it, opens only once it is there.
 */
public class CourseDetailsActivity extends BaseActivity {

    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.tvPraise)
    public TextView tvPraise;
    public CourseList.CourseManageListBean mCourse;
    @BindView(R.id.imageViewSetting)
    ImageButton imageViewSetting;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewPraise)
    AutoLinearLayout viewPraise;
    @BindView(R.id.imageViewSearch)
    ImageButton imageViewSearch;
    @BindView(R.id.container)
    AutoLinearLayout container;
    @BindView(R.id.imageView)
    ImageView imageView;
    private PopupWindow popupWindow;
    /**
     * Its label decides which status a tap sends, and both onReceive methods keep it showing the
     * opposite of mCourse's status.
     */
    private TextView btnOff;
    /**
     * Request tag for status changes; onReceive(data, type) branches on it.
     */
    private static final int TYPE_CHAGE_STUTAS = 2;
    /**
     * Row index passed in by the launching screen, echoed back in the events posted after a status
     * change or delete.
     */
    private int position;
    private static final int TYPE_DELETE = 3;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        container.setVisibility(View.GONE);
        viewPraise.setVisibility(View.GONE);
        getIntent().getBooleanExtra("isMy", false);
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        imageViewSetting.setVisibility(View.VISIBLE);
        imageViewSearch.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        // Popup content; the listeners below read mCourse and params only when tapped, after the
        // details have loaded.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_course_details, null, false);
        view.findViewById(R.id.btnDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String video = mCourse.getVideo();
                String url = OssManager.getInstance().getResourceUrl(video);
                Intent intent = new Intent(CourseDetailsActivity.this, MyDownLoadActivity.class);
                // Put before the query is cut off below, so the download screen gets the full URL.
                intent.putExtra("url", url);


                // Cuts the query string off the resource URL, then takes the last path segment as
                // the local file name; for .../video/a.mp4?sig=x this gives a.mp4 and a path
                // ending in kxCloudClassroom/download/video/a.mp4.
                int i = url.indexOf("?");
                url = url.substring(0,i);
                KLog.e("url:"+url);
                int indexOf = url.lastIndexOf("/");
                String fileName = url.substring(indexOf+1,url.length());
                String filePath = new StringBuffer().append(Environment.getExternalStorageDirectory()).append("/").append("kxCloudClassroom/download/video").append("/").append(fileName).toString();
                intent.putExtra("filePath",filePath);
                KLog.e("filePath---------"+filePath);
                // The display name sent here is the course name, not the file name.
                intent.putExtra("fileName", mCourse.getCourses_name());
                startActivity(intent);
                AppToast.makeToast("文件下载到"+filePath);

            }
        });
        view.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent in = new Intent(CourseDetailsActivity.this, SendVideoToServceActivity.class);
                in.putExtra("data", new Gson().toJson(mCourse));
                startActivity(in);
            }
        });
        btnOff = view.findViewById(R.id.btnOff);
        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The label, not mCourse, picks the new status: 上架 sends 1, 下架 sends 0, and any
                // other text sends nothing; params still carries courseId and the other keys put
                // at the end of initData.
                switch (btnOff.getText().toString().trim()) {
                    case "上架"://改为上架
                        params.put("status", 1);
                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                        break;
                    case "下架"://改为下架
                        params.put("status", 0);
                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                        break;
                }
            }
        });
        view.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same params map, so courseId, and any status put by an earlier toggle,
                // go along.
                presenter.setType(TYPE_DELETE).deleteCourse(params);
            }
        });
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable, lets a touch outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        int courseId = getIntent().getIntExtra("courseId", 0);
        int type = getIntent().getIntExtra("type", 0);

        tabLayout.setupWithViewPager(viewPager);
        String[] titles = UiUtils.getStringArray(R.array.course_details);
        List<Fragment> fragments = new ArrayList<>();
        CourseIntroduceFragment courseIntroduceFragment = new CourseIntroduceFragment();
        CoursePointsFragment coursePointsFragment = new CoursePointsFragment();
        CourseEvaluateFragment courseEvaluateFragment = new CourseEvaluateFragment();
        fragments.add(courseIntroduceFragment);
        fragments.add(coursePointsFragment);
        fragments.add(courseEvaluateFragment);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all three fragments alive so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 2 is the evaluate fragment, the third added; the praise bar shows only
                // while that is the position reported here.
                switch (position) {
                    case 2:
                        viewPraise.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewPraise.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to the selected page; the resetHeight(0) below does the same
                // for the first page, which gets no onPageSelected at start.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.resetHeight(0);

        // Details request asks for page 1 with 20 rows.
        params.put("courseId", courseId);
        params.put("type", type);
        params.put("page", 1);
        params.put("rows", 20);
        // Tag 0 matches neither TYPE_CHAGE_STUTAS nor TYPE_DELETE.
        presenter.setType(0).coursesDetails(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        // Round-trips the generic data through JSON to turn it into a typed CourseList.
        String json = new Gson().toJson(baseResponse.getData());
        CourseList courseList = new Gson().fromJson(json, CourseList.class);
        List<CourseList.CourseManageListBean> courseManageListBeans = courseList.getCourseManageList();
        // Only the first course is used; when the list is empty, container stays hidden and
        // mCourse stays null, so the settings popup cannot open.
        if (!courseManageListBeans.isEmpty()){
            container.setVisibility(View.VISIBLE);
            mCourse = courseManageListBeans.get(0);
            KLog.e("-------mCourse.getVideo()"+mCourse.getVideo());
            String resourceUrl = OssManager.getInstance().getResourceUrl(mCourse.getVideo());
            videoPlayer.setUp(resourceUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            CommonUtils.adapterShowImage(App.getContext(), mCourse.getPic_url(), videoPlayer.thumbImageView);

            // Label offers the opposite action: status 0 shows 上架, 1 shows 下架, and other values
            // leave it unchanged.
            switch (mCourse.getStatus()) {
                case 0://0 下架 1 上架
                    btnOff.setText("上架");
                    break;
                case 1:
                    btnOff.setText("下架");
                    break;
            }
        }else {
            AppToast.makeToast("对不起，当前数据已经不存在了");
        }
    }

    @Override
    public void onReceive(Object data, int type) {
        // mCourse is set by now, since these requests start only from popup buttons and the popup
        // opens only after mCourse is set.
        int coursetype = mCourse.getType();
        BaseResponse baseResponse = (BaseResponse) data;
        switch (type) {
            case TYPE_CHAGE_STUTAS:
                //0 下架 1 上架
                switch (mCourse.getStatus()) {
                    case 0:
                        mCourse.setStatus(1);
                        break;
                    case 1:
                        mCourse.setStatus(0);
                        break;
                }
                switch (mCourse.getStatus()) {
                    case 0:
                        btnOff.setText("上架");
                        break;
                    case 1:
                        btnOff.setText("下架");
                        break;
                }
                // Types 0 and 1 post different events with the list position; any other type posts
                // nothing and shows no toast.
                switch (coursetype) {
                    case 0://老师的视频
                        EventChangeCourseStutas eventChangeCourseStutas = new EventChangeCourseStutas();
                        eventChangeCourseStutas.setPosition(position);
                        EventBus.getDefault().post(eventChangeCourseStutas);
                        AppToast.makeToast(baseResponse.getMsg());
                        break;
                    case 1://教练的视频
                        EventChangeCoachStutas eventChangeCoachStutas = new EventChangeCoachStutas();
                        eventChangeCoachStutas.setPosition(position);
                        EventBus.getDefault().post(eventChangeCoachStutas);
                        AppToast.makeToast(baseResponse.getMsg());
                        break;
                }
                break;
            case TYPE_DELETE:
                // The message always shows, but only types 0 and 1 post an event and close the
                // screen.
                AppToast.makeToast(baseResponse.getMsg());
                switch (coursetype) {
                    case 0://老师的视频
                        EventDelTeacher eventDelTeacher = new EventDelTeacher();
                        eventDelTeacher.setPosition(position);
                        EventBus.getDefault().post(eventDelTeacher);
                        finish();
                        break;
                    case 1://教练的视频
                        EventDelCoach eventDelCoach = new EventDelCoach();
                        eventDelCoach.setPosition(position);
                        EventBus.getDefault().post(eventDelCoach);
                        finish();
                        break;
                }
                break;
        }
    }


    @OnClick({R.id.imageViewSetting, R.id.titleBar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewSetting:
                // Opens the popup below the button, shifted 250 px left and 20 px up, only when
                // the course has loaded and the popup is not showing; any other tap dismisses it.
                if (mCourse != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(imageViewSetting, -250, -20);
                } else {
                    popupWindow.dismiss();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Lets the player handle back first; only when it does not does the activity take it.
        if (!videoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
    //播放视频时监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns false when the player consumed the press; otherwise the screen finishes
                // and the key still goes on to super.
                if (videoPlayer.backPress()) {
                    return false;
                }
                KLog.d("按下返回键");
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        videoPlayer.releaseAllVideos();
    }
}
