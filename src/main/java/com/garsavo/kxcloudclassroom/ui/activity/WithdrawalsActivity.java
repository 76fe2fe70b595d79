/*
 * Withdrawal screen. On start it hides the form and requests the fee rate. onReceive(Object)
 * parses the Rate, shows it as a percentage and reveals the form. The amount field accepts at most
 * two decimals and shows, while typing, the amount left after the fee. The pay-type menu sets
 * params "type". Submit requires a stored WeChat or bindZf binding and a non-empty amount, then
 * calls withdrawals tagged TYPE_WITHDRAWALS. The tagged result shows the server message, posts
 * EventRefreshMoney and closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liu.easydialog.EasyDialog;
import com.liu.easydialog.MenuDialogView;
import com.liu.easydialog.listener.OnMenuClickListener;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshMoney;
import com.garsavo.kxcloudclassroom.bean.Rate;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalsActivity extends BaseActivity {

    /**
     * The tag that routes the withdrawal result to onReceive(data, type).
     */
    private static final int TYPE_WITHDRAWALS = 2;


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.payType)
    AutoRelativeLayout payType;
    @BindView(R.id.threadAccount)
    EditText threadAccount;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.taxRate)
    TextView taxRate;
    @BindView(R.id.container)
    AutoLinearLayout container;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Stays null until the rate response arrives. The text watcher reads it on every change.
     */
    private Rate rate;

    List<String> menu = new ArrayList<>();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        // The form stays hidden until the rate is known, because the amount watcher multiplies by
        // rate. onReceive reveals it.
        container.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

        menu.add("支付宝");
        menu.add("微信");

        // Defaults to type 1, which the menu uses for "支付宝", until the user picks another entry.
        params.put("type",1);

        amount.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
        // 最多保留两位小数
        amount.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                        // A "." typed into an empty field becomes "0.".
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // Counts from the dot to the end. For "12.34" this gives ".34", length
                            // 3, so two decimals already exist and the new input is rejected by
                            // returning "".
                            int mlength = dest.toString().substring(index).length();
                            if (mlength == 3) {
                                return "";
                            }
                        }
                        // Returning null accepts the typed characters unchanged.
                        return null;
                    }
                }
        });
        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String moneyStr = s.toString();
                if (!TextUtils.isEmpty(moneyStr)) {
                    // For example, input 100 with rate 0.02 gives 100 - 2 = 98, shown as "￥98.00".
                    // The pattern always prints two decimals and at least one integer digit.
                    double money = Double.parseDouble(moneyStr);
                    // 扣除手续费后的到账金额
                    money -= rate.getRate() * money;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tvMoney.setText(new StringBuffer().append("￥").append(df.format(money)));
                } else {
                    tvMoney.setText(new StringBuffer().append("￥").append("0"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tag 0 differs from TYPE_WITHDRAWALS, so the tagged onReceive ignores it. The Rate is
        // parsed in onReceive(Object).
        presenter.setType(0).rate(params);

    }

    @Override
    public void onReceive(Object data) {


        BaseResponse response = (BaseResponse)data;

        String json = new Gson().toJson(response.getData());

        rate = new Gson().fromJson(json,Rate.class);

        // The rate is a fraction, so it is scaled by 100. For example, 0.006 is shown as "0.6%".
        taxRate.setText(new StringBuffer().append(rate.getRate()*100.0).append("%"));

        container.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceive(Object data, int type) {

        BaseResponse response = (BaseResponse)data;
        switch (type){
            case TYPE_WITHDRAWALS:
                AppToast.makeToast(response.getMsg());
                // Subscribers to EventRefreshMoney can reload the balance before this screen
                // closes.
                EventBus.getDefault().post(new EventRefreshMoney());
                finish();
                break;
        }
    }

    @OnClick({R.id.btnSubmit, R.id.payType})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btnSubmit:

                String bindWX = SPUtils.getUser().getBindWX();
                String bindZf = SPUtils.getUser().getBindZf();

                // Submission continues if at least one of the two stored bindings is non-empty.
                if(TextUtils.isEmpty(bindWX)&&TextUtils.isEmpty(bindZf)){

                    AppToast.makeToast("您尚未绑定支付宝或微信");

                }else{

                    String money = amount.getText().toString();
                    if(TextUtils.isEmpty(money)){
                        // The field's hint text doubles as the prompt when no amount is entered.
                        AppToast.makeToast(amount.getHint().toString());
                    }else{
                        // The amount is sent as the text entered. params still carries "type" from
                        // initData or the menu.
                        params.put("money",money);
                        presenter.setType(TYPE_WITHDRAWALS).withdrawals(params);
                    }

                }

                break;
            case R.id.payType:


                MenuDialogView menuDialogView = new MenuDialogView();
                EasyDialog easyDialog = EasyDialog.newBuilder(this)
                        .setDialogView(menuDialogView)
                        .setMenuNames(menu)
                        .setOnMenuClickListener(new OnMenuClickListener() {
                            @Override
                            public void onClick(int position, String s) {

                                KLog.e("----------"+position);
                                // The entry is matched by its text, not its position. Each name
                                // sets the type code sent on submit and is shown in the name
                                // field.
                                switch (s){

                                    case "支付宝":
                                        params.put("type",1);
                                        name.setText(s);
                                        break;
                                    case "微信":
                                        params.put("type",0);
                                        name.setText(s);
                                        break;
                                    case "取消":
                                        break;

                                    default:
                                }

                            }
                        })
                        .create();



                easyDialog.show();



                break;
        }
    }
}
