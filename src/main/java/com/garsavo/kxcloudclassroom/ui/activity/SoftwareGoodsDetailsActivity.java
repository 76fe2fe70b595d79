/*
 * Shows one software product fetched by id, lets the user choose a subscription length of 1 to 12
 * months, and passes the product and that length to the payment screen. setContentView hides the
 * content and buy button, initData asks the presenter for the product, and onReceive(Object, int)
 * fills the text, price, HTML description and auto-scrolling picture banner before showing both
 * again. buyDate is shared by the month picker, which sets it, and the buy click, which refuses to
 * go on while it is still 0.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.SoftwearGoodsDetails;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：商品详情</p>
 */
public class SoftwareGoodsDetailsActivity extends BaseActivity {

	@BindView(R.id.pageIndicatorView)
	PageIndicatorView pageIndicatorView;
	@BindView(R.id.container)
	NestedScrollView container;
	@BindView(R.id.viewPager)
	AutoScrollViewPager viewPager;

	@BindView(R.id.tvPrice)
	TextView tvPrice;
	@BindView(R.id.tvType)
	TextView tvType;
	@BindView(R.id.btnSpecifications)
	AutoRelativeLayout btnSpecifications;
	@BindView(R.id.tvBuyDate)
	TextView tvBuyDate;
	@BindView(R.id.btnByu)
	Button btnByu;
	@BindView(R.id.tvActivityInfos)
	TextView tvActivityInfos;
	@BindView(R.id.tvSalesVolume)
	TextView tvSalesVolume;
	@BindView(R.id.tvGoodsName)
	TextView tvGoodsName;
	@BindView(R.id.tvDes)
	TextView tvDes;


	/**
	 * Given to the presenter as the request type and matched again in onReceive(Object, int) to
	 * pick how the response is parsed.
	 */
	private static final int TYPE_GOODS_DETAILS = 1;

	private SoftwearGoodsDetails goodsDetails;
	/**
	 * Chosen number of months; 0 means nothing has been picked yet.
	 */
	private int buyDate = 0;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_software_goods_details);
		ButterKnife.bind(this);
		// Kept hidden until a product arrives, so an empty page and a buy button with no product
		// behind it are never shown.
		container.setVisibility(View.GONE);
		btnByu.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// A missing extra gives 0, which is still sent as the id.
		int goodsId = getIntent().getIntExtra("goodsId", 0);
		params.put("goodsId", goodsId);
		// Page 1 with one row asks for a single record; only the first element of the returned
		// list is used.
		params.put("page", 1);
		params.put("rows", 1);
		presenter.setType(TYPE_GOODS_DETAILS).softwareGoods(params);
	}

	@Override
	public void onReceive(Object data) {
	}

	@Override
	public void onReceive(Object data, int type) {
		BaseResponse response = (BaseResponse) data;
		// getData() is untyped, so it is turned back into JSON and parsed again with a TypeToken
		// to get a typed list.
		String json = new Gson().toJson(response.getData());
		switch (type) {
			case TYPE_GOODS_DETAILS:
				List<SoftwearGoodsDetails> mSoftwearGoodsDetails = new Gson().fromJson(json, new TypeToken<List<SoftwearGoodsDetails>>() {
				}.getType());
				// On an empty list only a log line is written and the content stays hidden.
				if (mSoftwearGoodsDetails.size() > 0) {
					goodsDetails = mSoftwearGoodsDetails.get(0);
					// For example, buyMonth 6 and giveMonth 1 give the text 满6送1.
					tvActivityInfos.setText(new StringBuffer().append("满").append(goodsDetails.getBuyMonth()).append("送").append(goodsDetails.getGiveMonth()));
					tvSalesVolume.setText(new StringBuffer().append("销量：").append(goodsDetails.getSalesVolume()));
					tvGoodsName.setText(goodsDetails.getGoodName());
					tvPrice.setText(new StringBuffer().append("￥").append(goodsDetails.getPrice()));
					RichText.fromHtml(goodsDetails.getDetails()).into(tvDes);
					initBinner(goodsDetails);

					// Only status 0 changes the button: off-shelf text, not clickable and another
					// background; any other status leaves it as laid out.
					switch (goodsDetails.getStatus()) {
						case 0:
							btnByu.setText("已下架");
							btnByu.setClickable(false);
							btnByu.setBackgroundResource(R.mipmap.icon_juxing_2);
							break;
					}

					container.setVisibility(View.VISIBLE);
					btnByu.setVisibility(View.VISIBLE);

				} else {
					KLog.e("数据不存在");
				}
				break;
		}
	}

	/**
	 * Offers the strings "1" to "12" in a picker; the picked index reads back the string, so index
	 * 2 gives "3", sets buyDate to 3 and shows 3个月.
	 */
	private void onOptionMonthPicker() {
		List<String> mMouth = new ArrayList<>();
		// Runs i from 1 to 12, so the entry at index i-1 is i.
		for (int i = 1; i < 13; i++) {
			mMouth.add(String.valueOf(i));
		}

		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String selectedStr = mMouth.get(options1);
				Integer selectedMouth = Integer.parseInt(selectedStr);
				buyDate = selectedMouth;
				StringBuffer sb = new StringBuffer();
				sb.append(selectedMouth).append("个月");
				tvBuyDate.setText(sb.toString());
			}
		})
				.setTitleText("开通时长")
				.isCenterLabel(true)
				.setLabels("个月                     ", "", "")
				.build();
		pvOptions.setPicker(mMouth);
		pvOptions.show();
	}


	/**
	 * Builds a banner pager whose page count is the size of picUrl, or 0 when picUrl is null, then
	 * starts auto-scrolling every 2000 ms and links the dot indicator.
	 */
	private void initBinner(SoftwearGoodsDetails goodsDetails) {
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return goodsDetails.getPicUrl() == null ? 0 : goodsDetails.getPicUrl().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is
				// enough to match view and key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a fresh ImageView filling the pager, loaded from the URL at that
				// position and removed again in destroyItem.
				ImageView iv = new ImageView(SoftwareGoodsDetailsActivity.this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				KLog.e("pic_url:" + goodsDetails.getPicUrl().get(position));
				iv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				CommonUtils.adapterShowImage(App.getContext(), goodsDetails.getPicUrl().get(position), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.startAutoScroll();
		viewPager.setBorderAnimation(false);
		viewPager.setScrollDurationFactor(1);
		viewPager.setInterval(2000);
		pageIndicatorView.setViewPager(viewPager);
	}


	@OnClick({R.id.btnSpecifications, R.id.btnByu})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnSpecifications:
				onOptionMonthPicker();
				break;
			case R.id.btnByu:
				// Blocks the purchase with a toast until a month count is picked.
				if (buyDate == 0) {
					AppToast.makeToast("请选择开通时长");
				} else {
					Intent intent = new Intent(this, SoftwearPayActivity.class);
					// The product goes as a JSON string and is parsed back by the payment screen;
					// buyInfos is only display text, while buyMonth is the number used for the
					// total.
					intent.putExtra("goodsDetails", new Gson().toJson(goodsDetails));
					intent.putExtra("buyInfos", tvBuyDate.getText().toString());
					intent.putExtra("buyMonth", buyDate);
					startActivity(intent);
				}

				break;
		}
	}
}
