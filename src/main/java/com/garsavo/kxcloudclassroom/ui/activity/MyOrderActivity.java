/*
 * Shows the user's orders split into five tabs: all, awaiting payment, awaiting delivery, awaiting
 * receipt and finished. Each tab is its own fragment, and a pager adapter joins the fragments to
 * the tab strip.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.AllOrderFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.FinishedOrderFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.NotDeliveryOrderFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.NotPaymentOrderFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.NotReceiptOrderFragment;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The titles come from the order_type string array and are matched to fragments by index,
        // so the array's order must follow the order of the fragments added below.
        String[] titles = UiUtils.getStringArray(R.array.order_type);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AllOrderFragment());
        fragmentList.add(new NotPaymentOrderFragment());
        fragmentList.add(new NotDeliveryOrderFragment());
        fragmentList.add(new NotReceiptOrderFragment());
        fragmentList.add(new FinishedOrderFragment());
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the pager's adapter and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

}
