/*
 * Sets up two registration pages in a CustomViewPager tied to a TabLayout and keeps the parsed
 * third-party login data in a public field. The pager's height is reset to the current page on
 * every page change, and once for page 0 at start.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ThridLogin;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.RegFragmentFactory;
import com.garsavo.kxcloudclassroom.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册：学生/老师两页。第三方登录未绑定账号时由LoginActivity带"thridLogin"（JSON）打开，
 * 注册时一并提交第三方信息。
 */
public class RegActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * 普通注册时为null
     */
    public ThridLogin thridLogin;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Gson returns null for a null string, which is why a normal registration ends up with a
        // null field.
        thridLogin = new Gson().fromJson(getIntent().getStringExtra("thridLogin"), ThridLogin.class);
        List<Fragment> fragments = new ArrayList<>();
        // The order of the fragments must match the order of the titles array below.
        fragments.add(RegFragmentFactory.crateFragment(0));
        fragments.add(RegFragmentFactory.crateFragment(1));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), new String[]{"学生注册", "老师注册"}, fragments));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }
        });
        // Needed once for the first page, because onPageSelected does not fire for the page shown
        // at start.
        viewPager.resetHeight(0);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
