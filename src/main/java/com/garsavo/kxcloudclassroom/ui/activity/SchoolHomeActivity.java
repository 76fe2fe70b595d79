/*
 * Shows one school's home page with a header, a QR code of its id and a tabbed pager. initData
 * hides the header, reads the school id from the launching intent and passes it to
 * presenter.schoolIndex. onReceive then builds one SchoolFragment tab per module plus a final
 * VrFragment tab, wires TabLayout, ViewPager and PagerAdapter together, fills the header and shows
 * it. mTitles and fragments are filled in the same order, so title i labels fragment i. The QR
 * click encodes the schoolId stored by initData.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.SchoolHome;
import com.garsavo.kxcloudclassroom.ui.adapter.PagerAdapter;
import com.garsavo.kxcloudclassroom.ui.fragment.SchoolFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.VrFragment;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolHomeActivity extends BaseActivity {

    @BindView(R.id.ivSchool)
    CircleImageView ivSchool;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.container)
    AutoLinearLayout container;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private List<String> mTitles;
    private List<Fragment> fragments;
    /**
     * Defaults to 0 when the intent has no "id" extra; it is also the text encoded in the QR code.
     */
    private int schoolId;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_home);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Kept hidden until onReceive has filled the name, location and photo, so empty header
        // views are never shown.
        container.setVisibility(View.GONE);
        mTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        schoolId = getIntent().getIntExtra("id", 0);
        params.put("schoolId", schoolId);
        presenter.schoolIndex(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // Serialising the untyped payload back to JSON lets Gson rebuild it as a typed SchoolHome.
        String json = new Gson().toJson(response.getData());
        SchoolHome schoolHome = new Gson().fromJson(json, SchoolHome.class);

        List<SchoolHome.ModuleListBean> moduleList = schoolHome.getModuleList();
        for (int i = 0; i < moduleList.size(); i++) {
            SchoolHome.ModuleListBean moduleListBean = moduleList.get(i);
            mTitles.add(moduleListBean.getModuleName());
            SchoolFragment fragment = new SchoolFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", moduleListBean.getModuleId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        //VR 模块处理
        VrFragment vrFragment = new VrFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",schoolHome.getUrl());
        vrFragment.setArguments(bundle);
        fragments.add(vrFragment);
        // The VR tab is always added last, so there is at least one tab even when moduleList is
        // empty; its title comes from the school's own module name.
        mTitles.add(schoolHome.getModuleName());

        // The count includes the VR tab: three modules give 4 titles and fixed tabs, while four
        // modules give 5 and leave the layout's tab mode unchanged.
        if (mTitles.size() < 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Linked before the adapter exists; TabLayout follows the pager's adapter changes by
        // default, so the tabs appear when setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        String[] arr = new String[mTitles.size()];
        arr = mTitles.toArray(arr);
        PagerAdapter a = new PagerAdapter(
                getSupportFragmentManager(), arr, fragments);

        viewPager.setAdapter(a);

        tvSchoolName.setText(schoolHome.getSchoolName());
        tvLocation.setText(schoolHome.getProvince() + schoolHome.getCity() + schoolHome.getRegion());
        CommonUtils.adapterShowImage(App.getContext(), schoolHome.getPhotoUrl(), ivSchool);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Object data, int type) {

    }


    @OnClick(R.id.ivQrCode)
    public void onViewClicked() {
        View dialog = View.inflate(this, R.layout.dialog_qrcode, null);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        // Encodes the id as its decimal text, e.g. 12 becomes "12", into a 400 by 400 bitmap with
        // no logo.
        Bitmap mBitmap = CodeUtils.createImage(new StringBuffer().append(schoolId).toString(), 400, 400, null);
        imageView.setImageBitmap(mBitmap);
        new AlertDialog.Builder(this)
                .setView(dialog).show();
    }
}
