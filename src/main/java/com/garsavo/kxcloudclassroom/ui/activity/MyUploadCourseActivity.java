/*
 * Shows the user's uploaded courses as two swipeable tabs, one fragment per tab, with a drop-down
 * menu under the title bar's right item. initData builds the pager and the popup together. The
 * menu buttons dismiss the shared popup before opening another screen, and the title-bar click
 * toggles the popup. onStart then reshapes the tab views by reflection once the TabLayout has laid
 * out, giving every tab an equal share of width with fixed side margins.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.MyUploadCloudCoachFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MyUploadCloudTeacherFragment;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyUploadCourseActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built once in initData and used both by the menu buttons, which dismiss it before
     * navigating, and by the title-bar toggle.
     */
    private PopupWindow popupWindow;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_upload_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Titles pair with the fragments below by position: the first title labels the teacher
        // fragment and the second labels the coach fragment.
        String[] classifyBeans = new String[]{"云名师", "云辅导"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyUploadCloudTeacherFragment());
        fragments.add(new MyUploadCloudCoachFragment());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), classifyBeans, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_send_course, null, false);
        contentView.findViewById(R.id.btnSendVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored user whose attestation value is exactly 1 may open the upload
                // screen; any other value shows a toast and leaves the menu open.
                if (SPUtils.getUser().getAttestation()!=1) {
                    AppToast.makeToast("未认证用户不能发表课程");
                }else {
                    popupWindow.dismiss();
                    startActivity(new Intent(MyUploadCourseActivity.this,SendVideoToServceActivity.class));
                }
            }
        });
        contentView.findViewById(R.id.btnSaleRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(MyUploadCourseActivity.this,SaleRecordActivity.class));
            }
        });
        contentView.findViewById(R.id.btnMyDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(MyUploadCourseActivity.this,MyDownLoadActivity.class));
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable is set together with a background drawable so that a tap outside the
        // window can close it; the white color also fills the popup behind the buttons.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("点击-----");
                if (!popupWindow.isShowing()){
                    // The offsets are in pixels and place the menu 100 px left of and 20 px above
                    // the anchor's lower-left corner; a second tap goes to the branch below and
                    // closes it instead.
                    popupWindow.showAsDropDown(titleBar.getRightTextView(),-100,-20);
                }else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the margins are applied after the tab views exist; this runs on every onStart
        // and sets the same values each time.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 72, 72);
            }
        });
    }

    /**
     * Reaches TabLayout's private field "slidingTabIndicator" (support 28.0.0's name) by reflection, so it depends on that field
     * name in the support library in use.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class of the passed view, so the
            // view must be a TabLayout itself rather than a subclass.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density; for example, 72 dip at density
        // 3.0 gives 216 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip equally. For example, a 1080 px strip with
            // two tabs and 216 px on each side of each tab leaves 1080 - 864 = 216 px, so each tab
            // is 108 px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
