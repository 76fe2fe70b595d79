/*
 * Shows one hardware goods item fetched by the id passed in the intent, lets the user choose a
 * spec and a quantity, and hands the choice to HardwarePayActivity. The page stays hidden until
 * the goods response fills goodsDetails and mVals, which the spec dialog and the buy check both
 * read. mId, maxSize and buyNum are shared between the two pickers: choosing a spec sets mId and
 * the stock bound maxSize, and the number picker is built from that bound. The buy click requires
 * a quantity and a spec before it passes the goods JSON, buyNum and mId on.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.GoodsDetails;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.shaohui.bottomdialog.BottomDialog;

public class HardwareGoodsDetailsActivity extends BaseActivity {
    /**
     * Tags passed to presenter.setType so the response can be told apart; TYPE_GOODS_DETAILS is
     * the case handled in onReceive(Object, int).
     */
    private static final int TYPE_GOODS_DETAILS = 1;
    private static final int TYPE_DEF_ADDRESS = 2;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvSpecifications)
    TextView tvSpecifications;
    @BindView(R.id.btnByu)
    Button btnByu;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.btnNumber)
    AutoRelativeLayout btnNumber;
    @BindView(R.id.btnSpecifications)
    AutoRelativeLayout btnSpecifications;
    @BindView(R.id.container)
    NestedScrollView container;
    /**
     * Null until the goods response is parsed; the spec dialog and the buy click read it
     * afterwards.
     */
    private GoodsDetails goodsDetails;
    /**
     * Index into both goodsDetails.getSpec() and mVals; -1 means no spec chosen yet, which blocks
     * the buy click.
     */
    private int mId = -1;
    /**
     * Upper bound of the number picker. It starts at 1 so the range is [1, 1] before any data,
     * then takes the first spec's stock on load and the chosen spec's stock on selection; a stock
     * of 5 gives choices 1 to 5.
     */
    private int maxSize = 1;
    /**
     * Spec names in the same order as goodsDetails.getSpec(), so a tag position in the dialog is
     * also a spec index.
     */
    private List<String> mVals = new ArrayList<>();
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvSalesVolume)
    TextView tvSalesVolume;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvType)
    TextView tvType;
    /**
     * 0 means no quantity has been picked yet, or the picked one exceeded a newly selected spec's
     * stock. The picker never yields 0, because its range starts at 1.
     */
    private int buyNum;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hardware_goods_details);
        ButterKnife.bind(this);
        // Content and buy button stay hidden until onReceive has data, so nothing reads a null
        // goodsDetails before then.
        container.setVisibility(View.GONE);
        btnByu.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        tvType.setText("硬件产品");
        // A missing extra sends goodsId 0.
        int goodsId = getIntent().getIntExtra("goodsId", 0);
        params.put("goodsId", goodsId);
        // Asks for the first page with a single row.
        params.put("page", 1);
        params.put("rows", 1);
        presenter.setType(TYPE_GOODS_DETAILS).hardwareGoods(params);
    }

    @OnClick({R.id.btnNumber, R.id.btnSpecifications})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNumber:
                NumberPicker numberPicker = new NumberPicker(HardwareGoodsDetailsActivity.this);
                // The range is read at click time, so it follows the latest maxSize; after
                // choosing a spec with stock 3 the picker offers 1, 2 and 3.
                numberPicker.setRange(1, maxSize);
                numberPicker.show();
                numberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tvNum.setText(new StringBuffer().append(item.intValue()));
                        buyNum = item.intValue();
                    }
                });
                break;
            case R.id.btnSpecifications:
                // A fresh dialog is built on each click and its tags are rebuilt from mVals.
                final BottomDialog bottomDialog = new BottomDialog();
                bottomDialog.setLayoutRes(R.layout.bottom_dialog_goods_specifications);
                bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TagFlowLayout flowLayout = v.findViewById(R.id.flowLayout);
                        flowLayout.setAdapter(new TagAdapter<String>(mVals) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                LayoutInflater mInflater = LayoutInflater.from(HardwareGoodsDetailsActivity.this);
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_flow,
                                        flowLayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // mId ends at the last position the set yields; with one tag
                                // selected that is its position, and an empty set leaves mId
                                // unchanged.
                                for (Integer aSelectPosSet : selectPosSet) {
                                    mId = aSelectPosSet;
                                }
                                KLog.e("mId---------" + mId);
                                maxSize = goodsDetails.getSpec().get(mId).getStock();
                                // A quantity above this spec's stock has to be picked again.
                                if (buyNum > maxSize) {
                                    buyNum = 0;
                                    tvNum.setText("");
                                }
                                // Label, price, stock and sales all come from the same index, so
                                // the price switches from the goods price to this spec's sell
                                // price.
                                tvSpecifications.setText(mVals.get(mId));
                                tvPrice.setText(new StringBuffer().append("￥").append(goodsDetails.getSpec().get(mId).getSellPrice()));
                                tvStock.setText(new StringBuffer().append("库存：").append(goodsDetails.getSpec().get(mId).getStock()));
                                tvSalesVolume.setText(new StringBuffer().append("销量：").append(goodsDetails.getSpec().get(mId).getSalesVolume()));
                                // Each selection closes the dialog.
                                bottomDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialog.dismiss();
                            }
                        });
                    }
                });
                bottomDialog.show(getSupportFragmentManager(), "btnSpecifications");
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
    }

    @Override
    public void onReceive(Object data, int type) {
        // The response payload is turned back into JSON and parsed again so the generic data
        // becomes a typed bean.
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        switch (type) {
            case TYPE_GOODS_DETAILS:
                goodsDetails = new Gson().fromJson(json, GoodsDetails.class);
                // Freight, stock bound, stock and sales are taken from the first spec and are set
                // only when there is at least one spec; mId stays -1, so a spec must still be
                // chosen before buying.
                if (goodsDetails.getSpec().size() > 0) {
                    // Freight 0 shows the free-shipping label; any other value is appended as the
                    // number, so 10 gives "运费：10".
                    tvFreight.setText(new StringBuffer().append("运费：").append(goodsDetails.getFreight() == 0 ? "包邮" : goodsDetails.getFreight()));
                    maxSize = goodsDetails.getSpec().get(0).getStock();
                    tvStock.setText(new StringBuffer().append("库存：").append(goodsDetails.getSpec().get(0).getStock()));
                    tvSalesVolume.setText(new StringBuffer().append("销量：").append(goodsDetails.getSpec().get(0).getSalesVolume()));
                    // The initial price is the goods-level price, not a spec price.
                    tvPrice.setText(new StringBuffer().append("￥").append(goodsDetails.getGoodPrice()));
                }
                tvGoodsName.setText(goodsDetails.getGoodName());
                RichText.fromHtml(goodsDetails.getDetails()).into(tvDes);
                initBinner();
                // Appended in spec order, keeping tag positions aligned with spec indexes.
                for (GoodsDetails.SpecBean spec : goodsDetails.getSpec()) {
                    mVals.add(spec.getSpec());
                }
                container.setVisibility(View.VISIBLE);
                btnByu.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the picture pager over goodsDetails' picture URLs, with one centre-cropped ImageView
     * per page, and ties the page indicator to it.
     */
    private void initBinner() {
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // A null URL list counts as zero pages.
                return goodsDetails.getPicUrl() == null ? 0 : goodsDetails.getPicUrl().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(HardwareGoodsDetailsActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CommonUtils.adapterShowImage(App.getContext(), goodsDetails.getPicUrl().get(position), iv);
                // The view itself is returned as the page key, which isViewFromObject compares by
                // identity and destroyItem removes.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.startAutoScroll();
        viewPager.setBorderAnimation(false);
        viewPager.setScrollDurationFactor(1.0);
        // 2000 ms between automatic page changes.
        viewPager.setInterval(2000);
        pageIndicatorView.setViewPager(viewPager);
    }


    /**
     * Quantity is checked before spec; the extras keys "goodsDetails", "num" and "poistion" are
     * the ones HardwarePayActivity reads.
     */
    @OnClick(R.id.btnByu)
    public void onViewClicked() {
        // buyNum 0 covers both no pick and a pick cleared because it exceeded a newly chosen
        // spec's stock.
        if (buyNum == 0) {
            AppToast.makeToast("请选择购买数量");
        } else if (mId == -1) {
            AppToast.makeToast("请选择商品规格");
        } else {
            Intent intent = new Intent(this, HardwarePayActivity.class);
            intent.putExtra("goodsDetails", new Gson().toJson(goodsDetails));
            KLog.e("----------" + buyNum);
            intent.putExtra("num", buyNum);
            intent.putExtra("poistion", mId);
            startActivity(intent);
        }
    }
}
