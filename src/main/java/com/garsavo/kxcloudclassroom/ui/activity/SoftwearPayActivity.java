/*
 * Shows an order summary for the product and month count passed in the Intent, computes the total
 * and lets the user pick a payment method from a list. The pay click disables its button and, by
 * the selected position, asks the presenter for a WeChat or Alipay order, whose response
 * onReceive(Object, int) hands to PayUtils, or opens a bottom dialog that sends a pay password.
 * onReceive(Object) opens the success screen and closes this one, and onError opens the failure
 * screen. An EventPay event arriving through EventBus turns the button back on; registration
 * happens in setContentView and is undone in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.SoftwearGoodsDetails;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>描述：软件支付</p>
 */
public class SoftwearPayActivity extends BaseActivity {

	@BindView(R.id.container)
	MyScrollView container;
	@BindView(R.id.titleBar)
	TitleBar titleBar;
	@BindView(R.id.tvTotalPrice)
	TextView tvTotalPrice;
	@BindView(R.id.btnPay)
	Button btnPay;
	@BindView(R.id.viewPay)
	AutoRelativeLayout viewPay;

	@BindView(R.id.imageViewUrl)
	ImageView imageViewUrl;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvUnitPrice)
	TextView tvUnitPrice;
	@BindView(R.id.tvBuyDate)
	TextView tvBuyDate;
	@BindView(R.id.tvActivityInfos)
	TextView tvActivityInfos;
	@BindView(R.id.recyclerViewPayType)
	RecyclerView recyclerViewPayType;

	/**
	 * Request types for the two third-party payments; onReceive(Object, int) uses them to choose
	 * the response class.
	 */
	private static final int TYPE_WECHAT_PAY = 1;
	private static final int TYPE_ALIPAY = 2;

	private PayTypeAdapter adapter;
	private BottomDialog bottomDialog;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_softwear_pay);
		ButterKnife.bind(this);
		// Needed so onMainThread receives EventPay; it is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		String goodsDetailStr = getIntent().getStringExtra("goodsDetails");
		String buyInfos = getIntent().getStringExtra("buyInfos");
		int buyMonth = getIntent().getIntExtra("buyMonth", 0);
		SoftwearGoodsDetails goodsDetails = new Gson().fromJson(goodsDetailStr, SoftwearGoodsDetails.class);

		// buyMonth and goodsId stay in params for every request this screen sends; the pay click
		// adds type, transactionType and, for the password path, payPassword.
		params.put("buyMonth", buyMonth);
		params.put("goodsId", goodsDetails.getGoodId());
		tvBuyDate.setText(buyInfos);
		tvActivityInfos.setText(new StringBuffer().append("满").append(goodsDetails.getBuyMonth()).append("送").append(goodsDetails.getGiveMonth()));
		tvTitle.setText(goodsDetails.getGoodName());
		tvUnitPrice.setText(new StringBuilder().append("单价：").append(goodsDetails.getPrice()));


		// Only the first picture is shown, if the goods has any.
		if (goodsDetails.getPicUrl() != null && goodsDetails.getPicUrl().size() > 0) {
			CommonUtils.adapterShowImage(App.getContext(), goodsDetails.getPicUrl().get(0), imageViewUrl);
		}

		// Unit price times months, for example 30.0 × 3 = 90.0, shown as ￥90.0; a missing buyMonth
		// extra gives 0 and a total of 0.0.
		double totalPrice = goodsDetails.getPrice() * buyMonth;
		tvTotalPrice.setText(new StringBuffer().append("￥").append(totalPrice));

		setLinearLayoutManagerVertical(recyclerViewPayType);
		addItemDecoration(recyclerViewPayType);
		// onViewClicked reads this adapter's positions as 0 for WeChat, 1 for Alipay and 2 for the
		// pay password.
		adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
		recyclerViewPayType.setAdapter(adapter);

	}


	@OnClick(R.id.btnPay)
	public void onViewClicked() {

		int selectedPosition = adapter.getSelectedPosition();
		// Disabled before any request so a second tap cannot start a second payment; it is turned
		// on again by the dialog's close or cancel buttons or by an EventPay event.
		btnPay.setEnabled(false);
		switch (selectedPosition) {

			case 0://微信
				params.put("type", 0);
				params.put("transactionType", 11);
				presenter.setType(TYPE_WECHAT_PAY).buySoftwareGoodsPay(params);
				break;
			case 1://支付宝
				params.put("type", 1);
				params.put("transactionType", 11);
				presenter.setType(TYPE_ALIPAY).buySoftwareGoodsPay(params);

				break;
			case 2://支付密码
				// Close and cancel both dismiss the dialog and turn the pay button back on;
				// confirm needs a non-empty password before it sends the purchase.
				BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
					@Override
					public void bindView(final View v) {
						final EditText etPwd = v.findViewById(R.id.etPwd);

						v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								bottomDialog.dismiss();
								btnPay.setEnabled(true);
							}
						});

						v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								bottomDialog.dismiss();
								btnPay.setEnabled(true);
							}
						});
						v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								String password = etPwd.getText().toString();
								if (TextUtils.isEmpty(password)) {
									AppToast.makeToast("请输入支付密码");
								} else {
									params.put("payPassword", password);
									// Type 0 marks the password purchase, which is neither of the
									// two third-party types.
									presenter.setType(0).buySoftwareGoods(params);
								}
							}
						});
					}
				};

				bottomDialog = new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay).setViewListener(listener);

				bottomDialog.show(getSupportFragmentManager(), "pay");
				// Not cancelable, so the dialog can only be left by its own buttons, which are the
				// ones that turn the pay button back on.
				bottomDialog.setCancelable(false);
				break;

		}
	}

	@Override
	public void onReceive(Object data) {
		bottomDialog.dismiss();
		startActivity(new Intent(this, PaySuccessActivity.class));
		finish();
	}

	@Override
	public void onError(Throwable throwable, int type) {
		super.onError(throwable,type);
		// This screen is not finished, so leaving the failure screen comes back here.
		startActivity(new Intent(this,PayFailedActivity.class));
	}

	@Override
	public void onReceive(Object data, int type) {
		BaseResponse response = (BaseResponse) data;
		String json = new Gson().toJson(response.getData());
		switch (type) {
			case TYPE_WECHAT_PAY://微信
				WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
				// For WeChat only the getWx() part of the response is handed to PayUtils, while
				// for Alipay the whole parsed object is.
				PayUtils.pay(this, weChatPay.getWx());
				break;
			case TYPE_ALIPAY://支付宝
				AliPay pay = new Gson().fromJson(json, AliPay.class);
				PayUtils.pay(this, pay);
				break;
		}
	}

	/**
	 * Any EventPay post turns the pay button on again, whatever the payment result it carries.
	 */
	@Subscribe
	public void onMainThread(EventPay pay) {
		btnPay.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
