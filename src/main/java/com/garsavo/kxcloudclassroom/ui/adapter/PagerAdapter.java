/*
 * Feeds a ViewPager from a fixed list of fragments, paired by index with tab titles. The page
 * count follows fragments, so titles must be at least as long.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：titles与fragments按位置一一对应
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager and reuses
     * them by position, so the list must not be reordered after pages are shown.
     */
    public PagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
