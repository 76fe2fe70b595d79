/*
 * Collects a feedback title and content from two text fields. It checks that neither is empty
 * after trimming, then sends both through presenter.feedback. Any response received shows its
 * message as a toast and closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.edTitle)
    EditText edTitle;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onReceive(Object data) {
        // finish() runs on every response, whatever its message says, so the user sees the toast
        // and leaves.
        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        String title = edTitle.getText().toString().trim();
        String note = editTextNote.getText().toString().trim();
        // Checks the title first, so when both fields are empty only the title prompt shows.
        // Whitespace-only input counts as empty because of trim() above.
        if (TextUtils.isEmpty(title)) {
            AppToast.makeToast("请填写反馈标题");
        } else if (TextUtils.isEmpty(note)) {
            AppToast.makeToast("请填写要反馈的内容");
        } else {
            // Written into the shared params map, so a resubmit overwrites the earlier values.
            params.put("title", title);
            params.put("content", note);
            presenter.feedback(params);
        }
    }
}
