/*
 * Edits one field of the stored user, the name or the e-mail, chosen by the "type" intent extra
 * and prefilled from the "data" extra. The right-hand title click validates the trimmed text, sets
 * it on the user object and sends only that field through the presenter. onReceive then saves that
 * user to SPUtils, posts EventUpdataUserInfos on the default EventBus and closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventUpdataUserInfos;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料子界面
 */

public class ModifyPersionalDataActivity extends BaseActivity {
    /**
     * Values of the "type" extra; a missing extra falls back to MODIFY_NAME.
     */
    protected static final int MODIFY_NAME = 1;
    protected static final int MODIFY_EMAIL = 2;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText)
    EditText editText;

    private int type;
    /**
     * Stored user read in initData; it is edited in place on submit but written back to SPUtils
     * only in onReceive.
     */
    private User user;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_persional_data);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        user = SPUtils.getUser();
        String data = getIntent().getStringExtra("data");
        type = getIntent().getIntExtra("type", MODIFY_NAME);
        switch (type) {
            case MODIFY_NAME:
                titleBar.setPageTitleText("姓名");
                // Input is capped at 10 characters for a name and 20 for an e-mail; typing or
                // pasting past that is cut to the limit.
                InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                editText.setFilters(filters);
                break;
            case MODIFY_EMAIL:
                titleBar.setPageTitleText("邮箱");
                InputFilter[] emailFilters = {new InputFilter.LengthFilter(20)};
                editText.setFilters(emailFilters);
                break;
            default:
                break;
        }

        // Existing text is shown with the cursor at its end; with no data the field stays empty
        // and shows the hint for its type.
        if (!TextUtils.isEmpty(data)) {
            editText.setText(data);
            editText.setSelection(data.length());
        } else {
            switch (type) {
                case MODIFY_NAME:
                    editText.setHint(UiUtils.getString(R.string.hint_input_name));
                    break;
                case MODIFY_EMAIL:
                    editText.setHint(UiUtils.getString(R.string.hint_input_email));
                    break;
                default:
                    break;
            }
        }

        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty and "  Ann " is sent as
                // "Ann".
                String text = editText.getText().toString().trim();
                switch (type) {
                    case MODIFY_NAME:
                        if (TextUtils.isEmpty(text)) {
                            AppToast.makeToast("请输入新名字");
                        } else {
                            user.setName(text);
                            // The shared map is cleared so the request carries only this field,
                            // whatever it held before.
                            params.clear();
                            params.put("userName", text);
                            presenter.updateData(params);
                        }
                        break;
                    case MODIFY_EMAIL:
                        if (!Validator.isEmail(text)) {
                            AppToast.makeToast("请正确输入邮箱");
                        } else {
                            user.setEmail(text);
                            params.clear();
                            params.put("email", text);
                            presenter.updateData(params);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse result = (BaseResponse) data;
        // The server's message is shown as the toast text.
        AppToast.makeToast(result.getMsg());

        // The whole user object is written back, so the edited field replaces the stored value.
        SPUtils.putUser(user);
        EventBus.getDefault().post(new EventUpdataUserInfos());

        finish();

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
