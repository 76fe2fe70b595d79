/*
 * Builds one params map in two steps. initData seeds the user type and a default status of 0; when
 * editing, it also adds the address id and the stored status from the passed JSON. The save button
 * then checks the four fields in order, and the first failing check shows its toast and stops.
 * Otherwise the button adds the fields and passes the map to presenter.saveAddress. The reply is
 * handled in onReceive(Object), which toasts the server message, posts the refresh event and
 * closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Address;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefrshAddress;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增收货地址；带"data"（地址JSON）时为编辑该地址。保存成功后通知ReceiptAddressActivity刷新。
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etAddress)
    EditText etAddress;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // params comes from BaseActivity. The default status is set before the edit branch so that
        // editing can overwrite it.
        params.put("userType", SPUtils.getUser().getUserType());
        params.put("status", 0);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // Only the shown fields, the id and the status are taken from the parsed address; the
            // fields are read again from the views at save time.
            Address.AddressBean address = new Gson().fromJson(data, Address.AddressBean.class);
            titleBar.setPageTitleText("编辑收货地址");
            etName.setText(address.getReceiptName());
            etPhone.setText(address.getReceiptPhone());
            etCity.setText(address.getCity());
            etAddress.setText(address.getDetailsAddress());
            params.put("addressId", address.getAddrId());
            // Editing keeps the stored status instead of the default 0.
            params.put("status", address.getStatus());
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String city = etCity.getText().toString().trim();
                String details = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    AppToast.makeToast("请填写收货人");
                } else if (!CommonUtils.isMobileNumber(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                } else if (TextUtils.isEmpty(city)) {
                    AppToast.makeToast("请填写所在地区");
                } else if (TextUtils.isEmpty(details)) {
                    AppToast.makeToast("请填写详细地址");
                } else {
                    // New and edited addresses use the same call; the two cases differ only in
                    // whether addressId is in params.
                    params.put("receiptName", name);
                    params.put("receiptPhone", phone);
                    params.put("city", city);
                    params.put("addressDetails", details);
                    presenter.saveAddress(params);
                }
            }
        });
    }

    @Override
    public void onReceive(Object data) {
        // data is cast to BaseResponse, and its message is shown as is.
        AppToast.makeToast(((BaseResponse) data).getMsg());
        EventBus.getDefault().post(new EventRefrshAddress());
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
