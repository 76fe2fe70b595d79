/*
 * Takes user ids from the launching intent and, when the title bar's right action is tapped with
 * both class name and subject filled in, sends them together through presenter.createClass. On the
 * reply it shows the server message, posts an EventCloseChooseContact event and finishes.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventCloseChooseContact;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 最终创建班级
 */

public class CreateGroupActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etClassName)
    EditText etClassName;
    @BindView(R.id.etSubjectName)
    EditText etSubjectName;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Put into params once here, so every create request carries the same ids; the value is
        // null if the extra is absent.
        ArrayList<String> userIds = getIntent().getStringArrayListExtra("userIds");
        params.put("userIds", userIds);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String className = etClassName.getText().toString().trim();
                String subjectName = etSubjectName.getText().toString().trim();
                // Both fields are trimmed first, so blank input counts as empty; class name is
                // checked before subject, and each tap shows at most one toast.
                if (TextUtils.isEmpty(className)) {
                    AppToast.makeToast("请填写班级名称");
                } else if (TextUtils.isEmpty(subjectName)) {
                    AppToast.makeToast("请填写所教科目");
                } else {
                    params.put("className", className);
                    params.put("subjectName", subjectName);
                    presenter.createClass(params);
                }
            }
        });
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        AppToast.makeToast(baseResponse.getMsg());
        EventBus.getDefault().post(new EventCloseChooseContact());
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
