/*
 * Builds the home screen: an auto-scrolling banner pager, a horizontal list of recommended
 * teachers, and two two-row grids of coach and famous-teacher courses. initView creates the four
 * backing lists, shows a one-time invite-code dialog to a qualifying stored user, wires each
 * adapter and its click routing, and sends the home request through presenter.homeIndex.
 * onReceive(Object) parses the reply and appends it to those same lists, then refreshes every
 * adapter. A Handler-driven runnable nudges the recommended list sideways while the fragment is
 * visible, started and stopped by setUserVisibleHint and onHiddenChanged.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.HomeData;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.activity.AgreementActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CloudCoachActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CloudTeacherActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.DownloadCenterActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.OutsideResourcesActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TeacherDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.HomeCouldCoachAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.HomeCouldTeacherAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.HomeTeacherAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Banner carousel; its pages come from mBanner through pagerAdapter, and pageIndicatorView is
     * attached to it only after data arrives in onReceive.
     */
    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.btnTeacher)
    Button btnTeacher;
    @BindView(R.id.btnCoach)
    Button btnCoach;
    @BindView(R.id.btnDownCenter)
    Button btnDownCenter;
    @BindView(R.id.btnResources)
    Button btnResources;
    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recyclerViewCoach)
    RecyclerView recyclerViewCoach;
    @BindView(R.id.recyclerViewTeacher)
    RecyclerView recyclerViewTeacher;
    @BindView(R.id.moreTeacher)
    AutoRelativeLayout moreTeacher;
    @BindView(R.id.moreCoach)
    AutoRelativeLayout moreCoach;
    /**
     * Handler() takes the looper of the thread that builds the fragment; it is the only queue
     * scrollRunnable is posted to or removed from.
     */
    private Handler mHandler = new Handler();
    private PagerAdapter pagerAdapter;
    private HomeTeacherAdapter homeTeacherAdapter;
    /**
     * Adapter for the coach grid, backed by mCoach; onReceive notifies it after mCoach grows.
     */
    private HomeCouldCoachAdapter adapter;
    private HomeCouldTeacherAdapter homeCouldTeacherAdapter;

    /**
     * These four lists are created once in initView and passed by reference to the adapters and
     * click listeners; onReceive only appends to them, so assigning a new list to any field would
     * leave its adapter showing the old one.
     */
    private List<HomeData.FameTeacherBean> mFameTeacher;
    private List<HomeData.BannerBean> mBanner;
    private List<HomeData.CoachBean> mCoach;
    private List<HomeData.TeacherRecommendBean> mTeacherRecommen;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void initView(View layoutView) {
        // The lists must exist before the adapters below are built, because each adapter is handed
        // the same instance that onReceive later fills.
        mFameTeacher = new ArrayList<>();
        mBanner = new ArrayList<>();
        mCoach = new ArrayList<>();
        mTeacherRecommen = new ArrayList<>();
        User user = SPUtils.getUser();
        // The dialog appears only for a stored user of type 1 whose login time is null or empty
        // (TextUtils.isEmpty treats both the same); any other type, or a user with a login time,
        // skips it.
        if (user != null && user.getUserType() == 1 && TextUtils.isEmpty(user.getLoginTime())) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_fragment, null, false);
            view.findViewById(R.id.btnExplain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    intent.putExtra("title", "邀请码说明");
                    // The agreement screen gets the full explanation text through the "type" extra
                    // and its heading through "title".
                    intent.putExtra("type", "邀请码说明：\n" +
                            "1：邀请码是每个教师账号注册成功后自动生成的一个编码。\n" +
                            "2：邀请码是教师的一个二级分销编码，教师用此编码向平台推荐教师注册账号。\n" +
                            "3：已成功注册孔校云的教师在向尚未成为孔校云用户的教师进行推广时，可将自己的邀请码发送给对方，收到邀请码的教师在注册账号时将该邀请码填写进去。\n" +
                            "4：通过邀请码，邀请的教师与被邀请的教师将建立一个关联关系；邀请的教师将从被邀请的教师业绩中获得系统一提成奖励。\n" +
                            "5：可查看我推荐的老师注册信息与销售信息，但不能查看其名下学生的情况以及购买情况。\n" +
                            "6：教师结算时只按照通过平台按流程使用邀请码产生的下属教师总业绩进行结算，其他通过除此方式的任何渠道将无效。\n" +
                            "7：本细则最终解释权归孔校云平台所有。\n");
                    startActivity(intent);
                }
            });
            TextView tvInviteCode = view.findViewById(R.id.tvInviteCode);
            tvInviteCode.setText(user.getInviteCode());
            KLog.e("----------" + user.getInviteCode());
            // The positive button copies the shown code; the negative button has no listener and
            // only dismisses the dialog.
            new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setPositiveButton("复制推荐码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the text currently in tvInviteCode, which was set from
                            // user.getInviteCode() above, under a null clip label.
                            cm.setPrimaryClip(ClipData.newPlainText(null, tvInviteCode.getText()));
                            AppToast.makeToast("已复制推荐码！");
                        }
                    })
                    .setNegativeButton("我知道了", null)
                    .show();
        }
        // Every callback reads mBanner at call time, so banners appended in onReceive appear once
        // notifyDataSetChanged runs.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero pages until the home data has been appended.
                return mBanner == null ? 0 : mBanner.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, which is why destroyItem can
                // cast the object straight back to a View.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getActivity());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CommonUtils.adapterShowImage(App.getContext(), mBanner.get(position).getPicUrl(), iv);
                container.addView(iv);
                iv.setClickable(true);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // linkType picks the destination: 1 opens HomeCourseDetailsActivity with
                        // linkId as courseId and the banner's type passed through; 2 opens a goods
                        // screen chosen by type; 3 opens linkPage through startBrowserActivity
                        // with 0; any other value does nothing. For example, linkType 2, type 3,
                        // linkId 15 opens SoftwareGoodsDetailsActivity with goodsId 15.
                        int linkType = mBanner.get(position).getLinkType();
                        switch (linkType) {
                            case 1:
                                int linkId = mBanner.get(position).getLinkId();
                                int type = mBanner.get(position).getType();
                                Intent intent = new Intent(getActivity(), HomeCourseDetailsActivity.class);
                                intent.putExtra("courseId", linkId);
                                intent.putExtra("type", type);
                                startActivity(intent);
                                break;
                            case 2:
                                // linkId serves as the goods id here; a type other than 2 or 3
                                // matches no case and the tap opens nothing.
                                int goodsId = mBanner.get(position).getLinkId();
                                // 2: hardware goods, 3: software goods
                                switch (mBanner.get(position).getType()) {
                                    case 2:
                                        startActivity(new Intent(getActivity(), HardwareGoodsDetailsActivity.class).putExtra("goodsId", goodsId));
                                        break;
                                    case 3:
                                        startActivity(new Intent(getActivity(), SoftwareGoodsDetailsActivity.class).putExtra("goodsId", goodsId));
                                        break;
                                }
                                break;
                            case 3:
                                startBrowserActivity(0, mBanner.get(position).getLinkPage());
                                break;
                        }
                    }
                });
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the ImageView that instantiateItem added to the container.
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Auto-scroll starts while the pager still has zero pages and turns every 2000 ms once
        // banners exist; border animation is off and the scroll duration factor stays at 1.0.
        viewPager.startAutoScroll();
        viewPager.setBorderAnimation(false);
        viewPager.setScrollDurationFactor(1.0);
        viewPager.setInterval(2000);
        setLinearLayoutManagerHorizontal(recyclerViewRecommend);
        // onReceive dereferences pagerAdapter and the three list adapters created below, so the
        // reply must be delivered after initView has finished.
        presenter.homeIndex(params);
        homeTeacherAdapter = new HomeTeacherAdapter(getActivity(), mTeacherRecommen);
        recyclerViewRecommend.setAdapter(homeTeacherAdapter);
        // A tap on a recommended teacher opens TeacherDetailsActivity with that teacher's id under
        // "id".
        homeTeacherAdapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onClick(View view, int position) {
                Intent in = new Intent(getActivity(), TeacherDetailsActivity.class);
                in.putExtra("id", mTeacherRecommen.get(position).getTeacherId());
                startActivity(in);
            }
        });
        setGridLayoutManagerHorizontal(recyclerViewCoach, 2);
        adapter = new HomeCouldCoachAdapter(R.layout.item_home, mCoach);
        recyclerViewCoach.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.autoLinearLayout:
                        // With no stored user, the course opens as for a visitor.
                        int userType = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType();
                        int id = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getId();
                        // Only a type-1 user whose id equals the item's teacherId gets
                        // CourseDetailsActivity; everyone else goes to HomeCourseDetailsActivity,
                        // and a missing user cannot match because its type is 0. Example: user
                        // type 1, id 42, tapping an item with teacherId 42 opens
                        // CourseDetailsActivity, while teacherId 7 opens
                        // HomeCourseDetailsActivity. Both paths pass type 1 for coach items.
                        if (userType == 1 && id == mCoach.get(position).getTeacherId()) {
                            Intent in = new Intent(getActivity(), CourseDetailsActivity.class);
                            in.putExtra("courseId", mCoach.get(position).getCoursesId());
                            in.putExtra("type", 1);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), HomeCourseDetailsActivity.class);
                            in.putExtra("courseId", mCoach.get(position).getCoursesId());
                            in.putExtra("type", 1);
                            startActivity(in);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        setGridLayoutManagerHorizontal(recyclerViewTeacher, 2);
        homeCouldTeacherAdapter = new HomeCouldTeacherAdapter(R.layout.item_home, mFameTeacher);
        recyclerViewTeacher.setAdapter(homeCouldTeacherAdapter);
        homeCouldTeacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.autoLinearLayout:
                        int userType = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType();
                        int id = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getId();
                        // Same ownership check as the coach grid, but this list passes type 0
                        // instead of 1.
                        if (userType == 1 && id == mFameTeacher.get(position).getTeacherId()) {
                            Intent in = new Intent(getActivity(), CourseDetailsActivity.class);
                            in.putExtra("courseId", mFameTeacher.get(position).getCoursesId());
                            in.putExtra("type", 0);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), HomeCourseDetailsActivity.class);
                            in.putExtra("courseId", mFameTeacher.get(position).getCoursesId());
                            in.putExtra("type", 0);
                            startActivity(in);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing; this screen's data comes only from the homeIndex request sent in initView.
     */
    @Override
    protected void loadData(int page) {

    }

    /**
     * moreTeacher and moreCoach open the same screens as btnTeacher and btnCoach.
     */
    @OnClick({R.id.btnTeacher, R.id.btnCoach, R.id.btnDownCenter, R.id.btnResources, R.id.moreTeacher, R.id.moreCoach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTeacher:
                startActivity(new Intent(getActivity(), CloudTeacherActivity.class));
                break;
            case R.id.btnCoach:
                startActivity(new Intent(getActivity(), CloudCoachActivity.class));
                break;
            case R.id.btnDownCenter:
                startActivity(new Intent(getActivity(), DownloadCenterActivity.class));
                break;
            case R.id.btnResources:
                startActivity(new Intent(getActivity(), OutsideResourcesActivity.class));
                break;
            case R.id.moreTeacher:
                startActivity(new Intent(getActivity(), CloudTeacherActivity.class));
                break;
            case R.id.moreCoach:
                startActivity(new Intent(getActivity(), CloudCoachActivity.class));
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The untyped data object is serialised back to JSON and parsed again as HomeData, which
        // turns it into typed beans.
        HomeData homeData = new Gson().fromJson(new Gson().toJson(response.getData()), HomeData.class);
        // Appending rather than replacing keeps the list instances the adapters hold; each further
        // call adds its items after those already present.
        mBanner.addAll(homeData.getBanner());
        mFameTeacher.addAll(homeData.getFameTeacher());
        mCoach.addAll(homeData.getCoach());
        pagerAdapter.notifyDataSetChanged();
        homeCouldTeacherAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        mTeacherRecommen.addAll(homeData.getTeacherRecommend());
        homeTeacherAdapter.notifyDataSetChanged();
        // The indicator is bound only after the banners are in the pager, so it reflects the
        // filled adapter rather than the empty one.
        pageIndicatorView.setViewPager(viewPager);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    /**
     * Scrolls the recommended list 1 px to the right and re-posts itself 10 ms later, about 100 px
     * per second while it stays queued; once recyclerViewRecommend is null it stops re-posting.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerViewRecommend != null) {
                recyclerViewRecommend.scrollBy(1, 0);
                mHandler.postDelayed(scrollRunnable, 10);
            } else {
                mHandler.removeCallbacks(scrollRunnable);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.e("isVisibleToUser：" + isVisibleToUser);
        if (isVisibleToUser) {
            mHandler.postDelayed(scrollRunnable, 10);
        } else {
            mHandler.removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----------onHiddenChanged:" + hidden);
        if (hidden) {
            mHandler.removeCallbacks(scrollRunnable);
        } else {
            mHandler.postDelayed(scrollRunnable, 10);
        }
    }
}
