/*
 * Shows one course: a video player, three tabbed pages and a bottom bar for buying or commenting.
 * initData reads the course id and the teacher/coach type from the intent, builds the tabs, fills
 * the inherited params map and calls presenter.homeCoursesDetails. onReceive(Object) decodes the
 * response data into mCourse and uses its shelf, trial and purchase flags to decide whether the
 * buy button shows and whether the video can play. The same params map is reused by the comment
 * actions, which add type and content before calling presenter.comment. Their replies come back
 * through onReceive(Object, int), keyed by the button id passed to setType.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefrshComment;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.HomeCourseEvaluateFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.HomeCourseIntroduceFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.HomeCoursePointsFragment;
import com.garsavo.kxcloudclassroom.ui.widget.CustomViewPager;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.OssManager;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeCourseDetailsActivity extends BaseActivity{


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.imageViewSetting)
    ImageButton imageViewSetting;
    @BindView(R.id.imageViewSearch)
    ImageButton imageViewSearch;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.container)
    AutoLinearLayout container;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.etEvaluate)
    public EditText etEvaluate;
    @BindView(R.id.btnEvaluate)
    public ImageView btnEvaluate;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.viewEvaluate)
    public AutoLinearLayout viewEvaluate;


    /**
     * Course kind read from the intent: 0 for teacher, 1 for coach. It picks which pay screen
     * btnBuy opens. The comment requests overwrite the "type" key in params, but never this field.
     */
    private int type;
    private PopupWindow popupWindow;
    /**
     * Copied from the loaded course, where 1 means bought. It stays 0 until onReceive runs, so the
     * comment bar stays hidden until then.
     */
    public int status;
    /**
     * Null until onReceive decodes the details. btnBuy only becomes visible after this is set, so
     * the buy branch always serializes a loaded course.
     */
    public HomeCourseDetails.TeacherListBean mCourse;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_course_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        container.setVisibility(View.GONE);
        btnBuy.setVisibility(View.GONE);
        imageViewSetting.setVisibility(View.GONE);
        imageViewSearch.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        // Falls back to 0 when the extra is missing, and 0 is still sent to the server.
        int courseId = getIntent().getIntExtra("courseId", 0);
        //0-教师 1-教练
        type = getIntent().getIntExtra("type", 0);


        tabLayout.setupWithViewPager(viewPager);
        // 文案展示
        String[] titles = UiUtils.getStringArray(R.array.course_details);
        // 创建碎片 容器对象
        List<Fragment> fragments = new ArrayList<>();
        HomeCourseIntroduceFragment courseIntroduceFragment = new HomeCourseIntroduceFragment();
        HomeCoursePointsFragment coursePointsFragment = new HomeCoursePointsFragment();
        HomeCourseEvaluateFragment courseEvaluateFragment = new HomeCourseEvaluateFragment();
        fragments.add(courseIntroduceFragment);
        fragments.add(coursePointsFragment);
        fragments.add(courseEvaluateFragment);
        // 实例化碎片适配器对象
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);

        // Runs on every scroll frame, including the settle after a tap. The comment bar shows only
        // on the third tab (index 2, the evaluate fragment) and only when status is 1. For
        // example, status 0 on tab 2 hides it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (status == 1) {
                    if (position == 2) {
                        viewEvaluate.setVisibility(View.VISIBLE);
                    } else {
                        viewEvaluate.setVisibility(View.GONE);
                    }
                } else {
                    viewEvaluate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //========网络请求=========
        //课程id
        params.put("coursesId", courseId);
        params.put("courseId", courseId);
        params.put("type", type);
        // Sends user type 0 when no user is stored, so the request does not fail on a null user.
        params.put("userType", SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType());
        // The first page of 20 items.
        params.put("page", 1);
        params.put("rows", 20);

        presenter.homeCoursesDetails(params);
        //========网络请求=========

        //避免重复加载
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //重置viewPager的高度
                viewPager.resetHeight(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动状态改变
            }
        });
        // onPageSelected does not fire for the page shown at start, so the first page is sized by
        // hand.
        viewPager.resetHeight(0);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        //加工业务，解析json
        String json = new Gson().toJson(response.getData());
        mCourse = new Gson().fromJson(json, HomeCourseDetails.TeacherListBean.class);
        container.setVisibility(View.VISIBLE);
        KLog.e("-------mCourse.getVideo()" + mCourse.getVideo());
        CommonUtils.adapterShowImage(App.getContext(), mCourse.getPic_url(), videoPlayer.thumbImageView);
        status = mCourse.getStatus();
        // The video field is turned into a playable address by OssManager before the player is set
        // up.
        String resourceUrl = OssManager.getInstance().getResourceUrl(mCourse.getVideo());
        videoPlayer.setUp(resourceUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        KLog.e("status---" + status);

        int isShelf = mCourse.getIsShelf();
        // isShelf 0 means off the shelf: a grey, disabled "已下架" button shows, and the thumbnail
        // and start button only toast instead of playing. isShelf 1 leads to the nested checks.
        // Any other value leaves the buy button hidden and the player untouched.
        switch (isShelf) {
            case 0://课程下架
                btnBuy.setVisibility(View.VISIBLE);
                btnBuy.setText("已下架");
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundColor(UiUtils.getColor(R.color.color_777777));
                videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppToast.makeToast("课程已下架");
                    }
                });
                videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppToast.makeToast("课程已下架");
                    }
                });
                break;
            case 1://属于课程上架
                int isExperience = mCourse.getIsExperience();
                // For a trial course, or a bought one (status 1), the player keeps its default
                // click handling, so the video plays and the buy button stays hidden. Only a
                // non-trial course with status 0 shows the buy button and blocks playback.
                switch (isExperience) {
                    case 0://不是体验课程
                        switch (status) {
                            case 0:
                                //未购买
                                btnBuy.setVisibility(View.VISIBLE);
                                videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppToast.makeToast("必须购买后才能播放视频哦");
                                    }
                                });
                                videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppToast.makeToast("必须购买后才能播放视频哦");
                                    }
                                });
                                break;
                            case 1:
                                //已购买
                                break;
                        }
                        break;
                    case 1://是体验课程
                        break;
                }
                break;
        }

    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;

        // This type is the request tag set through presenter.setType, and it shadows the
        // course-kind field.
        switch (type) {
            case R.id.btnEvaluate:
                // After the evaluate request returns, the button is greyed out and made
                // unclickable, so it cannot be sent twice from this screen.
                btnEvaluate.setClickable(false);
                btnEvaluate.setImageResource(R.mipmap.btn_disabled);
                break;
            case R.id.btnSubmit:
                AppToast.makeToast(response.getMsg());
                etEvaluate.setText("");
                // Clears the box and broadcasts a refresh event, so any subscriber can reload the
                // comment list.
                EventBus.getDefault().post(new EventRefrshComment());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume back first, for example to leave full screen. Only a press the
        // player did not use closes the screen.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is caught here, before onBackPressed. When the player uses it, the event is
                // reported as not handled. Otherwise the screen finishes directly.
                if (JZVideoPlayerStandard.backPress()) {
                    return false;
                }
                KLog.d("按下返回键");
                finish();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player when the screen leaves the foreground, so audio does not
        // keep playing in the background.
        JZVideoPlayerStandard.releaseAllVideos();
    }


    @OnClick({R.id.imageViewSearch, R.id.imageViewSetting, R.id.btnBuy, R.id.btnSubmit, R.id.btnEvaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBuy://购买
                Intent intent=null;
                // Opens the teacher or coach pay screen and passes the loaded course along as JSON
                // under "course".
                switch (type) {
                    case 0://0-老师
                       intent = new Intent(this, CloudTeacherPayActivity.class);
                        intent.putExtra("course", new Gson().toJson(mCourse));
                        break;
                    case 1:// 1-教练
                       intent = new Intent(this, CloudCoachPayActivity.class);
                        intent.putExtra("course", new Gson().toJson(mCourse));
                        break;
                }
                startActivity(intent);
                break;
            case R.id.imageViewSearch://类别搜索
                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.imageViewSetting:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(imageViewSetting, -250, -20);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btnSubmit://提交评论
                // The text is trimmed, so input made only of spaces counts as empty and is
                // rejected with a prompt.
                String content = etEvaluate.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    AppToast.makeToast("请输入内容");

                    return;
                }
                // The type 1 comment carries the text. The evaluate button sends type 0 with no
                // content of its own. Both reuse params, which still hold the course id and the
                // other keys from the detail request.
                params.put("type", 1);
                params.put("content", content);
                //评论课程
                presenter.setType(R.id.btnSubmit).comment(params);
                break;
            case R.id.btnEvaluate:
                //提交后按钮置为不可点击
                params.put("type", 0);
                presenter.setType(R.id.btnEvaluate).comment(params);
                break;
        }
    }
}
