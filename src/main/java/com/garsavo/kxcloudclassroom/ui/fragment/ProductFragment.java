/*
 * Builds a shop screen: an auto-scrolling banner pager, two horizontal two-row grids of hardware
 * and software goods, and buttons that open the full lists or attendance. initView creates the
 * three backing lists and the adapters over them, then asks presenter.shoppingIndex for everything
 * at once. onReceive parses the single ProductData reply, appends each part to its list and
 * notifies each adapter. Banner taps route by the banner's linkType to course details, goods
 * details or a browser page. loadData is empty, so this screen does not page.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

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
import com.garsavo.kxcloudclassroom.bean.ProductData;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.activity.AttendanceActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwareGoodsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwareGoodsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.HardwareProductAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.SoftwareProductAdapter;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment {


    @BindView(R.id.btnHardware)
    Button btnHardware;
    @BindView(R.id.btnSoftware)
    Button btnSoftware;
    @BindView(R.id.btnAttendance)
    Button btnAttendance;
    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.hardwareMore)
    AutoRelativeLayout hardwareMore;
    @BindView(R.id.recyclerViewHardware)
    RecyclerView recyclerViewHardware;
    @BindView(R.id.softwareMore)
    AutoRelativeLayout softwareMore;
    @BindView(R.id.recyclerViewSoftware)
    RecyclerView recyclerViewSoftware;

    /**
     * The three lists are created in initView and only appended to in onReceive, so every reply
     * adds to what is already shown.
     */
    private List<ProductData.BannerBean> mBanner;
    private List<ProductData.SoftwareListBean> mSoftwares;
    private List<ProductData.HardwareListBean> mHardwares;

    private int[] mImages = new int[]{R.mipmap.ic_launcher, R.mipmap.test, R.mipmap.icon_zhifubao};
    private PagerAdapter pagerAdapter;
    private SoftwareProductAdapter softwareAdapter;
    private HardwareProductAdapter hardwareAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View layoutView) {
        mHardwares = new ArrayList<>();
        mSoftwares = new ArrayList<>();
        mBanner = new ArrayList<>();
        User user = SPUtils.getUser();
        // Only a saved user whose userType is 1 loses the attendance button. With no saved user,
        // every button stays visible.
        if (user != null) {
            int userType = user.getUserType();
            KLog.e("userType-------" + userType);
            if (userType == 1) {
                btnAttendance.setVisibility(View.GONE);
            }
        }
        // viewPager 初始化设置
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The null guard covers a count taken before initView has created mBanner.
                // Otherwise it is the number of banners received.
                return mBanner == null ? 0 : mBanner.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match test.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the ImageView undoes the addView in instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getActivity());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Loads the banner's picUrl into a full-size, center-cropped ImageView.
                CommonUtils.adapterShowImage(App.getContext(), mBanner.get(position).getPicUrl(), iv);
                container.addView(iv);
                iv.setClickable(true);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing by linkType: 1 opens HomeCourseDetailsActivity with linkId as
                        // courseId plus the banner's type. 2 treats linkId as a goods id and picks
                        // the details screen by type. 3 opens linkPage in the browser. Any other
                        // linkType does nothing.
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
                                int goodsId = mBanner.get(position).getLinkId();
                                // For linkType 2, only type 2 (hardware) and type 3 (software)
                                // open a screen. Any other type leaves the tap unhandled.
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
        };
        viewPager.setAdapter(pagerAdapter);
        // Auto-scroll starts while the pager is still empty; pages appear once onReceive fills
        // mBanner and notifies the adapter. The pager advances every 2000 ms.
        viewPager.startAutoScroll();
        viewPager.setBorderAnimation(false);
        viewPager.setScrollDurationFactor(1d);
        viewPager.setInterval(2000);

        // recyclerViewHardware
        setGridLayoutManagerHorizontal(recyclerViewHardware, 2);
        hardwareAdapter = new HardwareProductAdapter(R.layout.item_product, mHardwares);
        recyclerViewHardware.setAdapter(hardwareAdapter);

        // 硬件点击事件
        hardwareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the autoLinearLayout child react. The goodId of that position is
                // sent as "goodsId".
                switch (view.getId()) {
                    case R.id.autoLinearLayout:
                        Intent in = new Intent(getActivity(), HardwareGoodsDetailsActivity.class);
                        in.putExtra("goodsId", mHardwares.get(position).getGoodId());
                        startActivity(in);
                        break;
                }
            }
        });

        // recyclerViewSoftware
        softwareAdapter = new SoftwareProductAdapter(R.layout.item_product, mSoftwares);
        setGridLayoutManagerHorizontal(recyclerViewSoftware, 2);
        recyclerViewSoftware.setAdapter(softwareAdapter);

        // 软件点击事件
        softwareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the hardware grid, but it reads mSoftwares and opens
                // SoftwareGoodsDetailsActivity.
                switch (view.getId()) {
                    case R.id.autoLinearLayout:
                        Intent in = new Intent(getActivity(), SoftwareGoodsDetailsActivity.class);
                        in.putExtra("goodsId", mSoftwares.get(position).getGoodId());
                        startActivity(in);
                        break;
                }
            }
        });

        // 获取数据
        presenter.shoppingIndex(params);
    }

    @Override
    protected void loadData(int page) {

    }


    @OnClick({R.id.btnHardware, R.id.btnSoftware, R.id.btnAttendance, R.id.hardwareMore, R.id.softwareMore})
    public void onViewClicked(View view) {
        // The button and the "more" row of each kind open the same list screen.
        switch (view.getId()) {
            case R.id.btnHardware:
                startActivity(new Intent(getActivity(), HardwareGoodsActivity.class));
                break;
            case R.id.btnSoftware:
                startActivity(new Intent(getActivity(), SoftwareGoodsActivity.class));
                break;
            case R.id.btnAttendance:
                startActivity(new Intent(getActivity(), AttendanceActivity.class));
                break;
            case R.id.hardwareMore:
                startActivity(new Intent(getActivity(), HardwareGoodsActivity.class));
                break;
            case R.id.softwareMore:
                startActivity(new Intent(getActivity(), SoftwareGoodsActivity.class));
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The payload is written back to JSON and parsed as ProductData, then split into its three
        // lists.
        String json = new Gson().toJson(response.getData());
        ProductData productData = new Gson().fromJson(json, ProductData.class);
        List<ProductData.BannerBean> banner = productData.getBanner();
        List<ProductData.HardwareListBean> hardwareList = productData.getHardwareList();
        List<ProductData.SoftwareListBean> softwareList = productData.getSoftwareList();
        mSoftwares.addAll(softwareList);
        softwareAdapter.notifyDataSetChanged();
        mHardwares.addAll(hardwareList);
        hardwareAdapter.notifyDataSetChanged();
        mBanner.addAll(banner);
        pagerAdapter.notifyDataSetChanged();
        // The indicator is attached after the banners are added, so it counts the pages the pager
        // now holds.
        pageIndicatorView.setViewPager(viewPager);
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
